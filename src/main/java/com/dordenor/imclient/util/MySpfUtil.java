/*
 * Reads back the login name that the login task stores under "imloginname"; returns null if none
 * was saved.
 */
package com.dordenor.imclient.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MySpfUtil {
	private final static String NAME = "Im_user_sharespf";
	public static String getLoginName(Context context){
		SharedPreferences spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		return spf.getString("imloginname", null);
	}
}
