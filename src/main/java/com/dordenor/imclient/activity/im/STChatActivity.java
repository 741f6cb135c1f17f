/*
 * Shows one conversation from IMChatService's shared message list and sends typed text over the
 * shared XMPP connection. Incoming broadcasts and the user's own sends both end in refresh, which
 * rebuilds the rows.
 */
package com.dordenor.imclient.activity.im;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenor.app.R;
import com.dordenor.imclient.manager.XmppConnectionManager;
import com.dordenor.imclient.service.IMChatService;

import org.jivesoftware.smack.XMPPConnection;

/** One-to-one chat with the JID in extra "to" (shown as extra "nickname"). */
public class STChatActivity extends Activity {
	private String to, nickname;
	private EditText inputEt;
	private ArrayAdapter<String> adapter;
	/**
	 * Registered for IMChatService.ACTION in onCreate and removed in onDestroy, so it redraws
	 * while the screen exists, even in the background.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_chat);
		to = getIntent().getStringExtra("to");
		nickname = getIntent().getStringExtra("nickname");
		((TextView) findViewById(R.id.tv_chat_title)).setText(nickname);
		inputEt = (EditText) findViewById(R.id.et_chat_input);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.lv_chat_messages)).setAdapter(adapter);
		findViewById(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed, so input made only of whitespace is dropped by send.
				send(inputEt.getText().toString().trim());
			}
		});
		registerReceiver(receiver, new IntentFilter(IMChatService.ACTION));
		refresh();
	}

	private void send(String text) {
		if (text.length() == 0) {
			return;
		}
		try {
			XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
			// Thrown here so an unauthenticated connection ends in the same toast as a send error
			// or a missing connection from getConnection.
			if (!connection.isAuthenticated()) {
				throw new IllegalStateException("not logged in");
			}
			connection.getChatManager().createChat(to, null).sendMessage(text);
			// Recorded only after a successful send. The box also clears only then, so the text
			// stays for a retry after a failure.
			IMChatService.record(to, false, text);
			inputEt.setText("");
			refresh();
		} catch (Exception e) {
			Toast.makeText(this, "发送失败，未连接聊天服务器", Toast.LENGTH_SHORT).show();
		}
	}

	private void refresh() {
		adapter.clear();
		synchronized (IMChatService.MESSAGES) {
			// Rows are rebuilt in arrival order from the messages whose peer matches to. Received
			// ones are labelled with the nickname and sent ones with a fixed self label.
			for (String[] m : IMChatService.MESSAGES) {
				if (m[0].equals(to)) {
					adapter.add(("1".equals(m[1]) ? nickname : "我") + "：" + m[2]);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
