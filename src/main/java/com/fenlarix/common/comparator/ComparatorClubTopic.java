package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsTopic;

import java.util.Comparator;

/**
 * 俱乐部 话题排序 借口对象
 */
public class ComparatorClubTopic implements Comparator{
	/**
	 * Ascending by id: topic id 3 sorts before topic id 7.
	 */
	public int compare(Object  arg0, Object arg1) {
		WcmCmsTopic dy1=(WcmCmsTopic)arg0;
		WcmCmsTopic dy2=(WcmCmsTopic)arg1;
		int flag =0;
		try {
			flag =dy1.getId()-dy2.getId();
		} catch (Exception e) {
		}
		if(flag ==0 ){
			flag =dy1.getId()-dy2.getId();
		}
		return flag;
	}

}
