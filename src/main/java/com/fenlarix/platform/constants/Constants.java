/*
 * Holds app-wide constants and a shared static map used to hand objects between screens. putObjMap
 * creates the map on the first put, so readers of OBJECT_MAP must allow for null until then;
 * clearObj empties the map without discarding it. FileLocation resolves its paths from the current
 * application when it is first loaded, and creates the database's parent directory at that time.
 */
package com.fenlarix.platform.constants;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 平台常量：返回码、文件位置、界面常量，以及页面间传递对象的公共Map
 */
public class Constants {

	/**
	 * 页面间传递的对象（如图片列表、下拉列表缓存），clearObj清空
	 */
	public static Map<String, Object> OBJECT_MAP;

	public static void putObjMap(String key, Object value) {
		if (OBJECT_MAP == null) {
			OBJECT_MAP = new HashMap<String, Object>();
		}
		OBJECT_MAP.put(key, value);
	}

	public static void clearObj() {
		if (OBJECT_MAP != null) {
			OBJECT_MAP.clear();
		}
	}

	/**
	 * 返回码与提示信息
	 */
	public static class CodeFactroy {
		/** 成功 */
		public static final String CODE_SUCCESS = "0001";
		/** 失败（服务器答复了，但未成功） */
		public static final String CODE_FAILURE = "0002";
		/** 请求出错（网络、解析等异常） */
		public static final String CODE_SERVER_ERROR = "0003";

		public static final String NET_ERROR_MSG = "网络连接失败，请检查网络设置";
		public static final String LOAD_ORVER_MSG = "已全部加载";
		public static final String NO_DATA_MSG = "暂无数据";
		/** OBJECT_MAP中图片列表的键 */
		public static final String IMG_LIST = "IMG_LIST";
	}

	/**
	 * 文件位置。DATA_ROOT在应用自己的目录下，其中data/包名/databases与设备上/data/data/包名/databases同构
	 */
	public static class FileLocation {
		/**
		 * Taken from the current application during class initialisation, so FileLocation must not
		 * be touched before the application exists.
		 */
		private static final Application APP = ActivityThread.currentApplication();
		public static final String DATA_ROOT = APP.getDir("root", Context.MODE_PRIVATE).getPath();
		/**
		 * JEREHDBService opens this exact path read-write.
		 */
		public static final String DB_PATH = DATA_ROOT + "/data/com.fenlarix.meiyi.main/databases/tbbbsdb";
		/** 外部存储根目录 */
		public static final String ESD = Environment.getExternalStorageDirectory().getPath();
		/** 无外部存储时，聊天文件的保存目录 */
		public static final String CHAT_SAVE_PATH = APP.getFilesDir().getPath();

		static {
			// JEREHDBCopyTools只建最后一级目录
			new File(DATA_ROOT + "/data/com.fenlarix.meiyi.main").mkdirs();
		}
	}

	public static class UIConstant {
		/** 半透明背景的透明度（0-255） */
		public static final int ALPHA = 100;
	}
}
