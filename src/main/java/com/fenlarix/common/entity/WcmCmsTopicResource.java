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
}
