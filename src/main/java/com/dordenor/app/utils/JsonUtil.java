/*
 * Writes an answer to a file named under the cache path and reads one back by full path; callers
 * must build that path the same way saveJson does.
 */
package com.dordenor.app.utils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Caches server answers as files under getCacheDir() + Constants.APP_CACHE_PATH. */
public class JsonUtil {

	public static void saveJson(String data, String name, Context context) {
		File file = new File(context.getCacheDir() + Constants.APP_CACHE_PATH + name);
		// Creates the json folder on the first save; an existing folder is left as it is.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean getFile(String path) {
		return new File(path).isFile();
	}

	public static String readJson(String path) {
		File file = new File(path);
		byte[] bytes = new byte[(int) file.length()];
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				in.readFully(bytes);
			} finally {
				in.close();
			}
			return new String(bytes, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			// A missing file has length 0 and fails to open, so the result is an empty string.
			return "";
		}
	}

	public static void deleteFile(String path) {
		new File(path).delete();
	}
}
