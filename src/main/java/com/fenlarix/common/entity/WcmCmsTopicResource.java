/*
 * Serializable data holder for one topic attachment, linked to its owner only through the
 * parentUuid string rather than a numeric id. It holds a thumbnail, a local file path and a
 * file-content string, and all of them are null until set. The accessors do no conversion or
 * checks, so any string that is set, including an empty one, comes back unchanged.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 话题附件实体
 *
 */

public class WcmCmsTopicResource implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 所属UUID
	 */
	public String parentUuid;

	/**
	 * 缩略图
	 */
	public String imgSmall;

	/**
	 * 本地文件路径（发帖时）
	 */
	public String resourceAddress;

	/**
	 * 文件内容（发帖时随resource_json上传）
	 */
	public String resourceFileForIOS;

	public String getParentUuid() {
		return parentUuid;
	}

	public void setParentUuid(String parentUuid) {
		this.parentUuid = parentUuid;
	}

	public String getImgSmall() {
		return imgSmall;
	}

	public void setImgSmall(String imgSmall) {
		this.imgSmall = imgSmall;
	}

	public String getResourceAddress() {
		return resourceAddress;
	}

	public void setResourceAddress(String resourceAddress) {
		this.resourceAddress = resourceAddress;
	}

	public String getResourceFileForIOS() {
		return resourceFileForIOS;
	}

	public void setResourceFileForIOS(String resourceFileForIOS) {
		this.resourceFileForIOS = resourceFileForIOS;
	}
}
