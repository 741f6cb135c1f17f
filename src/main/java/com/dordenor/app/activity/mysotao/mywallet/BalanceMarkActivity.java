/*
 * Shows the user's withdrawal records as a list that loads five entries per page as the user
 * scrolls. processLogic attaches the loading footer, sets the adapter and requests page 1. The
 * scroll listener requests the next page when the list end is visible, no request is running and
 * the server's count says more rows remain. Each reply appends its entries to balanceMarkSTs,
 * which the adapter reads directly, and advances pageIndex; every outcome removes the footer and
 * clears isLoadingData so another load can start.
 */
package com.dordenor.app.activity.mysotao.mywallet;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.mysotao.adapter.BalanceMarkAdapter;
import com.dordenor.app.activity.mysotao.mywallet.enbtity.BalanceMarkST;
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
 * 余额标记界面
 *
 */
public class BalanceMarkActivity extends BaseActivity3 {
	
	/**
	 * Must match the pageSize value sent in getMyCommentsInfo, because the scroll check uses it to
	 * work out how many rows have already been fetched.
	 */
	private static final int PAGE_SIZE = 5;
	
	private ImageView backTv;
	private TextView titleTv;//标题
    private TextView topTv;//头部其他按钮
    private ListView balanceMarkLv;
	
    private List<BalanceMarkST> balanceMarkSTs;
    private BalanceMarkAdapter balanceMarkAdapter;
    
    private View footerView;
    
    int firstVisibleItem1, visibleItemCount1, totalItemCount1;
    private int pageIndex = 1;

	private boolean isHaveNextData = true;
	/**
	 * Starts true so scroll events fired before the first reply cannot start a second request for
	 * page 1.
	 */
	private boolean isLoadingData = true;
	/**
	 * Total row count from the last reply; it is -1 until then, and 0 means the server has no
	 * records, which stops all further loads.
	 */
	private int count = -1;
    
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_balance_mark);
	}

	@Override
	protected void findAllViewById() {
		backTv = (ImageView) findViewById(R.id.ib_back);
		 titleTv = (TextView) findViewById(R.id.tv_pagetitle);
		 topTv = (TextView) findViewById(R.id.tv_my_pitch);
		 balanceMarkLv = (ListView) findViewById(R.id.lv_listmark);
		 footerView = getLayoutInflater().inflate(R.layout.list_floor_loading, null);
	}

	@Override
	protected void initData() {
		titleTv.setText("提现记录");
		topTv.setVisibility(View.INVISIBLE);
		balanceMarkSTs = new ArrayList<>();
		balanceMarkAdapter = new BalanceMarkAdapter(context, balanceMarkSTs);
	}

	@Override
	protected void setListener() {
		backTv.setOnClickListener(this);
		topTv.setOnClickListener(this);
		balanceMarkLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				System.out.println("isLoadingData"+isLoadingData+"firstVisibleItem"+firstVisibleItem+"visibleItemCount"+visibleItemCount+"totalItemCount"+totalItemCount+"count"+count+"pageIndex"+pageIndex+"PAGE_SIZE"+PAGE_SIZE);
				// Example with count 12: after pages 1 and 2, pageIndex is 3 and 12 > 10 loads
				// page 3; after that, pageIndex is 4 and 12 > 15 fails, so loading stops.
				if (!isLoadingData && (firstVisibleItem + visibleItemCount) >= totalItemCount
						&& count != 0 && count > (pageIndex - 1) * PAGE_SIZE) {
					addFooter();
					getMyCommentsInfo();
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		// The footer is added before setAdapter because older Android versions reject
		// addFooterView once an adapter has been set.
		addFooter();
		balanceMarkLv.setAdapter(balanceMarkAdapter);
		getMyCommentsInfo();
		
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.ib_back:
			finish();
			break;
		}
		
	}
	
	private void addFooter() {
		isLoadingData = true;
		balanceMarkLv.addFooterView(footerView);
	}

	private void removeFooter() {
		isLoadingData = false;
		balanceMarkLv.removeFooterView(footerView);
	}

	/**
	 * 获取提现明细
	 */
	private void getMyCommentsInfo() {
		isLoadingData = true;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageSize", "5"));
		nameValuePairs.add(new BasicNameValuePair("currentPage", pageIndex + ""));
		HttpApi httpApi = new HttpApi(context,
				HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/user/bill/record", nameValuePairs,
				new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						try {
							JSONObject object = new JSONObject(data);
							count = object.getInt("count");
							String listStr = object.getString("list");
							Type houseDetailsType = new TypeToken<List<BalanceMarkST>>() {
							}.getType();
							Gson gson = new Gson();
							List<BalanceMarkST> infoList = gson.fromJson(
									listStr, houseDetailsType);
							if (infoList.size() > 0) {
								balanceMarkSTs.addAll(infoList);
								 balanceMarkAdapter.notifyDataSetChanged();
								// pageIndex moves on only when the page held entries, so an empty
								// page leaves it unchanged.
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
						// Failure and cancel also reset the loading state and leave pageIndex as
						// it is, so the next scroll to the end asks for the same page again.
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
