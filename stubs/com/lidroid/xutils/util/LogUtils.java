// Stand-in for xUtils 2 com.lidroid.xutils.util.LogUtils: the log-level switches the app sets.
package com.lidroid.xutils.util;

public class LogUtils {
    public static boolean allowD = true;
    public static boolean allowI = true;
}
