/*
 * Serializable holder of two Timestamps, an added and a created date; both fields are public, so
 * the accessors are one of two routes to the same value.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 计算器明细实体
 *
 */

public class BbsAbacusDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 添加日期
	 */
	public Timestamp addDate;

	/**
	 * 创建日期
	 */
	public Timestamp createDate;

	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}

	public Timestamp getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Timestamp createDate) {
		this.createDate = createDate;
	}
}
