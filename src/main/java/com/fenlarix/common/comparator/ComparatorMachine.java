package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsPublicUserMachine;

import java.util.Comparator;

/**
 * 我的机器 排序 借口对象
 */
public class ComparatorMachine implements Comparator{
	/**
	 * Newest lastModifyDate as text first, then larger id; there is no catch, so a null date
	 * throws out of the sort.
	 */
	public int compare(Object  arg0, Object arg1) {
		BbsPublicUserMachine dy1=(BbsPublicUserMachine)arg0;
		BbsPublicUserMachine dy2=(BbsPublicUserMachine)arg1;
		int flag =0;
		if(flag ==0){	
			flag = dy2.getLastModifyDate().toString().compareTo(dy1.getLastModifyDate().toString());
			if(flag ==0 ){
				flag =dy2.getId()-dy1.getId();
			}
		}
		return flag;
	}

}
