/*
 * Serializable coupon record holding a long id and a creation Timestamp.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 优惠券实体
 *
 */

public class BbsQuantity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public long id;

	/**
	 * 创建日期
	 */
	public Timestamp createDate;

	/**
	 * The id is a long here, where most entities in this package use int.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Timestamp getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Timestamp createDate) {
		this.createDate = createDate;
	}
}
