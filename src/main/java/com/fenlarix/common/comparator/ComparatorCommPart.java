package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsPartCat;

import java.util.Comparator;

/**
 * 零件分类 排序 借口对象
 * 
 */
public class ComparatorCommPart implements Comparator{
	/**
	 * Ascending by category id: id 2 sorts before id 9.
	 */
	public int compare(Object  arg0, Object arg1) {
		WcmCmsPartCat dy1=(WcmCmsPartCat)arg0;
		WcmCmsPartCat dy2=(WcmCmsPartCat)arg1;
		int flag =0;
		flag =dy1.getId()-dy2.getId();
		if(flag ==0 ){
			flag =dy1.getId()-dy2.getId();
		}
		return flag;
	}

}
