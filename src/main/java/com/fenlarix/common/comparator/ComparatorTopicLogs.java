package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsTopicLogs;

import java.util.Comparator;

/**
 * 话题评论排序 借口对象
 */
public class ComparatorTopicLogs implements Comparator{
	/**
	 * Descending by id: log id 9 sorts before id 2.
	 */
	public int compare(Object  arg0, Object arg1) {
		WcmCmsTopicLogs dy1=(WcmCmsTopicLogs)arg0;
		WcmCmsTopicLogs dy2=(WcmCmsTopicLogs)arg1;
		int flag =0;
		flag =dy2.getId()-dy1.getId();
		if(flag ==0 ){
			flag =dy2.getId()-dy1.getId();
		}
		return flag;
	}

}
