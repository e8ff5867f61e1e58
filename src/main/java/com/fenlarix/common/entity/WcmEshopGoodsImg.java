/*
 * Serializable holder for the single large-image string of a goods picture, with plain accessors.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 商品图片实体
 *
 */

public class WcmEshopGoodsImg implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 大图
	 */
	public String big;

	public String getBig() {
		return big;
	}

	public void setBig(String big) {
		this.big = big;
	}
}
