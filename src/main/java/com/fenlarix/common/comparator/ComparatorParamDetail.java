/*
 * Sorts parameter details by order number, lowest first, as first minus second; for example, order
 * numbers 2 and 6 give -4, so the detail numbered 2 comes first.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCommonWebsiteParamDetail;

import java.util.Comparator;

/**
 * 车辆信息排序
 */
public class ComparatorParamDetail implements Comparator{
	public int compare(Object  o1, Object o2) {
		WcmCommonWebsiteParamDetail detail1=(WcmCommonWebsiteParamDetail)o1;
		WcmCommonWebsiteParamDetail detail2=(WcmCommonWebsiteParamDetail)o2;
		int flag =0;
		if(flag ==0){
			try {
				flag = detail1.getOrderno()-detail2.getOrderno();
			} catch (Exception e) {
				if(flag ==0){
					flag = detail2.getOrderno()-detail1.getOrderno();
				}
			}
		}
		return flag;
	}

}
