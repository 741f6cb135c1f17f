/*
 * Lists the user's shares five at a time. Each request posts pageSize and currentPage to the share
 * list endpoint, reads count and the list field from the JSON reply, and appends the Gson-parsed
 * rows to the adapter's shared list. Scrolling to the bottom loads the next page while the total
 * is not yet reached. The reward text opens the bill share screen.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.mysotao.adapter.MyShareAdapter;
import com.dordenor.app.activity.mysotao.mywallet.BillShareActivity;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.MyShareST;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的分享
 */
public class MyShareActivity extends BaseActivity3 {
	
	/**
	 * With count 12, pages 1 to 3 are loaded. pageIndex then becomes 4, and 15 is not below 12, so
	 * loading stops.
	 */
	private static final int PAGE_SIZE = 5;

	private ImageButton backIb;
	private TextView pagetitleTv;
	private TextView myPrizeTv;// 我的奖励

	private ListView myShareLv;
	private MyShareAdapter myShareAdapter;
	/**
	 * Created in initData and handed to the adapter, which uses it for the share rows' images.
	 */
	private ImageHelper imageHelper;
	/**
	 * The same list instance the adapter reads, so appending and then notifying updates the
	 * screen.
	 */
	private List<MyShareST> shareSTs;

	private View footerView;
	
	private boolean isLoadingData = true;// 是否加载数据
	private int pageIndex = 1;// 当前页码
	private int count = -1;// 记录总条数

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_my_share);
	}

	@Override
	protected void findAllViewById() {
		myShareLv = (ListView) findViewById(R.id.lv_my_share_list);
		backIb = (ImageButton) findViewById(R.id.ib_back);
		pagetitleTv = (TextView) findViewById(R.id.tv_pagetitle);
		myPrizeTv = (TextView) findViewById(R.id.tv_my_pitch);

		footerView = getLayoutInflater().inflate(R.layout.list_floor_loading,
				null);
	}

	@Override
	protected void initData() {
		pagetitleTv.setText("我的分享");
		myPrizeTv.setText("我的奖励");
		shareSTs = new ArrayList<MyShareST>();
		imageHelper=new ImageHelper(context);
		myShareAdapter = new MyShareAdapter(this, shareSTs,imageHelper);

	}

	@Override
	protected void setListener() {
		backIb.setOnClickListener(this);
		myPrizeTv.setOnClickListener(this);

		myShareLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Fires only when no request is running and the last row is on screen. It also
				// needs count to exceed pageIndex - 1 times 5.
				if (!isLoadingData
						&& firstVisibleItem + visibleItemCount >= totalItemCount
						&& count != 0
						&& count > (pageIndex - 1) * PAGE_SIZE) {
					addFooter();
					getPrizeShareaInfo();
				}
			}
		});

	}

	@Override
	protected void processLogic() {
		// The footer is added before setAdapter, which older Android versions require.
		// isLoadingData also blocks scroll loads until the first reply.
		addFooter();
		myShareLv.setAdapter(myShareAdapter);
		getPrizeShareaInfo();
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.tv_my_pitch:
			Intent intent = new Intent(context, BillShareActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 添加底部loading刷新数据
	 */
	private void addFooter() {
		isLoadingData = true;
		myShareLv.addFooterView(footerView);
	}

	/**
	 * 刷新结束，移除底部刷新控件
	 */
	private void removeFooter() {
		isLoadingData = false;
		myShareLv.removeFooterView(footerView);
	}

	private void getPrizeShareaInfo() {
		isLoadingData = true;
		/** 请求参数 */
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The page size of 5 is sent along with the page number, and the server replies with count
		// and list.
		nameValuePairs.add(new BasicNameValuePair("pageSize", "" + PAGE_SIZE));
		nameValuePairs.add(new BasicNameValuePair("currentPage", ""
				+ pageIndex));

		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("https://api.mobile.homes.example/app/v1/user/myshare/list",
				nameValuePairs, new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						try {
							JSONObject object = new JSONObject(data);
							count = object.getInt("count");
							String listStr = object.getString("list");
							Type houseDetailsType = new TypeToken<List<MyShareST>>() {
							}.getType();
							List<MyShareST> infoList = new Gson().fromJson(
									listStr, houseDetailsType);

							// pageIndex advances only when rows arrive, so the next scroll asks
							// for the same page after an empty one.
							if (infoList.size() > 0) {
								shareSTs.addAll(infoList);
								myShareAdapter.notifyDataSetChanged();
								pageIndex++;
							}
						} catch (JSONException e) {
							// On a JSON error nothing is appended, but the footer is removed and
							// loading can start again.
							e.printStackTrace();
						}
						isLoadingData = false;
						removeFooter();
					}

					@Override
					public void onFailure() {
						// Failure and cancel both clear the loading state, so a later scroll can
						// retry the same page.
						isLoadingData = false;
						removeFooter();
						super.onFailure();
					}

					@Override
					public void onCancelled() {
						isLoadingData = false;
						removeFooter();
						super.onCancelled();
					}
				});
	}
}
