/*
 * Writes each java.sql.Timestamp as a JSON string in the form "MM/dd/yyyy HH:mm:ss", using a
 * 24-hour clock. That text matches TimestampDeserializer's month-first pattern, so it can be read
 * back. A null value is written as the string "null".
 */
package com.fenlarix.platform.json;

import java.io.IOException;
import java.sql.Timestamp;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

class TimestampSerializer extends JsonSerializer {

    private static final String DATE_FORMAT = "%1$tm/%<td/%<tY %<tH:%<tM:%<tS";

	@Override
	public void serialize(Object ts, JsonGenerator jGen, SerializerProvider sPvd)
			throws IOException, JsonProcessingException {
		if(ts == null) {
			jGen.writeString("null");
			return;
		}
		Timestamp t = (Timestamp) ts;
		jGen.writeString( String.format(DATE_FORMAT, t));
	}

}
