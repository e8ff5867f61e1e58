package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BabyGrowLine;

import java.util.Comparator;

/**
 * 宝宝成长排序 借口对象
 * 
 */
public class ComparatorBaby implements Comparator{
	/**
	 * Descending by id, so the entry with id 5 sorts before the one with id 3.
	 */
	public int compare(Object  arg0, Object arg1) {
		BabyGrowLine dy1=(BabyGrowLine)arg0;
		BabyGrowLine dy2=(BabyGrowLine)arg1;
		int flag =0;
		if(flag ==0){	
			try {
				flag =dy2.getId()-dy1.getId();
			} catch (Exception e) {
				if(flag ==0 ){
					flag =dy2.getId()-dy1.getId();
				}
			}
		}
		return flag;
	}

}
