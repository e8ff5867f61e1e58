/*
 * Sorts topic channels by order number, lowest first; only when reading the order numbers throws
 * does it fall back to id, highest first.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsTopicChannel;

import java.util.Comparator;

/** 
 * 话题位置排序 借口对象
 */
public class Comparatortopicchannel implements Comparator{
	public int compare(Object  o1, Object o2) {
		WcmCmsTopicChannel channel1=(WcmCmsTopicChannel)o1;
		WcmCmsTopicChannel channel2=(WcmCmsTopicChannel)o2;
		int flag =0;
		if(flag ==0){	
			try {
				flag =channel1.getOrderno()-channel2.getOrderno();
			} catch (Exception e) {
				if(flag ==0){
					flag =channel2.getId()-channel1.getId();
				}
			}
		}
		return flag;
	}

}
