/*
 * Serializable ad message holding an id, read and new flags, a message count, a title, a summary,
 * an image address and size, a link and a send time. ComparatorAds orders these by send time, then
 * by id.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 广告消息实体
 *
 */

public class BbsAds implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 是否已读
	 */
	public boolean isRead;

	/**
	 * 是否新消息
	 */
	public boolean isNew;

	/**
	 * 消息条数
	 */
	public int messageCount;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 摘要
	 */
	public String summary;

	/**
	 * 图片地址
	 */
	public String imgUrl;

	/**
	 * 图片宽度
	 */
	public int width;

	/**
	 * 图片高度
	 */
	public int height;

	/**
	 * 链接地址
	 */
	public String url;

	/**
	 * 发送日期
	 */
	public Timestamp sendDate;

	/**
	 * The id also breaks ties in ComparatorAds when send times are equal.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Bean introspection sees this pair as property read, not isRead; the same holds for new
	 * below.
	 */
	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * May be null; ComparatorAds then sorts this ad as if sent at time 0, before any ad dated
	 * after 1970.
	 */
	public Timestamp getSendDate() {
		return sendDate;
	}

	public void setSendDate(Timestamp sendDate) {
		this.sendDate = sendDate;
	}
}
