/*
 * Contract of ActivitySupport: the context, loading and saving login settings, and starting and
 * stopping the IM services.
 */
package com.dordenor.imclient.activity;

import android.content.Context;

import com.dordenor.imclient.model.LoginConfig;

public interface IActivitySupport {
	Context getContext();

	void saveLoginConfig(LoginConfig loginConfig);

	LoginConfig getLoginConfig();

	void startService();

	void stopService();
}
