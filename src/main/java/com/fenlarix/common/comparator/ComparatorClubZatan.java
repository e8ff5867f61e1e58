package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsTopic;

import java.util.Comparator;

/**
 * 俱乐部 闲扯 排序 借口对象
 */
public class ComparatorClubZatan implements Comparator{
	/**
	 * Larger isTop first, then newest addDate as text, then larger id; a null date skips to the
	 * id.
	 */
	public int compare(Object  arg0, Object arg1) {
		WcmCmsTopic dy1=(WcmCmsTopic)arg0;
		WcmCmsTopic dy2=(WcmCmsTopic)arg1;
		int flag =0;
		if(flag ==0){
			flag =dy2.getIsTop()-dy1.getIsTop();
		}
		if(flag ==0){	
			try {
				flag = dy2.getAddDate().toString().compareTo(dy1.getAddDate().toString());
			} catch (Exception e) {
			}
		}
		if(flag ==0 ){
			flag =dy2.getId()-dy1.getId();
		}
		return flag;
	}

}
