/*
 * Serializable record of one growth stage: an id, a start and end month, and its list of projects.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 宝宝成长线实体
 *
 */

public class BabyGrowLine implements Serializable {

	/**
	 * Fixed at 1, so serialized objects stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 开始月龄
	 */
	public int startMon;

	/**
	 * 结束月龄
	 */
	public int endMon;

	/**
	 * 成长项目列表
	 */
	public List<WcmCommonBabyProject> projectList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStartMon() {
		return startMon;
	}

	public void setStartMon(int startMon) {
		this.startMon = startMon;
	}

	public int getEndMon() {
		return endMon;
	}

	public void setEndMon(int endMon) {
		this.endMon = endMon;
	}

	/**
	 * Returns the list itself, so changes made through it show in this object.
	 */
	public List<WcmCommonBabyProject> getProjectList() {
		return projectList;
	}

	public void setProjectList(List<WcmCommonBabyProject> projectList) {
		this.projectList = projectList;
	}
}
