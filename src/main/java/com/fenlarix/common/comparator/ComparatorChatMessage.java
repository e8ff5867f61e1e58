/*
 * Orders chat messages oldest first by update time, converted to a timestamp and compared in
 * milliseconds; a failed conversion is printed and treated as a tie.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsMemberMessage;
import com.fenlarix.platform.tools.JEREHCommDateTools;

import java.util.Comparator;
import java.util.Date;

/**
 * 俱乐部 聊天消息记录  排序 借口对象
 * 
 */
public class ComparatorChatMessage implements Comparator{
	@SuppressWarnings("unchecked")
	public int compare(Object  o1, Object o2) {
		WcmCmsMemberMessage message1=(WcmCmsMemberMessage)o1;
		WcmCmsMemberMessage message2=(WcmCmsMemberMessage)o2;
		int flag =0;
		if(flag ==0){	
			try {
				Date date1 = JEREHCommDateTools.convertDateToTimestamp(message1.getUpdateDate());
				Date date2 = JEREHCommDateTools.convertDateToTimestamp(message2.getUpdateDate());
				flag = Long.valueOf(date1.getTime()).compareTo(date2.getTime());
			} catch (Exception e) {
				e.printStackTrace();
				flag = 0;
			}
		}
		if(flag ==0){	
			try {
				// Ties compare ids as text, so id 10 sorts before id 9; if this throws, the first
				// message is placed before the second.
				flag = message1.getId().toString().compareTo(message2.getId().toString()) ;
			} catch (Exception e) {
				e.printStackTrace();
				flag = -1;
			}
		}
		return flag;
	}

}
