/*
 * Describes one carousel slide: its image, a link type, the id of the data it points to and an
 * external link.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 轮播图实体
 *
 */

public class WcmCmsPicRound implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 图片
	 */
	public String img;

	/**
	 * 链接类型
	 */
	public int link;

	/**
	 * 数据ID
	 */
	public int dataId;

	/**
	 * 外部链接
	 */
	public String otherLink;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * Link type is an int; nothing here ties dataId or otherLink to it, so both may be set
	 * whatever the type.
	 */
	public int getLink() {
		return link;
	}

	public void setLink(int link) {
		this.link = link;
	}

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public String getOtherLink() {
		return otherLink;
	}

	public void setOtherLink(String otherLink) {
		this.otherLink = otherLink;
	}
}
