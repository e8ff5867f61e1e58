/*
 * Converts objects to JSON text with Jackson 1.x and converts JSON text back to objects.
 * Serialization lives in the nested "out" class and deserialization in "in". Each call builds a
 * new JsonFactory and ObjectMapper, so no mapper state is shared between calls. Each mapper gets
 * TimestampSerializer or TimestampDeserializer for java.sql.Timestamp and CustomDateFormat for
 * other dates. Failures are wrapped in RuntimeException, except in the deprecated Class overload,
 * which lets IOException through.
 */
package com.fenlarix.platform.json;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Timestamp;

import org.codehaus.jackson.JsonEncoding;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.deser.CustomDeserializerFactory;
import org.codehaus.jackson.map.deser.StdDeserializerProvider;
import org.codehaus.jackson.map.ser.CustomSerializerFactory;
import org.codehaus.jackson.type.TypeReference;

/**
 * JavaBean和Json之间数据转换的助手类。
 * <p>
 * - 该帮助类使用Jackson API将JavaBean序列化为对应的Json串，以及将Json串反序列化为对应的JavaBean。
 * <p/>
 */
public final class JsonHelper {
	/**
	 * 空字符串常量 <code>""</code>.
	 */
	public static final String STR_EMPTY = "";

	/** Null值的Json串表达常量 <code>null</code>. */
	public static final String JS_NULL = "null";

	/**
	 * 空字符串的Json串表达常量 <code>""</code>.
	 */
	public static final String JS_EMPTYSTRING = "\"\"";

	/**
	 * 空数组的Json串表达常量 <code>[]</code>.
	 */
	public static final String JS_EMPTYARRAY = "[]";

	// ********************************************************************************
	// * Serialization 系列重载方法
	// ********************************************************************************

	/**
	 * JavaBean序列化为Json串
	 */
	public static class out {

		/**
		 * 直接用writeValue序列化(textual json serialized)
		 * 
		 * @param javaBeanObject
		 *            JavaBean对象
		 * @return 序列化后的Json串，发生异常时抛出RuntimeException
		 */
		public static String convert(Object javaBeanObject) {
			// Gives the same compact output as convertToJson: printPretty is false, so no pretty
			// printer is installed.
			return convert(javaBeanObject, null, false);
		}

		public static String convertFormatted(Object javaBeanObject) {
			// Indentation here comes from the printPretty flag, which turns on the generator's
			// default pretty printer.
			return convert(javaBeanObject, new SerializationConfig.Feature[] { SerializationConfig.Feature.INDENT_OUTPUT }, true);
		}

		/**
		 * @param javaBeanObject
		 *            JavaBean对象
		 * @return 序列化后的Json串，发生异常时抛出RuntimeException
		 */
		public static String convertToJson(Object javaBeanObject) {
			return convert(javaBeanObject, null, false);
		}

		private static String convert(Object value, SerializationConfig.Feature[] features, boolean printPretty) {
			Writer writer = null;
			try {
				writer = new StringWriter();
				JsonFactory jFac = new JsonFactory();
				JsonGenerator jGen = jFac.createJsonGenerator(writer);
				if (printPretty)
					jGen.useDefaultPrettyPrinter();
				ObjectMapper mapper = new ObjectMapper();

				// A generic mapping also covers subclasses of Timestamp, so those are written by
				// TimestampSerializer too.
				CustomSerializerFactory cdf = new CustomSerializerFactory();
				cdf.addGenericMapping(Timestamp.class, new TimestampSerializer());
				mapper.setSerializerFactory(cdf);
				mapper.getSerializationConfig().setDateFormat(new CustomDateFormat());

				mapper.writeValue(jGen, value);

				writer.flush();
				// All output has gone into the StringWriter, so its text is the complete JSON
				// document.
				return writer.toString();
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				try {
					// Closing a StringWriter does not discard its buffer, so the string returned
					// above stays valid.
					writer.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Writes UTF-8 JSON into the caller's stream, with the same Timestamp and date setup as
		 * the string form but no pretty printing. The stream stays owned by the caller.
		 */
		public static void convert(Object value, OutputStream output) {
			try {
				JsonFactory jFac = new JsonFactory();
				JsonGenerator jGen = jFac.createJsonGenerator(output, JsonEncoding.UTF8);
				ObjectMapper mapper = new ObjectMapper();
				mapper.setSerializerFactory(getSerializerFactory());
				mapper.getSerializationConfig().setDateFormat(new CustomDateFormat());
				mapper.writeValue(jGen, value);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		/**
		 * Gives each caller its own factory, so a mapping added for one mapper never reaches
		 * another.
		 */
		private static CustomSerializerFactory getSerializerFactory() {
			CustomSerializerFactory cdf = new CustomSerializerFactory();
			cdf.addGenericMapping(Timestamp.class, new TimestampSerializer());
			return cdf;
		}

	}

	// ********************************************************************************
	// * Deserialization 系列重载方法
	// ********************************************************************************

	/**
	 * Json串反序列化为JavaBean对象
	 */
	public static class in {

		/**
		 * Json串反序列化为JavaBean对象<br>
		 * 由于类型擦除的问题，反序列化成Bean时包含有泛型的Bean不要使用本方法，
		 * 改用以TypeReference为参数的重载方法
		 * 
		 * @param json
		 *            Json串
		 * @param type
		 *            JavaBean的Class对象
		 * @return 反序列化后的JavaBean对象
		 */
		@Deprecated
		public static <T> T convert(String json, Class<T> type) throws IOException {
			// Prints a fixed warning line to standard output on every call.
			System.out.println("!! Warning : \u53cd\u5e8f\u5217\u5316\u590d\u6742\u8303\u578b\u65f6\u4e0d\u5efa\u8bae\u4f7f\u7528Class\u53c2\u6570\uff0c\u800c\u6539\u7528org.codehaus.jackson.type.TypeReference<T>\uff0c\u53c2\u89c1\u672c\u65b9\u6cd5\u7684\u91cd\u8f7d\u65b9\u6cd5");
			JsonFactory jFac = new JsonFactory();
			ObjectMapper mapper = new ObjectMapper(jFac);

			CustomDeserializerFactory cdf = new CustomDeserializerFactory();
			// The provider wraps this same factory instance, so the Timestamp mapping added on the
			// next line still applies before any value is read.
			mapper.setDeserializerProvider(new StdDeserializerProvider(cdf));
			cdf.addSpecificMapping(Timestamp.class, new TimestampDeserializer());

			// JSON properties with no matching bean property are skipped instead of failing the
			// read.
			mapper.getDeserializationConfig().disable(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
			mapper.getDeserializationConfig().setDateFormat(new CustomDateFormat());
			// Generic type arguments are lost here, so for example a List target comes back
			// holding plain maps rather than beans.
			T value = mapper.readValue(json, type);
			return value;
		}

		public static <T> T convert(String json, TypeReference<T> typeRef) {
			JsonFactory jFac = new JsonFactory();
			// Unlike the Class overload, this one also accepts unquoted field names such as
			// {id:1}.
			jFac.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
			ObjectMapper mapper = new ObjectMapper(jFac);

			CustomDeserializerFactory cdf = new CustomDeserializerFactory();
			mapper.setDeserializerProvider(new StdDeserializerProvider(cdf));
			cdf.addSpecificMapping(Timestamp.class, new TimestampDeserializer());

			mapper.getDeserializationConfig().disable(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
			mapper.getDeserializationConfig().setDateFormat(new CustomDateFormat());
			try {
				// The TypeReference keeps the full generic type. For example, new
				// TypeReference<List<Foo>>(){} yields Foo elements.
				return mapper.readValue(json, typeRef);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

	}
}
