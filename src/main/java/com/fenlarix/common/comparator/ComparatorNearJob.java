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
	public int compare(Object  o1, Object o2) {
		BbsResourcesJob job1=(BbsResourcesJob)o1;
		BbsResourcesJob job2=(BbsResourcesJob)o2;
		int flag =Double.compare(job1.getDistance(),job2.getDistance());
		if(flag==0){	
			try {
				String createDate1=job1.getCreateDate().toString();
				String createDate2=job2.getCreateDate().toString();
				flag = createDate2.compareTo(createDate1);
			} catch (Exception e) {
				if(flag==0){
					flag =job2.getId()-job1.getId();
				}
			}
		}
		return flag;
	}

}
