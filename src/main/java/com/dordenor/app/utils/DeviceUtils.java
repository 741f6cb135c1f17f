/*
 * Turns the device's ANDROID_ID into a name-based UUID, which is the same on each call as long as
 * the id stays the same.
 */
package com.dordenor.app.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class DeviceUtils {

	/** A stable id of this device, made from its ANDROID_ID. */
	public static UUID getDeviceUUID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes());
	}
}
