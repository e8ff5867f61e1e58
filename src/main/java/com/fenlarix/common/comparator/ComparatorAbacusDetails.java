package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsAbacusDetails;

import java.util.Comparator;

/**
 * 乐号排序 借口对象
 * 
 */
public class ComparatorAbacusDetails implements Comparator{
	/**
	 * Ascending by addDate's own compareTo; a null date leaves the pair equal.
	 */
	public int compare(Object  arg0, Object arg1) {
		BbsAbacusDetails dy1=(BbsAbacusDetails)arg0;
		BbsAbacusDetails dy2=(BbsAbacusDetails)arg1;
		int flag =0;
		try {
			flag = dy1.getAddDate().compareTo(dy2.getAddDate());
		} catch (Exception e) {
		}
		return flag;
	}
}
