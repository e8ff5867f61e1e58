/*
 * Carries one community circle post, either a plain topic or a photo-wall entry as the flag says,
 * with its author, text, place, time, visibility and pin switches, counters for likes, replies and
 * shares, whether it is liked, and three lists: attached resources, replies and like records. The
 * counters are stored apart from the lists, so praiseCount need not equal logsList.size() unless
 * whoever fills the object keeps them in step. All accessors pass values straight to and from the
 * public fields.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

/**
 * 宝贝圈话题实体
 *
 */

public class WcmCmsTopic implements Serializable {

	/**
	 * Fixed so serialized topics stay readable when fields are added; serializing also needs each
	 * list element to be serializable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 频道ID
	 */
	public int channelId;

	/**
	 * 类型 0话题 1照片墙
	 */
	public int flag;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 内容
	 */
	public String content;

	/**
	 * 发布人ID
	 */
	public int addUserId;

	/**
	 * 发布人
	 */
	public String addUser;

	/**
	 * 发布人头像
	 */
	public String headImg;

	/**
	 * 地址
	 */
	public String address;

	/**
	 * 发布日期
	 */
	public Timestamp addDate;

	/**
	 * 是否显示
	 */
	public int isShow;

	/**
	 * 是否对他人显示
	 */
	public int isShowOthers;

	/**
	 * 是否置顶
	 */
	public int isTop;

	/**
	 * 是否已赞
	 */
	public int isLike;

	/**
	 * 点赞次数
	 */
	public int praiseCount;

	/**
	 * 回复次数
	 */
	public int replyCount;

	/**
	 * 分享次数
	 */
	public int shareCount;

	/**
	 * 附件列表
	 */
	public List<WcmCmsTopicResource> resourceList;

	/**
	 * 回复列表
	 */
	public List<WcmCmsTopicComment> oplogsList;

	/**
	 * 点赞记录列表
	 */
	public List<WcmCmsTopicLogs> logsList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getAddUserId() {
		return addUserId;
	}

	public void setAddUserId(int addUserId) {
		this.addUserId = addUserId;
	}

	/**
	 * Author name and head image are text fields kept beside addUserId, so changing one does not
	 * update the others.
	 */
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}

	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	public int getIsShowOthers() {
		return isShowOthers;
	}

	public void setIsShowOthers(int isShowOthers) {
		this.isShowOthers = isShowOthers;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public int getIsLike() {
		return isLike;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	/**
	 * Counters are ints that start at 0 and are not recomputed from the lists.
	 */
	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public List<WcmCmsTopicResource> getResourceList() {
		return resourceList;
	}

	public void setResourceList(List<WcmCmsTopicResource> resourceList) {
		this.resourceList = resourceList;
	}

	/**
	 * Returns the reply list, whose elements are WcmCmsTopicComment; like records are in logsList
	 * instead.
	 */
	public List<WcmCmsTopicComment> getOplogsList() {
		return oplogsList;
	}

	public void setOplogsList(List<WcmCmsTopicComment> oplogsList) {
		this.oplogsList = oplogsList;
	}

	public List<WcmCmsTopicLogs> getLogsList() {
		return logsList;
	}

	/**
	 * Stores the given list reference without copying.
	 */
	public void setLogsList(List<WcmCmsTopicLogs> logsList) {
		this.logsList = logsList;
	}
}
