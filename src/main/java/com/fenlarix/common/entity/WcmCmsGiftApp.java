/*
 * Records one gift application: the site, the gift by name, the applicant's name and note, a
 * postal address split into province, city and area ids plus a street line, contact phone,
 * postcode and email, and who applied and when. The gift is held as name text, not as a link to a
 * gift record. Accessors only read and write the public fields.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 礼品申请实体
 *
 */

public class WcmCmsGiftApp implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 站点ID
	 */
	public int sid;

	/**
	 * 礼品名称
	 */
	public String giftName;

	/**
	 * 姓名
	 */
	public String name;

	/**
	 * 内容
	 */
	public String content;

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
	 * 联系电话
	 */
	public String linkPhone;

	/**
	 * 邮编
	 */
	public String linkCode;

	/**
	 * 邮箱
	 */
	public String linkEmail;

	/**
	 * 申请人
	 */
	public String addUser;

	/**
	 * 申请日期
	 */
	public Timestamp addDate;

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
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

	/**
	 * Province, city and area are three separate ids with nothing here tying them together, so any
	 * combination is accepted.
	 */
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

	public String getLinkPhone() {
		return linkPhone;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	/**
	 * The postcode is text, so leading zeros are kept.
	 */
	public String getLinkCode() {
		return linkCode;
	}

	public void setLinkCode(String linkCode) {
		this.linkCode = linkCode;
	}

	public String getLinkEmail() {
		return linkEmail;
	}

	public void setLinkEmail(String linkEmail) {
		this.linkEmail = linkEmail;
	}

	public String getAddUser() {
		return addUser;
	}

	public void setAddUser(String addUser) {
		this.addUser = addUser;
	}

	/**
	 * Hands back the stored Timestamp object, not a copy.
	 */
	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}
}
