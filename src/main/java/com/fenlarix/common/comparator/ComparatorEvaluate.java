/*
 * Sorts shop member comments by id, highest first; the type parameter is ignored, so each argument
 * is cast to WcmEshopMemberComment and any other type throws ClassCastException.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmEshopMemberComment;

import java.util.Comparator;

/**
 * 商城 评论 排序 借口对象
 */
public class ComparatorEvaluate<T> implements Comparator<T>{
	@SuppressWarnings("unchecked")
	public int compare(Object  o1, Object o2) {
		WcmEshopMemberComment comment1=(WcmEshopMemberComment)o1;
		WcmEshopMemberComment comment2=(WcmEshopMemberComment)o2;
		int flag =0;
		if(flag ==0){
			flag =comment2.getId()-comment1.getId();
		}	
		return flag;
	}
}
