/*
 * Carries everything shown for one product: category, brand and naming, several text sections,
 * three prices, int flags for hot, shown, disabled, category-title display, collected and buyable,
 * a comment count, and lists of images and comments. The getters and setters only pass values
 * through, so flags, prices and counts are whatever the loader put in. The comment count and the
 * comment list are separate fields, and nothing keeps the count equal to the list size.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品实体
 *
 */

public class WcmCmsProduct implements Serializable {

	/**
	 * Fixed so serialized products stay readable when fields change; serializing also needs every
	 * element in both lists to be serializable, or a NotSerializableException follows.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 分类ID
	 */
	public int catId;

	/**
	 * 分类名称
	 */
	public String catName;

	/**
	 * 品牌ID
	 */
	public int brandId;

	/**
	 * 名称
	 */
	public String name;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 类型名称
	 */
	public String typeName;

	/**
	 * 简介
	 */
	public String intro;

	/**
	 * 适用范围
	 */
	public String scope;

	/**
	 * 图片
	 */
	public String img;

	/**
	 * 详情
	 */
	public String content;

	/**
	 * 适用说明
	 */
	public String applyTo;

	/**
	 * 服务说明
	 */
	public String service;

	/**
	 * 标签
	 */
	public String label;

	/**
	 * 活动地址
	 */
	public String address;

	/**
	 * 价格
	 */
	public double price;

	/**
	 * 市场价
	 */
	public double marketPrice;

	/**
	 * 活动价
	 */
	public double activityPrice;

	/**
	 * 是否热销
	 */
	public int isHot;

	/**
	 * 是否显示
	 */
	public int isShow;

	/**
	 * 是否下架
	 */
	public int isDisable;

	/**
	 * 是否显示分类标题
	 */
	public int isShowTitle;

	/**
	 * 是否收藏
	 */
	public int isCollect;

	/**
	 * 是否可购买
	 */
	public int isShopping;

	/**
	 * 评论数
	 */
	public int commentnum;

	/**
	 * 图片列表
	 */
	public List<WcmEshopGoodsImg> imgList;

	/**
	 * 评论列表
	 */
	public List<WcmEshopMemberComment> commentList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	/**
	 * The category name is held next to the category id as its own string, so changing one does
	 * not update the other.
	 */
	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getApplyTo() {
		return applyTo;
	}

	public void setApplyTo(String applyTo) {
		this.applyTo = applyTo;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Prices are binary doubles, so sums can pick up rounding: 0.1 + 0.2 gives
	 * 0.30000000000000004, which matters when comparing or showing totals.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public double getActivityPrice() {
		return activityPrice;
	}

	public void setActivityPrice(double activityPrice) {
		this.activityPrice = activityPrice;
	}

	/**
	 * Flags are ints, not booleans, so any value is stored; the getIs prefix makes bean tools see
	 * properties such as isHot.
	 */
	public int getIsHot() {
		return isHot;
	}

	public void setIsHot(int isHot) {
		this.isHot = isHot;
	}

	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	public int getIsDisable() {
		return isDisable;
	}

	public void setIsDisable(int isDisable) {
		this.isDisable = isDisable;
	}

	public int getIsShowTitle() {
		return isShowTitle;
	}

	public void setIsShowTitle(int isShowTitle) {
		this.isShowTitle = isShowTitle;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	public int getIsShopping() {
		return isShopping;
	}

	public void setIsShopping(int isShopping) {
		this.isShopping = isShopping;
	}

	/**
	 * A plain int count that starts at 0 and is not derived from commentList.
	 */
	public int getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(int commentnum) {
		this.commentnum = commentnum;
	}

	/**
	 * Returns the list reference held by the product, or null if none was set; edits through it
	 * change this product.
	 */
	public List<WcmEshopGoodsImg> getImgList() {
		return imgList;
	}

	public void setImgList(List<WcmEshopGoodsImg> imgList) {
		this.imgList = imgList;
	}

	public List<WcmEshopMemberComment> getCommentList() {
		return commentList;
	}

	/**
	 * Stores the given list as is, without copying.
	 */
	public void setCommentList(List<WcmEshopMemberComment> commentList) {
		this.commentList = commentList;
	}
}
