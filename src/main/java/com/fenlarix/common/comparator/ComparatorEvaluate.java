package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmEshopMemberComment;

import java.util.Comparator;

/**
 * 商城 评论 排序 借口对象
 */
public class ComparatorEvaluate<T> implements Comparator<T>{
	/**
	 * Descending by id, so a comment with id 9 sorts before one with id 2.
	 */
	@SuppressWarnings("unchecked")
	public int compare(Object  arg0, Object arg1) {
		WcmEshopMemberComment dy1=(WcmEshopMemberComment)arg0;
		WcmEshopMemberComment dy2=(WcmEshopMemberComment)arg1;
		int flag =0;
		if(flag ==0){
			flag =dy2.getId()-dy1.getId();
		}	
		return flag;
	}
}
