/*
 * Models one chat message between members: the conversation id, sender and receiver ids, a type
 * id, and content fields for text, for a file with local and server paths, a thumbnail path,
 * duration and size, and for a card with title, summary, cover and link. It also tracks read
 * status, delivery state and creation and update times. Which content fields matter depends on the
 * type id, and nothing here keeps the others empty. All fields are public and the accessors pass
 * values through unchanged.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 会员消息实体
 *
 */

public class WcmCmsMemberMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public Integer id;

	/**
	 * 会话ID
	 */
	public String chatId;

	/**
	 * 发送人ID
	 */
	public int addUserId;

	/**
	 * 接收人ID
	 */
	public int memberId;

	/**
	 * 消息类型
	 */
	public int messageTypeId;

	/**
	 * 文本内容
	 */
	public String textMessage;

	/**
	 * 文件名
	 */
	public String fileName;

	/**
	 * 本地文件地址
	 */
	public String fileAddress;

	/**
	 * 服务器文件地址
	 */
	public String fileServerAddress;

	/**
	 * 服务器缩略图地址
	 */
	public String fileServerSmallAddress;

	/**
	 * 文件时长
	 */
	public int fileTimeLength;

	/**
	 * 文件大小
	 */
	public long fileSize;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 摘要
	 */
	public String summary;

	/**
	 * 封面
	 */
	public String cover;

	/**
	 * 链接地址
	 */
	public String linkUrl;

	/**
	 * 状态 0未读 1已读
	 */
	public int status;

	/**
	 * 发送标识 0发送中 1已发送 -1失败
	 */
	public int flag;

	/**
	 * 添加日期
	 */
	public Timestamp addDate;

	/**
	 * 修改日期
	 */
	public Timestamp updateDate;

	/**
	 * The id is an Integer rather than int, so it can be null when never set; unboxing a null id
	 * into an int throws NullPointerException.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public int getAddUserId() {
		return addUserId;
	}

	public void setAddUserId(int addUserId) {
		this.addUserId = addUserId;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public int getMessageTypeId() {
		return messageTypeId;
	}

	public void setMessageTypeId(int messageTypeId) {
		this.messageTypeId = messageTypeId;
	}

	public String getTextMessage() {
		return textMessage;
	}

	public void setTextMessage(String textMessage) {
		this.textMessage = textMessage;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * The local path and the two server paths are independent fields; setting one neither fills
	 * nor clears the others.
	 */
	public String getFileAddress() {
		return fileAddress;
	}

	public void setFileAddress(String fileAddress) {
		this.fileAddress = fileAddress;
	}

	public String getFileServerAddress() {
		return fileServerAddress;
	}

	public void setFileServerAddress(String fileServerAddress) {
		this.fileServerAddress = fileServerAddress;
	}

	public String getFileServerSmallAddress() {
		return fileServerSmallAddress;
	}

	public void setFileServerSmallAddress(String fileServerSmallAddress) {
		this.fileServerSmallAddress = fileServerSmallAddress;
	}

	public int getFileTimeLength() {
		return fileTimeLength;
	}

	public void setFileTimeLength(int fileTimeLength) {
		this.fileTimeLength = fileTimeLength;
	}

	/**
	 * Size is a long so files over 2147483647 bytes still fit, while the duration beside it is
	 * only an int.
	 */
	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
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

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Delivery flag and read status are independent ints; any int is accepted, including values
	 * outside the documented ones.
	 */
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}

	/**
	 * Returns the stored Timestamp object itself; nothing here updates it when other fields
	 * change, so callers must set it.
	 */
	public Timestamp getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Timestamp updateDate) {
		this.updateDate = updateDate;
	}
}
