/*
 * Serializable feed record holding two catalog codes as strings: a resource category and an
 * operation category.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 动态实体
 *
 */

public class BbsDynamic implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 资源类别
	 */
	public String resourceInfoCatalogNo;

	/**
	 * 操作类别
	 */
	public String opCatalogoNo;

	public String getResourceInfoCatalogNo() {
		return resourceInfoCatalogNo;
	}

	public void setResourceInfoCatalogNo(String resourceInfoCatalogNo) {
		this.resourceInfoCatalogNo = resourceInfoCatalogNo;
	}

	/**
	 * The accessor names keep the field's spelling opCatalogoNo, and bean property names follow
	 * it.
	 */
	public String getOpCatalogoNo() {
		return opCatalogoNo;
	}

	public void setOpCatalogoNo(String opCatalogoNo) {
		this.opCatalogoNo = opCatalogoNo;
	}
}
