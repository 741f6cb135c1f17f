/*
 * Reads package data from the PackageManager and network data from the telephony and connectivity
 * services, turning every missing value into an empty string instead of null.
 */
package com.dordenor.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Facts about the installed app and the device's connection, for reports and the settings page.
 */
public class PackageUtils {

    public static String getPkName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name, not null, when the package lookup fails.
            return "";
        }
    }

    /** The mobile network operator's name, "" when there is none. */
    public static String getCarrierName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** The active connection's type name (WIFI, MOBILE...), "" when offline. */
    public static String getNewWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is present but not yet connected also gives an empty string; otherwise
        // the type name comes from NetworkInfo.
        return info == null || !info.isConnected() ? "" : info.getTypeName();
    }
}
