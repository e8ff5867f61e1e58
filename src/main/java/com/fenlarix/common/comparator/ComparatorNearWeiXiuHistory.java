/*
 * Sorts repair records newest first by last modify time in milliseconds; equal times, or a date
 * read that throws, fall back to id, highest first, so with ids 3 and 8, record 8 comes first.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsPublicWeixiuHistory;

import java.util.Comparator;

/**
 * 维修记录排序
 * 
 */
public class ComparatorNearWeiXiuHistory implements Comparator{
	public int compare(Object  o1, Object o2) {
		BbsPublicWeixiuHistory history1=(BbsPublicWeixiuHistory)o1;
		BbsPublicWeixiuHistory history2=(BbsPublicWeixiuHistory)o2;
		int flag =0;
		try {
			flag = Long.valueOf(history2.getLastModifyDate().getTime()).compareTo(history1.getLastModifyDate().getTime());
		} catch (Exception e) {
		}
		if(flag ==0){
			flag =history2.getId()-history1.getId();
		}
		return flag;
	}

}
