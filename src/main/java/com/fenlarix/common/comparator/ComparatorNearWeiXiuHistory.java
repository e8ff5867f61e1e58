package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsPublicWeixiuHistory;

import java.util.Comparator;

/**
 * 维修记录排序
 * 
 */
public class ComparatorNearWeiXiuHistory implements Comparator{
	/**
	 * Newest lastModifyDate first by epoch millis, then larger id; a null date falls through to
	 * the id.
	 */
	public int compare(Object  arg0, Object arg1) {
		BbsPublicWeixiuHistory dy1=(BbsPublicWeixiuHistory)arg0;
		BbsPublicWeixiuHistory dy2=(BbsPublicWeixiuHistory)arg1;
		int flag =0;
		try {
			flag = Long.valueOf(dy2.getLastModifyDate().getTime()).compareTo(dy1.getLastModifyDate().getTime());
		} catch (Exception e) {
		}
		if(flag ==0){
			flag =dy2.getId()-dy1.getId();
		}
		return flag;
	}

}
