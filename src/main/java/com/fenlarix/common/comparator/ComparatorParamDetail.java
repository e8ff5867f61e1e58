package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCommonWebsiteParamDetail;

import java.util.Comparator;

/**
 * 车辆信息排序
 */
public class ComparatorParamDetail implements Comparator{
	/**
	 * Ascending by orderno, so orderno 1 sorts before orderno 4.
	 */
	public int compare(Object  arg0, Object arg1) {
		WcmCommonWebsiteParamDetail dy1=(WcmCommonWebsiteParamDetail)arg0;
		WcmCommonWebsiteParamDetail dy2=(WcmCommonWebsiteParamDetail)arg1;
		int flag =0;
		if(flag ==0){
			try {
				flag = dy1.getOrderno()-dy2.getOrderno();
			} catch (Exception e) {
				if(flag ==0){
					flag = dy2.getOrderno()-dy1.getOrderno();
				}
			}
		}
		return flag;
	}

}
