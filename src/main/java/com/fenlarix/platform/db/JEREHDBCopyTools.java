/*
 * Copies a SQLite database bundled as a raw resource into the app's databases directory and reads
 * user-version numbers. coverDatabase overwrites the local tbbbsdb file through copydb.
 * getApkDataBaseVersion copies the same resource into a tbbbs subdirectory, joins it into a temp
 * database with createFromRawDbFiles, then opens it to read its version. Errors are caught inside
 * each method, so the version readers fall back to 0.
 */
package com.fenlarix.platform.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JEREHDBCopyTools {
	
	/**
	 * 
	 * 把资源中打包的数据库，覆盖到本地
	 * 目标目录/data/com.fenlarix.meiyi.main/databases
	 * 
	 * @param context 上下文参数
	 */
	public static void coverDatabase(Context context) {
		
		// 目标目录
		String realPath = Constants.FileLocation.DATA_ROOT + "/data/com.fenlarix.meiyi.main/databases";
		String databaseFilename = null;
		
		try {
    		File dir = new File(realPath);
    		
    		// 不存在，则创建
    		if (!dir.exists()) {
    			// mkdir creates only the last path level, so the parent of databases must already
    			// exist.
    			dir.mkdir();
    		}
    		
    		databaseFilename = realPath + "/" + "tbbbsdb";
    		// FileOutputStream truncates any existing tbbbsdb, so the bundled copy replaces the
    		// local database.
    		copydb(R.raw.tbbsdbbk, databaseFilename, 929408, context);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 把资源中的数据库复制到临时目录，读取其版本号
	 */
	public static int getApkDataBaseVersion(Context context){
		// 创建目录
		String realPath = Constants.FileLocation.DATA_ROOT + "/data/com.fenlarix.meiyi.main/databases";
		String tempDir = Constants.FileLocation.DATA_ROOT + "/data/com.fenlarix.meiyi.main/databases/tbbbs";
		String databaseFilename = null;
		int versionNum = 0;
		try {
			databaseFilename = tempDir + "/" + "tbbbsdb";
			File dir = new File(realPath);
			
			// The databases directory is made first because mkdir would fail to create tbbbs
			// without its parent.
			if (!dir.exists()) {
				dir.mkdir();
			}
			dir = new File(tempDir);
			if (!dir.exists()) {
				dir.mkdir();
			}
			// Removes any earlier temp database before it is rebuilt.
			File file = new File(databaseFilename);
			if(file.exists()){
				file.delete();
			}
	        copydb(R.raw.tbbsdbbk, (tempDir + "/" + "tbbsdbback"), 529408, context);
	        File[] filelist = {new File(tempDir + "/" + "tbbsdbback")};
	        FileOutputStream fos = new FileOutputStream(databaseFilename);
	        // createFromRawDbFiles closes fos after writing, so it is not closed here.
	        createFromRawDbFiles(filelist, fos);
			// openOrCreateDatabase makes an empty database if the copy produced nothing, whose
			// version reads as 0.
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
			versionNum = database.getVersion();
			database.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return versionNum;
	}

	/**
	 * 读取本地数据库的版本号，数据库不存在时返回0
	 */
	public static int getLocalDataBaseVersion(){
		int versionNum = 0;
		SQLiteDatabase database;
		try {
			File dbfile = new File(Constants.FileLocation.DB_PATH);
			if(dbfile.exists()){
				database = SQLiteDatabase
						.openDatabase(Constants.FileLocation.DATA_ROOT
										+ "/data/com.fenlarix.meiyi.main/databases/"
										+ "tbbbsdb", null,
								SQLiteDatabase.OPEN_READONLY);
				versionNum = database.getVersion();
				database.close();
			}
		} catch (Exception e) {
			
		}
		// Stays 0 when DB_PATH is missing or opening fails.
		return versionNum;
	}
	
	private static void copydb(int rawId,String databaseFilename,int bufferSize,Context context){
		try {
			InputStream is = context.getResources().openRawResource(rawId);
			FileOutputStream fos = new FileOutputStream(databaseFilename);
			// bufferSize only sets the chunk size; the loop keeps reading until read returns no more
			// bytes.
			byte[] buffer = new byte[bufferSize];
			// 读出数据
			int count = 0;
			// read returns -1 at end of stream, ending the loop.
			while((count = is.read(buffer))>0){
				fos.write(buffer, 0, count);
			}
			fos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * 把文件列表中的文件合并为一个文件
	 * 
	 */
	private static void createFromRawDbFiles(File[] filelist, FileOutputStream fos){
		try {
			for (File file : filelist) {
				int len = 0;
				byte[] buffer;
				InputStream inputFile = new FileInputStream(file);
				int totalLength = 0;
				try {
					// available() is taken as the whole file length and read in one call.
					totalLength = inputFile.available();
				} catch (IOException e) {
					
				}
				buffer = new byte[totalLength];
				// 读取原始文件中的数据
				try {
					len = inputFile.read(buffer);
				} catch (IOException e) {
				}
				// 写入新的文件
				fos.write(buffer, 0, len);
				inputFile.close();
			}
			// Closes the caller's stream once all files are written.
			fos.close();
		} catch (IOException e) {
		}
	}
}
