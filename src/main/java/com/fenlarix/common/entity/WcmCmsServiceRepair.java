/*
 * Holds a repair request: a uuid, a name, the problem as text and as a voice recording with its
 * length, the location as province, city and area ids plus an address, a contact name and phone,
 * and up to five images in numbered fields. Every value is a public field with a getter and setter
 * that pass it through unchanged.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 报修实体
 *
 */

public class WcmCmsServiceRepair implements Serializable {

	/**
	 * Fixed so serialized requests stay readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 标识UUID
	 */
	public String uuid;

	/**
	 * 名称
	 */
	public String name;

	/**
	 * 内容
	 */
	public String content;

	/**
	 * 语音
	 */
	public String contentVoice;

	/**
	 * 语音时长
	 */
	public int contentTimeLength;

	/**
	 * 省ID
	 */
	public int provinceId;

	/**
	 * 城市ID
	 */
	public int cityId;

	/**
	 * 区域ID
	 */
	public int areaId;

	/**
	 * 地址
	 */
	public String address;

	/**
	 * 联系人
	 */
	public String linkMan;

	/**
	 * 联系电话
	 */
	public String linkPhone;

	/**
	 * 图片1
	 */
	public String img;

	/**
	 * 图片2
	 */
	public String img2;

	/**
	 * 图片3
	 */
	public String img3;

	/**
	 * 图片4
	 */
	public String img4;

	/**
	 * 图片5
	 */
	public String img5;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentVoice() {
		return contentVoice;
	}

	public void setContentVoice(String contentVoice) {
		this.contentVoice = contentVoice;
	}

	/**
	 * The voice length is a separate int, so it is not checked against the recording and stays 0
	 * if never set.
	 */
	public int getContentTimeLength() {
		return contentTimeLength;
	}

	public void setContentTimeLength(int contentTimeLength) {
		this.contentTimeLength = contentTimeLength;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	/**
	 * The first image field has no number suffix and the rest run img2 to img5; with no list, code
	 * that walks the images must name each field in turn.
	 */
	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public String getImg3() {
		return img3;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public String getImg4() {
		return img4;
	}

	public void setImg4(String img4) {
		this.img4 = img4;
	}

	/**
	 * Fifth and last image slot; holding more images needs another field.
	 */
	public String getImg5() {
		return img5;
	}

	public void setImg5(String img5) {
		this.img5 = img5;
	}
}
