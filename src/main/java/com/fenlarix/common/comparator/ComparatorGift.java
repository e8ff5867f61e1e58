/*
 * Sorts gifts by redeem score, lowest first; only when reading the scores throws does it order by
 * id, highest first, so equal scores stay tied.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.ViWcmCmsGift;

import java.util.Comparator;

/**
 * 商城 礼物 排序 借口对象
 */
public class ComparatorGift implements Comparator{
	public int compare(Object  o1, Object o2) {
		ViWcmCmsGift gift1=(ViWcmCmsGift)o1;
		ViWcmCmsGift gift2=(ViWcmCmsGift)o2;
		int flag =0;
		if(flag ==0){	
			try {
				flag =gift1.getRedeemScore()-gift2.getRedeemScore();
			} catch (Exception e) {
				if(flag ==0 ){
					flag =gift2.getId()-gift1.getId();
				}
			}
		}
		return flag;
	}

}
