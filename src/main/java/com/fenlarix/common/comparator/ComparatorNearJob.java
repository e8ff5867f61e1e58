package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsResourcesJob;

import java.util.Comparator;

/**
 * 附近招聘 排序 借口对象
 * 
 */
public class ComparatorNearJob<T> implements Comparator<T>{
	/**
	 * Nearest first by distance. On a tie, newest createDate as text;
	 * the id only when a date read throws.
	 */
	@SuppressWarnings("unchecked")
	public int compare(Object  arg0, Object arg1) {
		BbsResourcesJob dy1=(BbsResourcesJob)arg0;
		BbsResourcesJob dy2=(BbsResourcesJob)arg1;
		int flag =Double.compare(dy1.getDistance(),dy2.getDistance());
		if(flag==0){	
			try {
				String createDate1=dy1.getCreateDate().toString();
				String createDate2=dy2.getCreateDate().toString();
				flag = createDate2.compareTo(createDate1);
			} catch (Exception e) {
				if(flag==0){
					flag =dy2.getId()-dy1.getId();
				}
			}
		}
		return flag;
	}

}
