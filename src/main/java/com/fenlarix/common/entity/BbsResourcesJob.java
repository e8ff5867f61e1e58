/*
 * Holds one job-resource record as a Serializable bean: job and machine type, area and
 * coordinates, contact details, counters, display and audit flags, and creator and modifier data.
 * It also holds per-viewer flags (favorite, like, friend) and list-query values (total count,
 * distance). Most fields are public and also have accessors, so a field can be written directly or
 * through its setter, and both reach the same storage. No method checks or changes its input: each
 * setter assigns, each getter returns, and toString concatenates the fields. Several boolean flags
 * have two setter names that write the same field, so whichever runs last decides the value.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 资源查询实体
 *
 */

public class BbsResourcesJob implements Serializable {

	/**
	 * Java serialization compares this fixed value instead of a hash computed from the class
	 * shape. Adding or removing fields therefore still lets older streams load, and any field
	 * missing from the stream comes back as 0, false or null. Changing the number makes every
	 * stream written earlier fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

    /**
     * 主键值
     */
   	public int id;

    /**
     *机械ID
     */
   	public int machineTypeId;

    /**
     *机械名称
     */
   	public String machineTypeName;

    /**
     *工种ID
     */
   	public int jobTypeId;

    /**
     *工种名称
     */
   	public String jobTypeName;

    /**
     *是否求职
     */
   	public boolean isQiuzhi;

    /**
     *区域ID
     */
   	public int areaId;

    /**
     *区域经度
     */
   	public double areaLongitude;

    /**
     *区域纬度
     */
   	public double areaLatitude;

    /**
     *区域地址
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
     *联系人姓名
     */
   	public String linkName;

    /**
     *联系人电话
     */
   	public String tel;

    /**
     *内容简介
     */
   	public String sumarry;

    /**
     *参与人数
     */
   	public int pepleCount;

    /**
     *查看次数
     */
   	public long viewCount;

    /**
     *回复次数
     */
   	public long replyCount;

    /**
     *分享次数
     */
   	public long shareCount;

    /**
     *点赞次数
     */
   	public long likeCount;

    /**
     *报名次数
     */
   	public long joinCount;

    /**
     *收藏次数
     */
   	public long favoriteCount;

    /**
     *是否显示
     */
   	public boolean isShow;

    /**
     *是否置顶
     */
   	public boolean isTop;

    /**
     *虚拟电话
     */
   	public String telNo;

    /**
     *是否审核通过
     */
   	public boolean isAudit;

    /**
     *设备ID
     */
   	public int deviceId;

    /**
     *设备号
     */
   	public String deviceNo;

    /**
     *经度
     */
   	public double longitude;

    /**
     *纬度
     */
   	public double latitude;

    /**
     *地址
     */
   	public String address;

    /**
     *添加IP
     */
   	public String addIp;

    /**
     *添加日期
     */
   	public Date createDate;

    /**
     *创建人ID
     */
   	public int createUserId;

    /**
     *创建人姓名
     */
   	public String createUserName;

    /**
     *创建人头像
     */
   	public String createUserFace;

    /**
     *创建人手机
     */
   	public String createUserPhone;

    /**
     *最后修改日期
     */
   	public Date lastModifyDate;

    /**
     *最后修改人ID
     */
   	public int lastModifyUserId;

    /**
     *标识UUID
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
    * 年龄ID
    */
	public int ageId;

   /**
    * 年龄名称
    */
	public String ageName;

   /**
    * 标题
    */
	public String title;

   /**
    * 有效期ID
    */
	public int validityId;

   /**
    * 有效期名称
    */
	public String validityName;

   /**
    * 薪资ID
    */
	public int salaryId;

   /**
    * 薪资名称
    */
	public String salaryName;

   /**
    * 公司名称
    */
	public String companyName;

   /**
    * 论坛ID
    */
	public int fourmId;

   /**
    * 论坛名称
    */
	public String fourmName;

   /**
    * 第二论坛ID
    */
	public int secondFourmId;

   /**
    * 第二论坛名称
    */
	public String secondFourmName;
	
   /**
	 *公众帐号ID
	 */
	public int publicAccountId;

	
    /**
     * Int fields start at 0 when nothing sets them, so a 0 read here cannot tell "never set" apart
     * from a real ID of 0. The same holds for every int ID in this class.
     */
    public int getPublicAccountId() {
		return publicAccountId;
	}

	public void setPublicAccountId(int publicAccountId) {
		this.publicAccountId = publicAccountId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The ID and name fields for fourm and secondFourm are four independent slots. Nothing here
	 * requires the second pair to be set, to differ from the first, or to stay in step with it.
	 */
	public int getFourmId() {
		return fourmId;
	}

	public void setFourmId(int fourmId) {
		this.fourmId = fourmId;
	}

	public String getFourmName() {
		return fourmName;
	}

	public void setFourmName(String fourmName) {
		this.fourmName = fourmName;
	}

	public int getSecondFourmId() {
		return secondFourmId;
	}

	public void setSecondFourmId(int secondFourmId) {
		this.secondFourmId = secondFourmId;
	}

	public String getSecondFourmName() {
		return secondFourmName;
	}

	public void setSecondFourmName(String secondFourmName) {
		this.secondFourmName = secondFourmName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * Each ID/name pair (age, validity, salary, machine type, job type) is stored as two unrelated
	 * fields. Setting the ID never updates the name, so the caller must write both to keep them
	 * consistent.
	 */
	public int getAgeId() {
		return ageId;
	}

	public void setAgeId(int ageId) {
		this.ageId = ageId;
	}

	public String getAgeName() {
		return ageName;
	}

	public void setAgeName(String ageName) {
		this.ageName = ageName;
	}

	public int getValidityId() {
		return validityId;
	}

	public void setValidityId(int validityId) {
		this.validityId = validityId;
	}

	public String getValidityName() {
		return validityName;
	}

	public void setValidityName(String validityName) {
		this.validityName = validityName;
	}

	public int getSalaryId() {
		return salaryId;
	}

	public void setSalaryId(int salaryId) {
		this.salaryId = salaryId;
	}

	public String getSalaryName() {
		return salaryName;
	}

	public void setSalaryName(String salaryName) {
		this.salaryName = salaryName;
	}

	/**
	 * Under JavaBean naming, isFavorite() and setFavorite form a property called "favorite" backed
	 * by the field isFavorite. This differs from the getIsShow style used for other flags in this
	 * class.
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

	public String getAreaFullName() {
		return areaFullName;
	}

	public void setAreaFullName(String areaFullName) {
		this.areaFullName = areaFullName;
	}

	public int getMachineTypeId() {
		return machineTypeId;
	}

	public void setMachineTypeId(int machineTypeId) {
		this.machineTypeId = machineTypeId;
	}

	public String getMachineTypeName() {
		return machineTypeName;
	}

	public void setMachineTypeName(String machineTypeName) {
		this.machineTypeName = machineTypeName;
	}

	public String getJobTypeName() {
		return jobTypeName;
	}

	public void setJobTypeName(String jobTypeName) {
		this.jobTypeName = jobTypeName;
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
	 * totalCount is private, so unlike most fields it can only be reached through these two
	 * accessors. Each instance keeps its own copy, and nothing here keeps the copies on different
	 * records equal.
	 */
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * distance is private and defaults to 0.0. This class neither computes it from longitude and
	 * latitude nor fixes its unit; whatever the caller sets is returned unchanged.
	 */
	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * 设置是否求职
	 * @param isQiuzhi
	 */
	public void setQiuzhi(boolean isQiuzhi) {
		// Writes the same field as setIsQiuzhi. There is no isQiuzhi() getter, so under JavaBean
		// rules "qiuzhi" is a write-only property, while getIsQiuzhi and setIsQiuzhi form a
		// readable property named "isQiuzhi".
		this.isQiuzhi = isQiuzhi;
	}

	/**
	 * 设置是否显示
	 * @param isShow
	 */
	public void setShow(boolean isShow) {
		// Shares the isShow field with setIsShow. Calling setShow(true) and then setIsShow(false)
		// leaves false.
		this.isShow = isShow;
	}

	/**
	 * 返回是否是好友
	 */
	public boolean isFriend() {
		// isFriend() and setFriend form the bean property "friend". This flag has no
		// getIsFriend/setIsFriend pair, unlike isShow or isTop.
		return isFriend;
	}

	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	/**
	 * 设置是否是置顶
	 * @param isTop
	 */
	public void setTop(boolean isTop) {
		// Shares the isTop field with setIsTop, so the later of the two calls decides the stored
		// value.
		this.isTop = isTop;
	}

	/**
	 * 设置是否审核
	 * @param isAudit
	 */
	public void setAudit(boolean isAudit) {
		// Shares the isAudit field with setIsAudit, so the later of the two calls decides the
		// stored value.
		this.isAudit = isAudit;
	}

    /**
     * 设置主键值
     * 
     * @param value
     */
	public void setId(int value) {
		// Any int is accepted, including 0 and negatives. The default of 0 is what a freshly built
		// record reports until this runs.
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
     * 设置工种ID
     * 
     * @param value
     */
	public void setJobTypeId(int value) {
		this.jobTypeId = value;
	}

    /**
     * 返回工种ID
     * 
     */
	public int getJobTypeId() {
		return this.jobTypeId;
	}

    /**
     * 设置是否求职
     * 
     * @param value
     */
	public void setIsQiuzhi(boolean value) {
		// This pair reads and writes the same isQiuzhi field as setQiuzhi, so either setter name
		// changes what getIsQiuzhi returns.
		this.isQiuzhi = value;
	}

    /**
     * 返回是否求职
     * 
     */
	public boolean getIsQiuzhi() {
		return this.isQiuzhi;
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
	public void setTel(String value) {
		// tel and telNo are two separate string fields. setTel never fills telNo and setTelNo
		// never fills tel, so a reader must pick the field the writer used.
		this.tel = value;
	}

    /**
     * 返回联系人电话
     * 
     */
	public String getTel() {
		return this.tel;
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
     * 设置参与人数
     * 
     * @param value
     */
	public void setPepleCount(int value) {
		// pepleCount is an int, while the other counters are long. Storing a long count here needs
		// a cast, and a value above 2,147,483,647 would wrap to a negative number.
		this.pepleCount = value;
	}

    /**
     * 返回参与人数
     * 
     */
	public int getPepleCount() {
		return this.pepleCount;
	}

    /**
     * 设置查看次数
     * 
     * @param value
     */
	public void setViewCount(long value) {
		// Each counter setter replaces the stored value; nothing here increments it. For example,
		// setViewCount(10) followed by setViewCount(3) leaves 3, so a caller that counts a view
		// must pass getViewCount() + 1 itself.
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
     * 设置报名次数
     * 
     * @param value
     */
	public void setJoinCount(long value) {
		this.joinCount = value;
	}

    /**
     * 返回报名次数
     * 
     */
	public long getJoinCount() {
		return this.joinCount;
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
     * 设置虚拟电话
     * 
     * @param value
     */
	public void setTelNo(String value) {
		// telNo is held as given, with no format or length check. It stays null until set.
		this.telNo = value;
	}

    /**
     * 返回虚拟电话
     * 
     */
	public String getTelNo() {
		return this.telNo;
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

	/**
	 * The record carries two coordinate pairs, area and record, as independent doubles that
	 * default to 0.0. Setting one pair never derives or changes the other.
	 */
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
     * 设置添加日期
     * 
     * @param value
     */
	public void setCreateDate(Date value) {
		// The setter stores the given Date object itself, and getCreateDate returns that same
		// object. Calling setTime on either reference therefore changes the date held by this
		// record.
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
     * 设置最后修改日期
     * 
     * @param value
     */
	public void setLastModifyDate(Date value) {
		// Like createDate, this keeps the caller's Date reference, so later changes made through
		// that reference show up here.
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
     * 设置标识UUID
     * 
     * @param value
     */
	public void setUuid(String value) {
		// The string is kept exactly as passed. No format check is made and no value is generated
		// when it is null.
		this.uuid = value;
	}

    /**
     * 返回标识UUID
     * 
     */
	public String getUuid() {
		return this.uuid;
	}

	public String getAreaAddress() {
		return areaAddress;
	}

	public void setAreaAddress(String areaAddress) {
		this.areaAddress = areaAddress;
	}

	@Override
	public String toString() {
		// Concatenates every instance field except serialVersionUID in a fixed order. Null strings
		// and dates print as "null", booleans as true/false, and doubles in Double.toString form
		// such as 0.0. Dates print through Date.toString in the default time zone. For example, a
		// fresh instance with only setId(5) starts "BbsResourcesJob [id=5, machineTypeId=0,
		// machineTypeName=null, ...". A field added to the class will not appear here unless it is
		// added to this expression.
		return "BbsResourcesJob [id=" + id + ", machineTypeId=" + machineTypeId + ", machineTypeName="
				+ machineTypeName + ", jobTypeId=" + jobTypeId + ", jobTypeName=" + jobTypeName + ", isQiuzhi="
				+ isQiuzhi + ", areaId=" + areaId + ", areaLongitude=" + areaLongitude + ", areaLatitude="
				+ areaLatitude + ", areaAddress=" + areaAddress + ", areaName=" + areaName + ", areaFullName="
				+ areaFullName + ", linkName=" + linkName + ", tel=" + tel + ", sumarry=" + sumarry + ", pepleCount="
				+ pepleCount + ", viewCount=" + viewCount + ", replyCount=" + replyCount + ", shareCount=" + shareCount
				+ ", likeCount=" + likeCount + ", joinCount=" + joinCount + ", favoriteCount=" + favoriteCount
				+ ", isShow=" + isShow + ", isTop=" + isTop + ", telNo=" + telNo + ", isAudit=" + isAudit
				+ ", deviceId=" + deviceId + ", deviceNo=" + deviceNo + ", longitude=" + longitude + ", latitude="
				+ latitude + ", address=" + address + ", addIp=" + addIp + ", createDate=" + createDate
				+ ", createUserId=" + createUserId + ", createUserName=" + createUserName + ", createUserFace="
				+ createUserFace + ", createUserPhone=" + createUserPhone + ", lastModifyDate=" + lastModifyDate
				+ ", lastModifyUserId=" + lastModifyUserId + ", uuid=" + uuid + ", totalCount=" + totalCount
				+ ", distance=" + distance + ", isFavorite=" + isFavorite + ", isLike=" + isLike + ", isFriend="
				+ isFriend + ", img=" + img + ", ageId=" + ageId + ", ageName=" + ageName + ", validityId="
				+ validityId + ", validityName=" + validityName + ", salaryId=" + salaryId + ", salaryName="
				+ salaryName + ", companyName=" + companyName + ", title=" + title + ", fourmId=" + fourmId
				+ ", fourmName=" + fourmName + ", secondFourmId=" + secondFourmId + ", secondFourmName="
				+ secondFourmName + ", publicAccountId=" + publicAccountId + "]";
	}
	
}
