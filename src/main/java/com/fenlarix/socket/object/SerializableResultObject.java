package com.fenlarix.socket.object;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Service方式请求的返回结果
 */
public class SerializableResultObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String resultCode;
	private String resultMessage;
	private int score;
	private int totalCount;
	private Timestamp lastUpdateDate;
	private Object serialObject;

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

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public Timestamp getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(Timestamp lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public Object getSerialObject() {
		return serialObject;
	}

	public void setSerialObject(Object serialObject) {
		this.serialObject = serialObject;
	}
}
