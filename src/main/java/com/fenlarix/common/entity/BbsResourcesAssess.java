/*
 * Serializable assessment record holding a uuid, public account, creator and device ids, and a
 * device number. It also holds a position as double longitude and latitude with an address, and a
 * list of WcmCmsTopicResource attachments.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评估实体
 *
 */

public class BbsResourcesAssess implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 标识UUID
	 */
	public String uuid;

	/**
	 * 公众帐号ID
	 */
	public int publicAccountId;

	/**
	 * 创建人ID
	 */
	public int createUserId;

	/**
	 * 设备ID
	 */
	public int deviceId;

	/**
	 * 设备号
	 */
	public String deviceNo;

	/**
	 * 经度
	 */
	public double longitude;

	/**
	 * 纬度
	 */
	public double latitude;

	/**
	 * 地址
	 */
	public String address;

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

	public int getPublicAccountId() {
		return publicAccountId;
	}

	public void setPublicAccountId(int publicAccountId) {
		this.publicAccountId = publicAccountId;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	/**
	 * Doubles here, where BbsMemberCarStickers keeps the same kind of position in floats.
	 */
	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Returns the list itself, so changes through it show in this object; it is null until set.
	 */
	public ArrayList<WcmCmsTopicResource> getResourceList() {
		return resourceList;
	}

	public void setResourceList(ArrayList<WcmCmsTopicResource> resourceList) {
		this.resourceList = resourceList;
	}
}
