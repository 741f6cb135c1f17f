/*
 * Lists the user's train sign-ups page by page. processLogic shows a loading footer, attaches the
 * adapter and requests page one, and the scroll listener requests the next page once the list
 * bottom is visible and no request is running. Each successful response appends rows to the list
 * shared with MyTrainAdapter, advances pageIndex and removes the footer; failure and cancellation
 * also remove it. isLoadingData, pageIndex and count together decide whether another request may
 * start.
 */
package com.dordenor.app.activity.mytrain;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.mytrain.adapter.MyTrainAdapter;
import com.dordenor.app.activity.mytrain.enbtity.MyTrainST;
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

public class MyTrainActivity extends BaseActivity2 {
	private ListView throughtrainLv;
	private List<MyTrainST> throughtrainSTs;
	private View footerView;
	private MyTrainAdapter adapter;
	private ImageHelper imageHelper;
	/**
	 * Starts true so scroll callbacks fired before the first response cannot start a second
	 * request; it is cleared only by removeFooter and the request callbacks.
	 */
	private boolean isLoadingData = true;
	private int pageIndex = 1;
	/**
	 * Total entries reported by the server: -1 until the first response arrives, and 0 stops all
	 * further paging.
	 */
	private int count = -1;
	private final static int PAGE_SIZE = 5;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_my_dordenor_train);
	}

	@Override
	protected void findAllViewById() {
		throughtrainLv = (ListView) findViewById(R.id.lv_throghtrain);
		footerView = getLayoutInflater().inflate(R.layout.list_floor_loading,
				null);
	}

	@Override
	protected void initData() {
		titleTv.setText("我的直通车");
		imageHelper = new ImageHelper(context);
		throughtrainSTs = new ArrayList<MyTrainST>();
		adapter = new MyTrainAdapter(context, throughtrainSTs, imageHelper);
	}

	@Override
	protected void setListener() {

		throughtrainLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				boolean isBottom = (firstVisibleItem + visibleItemCount >= totalItemCount);
				// Loads more only when the last row is visible, nothing is loading and unloaded
				// entries remain. Example: count 12 after two pages gives pageIndex 3, and 12 >
				// (3-1)*5 = 10 loads page three; pageIndex then becomes 4, giving 15, which stops
				// paging.
				if (!isLoadingData && isBottom && count != 0
						&& (count > ((pageIndex - 1) * PAGE_SIZE))) {
					addFooter();
					getMyCommentsInfo();
				}
			}
		});

	}

	@Override
	protected void processLogic() {
		// The footer is added before setAdapter because older platform versions allowed footer
		// views only before an adapter was set.
		addFooter();
		throughtrainLv.setAdapter(adapter);
		getMyCommentsInfo();

	}

	@Override
	protected void onClick(int id) {

	}

	private void addFooter() {

		isLoadingData = true;
		throughtrainLv.addFooterView(footerView);
	}

	private void removeFooter() {

		isLoadingData = false;
		throughtrainLv.removeFooterView(footerView);
	}

	private void getMyCommentsInfo() {

		isLoadingData = true;

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("pageSize", PAGE_SIZE + ""));
		nameValuePairs.add(new BasicNameValuePair("currentPage", pageIndex
				+ ""));

		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);

		httpApi.sendHttpRequest("http://api.housing.example/app/v1/user/housebus/list",
				nameValuePairs, new HttpCallBack() {

					// 成功后调用
					@Override
					public void onSuccess(String data) {
						try {
							JSONObject dataJson = new JSONObject(data);

							count = dataJson.getInt("count");
							String myCommentsInfoJson = dataJson
									.getString("list");
							Type myCommentsListType = new TypeToken<List<MyTrainST>>() {
							}.getType();
							List<MyTrainST> infoList = new Gson().fromJson(
									myCommentsInfoJson, myCommentsListType);
							// pageIndex advances only when the page returned rows, so after an
							// empty page the same page is requested again on the next qualifying
							// scroll.
							if (infoList.size() > 0) {
								throughtrainSTs.addAll(infoList);
								adapter.notifyDataSetChanged();
								pageIndex++;
							}

						} catch (JSONException e) {

							e.printStackTrace();
						}
						isLoadingData = false;
						removeFooter();
					}

					// 失败后调用的方法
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

}
