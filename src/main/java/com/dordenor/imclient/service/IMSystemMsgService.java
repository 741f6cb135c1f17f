/*
 * Listens on the shared connection for normal and headline messages and records each one that has
 * a body as received in IMChatService's list. It then broadcasts the same ACTION, so notices
 * appear in the chat list and chat screens.
 */
package com.dordenor.imclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dordenor.imclient.manager.XmppConnectionManager;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/** Receives the server's notices (normal and headline messages) and shows them among the chats. */
public class IMSystemMsgService extends Service {
	private XMPPConnection connection;
	private final PacketListener listener = new PacketListener() {
		public void processPacket(Packet packet) {
			Message msg = (Message) packet;
			if (msg.getBody() != null) {
				// The sender is stored as given rather than reduced to a bare address, and record
				// lowercases it.
				IMChatService.record(msg.getFrom(), true, msg.getBody());
				sendBroadcast(new Intent(IMChatService.ACTION));
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		connection = XmppConnectionManager.getInstance().getConnection();
		// The connection must exist when the service is created, or getConnection throws.
		connection.addPacketListener(listener, new OrFilter(new MessageTypeFilter(Message.Type.normal), new MessageTypeFilter(Message.Type.headline)));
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
