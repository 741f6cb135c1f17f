/*
 * Two kinds of helpers live here. init caches the screen size and the theme's action bar height in
 * static fields, which stay 0 until it runs and are not refreshed when the screen rotates. The
 * other methods read the current display metrics on each call, and the system bar heights come
 * from the framework's own dimen resources, giving 0 when a name is not found.
 */
package com.dordenor.lib.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen sizes taken once at start-up, and dp/sp/px conversions.
 */
public class ScreenUtil {
    public static int sScreenWidth;
    public static int sScreenHeight;
    public static int sActionBarSize;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sScreenWidth = dm.widthPixels;
        sScreenHeight = dm.heightPixels;
        // actionBarSize is resolved from the context's theme; a theme without it gives the default
        // 0.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        sActionBarSize = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    public static int getPxByDp(float dp, Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDpByPx(float px, Context context) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp, Context context) {
        // Unlike the dp helpers, this truncates without rounding, and it follows the user's font
        // scale.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimension(context, "status_bar_height");
    }

    public static int getScreenBottomNaviHeight(Context context) {
        return systemDimension(context, "navigation_bar_height");
    }

    private static int systemDimension(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
