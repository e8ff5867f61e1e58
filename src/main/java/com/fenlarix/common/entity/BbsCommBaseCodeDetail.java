/*
 * Serializable code entry holding an id, a type number, a name and a display order.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 基础编码明细实体
 *
 */

public class BbsCommBaseCodeDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 类型编码
	 */
	public String typeNo;

	/**
	 * 编码名称
	 */
	public String codeName;

	/**
	 * 显示顺序
	 */
	public int showOrder;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTypeNo() {
		return typeNo;
	}

	public void setTypeNo(String typeNo) {
		this.typeNo = typeNo;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	/**
	 * Holds the display order as given; this class does no sorting by it.
	 */
	public int getShowOrder() {
		return showOrder;
	}

	public void setShowOrder(int showOrder) {
		this.showOrder = showOrder;
	}
}
