/*
 * Serializable holder for the single sort number of a site parameter detail, with a plain getter
 * and setter.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 站点参数明细实体
 *
 */

public class WcmCommonWebsiteParamDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 排序
	 */
	public int orderno;

	public int getOrderno() {
		return orderno;
	}

	public void setOrderno(int orderno) {
		this.orderno = orderno;
	}
}
