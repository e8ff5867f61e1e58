package com.fenlarix.socket.object;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Service方式请求的数据实体：用户、设备、位置、分页，及备用字段
 */
public class SerializableValueObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private int userId;
	private int publicAccoubtId;
	private int deviceId;
	private String deviceNo;
	private String address;
	private double longitude;
	private double latitude;
	private String keyWord;
	private Timestamp lastUpdateDate;
	private int pageIndex;
	private int pageSize;
	private int redundancy1;
	private int redundancy2;
	private int redundancy4;
	private int redundancy5;
	private String redundancyStr1;
	private String redundancyStr2;
	private String redundancyStr3;
	private String redundancyStr4;
	private String redundancyStr6;
	private double redundancyDouble1;
	private double redundancyDouble2;
	private byte[] redundancyByte;
	private Object serialObject;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getPublicAccoubtId() {
		return publicAccoubtId;
	}

	public void setPublicAccoubtId(int publicAccoubtId) {
		this.publicAccoubtId = publicAccoubtId;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public Timestamp getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(Timestamp lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getRedundancy1() {
		return redundancy1;
	}

	public void setRedundancy1(int redundancy1) {
		this.redundancy1 = redundancy1;
	}

	public int getRedundancy2() {
		return redundancy2;
	}

	public void setRedundancy2(int redundancy2) {
		this.redundancy2 = redundancy2;
	}

	public int getRedundancy4() {
		return redundancy4;
	}

	public void setRedundancy4(int redundancy4) {
		this.redundancy4 = redundancy4;
	}

	public int getRedundancy5() {
		return redundancy5;
	}

	public void setRedundancy5(int redundancy5) {
		this.redundancy5 = redundancy5;
	}

	public String getRedundancyStr1() {
		return redundancyStr1;
	}

	public void setRedundancyStr1(String redundancyStr1) {
		this.redundancyStr1 = redundancyStr1;
	}

	public String getRedundancyStr2() {
		return redundancyStr2;
	}

	public void setRedundancyStr2(String redundancyStr2) {
		this.redundancyStr2 = redundancyStr2;
	}

	public String getRedundancyStr3() {
		return redundancyStr3;
	}

	public void setRedundancyStr3(String redundancyStr3) {
		this.redundancyStr3 = redundancyStr3;
	}

	public String getRedundancyStr4() {
		return redundancyStr4;
	}

	public void setRedundancyStr4(String redundancyStr4) {
		this.redundancyStr4 = redundancyStr4;
	}

	public String getRedundancyStr6() {
		return redundancyStr6;
	}

	public void setRedundancyStr6(String redundancyStr6) {
		this.redundancyStr6 = redundancyStr6;
	}

	public double getRedundancyDouble1() {
		return redundancyDouble1;
	}

	public void setRedundancyDouble1(double redundancyDouble1) {
		this.redundancyDouble1 = redundancyDouble1;
	}

	public double getRedundancyDouble2() {
		return redundancyDouble2;
	}

	public void setRedundancyDouble2(double redundancyDouble2) {
		this.redundancyDouble2 = redundancyDouble2;
	}

	public byte[] getRedundancyByte() {
		return redundancyByte;
	}

	public void setRedundancyByte(byte[] redundancyByte) {
		this.redundancyByte = redundancyByte;
	}

	public Object getSerialObject() {
		return serialObject;
	}

	public void setSerialObject(Object serialObject) {
		this.serialObject = serialObject;
	}
}
