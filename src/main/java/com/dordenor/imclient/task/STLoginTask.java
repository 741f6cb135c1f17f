/*
 * Logs into an XMPP server off the UI thread and, after a successful login, records the user and
 * starts keep-alive pinging. doInBackground runs login, which sets up the shared
 * XmppConnectionManager connection, connects, authenticates and announces presence, then fills
 * loginConfig. login returns 0 on success, 3 for XMPP error codes 401 or 403, 4 for other XMPP
 * errors and 5 for any other exception. onPostExecute acts only on 0: it stores the name, hands
 * loginConfig to activitySupport, starts the service, broadcasts "chat" and pings on a new thread.
 * When a ping fails, the listener either redoes the login through MainActivity or only reconnects
 * and resends presence.
 */
package com.dordenor.imclient.task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dordenor.app.activity.MainActivity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.imclient.activity.IActivitySupport;
import com.dordenor.imclient.manager.XmppConnectionManager;
import com.dordenor.imclient.model.LoginConfig;

import java.util.Collection;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

public class STLoginTask extends AsyncTask<String, Integer, Integer>{
	/**
	 * Same preferences file name that MySpfUtil reads, so the login name written here is the one
	 * it returns.
	 */
	public final static String NAME = "Im_user_sharespf";
	private IActivitySupport activitySupport;
	private LoginConfig loginConfig;
	private Context context;
	
	public STLoginTask(IActivitySupport activitySupport,LoginConfig loginConfig){
		this.activitySupport = activitySupport;
		this.loginConfig = loginConfig;
		// The context is taken once, at construction, and is used later on the UI thread in
		// onPostExecute.
		this.context = activitySupport.getContext();
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected Integer doInBackground(String... params) {
		// The params are ignored; login takes its credentials from DordenorApplication.
		return login();
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		
	}
	
	@Override
	protected void onPostExecute(Integer result) {		
		// Only 0 is handled, so the failure codes 3, 4 and 5 end the task with no visible effect.
		switch(result){
			case 0:
				SharedPreferences spf = context.getSharedPreferences(NAME,
						Context.MODE_PRIVATE);
				// commit writes synchronously, so the name is on disk before the service starts.
				spf.edit().putString("imloginname", loginConfig.getUsername()).commit();
				activitySupport.saveLoginConfig(loginConfig);
				activitySupport.startService();
				Intent intent=new Intent("chat");
				context.sendBroadcast(intent);
				// Keep-alive pinging starts only after a successful login and after the service
				// has started, on a thread of its own: the first ping waits for the server's answer.
				new Thread() {
					public void run() {
						ping();
					}
				}.start();
				
				break;
		}
		super.onPostExecute(result);
	}
	
	private void ping(){
		try {
			System.out.println("开始发包");
			PingManager pm = PingManager.getInstanceFor(com.dordenor.imclient.manager.XmppConnectionManager.getInstance().getConnection());
			// The interval is set before the first ping so that later periodic pings use it.
			pm.setPingIntervall(20);
			// The failure listener is registered only after this call returns, so it covers later
			// pings, not this one.
			pm.pingMyServer();
			
			pm.registerPingFailedListener(new PingFailedListener(){
				public void pingFailed() {
					System.out.println("PingManager=========registerPingFailedListener");
					// A logged-in user gets a full login through MainActivity; otherwise the
					// connection is only reconnected and presence is resent, without calling
					// login.
					if(PublicHelper.isUserLogined()){
						MainActivity.instance.initLogin();
					}else{
						try{
							XMPPConnection connection = com.dordenor.imclient.manager.XmppConnectionManager.getInstance().getConnection();
							connection.connect();
							if (connection.isConnected()) {
								org.jivesoftware.smack.packet.Presence presence=new org.jivesoftware.smack.packet.Presence(org.jivesoftware.smack.packet.Presence.Type.available);
								presence.setStatus("在线");
								connection.sendPacket(presence);
								connection.getRoster();
								
								Intent broadcast_intent = new Intent();
								broadcast_intent.setAction("chat");
								
								MainActivity.instance.sendBroadcast(broadcast_intent);
								
							}
							
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
				
			});
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}
	private Integer login(){
		XmppConnectionManager.getInstance().init(loginConfig);
		String usernameString=DordenorApplication.getInstance().getUsername();
		String passwordString=DordenorApplication.getInstance().getPassword();
		// Stays 0 unless the catch block below assigns an error code.
		Integer result = new Integer(0);
		try{
			
			XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
			connection.connect();
			// Credentials come from DordenorApplication, not from loginConfig, which supplies only
			// the service name here.
			connection.login(usernameString,passwordString, loginConfig.getXmppServiceName());
			


			Presence presence = new Presence(Presence.Type.available);
			presence.setStatus("在线");
			connection.sendPacket(presence);
			connection.getRoster();
			// Invisible login: appear offline to every roster contact
			if (loginConfig.isNovisible()) {
				Presence presence2 = new Presence(Presence.Type.unavailable);
				Collection<RosterEntry> rosters = connection.getRoster().getEntries();
				for (RosterEntry rr : rosters) {
					// One Presence object is reused; its recipient is reset before each send, so
					// every roster entry gets its own unavailable packet.
					presence2.setTo(rr.getUser());
					connection.sendPacket(presence2);
				}
			}
			connection.getRoster();
			
			// The username always comes from the application; the password is kept only when
			// remember is set and is otherwise stored as an empty string.
			loginConfig.setUsername(usernameString);

			if (loginConfig.isRemember()) {
				loginConfig.setPassword(passwordString);
			} else {
				loginConfig.setPassword("");
			}
			loginConfig.setOnline(true);
			System.out.println(connection+"已经连接服务器");
		}catch(Exception exception){
			if(exception instanceof XMPPException){
				XMPPException xmppException = (XMPPException)exception;
				// With no XMPPError attached, the code stays 0 and the result becomes 4.
				int errorCode = 0;
                XMPPError xmppError = xmppException.getXMPPError();
                if(xmppError!=null){
                	errorCode = xmppError.getCode();
                }
                // 401 and 403 both map to 3; for example, a 401 rejection returns 3.
                if(errorCode == 401){
                	result = 3;
                }else if(errorCode == 403){
                	result = 3;
                }else{
                	result = 4; 
                }
			}else{
				result = 5;
			}
		}
		return result;
	}
}
