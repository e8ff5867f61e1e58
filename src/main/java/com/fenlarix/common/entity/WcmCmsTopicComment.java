/*
 * Serializable data holder for one reply to a topic. It carries the ids that tie the reply to its
 * site, topic, channel and related records, plus the replier and the addressee, the text, a show
 * flag, a timestamp and catalog numbers. It has no logic: every getter returns the field as
 * stored, and every setter overwrites it without checks. The fields are public, so code can also
 * change them directly and the accessors are not the only way in.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 话题回复实体
 *
 */

public class WcmCmsTopicComment implements Serializable {

	/**
	 * Set explicitly so the serialized form keeps one version number when fields change; without
	 * it, Java would compute the number from the shape of the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 标识UUID
	 */
	public String uuid;

	/**
	 * 站点ID
	 */
	public int sid;

	/**
	 * 话题ID
	 */
	public int topicId;

	/**
	 * 频道ID
	 */
	public int channelId;

	/**
	 * 回复类型 0回复话题 1回复回复
	 */
	public int commentId;

	/**
	 * 被回复的回复ID
	 */
	public int memberId;

	/**
	 * 被回复人
	 */
	public String memberName;

	/**
	 * 回复人ID
	 */
	public int addUserId;

	/**
	 * 回复人
	 */
	public String addUser;

	/**
	 * 内容
	 */
	public String content;

	/**
	 * 是否显示
	 */
	public int isShow;

	/**
	 * 回复日期
	 */
	public Timestamp addDate;

	/**
	 * 操作对象（话题）ID
	 */
	public int parentId;

	/**
	 * 信息类别编号
	 */
	public String infoCatalogNo;

	/**
	 * 操作类别编号
	 */
	public int opCatalogNo;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public int getAddUserId() {
		return addUserId;
	}

	public void setAddUserId(int addUserId) {
		this.addUserId = addUserId;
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

	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	/**
	 * Returns the stored Timestamp itself, not a copy. Timestamp is mutable, so changing the
	 * returned object changes this reply's date. The value is null until set.
	 */
	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getInfoCatalogNo() {
		return infoCatalogNo;
	}

	public void setInfoCatalogNo(String infoCatalogNo) {
		this.infoCatalogNo = infoCatalogNo;
	}

	public int getOpCatalogNo() {
		return opCatalogNo;
	}

	public void setOpCatalogNo(int opCatalogNo) {
		this.opCatalogNo = opCatalogNo;
	}
}
