/*
 * Holds fixed integer codes for bus types and the two sides INSIDE and OUTSIDE, and turns a seat
 * code into a range of seat counts.
 */
package com.fenlarix.implement.plate.product.col;

public class BusControl {

	/**
	 * 公共汽车
	 */
	public static final int TYPE_PUBLIC = 129;
	/**
	 * 高速汽车
	 */
	public static final int TYPE_MOTORWAY = 130;
	/**
	 * 校车
	 */
	public static final int TYPE_SCHOOL = 131;
	/**
	 * 新能源汽车
	 */
	public static final int TYPE_ENERGY = 132;
	/**
	 * 特殊汽车
	 */
	public static final int TYPE_SPECIAL = 133;
	
	public static final int INSIDE = 2;
	public static final int OUTSIDE = 1;
	
	
	/**
	 * Codes 20 to 23 map to a {min, max} pair, so 21 gives {20, 30} and 23 gives {40, 40}; any
	 * other code leaves the new array as {0, 0}.
	 */
	public static int[] getSeatMin2Max(int seat) {
		int[] seats = new int[2];
		
		switch (seat) {
		case 20:
			seats[0] = 10;
			seats[1] = 20;
			break;
		case 21:
			seats[0] = 20;
			seats[1] = 30;
			break;
		case 22:
			seats[0] = 30;
			seats[1] = 40;
			break;
		case 23:
			seats[0] = 40;
			seats[1] = 40;
			break;
		default:
			break;
		}
		
		return seats;
	}
}
