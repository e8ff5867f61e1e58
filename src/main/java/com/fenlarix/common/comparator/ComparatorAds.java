package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsAds;

import java.util.Comparator;

/**
 * 广告消息 排序 借口对象：按发送时间升序，最新的在最后；时间相同按id
 */
public class ComparatorAds implements Comparator{
	public int compare(Object  arg0, Object arg1) {
		BbsAds dy1=(BbsAds)arg0;
		BbsAds dy2=(BbsAds)arg1;
		// 没有时间的算最早
		long time1 =dy1.getSendDate()==null?0:dy1.getSendDate().getTime();
		long time2 =dy2.getSendDate()==null?0:dy2.getSendDate().getTime();
		int flag =Long.valueOf(time1).compareTo(time2);
		if(flag ==0){
			flag =dy1.getId()-dy2.getId();
		}
		return flag;
	}

}
