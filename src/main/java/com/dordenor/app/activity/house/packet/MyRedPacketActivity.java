/*
 * Shows the user's red packets as a paged, pull-to-refresh list drawn by MyRedPacketAdapter.
 * getHttpData posts the page size and current page, appends the parsed items to the list the
 * adapter shares, and advances pageIndex. The server's count decides whether a load-more pull
 * sends another request. A pull-down and a "redpacket" broadcast both reset to page one, clear the
 * list and fetch again. The receiver is registered in processLogic and unregistered in onDestroy,
 * and the first successful response is also saved through JsonUtil.
 */
package com.dordenor.app.activity.house.packet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.house.packet.adapter.MyRedPacketAdapter;
import com.dordenor.app.activity.house.packet.entity.MyRedPacket;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.JsonUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.threew.widget.PullToRefreshBase;
import com.dordenor.app.view.threew.widget.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRedPacketActivity extends BaseActivity2 implements OnDismissCallback{
	private PullToRefreshListView lv_buy_house_assistant;
    private ListView listView;
    private LinearLayout llyt_on_list;
    private static final int PAGE_SIZE = 10;
    private MyRedPacketAdapter adapter;
    private List<MyRedPacket> myRedPacketslistList;
    private View footerView;
    /**
     * One-based number of the next page to request; set to 1 before a fresh load and raised only
     * when a response brings items.
     */
    private int pageIndex=1;
    /**
     * True while the loading footer is attached; addFooter and removeFooter keep it in step with
     * the footer.
     */
    private boolean isLoadingData=true;
    /**
     * Total reported by the server, -1 until the first response, so a load-more pull before then
     * sends nothing because a size of 0 is not below -1.
     */
    private int count=-1;
    /**
     * Cleared after the first successful parse, so only that response is written to the JSON file.
     */
    private boolean isShowData = true;
    
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_myredpacket);
	}

	@Override
	protected void findAllViewById() {
		lv_buy_house_assistant = (PullToRefreshListView)findViewById(R.id.lv_buy_house_assistant);
		footerView=getLayoutInflater().inflate(R.layout.list_floor_loading, null);
		llyt_on_list=(LinearLayout)findViewById(R.id.llyt_on_list);
	}

	@Override
	protected void initData() {
		 titleTv.setText("我的红包");
		myRedPacketslistList=new ArrayList<MyRedPacket>();
		// The adapter keeps this same list instance, so later addAll and clear calls followed by
		// notifyDataSetChanged are what change the rows.
		adapter = new MyRedPacketAdapter(context,myRedPacketslistList);
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
		listView = lv_buy_house_assistant.getRefreshableView();
		swingBottomInAnimationAdapter.setAbsListView(listView);
		// Adds the footer before setAdapter, because ListView before API 19 only accepts footers
		// added before an adapter is set.
		addFooter();
		// 设置adapter
		listView.setAdapter(swingBottomInAnimationAdapter);
		
		getHttpData();
	}

	@Override
	protected void setListener() {
		lv_buy_house_assistant
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				int type = lv_buy_house_assistant
						.getRefreshType();
				switch (type) {
				case 1:// 下拉刷新
					// Starts over from page one; clearing first keeps the new page from being
					// appended after the old rows.
					pageIndex = 1;
					if(myRedPacketslistList.size()>0){
						myRedPacketslistList.clear();
						adapter.notifyDataSetChanged();
					}
					getHttpData();
					break;
				case 2:// 加载更多
					// Example: count 25 and 20 items loaded, so pageIndex is 3 and a pull fetches
					// page 3. Its 5 items bring the size to 25, and the next pull only ends the
					// refresh.
					if (myRedPacketslistList.size() < count) {
						getHttpData();
					} else {
						lv_buy_house_assistant
								.onRefreshComplete();
					}
					break;
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		registerBoradcastReceiver();
	}
	@Override
	public void onDismiss(AbsListView listView, int[] reverseSortedPositions) {
	}

	@Override
	protected void onClick(int id) {
		
	}

	
	private void addFooter() {
		isLoadingData = true;
		listView.addFooterView(footerView);
	}
	private void removeFooter() {
		isLoadingData = false;
		listView.removeFooterView(footerView);
	}
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String msg = intent.getStringExtra("redpacket");
			// Reloads only when both the action and the extra are "redpacket", the pair
			// MyRedPacketAdapter sends after an exchange; the steps mirror the pull-down branch.
			if (action.equals("redpacket")) {
				System.out.println("红包使用监听");
				if(msg.equals("redpacket")){
					pageIndex = 1;
					if(myRedPacketslistList.size()>0){
						myRedPacketslistList.clear();
						adapter.notifyDataSetChanged();
					}
					getHttpData();
				}
			}
		}
	};
	
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("redpacket");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in processLogic, so the receiver stops holding this activity
		// once it is destroyed.
		unregisterReceiver(mBroadcastReceiver);	
		super.onDestroy();
	}
	
	/**
	 * Requests page pageIndex of PAGE_SIZE items and always appends the result, so clearing the
	 * list for a fresh load is the caller's job.
	 */
	public void getHttpData() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String userId = DordenorApplication.getInstance().getUserid();
		nameValuePairs.add(new BasicNameValuePair("pageSize", PAGE_SIZE + ""));
		nameValuePairs.add(new BasicNameValuePair("currentPage",pageIndex + ""));
		System.out.println("获取列表"+"userId"+userId+"pageSize"+PAGE_SIZE+"currentPage"+pageIndex);
		HttpApi httpApi = new HttpApi(context,HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.house.example/app/v1/redpackets/myredpackets", nameValuePairs,new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						try {
							JSONObject object = new JSONObject(data);
							// Read before the list, so the load-more check has the server total
							// even when this page is empty.
							count = object.getInt("count");
							String listStr = object.getString("list");
							Type datalistString = new TypeToken<List<MyRedPacket>>() {
							}.getType();
							List<MyRedPacket> list = (List<MyRedPacket>) new Gson().fromJson(listStr,datalistString);
							// An empty page shows llyt_on_list and hides the list without
							// advancing pageIndex, so a later pull asks for the same page.
							if (list.size() > 0) {
								myRedPacketslistList.addAll(list);
								adapter.notifyDataSetChanged();
								pageIndex++;
								lv_buy_house_assistant.onRefreshComplete();
								llyt_on_list.setVisibility(View.GONE);
								lv_buy_house_assistant.setVisibility(View.VISIBLE);
							}else{
								llyt_on_list.setVisibility(View.VISIBLE);
								lv_buy_house_assistant.setVisibility(View.GONE);
							}
							// Runs in both branches; on a JSONException none of these steps run
							// and the exception is only printed.
							removeFooter();
							if (isShowData) {
								JsonUtil.saveJson(data,"myredpacket.json", context);
							}
							isShowData = false;

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure() {
						// Drops the footer and stops the refresh indicator while leaving pageIndex
						// and the list unchanged, so a retry asks for the same page.
						removeFooter();
						lv_buy_house_assistant.onRefreshComplete();
						super.onFailure();
					}

					@Override
					public void onCancelled() {
						removeFooter();
						lv_buy_house_assistant.onRefreshComplete();
						super.onCancelled();
					}

				});
	}
}
