/*
 * Serializable feedback form holding the sender's user name and three contact fields, plus the
 * feedback text.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 意见反馈实体
 *
 */

public class BbsOpinionFeedback implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户名
	 */
	public String username;

	/**
	 * 电话
	 */
	public String phone;

	/**
	 * 邮箱
	 */
	public String email;

	/**
	 * QQ
	 */
	public String qq;

	/**
	 * 反馈内容
	 */
	public String textMessage;

	/**
	 * Every field is a string with no format check, so phone and email hold whatever was set.
	 */
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getTextMessage() {
		return textMessage;
	}

	public void setTextMessage(String textMessage) {
		this.textMessage = textMessage;
	}
}
