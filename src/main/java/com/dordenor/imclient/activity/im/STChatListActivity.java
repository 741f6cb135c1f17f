/*
 * Builds one row per peer from IMChatService's message list, newest conversation first, each
 * showing the name part of the JID and the last message text. It refreshes on resume and on each
 * message broadcast. peers keeps the JIDs in row order so a tap can open STChatActivity for that
 * peer.
 */
package com.dordenor.imclient.activity.im;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dordenor.app.R;
import com.dordenor.imclient.service.IMChatService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The conversations of this run, one row a peer with its last message; a tap opens the chat. */
public class STChatListActivity extends Activity {
	/**
	 * Kept in the same order as the adapter rows; refresh rebuilds both together.
	 */
	private final List<String> peers = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_chat_list);
		ListView listView = (ListView) findViewById(R.id.lv_chat_peers);
		listView.setEmptyView(findViewById(R.id.tv_chat_empty));
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String peer = peers.get(position);
				Intent intent = new Intent(STChatListActivity.this, STChatActivity.class);
				intent.putExtra("to", peer);
				// The nickname is the part of the JID before the first '@', so a@host gives a.
				intent.putExtra("nickname", peer.split("@")[0]);
				startActivity(intent);
			}
		});
		registerReceiver(receiver, new IntentFilter(IMChatService.ACTION));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	private void refresh() {
		Map<String, String> last = new LinkedHashMap<String, String>();
		synchronized (IMChatService.MESSAGES) {
			for (String[] m : IMChatService.MESSAGES) {
				// Removing first moves a peer to the end of the insertion order, so the map ends
				// up ordered by each peer's latest message. For example, messages from a, b, a
				// give the order b, a, with a's last text.
				last.remove(m[0]);
				last.put(m[0], m[2]);
			}
		}
		peers.clear();
		adapter.clear();
		for (Map.Entry<String, String> e : last.entrySet()) {
			// Inserting at 0 reverses that order, so the most recent conversation is on top.
			peers.add(0, e.getKey());
			adapter.insert(e.getKey().split("@")[0] + "：" + e.getValue(), 0);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
