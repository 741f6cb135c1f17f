/*
 * Plain holder of the IM login settings. ActivitySupport fills it from preferences and saves it
 * back, and XmppConnectionManager.init reads the host and port from it.
 */
package com.dordenor.imclient.model;

/** IM login settings: server, account and login options. */
public class LoginConfig {
	/**
	 * Also serves as the XMPP domain in the connection configuration, even when a system property
	 * overrides the host to connect to.
	 */
	private String xmppHost;
	/**
	 * Stays 0 until set; ActivitySupport loads 5222 when no port was saved.
	 */
	private int xmppPort;
	private String xmppServiceName;
	private String username;
	private String password;
	private boolean autoLogin;
	private boolean novisible;
	private boolean remember;
	/**
	 * True when loaded from preferences that never saved a value, and false by default in a new
	 * object.
	 */
	private boolean firstStart;
	private boolean online;

	public String getXmppHost() { return xmppHost; }
	public void setXmppHost(String xmppHost) { this.xmppHost = xmppHost; }
	public int getXmppPort() { return xmppPort; }
	public void setXmppPort(int xmppPort) { this.xmppPort = xmppPort; }
	public String getXmppServiceName() { return xmppServiceName; }
	public void setXmppServiceName(String xmppServiceName) { this.xmppServiceName = xmppServiceName; }
	public String getUsername() { return username; }
	public void setUsername(String username) { this.username = username; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public boolean isAutoLogin() { return autoLogin; }
	public void setAutoLogin(boolean autoLogin) { this.autoLogin = autoLogin; }
	public boolean isNovisible() { return novisible; }
	public void setNovisible(boolean novisible) { this.novisible = novisible; }
	public boolean isRemember() { return remember; }
	public void setRemember(boolean remember) { this.remember = remember; }
	public boolean isFirstStart() { return firstStart; }
	public void setFirstStart(boolean firstStart) { this.firstStart = firstStart; }
	public void setOnline(boolean online) { this.online = online; }
}
