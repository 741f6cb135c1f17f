/*
 * Static wrappers over android.util.Log, gated by one flag that starts on, so setDebug(false)
 * silences every call; String.valueOf makes a null message print as "null".
 */
package com.dordenor.lib.util;

import android.util.Log;

/**
 * Logcat output that can be switched off for release builds.
 */
public class LogUtil {
    private static final String TAG = "Dordenor";
    private static boolean sDebug = true;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void i(String msg) {
        if (sDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (sDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
