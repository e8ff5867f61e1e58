package com.fenlarix.socket.object;

import java.io.Serializable;

/**
 * URL方式请求的返回结果，由fastjson从答复的JSON填充
 */
public class DataControlResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String resultCode;
	private String resultMessage;
	private Object resultObject;
	private int totalCount;
	private int count;
	private int score;

	public DataControlResult() {
	}

	public DataControlResult(String resultCode, String resultMessage) {
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public Object getResultObject() {
		return resultObject;
	}

	public void setResultObject(Object resultObject) {
		this.resultObject = resultObject;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
