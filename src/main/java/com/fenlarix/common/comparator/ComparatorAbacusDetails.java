/*
 * Sorts BbsAbacusDetails by add date, ascending, using the date's own compareTo; if the first date
 * is null or the call throws, the pair is treated as equal.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsAbacusDetails;

import java.util.Comparator;

/**
 * 乐号排序 借口对象
 * 
 */
public class ComparatorAbacusDetails implements Comparator{
	public int compare(Object  o1, Object o2) {
		BbsAbacusDetails details1=(BbsAbacusDetails)o1;
		BbsAbacusDetails details2=(BbsAbacusDetails)o2;
		int flag =0;
		try {
			flag = details1.getAddDate().compareTo(details2.getAddDate());
		} catch (Exception e) {
		}
		return flag;
	}
}
