package com.fenlarix.platform.tools;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class JEREHCommDateTools {

	/**
	 * 列表时间：今天“HH:mm”，昨天“昨天 HH:mm”，今年“MM-dd”，更早“yyyy-MM-dd”；null为""
	 */
	public static String convertDateToText(Date date) {
		return dateText(date, System.currentTimeMillis(), 1);
	}

	/**
	 * 聊天时间：今天“HH:mm”，昨天“昨天 HH:mm”，今年“MM月dd日 HH:mm”，更早“yyyy年MM月dd日 HH:mm”
	 */
	public static String convertDateToText2(Date date) {
		return dateText(date, System.currentTimeMillis(), 2);
	}

	/**
	 * 短日期：今天“今天”，昨天“昨天”，其他“MM-dd”
	 */
	public static String convertDateToText3(Date date) {
		return dateText(date, System.currentTimeMillis(), 3);
	}

	/**
	 * 相对时间：1分钟内（含将来）“刚刚”，1小时内“N分钟前”，1天内“N小时前”，7天内“N天前”，今年“MM-dd”，更早“yyyy-MM-dd”
	 */
	public static String convertDateToText4(Date date) {
		return dateText(date, System.currentTimeMillis(), 4);
	}

	static String dateText(Date date, long now, int style) {
		if (date == null)
			return "";
		long ago = now - date.getTime();
		if (style == 4 && ago < 7 * 86400000L) {
			if (ago < 60000L)
				return "刚刚";
			if (ago < 3600000L)
				return ago / 60000L + "分钟前";
			if (ago < 86400000L)
				return ago / 3600000L + "小时前";
			return ago / 86400000L + "天前";
		}
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(now);
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		// 与今天相差的自然日数
		int days = dayNumber(today) - dayNumber(day);
		boolean sameYear = today.get(Calendar.YEAR) == day.get(Calendar.YEAR);
		switch (style) {
		case 3:
			return days == 0 ? "今天" : days == 1 ? "昨天" : format("MM-dd", date);
		case 4:
			return format(sameYear ? "MM-dd" : "yyyy-MM-dd", date);
		}
		if (days == 0)
			return format("HH:mm", date);
		if (days == 1)
			return "昨天 " + format("HH:mm", date);
		if (style == 2)
			return format(sameYear ? "MM月dd日 HH:mm" : "yyyy年MM月dd日 HH:mm", date);
		return format(sameYear ? "MM-dd" : "yyyy-MM-dd", date);
	}

	private static int dayNumber(Calendar c) {
		return (int) ((c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L);
	}

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** 按格式显示日期；null为"" */
	public static String getFormatDate(String pattern, Date date) {
		return date == null ? "" : format(pattern, date);
	}

	/** 按格式显示当前时间 */
	public static String getCurrentDate(String pattern) {
		return format(pattern, new Date());
	}

	public static Timestamp getCurrentTimestampDate() {
		return new Timestamp(System.currentTimeMillis());
	}

	/**
	 * 日期（Date，或“yyyy-MM-dd HH:mm:ss”、“yyyy-MM-dd”文本）转为Timestamp；null或无法解析时为null
	 */
	public static Timestamp convertDateToTimestamp(Object date) {
		Date d = parse(date);
		return d == null ? null : new Timestamp(d.getTime());
	}

	/** 同convertDateToTimestamp */
	public static Timestamp dateConvertTimestamp(Object date) {
		return convertDateToTimestamp(date);
	}

	/** 是否是今天；null为false */
	public static boolean isSameDay(Date date) {
		if (date == null)
			return false;
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		return dayNumber(day) == dayNumber(Calendar.getInstance());
	}

	/**
	 * 从start到end（null为现在）满了几个月：2013-03-05到2013-05-04为1，到2013-05-05为2；无法解析时为0
	 */
	public static long getMonth(String start, String end) {
		Date from = parse(start);
		Date to = end == null ? new Date() : parse(end);
		if (from == null || to == null)
			return 0;
		Calendar a = Calendar.getInstance();
		a.setTime(from);
		Calendar b = Calendar.getInstance();
		b.setTime(to);
		long months = (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12L + b.get(Calendar.MONTH) - a.get(Calendar.MONTH);
		if (b.get(Calendar.DAY_OF_MONTH) < a.get(Calendar.DAY_OF_MONTH))
			months--;
		return months;
	}

	private static Date parse(Object date) {
		if (date == null || date instanceof Date)
			return (Date) date;
		String text = date.toString().trim();
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "EEE MMM dd HH:mm:ss zzz yyyy" };
		for (String pattern : patterns) {
			try {
				return new SimpleDateFormat(pattern, Locale.US).parse(text);
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		return null;
	}
}
