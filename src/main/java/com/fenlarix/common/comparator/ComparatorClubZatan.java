/*
 * Sorts topics with the larger isTop value first, then newest first by add date compared as text,
 * then by id, highest first; a date read that throws skips to the id step.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsTopic;

import java.util.Comparator;

/**
 * 俱乐部 闲扯 排序 借口对象
 */
public class ComparatorClubZatan implements Comparator{
	public int compare(Object  o1, Object o2) {
		WcmCmsTopic topic1=(WcmCmsTopic)o1;
		WcmCmsTopic topic2=(WcmCmsTopic)o2;
		int flag =0;
		if(flag ==0){
			flag =topic2.getIsTop()-topic1.getIsTop();
		}
		if(flag ==0){	
			try {
				flag = topic2.getAddDate().toString().compareTo(topic1.getAddDate().toString());
			} catch (Exception e) {
			}
		}
		if(flag ==0 ){
			flag =topic2.getId()-topic1.getId();
		}
		return flag;
	}

}
