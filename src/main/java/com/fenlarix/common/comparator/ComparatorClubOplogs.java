package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsTopicComment;

import java.util.Comparator;

/**
 * 俱乐部 话题评论 排序 借口对象
 */
public class ComparatorClubOplogs implements Comparator{
	/**
	 * Newest addDate first, then larger id first; a null date leaves the order to the id.
	 */
	public int compare(Object  arg0, Object arg1) {
		WcmCmsTopicComment dy1=(WcmCmsTopicComment)arg0;
		WcmCmsTopicComment dy2=(WcmCmsTopicComment)arg1;
		int flag =0;
		if(flag ==0){	
			try {
				flag = Long.valueOf(dy2.getAddDate().getTime()).compareTo(dy1.getAddDate().getTime());
			} catch (Exception e) {
			}
			if(flag ==0 ){
				flag =dy2.getId()-dy1.getId();
			}
		}
		return flag;
	}

}
