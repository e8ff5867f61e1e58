/*
 * Serializable holder of one Timestamp, reachable both as a public field and through its getter
 * and setter.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 计算器实体
 *
 */

public class BbsAbacus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 添加日期
	 */
	public Timestamp addDate;

	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}
}
