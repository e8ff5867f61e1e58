/*
 * Sorts BabyGrowLine entries by id, highest first, as second id minus first; for example, ids 3
 * and 7 give 7 - 3 = 4, so id 7 comes before id 3.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BabyGrowLine;

import java.util.Comparator;

/**
 * 宝宝成长排序 借口对象
 * 
 */
public class ComparatorBaby implements Comparator{
	public int compare(Object  o1, Object o2) {
		BabyGrowLine line1=(BabyGrowLine)o1;
		BabyGrowLine line2=(BabyGrowLine)o2;
		int flag =0;
		if(flag ==0){	
			try {
				flag =line2.getId()-line1.getId();
			} catch (Exception e) {
				if(flag ==0 ){
					flag =line2.getId()-line1.getId();
				}
			}
		}
		return flag;
	}

}
