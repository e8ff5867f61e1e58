/*
 * Integer category ids. The first three are the typeId values that GiftListPage gives its lists,
 * which are sent to the server as cat_id.
 */
package com.fenlarix.implement.plate.gift.col;

public class GiftControl {

	public static final int GIFTWORK=2;//作品一览
	public static final int GIFTMODEL=3;//家居一览
	public static final int GIFTOTHER=4;//其他用品一览
	
	public static final int YUERJINGYAN=337;//育儿经验
    public static final int JIJIE=338;//纪节
    public static final int FUSHI=339;//服饰
	
    public static final int YUFANGZHEN=340;//预防针
}
