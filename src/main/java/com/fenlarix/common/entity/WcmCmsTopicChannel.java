/*
 * Serializable data holder for a topic-circle channel: an id, a display name, a sort number and
 * two int show flags, each with a plain getter and setter. The fields are public too, so callers
 * can read or write them without the accessors.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 宝贝圈频道实体
 *
 */

public class WcmCmsTopicChannel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 名称
	 */
	public String name;

	/**
	 * 排序
	 */
	public int orderno;

	/**
	 * 是否显示
	 */
	public int isShow;

	/**
	 * 发帖默认是否显示
	 */
	public int defaultIsShow;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrderno() {
		return orderno;
	}

	public void setOrderno(int orderno) {
		this.orderno = orderno;
	}

	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	public int getDefaultIsShow() {
		return defaultIsShow;
	}

	public void setDefaultIsShow(int defaultIsShow) {
		this.defaultIsShow = defaultIsShow;
	}
}
