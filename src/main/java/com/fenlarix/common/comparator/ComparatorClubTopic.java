/*
 * Sorts topics by id, lowest first, as first id minus second; for example, ids 4 and 9 give -5, so
 * topic 4 comes first.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsTopic;

import java.util.Comparator;

/**
 * 俱乐部 话题排序 借口对象
 */
public class ComparatorClubTopic implements Comparator{
	public int compare(Object  o1, Object o2) {
		WcmCmsTopic topic1=(WcmCmsTopic)o1;
		WcmCmsTopic topic2=(WcmCmsTopic)o2;
		int flag =0;
		try {
			flag =topic1.getId()-topic2.getId();
		} catch (Exception e) {
		}
		if(flag ==0 ){
			flag =topic1.getId()-topic2.getId();
		}
		return flag;
	}

}
