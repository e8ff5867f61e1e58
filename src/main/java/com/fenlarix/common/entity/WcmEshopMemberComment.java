/*
 * Serializable data holder for one product review: ids, the reviewer's name and avatar, the text,
 * an int score, a show flag and a timestamp. It has public fields and plain accessors.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 商品评价实体
 *
 */

public class WcmEshopMemberComment implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 商品ID
	 */
	public int goodsId;

	/**
	 * 评价人
	 */
	public String addUser;

	/**
	 * 评价人头像
	 */
	public String headImg;

	/**
	 * 评价内容
	 */
	public String content;

	/**
	 * 评分
	 */
	public int score;

	/**
	 * 是否显示
	 */
	public int isShow;

	/**
	 * 评价日期
	 */
	public Timestamp addDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getAddUser() {
		return addUser;
	}

	public void setAddUser(String addUser) {
		this.addUser = addUser;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getScore() {
		return score;
	}

	/**
	 * Stores any int as given; no range is enforced on the score here.
	 */
	public void setScore(int score) {
		this.score = score;
	}

	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	/**
	 * Returns the stored mutable Timestamp itself, so changing it changes this review. The value
	 * is null until set.
	 */
	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}
}
