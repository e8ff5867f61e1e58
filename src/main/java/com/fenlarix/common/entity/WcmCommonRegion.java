/*
 * Serializable holder for a region id and its node path. The path is kept as one unparsed string,
 * so splitting it into levels is left to callers.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 行政区域实体
 *
 */

public class WcmCommonRegion implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 区域路径 省,市,区
	 */
	public String nodePath;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNodePath() {
		return nodePath;
	}

	public void setNodePath(String nodePath) {
		this.nodePath = nodePath;
	}
}
