/*
 * Shows a paged list of prize-share entries loaded by POST requests, five per page, and opens a
 * share screen for the tapped entry. processLogic uses the list view from findAllViewById and the
 * adapter from initData. It adds the loading footer, attaches the adapter and asks for page 1.
 * Each response appends its entries to shareSTs, which the adapter also holds, and advances
 * pageIndex; the scroll listener asks for the next page once the list end is visible.
 * isLoadingData, pageIndex and count are shared by the scroll listener and the request callbacks,
 * and together they decide when another page may be fetched.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing;

import android.content.Intent;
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
import com.dordenor.app.activity.mysotao.adapter.PrizeShareAdapter;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.PrizeShareST;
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

public class PrizeShareaActivity extends BaseActivity3 {

	/** 列表 */
	private ListView shareLv;
	/** 返回按钮 */
	private ImageButton backIb;
	/** 页标题文本控件 */
	private TextView pagetitleTv;
	/** 文本按键 */
	private TextView myShareTv;
	/** 列表加载提示项布局 */
	private View footerView;
	/** 全国营销分享数据列表 */
	private List<PrizeShareST> shareSTs;
	/** 有奖分享适配器 */
	private PrizeShareAdapter prizeShareAdapter;
	/**
	 * Handed to the adapter in initData and not used anywhere else in this class.
	 */
	private ImageHelper imageHelper;
	/** 是否正在加载数据 */
	private boolean isLoadingData = true;
	/** 每页显示的数据条数 */
	private static final int PAGE_SIZE = 5;
	/** 已请求数据的页码 */
	private int pageIndex = 1;
	/** 请求得到数据的总数 */
	private int count = -1;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_prize_sharea);
	}

	@Override
	protected void findAllViewById() {
		shareLv = (ListView) findViewById(R.id.lv_share_list);
		backIb = (ImageButton) findViewById(R.id.ib_back);
		pagetitleTv = (TextView) findViewById(R.id.tv_pagetitle);
		myShareTv = (TextView) findViewById(R.id.tv_my_pitch);
		footerView = getLayoutInflater().inflate(R.layout.list_floor_loading,
				null);
	}

	@Override
	protected void initData() {
		pagetitleTv.setText("有奖分享");
		myShareTv.setText("我的分享");
		shareSTs = new ArrayList<PrizeShareST>();
		imageHelper = new ImageHelper(context);
		prizeShareAdapter = new PrizeShareAdapter(context, shareSTs,
				imageHelper);
	}

	@Override
	protected void setListener() {
		myShareTv.setOnClickListener(this);
		backIb.setOnClickListener(this);
		shareLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The footer row sits after the data rows, so its position equals shareSTs.size()
				// and a tap on it is ignored here.
				if (position >= shareSTs.size()) {
					return;
				}
				Intent intent = new Intent(context, ActNowShareActivity.class);
				// Both "name" and "title" carry the entry title.
				intent.putExtra("id", shareSTs.get(position).getId());
				intent.putExtra("name", shareSTs.get(position).getTitle());
				intent.putExtra("hid", shareSTs.get(position).getHid());
				intent.putExtra("htype", shareSTs.get(position).getHtype());
				intent.putExtra("imgUrl", shareSTs.get(position).getImgrul());
				intent.putExtra("title", shareSTs.get(position).getTitle());
				intent.putExtra("content", shareSTs.get(position).getContent());
				context.startActivity(intent);
			}
		});
		shareLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads only when no request is running and the last visible row reaches the end
				// of the list.
				if (!isLoadingData
						&& firstVisibleItem + visibleItemCount >= totalItemCount) {
					// More pages remain while count exceeds the rows already fetched. With count
					// 12, after two pages pageIndex is 3 and 12 > 10 fetches page 3; pageIndex
					// then becomes 4 and 12 > 15 stops further loads.
					if (count != 0 && count > (pageIndex - 1) * PAGE_SIZE) {
						addFooter();
						getPrizeShareaInfo();
					}
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		// The footer is added before setAdapter because on older platform versions ListView
		// accepts footers only before an adapter is set.
		addFooter();
		shareLv.setAdapter(prizeShareAdapter);
		getPrizeShareaInfo();
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.tv_my_pitch:
			startActivity(new Intent(this, MyShareActivity.class));
			break;

		default:
			break;
		}
	}

	/**
	 * 添加尾部提示
	 */
	private void addFooter() {
		// Marking the load as running here keeps further scroll events from adding the footer
		// again and firing a duplicate request.
		isLoadingData = true;
		shareLv.addFooterView(footerView);
	}

	/**
	 * 移除尾部提示
	 */
	private void removeFooter() {
		isLoadingData = false;
		shareLv.removeFooterView(footerView);
	}

	/**
	 * 获取有奖分享信息
	 */
	private void getPrizeShareaInfo() {
		isLoadingData = true;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageSize", PAGE_SIZE + ""));
		nameValuePairs.add(new BasicNameValuePair("currentPage", pageIndex + ""));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/user/websiteshare/list", nameValuePairs,
				new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						try {
							JSONObject jsonObject = new JSONObject(data);
							// If "count" or "list" is missing, JSONException skips the append, but
							// the lines after the catch still clear the flag and the footer.
							count = jsonObject.getInt("count");
							String listStr = jsonObject.getString("list");
							Type type = new TypeToken<List<PrizeShareST>>() {
							}.getType();
							List<PrizeShareST> infoList = new Gson().fromJson(
									listStr, type);
							// An empty page leaves pageIndex unchanged and the adapter unnotified.
							if (infoList.size() > 0) {
								shareSTs.addAll(infoList);
								prizeShareAdapter.notifyDataSetChanged();
								pageIndex++;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						isLoadingData = false;
						// The footer is removed after every success, whatever the parse result, so
						// the next bottom scroll can add it again.
						removeFooter();
					}

					@Override
					public void onFailure() {
						// Failure and cancellation clear the loading state the same way. pageIndex
						// is unchanged, so the next bottom scroll retries the same page.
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
