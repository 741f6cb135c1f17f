/*
 * Base tab activity that registers each instance with the application object for as long as it
 * lives. It keeps the IM login settings in the private preferences file named by PREFS, and starts
 * or stops three IM services as a group. The preferences and eimApplication fields are assigned in
 * onCreate, so saveLoginConfig, getLoginConfig and any subclass use of them are only valid after
 * super.onCreate has run.
 */
package com.dordenor.imclient.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dordenor.app.application.DordenorApplication;
import com.dordenor.imclient.model.LoginConfig;
import com.dordenor.imclient.service.IMChatService;
import com.dordenor.imclient.service.IMSystemMsgService;
import com.dordenor.imclient.service.ReConnectService;

/** Tab host base that keeps the IM login settings and starts/stops the IM services. */
@SuppressWarnings("deprecation")
public class ActivitySupport extends TabActivity implements IActivitySupport {
	public static final String PREFS = "eim_login_set";
	protected SharedPreferences preferences;
	protected DordenorApplication eimApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		eimApplication = DordenorApplication.getInstance();
		eimApplication.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Removes this instance from the application object before the platform tears it down,
		// mirroring the add in onCreate.
		eimApplication.removeActivity(this);
		super.onDestroy();
	}

	public Context getContext() {
		return this;
	}

	public void saveLoginConfig(LoginConfig c) {
		// Writes every field under fixed keys in one editor and applies them with commit(), which
		// writes synchronously; the keys must match the ones read in getLoginConfig or saved
		// values will not come back.
		preferences.edit().putString("xmpp_host", c.getXmppHost()).putInt("xmpp_port", c.getXmppPort())
				.putString("xmpp_service_name", c.getXmppServiceName()).putString("username", c.getUsername())
				.putString("password", c.getPassword()).putBoolean("isAutoLogin", c.isAutoLogin())
				.putBoolean("isNovisible", c.isNovisible()).putBoolean("isRemember", c.isRemember())
				.putBoolean("isFirstStart", c.isFirstStart()).commit();
	}

	/**
	 * Reads the same keys back; missing values fall back to null strings, port 5222, false flags
	 * and isFirstStart true, so a fresh install reads as a first start with no saved account.
	 */
	public LoginConfig getLoginConfig() {
		LoginConfig c = new LoginConfig();
		c.setXmppHost(preferences.getString("xmpp_host", null));
		c.setXmppPort(preferences.getInt("xmpp_port", 5222));
		c.setXmppServiceName(preferences.getString("xmpp_service_name", null));
		c.setUsername(preferences.getString("username", null));
		c.setPassword(preferences.getString("password", null));
		c.setAutoLogin(preferences.getBoolean("isAutoLogin", false));
		c.setNovisible(preferences.getBoolean("isNovisible", false));
		c.setRemember(preferences.getBoolean("isRemember", false));
		c.setFirstStart(preferences.getBoolean("isFirstStart", true));
		return c;
	}

	/**
	 * Starts the chat, system-message and reconnect services; calling it while they already run
	 * redelivers the intents to the running services rather than creating new ones.
	 */
	public void startService() {
		startService(new Intent(this, IMChatService.class));
		startService(new Intent(this, IMSystemMsgService.class));
		startService(new Intent(this, ReConnectService.class));
	}

	/**
	 * Stops the same three services that startService starts.
	 */
	public void stopService() {
		stopService(new Intent(this, IMChatService.class));
		stopService(new Intent(this, IMSystemMsgService.class));
		stopService(new Intent(this, ReConnectService.class));
	}
}
