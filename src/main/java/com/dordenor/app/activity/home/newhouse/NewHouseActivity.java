/*
 * Shows a paged list of new buildings below a header with up to two recommendation slots, plus a
 * navigation bar that slides away as the user scrolls down the list. processLogic adds the header,
 * binds the adapter to the shared buildings list and requests page one. Each successful page is
 * appended to that list and advances pageIndex, while isLoadingData and the footer view keep page
 * requests from overlapping. Tapping a building opens its details and records it in a local
 * database history. Recommendations are fetched again on every onResume.
 */
package com.dordenor.app.activity.home.newhouse;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity;
import com.dordenor.app.activity.home.newhouse.adapter.NewHouseAdapter;
import com.dordenor.app.activity.home.newhouse.entity.Building;
import com.dordenor.app.activity.radar.RadarActivity;
import com.dordenor.app.entity.Recommend;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.UIHelper;
import com.dordenor.app.utils.animation.HideAndShowAnimation;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NewHouseActivity extends BaseActivity {

	// 新盘首页的头部视图，其中有推荐新盘部分
	private View headerView;
	// 每一页新盘的新盘列表底部加载View
	private View footerView;

	// 页面的三大模块：list、navigation、recommend
	private ListView newhouseLv;// list
	private LinearLayout navigationLlyt, recommendLlyt1, recommendLlyt2;// navigation、recommend

	private TextView filterTv, leidaTv, mapsearchTv;
	private TextView recommendType1Tv, recommendTitle1Tv, recommendType2Tv,
			recommendTitle2Tv;

	// 每页5个新盘加载
	private static final int PAGE_SIZE = 5;

	// 是否正在加载数据，默认为true
	private boolean isLoadingData = true;

	/**
	 * Slides navigationLlyt up or down; its isVisible flag is checked before each call, so show
	 * and hide are not replayed while the bar is already in that state.
	 */
	private HideAndShowAnimation upAndDownAnimation;
	// 新盘的列表
	private List<Building> buildings;
	// 推荐新盘列表
	private List<Recommend> recommends;
	private NewHouseAdapter adapter;
	// 数据库操作类
	private DbUtils dbUtils;

	// 当前列表加载的是第几页
	private int pageIndex = 1;
	// 服务器返回的新盘总数，未加载时为-1
	private int count = -1;

	/**
	 * The pixel height of 90dp. The navigation bar is hidden only once the first visible row has
	 * scrolled more than this far above the top of the list.
	 */
	private int outHeight;
	// 记录触摸的y坐标
	private float y;

	/**
	 * The building type, 1 unless the starting intent supplies one. It is sent with both requests
	 * and passed on to every screen this one opens.
	 */
	private int htype = 1;
	/**
	 * Defaults to 0 unless the intent supplies it; sent with the list request and forwarded to the
	 * filter, map and radar screens.
	 */
	private int ispoop = 0;

	private ImageHelper imageHelper;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_newhouse);
		topbarType = 1;
	}

	@Override
	protected void findAllViewById() {
		newhouseLv = (ListView) findViewById(R.id.lv_newhouse);
		navigationLlyt = (LinearLayout) findViewById(R.id.llyt_navigation);
		filterTv = (TextView) findViewById(R.id.tv_filter);
		leidaTv = (TextView) findViewById(R.id.tv_searchbyleida);
		mapsearchTv = (TextView) findViewById(R.id.tv_searchbymap);
		// The header and footer are inflated without a parent. The header is attached once in
		// processLogic, and the footer is added and removed around each page request.
		headerView = getLayoutInflater().inflate(R.layout.newhouse_listview_header, null);
		footerView = getLayoutInflater().inflate(R.layout.list_floor_loading, null);

		recommendType1Tv = (TextView) headerView.findViewById(R.id.tv_recommendtype1);
		recommendType2Tv = (TextView) headerView.findViewById(R.id.tv_recommendtype2);
		recommendTitle1Tv = (TextView) headerView.findViewById(R.id.tv_recommendtitle1);
		recommendTitle2Tv = (TextView) headerView.findViewById(R.id.tv_recommendtitle2);
		recommendLlyt1 = (LinearLayout) headerView.findViewById(R.id.llyt_recommend1);
		recommendLlyt2 = (LinearLayout) headerView.findViewById(R.id.llyt_recommend2);
	}

	@Override
	protected void initData() {
		dbUtils = DbUtils.create(context);
		outHeight = UIHelper.dip2px(context, 90);
		upAndDownAnimation = new HideAndShowAnimation(context, navigationLlyt, R.anim.newhouse_slide_top_up, R.anim.newhouse_slide_top_down);
		buildings = new ArrayList<Building>();
		recommends = new ArrayList<Recommend>();

		imageHelper = new ImageHelper(context);

		Intent intent = getIntent();
		htype = intent.getIntExtra("htype", 1);
		ispoop = intent.getIntExtra("ispoop", 0);

		// Copies the values into fields inherited from BaseActivity.
		thishtype = htype;
		thisispoop = ispoop;
	}

	@Override
	protected void setListener() {
		filterTv.setOnClickListener(this);
		leidaTv.setOnClickListener(this);
		mapsearchTv.setOnClickListener(this);
		recommendLlyt1.setOnClickListener(this);
		recommendLlyt2.setOnClickListener(this);

		newhouseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 is the header, so positions 1 to buildings.size() map to buildings index
				// position - 1. Clicks on the header or the loading footer fall outside this range
				// and do nothing.
				if (position > 0 && position <= buildings.size()) {
					Intent intent = new Intent(context,
							BuildingDetailsActivity.class);
					final Building building = buildings.get(position - 1);
					intent.putExtra("hid", building.getHid());
					intent.putExtra("htype", htype);
					intent.putExtra("name", building.getName());
					intent.putExtra("hasdwell", building.getHtypes()
							.isHasdwell());
					intent.putExtra("hasshop", building.getHtypes().isHasshop());
					intent.putExtra("hasoffice", building.getHtypes()
							.isHasoffice());
					startActivity(intent);

					// The database work runs off the UI thread, after the details screen has
					// already been started.
					new AsyncTask<Integer, Integer, Integer>() {
						@Override
						protected Integer doInBackground(Integer... params) {
							try {
								Building buildingDb = dbUtils
										.findFirst(Selector
												.from(Building.class)
												.where("hid", "=",
														building.getHid()));
								// A building whose hid is already stored is not saved again, so
								// the history holds each hid only once.
								if (buildingDb == null) {
									// 最多20条记录，达到20条则删除第一条
									if (dbUtils.count(Building.class) >= 20) {
										dbUtils.delete(dbUtils
												.findFirst(Building.class));
									}
									building.setHtype(htype);
									dbUtils.save(building);
								}
							} catch (DbException e) {
								// A database error is only logged; the details screen has already
								// been opened and is unaffected.
								e.printStackTrace();
							}
							return null;
						}

					}.execute(0);

				}
			}
		});

		newhouseLv.setOnScrollListener(new PauseOnScrollListener(imageHelper.getUtils(), false, true, new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {

					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						// Loads the next page only when no request is running, the last row is
						// visible and the server count exceeds the rows requested so far. With
						// count 12 and pageIndex 3 the test is 12 > 10, so a page loads; at
						// pageIndex 4 it is 12 > 15, false, and paging stops. count starts at -1,
						// which also fails the test.
						if (!isLoadingData
								&& firstVisibleItem + visibleItemCount >= totalItemCount
								&& count != 0
								&& count > (pageIndex - 1) * PAGE_SIZE) {

							// addFooter must run first because it sets isLoadingData, which stops
							// further scroll events from starting a duplicate request.
							addFooter();
							getNewHouseList();
						}
					}
				}));

		newhouseLv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the last y is kept between events, and it is updated only after a move of
				// more than 1 pixel, so slow drags add up until they pass that threshold.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:// 按下
					y = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:// 移动
				case MotionEvent.ACTION_UP:// 结束
				case MotionEvent.ACTION_CANCEL:// 取消
					// A finger moving down the screen, which scrolls the list back toward the top,
					// shows the bar.
					if (y - event.getY() < -1) {
						if (!upAndDownAnimation.isVisible) {
							upAndDownAnimation.showView();
						}
						y = event.getY();
					} else if (y - event.getY() > 1) {
						// Moving up hides the bar only once the first child's top is more than
						// outHeight above the list. For example, a top of -100 with an outHeight
						// of 90 gives -10, which hides it.
						int top = newhouseLv.getChildAt(0).getTop();
						if (outHeight + top < 0) {
							if (upAndDownAnimation.isVisible) {
								upAndDownAnimation.hideView();
							}
						}
						y = event.getY();
					}
					break;
				}
				// Returning false lets the ListView still handle the touch for normal scrolling
				// and clicks.
				return false;
			}
		});
	}

	@Override
	protected void processLogic() {
		// The header is added before setAdapter, so the adapter's rows start at list position 1.
		newhouseLv.addHeaderView(headerView);

		newhouseLv.setOnScrollListener(new PauseOnScrollListener(imageHelper.utils, false, true));

		adapter = new NewHouseAdapter(context, buildings, imageHelper);
		newhouseLv.setAdapter(adapter);

		// Page one is requested here with the footer shown; isLoadingData is already true from its
		// default.
		addFooter();
		getNewHouseList();
	}


	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.tv_filter:
			Intent intenta = new Intent(context, FilterBuildingActivity.class);
			intenta.putExtra("htype", htype);
			intenta.putExtra("ispoop", ispoop);
			startActivity(intenta);
			break;
		case R.id.tv_searchbymap:
			Intent intentb = new Intent(context, MapSearchActivity.class);
			intentb.putExtra("htype", htype);
			intentb.putExtra("ispoop", ispoop);
			startActivity(intentb);
			break;
		case R.id.tv_searchbyleida:
			if (PublicHelper.isUserLoginedAndToLogin(context)) {
				Intent intentc = new Intent(context, RadarActivity.class);
				intentc.putExtra("htype", htype);
				intentc.putExtra("ispoop", ispoop);
				startActivity(intentc);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so returning from another screen refreshes the recommendation
		// slots.
		getRecommendList();
		super.onResume();
	}

	// 获取新楼盘列表
	// 参数：htype楼盘类型、pagesize每页条数、currentpage当前页、ispoop
	private void getNewHouseList() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("htype", String.valueOf(htype)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", PAGE_SIZE + ""));
		nameValuePairs.add(new BasicNameValuePair("currentpage", String.valueOf(pageIndex)));
		nameValuePairs.add(new BasicNameValuePair("ispoop", String.valueOf(ispoop)));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.estate.example/app/v1/newhouse/list", nameValuePairs, new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						try {
							JSONObject jsonObject = new JSONObject(data);
							// count is stored before the list is parsed, so the scroll test uses
							// the server's latest total even if the page turns out empty.
							count = jsonObject.getInt("count");
							String listStr = jsonObject.getString("list");
							Type type = new TypeToken<List<Building>>() {
							}.getType();
							List<Building> infoList = new Gson().fromJson(
									listStr, type);
							// pageIndex advances only when a non-empty page arrives, so an empty
							// response leaves the next request on the same page.
							if (!StringUtil.isEmptyList(infoList)) {

								buildings.addAll(infoList);
								adapter.notifyDataSetChanged();
								++pageIndex;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The footer is removed and isLoadingData is cleared whether parsing
						// succeeded or threw, which lets scrolling start the next request.
						removeFooter();
					}

					@Override
					public void onFailure() {
						// Failure and cancellation also clear the loading state, so a later scroll
						// can retry the same page.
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

	// 加载更多添加上底部
	private void addFooter() {
		// Sets the flag the scroll listener checks, so no further request starts from scrolling
		// while one is in flight.
		isLoadingData = true;
		newhouseLv.addFooterView(footerView);
	}

	// 加载结束，移除
	private void removeFooter() {
		isLoadingData = false;
		newhouseLv.removeFooterView(footerView);
	}

	/**
	 * The response body is parsed directly as a JSON array of Recommend. The first item fills slot
	 * one and the second, if present, fills slot two.
	 */
	private void getRecommendList() {
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("htype", String.valueOf(htype)));
		httpApi.sendHttpRequest("http://api.mobile.estate.example/app/v1/newhouse/recommend",
				nameValuePairs, new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						Type type = new TypeToken<List<Recommend>>() {
						}.getType();
						List<Recommend> infoList = new Gson().fromJson(data,
								type);
						if (!StringUtil.isEmptyList(infoList)) {
							recommendLlyt1.setVisibility(View.VISIBLE);
							// Types 1 and 2 get fixed labels; any other type leaves whatever text
							// the label already had.
							if (infoList.get(0).getType() == 1) {
								recommendType1Tv.setText("最新开盘");
							} else if (infoList.get(0).getType() == 2) {
								recommendType1Tv.setText("本期团购");
							}
							recommendTitle1Tv.setText(infoList.get(0).getTitle());
							if (infoList.size() > 1) {
								recommendLlyt2.setVisibility(View.VISIBLE);
								if (infoList.get(1).getType() == 1) {
									recommendType2Tv.setText("最新开盘");
								} else if (infoList.get(1).getType() == 2) {
									recommendType2Tv.setText("本期团购");
								}
								recommendTitle2Tv.setText(infoList.get(1).getTitle());
							} else {
								// With only one recommendation the second slot is hidden, and with
								// none both slots are hidden.
								recommendLlyt2.setVisibility(View.GONE);
							}
						} else {
							recommendLlyt1.setVisibility(View.GONE);
							recommendLlyt2.setVisibility(View.GONE);
						}
					}
				});
	}
}
