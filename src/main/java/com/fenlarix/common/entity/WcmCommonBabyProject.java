/*
 * Serializable data holder for one baby growth item: an id, a name, content, a type name and a
 * start and an end month of age, each with a plain getter and setter.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 宝宝成长项目实体
 *
 */

public class WcmCommonBabyProject implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 名称
	 */
	public String name;

	/**
	 * 内容
	 */
	public String content;

	/**
	 * 类型名称
	 */
	public String typeName;

	/**
	 * 开始月龄
	 */
	public int startMon;

	/**
	 * 结束月龄
	 */
	public int endMon;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Nothing here ties startMon to endMon, so setters can leave startMon above endMon. Code that
	 * treats the pair as a range must handle that case itself.
	 */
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
}
