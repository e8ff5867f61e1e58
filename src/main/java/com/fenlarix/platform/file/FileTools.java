package com.fenlarix.platform.file;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileTools {

	/**
	 * 文件内容的Base64文本（随实体提交给服务器）；路径为空或读取失败时为""
	 */
	public static String getStrFromFile(String path) {
		if (path == null || path.length() == 0)
			return "";
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			copy(new FileInputStream(path), bytes);
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 把输入流全部写入out，然后关闭输入流（out保持打开）
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) > 0) {
			out.write(buffer, 0, count);
		}
		in.close();
	}
}
