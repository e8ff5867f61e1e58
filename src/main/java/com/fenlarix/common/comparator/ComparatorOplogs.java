package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsTopicComment;

import java.util.Comparator;

/**
 * 用户评论 排序 借口对象
 */
public class ComparatorOplogs implements Comparator{
	/**
	 * Descending by id, so comment id 8 sorts before id 3.
	 */
	public int compare(Object  arg0, Object arg1) {
		WcmCmsTopicComment dy1=(WcmCmsTopicComment)arg0;
		WcmCmsTopicComment dy2=(WcmCmsTopicComment)arg1;
		int flag =0;
		if(flag ==0){	
			try {
				flag = dy2.getId()-dy1.getId();
			} catch (Exception e) {
			}
		}
		return flag;
	}

}
