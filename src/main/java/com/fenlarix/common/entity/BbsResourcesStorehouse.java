/*
 * Wraps a single integer key for a storehouse record, with a getter and setter over the public
 * field.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 仓库实体
 *
 */

public class BbsResourcesStorehouse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
