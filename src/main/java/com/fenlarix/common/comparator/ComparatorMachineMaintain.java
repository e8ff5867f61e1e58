package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsPublicMachineMaintain;

import java.util.Comparator;

/**
 * 保养事项 排序 借口对象
 */
public class ComparatorMachineMaintain implements Comparator{
	/**
	 * Ascending by the numeric maintainName: 2 sorts before 5.
	 */
	public int compare(Object  arg0, Object arg1) {
		BbsPublicMachineMaintain dy1=(BbsPublicMachineMaintain)arg0;
		BbsPublicMachineMaintain dy2=(BbsPublicMachineMaintain)arg1;
		return dy1.getMaintainName()-dy2.getMaintainName();
	}
}
