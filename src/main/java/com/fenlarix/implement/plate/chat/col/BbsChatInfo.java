/*
 * Serializable data holder for one row of the conversation list: the chat id, the sender's id,
 * name and avatar, the last send time, title, content, a message type code and an unread count. It
 * has public fields and plain accessors.
 */
package com.fenlarix.implement.plate.chat.col;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 会话列表信息
 *
 */

public class BbsChatInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 会话ID
	 */
	public String chatId;

	/**
	 * 发送人ID
	 */
	public long sendUserId;

	/**
	 * 发送人
	 */
	public String sendUserName;

	/**
	 * 发送人头像
	 */
	public String sendUserFace;

	/**
	 * 最后发送日期
	 */
	public Timestamp sendDate;

	/**
	 * 消息标题
	 */
	public String messageTitle;

	/**
	 * 消息内容
	 */
	public String messageContent;

	/**
	 * 消息类型 2语音 3图片 4视频 5位置 7图文
	 */
	public int resourceFileType;

	/**
	 * 未读消息数
	 */
	public int newMsgCount;

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	/**
	 * The sender id is a long, unlike the int ids of the other entities here, so values beyond int
	 * range are kept.
	 */
	public long getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(long sendUserId) {
		this.sendUserId = sendUserId;
	}

	public String getSendUserName() {
		return sendUserName;
	}

	public void setSendUserName(String sendUserName) {
		this.sendUserName = sendUserName;
	}

	public String getSendUserFace() {
		return sendUserFace;
	}

	public void setSendUserFace(String sendUserFace) {
		this.sendUserFace = sendUserFace;
	}

	/**
	 * Returns the stored mutable Timestamp itself; the value is null until set.
	 */
	public Timestamp getSendDate() {
		return sendDate;
	}

	public void setSendDate(Timestamp sendDate) {
		this.sendDate = sendDate;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public int getResourceFileType() {
		return resourceFileType;
	}

	public void setResourceFileType(int resourceFileType) {
		this.resourceFileType = resourceFileType;
	}

	/**
	 * The unread count is only stored here; nothing in this class increments it, resets it or
	 * bounds it.
	 */
	public int getNewMsgCount() {
		return newMsgCount;
	}

	public void setNewMsgCount(int newMsgCount) {
		this.newMsgCount = newMsgCount;
	}
}
