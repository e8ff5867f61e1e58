package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsSignIn;

import java.util.Comparator;

/**
 * 排序 借口对象
 */
public class ComparatorSignInfo<T> implements Comparator<T>{
	/**
	 * Descending by id: id 9 sorts before id 2.
	 */
	@SuppressWarnings("unchecked")
	public int compare(Object  arg0, Object arg1) {
		WcmCmsSignIn dy1=(WcmCmsSignIn)arg0;
		WcmCmsSignIn dy2=(WcmCmsSignIn)arg1;
		int flag =0;
		if(flag==0){
			flag =dy2.getId()-dy1.getId();
		}	
		return flag;
	}
}
