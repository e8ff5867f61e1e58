/*
 * Serializable client version record holding an id, a site id, the software name, a version string
 * and its notes, a download address and a file size.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 客户端版本实体
 *
 */

public class BbsMobileSoft implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 站点ID
	 */
	public int sid;

	/**
	 * 软件名称
	 */
	public String softName;

	/**
	 * 版本号
	 */
	public String softVersion;

	/**
	 * 版本说明
	 */
	public String softVersionRemark;

	/**
	 * 下载地址
	 */
	public String softDownloadAddress;

	/**
	 * 文件大小
	 */
	public int fileSize;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public String getSoftName() {
		return softName;
	}

	public void setSoftName(String softName) {
		this.softName = softName;
	}

	/**
	 * softVersion is a plain string, and this class does no version comparison.
	 */
	public String getSoftVersion() {
		return softVersion;
	}

	public void setSoftVersion(String softVersion) {
		this.softVersion = softVersion;
	}

	public String getSoftVersionRemark() {
		return softVersionRemark;
	}

	public void setSoftVersionRemark(String softVersionRemark) {
		this.softVersionRemark = softVersionRemark;
	}

	public String getSoftDownloadAddress() {
		return softDownloadAddress;
	}

	public void setSoftDownloadAddress(String softDownloadAddress) {
		this.softDownloadAddress = softDownloadAddress;
	}

	/**
	 * fileSize is an int, capping it at 2147483647.
	 */
	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
}
