/*
 * Sorts topic log entries by id, highest first; for example, ids 20 and 31 give 31 - 20 = 11, so
 * entry 31 precedes entry 20.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsTopicLogs;

import java.util.Comparator;

/**
 * 话题评论排序 借口对象
 */
public class ComparatorTopicLogs implements Comparator{
	public int compare(Object  o1, Object o2) {
		WcmCmsTopicLogs log1=(WcmCmsTopicLogs)o1;
		WcmCmsTopicLogs log2=(WcmCmsTopicLogs)o2;
		int flag =0;
		flag =log2.getId()-log1.getId();
		if(flag ==0 ){
			flag =log2.getId()-log1.getId();
		}
		return flag;
	}

}
