// Stands in for smackx's PingManager (Smack 3.3+, absent from the served smackx 3.2.1):
// a small XEP-0199 client ping, once on request and every interval seconds while connected.
package org.jivesoftware.smackx.ping;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

public class PingManager {
	private static final Map<Connection, PingManager> MANAGERS = new WeakHashMap<Connection, PingManager>();
	private final Connection connection;
	private final List<PingFailedListener> listeners = new CopyOnWriteArrayList<PingFailedListener>();
	private Thread pinger;

	/**
	 * Nothing is registered on the connection, so pings from the server go unanswered. Smack's
	 * PingManager replies to each incoming ping with a pong.
	 */
	private PingManager(Connection connection) {
		this.connection = connection;
	}

	public static synchronized PingManager getInstanceFor(Connection connection) {
		PingManager pm = MANAGERS.get(connection);
		if (pm == null) {
			pm = new PingManager(connection);
			MANAGERS.put(connection, pm);
		}
		return pm;
	}

	/** True when the server answers the ping (an error answer also shows it is there). */
	public boolean pingMyServer() {
		if (!connection.isConnected()) return false;
		IQ ping = new IQ() {
			public String getChildElementXML() {
				return "<ping xmlns='urn:xmpp:ping'/>";
			}
		};
		ping.setType(IQ.Type.GET);
		ping.setTo(connection.getServiceName());
		PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
		try {
			connection.sendPacket(ping);
			Packet reply = collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
			return reply != null;
		} catch (IllegalStateException e) {
			return false;
		} finally {
			collector.cancel();
		}
	}

	/** Pings every given seconds while the connection is up; a ping with no answer tells the listeners. */
	public synchronized void setPingIntervall(final int seconds) {
		if (pinger != null) pinger.interrupt();
		if (seconds <= 0) return;
		pinger = new Thread("xmpp-ping") {
			public void run() {
				try {
					while (!isInterrupted()) {
						Thread.sleep(seconds * 1000L);
						if (!connection.isAuthenticated()) continue;
						if (!pingMyServer()) {
							for (PingFailedListener l : listeners) l.pingFailed();
						}
					}
				} catch (InterruptedException e) {
					// stopped
				}
			}
		};
		pinger.setDaemon(true);
		pinger.start();
	}

	public void registerPingFailedListener(PingFailedListener listener) {
		listeners.add(listener);
	}
}
