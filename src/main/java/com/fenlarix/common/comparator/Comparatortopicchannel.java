package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsTopicChannel;

import java.util.Comparator;

/** 
 * 话题位置排序 借口对象
 */
public class Comparatortopicchannel implements Comparator{
	/**
	 * Ascending by orderno; descending id is consulted only when reading orderno throws.
	 */
	public int compare(Object  arg0, Object arg1) {
		WcmCmsTopicChannel dy1=(WcmCmsTopicChannel)arg0;
		WcmCmsTopicChannel dy2=(WcmCmsTopicChannel)arg1;
		int flag =0;
		if(flag ==0){	
			try {
				flag =dy1.getOrderno()-dy2.getOrderno();
			} catch (Exception e) {
				if(flag ==0){
					flag =dy2.getId()-dy1.getId();
				}
			}
		}
		return flag;
	}

}
