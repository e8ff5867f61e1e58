/*
 * Serializable attachment record holding the uuid of the record it belongs to, an info category, a
 * local file address, file content as a string, and the creating user's id.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 资源附件实体
 *
 */

public class BbsResource implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 所属UUID
	 */
	public String parentUuid;

	/**
	 * 信息类别
	 */
	public String infoCatalogNo;

	/**
	 * 本地文件地址
	 */
	public String resourceAddress;

	/**
	 * 文件内容
	 */
	public String resourceFileForIOS;

	/**
	 * 创建人ID
	 */
	public int createUserId;

	public String getParentUuid() {
		return parentUuid;
	}

	public void setParentUuid(String parentUuid) {
		this.parentUuid = parentUuid;
	}

	public String getInfoCatalogNo() {
		return infoCatalogNo;
	}

	public void setInfoCatalogNo(String infoCatalogNo) {
		this.infoCatalogNo = infoCatalogNo;
	}

	public String getResourceAddress() {
		return resourceAddress;
	}

	public void setResourceAddress(String resourceAddress) {
		this.resourceAddress = resourceAddress;
	}

	/**
	 * The second form of the file, its content carried as a string beside the local
	 * resourceAddress.
	 */
	public String getResourceFileForIOS() {
		return resourceFileForIOS;
	}

	public void setResourceFileForIOS(String resourceFileForIOS) {
		this.resourceFileForIOS = resourceFileForIOS;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}
}
