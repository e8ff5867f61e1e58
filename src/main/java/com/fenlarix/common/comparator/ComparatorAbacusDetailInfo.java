/*
 * Sorts BbsAbacusDetails newest first by comparing their creation dates as text, second against
 * first; any exception while reading a date, such as on a null date, leaves the pair equal.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsAbacusDetails;

import java.util.Comparator;

/**
 * 乐号排序 借口对象
 */
public class ComparatorAbacusDetailInfo implements Comparator{
	public int compare(Object  o1, Object o2) {
		BbsAbacusDetails details1=(BbsAbacusDetails)o1;
		BbsAbacusDetails details2=(BbsAbacusDetails)o2;
		int flag =0;
		try {
			flag=details2.getCreateDate().toString().compareTo(details1.getCreateDate().toString());
		} catch (Exception e) {
		}
		return flag;
	}

}
