package com.fenlarix.platform.tools;

/**
 * 数字工具
 */
public class JEREHCommNumTools {

	/** 转为整数：数字取整，文本按数字解析；null或无法解析时为0 */
	public static int getFormatInt(Object obj) {
		return getFormatInt(obj, 0);
	}

	/** 转为整数，null或无法解析时为def */
	public static int getFormatInt(Object obj, int def) {
		if (obj instanceof Number)
			return ((Number) obj).intValue();
		if (obj == null)
			return def;
		try {
			return (int) Double.parseDouble(obj.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** 向下取到0.5：1.25为“1”，1.5和1.9为“1.5”，2.0为“2” */
	public static String getHalfInt(double value) {
		double half = Math.floor(value * 2) / 2;
		return half == Math.floor(half) ? String.valueOf((long) half) : String.valueOf(half);
	}

	/** 保留到百分位（两位小数）：12.5为“12.50” */
	public static String getPercentageStr(double value) {
		return String.format("%.2f", value);
	}
}
