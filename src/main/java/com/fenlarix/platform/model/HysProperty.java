package com.fenlarix.platform.model;

import java.io.Serializable;

/**
 * 名值对：请求参数、页面跳转参数
 */
public class HysProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private Object value;

	public HysProperty(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
