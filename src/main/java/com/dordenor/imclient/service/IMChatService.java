/*
 * Listens on the shared connection for chat messages that have a body, stores each in the
 * process-wide MESSAGES list and broadcasts ACTION so the chat screens refresh. The listener is
 * added in onCreate and removed in onDestroy. Own messages reach the same list through record.
 */
package com.dordenor.imclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dordenor.imclient.manager.XmppConnectionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

/** Receives chat messages while logged in: keeps them and tells the chat screens (broadcast ACTION). */
public class IMChatService extends Service {
	public static final String ACTION = "com.dordenor.imclient.NEW_MESSAGE";
	/** The messages of this run: {peer bare JID, "1" received / "0" sent, text}. */
	public static final List<String[]> MESSAGES = Collections.synchronizedList(new ArrayList<String[]>());
	private XMPPConnection connection;
	private final PacketListener listener = new PacketListener() {
		public void processPacket(Packet packet) {
			Message msg = (Message) packet;
			if (msg.getBody() != null) {
				// The resource part of the sender is stripped, so messages from different
				// resources of one account share one conversation.
				record(StringUtils.parseBareAddress(msg.getFrom()), true, msg.getBody());
				sendBroadcast(new Intent(ACTION));
			}
		}
	};

	public static void record(String peer, boolean received, String text) {
		// Peers are lowercased so that case differences in a JID do not split a conversation.
		MESSAGES.add(new String[] { peer.toLowerCase(), received ? "1" : "0", text });
	}

	@Override
	public void onCreate() {
		super.onCreate();
		connection = XmppConnectionManager.getInstance().getConnection();
		connection.addPacketListener(listener, new MessageTypeFilter(Message.Type.chat));
	}

	@Override
	public void onDestroy() {
		connection.removePacketListener(listener);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
