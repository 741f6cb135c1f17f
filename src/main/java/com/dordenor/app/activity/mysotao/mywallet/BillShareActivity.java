/*
 * Shows share-reward bills in two tabbed lists, each with its own adapter, list, footer and paging
 * state, and fetches them page by page from the same bill endpoint with type 1 or type 2. The
 * radio group chooses which list is visible. For a tab that has never had a response (its count
 * still -1), switching to it also starts that tab's first request. processLogic starts only the
 * type 1 list. A scroll listener on each list asks for the next page when the last row is in view,
 * no request is in flight and the server's count is above the rows already requested. Each request
 * shows a loading footer and sets a busy flag, and every callback path clears both.
 */
package com.dordenor.app.activity.mysotao.mywallet;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.mysotao.adapter.BillNotDrawAdapter;
import com.dordenor.app.activity.mysotao.mywallet.enbtity.BillNotDrawST;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.indicator.UnderlineIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享奖励页面
 * 
 */
public class BillShareActivity extends BaseActivity3 {
	private ImageHelper imageHelper;
	private TextView titleTv;
	private TextView topGoneTv;
	private ImageView backIv;
	private RadioGroup favorableRg;
	private UnderlineIndicator favorableUi;
	private BillNotDrawAdapter drawadapter;
	private BillNotDrawAdapter notDrawadapter;
	private View footerView;
	private View footerView2;
	private ListView drawLv;
	private ListView notDradw;

	/**
	 * Rows asked for per request; together with the page index it decides whether another page
	 * remains.
	 */
	private static final int PAGE_SIZE = 5;

	/**
	 * Next page to request for each list, starting at 1 and advanced only when a response brings
	 * at least one row.
	 */
	private int pageIndex1 = 1;
	private int pageIndex2 = 1;
	private int favorableType = 1;
	/**
	 * Total rows reported by the server for each list; -1 means that list has never had a
	 * successful response, which is how the tab switch decides to fetch it.
	 */
	private int count1 = -1;
	private int count2 = -1;

	/**
	 * Busy flags that block scroll-triggered loads; they start true so neither list pages before
	 * its first request completes, and isLoadingData2 stays true until the second tab is first
	 * opened.
	 */
	private boolean isLoadingData1 = true;
	private boolean isLoadingData2 = true;
	private List<BillNotDrawST> drawSTs;
	private List<BillNotDrawST> notDrawSTs;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_bill_share);
	}

	@Override
	protected void findAllViewById() {
		this.titleTv = (TextView) findViewById(R.id.tv_pagetitle);
		this.topGoneTv = (TextView) findViewById(R.id.tv_my_pitch);
		this.backIv = (ImageView) findViewById(R.id.ib_back);
		this.favorableUi = (UnderlineIndicator) findViewById(R.id.ui_comments_favorable);
		// Each list needs its own footer view instance, because one view cannot sit in two lists
		// at once.
		this.footerView = this.getLayoutInflater().inflate(
				R.layout.list_floor_loading, null);
		this.footerView2 = this.getLayoutInflater().inflate(
				R.layout.list_floor_loading, null);
		this.favorableRg = (RadioGroup) findViewById(R.id.rg_comments_favorable);
		this.drawLv = (ListView) findViewById(R.id.lv_draw);
		this.notDradw = (ListView) findViewById(R.id.lv_not_draw);

	}

	@Override
	protected void initData() {
		this.titleTv.setText("分享奖励");
		this.topGoneTv.setVisibility(View.INVISIBLE);
		// The indicator has one slot per tab; slot 0 matches the type 1 list that is shown first.
		this.favorableUi.setPageCount(2);
		this.favorableUi.setCurrentItem(0);
		this.imageHelper = new ImageHelper(this.context);
		this.notDrawSTs = new ArrayList<BillNotDrawST>();
		this.drawSTs = new ArrayList<BillNotDrawST>();
		// Both adapters share one ImageHelper and wrap the very lists the requests append into, so
		// notifyDataSetChanged is enough to show new rows.
		this.notDrawadapter = new BillNotDrawAdapter(this.context,
				this.notDrawSTs, this.imageHelper);
		this.drawadapter = new BillNotDrawAdapter(this.context, this.drawSTs,
				this.imageHelper);
	}

	@Override
	protected void setListener() {
		this.backIv.setOnClickListener(this);
		this.favorableRg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Switching tabs only toggles visibility; the hidden list keeps its rows
						// and paging state, so a tab is fetched only the first time it is opened.
						switch (checkedId) {
						case R.id.rb_houses:
							favorableUi.setCurrentItem(0);
							favorableType = 1;
							drawLv.setVisibility(View.VISIBLE);
							notDradw.setVisibility(View.GONE);
							if (count1 == -1) {
								getDrawDate();
							}
							break;
						case R.id.rb_home:
							favorableUi.setCurrentItem(1);
							favorableType = 2;
							notDradw.setVisibility(View.VISIBLE);
							drawLv.setVisibility(View.GONE);
							if (count2 == -1) {
								getNotDrawDate();
							}
							break;
						}
					}
				});

		this.drawLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: with count1 = 12 and PAGE_SIZE 5, pageIndex1 = 3 gives 12 > 10, so page
				// 3 is requested; afterwards pageIndex1 = 4 gives 12 > 15, which is false, and
				// paging stops. A count1 of 0 means an empty result and never pages.
				if (!BillShareActivity.this.isLoadingData1
						&& (firstVisibleItem + visibleItemCount)
								>= totalItemCount) {
					if ((BillShareActivity.this.count1 != 0)
							&& (BillShareActivity.this.count1 > (BillShareActivity.this.pageIndex1 - 1)
									* PAGE_SIZE)) {
						// The footer goes on before the request, and that request's callbacks take
						// it off again.
						BillShareActivity.this.addFooter(1);
						BillShareActivity.this.getDrawDate();
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
		this.notDradw.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Same rule as the first list, using count2 and pageIndex2.
				if (!BillShareActivity.this.isLoadingData2
						&& (firstVisibleItem + visibleItemCount)
								>= totalItemCount) {
					if ((BillShareActivity.this.count2 != 0)
							&& (BillShareActivity.this.count2 > (BillShareActivity.this.pageIndex2 - 1)
									* PAGE_SIZE)) {
						BillShareActivity.this.addFooter(2);
						BillShareActivity.this.getNotDrawDate();
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
	}

	@Override
	protected void processLogic() {
		// Footers are added before setAdapter, which older ListView versions require. The first
		// footer is removed by the first request's callbacks; the second stays until that list's
		// first request returns.
		this.addFooter(1);
		this.addFooter(2);
		this.drawLv.setAdapter(this.drawadapter);
		this.notDradw.setAdapter(this.notDrawadapter);
		// Only the type 1 list loads here; the type 2 list waits until its tab is selected.
		this.getDrawDate();

	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.ib_back:
			this.finish();
			break;
		}

	}

	/**
	 * 添加page加载动画
	 * 
	 * @param favorableType 1 为 drawLv，2 为 notDradw
	 */
	private void addFooter(final int favorableType) {
		switch (favorableType) {
		case 1:
			this.drawLv.addFooterView(this.footerView);
			break;
		case 2:
			this.notDradw.addFooterView(this.footerView2);
			break;
		}
	}

	/**
	 * 去掉page加载动画
	 * 
	 * @param favorableType 1 为 drawLv，2 为 notDradw
	 */
	private void removeFooter(final int favorableType) {
		switch (favorableType) {
		case 1:
			this.drawLv.removeFooterView(this.footerView);
			break;
		case 2:
			this.notDradw.removeFooterView(this.footerView2);
			break;
		}
	}

	/**
	 * 分页获取分享奖励账单（type 为 1）
	 */
	private void getDrawDate() {
		// The flag is set here rather than in addFooter, so the initial call from processLogic
		// also blocks scroll paging until the response arrives.
		this.isLoadingData1 = true;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageSize",
				PAGE_SIZE + ""));
		nameValuePairs.add(new BasicNameValuePair("currentPage",
				this.pageIndex1 + ""));
		nameValuePairs.add(new BasicNameValuePair("type",1+""));
		HttpApi httpApi = new HttpApi(this.context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest(
				"http://api.mobile.example/app/v1/user/myshare/bill",
				nameValuePairs, new HttpCallBack() {
					@Override
					public void onSuccess(String data) {

						// The response is an object with a total count and a list array. If either
						// is missing, the JSONException is only printed, count1 keeps its old
						// value, and the flag and footer are still cleared below.
						try {
							JSONObject object = new JSONObject(data);
							BillShareActivity.this.count1 = object.getInt("count");
							String listStr = object.getString("list");
							Type houseDetailsType = new TypeToken<List<BillNotDrawST>>() {
							}.getType();
							List<BillNotDrawST> infoList = new Gson().fromJson(
									listStr, houseDetailsType);
							// An empty page leaves pageIndex1 unchanged, so the same page is asked
							// for again on the next scroll that passes the count check.
							if (infoList.size() > 0) {
								BillShareActivity.this.drawSTs
										.addAll(infoList);
								BillShareActivity.this.drawadapter
										.notifyDataSetChanged();
								BillShareActivity.this.pageIndex1++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Clearing the flag and the footer on success, failure and cancel keeps
						// the list from staying locked in the loading state.
						BillShareActivity.this.isLoadingData1 = false;
						BillShareActivity.this.removeFooter(1);
					}

					@Override
					public void onFailure() {
						BillShareActivity.this.isLoadingData1 = false;
						BillShareActivity.this.removeFooter(1);
						super.onFailure();
					}

					@Override
					public void onCancelled() {
						BillShareActivity.this.isLoadingData1 = false;
						BillShareActivity.this.removeFooter(1);
						super.onCancelled();
					}
				});
	}

	/**
	 * 分页获取分享奖励账单（type 为 2）
	 */
	private void getNotDrawDate() {
		// Mirrors getDrawDate for the type 2 list, with its own counter, page index, flag and
		// footer.
		this.isLoadingData2 = true;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageSize",
				PAGE_SIZE + ""));
		nameValuePairs.add(new BasicNameValuePair("currentPage",
				this.pageIndex2 + ""));
		nameValuePairs.add(new BasicNameValuePair("type",2+""));
		HttpApi httpApi = new HttpApi(this.context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest(
				"http://api.mobile.example/app/v1/user/myshare/bill",
				nameValuePairs, new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						try {
							JSONObject object = new JSONObject(data);
							BillShareActivity.this.count2 = object.getInt("count");
							String listStr = object.getString("list");
							Type houseDetailsType = new TypeToken<List<BillNotDrawST>>() {
							}.getType();
							List<BillNotDrawST> infoList = new Gson().fromJson(
									listStr, houseDetailsType);
							if (infoList.size() > 0) {
								BillShareActivity.this.notDrawSTs
										.addAll(infoList);
								BillShareActivity.this.notDrawadapter
										.notifyDataSetChanged();
								BillShareActivity.this.pageIndex2++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						BillShareActivity.this.isLoadingData2 = false;
						BillShareActivity.this.removeFooter(2);
					}

					@Override
					public void onFailure() {
						BillShareActivity.this.isLoadingData2 = false;
						BillShareActivity.this.removeFooter(2);
						super.onFailure();
					}

					@Override
					public void onCancelled() {
						BillShareActivity.this.isLoadingData2 = false;
						BillShareActivity.this.removeFooter(2);
						super.onCancelled();
					}
				});
	}
}
