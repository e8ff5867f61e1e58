package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsQuantity;

import java.util.Comparator;

/**
 * 优惠券 按创建时间排序
 */
public class ComparatorNearCoupon implements Comparator{
	/**
	 * Newest createDate first, compared as text; the id decides only when reading a date throws.
	 */
	public int compare(Object  arg0, Object arg1) {
		BbsQuantity dy1=(BbsQuantity)arg0;
		BbsQuantity dy2=(BbsQuantity)arg1;
		int flag =0;
		try {
			String createDate1=dy1.getCreateDate().toString();
			String createDate2=dy2.getCreateDate().toString();
			flag = createDate2.compareTo(createDate1);
		} catch (Exception e) {
			if(flag==0){
				flag =(int)(dy2.getId()-dy1.getId());
			}
		}
		return flag;
	}

}
