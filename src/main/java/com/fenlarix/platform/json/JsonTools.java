/*
 * Turns any object into JSON text with a default Jackson mapper, and builds a
 * SerializableResultObject from a JSON object with fixed keys. Both methods print exceptions
 * instead of throwing them. The first then returns null; the second returns the partly filled
 * result.
 */
package com.fenlarix.platform.json;

import com.fenlarix.socket.object.SerializableResultObject;
import com.fenlarix.socket.object.SerializableValueObject;

import java.io.Serializable;
import java.sql.Timestamp;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

/**
 * Json工具方法
 *
 */
public class JsonTools {

	public static String serializableToJson(Object obj){
        ObjectMapper mapper = new ObjectMapper();
		String s = null;
		try{
			// A plain mapper has none of the Timestamp or date settings from JsonHelper, so its
			// date output differs from JsonHelper's.
			s = mapper.writeValueAsString(obj);
		} catch (Exception e){
			e.printStackTrace();
		} 
		return s;
	}
	
	public static Serializable jsonToSerializable(String json) {
		
		ObjectMapper mapper=new ObjectMapper();
		SerializableResultObject serializableResultObj = new SerializableResultObject();
		try {
			
			// Each getter throws when its key is missing or unusable. The catch below then keeps
			// whatever fields were already set.
			JSONObject jsonObject=new JSONObject(json);
			serializableResultObj.setResultCode(jsonObject.getString("resultCode"));
			serializableResultObj.setResultMessage(jsonObject.getString("resultMessage"));
			serializableResultObj.setScore(jsonObject.getInt("score"));
			serializableResultObj.setTotalCount(jsonObject.getInt("totalCount"));
			// The value is read as text and parsed as epoch milliseconds. For example, "0" becomes
			// 1970-01-01 00:00:00 UTC.
			Timestamp stamptime = new Timestamp(Long.parseLong(jsonObject.getString("lastUpdateDate")));
			serializableResultObj.setLastUpdateDate(stamptime);
			SerializableValueObject serializableValueObj = new SerializableValueObject();
			// The nested value's text is parsed again by Jackson into the value object. The empty
			// object created above is replaced.
			serializableValueObj = mapper.readValue(jsonObject.getString("serialObject"),SerializableValueObject.class);
			serializableResultObj.setSerialObject(serializableValueObj);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return serializableResultObj;
	}
	
}
