/*
 * Sorts entries newest first by creation date compared as text, then by id, highest first; nothing
 * is caught, so a null creation date throws out of compare.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsZhuFu;

import java.util.Comparator;

/**
 * 活动 排序 借口对象
 * 
 */
public class ComparatorZhuFu<T> implements Comparator<T>{
	@SuppressWarnings("unchecked")
	public int compare(Object  o1, Object o2) {
		BbsZhuFu zhuFu1=(BbsZhuFu)o1;
		BbsZhuFu zhuFu2=(BbsZhuFu)o2;
		int flag =0;
		if(flag ==0){	
			String createDate1=zhuFu1.getCreateDate().toString();
			String createDate2=zhuFu2.getCreateDate().toString();
			flag = createDate2.compareTo(createDate1);
			if(flag ==0 ){
				flag =zhuFu2.getId()-zhuFu1.getId();
			}	
		}
		
		return flag;
	}
}
