/*
 * Wraps SharedPreferences: the setters pick the typed put from the value's class, and the getters
 * return the raw stored object for the caller to cast.
 */
package com.dordenor.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Half B's preferences: values in the file "share_data" or a named one. A null value removes the key.
 */
public class SpfHelper {
	private static final String FILE_NAME = "share_data";

	public static void setParam(Context context, String key, Object value) {
		setParam(context, FILE_NAME, key, value);
	}

	public static void setParam(Context context, String fileName, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			// Any other type, such as Double or String, is saved as its toString text, so setParam
			// with 1.5 as a Double reads back as the String "1.5".
			editor.putString(key, value.toString());
		}
		// apply writes to disk in the background; the in-memory value is visible to getParam at
		// once.
		editor.apply();
	}

	public static Object getParam(Context context, String key, Object defaultObject) {
		return getParam(context, FILE_NAME, key, defaultObject);
	}

	/** The stored value, or defaultObject when the key is not set. */
	public static Object getParam(Context context, String fileName, String key, Object defaultObject) {
		// Reading through getAll keeps the stored type, so the cast at the call site must match
		// what was saved.
		Object value = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getAll().get(key);
		return value != null ? value : defaultObject;
	}

	public static void clearData(Context context, String fileName) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
	}
}
