/*
 * Holds the cache folder names and a generator of request ids.
 */
package com.dordenor.app.utils;

import android.os.Environment;

import java.util.UUID;

public class Constants {
	/** Cached answers, under the app's cache directory. */
	public static final String APP_CACHE_PATH = "/json/";
	/** The image disc cache. */
	public static final String IMG_CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + "/dordenor/imgcache/";

	/** A new request id, which the server echoes back as "i". */
	public static String getI() {
		// Builds a new random UUID string on each call rather than caching one.
		return UUID.randomUUID().toString();
	}
}
