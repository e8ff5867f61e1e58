/*
 * Converts between integer codes and their text codes for two fixed tables: resource categories
 * and operations. Each lookup is a linear scan over rows of {Integer, String}. An unknown integer
 * gives "" and unknown text gives 0.
 */
package com.fenlarix.implement.plate.op.col;

/**
 * 操作日志代码互转：本地列info_catalog_no保存资源类别(DynamicFlag)的文字代码，
 * op_catalog_no保存操作(DynamicCatalog)的文字代码。未知代码得到""或0。
 */
public class CatalogConvertCase {

	/** 资源类别：DynamicDataDealCenter.DynamicFlag的值与文字代码 */
	private static final Object[][] CATALOGS = {
			{ 1, "TOPIC" },
			{ 36, "MEMBER_ZATAN" } };

	/** 操作：DynamicDataDealCenter.DynamicCatalog的值与文字代码 */
	private static final Object[][] OP_FLAGS = {
			{ 1, "REPLY" },
			{ 2, "VIEW" },
			{ 3, "SHARE" },
			{ 4, "LIKE" },
			{ 9, "FAVORITE" } };

	public static String getCatalog(int catalog) {
		return toText(CATALOGS, catalog);
	}

	public static int getCatalog(String catalog) {
		return toCode(CATALOGS, catalog);
	}

	public static String getOpFlag(int opFlag) {
		return toText(OP_FLAGS, opFlag);
	}

	public static int getOpFlag(String opFlag) {
		return toCode(OP_FLAGS, opFlag);
	}

	private static String toText(Object[][] table, int code) {
		for (Object[] row : table) {
			// The first matching row wins.
			if (((Integer) row[0]).intValue() == code) {
				return (String) row[1];
			}
		}
		// E.g. getOpFlag(5) finds no row and returns "".
		return "";
	}

	private static int toCode(Object[][] table, String text) {
		for (Object[] row : table) {
			// The match ignores case, so "like" gives 4; a null text matches no row and gives 0.
			if (((String) row[1]).equalsIgnoreCase(text)) {
				return ((Integer) row[0]).intValue();
			}
		}
		return 0;
	}
}
