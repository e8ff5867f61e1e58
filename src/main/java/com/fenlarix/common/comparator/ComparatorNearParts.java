/*
 * Sorts parts newest first by update date compared as text, second against first; only when
 * reading either date throws, such as on a null date, does it order by id, highest first.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsPart;

import java.util.Comparator;

/**
 * 商城 配件 排序 借口对象
 * 
 */
public class ComparatorNearParts<T> implements Comparator<T>{
	@SuppressWarnings("unchecked")
	public int compare(Object  o1, Object o2) {
		WcmCmsPart part1=(WcmCmsPart)o1;
		WcmCmsPart part2=(WcmCmsPart)o2;
		int flag =0;
		if(flag ==0){
			try {
				String updateDate1=part1.getUpdateDate().toString();
				String updateDate2=part2.getUpdateDate().toString();
				flag = updateDate2.compareTo(updateDate1);
			} catch (Exception e) {
				if(flag ==0 ){
					flag = part2.getId()-part1.getId();
				}
			}
		}
		return flag;
	}

}
