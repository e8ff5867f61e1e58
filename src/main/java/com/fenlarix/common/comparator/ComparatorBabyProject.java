/*
 * Sorts baby projects by end month, largest first. Only when reading the end months throws does it
 * fall back to id, largest first, so equal end months otherwise stay tied.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCommonBabyProject;

import java.util.Comparator;

/**
 * 宝宝成长排序 借口对象
 * 
 */
public class ComparatorBabyProject implements Comparator{
	public int compare(Object  o1, Object o2) {
		WcmCommonBabyProject project1=(WcmCommonBabyProject)o1;
		WcmCommonBabyProject project2=(WcmCommonBabyProject)o2;
		int flag =0;
		if(flag ==0){	
			try {
				flag =project2.getEndMon()-project1.getEndMon();
			} catch (Exception e) {
				if(flag ==0 ){
					flag =project2.getId()-project1.getId();
				}
			}
		}
		return flag;
	}

}
