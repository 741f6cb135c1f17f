/*
 * Lists the user's recommended customers page by page. Each request posts pageSize and currentPage
 * to the list endpoint and reads count and the list field from the JSON reply. The Gson-parsed
 * rows are appended to the list the adapter shares, and the page number advances. Scrolling to the
 * bottom loads the next page while rows remain. Tapping a row opens MarketingDetailsActivity with
 * that row's id, property id, type and name. The commission text opens the bill screen, but it is
 * disabled for the first second.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.mysotao.adapter.MyPitchAdapter;
import com.dordenor.app.activity.mysotao.mywallet.MyBillActivity;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.MyPitchST;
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
 * 我的佣金 全部用户
 */
public class MyPitchActivity extends BaseActivity3 {

	private static final int PAGE_SIZE = 10;

	private ImageButton backIb;
	private TextView pagetitleTv;
	private TextView myMoneyTv;// 我的佣金

	private ListView allUserLv;
	private MyPitchAdapter myPitchAdapter;
	/**
	 * Shared with myPitchAdapter. Pages are appended here in order and are never cleared.
	 */
	List<MyPitchST> pitchSTsList;

	private View footerView;

	private boolean isHaveNextData = false;// 是否有下一项内容
	private boolean isLoadingData = true;// 是否加载数据
	/**
	 * The next page to request. It advances only after a page that returned rows.
	 */
	private int pageIndex = 1;// 当前页码
	/**
	 * Stays -1 until the first reply sets it to the server's total.
	 */
	private int count = -1;// 记录总条数

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_my_pitch);
	}

	@Override
	protected void findAllViewById() {
		allUserLv = (ListView) findViewById(R.id.lv_mypitch_list);
		backIb = (ImageButton) findViewById(R.id.ib_back);
		pagetitleTv = (TextView) findViewById(R.id.tv_pagetitle);
		myMoneyTv = (TextView) findViewById(R.id.tv_my_pitch);

		footerView = getLayoutInflater().inflate(R.layout.list_floor_loading,
				null);
	}

	@Override
	protected void initData() {
		pitchSTsList = new ArrayList<MyPitchST>();
		myPitchAdapter = new MyPitchAdapter(this, pitchSTsList);

		pagetitleTv.setText("全部用户");
		myMoneyTv.setText("我的佣金");
	}

	@Override
	protected void setListener() {
		backIb.setOnClickListener(this);
		myMoneyTv.setOnClickListener(this);
		allUserLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// With count 23 and 10 rows per page, loading stops once pageIndex reaches 4,
				// because (4 - 1) * 10 = 30 is not below 23.
				if (!isLoadingData
						&& firstVisibleItem + visibleItemCount >= totalItemCount
						&& count != 0
						&& count > (pageIndex - 1) * PAGE_SIZE) {
					addFooter();
					getMyPithchsInfo();
				}
			}
		});
		/** 绑定项点击事件 */
		allUserLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// A position past the data, such as the footer row, gives null and is ignored.
				MyPitchST pitchSTsLists = position < pitchSTsList.size() ? pitchSTsList
						.get(position) : null;

				if (pitchSTsLists != null) {
					Intent intent = new Intent(MyPitchActivity.this,
							MarketingDetailsActivity.class);
					intent.putExtra("id", pitchSTsLists.getId());
					intent.putExtra("hid", pitchSTsLists.getHid());
					// Passed as an int, which MarketingDetailsActivity reads with a default of 1.
					intent.putExtra("htype", pitchSTsLists.getHtype());
					intent.putExtra("name", pitchSTsLists.getHousename());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		addFooter();
		allUserLv.setAdapter(myPitchAdapter);
		getMyPithchsInfo();

		// 按钮一秒内屏蔽点击事件
		myMoneyTv.setEnabled(false);
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.tv_my_pitch:
			Intent intent = new Intent(context, MyBillActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 添加底部loading刷新数据
	 */
	private void addFooter() {
		isLoadingData = true;
		allUserLv.addFooterView(footerView);
	}

	/**
	 * 刷新结束，移除底部刷新控件
	 */
	private void removeFooter() {
		isLoadingData = false;
		allUserLv.removeFooterView(footerView);
	}

	private void getMyPithchsInfo() {
		isLoadingData = true;
		/** 请求参数 */
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Both values are sent as strings, so page 3 is sent as "3".
		nameValuePairs.add(new BasicNameValuePair("pageSize", "" + PAGE_SIZE));
		nameValuePairs.add(new BasicNameValuePair("currentPage", ""
				+ pageIndex));

		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("https://api.mobile.homes.example/app/v1/user/myrecommend/list",
				nameValuePairs, new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						try {
							JSONObject object = new JSONObject(data);
							// A reply without count or list throws JSONException. Then no rows are
							// added, but the footer is still removed.
							count = object.getInt("count");
							String listStr = object.getString("list");
							Type houseDetailsType = new TypeToken<List<MyPitchST>>() {
							}.getType();
							List<MyPitchST> infoList = new Gson().fromJson(
									listStr, houseDetailsType);

							// An empty page leaves pageIndex unchanged, so the next scroll asks
							// for the same page again.
							if (infoList.size() > 0) {
								pitchSTsList.addAll(infoList);
								myPitchAdapter.notifyDataSetChanged();
								pageIndex++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						isLoadingData = false;
						removeFooter();
					}

					@Override
					public void onFailure() {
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

	/**
	 * 延时恢复按钮可点击状态
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				myMoneyTv.setEnabled(true);
				break;
			}
			super.handleMessage(msg);
		}
	};
}
