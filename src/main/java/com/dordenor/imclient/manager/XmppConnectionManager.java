/*
 * Holds the single XMPP connection. init builds a new, unconnected one from the login settings and
 * disconnects any earlier one. getConnection hands it out and fails if init never ran.
 */
package com.dordenor.imclient.manager;

import com.dordenor.imclient.model.LoginConfig;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

/** Holds the one XMPP connection of the app. */
public class XmppConnectionManager {
	private static final XmppConnectionManager INSTANCE = new XmppConnectionManager();
	private XMPPConnection connection;

	public static XmppConnectionManager getInstance() {
		return INSTANCE;
	}

	/** The setting dordenor.xmpp (host:port) names where the server runs; the domain stays the configured host. */
	public XMPPConnection init(LoginConfig loginConfig) {
		String host = loginConfig.getXmppHost();
		int port = loginConfig.getXmppPort();
		String setting = System.getProperty("dordenor.xmpp");
		// A host:port system property overrides where to connect, split at the last colon, so
		// h:5222 gives host h and port 5222. A port that is not a number throws.
		if (setting != null && setting.contains(":")) {
			host = setting.substring(0, setting.lastIndexOf(':'));
			port = Integer.parseInt(setting.substring(setting.lastIndexOf(':') + 1));
		}
		ConnectionConfiguration config = new ConnectionConfiguration(host, port, loginConfig.getXmppHost());
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		// There is no automatic reconnect; ReConnectService logs in again when the network
		// returns.
		config.setReconnectionAllowed(false);
		disconnect();
		connection = new XMPPConnection(config);
		return connection;
	}

	public XMPPConnection getConnection() {
		if (connection == null) {
			throw new RuntimeException("请先初始化XMPPConnection连接");
		}
		return connection;
	}

	public void disconnect() {
		if (connection != null && connection.isConnected()) {
			connection.disconnect();
		}
	}
}
