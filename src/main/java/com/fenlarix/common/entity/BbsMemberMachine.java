/*
 * Serializable member machine record holding a uuid, creating user and platform ids, and its
 * attached WcmCmsTopicResource list.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会员车位实体
 *
 */

public class BbsMemberMachine implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 标识UUID
	 */
	public String uuid;

	/**
	 * 创建人ID
	 */
	public int createUserId;

	/**
	 * 平台ID
	 */
	public int platformId;

	/**
	 * 附件列表
	 */
	public ArrayList<WcmCmsTopicResource> resourceList;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public int getPlatformId() {
		return platformId;
	}

	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}

	/**
	 * Returns the list itself, so adding to it changes this object; it is null until set.
	 */
	public ArrayList<WcmCmsTopicResource> getResourceList() {
		return resourceList;
	}

	public void setResourceList(ArrayList<WcmCmsTopicResource> resourceList) {
		this.resourceList = resourceList;
	}
}
