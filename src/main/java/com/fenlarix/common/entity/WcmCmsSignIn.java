/*
 * Records a single sign-in: key, who signed in by name, a note, the points earned, a type and the
 * time.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 签到记录实体
 *
 */

public class WcmCmsSignIn implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 签到人
	 */
	public String addUser;

	/**
	 * 签到内容
	 */
	public String content;

	/**
	 * 签到积分
	 */
	public int score;

	/**
	 * 签到类型
	 */
	public int signInType;

	/**
	 * 签到日期
	 */
	public Timestamp addDate;

	/**
	 * 签到会员id
	 */
	public int memberId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAddUser() {
		return addUser;
	}

	public void setAddUser(String addUser) {
		this.addUser = addUser;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Points earned are an int, so a negative value is stored as given.
	 */
	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * The type is an int, and no values for it are defined here.
	 */
	public int getSignInType() {
		return signInType;
	}

	public void setSignInType(int signInType) {
		this.signInType = signInType;
	}

	/**
	 * Returns the stored Timestamp object, null until set.
	 */
	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}
}
