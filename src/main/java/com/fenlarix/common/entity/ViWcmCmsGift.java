/*
 * Describes a redeemable gift: key, name, image, the points it costs and a display flag, all as
 * public fields with plain accessors.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 礼品实体
 *
 */

public class ViWcmCmsGift implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 礼品名称
	 */
	public String name;

	/**
	 * 图片
	 */
	public String img;

	/**
	 * 兑换积分
	 */
	public int redeemScore;

	/**
	 * 是否显示
	 */
	public int isShow;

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getRedeemScore() {
		return redeemScore;
	}

	public void setRedeemScore(int redeemScore) {
		this.redeemScore = redeemScore;
	}

	/**
	 * The display flag is an int rather than a boolean, so any value is accepted; the getIsShow
	 * name gives bean tools a property called isShow.
	 */
	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}
}
