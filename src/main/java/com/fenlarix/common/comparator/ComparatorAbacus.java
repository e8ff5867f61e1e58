/*
 * Orders BbsAbacus items by the text of their add dates, ascending; if reading either date throws,
 * as it does on a null date, the pair counts as equal.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsAbacus;

import java.util.Comparator;

/**
 * 乐号排序 借口对象
 */
public class ComparatorAbacus implements Comparator{
	public int compare(Object  o1, Object o2) {
		BbsAbacus abacus1=(BbsAbacus)o1;
		BbsAbacus abacus2=(BbsAbacus)o2;
		int flag =0;
		try {
			flag = abacus1.getAddDate().toString().compareTo(abacus2.getAddDate().toString());
		} catch (Exception e) {
		}
		return flag;
	}

}
