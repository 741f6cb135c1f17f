/*
 * Shows the user's list of house-finding requests, filled first from a cached JSON copy and then
 * from paged POST requests, loading five items per page as the list is scrolled to the bottom.
 * `processLogic` shows the cache, starts the first request, wraps the list adapter in a bottom-in
 * animation and registers a receiver that restarts from page one when a "submitfind" message
 * arrives. Each response goes through `showView`, which appends items, stores the header flags
 * that decide which buttons show, and advances `pageIndex`. `addFooter`/`removeFooter` toggle
 * `isLoadingData`, so only one page request runs at a time.
 */
package com.dordenor.app.activity.findhouse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.buyhouseassistant.BuyHouseAssistantAcitivity;
import com.dordenor.app.activity.buyhouseassistant.ConsultationActivuty;
import com.dordenor.app.activity.buyhousepackage.PackageWap;
import com.dordenor.app.activity.findhouse.adapter.FindHousdeGridAdaper;
import com.dordenor.app.activity.findhouse.adapter.FindHouseInListAdapter;
import com.dordenor.app.activity.findhouse.adapter.FindHouseListAdapter;
import com.dordenor.app.activity.findhouse.entity.FindHouseMaseegeST;
import com.dordenor.app.activity.findhouse.entity.HouseListST;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.log.Logger;
import com.dordenor.app.utils.Constants;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.JsonUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class FindHouseActivity extends BaseActivity3 {
	private static final String TAG = FindHouseActivity.class.getSimpleName();

	private TextView titleTv;
	private ImageButton backIb, ib_head;
	private NoScrollGridView gv_biaoqian;
	private NoScrollGridView gv_biaoqian2;

	private FindHousdeGridAdaper adaper;

	private List<String> list; // 找房标签
	private ImageHelper imageHelper; // 图片缓存
	private FindHouseListAdapter houseListAdapter;
    // 页面数据数组
	private List<FindHouseMaseegeST> maseegeSTs;
	/**
	 * Shared with both `inListAdapter` and `houseListAdapter`, so the two adapters see the same
	 * list instance.
	 */
	private List<HouseListST> listSTs;
	// 适配器
	private FindHouseInListAdapter inListAdapter;
	private ListView maseegeList;
	private View footerView;
	private LinearLayout llyt_call, find_bq, house_managent_bg;

	private TextView one_red_packge;

	/**
	 * Next page number to request; only network results advance it, so a page shown from the cache
	 * is still fetched again.
	 */
	private int pageIndex = 1;
	private static final int PAGE_SIZE = 5;
	/**
	 * Starts true so scrolling cannot start a second request before the first response arrives;
	 * `addFooter` sets it and `removeFooter` clears it.
	 */
	private boolean isLoadingData = true;
	/**
	 * Total item count reported by the server; -1 until the first response is parsed, and the
	 * scroll check stops paging once it is reached.
	 */
	private int count = -1;
	/**
	 * When true, the next successful response is treated as page one of a fresh list: the shown
	 * items are dropped and the response overwrites the cache file.
	 */
	private boolean isShowData = true;

	/**
	 * Set from the response's "isshow" flag; it decides whether the head button is visible and
	 * which screen the call row opens.
	 */
	private boolean listboo = true;
	private boolean isredpackge = true;
	private int red_package_id;
	private String red_title;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_find_house);
	}

	@Override
	protected void findAllViewById() {
		titleTv = (TextView) findViewById(R.id.tv_pagetitle8);
		backIb = (ImageButton) findViewById(R.id.ib_back8);
		ib_head = (ImageButton) findViewById(R.id.ib_head);
		gv_biaoqian = (NoScrollGridView) findViewById(R.id.gv_biaoqian);
		gv_biaoqian2 = (NoScrollGridView) findViewById(R.id.gv_biaoqian2);

		// Inflated once and reused, so the same view is added and removed as the loading footer
		// for every page.
		footerView = getLayoutInflater().inflate(R.layout.list_floor_loading,
				null);
    	maseegeList = (ListView) findViewById(R.id.lv_find_house);
		llyt_call = (LinearLayout) findViewById(R.id.llyt_call);

		one_red_packge = (TextView) findViewById(R.id.one_red_packge);

	}

	@Override
	protected void initData() {
		imageHelper = new ImageHelper(context);
		titleTv.setText("找房委托");
		maseegeSTs = new ArrayList<FindHouseMaseegeST>();
		listSTs = new ArrayList<HouseListST>();

		inListAdapter = new FindHouseInListAdapter(context, listSTs, imageHelper);

		adaper = new FindHousdeGridAdaper(context, list);

		// The outer list adapter also receives the inner item list and its adapter.
		houseListAdapter = new FindHouseListAdapter(context, maseegeSTs,
				imageHelper, inListAdapter, listSTs);

	}

	@Override
	protected void setListener() {
		backIb.setOnClickListener(this);
		ib_head.setOnClickListener(this);
		llyt_call.setOnClickListener(this);

		one_red_packge.setOnClickListener(this);

		maseegeList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				Logger.i(TAG, "isLoadingData  " + isLoadingData
						+ "firstVisibleItem  " + firstVisibleItem
						+ "visibleItemCount  " + visibleItemCount
						+ "totalItemCount  " + totalItemCount + "count  "
						+ count + "pageIndex  " + pageIndex + "PAGE_SIZE  "
						+ PAGE_SIZE);

				// 判断是否是当前页的最后一个子项
				if (!isLoadingData
						&& firstVisibleItem + visibleItemCount >= totalItemCount
						&& count != 0 && count > (pageIndex - 1) * PAGE_SIZE) {
					addFooter();
					getFindHouseList();
				}

			}

		});
	}

	@Override
	protected void processLogic() {

		// The footer is added before `setAdapter`; on older platform versions ListView accepts
		// footer views only before an adapter is set.
		addFooter();

		String jsonpathString = context.getCacheDir()
				+ Constants.APP_CACHE_PATH + "findhouse.json";
		// Shows the response saved by the last page-one fetch, if one exists, before the network
		// answers; type 0 keeps `pageIndex` unchanged.
		if (JsonUtil.getFile(jsonpathString)) {
			try {
				String dataString = JsonUtil.readJson(jsonpathString);
				System.out.println("老数据" + dataString);
				showView(dataString, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// `setAbsListView` gives the animation adapter the list it animates, and the wrapper is
		// what the list actually displays.
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
				houseListAdapter);
		swingBottomInAnimationAdapter.setAbsListView(maseegeList);
		getFindHouseList();
		maseegeList.setAdapter(swingBottomInAnimationAdapter);
		registerBoradcastReceiver();
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.ib_back8:

			finish();

			break;

		case R.id.ib_head:

			startActivity(new Intent(context, MyFindHouseConsultantActivity.class));

			break;

		case R.id.llyt_call:

			MobclickAgent.onEvent(context, "my_findhouseconsultant");

			// Uses the "isshow" value from the latest parsed response, or true if none has been
			// parsed yet.
			if (listboo) {
				Intent intent = new Intent(context,
						ConsultationActivuty.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(context,
						BuyHouseAssistantAcitivity.class);
				startActivity(intent);
			}

			break;

		case R.id.find_house_sub:

			startActivity(new Intent(context, SubmitFindHouseActivity.class));

			break;

		case R.id.one_red_packge:
			// The red-packet page receives state 1 and the title and id from the latest response,
			// the id converted to a string.
			Intent goRed = new Intent(context, PackageWap.class);
			goRed.putExtra("state", 1);
			goRed.putExtra("title",red_title);
			goRed.putExtra("id", red_package_id+"");
			startActivity(goRed);

			break;


		}
	}

	/**
	 * Paired with `removeFooter`; together they mark a request as running or finished for the
	 * scroll check.
	 */
	private void addFooter() {
		isLoadingData = true;
		maseegeList.addFooterView(footerView);
	}

	private void removeFooter() {
		isLoadingData = false;
		maseegeList.removeFooterView(footerView);
	}

	/**
	 * 自定义广播接收器
	 * */

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			String msg = intent.getStringExtra("housemanagent");
			// Only a "submitfind" extra resets paging: the list is emptied, page one is requested
			// again, and `isShowData` makes that response replace the cache.
			if (action.equals("housemanagentmsg")) {
				Logger.d(TAG, "登录成功了" + "submitfind" + "收到");
				// 收到提交找房消息就从第一页刷新
				if (msg.equals("submitfind")) {
					maseegeSTs.clear();
					houseListAdapter.notifyDataSetChanged();
					pageIndex = 1;
					isShowData = true;
					getFindHouseList();

				}

			}

		}
	};

	/**
	 * Called from `processLogic`; `onDestroy` unregisters the same receiver.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("housemanagentmsg");
		registerReceiver(mBroadcastReceiver, myIntentFilter);

	}

	@Override
	protected void onDestroy() {
		// 注销广播
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();

	}

    /**
     * 获取找房详情列表
     */
    private void getFindHouseList() {

        // 访问地址
        String url = "http://api.house-app.example" + "/app/v1/housekeeper/findhouse_details";

        // The request carries the user id, page size and current page number as form pairs.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        String userId = DordenorApplication.getInstance().getUserid();
        nameValuePairs.add(new BasicNameValuePair("userid", userId));
        nameValuePairs.add(new BasicNameValuePair("pageSize",
                String.valueOf(PAGE_SIZE)));
        nameValuePairs.add(new BasicNameValuePair("currentPage", String
                .valueOf(pageIndex)));
        Logger.d(TAG, "获取列表userId" + userId + "pageSize" + PAGE_SIZE
                + "currentPage" + pageIndex);
        System.out.println("获取列表userId" + userId + "pageSize" + PAGE_SIZE
                + "currentPage" + pageIndex);
        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest(url, nameValuePairs, new HttpCallBack() {

            @Override
            public void onSuccess(String data) {
                System.out.println("网络数据" + data);
                // Only the first response after start or reset clears items (including those shown
                // from the cache) and is written to "findhouse.json"; later pages are just
                // appended.
                if (isShowData) {
                    if (maseegeSTs.size() > 0) {
                        maseegeSTs.clear();
                    }
                    JsonUtil.saveJson(data, "findhouse.json", context);
                }

                isShowData = false;
                showView(data, 1);
                // Runs after `showView`, so the scroll check is re-enabled only once the new items
                // are in the adapter.
                removeFooter();
            }

            @Override
            public void onFailure() {
                // Failure and cancellation also remove the footer, so a failed page can be retried
                // by scrolling again.
                removeFooter();
                super.onFailure();
            }

            @Override
            public void onCancelled() {
                removeFooter();
                super.onCancelled();
            }
        });
    }

    /**
     * Parses a response of the form {count, list, isshow, isredpackets, id, title}, updates the
     * flags and buttons, and appends the list items; type 1 (network) advances `pageIndex`, type 0
     * (cache) does not.
     */
    public void showView(String data, int type) {
        String listStr = "";
        try {
            JSONObject object = new JSONObject(data);
            // If any getter throws, later fields keep their old values; if that happens before
            // "list" is read, `listStr` stays empty and Gson yields no items.
            count = object.getInt("count");

            listStr = object.getString("list");

            listboo = object.getBoolean("isshow");
            isredpackge = object.getBoolean("isredpackets");
            red_package_id = object.getInt("id");
            red_title = object.getString("title");

            if (listboo) {

                ib_head.setVisibility(View.VISIBLE);

            } else {

                ib_head.setVisibility(View.INVISIBLE);
            }

            // The "isredpackets" flag hides the red-packet entry entirely (GONE), while the head
            // button is only made INVISIBLE and keeps its space.
            if (isredpackge)
            {

                one_red_packge.setVisibility(View.VISIBLE);

            } else {

                one_red_packge.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Type houseDetailsType = new TypeToken<List<FindHouseMaseegeST>>() {
        }.getType();

        List<FindHouseMaseegeST> infoList = new Gson().fromJson(listStr,
                houseDetailsType);

        // An empty page leaves `pageIndex` unchanged, so the same page number is requested next
        // time.
        if (infoList != null && infoList.size() > 0) {
            maseegeSTs.addAll(infoList);

            houseListAdapter.notifyDataSetChanged();
            if (type == 1) {
                pageIndex++;
            }
        }
    }

	/**
	 * Pairs with `onResume` to report this page's start and end to Umeng analytics.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("委托列表页面");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("委托列表页面");
		MobclickAgent.onResume(context);
	}
}
