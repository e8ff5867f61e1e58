package com.fenlarix.socket.object;

import java.io.Serializable;

/**
 * Service方式请求：空间、方法与数据实体
 */
public class SerializableObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private int reuqestNameSpace;
	private int reuqestMethod;
	private Serializable serialObject;

	public int getReuqestNameSpace() {
		return reuqestNameSpace;
	}

	public void setReuqestNameSpace(int reuqestNameSpace) {
		this.reuqestNameSpace = reuqestNameSpace;
	}

	public int getReuqestMethod() {
		return reuqestMethod;
	}

	public void setReuqestMethod(int reuqestMethod) {
		this.reuqestMethod = reuqestMethod;
	}

	public Serializable getSerialObject() {
		return serialObject;
	}

	public void setSerialObject(Serializable serialObject) {
		this.serialObject = serialObject;
	}
}
