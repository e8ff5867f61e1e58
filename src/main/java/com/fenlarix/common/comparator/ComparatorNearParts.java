package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsPart;

import java.util.Comparator;

/**
 * 商城 配件 排序 借口对象
 * 
 */
public class ComparatorNearParts<T> implements Comparator<T>{
	/**
	 * Newest updateDate first, compared as text; descending id is used only when reading a date
	 * throws.
	 */
	@SuppressWarnings("unchecked")
	public int compare(Object  arg0, Object arg1) {
		WcmCmsPart dy1=(WcmCmsPart)arg0;
		WcmCmsPart dy2=(WcmCmsPart)arg1;
		int flag =0;
		if(flag ==0){
			try {
				String srderdate1=dy1.getUpdateDate().toString();
				String srderdate2=dy2.getUpdateDate().toString();
				flag = srderdate2.compareTo(srderdate1);
			} catch (Exception e) {
				if(flag ==0 ){
					flag = dy2.getId()-dy1.getId();
				}
			}
		}
		return flag;
	}

}
