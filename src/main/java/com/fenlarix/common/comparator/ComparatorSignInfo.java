/*
 * Sorts sign-in records by id, highest first, as second id minus first; for example, ids 5 and 9
 * give 4, so record 9 comes first.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsSignIn;

import java.util.Comparator;

/**
 * 排序 借口对象
 */
public class ComparatorSignInfo<T> implements Comparator<T>{
	@SuppressWarnings("unchecked")
	public int compare(Object  o1, Object o2) {
		WcmCmsSignIn signIn1=(WcmCmsSignIn)o1;
		WcmCmsSignIn signIn2=(WcmCmsSignIn)o2;
		int flag =0;
		if(flag==0){
			flag =signIn2.getId()-signIn1.getId();
		}	
		return flag;
	}
}
