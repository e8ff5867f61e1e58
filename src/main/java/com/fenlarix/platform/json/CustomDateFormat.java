/*
 * Serves as the java.util.Date text format for the Jackson mappers in this package. It parses
 * "year-month-day" text, where each separator may be any single non-digit, and it parses
 * "month/day/year" text. Either form may carry an optional "h:m:s" time. Output always has the
 * form "MM/dd/yyyy HH:mm:ss". Parsing tries the year-first pattern and then the slash pattern, and
 * builds a local-time Date from the matched groups.
 */
package com.fenlarix.platform.json;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CustomDateFormat extends DateFormat {
	/**
	 * Groups: 1 is the year, 2 the month, 3 the day, and 5–7 the hour, minute and second. For
	 * example, "2015-3-7 08:05:09" gives a year offset of 115, month index 2, day 7 and time
	 * 08:05:09.
	 */
	private static final String PATTERN_YYYYMMDD = "(\\d{2,4})[^\\d](\\d{1,2})[^\\d](\\d{1,2})[^\\d\\s]?(\\s?(\\d{1,2}):(\\d{1,2}):(\\d{1,2}))?Z?";

	private static final String PATTERN_MMDDYYYY = "(\\d{1,2})/(\\d{1,2})/(\\d{2,4})[^\\d\\s]?(\\s?(\\d{1,2}):(\\d{1,2}):(\\d{1,2}))?";

	/**
	 * %1$ takes the first argument and each %< reuses it. 7 March 2015 at 08:05:09 becomes
	 * "03/07/2015 08:05:09".
	 */
	public static final String FORMAT_DATE = "%1$tm/%<td/%<tY %<tH:%<tM:%<tS";
	
	@Override
	public Date parse(String source) throws ParseException {
		ParsePosition pos = new ParsePosition(0);
		Date result = parse(source, pos);
		// The two-argument parse moves the index off 0 only when a date was built, so an index of
		// 0 means failure.
		if (pos.getIndex() == 0)
			throw new ParseException("Unparseable date: \"" + source + "\"",
					pos.getErrorIndex());
		return result;
	}

	@Override
	public Date parse(String source, ParsePosition pos) {
		Date d = null;

		try {
			Pattern p = Pattern.compile(PATTERN_YYYYMMDD, Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(source);

			if (m.matches()) {
				// A non-null hour group means a time was matched. Otherwise only year, month and
				// day are used, and the time is midnight.
				if (m.group(5) != null)
					d = new Date(Integer.parseInt(m.group(1), 10) - 1900,
							Integer.parseInt(m.group(2), 10) - 1,
							Integer.parseInt(m.group(3), 10),
							Integer.parseInt(m.group(5), 10),
							Integer.parseInt(m.group(6), 10),
							Integer.parseInt(m.group(7), 10));
				else if (m.group(1) != null)
					d = new Date(Integer.parseInt(m.group(1), 10) - 1900,
							Integer.parseInt(m.group(2), 10) - 1,
							Integer.parseInt(m.group(3), 10));
			} else {

				// This pattern is month first: group 1 is the month, group 2 the day and group 3
				// the year.
				m = Pattern.compile(PATTERN_MMDDYYYY, Pattern.CASE_INSENSITIVE).matcher(
						source);

				if (m.matches()) {
					if (m.group(5) != null)
						d = new Date(Integer.parseInt(m.group(3), 10) - 1900,
								Integer.parseInt(m.group(1), 10) - 1,
								Integer.parseInt(m.group(2), 10),
								Integer.parseInt(m.group(5), 10),
								Integer.parseInt(m.group(6), 10),
								Integer.parseInt(m.group(7), 10));
					else if (m.group(1) != null)
						d = new Date(Integer.parseInt(m.group(3), 10) - 1900,
								Integer.parseInt(m.group(1), 10) - 1,
								Integer.parseInt(m.group(2), 10));
				}
			}
			// An index of 1 only marks success. It does not count the characters consumed.
			if (d != null)
				pos.setIndex(1);
		} catch (Exception ex) {
		}
		// Text that matches neither pattern leaves pos at 0, so parse(String) throws; this form
		// still returns the current time.
		if (d == null)
			d = new Date();
		return d;

	}

	@Override
	public StringBuffer format(Date date, StringBuffer toAppendTo,
			FieldPosition fieldPosition) {
		StringBuffer buff;
		if (toAppendTo != null)
			buff = new StringBuffer();
		else
			buff = new StringBuffer(32);

		buff.append(String.format(FORMAT_DATE, date));

		return buff;
	}

	@Override
	public Object clone() {
		// The class has no fields, so a new instance is an exact copy.
		return new CustomDateFormat();
	}
}
