/*
 * Orders maintenance items by maintain name as first minus second, so smaller values come first;
 * for example, 2 and 5 give -3.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsPublicMachineMaintain;

import java.util.Comparator;

/**
 * 保养事项 排序 借口对象
 */
public class ComparatorMachineMaintain implements Comparator{
	public int compare(Object  o1, Object o2) {
		BbsPublicMachineMaintain maintain1=(BbsPublicMachineMaintain)o1;
		BbsPublicMachineMaintain maintain2=(BbsPublicMachineMaintain)o2;
		return maintain1.getMaintainName()-maintain2.getMaintainName();
	}
}
