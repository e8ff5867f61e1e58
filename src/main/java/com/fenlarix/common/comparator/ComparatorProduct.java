package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsProduct;

import java.util.Comparator;

/**
 * 排序 借口对象
 */
public class ComparatorProduct implements Comparator{
	/**
	 * Larger brandId first; a failed read counts as a tie.
	 */
	public int compare(Object  arg0, Object arg1) {
		WcmCmsProduct dy1=(WcmCmsProduct)arg0;
		WcmCmsProduct dy2=(WcmCmsProduct)arg1;
		int flag =0;
		if(flag ==0){	
			try {
				flag =dy2.getBrandId()-dy1.getBrandId();
			} catch (Exception e) {
			}
		}
		return flag;
	}

}
