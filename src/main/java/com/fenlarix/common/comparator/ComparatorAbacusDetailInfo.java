package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsAbacusDetails;

import java.util.Comparator;

/**
 * 乐号排序 借口对象
 */
public class ComparatorAbacusDetailInfo implements Comparator{
	/**
	 * Newest createDate first, compared as text; a null date on either side makes the pair equal.
	 */
	public int compare(Object  arg0, Object arg1) {
		BbsAbacusDetails dy1=(BbsAbacusDetails)arg0;
		BbsAbacusDetails dy2=(BbsAbacusDetails)arg1;
		int flag =0;
		try {
			flag=dy2.getCreateDate().toString().compareTo(dy1.getCreateDate().toString());
		} catch (Exception e) {
		}
		return flag;
	}

}
