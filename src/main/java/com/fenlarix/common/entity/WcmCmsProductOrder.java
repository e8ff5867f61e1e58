/*
 * Captures an order request left as a message: contact name and phone, area id, postcode and
 * address, intended use, seat count, category, quantity wanted, free text and submission time. It
 * carries no key field, so two requests with equal values cannot be told apart from this object
 * alone.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 留言订单实体
 *
 */

public class WcmCmsProductOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 联系人
	 */
	public String linkMan;

	/**
	 * 联系电话
	 */
	public String linkPhone;

	/**
	 * 区域ID
	 */
	public int areaId;

	/**
	 * 邮编
	 */
	public String postcode;

	/**
	 * 地址
	 */
	public String address;

	/**
	 * 主要用途
	 */
	public String mainUse;

	/**
	 * 座位数
	 */
	public int seatNum;

	/**
	 * 分类ID
	 */
	public int catId;

	/**
	 * 需求数量
	 */
	public int requireNum;

	/**
	 * 内容
	 */
	public String content;

	/**
	 * 添加日期
	 */
	public Timestamp addDate;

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

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMainUse() {
		return mainUse;
	}

	public void setMainUse(String mainUse) {
		this.mainUse = mainUse;
	}

	/**
	 * Seat count and required quantity are ints with no lower bound here, so zero or negative
	 * values pass through.
	 */
	public int getSeatNum() {
		return seatNum;
	}

	public void setSeatNum(int seatNum) {
		this.seatNum = seatNum;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public int getRequireNum() {
		return requireNum;
	}

	public void setRequireNum(int requireNum) {
		this.requireNum = requireNum;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns the Timestamp held in this object, not a copy; it is null until set.
	 */
	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}
}
