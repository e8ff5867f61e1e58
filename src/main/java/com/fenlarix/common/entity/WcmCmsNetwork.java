/*
 * Holds a service outlet's key, its distance and the time it was added.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 网点实体
 *
 */

public class WcmCmsNetwork implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 距离
	 */
	public double distance;

	/**
	 * 添加日期
	 */
	public Timestamp addDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Distance is a plain double with no unit fixed here, and it reads 0.0 until assigned.
	 */
	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}
}
