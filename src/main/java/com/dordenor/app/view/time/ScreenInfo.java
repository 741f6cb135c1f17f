/*
 * Reads an activity's display width and height in pixels once, at construction, so later size
 * changes are not reflected.
 */
package com.dordenor.app.view.time;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The screen size of an activity, for sizing the wheels. */
public class ScreenInfo {
	private final int width;
	private final int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
