/*
 * Reads java.sql.Timestamp values for the mappers that JsonHelper.in builds. It accepts JSON null,
 * integer epoch milliseconds, or date strings. Date strings use the same two layouts as
 * CustomDateFormat, except that seconds are optional in the year-first layout. Unlike
 * CustomDateFormat, text it cannot read raises an exception rather than giving the current time.
 */
package com.fenlarix.platform.json;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * 自定义java.sql.Timestamp的json反序列化器
 *
 */
class TimestampDeserializer extends JsonDeserializer {
	/**
	 * Groups: 1 is the year, 2 the month, 3 the day, 5 the hour and 6 the minute; group 8 holds
	 * the seconds inside group 7. For example, "2015/03/07 08:05" leaves group 8 null, so the time
	 * is 08:05:00.
	 */
	private static final String PATTERN_YYYYMMDD = "(\\d{2,4})[^\\d](\\d{1,2})[^\\d](\\d{1,2})[^\\d\\s]?(\\s?(\\d{1,2}):(\\d{1,2})(:(\\d{1,2}))?)?Z?";

	private static final String PATTERN_MMDDYYYY = "(\\d{1,2})/(\\d{1,2})/(\\d{2,4})[^\\d\\s]?(\\s?(\\d{1,2}):(\\d{1,2}):(\\d{1,2}))?";

	@Override
    public Object deserialize(JsonParser parser, DeserializationContext ctx) throws IOException, JsonProcessingException {
        return _parseTimestamp(parser,ctx);
    }

    protected Timestamp _parseTimestamp(JsonParser jp,DeserializationContext ctxt)
        throws IOException, JsonProcessingException
    {
    	Timestamp timestamp = null;
        JsonToken t = jp.getCurrentToken();
        try {
            // Both JSON null and a blank string leave the result null.
            if(t==JsonToken.VALUE_NULL){
            }else if (t == JsonToken.VALUE_NUMBER_INT) {
				// An integer is taken as milliseconds since the epoch.
				timestamp = new Timestamp(jp.getLongValue());
            }else if (t == JsonToken.VALUE_STRING) {
                String str = jp.getText().trim();
                if(str.length()==0){
                }else{
                	// Parse failures surface as RuntimeException, which the
                	// IllegalArgumentException handler below does not catch.
                	timestamp = this.deserialize(str);
                }
            }else{
            	// Floats, booleans, objects and arrays are all rejected.
            	throw new IOException("only string/int can be converted to Timestamp");
            }
        }catch(IllegalArgumentException iae){
            throw new IOException("not a valid representation for Timestamp (error: "+iae.getMessage()+")");
        }
        return timestamp;
    }
    
	protected Timestamp deserialize(String source){
        return parse(source);
	}
	
	/**
	 * Because the method is static, other code can use it directly without going through Jackson.
	 */
	public static Timestamp parse(String source){
		Timestamp t = null;
		try {
			Pattern p = Pattern.compile(PATTERN_YYYYMMDD,
					Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(source);

			if (m.matches()) {
				// The most specific match wins: seconds present, then hour and minute only, then
				// date only at midnight. Nanoseconds are always 0.
				if (m.group(8) != null)
					t = new Timestamp(Integer.parseInt(m.group(1), 10) - 1900,
							Integer.parseInt(m.group(2), 10) - 1, Integer
									.parseInt(m.group(3), 10), Integer
									.parseInt(m.group(5), 10), Integer
									.parseInt(m.group(6), 10), Integer
									.parseInt(m.group(8), 10), 0);
				else if (m.group(5) != null)
					t = new Timestamp(Integer.parseInt(m.group(1), 10) - 1900,
							Integer.parseInt(m.group(2), 10) - 1, Integer
									.parseInt(m.group(3), 10), Integer
									.parseInt(m.group(5), 10), Integer
									.parseInt(m.group(6), 10), 0, 0);
				else if (m.group(1) != null)
					t = new Timestamp(Integer.parseInt(m.group(1), 10) - 1900,
							Integer.parseInt(m.group(2), 10) - 1, Integer
									.parseInt(m.group(3), 10), 0, 0, 0, 0);
			} else {

				m = Pattern.compile(PATTERN_MMDDYYYY, Pattern.CASE_INSENSITIVE)
						.matcher(source);

				if (m.matches()) {
					if (m.group(5) != null)
						t = new Timestamp(Integer.parseInt(m.group(3), 10) - 1900,
								Integer.parseInt(m.group(1), 10) - 1, Integer
										.parseInt(m.group(2), 10), Integer
										.parseInt(m.group(5), 10), Integer
										.parseInt(m.group(6), 10), Integer
										.parseInt(m.group(7), 10), 0);
					else if (m.group(1) != null)
						t = new Timestamp(Integer.parseInt(m.group(3), 10) - 1900,
								Integer.parseInt(m.group(1), 10) - 1, Integer
										.parseInt(m.group(2), 10), 0, 0, 0, 0);
				}
			}
		} catch(Exception e){
			throw new RuntimeException(e.getMessage());
		}
		// Text that matches neither layout ends here with a message that quotes it.
		if(t == null)
			throw new RuntimeException(String.format("Cannot deserialize string '%s' as java.sql.Timestamp",source));
		return t;

	}
	
}
