/*
 * Sorts user machines newest first by last modify date compared as text, then by id, highest
 * first; nothing here catches exceptions, so a null date throws out of compare.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsPublicUserMachine;

import java.util.Comparator;

/**
 * 我的机器 排序 借口对象
 */
public class ComparatorMachine implements Comparator{
	public int compare(Object  o1, Object o2) {
		BbsPublicUserMachine machine1=(BbsPublicUserMachine)o1;
		BbsPublicUserMachine machine2=(BbsPublicUserMachine)o2;
		int flag =0;
		if(flag ==0){	
			flag = machine2.getLastModifyDate().toString().compareTo(machine1.getLastModifyDate().toString());
			if(flag ==0 ){
				flag =machine2.getId()-machine1.getId();
			}
		}
		return flag;
	}

}
