/*
 * Holds a member's account and profile: login name and password, identifiers, contact details,
 * location ids, birthdays, current points, last check-in time and two state flags. Each value sits
 * in a public field with a matching getter and setter that add no checks or conversions, so the
 * object only carries data between whatever loads and shows members. Birthdays are kept as free
 * text while the last check-in moment is a Timestamp, so the two kinds of date need different
 * handling.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 会员实体
 *
 */

public class ViWcmCommonMember implements Serializable {

	/**
	 * Fixed so that serialized members stay readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键值
	 */
	public int id;

	/**
	 * 用户名
	 */
	public String usern;

	/**
	 * 密码
	 */
	public String password;

	/**
	 * 标识UUID
	 */
	public String uuid;

	/**
	 * 真实姓名
	 */
	public String realName;

	/**
	 * 性别
	 */
	public int sex;

	/**
	 * 电话
	 */
	public String phone;

	/**
	 * 邮箱
	 */
	public String email;

	/**
	 * QQ
	 */
	public String qq;

	/**
	 * 头像
	 */
	public String headImg;

	/**
	 * 简介
	 */
	public String intro;

	/**
	 * 区域ID
	 */
	public int areaId;

	/**
	 * 城市ID
	 */
	public int cityId;

	/**
	 * 生日
	 */
	public String birthday;

	/**
	 * 宝宝生日
	 */
	public String babyBirthday;

	/**
	 * 当前积分
	 */
	public int nowScore;

	/**
	 * 最后签到日期
	 */
	public Timestamp lastRegistrationDate;

	/**
	 * 是否临时用户
	 */
	public boolean temp;

	/**
	 * 是否已退出
	 */
	public boolean quit;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsern() {
		return usern;
	}

	public void setUsern(String usern) {
		this.usern = usern;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * Sex is an int with no range check, and no values for it are defined here.
	 */
	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBabyBirthday() {
		return babyBirthday;
	}

	public void setBabyBirthday(String babyBirthday) {
		this.babyBirthday = babyBirthday;
	}

	/**
	 * Points are an int, so a total pushed past 2147483647 by unchecked addition wraps to a
	 * negative number.
	 */
	public int getNowScore() {
		return nowScore;
	}

	public void setNowScore(int nowScore) {
		this.nowScore = nowScore;
	}

	public Timestamp getLastRegistrationDate() {
		return lastRegistrationDate;
	}

	public void setLastRegistrationDate(Timestamp lastRegistrationDate) {
		this.lastRegistrationDate = lastRegistrationDate;
	}

	/**
	 * Boolean getters use the is prefix, so bean tools see properties named temp and quit; both
	 * start false.
	 */
	public boolean isTemp() {
		return temp;
	}

	public void setTemp(boolean temp) {
		this.temp = temp;
	}

	public boolean isQuit() {
		return quit;
	}

	public void setQuit(boolean quit) {
		this.quit = quit;
	}
}
