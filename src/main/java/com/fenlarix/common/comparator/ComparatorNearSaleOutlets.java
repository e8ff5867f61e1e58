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
	public int compare(Object  o1, Object o2) {
		WcmCmsNetwork network1=(WcmCmsNetwork)o1;
		WcmCmsNetwork network2=(WcmCmsNetwork)o2;
		int flag =Double.compare(network1.getDistance(), network2.getDistance());
		if(flag==0){	
			try {
				String addDate1=network1.getAddDate().toString();
				String addDate2=network2.getAddDate().toString();
				flag =addDate2.compareTo(addDate1);
			} catch (Exception e) {
				if(flag==0){
					flag =network2.getId()-network1.getId();
				}
			}
		}
		return flag;
	}

}
