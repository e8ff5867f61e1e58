/*
 * Orders BbsAds ascending by send time, then by id when times are equal.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsAds;

import java.util.Comparator;

/**
 * 广告消息 排序 借口对象：按发送时间升序，最新的在最后；时间相同按id
 */
public class ComparatorAds implements Comparator{
	public int compare(Object  o1, Object o2) {
		BbsAds ad1=(BbsAds)o1;
		BbsAds ad2=(BbsAds)o2;
		// 没有时间的算最早
		long time1 =ad1.getSendDate()==null?0:ad1.getSendDate().getTime();
		long time2 =ad2.getSendDate()==null?0:ad2.getSendDate().getTime();
		int flag =Long.valueOf(time1).compareTo(time2);
		if(flag ==0){
			// Equal times fall back to id: ids 7 and 3 give 4, so id 3 sorts first.
			flag =ad1.getId()-ad2.getId();
		}
		return flag;
	}

}
