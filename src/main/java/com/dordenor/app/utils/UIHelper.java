/*
 * Forwards dp conversion, screen height and status bar height to lib's ScreenUtil, while the width
 * is read directly from the resources' display metrics.
 */
package com.dordenor.app.utils;

import android.content.Context;

import com.dordenor.lib.util.ScreenUtil;

/** Screen sizes and dp conversion for half B (over lib's ScreenUtil). */
public class UIHelper {

	public static int dip2px(Context context, float dp) {
		return ScreenUtil.getPxByDp(dp, context);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return ScreenUtil.getScreenHeight(context);
	}

	public static int getStatusBarHeight(Context context) {
		return ScreenUtil.getStatusBarHeight(context);
	}
}
