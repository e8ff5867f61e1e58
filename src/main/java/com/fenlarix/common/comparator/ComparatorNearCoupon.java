/*
 * Sorts coupons newest first by creation date compared as text; only when reading a date throws
 * does it fall back to id, highest first, with the id difference cast to int.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsQuantity;

import java.util.Comparator;

/**
 * 优惠券 按创建时间排序
 */
public class ComparatorNearCoupon implements Comparator{
	public int compare(Object  o1, Object o2) {
		BbsQuantity quantity1=(BbsQuantity)o1;
		BbsQuantity quantity2=(BbsQuantity)o2;
		int flag =0;
		try {
			String createDate1=quantity1.getCreateDate().toString();
			String createDate2=quantity2.getCreateDate().toString();
			flag = createDate2.compareTo(createDate1);
		} catch (Exception e) {
			if(flag==0){
				flag =(int)(quantity2.getId()-quantity1.getId());
			}
		}
		return flag;
	}

}
