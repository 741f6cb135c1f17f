/*
 * init must run before sDeviceID is read, because until then the field is null; it then holds the
 * platform's ANDROID_ID for this device.
 */
package com.dordenor.lib.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id sent in the x-deviceid header.
 */
public class DeviceConfig {
    public static String sDeviceID;

    public static void init(Context context) {
        sDeviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
