/*
 * Runs the home screen: it shows news items in a list, keeps the local city database current, and
 * routes feature tiles to other screens. initData builds the list with a loading footer and
 * prepares the database handle and location client. processLogic shows any cached news JSON,
 * starts locating, and fires requests that refresh the website, city, business-circle and
 * website-vestin tables, the latest news and a device statistics upload. The location listener
 * acts only after the city and website refreshes have both reported back, and may offer to switch
 * city, after which setCity resolves a website code and area id and fetches that city's areas.
 */
package com.dordenor.app.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity;
import com.dordenor.app.activity.buyhouseassistant.BuyHouseAssistantAcitivity;
import com.dordenor.app.activity.buyhouseassistant.ConsultationActivuty;
import com.dordenor.app.activity.findhouse.SubmitFindHouseActivity;
import com.dordenor.app.activity.home.businesshouse.BusinessHouseActivity;
import com.dordenor.app.activity.home.city.CityListActivity;
import com.dordenor.app.activity.home.city.entity.Area;
import com.dordenor.app.activity.home.city.entity.Business;
import com.dordenor.app.activity.home.city.entity.City;
import com.dordenor.app.activity.home.city.entity.Website;
import com.dordenor.app.activity.home.city.entity.WebsiteVestin;
import com.dordenor.app.activity.home.information.MarketInformationActivity;
import com.dordenor.app.activity.home.newhouse.DynamicDetailsActivity;
import com.dordenor.app.activity.home.newhouse.FilterBuildingActivity;
import com.dordenor.app.activity.home.newhouse.HomeInfo;
import com.dordenor.app.activity.home.newhouse.MapSearchActivity;
import com.dordenor.app.activity.home.taofavorable.TaoFavorableActivity;
import com.dordenor.app.activity.home.throughtrain.FreeToSeeHouse;
import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.activity.more.calculator.CalculatorActivity;
import com.dordenor.app.activity.mysotao.mycollection.MyCollectionActivity;
import com.dordenor.app.activity.xroom.XRoomSearchActivity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.db.CityDbManager;
import com.dordenor.app.utils.Constants;
import com.dordenor.app.utils.DeviceUtils;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.JsonUtil;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.RoundImageView;
import com.dordenor.imclient.activity.im.STChatListActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 首页界面
 * 
 */
public class HomeActivity extends BaseActivity {
	// 控件
	private TextView taoFavorableTv;// 淘优惠
	private TextView newhouseTv;// 新房
	private TextView lasthouseTv;// 尾盘
	private SwipeRefreshLayout mSwipeLayout;// 下拉刷新控件
	private TextView commestateTv; // 商业地产
	private TextView newcollectnumberTv; // 新收藏数
	private TextView tv_freecart, tv_commentshouse, tv_searchhouse,
			tv_comparehouse, tv_countmortgage, tv_rengou;
	private ListView infoLv;
	private InfoAdapter adapter;
	private TextView im_home_paopaoTv;
	private RoundImageView riv_header;
	private RelativeLayout home_weichat;
	private RelativeLayout home_collect;
	private List<HomeInfo> homeInfos;
	/**
	 * Set true by addFooter and false by removeFooter, so it mirrors whether the loading row is
	 * attached to the list.
	 */
	private boolean isLoadingData = true;
	private ImageHelper imageHelper;
	/**
	 * Set from the city refresh task's result, which is true whenever a response arrived, even if
	 * it parsed to an empty list or the database write failed; the location listener waits on it.
	 */
	private boolean isCitiesLoaded;
	/**
	 * Same as isCitiesLoaded but for the website refresh; both must be true before a location fix
	 * is used, because switching city runs setCity, which queries the Website table.
	 */
	private boolean isWebsitesLoaded;
	private LocationClient locationClient;
	/**
	 * One handle shared by every background refresh task and by the Website lookup in setCity.
	 */
	private DbUtils cityDbUtils;
	private View headerView, footerView;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_home);
	}

	@Override
	protected void findAllViewById() {
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		newhouseTv = (TextView) findViewById(R.id.tv_newhouse);
		lasthouseTv = (TextView) findViewById(R.id.tv_lasthouse);
		tv_freecart = (TextView) findViewById(R.id.tv_freecart);
		infoLv = (ListView) findViewById(R.id.lv_info);
		taoFavorableTv = (TextView) findViewById(R.id.tv_taoyouhui);
		im_home_paopaoTv = (TextView) findViewById(R.id.im_home_paopao);
		home_weichat = (RelativeLayout) findViewById(R.id.home_weichat);
		tv_rengou = (TextView) findViewById(R.id.tv_rengou);
		tv_commentshouse = (TextView) findViewById(R.id.tv_commentshouse);
		tv_comparehouse = (TextView) findViewById(R.id.tv_comparehouse);
		tv_countmortgage = (TextView) findViewById(R.id.tv_countmortgage);
		home_collect = (RelativeLayout) findViewById(R.id.home_collect);
		tv_searchhouse = (TextView) findViewById(R.id.tv_searchhouse);
		commestateTv = (TextView) findViewById(R.id.tv_commestate);
		newcollectnumberTv = (TextView) findViewById(R.id.tv_newcollectnumber);
		// Inflated without a parent because it is attached only as the list's footer while news is
		// loading.
		footerView = getLayoutInflater().inflate(R.layout.list_floor_loading,
				null);
		riv_header = (RoundImageView) findViewById(R.id.riv_header);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void initData() {
		cityDbUtils = CityDbManager.getDbUtils(context);
		homeInfos = new ArrayList<HomeInfo>();
		imageHelper = new ImageHelper(context);
		// The footer is added before setAdapter because ListView on older platform versions
		// rejects footers added after an adapter is set.
		addFooter();
		adapter = new InfoAdapter(context, homeInfos, imageHelper);
		infoLv.setAdapter(adapter);
		// Runs before the location client exists and uses only the stored city name, so a
		// returning user sees their city and its areas right away.
		setCity();
		// 初始化百度地图
		locationClient = new LocationClient(getApplicationContext());
		// Only configures the client and registers the listener; locating begins when processLogic
		// calls start.
		initLocation();
	}

	@SuppressLint({ "ResourceAsColor", "InlinedApi" })
	@Override
	protected void setListener() {
		newhouseTv.setOnClickListener(this);
		lasthouseTv.setOnClickListener(this);
		tv_freecart.setOnClickListener(this);
		taoFavorableTv.setOnClickListener(this);
		commestateTv.setOnClickListener(this);
		tv_rengou.setOnClickListener(this);
		tv_comparehouse.setOnClickListener(this);
		tv_commentshouse.setOnClickListener(this);
		tv_countmortgage.setOnClickListener(this);
		tv_searchhouse.setOnClickListener(this);
		home_weichat.setOnClickListener(this);
		home_collect.setOnClickListener(this);
		riv_header.setOnClickListener(this);
		infoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// With no news, the only row is the loading footer, so this guard ignores clicks
				// on it; once news arrive showView removes the footer, so positions index
				// homeInfos directly.
				if (homeInfos.size() > 0) {
					// 有新闻数据时跳至新闻详情界面
					Intent intent = new Intent(HomeActivity.this,
							DynamicDetailsActivity.class);
					intent.putExtra("code", 2);
					intent.putExtra("id", homeInfos.get(position).getId());
					intent.putExtra("imgUrl", homeInfos.get(position).getImgurl());
					intent.putExtra("title", homeInfos.get(position).getTitle());
					intent.putExtra("content", homeInfos.get(position).getContent());
					startActivity(intent);
					MobclickAgent.onEvent(context, "sotaoapp_index_news");
				}
			}
		});
		// 下拉刷新时发生的的事件，在此处要去调用网络接口更新页面的数据
		mSwipeLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// 下拉刷新重新调网络接口获取最新的数据
						getHomeInfo();
						// 最后通知隐藏下拉控件
						mSwipeLayout.setRefreshing(false);
					}

				});

		mSwipeLayout.setProgressBackgroundColor(R.color.progress);
		mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void processLogic() {
		// The cache file has the same name as the one getHomeInfo's success handler saves, so
		// after a first successful load the list has content before the network answers.
		String jsonpathString = context.getCacheDir() + Constants.APP_CACHE_PATH
				+ "indexnew.json";
		if (JsonUtil.getFile(jsonpathString)) {
			String dataString = JsonUtil.readJson(jsonpathString);
			Type type = new TypeToken<List<HomeInfo>>() {
			}.getType();
			List<HomeInfo> infoList = new Gson().fromJson(dataString, type);
			showView(infoList);

		}
		// Fixes that arrive before the city and website tables are refreshed are ignored by the
		// listener, not queued.
		locationClient.start();
		// 查询网站
		getWebsiteInfo();
		getCityInfo();
		getBusinessInfo();
		getWebsitevestinInfo();
		// 查询最新楼盘信息
		getHomeInfo();
		// 上传用户信息
		uploadInfo();
	}

	@Override
	protected void onClick(int id) {
		// Built up front but used only by the new-house and last-house tiles; the other cases make
		// their own intents.
		Intent intent = new Intent(context, FilterBuildingActivity.class);
		switch (id) {
		case R.id.riv_header:
			// Logged-in users go to the consultation screen if the application marks them as an
			// adviser, otherwise to the assistant; others go to login with the "housefxs" code.
			if (PublicHelper.isUserLogined()) {
				if (DordenorApplication.getInstance().getIsadviser()) {
					startActivity(new Intent(context,
							ConsultationActivuty.class));
				} else {
					startActivity(new Intent(context,
							BuyHouseAssistantAcitivity.class));
				}
			} else {
				Intent intent3 = new Intent(context, LoginActivity.class);
				intent3.putExtra("code", "housefxs");
				startActivity(intent3);
			}
			break;
		case R.id.tv_newhouse:
			// The new-house and last-house tiles share htype 1 and differ only in ispoop, 0 here
			// and 1 below.
			intent.putExtra("htype", 1);
			intent.putExtra("ispoop", 0);
			isSetCity(intent);
			MobclickAgent.onEvent(context, "sotaoapp_xinfang");
			break;
		case R.id.tv_lasthouse:
			intent.putExtra("htype", 1);
			intent.putExtra("ispoop", 1);
			isSetCity(intent);
			MobclickAgent.onEvent(context, "sotaoapp_weipan");
			break;
		case R.id.tv_commestate: // 商业地产
			Intent intent2 = new Intent(context, BusinessHouseActivity.class);
			intent2.putExtra("htype", 3);
			intent2.putExtra("ispoop", 0);
			isSetCity(intent2);
			MobclickAgent.onEvent(context, "sotaoapp_shangyedichan");
			break;
		case R.id.tv_taoyouhui:
			isSetCity(new Intent(HomeActivity.this, TaoFavorableActivity.class));
			MobclickAgent.onEvent(context, "sotaoapp_taoyouhui");
			break;
		case R.id.home_weichat:
			if (PublicHelper.isUserLogined()) {
				startActivity(new Intent(context, STChatListActivity.class));
			} else {
				// Login opens with request code 100, the same number onActivityResult watches as a
				// result code.
				startActivityForResult(new Intent(context, LoginActivity.class),
						100);
			}
			break;
		case R.id.home_collect:
			if (PublicHelper.isUserLogined()) {
				startActivity(new Intent(context, MyCollectionActivity.class));
			} else {
				startActivityForResult(new Intent(context, LoginActivity.class),
						100);
			}
			break;
		case R.id.tv_rengou:// X房
			isSetCity(new Intent(HomeActivity.this, XRoomSearchActivity.class));
			MobclickAgent.onEvent(context, "sotaoapp_xuanfangrengou");
			break;
		case R.id.tv_searchhouse:// 地图搜房
			// Map search opens without the isSetCity check, unlike the other listing tiles.
			Intent intent5 = new Intent(context, MapSearchActivity.class);
			intent5.putExtra("htype", 1);
			intent5.putExtra("ispoop", 0);
			startActivity(intent5);
			MobclickAgent.onEvent(context, "sotaoapp_map");
			break;
		case R.id.tv_freecart:
			startActivity(new Intent(this, FreeToSeeHouse.class));
			MobclickAgent.onEvent(context, "sotaoapp_kanfangche");
			break;
		case R.id.tv_countmortgage:
			startActivity(new Intent(this, CalculatorActivity.class));
			MobclickAgent.onEvent(context, "sotaoapp_jisuanqi");
			break;
		case R.id.tv_commentshouse:
			Intent intent4 = new Intent(context, MarketInformationActivity.class);
			intent4.putExtra("newtype", "no");
			startActivity(intent4);
			MobclickAgent.onEvent(context, "sotaoapp_new");
			break;
		case R.id.tv_comparehouse:
			MobclickAgent.onEvent(context, "findhouse_zhaofang");
			startActivity(new Intent(context, SubmitFindHouseActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Stops location updates while the screen is hidden; the client is started in
		// processLogic.
		locationClient.stop();
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Switches on resultCode rather than requestCode, so any returning screen that sets result
		// code 100 makes setCity run again, redrawing the city name and refetching areas.
		switch (resultCode) {
		case 100:
			// 设置当前城市
			setCity();
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 查询新收藏数
	private void setNewCollectNum() {
		// Reads the stored count with a default of 0; zero hides the badge, any other value shows
		// it with the number.
		int collectnumber = (Integer) SpfHelper.getParam(context,
				"new_collect_number", 0);
		if (collectnumber == 0) {
			newcollectnumberTv.setVisibility(View.GONE);
		} else {
			newcollectnumberTv.setVisibility(View.VISIBLE);
		}
		newcollectnumberTv.setText(collectnumber + "");
	}

	/**
	 * 获取首页数据
	 */
	private void getHomeInfo() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The request always names the same city, whatever city the user has selected.
		nameValuePairs.add(new BasicNameValuePair("cityname", "成都"));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/index/new",
				nameValuePairs, new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						// The raw response is saved before parsing, so processLogic can show it on
						// the next launch even if the network is down.
						JsonUtil.saveJson(data, "indexnew.json", context);
						Type type = new TypeToken<List<HomeInfo>>() {
						}.getType();
						List<HomeInfo> infoList = new Gson().fromJson(data,
								type);
						showView(infoList);

					}

					@Override
					public void onFailure() {
						// On failure or cancel the loading row is removed so it does not linger;
						// any cached items already shown stay.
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

	public void showView(List<HomeInfo> infoList) {
		// A null or empty result leaves the current items and the footer in place; the height is
		// still recomputed below.
		if (!StringUtil.isEmptyList(infoList)) {
			homeInfos.clear();
			homeInfos.addAll(infoList);
			adapter.notifyDataSetChanged();
			removeFooter();
		}
		// 重绘高度
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, infoLv);
			// Passing 0 for both specs measures with MeasureSpec.UNSPECIFIED, letting each row
			// report its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = infoLv.getLayoutParams();
		params.height = totalHeight
				+ (infoLv.getDividerHeight() * (adapter.getCount() - 1));
		infoLv.setLayoutParams(params);
	}

	private void addFooter() {
		isLoadingData = true;
		infoLv.addFooterView(footerView);
	}

	private void removeFooter() {
		isLoadingData = false;
		infoLv.removeFooterView(footerView);
	}

	/**
	 * 网站列表
	 */
	private void getWebsiteInfo() {
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest(
				"http://api.mobile.example/app/v1/app/website/list", null,
				new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						// Parsing and the database replacement run on a background thread;
						// onPostExecute sets the flag back on the main thread, where the location
						// listener reads it.
						new AsyncTask<String, Integer, Boolean>() {

							@SuppressWarnings("unchecked")
							@Override
							protected Boolean doInBackground(String... params) {
								Type type = new TypeToken<List<Website>>() {
								}.getType();
								List<Website> websites = new Gson().fromJson(
										params[0], type);
								if (!StringUtil.isEmptyList(websites)) {
									try {
										// The old rows are deleted before the new ones are saved,
										// outside a transaction, so if saving throws after the
										// delete, the table stays empty until the next successful
										// refresh.
										cityDbUtils.deleteAll(Website.class);
										cityDbUtils.saveBindingIdAll(websites);
									} catch (DbException e) {
										e.printStackTrace();
									}
								}
								// Returns true whether or not anything was written, so the flag
								// means only that a response was handled.
								return true;
							}

							@Override
							protected void onPostExecute(Boolean result) {
								isWebsitesLoaded = result;
								super.onPostExecute(result);
							}

						}.execute(data);
					}

					@Override
					public void onFinish() {
						// dataload is bumped when the website, business and website-vestin
						// requests finish; the city request does not add to it.
						dataload++;
						super.onFinish();
					}
				});
	}

	/**
	 * 查询城市列表
	 */
	private void getCityInfo() {
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest(
				"http://api.mobile.example/app/v1/app/city/list", null,
				new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						new AsyncTask<String, Integer, Boolean>() {
							@SuppressWarnings("unchecked")
							@Override
							protected Boolean doInBackground(String... params) {
								Type type = new TypeToken<List<City>>() {
								}.getType();
								List<City> citys = new Gson().fromJson(
										params[0], type);
								if (!StringUtil.isEmptyList(citys)) {
									try {
										cityDbUtils.deleteAll(City.class);
										cityDbUtils.saveBindingIdAll(citys);
									} catch (DbException e) {
										e.printStackTrace();
									}
								}
								return true;
							}

							@Override
							protected void onPostExecute(Boolean result) {
								isCitiesLoaded = result;
								super.onPostExecute(result);
							}

						}.execute(data);
					}
				});
	}

	/**
	 * 商圈数据
	 */
	private void getBusinessInfo() {
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest(
				"http://api.mobile.example/app/v1/app/business/list", null,
				new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						// The result type is unused: the task returns null and has no
						// onPostExecute, so no flag records that business data arrived.
						new AsyncTask<String, Integer, Integer>() {
							@SuppressWarnings("unchecked")
							@Override
							protected Integer doInBackground(String... params) {
								Type type = new TypeToken<List<Business>>() {
								}.getType();
								List<Business> businesses = new Gson()
										.fromJson(params[0], type);
								if (!StringUtil.isEmptyList(businesses)) {
									try {
										cityDbUtils.deleteAll(Business.class);
										cityDbUtils.saveBindingIdAll(businesses);
									} catch (DbException e) {
										e.printStackTrace();
									}
								}
								return null;
							}
						}.execute(data);
					}

					@Override
					public void onFinish() {
						dataload++;
						super.onFinish();
					}
				});
	}

	private void getWebsitevestinInfo() {
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest(
				"http://api.mobile.example/app/v1/app/websitevestin/list",
				null, new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						new AsyncTask<String, Integer, Integer>() {
							@SuppressWarnings("unchecked")
							@Override
							protected Integer doInBackground(String... params) {
								Type type = new TypeToken<List<WebsiteVestin>>() {
								}.getType();
								List<WebsiteVestin> websiteVestins = new Gson()
										.fromJson(params[0], type);
								if (!StringUtil.isEmptyList(websiteVestins)) {
									try {
										cityDbUtils
												.deleteAll(WebsiteVestin.class);
										cityDbUtils
												.saveBindingIdAll(websiteVestins);
									} catch (DbException e) {
										e.printStackTrace();
									}
								}
								return null;
							}
						}.execute(data);

					}

					@Override
					public void onFinish() {
						dataload++;
						super.onFinish();
					}
				});
	}

	/**
	 * 查询片区信息
	 * 
	 * @param cityid
	 */
	private void getAreaInfo(final int cityid) {
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("cityid", cityid + ""));
		httpApi.sendHttpRequest(
				"http://api.mobile.example/app/v1/app/cityarea/list",
				nameValuePairs, new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						new AsyncTask<String, Integer, Integer>() {
							@SuppressWarnings("unchecked")
							@Override
							protected Integer doInBackground(String... params) {
								Type type = new TypeToken<List<Area>>() {
								}.getType();
								List<Area> areas = new Gson().fromJson(
										params[0], type);
								if (!StringUtil.isEmptyList(areas)) {
									try {
										cityDbUtils.deleteAll(Area.class);
										cityDbUtils.saveBindingIdAll(areas);
									} catch (DbException e) {
										e.printStackTrace();
									}
								}
								return null;
							}
						}.execute(data);
					}
				});

	}

	/**
	 * 初始化百度地图
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		// Battery-saving mode, bd09ll coordinates, a fix every 2000 ms, and address lookup turned
		// on so getCity and getProvince are filled in.
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		option.setCoorType("bd09ll");
		option.setScanSpan(2000);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(locationListener);
	}

	/**
	 * 百度地图监听
	 */
	private BDLocationListener locationListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Location fixes are dropped until both the city and website refreshes have finished,
			// so a confirmed switch runs setCity against fresh tables.
			if (location != null && isCitiesLoaded && isWebsitesLoaded) {
				final String cityname = location.getCity();
				String province = location.getProvince();
				String locationxy = location.getLongitude() + "," + location.getLatitude();
				// 存储当前省份
				DordenorApplication.getInstance().setProvince(province);
				// The province is stored on every accepted fix, even when no city switch is
				// offered.
				SpfHelper.setParam(context, "user_info", "province", province);
				// 自动切换城市
				if (!TextUtils.isEmpty(cityname)) {
					// A prompt appears only when the located city differs from the current one.
					if (!cityname.equals(DordenorApplication.getInstance()
							.getCityname())) {
						// 询问是否切换城市信息
						DialogHelper.showVerifyDialog(context,
								"是否切换到" + cityname + "？", "以后再说", "马上切换",
								new DialogSelectedListener() {
									@Override
									public void onConfirm() {
										DordenorApplication.getInstance()
												.setCityname(cityname);
										SpfHelper.setParam(context, "cityname",
												cityname);
										// Clearing the website code in memory and in preferences
										// makes setCity look up a new code from the Website table
										// instead of reusing the old city's.
										DordenorApplication.getInstance()
												.setWebsitecode(null);
										SpfHelper.setParam(context,
												"websitecode", "");
										SpfHelper.setParam(context, "cityid",
												"");// 清空城市片区ID
										// 切换城市信息
										setCity();
										super.onConfirm();
									}
								});
					}
					// Stops after the first fix with a non-empty city, matched or not, so the 2000
					// ms updates do not prompt again; fixes without a city name keep it running.
					locationClient.stop();
				}
			}
		}
	};

	/**
	 * 设置当前城市
	 */
	private void setCity() {
		String cityname = DordenorApplication.getInstance().getCityname();
		if (!TextUtils.isEmpty(cityname)) {
			// The short form of the name is shown; the full name is still used for the lookup
			// below.
			cityTv.setText(StringUtil.getShortCityName(cityname));
			String websitecode = DordenorApplication.getInstance().getWebsitecode();
			// With no stored website code, the first Website row is found whose areaid appears in
			// the rows of b2c_websitemanagement whose cityname starts with the current name;
			// single quotes are doubled, so a name like O'x is matched as 'O''x%'.
			if (TextUtils.isEmpty(websitecode)) {
				try {
					// 转义单引号，避免拼接进SQL时出错
					Website website = cityDbUtils.findFirst(Selector.from(
							Website.class).expr(
							"areaid in("
									+ "select areaid from b2c_websitemanagement where cityname like '"
									+ cityname.replace("'", "''") + "%' )"));
					// A match stores its website code and area id in memory and preferences, and
					// fetches that area's sub-areas.
					if (website != null) {
						getAreaInfo(website.getAreaid());
						DordenorApplication.getInstance().setWebsitecode(
								website.getWebsitecode());
						SpfHelper.setParam(context, "websitecode",
								website.getWebsitecode());
						SpfHelper.setParam(context, "cityid", website.getAreaid());
					} else {
					// 设置默认为成都
					DordenorApplication.getInstance().setWebsitecode("cd");
					SpfHelper.setParam(context, "websitecode", "cd");
					SpfHelper.setParam(context, "cityid", 273);
					getAreaInfo(273);
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			} else {
				// 获取城市片区信息
				int cityid = (Integer) SpfHelper.getParam(context, "cityid", -1);
				if(cityid != -1) {
					getAreaInfo(cityid);
				}else {
					getAreaInfo(273);
				}
			}
		}
	}

	/**
	 * 判断当前城市是否设置
	 * 
	 * @param intent
	 */
	private void isSetCity(Intent intent) {
		String cityname = DordenorApplication.getInstance().getCityname();
		// Without a current city the target screen is not opened; the city list opens with request
		// code 100 instead, and the user must tap the tile again afterwards.
		if (TextUtils.isEmpty(cityname)) {
			Toast.makeText(context, "请先设置当前城市", Toast.LENGTH_LONG).show();
			Intent cityIntent = new Intent(context, CityListActivity.class);
			startActivityForResult(cityIntent, 100);
		} else {
			startActivity(intent);
		}
	}

	/**
	 * 上传用户信息
	 */
	private void uploadInfo() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Sends the device UUID as a string; the response body is ignored.
		nameValuePairs.add(new BasicNameValuePair("deviceid", DeviceUtils
				.getDeviceUUID(context).toString()));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest(
				"http://api.mobile.example/app/v1/user/statistics",
				nameValuePairs, new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
					}

					@Override
					public void onFailure() {
						super.onFailure();
					}

					@Override
					public void onCancelled() {
						super.onCancelled();
					}
				});
	}
}
