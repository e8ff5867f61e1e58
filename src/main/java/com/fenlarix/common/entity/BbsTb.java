/*
 * Keeps one local settings row: an integer key and a first-use flag.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 本地设置实体
 *
 */

public class BbsTb implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 是否首次使用，新建的设置为是
	 */
	public boolean firstUsed = true;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The true default comes from the field initializer, which deserialization does not run; a
	 * value missing from the stream reads false.
	 */
	public boolean isFirstUsed() {
		return firstUsed;
	}

	public void setFirstUsed(boolean firstUsed) {
		this.firstUsed = firstUsed;
	}
}
