/*
 * Sorts part categories by id, lowest first, as first id minus second; for example, ids 12 and 5
 * give 7, so category 5 comes first.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsPartCat;

import java.util.Comparator;

/**
 * 零件分类 排序 借口对象
 * 
 */
public class ComparatorCommPart implements Comparator{
	public int compare(Object  o1, Object o2) {
		WcmCmsPartCat cat1=(WcmCmsPartCat)o1;
		WcmCmsPartCat cat2=(WcmCmsPartCat)o2;
		int flag =0;
		flag =cat1.getId()-cat2.getId();
		if(flag ==0 ){
			flag =cat1.getId()-cat2.getId();
		}
		return flag;
	}

}
