/*
 * Serializable maintenance entry whose maintainName is held as an int, not a string.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 机械保养实体
 *
 */

public class BbsPublicMachineMaintain implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 保养名称
	 */
	public int maintainName;

	public int getMaintainName() {
		return maintainName;
	}

	public void setMaintainName(int maintainName) {
		this.maintainName = maintainName;
	}
}
