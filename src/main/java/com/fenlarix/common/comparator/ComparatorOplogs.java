/*
 * Sorts topic comments by id, highest first, as second id minus first; if reading an id throws,
 * the pair counts as equal.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsTopicComment;

import java.util.Comparator;

/**
 * 用户评论 排序 借口对象
 */
public class ComparatorOplogs implements Comparator{
	public int compare(Object  o1, Object o2) {
		WcmCmsTopicComment comment1=(WcmCmsTopicComment)o1;
		WcmCmsTopicComment comment2=(WcmCmsTopicComment)o2;
		int flag =0;
		if(flag ==0){	
			try {
				flag = comment2.getId()-comment1.getId();
			} catch (Exception e) {
			}
		}
		return flag;
	}

}
