/*
 * Groups products by brand id, highest first, as second brand id minus first; if reading a brand
 * id throws, the pair counts as equal.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsProduct;

import java.util.Comparator;

/**
 * 排序 借口对象
 */
public class ComparatorProduct implements Comparator{
	public int compare(Object  o1, Object o2) {
		WcmCmsProduct product1=(WcmCmsProduct)o1;
		WcmCmsProduct product2=(WcmCmsProduct)o2;
		int flag =0;
		if(flag ==0){	
			try {
				flag =product2.getBrandId()-product1.getBrandId();
			} catch (Exception e) {
			}
		}
		return flag;
	}

}
