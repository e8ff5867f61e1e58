package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsZhuFu;

import java.util.Comparator;

/**
 * 活动 排序 借口对象
 * 
 */
public class ComparatorZhuFu<T> implements Comparator<T>{
	/**
	 * Newest createDate first as text, then larger id; there is no catch, so a null date throws.
	 */
	@SuppressWarnings("unchecked")
	public int compare(Object  arg0, Object arg1) {
		BbsZhuFu dy1=(BbsZhuFu)arg0;
		BbsZhuFu dy2=(BbsZhuFu)arg1;
		int flag =0;
		if(flag ==0){	
			String createDate1=dy1.getCreateDate().toString();
			String createDate2=dy2.getCreateDate().toString();
			flag = createDate2.compareTo(createDate1);
			if(flag ==0 ){
				flag =dy2.getId()-dy1.getId();
			}	
		}
		
		return flag;
	}
}
