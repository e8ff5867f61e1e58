/*
 * Carries one project record: its name, an area given by id and address with coordinates, and the
 * manager's name and phone number. The class has no behaviour beyond plain getters and setters
 * over public fields, so callers may fill it either way and nothing checks that values are present
 * or in range.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 项目实体
 *
 */

public class BbsResourcesProject implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable when this class gains fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 标识UUID
	 */
	public String uuid;

	/**
	 * 项目名称
	 */
	public String projectName;

	/**
	 * 区域ID
	 */
	public int areaId;

	/**
	 * 区域地址
	 */
	public String areaAddress;

	/**
	 * 区域纬度
	 */
	public double areaLatitude;

	/**
	 * 经度
	 */
	public double longitude;

	/**
	 * 项目经理
	 */
	public String projectManager;

	/**
	 * 项目经理电话
	 */
	public String projectManagerTel;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAreaAddress() {
		return areaAddress;
	}

	public void setAreaAddress(String areaAddress) {
		this.areaAddress = areaAddress;
	}

	public double getAreaLatitude() {
		return areaLatitude;
	}

	public void setAreaLatitude(double areaLatitude) {
		this.areaLatitude = areaLatitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getProjectManager() {
		return projectManager;
	}

	public void setProjectManager(String projectManager) {
		this.projectManager = projectManager;
	}

	/**
	 * Returned exactly as stored; no format is imposed on the phone number, and it is null until
	 * set.
	 */
	public String getProjectManagerTel() {
		return projectManagerTel;
	}

	public void setProjectManagerTel(String projectManagerTel) {
		this.projectManagerTel = projectManagerTel;
	}
}
