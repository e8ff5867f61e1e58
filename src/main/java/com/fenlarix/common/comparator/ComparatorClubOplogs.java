/*
 * Sorts topic comments newest first by add time in milliseconds; when the times match or reading
 * them throws, it sorts by id, highest first.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsTopicComment;

import java.util.Comparator;

/**
 * 俱乐部 话题评论 排序 借口对象
 */
public class ComparatorClubOplogs implements Comparator{
	public int compare(Object  o1, Object o2) {
		WcmCmsTopicComment comment1=(WcmCmsTopicComment)o1;
		WcmCmsTopicComment comment2=(WcmCmsTopicComment)o2;
		int flag =0;
		if(flag ==0){	
			try {
				flag = Long.valueOf(comment2.getAddDate().getTime()).compareTo(comment1.getAddDate().getTime());
			} catch (Exception e) {
			}
			if(flag ==0 ){
				flag =comment2.getId()-comment1.getId();
			}
		}
		return flag;
	}

}
