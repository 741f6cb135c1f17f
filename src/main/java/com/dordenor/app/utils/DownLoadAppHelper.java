/*
 * Passes the download to lib's DownLoadUtil, giving fileName both as it is and with .apk appended.
 */
package com.dordenor.app.utils;

import android.content.Context;

import com.dordenor.lib.util.DownLoadUtil;

/** Downloads an APK through the system DownloadManager and offers to install it (lib's DownLoadUtil). */
public class DownLoadAppHelper {

	public void downloadApp(Context context, String url, double size, String fileName, int notifyId) {
		DownLoadUtil.downloadAndInstall(context, url, fileName, fileName + ".apk");
	}
}
