/*
 * Shows the user a paged list of red-packet messages with pull-to-refresh. getAtantionData posts
 * pageSize and currentPage, then reads the total "count" and the "list" array from the reply. It
 * appends that list to buyHousePackageSTs and advances pageIndex. BuyHousePackageAdapter, built
 * around the shared PackageInListAdapater, draws that list through a bottom-swing animation
 * wrapper. The refresh listener either resets to page 1 or asks for the next page while fewer rows
 * than count are loaded, and a loading footer stays until the first reply, failure or cancel
 * removes it.
 */
package com.dordenor.app.activity.buyhousepackage;

import android.content.Intent;
import android.view.View;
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
import com.dordenor.app.activity.buyhousepackage.adapter.BuyHousePackageAdapter;
import com.dordenor.app.activity.buyhousepackage.adapter.PackageInListAdapater;
import com.dordenor.app.activity.buyhousepackage.entity.BuyHousePackageST;
import com.dordenor.app.activity.house.packet.MyRedPacketActivity;
import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.Constants;
import com.dordenor.app.utils.JsonUtil;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.SpfHelper;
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

public class PackageMessageActivity extends BaseActivity3 {
	private static final int PAGE_SIZE = 10;
	private ImageButton ib_back10;
	private TextView tv_back10;
	private TextView tv_share;
	private TextView tv_pagetitle10;
	private PullToRefreshListView lv_buy_house_package;
	private int pageIndex = 1;
	private ListView packagelv;
	private List<BuyHousePackageST> buyHousePackageSTs;
	private BuyHousePackageAdapter adapter;
	private PackageInListAdapater inListAdapater;
	private LinearLayout house_managent_hb;
	private List<BuyHousePackageST.redPackage> packages;
	/**
	 * Total rows reported by the server. Starting at -1 means a pull-up before any reply tests 0 <
	 * -1, which is false, so it just ends the refresh.
	 */
	private int count = -1;
	private View footerView;
	/**
	 * True until the first successful reply. Only that reply may show the empty placeholder
	 * house_managent_hb instead of the list; every later reply shows the list.
	 */
	private boolean isshow = true;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_package_message);
	}

	@Override
	protected void findAllViewById() {
		ib_back10 = (ImageButton) findViewById(R.id.ib_back10);
		tv_back10 = (TextView) findViewById(R.id.tv_back10);
		tv_share = (TextView) findViewById(R.id.tv_share);
		tv_pagetitle10 = (TextView) findViewById(R.id.tv_pagetitle10);
		lv_buy_house_package = (PullToRefreshListView) findViewById(R.id.lv_buy_house_package);
		house_managent_hb = (LinearLayout) findViewById(R.id.house_managent_hb);
		footerView = getLayoutInflater().inflate(R.layout.list_floor_loading,
				null);
	}

	@Override
	protected void initData() {
		ib_back10.setVisibility(View.VISIBLE);
		tv_back10.setVisibility(View.GONE);
		tv_pagetitle10.setText("买房红包");
		tv_share.setText("我的红包");

		packagelv = lv_buy_house_package.getRefreshableView();

		// The list object is created once and afterwards only cleared or appended to, because the
		// adapter keeps this same reference.
		buyHousePackageSTs = new ArrayList<BuyHousePackageST>();
		packages = new ArrayList<BuyHousePackageST.redPackage>();
		inListAdapater = new PackageInListAdapater(context, packages, "");
		adapter = new BuyHousePackageAdapter(context, buyHousePackageSTs,
				inListAdapater);

	}

	@Override
	protected void setListener() {
		ib_back10.setOnClickListener(this);
		tv_share.setOnClickListener(this);

		lv_buy_house_package
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Refresh type 1 is a pull-down reload and type 2 is a pull-up for the
						// next page.
						int type = lv_buy_house_package.getRefreshType();
						switch (type) {
						case 1:
							// Resetting the page and clearing the rows first keeps the reloaded
							// page 1 from being appended after stale rows.
							pageIndex = 1;
							if (buyHousePackageSTs != null) {
								buyHousePackageSTs.clear();
								adapter.notifyDataSetChanged();
							}
							getAtantionData();
							break;
						case 2: {

							System.out.println("buyHousePackageSTs.size()"
									+ buyHousePackageSTs.size() + "count"
									+ count);
							// Loads more only while rows are missing. With count 23 and 20 rows
							// loaded, page 3 is requested; at 23 rows the refresh simply
							// completes.
							if (buyHousePackageSTs.size() < count) {
								getAtantionData();
							} else {
								lv_buy_house_package.onRefreshComplete();
							}
							break;
						}
						}
					}
				});

	}

	@Override
	protected void processLogic() {
		// A logged-out user has the stored session data cleared and is sent to login, but the list
		// request below still goes out.
		if (!PublicHelper.isUserLogined()) {
			uerLoginout();
			startActivity(new Intent(context, LoginActivity.class));
		}
		getAtantionData();
		// The footer is added before setAdapter because older ListView versions accept footers
		// only before an adapter is set.
		addFooter();
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
				adapter);
		swingBottomInAnimationAdapter.setAbsListView(packagelv);
		packagelv.setAdapter(swingBottomInAnimationAdapter);

	}

	/**
	 * Logs the user out locally: broadcasts "loginout" to housemanagentmsg receivers, clears the
	 * stored username and password and the user_info preferences, and deletes four cached JSON
	 * files. It then tells the server and ignores the reply.
	 */
	private void uerLoginout() {
		// 退出时发广播
		Intent mIntent = new Intent("housemanagentmsg");
		mIntent.putExtra("housemanagent", "loginout");
		sendBroadcast(mIntent);
		DordenorApplication.getInstance().setUsername(null);
		DordenorApplication.getInstance().setPassword(null);
		SpfHelper.setParam(context, "user_info", "username",
				null);
		SpfHelper.setParam(context, "user_info", "password",
				null);
		SpfHelper.clearData(context, "user_info");
		String jsonpathString = context.getCacheDir() + Constants.APP_CACHE_PATH
				+ "housermanaget.json";
		String myfindhoseconsultant = context.getCacheDir()
				+ Constants.APP_CACHE_PATH + "myfindhoseconsultant.json";
		String submithouse = context.getCacheDir() + Constants.APP_CACHE_PATH
				+ "submitfindhouse.json";
		String submitString = context.getCacheDir() + Constants.APP_CACHE_PATH
				+ "findhouse.json";
		JsonUtil.deleteFile(jsonpathString);
		JsonUtil.deleteFile(myfindhoseconsultant);
		JsonUtil.deleteFile(submithouse);
		JsonUtil.deleteFile(submitString);
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest(
				"http://api.redpacket.example/app/v1/user/loginout",
				null, new HttpCallBack() {

					@Override
					public void onSuccess(String data) {

					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.tv_share:
			// 点击弹出个人红包
			startActivity(new Intent(context, MyRedPacketActivity.class));
			break;
		case R.id.ib_back10:
			finish();
			break;
		default:
			break;
		}
	}

	private void addFooter() {
		packagelv.addFooterView(footerView);
	}

	private void removeFooter() {
		packagelv.removeFooterView(footerView);
	}

	// 访问网络获取数据
	private void getAtantionData() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		// Paging parameters go as strings, so the second page sends pageSize "10" and currentPage
		// "2".
		nameValuePairs.add(new BasicNameValuePair("pageSize", ""
				+ PAGE_SIZE));
		nameValuePairs.add(new BasicNameValuePair("currentPage", ""
				+ pageIndex));

		httpApi.sendHttpRequest(
				"http://api.redpacket.example/app/v1/redpackets/messagelist",
				nameValuePairs, new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						try {
							JSONObject object = new JSONObject(data);
							// A reply missing count or list throws JSONException here, which skips
							// every list update and onRefreshComplete below; the footer is still
							// removed after the catch.
							count = object.getInt("count");
							String listStr = object.getString("list");
							Type houseDetailsType = new TypeToken<List<BuyHousePackageST>>() {
							}.getType();

							List<BuyHousePackageST> infoList = new Gson()
									.fromJson(listStr, houseDetailsType);

							if (isshow) {
								if (infoList.size() > 0) {
									house_managent_hb.setVisibility(View.GONE);
									packagelv.setVisibility(View.VISIBLE);
									buyHousePackageSTs.addAll(infoList);
									adapter.notifyDataSetChanged();
									// pageIndex moves only after a page is appended, so the next
									// pull-up asks for the page after the last one received.
									pageIndex++;
								} else {
									house_managent_hb.setVisibility(View.VISIBLE);
									packagelv.setVisibility(View.GONE);
								}

								isshow = false;
							} else {
								house_managent_hb.setVisibility(View.GONE);
								packagelv.setVisibility(View.VISIBLE);
								buyHousePackageSTs.addAll(infoList);
								adapter.notifyDataSetChanged();
								pageIndex++;
							}
							lv_buy_house_package.onRefreshComplete();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs after every reply; once the footer is gone, later calls have
						// nothing to remove.
						removeFooter();
					}

					@Override
					public void onFailure() {
						// Failure and cancel both end the refresh indicator and drop the footer so
						// the list stops showing loading.
						lv_buy_house_package.onRefreshComplete();
						removeFooter();
						super.onFailure();
					}

					@Override
					public void onCancelled() {
						lv_buy_house_package.onRefreshComplete();
						removeFooter();
						super.onCancelled();
					}
				});

	}
}
