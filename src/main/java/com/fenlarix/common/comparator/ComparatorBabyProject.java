package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCommonBabyProject;

import java.util.Comparator;

/**
 * 宝宝成长排序 借口对象
 * 
 */
public class ComparatorBabyProject implements Comparator{
	/**
	 * Descending by endMon; the id is read only when reading endMon throws, not on equal endMon.
	 */
	public int compare(Object  arg0, Object arg1) {
		WcmCommonBabyProject dy1=(WcmCommonBabyProject)arg0;
		WcmCommonBabyProject dy2=(WcmCommonBabyProject)arg1;
		int flag =0;
		if(flag ==0){	
			try {
				flag =dy2.getEndMon()-dy1.getEndMon();
			} catch (Exception e) {
				if(flag ==0 ){
					flag =dy2.getId()-dy1.getId();
				}
			}
		}
		return flag;
	}

}
