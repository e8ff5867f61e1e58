package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.ViWcmCmsGift;

import java.util.Comparator;

/**
 * 商城 礼物 排序 借口对象
 */
public class ComparatorGift implements Comparator{
	/**
	 * Ascending by redeem score; the id is read only when reading a score throws.
	 */
	public int compare(Object  arg0, Object arg1) {
		ViWcmCmsGift dy1=(ViWcmCmsGift)arg0;
		ViWcmCmsGift dy2=(ViWcmCmsGift)arg1;
		int flag =0;
		if(flag ==0){	
			try {
				flag =dy1.getRedeemScore()-dy2.getRedeemScore();
			} catch (Exception e) {
				if(flag ==0 ){
					flag =dy2.getId()-dy1.getId();
				}
			}
		}
		return flag;
	}

}
