/*
 * Serializable car-sticker application holding an identifying uuid, member and device ids, and a
 * device number. It also holds a device image given both as a reference and as file content, and a
 * position as float longitude and latitude with an address.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 会员车贴申请实体
 *
 */

public class BbsMemberCarStickers implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 标识UUID
	 */
	public String uuid;

	/**
	 * 会员ID
	 */
	public int memberId;

	/**
	 * 设备图片
	 */
	public String equipmentImg;

	/**
	 * 设备图片文件内容
	 */
	public String equipmentImgFileForIOS;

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
	public float longitude;

	/**
	 * 纬度
	 */
	public float latitude;

	/**
	 * 地址
	 */
	public String address;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public String getEquipmentImg() {
		return equipmentImg;
	}

	public void setEquipmentImg(String equipmentImg) {
		this.equipmentImg = equipmentImg;
	}

	/**
	 * The second form of the image, carrying file content as a string beside the equipmentImg
	 * reference.
	 */
	public String getEquipmentImgFileForIOS() {
		return equipmentImgFileForIOS;
	}

	public void setEquipmentImgFileForIOS(String equipmentImgFileForIOS) {
		this.equipmentImgFileForIOS = equipmentImgFileForIOS;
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
	 * Coordinates are floats here, about seven significant digits, where BbsResourcesAssess keeps
	 * doubles.
	 */
	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
