/*
 * While the service runs, it watches connectivity changes. When a network is up, the user counts
 * as logged in and the shared connection is not authenticated, it connects on a new thread, logs
 * in with the application's stored account and announces availability.
 */
package com.dordenor.imclient.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.imclient.manager.XmppConnectionManager;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

/** Logs in to the chat server again when the network comes back and the connection was lost. */
public class ReConnectService extends Service {
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// Fetched on each broadcast, so a connection replaced by init is the one that gets
			// reconnected. It throws if init never ran.
			final XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
			if (info != null && info.isConnected() && !connection.isAuthenticated() && PublicHelper.isUserLogined()) {
				// Connecting and logging in block on the network, so they run off the main thread
				// that delivers the broadcast.
				new Thread() {
					public void run() {
						try {
							connection.connect();
							connection.login(DordenorApplication.getInstance().getUsername(), DordenorApplication.getInstance().getPassword(), "android");
							connection.sendPacket(new Presence(Presence.Type.available));
						} catch (Exception e) {
							// Failures are only printed; the next connectivity change tries again.
							e.printStackTrace();
						}
					}
				}.start();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
