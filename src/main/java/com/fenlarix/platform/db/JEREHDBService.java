/*
 * Maps entity objects to rows of the local SQLite database by reflection. Every public operation
 * opens the database file, does its work and closes it again, so no connection is held between
 * calls. Reads go through query, which matches result columns to fields and converts each cell
 * with read and setValue. Writes go through save, which asks SQLite for the table's columns, packs
 * matching field values with put, updates by the key column and inserts when no row was updated.
 * Errors are printed and become empty results, false or no action instead of exceptions.
 */
package com.fenlarix.platform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 本地数据库（Constants.FileLocation.DB_PATH，由JEREHDBCopyTools从资源复制）的实体存取。
 * 表名为JEREHCommStrTools.replaceXHX(类名)，列名为字段名的下划线小写形式（addDate为add_date）；
 * 读取时列与字段不分大小写、不计下划线地对应。表中没有的字段不存取。
 * 日期存为“yyyy-MM-dd HH:mm:ss.SSS”文本，布尔存为1/0。
 */
public class JEREHDBService {

	private static SQLiteDatabase open() {
		// Opening read-write fails if the file does not exist, and every caller catches that
		// failure.
		return SQLiteDatabase.openDatabase(Constants.FileLocation.DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
	}

	private static String table(Class<?> cls) {
		return JEREHCommStrTools.replaceXHX(cls.getSimpleName());
	}

	/** 全表 */
	public static List list(Context ctx, Class cls) {
		return list(ctx, cls, "SELECT * FROM " + table(cls));
	}

	/** 按SQL查询，每行为一个实体；出错时为已读出的部分（通常为空列表） */
	public static List list(Context ctx, Class cls, String sql) {
		// Integer.MAX_VALUE means no row limit.
		return query(cls, sql, null, Integer.MAX_VALUE);
	}

	/** 按id读取，没有时为null */
	public static <T> T load(Context ctx, Class<T> cls, int id) {
		// The id is passed as a bound argument, and a max of 1 stops after the first row.
		List<T> list = query(cls, "SELECT * FROM " + table(cls) + " WHERE id=?", new String[] { String.valueOf(id) }, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	/** SQL的第一行，没有时为null */
	public static <T> T singleLoadBySQL(Context ctx, Class<T> cls, String sql) {
		// The SQL runs as given; only the first row is turned into an object.
		List<T> list = query(cls, sql, null, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	/** SQL返回的行数；出错时为0 */
	public static int count(Context ctx, String sql) {
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = open();
			c = db.rawQuery(sql, null);
			// getCount counts the rows returned, not a COUNT(*) value: "SELECT COUNT(*) FROM t"
			// gives 1 whatever the table holds.
			return c.getCount();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (c != null)
				c.close();
			if (db != null)
				db.close();
		}
	}

	/**
	 * 保存：有id且表中已有此id时更新，否则插入；id为null时插入并把生成的id写回实体。成功时为true
	 */
	public static boolean saveOrUpdate(Context ctx, Object obj) {
		return saveBy(obj, "id");
	}

	/** 按key列保存一个实体；成功时为true */
	private static boolean saveBy(Object obj, String key) {
		SQLiteDatabase db = null;
		try {
			db = open();
			// Any failure, a missing table included, makes this return false.
			save(db, obj, key);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (db != null)
				db.close();
		}
	}

	/** 在一个事务中逐个saveOrUpdate；出错时全部不保存 */
	public static void saveOrUpdateList(Context ctx, List<?> list) {
		if (list == null || list.isEmpty())
			return;
		SQLiteDatabase db = null;
		try {
			db = open();
			// All items share one connection and one transaction. endTransaction without
			// setTransactionSuccessful rolls back, so an exception on any item undoes the rows
			// saved before it.
			db.beginTransaction();
			try {
				for (Object obj : list) {
					save(db, obj, "id");
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

	/** 保存：表中已有此uuid时更新，否则插入 */
	public static void saveOrUpdateByUUId(Context ctx, Object obj) {
		// Unlike saveOrUpdate, no generated row id is written back here, because save does that
		// only for the id key.
		saveBy(obj, "uuid");
	}

	/** 删除column等于value的行 */
	public static void delete(Context ctx, Class cls, String column, int value) {
		// Deletes every matching row, not just the first.
		execDelete(table(cls), column + "=?", new String[] { String.valueOf(value) });
	}

	/** 清空表 */
	public static void deleteAll(Context ctx, Class cls) {
		// A null where clause makes SQLite delete every row of the table.
		execDelete(table(cls), null, null);
	}

	private static void execDelete(String table, String where, String[] args) {
		SQLiteDatabase db = null;
		try {
			db = open();
			db.delete(table, where, args);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * 按key列（id或uuid）更新，没有更新到行时插入
	 */
	private static void save(SQLiteDatabase db, Object obj, String key) throws Exception {
		String table = table(obj.getClass());
		Set<String> columns = new HashSet<String>();
		Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		while (c.moveToNext()) {
			columns.add(c.getString(c.getColumnIndex("name")).toLowerCase());
		}
		c.close();
		if (columns.isEmpty())
			throw new IllegalStateException("no table " + table);
		ContentValues values = new ContentValues();
		Field keyField = null;
		for (Field f : fields(obj.getClass()).values()) {
			// Field "addDate" is looked up as column "add_date".
			String column = JEREHCommStrTools.replaceXHX(f.getName()).toLowerCase();
			// Fields with no matching column, or whose value type put cannot store, are left out
			// of the row; such a field is then not treated as the key either.
			if (!columns.contains(column) || !put(values, column, f.get(obj)))
				continue;
			if (column.equals(key))
				keyField = f;
		}
		Object keyValue = keyField == null ? null : keyField.get(obj);
		// With a key value, an update is tried first and ends the save if it touched a row. If no
		// row has that key, it falls through to insert the same values, key included.
		if (keyValue != null && db.update(table, values, key + "=?", new String[] { keyValue.toString() }) > 0)
			return;
		// With a null key the key column is dropped instead of stored as NULL, so the insert
		// leaves the key to the table's own default.
		if (keyValue == null)
			values.remove(key);
		long rowId = db.insertOrThrow(table, null, values);
		// Only for a null id key is the new rowid written back; setValue converts the Long to the
		// field's type, so rowid 12 lands in an Integer field as 12.
		if (keyValue == null && keyField != null && key.equals("id"))
			setValue(keyField, obj, Long.valueOf(rowId));
	}

	/** 值放入ContentValues；不能存的类型（列表、实体等）返回false */
	private static boolean put(ContentValues values, String column, Object v) {
		// Boolean and floating types are tested before the general Number case, so true is stored
		// as 1 and 2.5f as REAL 2.5 rather than 2. Dates use a US locale so the digits are always
		// ASCII.
		if (v == null)
			values.putNull(column);
		else if (v instanceof Boolean)
			values.put(column, ((Boolean) v) ? 1 : 0);
		else if (v instanceof Double || v instanceof Float)
			values.put(column, ((Number) v).doubleValue());
		else if (v instanceof Number)
			values.put(column, ((Number) v).longValue());
		else if (v instanceof String || v instanceof Character)
			values.put(column, v.toString());
		else if (v instanceof Date)
			values.put(column, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format((Date) v));
		else if (v instanceof byte[])
			values.put(column, (byte[]) v);
		else
			return false;
		return true;
	}

	private static <T> List<T> query(Class<T> cls, String sql, String[] args, int max) {
		List<T> list = new ArrayList<T>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = open();
			c = db.rawQuery(sql, args);
			Map<String, Field> fields = fields(cls);
			String[] names = c.getColumnNames();
			// Checking the size before moveToNext stops without advancing past the limit.
			while (list.size() < max && c.moveToNext()) {
				// Each entity class needs an accessible no-argument constructor. Otherwise the
				// exception ends the loop and the rows read so far are returned.
				T obj = cls.newInstance();
				for (int i = 0; i < names.length; i++) {
					// Column names are normalised like field keys, so "ADD_DATE", "add_date" and
					// "addDate" all find field addDate. Columns with no matching field are
					// ignored.
					Field f = fields.get(names[i].replace("_", "").toLowerCase());
					if (f != null)
						setValue(f, obj, read(c, i, f.getType()));
				}
				list.add(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			if (db != null)
				db.close();
		}
		return list;
	}

	/** 可存取的字段（非static、非transient，含父类的），键为不含下划线的小写名 */
	private static Map<String, Field> fields(Class<?> cls) {
		Map<String, Field> map = new HashMap<String, Field>();
		// Subclass fields are visited before parent fields, and containsKey keeps the subclass
		// field when both have the same normalised name.
		for (Class<?> k = cls; k != null && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				int mod = f.getModifiers();
				// Removing underscores and lowercasing makes "add_date" and "addDate" the same
				// key, and the first one seen wins.
				String name = f.getName().replace("_", "").toLowerCase();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || map.containsKey(name))
					continue;
				f.setAccessible(true);
				map.put(name, f);
			}
		}
		return map;
	}

	/** 按字段类型读取一列；不能读的类型为null */
	private static Object read(Cursor c, int i, Class<?> type) {
		// A NULL cell gives null, which setValue does not assign to primitive fields, so they keep
		// their default.
		if (c.isNull(i))
			return null;
		if (type == int.class || type == Integer.class)
			return c.getInt(i);
		if (type == long.class || type == Long.class)
			return c.getLong(i);
		if (type == short.class || type == Short.class)
			return c.getShort(i);
		if (type == double.class || type == Double.class)
			return c.getDouble(i);
		if (type == float.class || type == Float.class)
			return c.getFloat(i);
		// Text "true" in any case, or "1", is true, and so is any non-zero integer: text "0" is
		// false, integer 2 is true.
		if (type == boolean.class || type == Boolean.class)
			return c.getType(i) == Cursor.FIELD_TYPE_STRING ? Boolean.valueOf("true".equalsIgnoreCase(c.getString(i)) || "1".equals(c.getString(i))) : c.getLong(i) != 0;
		if (type == String.class)
			return c.getString(i);
		if (type == byte[].class)
			return c.getBlob(i);
		if (Date.class.isAssignableFrom(type)) {
			// Integer cells are read as milliseconds since the epoch, other cells as text. A
			// java.sql.Date field gets that type; every other Date field gets a Timestamp, which
			// setValue skips if it does not fit the field.
			Date d = c.getType(i) == Cursor.FIELD_TYPE_INTEGER ? new Date(c.getLong(i)) : parseDate(c.getString(i));
			if (d == null)
				return null;
			if (type == java.sql.Date.class)
				return new java.sql.Date(d.getTime());
			return new java.sql.Timestamp(d.getTime());
		}
		// Any other field type, such as an enum or a nested object, reads as null.
		return null;
	}

	private static Date parseDate(String text) {
		try {
			// Timestamp.valueOf accepts the "yyyy-MM-dd HH:mm:ss[.fff]" form that put writes;
			// other text falls back to JEREHCommDateTools.
			return java.sql.Timestamp.valueOf(text.trim());
		} catch (IllegalArgumentException e) {
			return JEREHCommDateTools.convertDateToTimestamp(text);
		}
	}

	/** 赋值：数字按字段类型转换；null不赋给基本类型 */
	private static void setValue(Field f, Object obj, Object v) throws IllegalAccessException {
		Class<?> type = f.getType();
		if (v == null) {
			if (!type.isPrimitive())
				f.set(obj, null);
			return;
		}
		// Converts between numeric types: a Long rowid bound for an int field becomes an Integer,
		// and a number bound for a String field becomes its text.
		if (v instanceof Number && type != v.getClass()) {
			Number n = (Number) v;
			if (type == int.class || type == Integer.class)
				v = n.intValue();
			else if (type == long.class || type == Long.class)
				v = n.longValue();
			else if (type == short.class || type == Short.class)
				v = n.shortValue();
			else if (type == double.class || type == Double.class)
				v = n.doubleValue();
			else if (type == float.class || type == Float.class)
				v = n.floatValue();
			else if (type == String.class)
				v = n.toString();
		}
		// A value that does not fit a reference field is skipped without an error. For primitive
		// fields Field.set unboxes, so an Integer fits an int, but a String for an int field makes
		// it throw.
		if (!type.isPrimitive() && !type.isInstance(v))
			return;
		f.set(obj, v);
	}
}
