/*
 * Holds one parts-sourcing record as a Serializable bean: machine, order type, part type, part,
 * product, tonnage, quantity, second-hand flag and price. It also holds area and coordinates,
 * contact details, counters, display and audit flags, creator data, per-viewer flags, image
 * fields, and an attached resource list with a separate string form. Most fields are public and
 * also have accessors, and every setter assigns without checking its input. The class defines no
 * toString, equals or hashCode, so printing or comparing instances falls back to Object's identity
 * behaviour. Several flags have two setter names writing one field, so the last call wins.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
* 资源寻源实体
*
*/

public class BbsResourcesPublicPartOrders implements Serializable {

	/**
	 * A fixed UID keeps streams readable after fields are added or removed, with missing fields
	 * restored as 0, false or null. Serializing an instance whose resourceList holds elements also
	 * needs the WcmCmsTopicResource type to be Serializable, or writing fails with
	 * NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 公众帐号ID
	 */
	public int publicAccountId;

	/**
	 * 机械ID
	 */
	public int machineTypeId;

	/**
	 * 机械名称
	 */
	public String machineTypeName;

	/**
	 * 业务类型ID
	 */
	public int orderTypeId;

	/**
	 * 业务类型名称
	 */
	public String orderTypeName;

	/**
	 * 配件类型ID
	 */
	public int partTypeId;

	/**
	 * 配件类型名称
	 */
	public String partTypeName;

	/**
	 * 配件ID
	 */
	public int partId;

	/**
	 * 配件名称
	 */
	public String partName;

	/**
	 * 品牌
	 */
	public String partBrand;

	/**
	 * 产品ID
	 */
	public int productId;

	/**
	 * 产品名称
	 */
	public String productName;

	/**
	 * 吨位ID
	 */
	public int tonId;

	/**
	 * 吨位名称
	 */
	public String tonName;

	/**
	 * 数量
	 */
	public int qty;

	/**
	 * 是否二手
	 */
	public boolean isSecond;

	/**
	 * 区域ID
	 */
	public int areaId;

	/**
	 * 区域经度
	 */
	public double areaLongitude;

	/**
	 * 区域纬度
	 */
	public double areaLatitude;

	/**
	 * 区域地址
	 */
	public String areaAddress;

	/**
	 * 区县名称
	 */
	public String areaName;

	/**
	 * 地址全名
	 */
	public String areaFullName;

	/**
	 * 联系人姓名
	 */
	public String linkName;

	/**
	 * 联系人电话
	 */
	public String telNo;

	/**
	 * 内容简介
	 */
	public String sumarry;

	/**
	 * 查看次数
	 */
	public long viewCount;

	/**
	 * 回复次数
	 */
	public long replyCount;

	/**
	 * 分享次数
	 */
	public long shareCount;

	/**
	 * 点赞次数
	 */
	public long likeCount;

	/**
	 * 收藏次数
	 */
	public long favoriteCount;

	/**
	 * 是否显示
	 */
	public boolean isShow;

	/**
	 * 是否置顶
	 */
	public boolean isTop;

	/**
	 * 是否推荐
	 */
	public boolean isTuijian;

	/**
	 * 是否失效
	 */
	public boolean isFail;

	/**
	 * 是否审核通过
	 */
	public boolean isAudit;

	/**
	 * 设备ID
	 */
	public int deviceId;

	/**
	 * 设备号
	 */
	public String deviceNo;

	/**
	 * 经度
	 */
	public double longitude;

	/**
	 * 纬度
	 */
	public double latitude;

	/**
	 * 地址
	 */
	public String address;

	/**
	 * 添加IP
	 */
	public String addIp;

	/**
	 * 创建人ID
	 */
	public int createUserId;

	/**
	 * 创建人姓名
	 */
	public String createUserName;

	/**
	 * 创建人头像
	 */
	public String createUserFace;

	/**
	 * 创建人手机
	 */
	public String createUserPhone;

	/**
	 * 添加日期
	 */
	public Date createDate;

	/**
	 * 最后修改人ID
	 */
	public int lastModifyUserId;

	/**
	 * 最后修改日期
	 */
	public Date lastModifyDate;

	/**
	 * 标识UUID
	 */
	public String uuid;

	/**
	 * 总记录数
	 */
	private int totalCount;

	/**
	 * 距离
	 */
	private double distance;

	/**
	 * 是否收藏
	 */
	public boolean isFavorite;

	/**
	 * 是否点赞
	 */
	public boolean isLike;

	/**
	 * 是否是好友
	 */
	public boolean isFriend;

	/**
	 * 图片
	 */
	public String img;

	/**
	 * 价格
	 */
	public double price;

	/**
	 * 论坛资源集合
	 */
	private ArrayList<WcmCmsTopicResource> resourceList;

	/**
	 * 论坛资源集合（针对IOS）
	 */
	private String resourceListForIOS;

	/**
	 * 小图片地址
	 */
	public String imgSmall;

	/**
	 * 图片宽度
	 */
	public int width;

	/**
	 * 图片高度
	 */
	public int height;

	/**
	 * partId, partName and partBrand are separate fields. Setting the ID does not look up or fill
	 * the name or brand.
	 */
	public int getPartId() {
		return partId;
	}

	public void setPartId(int partId) {
		this.partId = partId;
	}

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public String getPartBrand() {
		return partBrand;
	}

	public void setPartBrand(String partBrand) {
		this.partBrand = partBrand;
	}

	/**
	 * isFavorite() and setFavorite form the bean property "favorite". The same pattern applies to
	 * isLike/setLike and isFriend/setFriend.
	 */
	public boolean isFavorite() {
		return isFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public boolean isLike() {
		return isLike;
	}

	public void setLike(boolean isLike) {
		this.isLike = isLike;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCreateUserPhone() {
		return createUserPhone;
	}

	public void setCreateUserPhone(String createUserPhone) {
		this.createUserPhone = createUserPhone;
	}

	/**
	 * tonName is independent of tonId. Changing the ID leaves the old name in place until the
	 * caller also sets the name.
	 */
	public String getTonName() {
		return tonName;
	}

	public void setTonName(String tonName) {
		this.tonName = tonName;
	}

	public String getAreaFullName() {
		return areaFullName;
	}

	public void setAreaFullName(String areaFullName) {
		this.areaFullName = areaFullName;
	}

	public String getOrderTypeName() {
		return orderTypeName;
	}

	public void setOrderTypeName(String orderTypeName) {
		this.orderTypeName = orderTypeName;
	}

	public String getMachineTypeName() {
		return machineTypeName;
	}

	public void setMachineTypeName(String machineTypeName) {
		this.machineTypeName = machineTypeName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public boolean isFriend() {
		return isFriend;
	}

	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public String getCreateUserFace() {
		return createUserFace;
	}

	public void setCreateUserFace(String createUserFace) {
		this.createUserFace = createUserFace;
	}

	/**
	 * totalCount and distance are private, so these accessors are the only way to reach them. Both
	 * default to zero.
	 */
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * 设置是否二手
	 * @param isSecond
	 */
	public void setSecond(boolean isSecond) {
		// Writes the same field as setIsSecond. Without an isSecond() getter, JavaBean rules
		// expose "second" as write-only and "isSecond" as the readable property.
		this.isSecond = isSecond;
	}

	/**
	 * 设置是否显示
	 * @param isShow
	 */
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	/**
	 * 设置是否是置顶
	 * @param isTop
	 */
	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}

	/**
	 * 设置是否推荐
	 * @param isTuijian
	 */
	public void setTuijian(boolean isTuijian) {
		// Shares the isTuijian field with setIsTuijian, so the later call decides the value.
		this.isTuijian = isTuijian;
	}

	/**
	 * 设置是否失效
	 * @param isFail
	 */
	public void setFail(boolean isFail) {
		// Shares the isFail field with setIsFail. Nothing here sets this flag automatically from
		// dates or other state.
		this.isFail = isFail;
	}

	/**
	 * 设置是否审核
	 * @param isAudit
	 */
	public void setAudit(boolean isAudit) {
		this.isAudit = isAudit;
	}

	/**
	 * 设置主键值
	 * 
	 * @param value
	 */
	public void setId(int value) {
		this.id = value;
	}

	/**
	 * 返回主键值
	 * 
	 */
	public int getId() {
		return this.id;
	}

	/**
	 * 设置业务类型ID
	 * 
	 * @param value
	 */
	public void setOrderTypeId(int value) {
		this.orderTypeId = value;
	}

	/**
	 * 返回业务类型ID
	 * 
	 */
	public int getOrderTypeId() {
		return this.orderTypeId;
	}

	/**
	 * 设置机械ID
	 * 
	 * @param value
	 */
	public void setMachineTypeId(int value) {
		this.machineTypeId = value;
	}

	/**
	 * 返回机械ID
	 * 
	 */
	public int getMachineTypeId() {
		return this.machineTypeId;
	}

	/**
	 * 设置产品ID
	 * 
	 * @param value
	 */
	public void setProductId(int value) {
		this.productId = value;
	}

	/**
	 * 返回产品ID
	 * 
	 */
	public int getProductId() {
		return this.productId;
	}

	/**
	 * 设置吨位ID
	 * 
	 * @param value
	 */
	public void setTonId(int value) {
		this.tonId = value;
	}

	/**
	 * 返回吨位ID
	 * 
	 */
	public int getTonId() {
		return this.tonId;
	}

	/**
	 * 设置数量
	 * 
	 * @param value
	 */
	public void setQty(int value) {
		// Zero and negative quantities are accepted unchanged. No relation to price is computed.
		this.qty = value;
	}

	/**
	 * 返回数量
	 * 
	 */
	public int getQty() {
		return this.qty;
	}

	/**
	 * 设置是否二手
	 * 
	 * @param value
	 */
	public void setIsSecond(boolean value) {
		this.isSecond = value;
	}

	/**
	 * 返回是否二手
	 * 
	 */
	public boolean getIsSecond() {
		return this.isSecond;
	}

	/**
	 * 设置区域ID
	 * 
	 * @param value
	 */
	public void setAreaId(int value) {
		this.areaId = value;
	}

	/**
	 * 返回区域ID
	 * 
	 */
	public int getAreaId() {
		return this.areaId;
	}

	/**
	 * 设置联系人姓名
	 * 
	 * @param value
	 */
	public void setLinkName(String value) {
		this.linkName = value;
	}

	/**
	 * 返回联系人姓名
	 * 
	 */
	public String getLinkName() {
		return this.linkName;
	}

	/**
	 * 设置联系人电话
	 * 
	 * @param value
	 */
	public void setTelNo(String value) {
		// In this record the contact phone lives in telNo, and there is no separate tel field like
		// the one in the job record.
		this.telNo = value;
	}

	/**
	 * 返回联系人电话
	 * 
	 */
	public String getTelNo() {
		return this.telNo;
	}

	/**
	 * 设置内容简介
	 * 
	 * @param value
	 */
	public void setSumarry(String value) {
		this.sumarry = value;
	}

	/**
	 * 返回内容简介
	 * 
	 */
	public String getSumarry() {
		return this.sumarry;
	}

	/**
	 * 设置查看次数
	 * 
	 * @param value
	 */
	public void setViewCount(long value) {
		// Counter setters replace the stored value rather than adding to it. This record has no
		// join counter, unlike the job record.
		this.viewCount = value;
	}

	/**
	 * 返回查看次数
	 * 
	 */
	public long getViewCount() {
		return this.viewCount;
	}

	/**
	 * 设置回复次数
	 * 
	 * @param value
	 */
	public void setReplyCount(long value) {
		this.replyCount = value;
	}

	/**
	 * 返回回复次数
	 * 
	 */
	public long getReplyCount() {
		return this.replyCount;
	}

	/**
	 * 设置分享次数
	 * 
	 * @param value
	 */
	public void setShareCount(long value) {
		this.shareCount = value;
	}

	/**
	 * 返回分享次数
	 * 
	 */
	public long getShareCount() {
		return this.shareCount;
	}

	/**
	 * 设置点赞次数
	 * 
	 * @param value
	 */
	public void setLikeCount(long value) {
		this.likeCount = value;
	}

	/**
	 * 返回点赞次数
	 * 
	 */
	public long getLikeCount() {
		return this.likeCount;
	}

	/**
	 * 设置收藏次数
	 * 
	 * @param value
	 */
	public void setFavoriteCount(long value) {
		this.favoriteCount = value;
	}

	/**
	 * 返回收藏次数
	 * 
	 */
	public long getFavoriteCount() {
		return this.favoriteCount;
	}

	/**
	 * 设置是否显示
	 * 
	 * @param value
	 */
	public void setIsShow(boolean value) {
		this.isShow = value;
	}

	/**
	 * 返回是否显示
	 * 
	 */
	public boolean getIsShow() {
		return this.isShow;
	}

	/**
	 * 设置是否置顶
	 * 
	 * @param value
	 */
	public void setIsTop(boolean value) {
		this.isTop = value;
	}

	/**
	 * 返回是否置顶
	 * 
	 */
	public boolean getIsTop() {
		return this.isTop;
	}

	/**
	 * 设置是否推荐
	 * 
	 * @param value
	 */
	public void setIsTuijian(boolean value) {
		this.isTuijian = value;
	}

	/**
	 * 返回是否推荐
	 * 
	 */
	public boolean getIsTuijian() {
		return this.isTuijian;
	}

	/**
	 * 设置是否失效
	 * 
	 * @param value
	 */
	public void setIsFail(boolean value) {
		this.isFail = value;
	}

	/**
	 * 返回是否失效
	 * 
	 */
	public boolean getIsFail() {
		return this.isFail;
	}

	/**
	 * 设置是否审核通过
	 * 
	 * @param value
	 */
	public void setIsAudit(boolean value) {
		this.isAudit = value;
	}

	/**
	 * 返回是否审核通过
	 * 
	 */
	public boolean getIsAudit() {
		return this.isAudit;
	}

	/**
	 * 设置设备ID
	 * 
	 * @param value
	 */
	public void setDeviceId(int value) {
		this.deviceId = value;
	}

	/**
	 * 返回设备ID
	 * 
	 */
	public int getDeviceId() {
		return this.deviceId;
	}

	/**
	 * 设置设备号
	 * 
	 * @param value
	 */
	public void setDeviceNo(String value) {
		this.deviceNo = value;
	}

	/**
	 * 返回设备号
	 * 
	 */
	public String getDeviceNo() {
		return this.deviceNo;
	}

	public double getAreaLongitude() {
		return areaLongitude;
	}

	public void setAreaLongitude(double areaLongitude) {
		this.areaLongitude = areaLongitude;
	}

	public double getAreaLatitude() {
		return areaLatitude;
	}

	public void setAreaLatitude(double areaLatitude) {
		this.areaLatitude = areaLatitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * 设置地址
	 * 
	 * @param value
	 */
	public void setAddress(String value) {
		this.address = value;
	}

	/**
	 * 返回地址
	 * 
	 */
	public String getAddress() {
		return this.address;
	}

	/**
	 * 设置添加IP
	 * 
	 * @param value
	 */
	public void setAddIp(String value) {
		this.addIp = value;
	}

	/**
	 * 返回添加IP
	 * 
	 */
	public String getAddIp() {
		return this.addIp;
	}

	/**
	 * 设置创建人ID
	 * 
	 * @param value
	 */
	public void setCreateUserId(int value) {
		this.createUserId = value;
	}

	/**
	 * 返回创建人ID
	 * 
	 */
	public int getCreateUserId() {
		return this.createUserId;
	}

	/**
	 * 设置添加日期
	 * 
	 * @param value
	 */
	public void setCreateDate(Date value) {
		// The setter stores the caller's Date object, and the getter hands back that same object.
		// Mutating either one changes this record's creation date.
		this.createDate = value;
	}

	/**
	 * 返回添加日期
	 * 
	 */
	public Date getCreateDate() {
		return this.createDate;
	}

	/**
	 * 设置最后修改人ID
	 * 
	 * @param value
	 */
	public void setLastModifyUserId(int value) {
		this.lastModifyUserId = value;
	}

	/**
	 * 返回最后修改人ID
	 * 
	 */
	public int getLastModifyUserId() {
		return this.lastModifyUserId;
	}

	/**
	 * 设置最后修改日期
	 * 
	 * @param value
	 */
	public void setLastModifyDate(Date value) {
		// The same shared-reference behaviour applies: a later setTime on the passed Date changes
		// the value this record reports.
		this.lastModifyDate = value;
	}

	/**
	 * 返回最后修改日期
	 * 
	 */
	public Date getLastModifyDate() {
		return this.lastModifyDate;
	}

	/**
	 * 设置标识UUID
	 * 
	 * @param value
	 */
	public void setUuid(String value) {
		this.uuid = value;
	}

	/**
	 * 返回标识UUID
	 * 
	 */
	public String getUuid() {
		return this.uuid;
	}

	/**
	 * Price is a plain double, 0.0 until set. No rounding, currency or sign check is applied here.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * Returns the held list itself, or null when it was never set. A caller iterating it must
	 * handle null, and any change made to the returned list alters this record.
	 */
	public ArrayList<WcmCmsTopicResource> getResourceList() {
		return resourceList;
	}

	/**
	 * Stores the caller's list reference without copying it, so later additions or removals by the
	 * caller show up in this record.
	 */
	public void setResourceList(ArrayList<WcmCmsTopicResource> resourceList) {
		this.resourceList = resourceList;
	}

	/**
	 * This string is not derived from resourceList, and setting the list never updates it. A
	 * caller needing both forms must set each one.
	 */
	public String getResourceListForIOS() {
		return resourceListForIOS;
	}

	public void setResourceListForIOS(String resourceListForIOS) {
		this.resourceListForIOS = resourceListForIOS;
	}

	/**
	 * imgSmall, img, width and height are independent fields. Nothing here ties width and height
	 * to either image or checks them for zero.
	 */
	public String getImgSmall() {
		return imgSmall;
	}

	public void setImgSmall(String imgSmall) {
		this.imgSmall = imgSmall;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getAreaAddress() {
		return areaAddress;
	}

	public void setAreaAddress(String areaAddress) {
		this.areaAddress = areaAddress;
	}

	public int getPublicAccountId() {
		return publicAccountId;
	}

	public void setPublicAccountId(int publicAccountId) {
		this.publicAccountId = publicAccountId;
	}

	/**
	 * partTypeId and partTypeName form another unlinked ID/name pair. Callers set both to keep
	 * them consistent.
	 */
	public int getPartTypeId() {
		return partTypeId;
	}

	public void setPartTypeId(int partTypeId) {
		this.partTypeId = partTypeId;
	}

	public String getPartTypeName() {
		return partTypeName;
	}

	public void setPartTypeName(String partTypeName) {
		this.partTypeName = partTypeName;
	}

}
