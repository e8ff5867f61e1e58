package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsNetwork;

import java.util.Comparator;

/**
 * 附近 搜索排序
 */
public class ComparatorNearSaleOutlets implements Comparator{
	/**
	 * Nearest first by distance. Ties go to newest addDate as text; the
	 * id only when a date read throws.
	 */
	public int compare(Object  arg0, Object arg1) {
		WcmCmsNetwork dy1=(WcmCmsNetwork)arg0;
		WcmCmsNetwork dy2=(WcmCmsNetwork)arg1;
		int flag =Double.compare(dy1.getDistance(), dy2.getDistance());
		if(flag==0){	
			try {
				String addDate1=dy1.getAddDate().toString();
				String addDate2=dy2.getAddDate().toString();
				flag =addDate2.compareTo(addDate1);
			} catch (Exception e) {
				if(flag==0){
					flag =dy2.getId()-dy1.getId();
				}
			}
		}
		return flag;
	}

}
