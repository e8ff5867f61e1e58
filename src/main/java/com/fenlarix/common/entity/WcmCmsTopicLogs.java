/*
 * Serializable data holder for one like on a topic: an id, the liker's name and an avatar string,
 * exposed through public fields and plain accessors.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 话题点赞记录实体
 *
 */

public class WcmCmsTopicLogs implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 点赞人
	 */
	public String addUser;

	/**
	 * 点赞人头像
	 */
	public String headImg;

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

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
}
