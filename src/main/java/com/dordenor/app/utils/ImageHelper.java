/*
 * Wraps the Universal Image Loader singleton: loadImg builds display options that use one drawable
 * for loading, failure and empty URL, or just sets that drawable when wifiOnly says so. The same
 * singleton is paused and resumed through utils and cleared by clearCache, and the size helper
 * measures a path on disk.
 */
package com.dordenor.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.dordenor.app.R;
import com.lidroid.xutils.task.TaskHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Loads half B's images through Universal Image Loader (set up by the Application). With the setting
 * "iswifiimg" on, images load only over Wi-Fi and the default image shows otherwise.
 */
public class ImageHelper {
	private final Context context;
	/** Pauses image loading while a list scrolls (PauseOnScrollListener). */
	public final TaskHandler utils = new TaskHandler() {
		@Override
		public void pause() {
			ImageLoader.getInstance().pause();
		}

		@Override
		public void resume() {
			ImageLoader.getInstance().resume();
		}
	};

	public ImageHelper(Context context) {
		this.context = context;
	}

	public void loadImg(ImageView imageView, String url) {
		loadImg(imageView, url, context.getResources().getDrawable(R.drawable.default_image1));
	}

	public void loadImg(ImageView imageView, String url, Drawable defaultImage) {
		if (!wifiOnly()) {
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultImage)
					.showImageOnFail(defaultImage).showImageForEmptyUri(defaultImage)
					.cacheInMemory(true).cacheOnDisk(true).build();
			// A null URL becomes an empty one, which the loader treats as an empty URI, so it
			// shows the default drawable.
			ImageLoader.getInstance().displayImage(url == null ? "" : url, imageView, options);
		} else {
			imageView.setImageDrawable(defaultImage);
		}
	}

	public void loadImghouse(ImageView imageView, String url) {
		loadImg(imageView, url);
	}

	public TaskHandler getUtils() {
		return utils;
	}

	public void clearCache() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}

	/** The size of a file or folder in MB, two decimals. */
	public String getAutoFileOrFilesSize(String path) {
		// 1048576 bytes per MB: 3145728 bytes gives 3.00.
		return StringUtil.toTwoDec(size(new File(path)) / 1048576.0);
	}

	private static long size(File file) {
		File[] children = file.listFiles();
		// listFiles gives null for a plain file or a missing path, so the file's length is used,
		// which is 0 when the path is missing.
		if (children == null) {
			return file.length();
		}
		long total = 0;
		for (File child : children) {
			total += size(child);
		}
		return total;
	}

	private boolean wifiOnly() {
		// The stored value is cast, so the key must hold a boolean; when it is unset, the default
		// false means images always load.
		if (!(Boolean) SpfHelper.getParam(context, "iswifiimg", false)) {
			return false;
		}
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null || info.getType() != ConnectivityManager.TYPE_WIFI;
	}
}
