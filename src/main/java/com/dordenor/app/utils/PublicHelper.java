/*
 * Reads the stored account and password from the Application singleton and, when either one is
 * missing, can send the user to LoginActivity.
 */
package com.dordenor.app.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.application.DordenorApplication;

/** Whether a user is logged in (an account and password are stored). */
public class PublicHelper {

	public static boolean isUserLogined() {
		DordenorApplication app = DordenorApplication.getInstance();
		return !TextUtils.isEmpty(app.getUsername()) && !TextUtils.isEmpty(app.getPassword());
	}

	/** Logged in, or else opens the login screen and answers false. */
	public static boolean isUserLoginedAndToLogin(Context context) {
		if (isUserLogined()) {
			return true;
		}
		// The login screen is only started here; the caller still gets false and must stop its own
		// action.
		context.startActivity(new Intent(context, LoginActivity.class));
		return false;
	}
}
