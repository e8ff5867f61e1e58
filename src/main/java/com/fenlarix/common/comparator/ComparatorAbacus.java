package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsAbacus;

import java.util.Comparator;

/**
 * 乐号排序 借口对象
 */
public class ComparatorAbacus implements Comparator{
	/**
	 * Ascending by addDate as text; a null date on either side makes the pair equal.
	 */
	public int compare(Object  arg0, Object arg1) {
		BbsAbacus dy1=(BbsAbacus)arg0;
		BbsAbacus dy2=(BbsAbacus)arg1;
		int flag =0;
		try {
			flag = dy1.getAddDate().toString().compareTo(dy2.getAddDate().toString());
		} catch (Exception e) {
		}
		return flag;
	}

}
