/*
 * Thin wrappers that make and show a Toast in one call; the two-argument forms use the short
 * duration.
 */
package com.dordenor.lib.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /**
     * Half B's names for show.
     */
    public static void TextToast(Context context, String msg) {
        show(context, msg);
    }

    /**
     * Behaves exactly like TextToast: a short toast of msg.
     */
    public static void TextToastd(Context context, String msg) {
        show(context, msg);
    }
}
