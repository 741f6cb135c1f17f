/*
 * Passes messages to android.util.Log; a null message is logged as the text "null".
 */
package com.dordenor.app.log;

import android.util.Log;

public class Logger {
	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
