/*
 * Shows a paged list of new-house buildings that the user narrows by region (area, then business
 * district), price and feature, with the options taken from the local city database and string
 * arrays. The three header tabs share one drop-down panel: setSeletor records the open tab in
 * current, and the first-level list's click handler reads current to decide which filter key to
 * set. Every filter change goes through reGetList, which resets paging and bumps requestSeq so
 * that replies to older requests are dropped. Scrolling to the end fetches the next page while
 * count shows more remain, and tapping a building opens its details and records it in a local
 * history table.
 */
package com.dordenor.app.activity.home.newhouse;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity;
import com.dordenor.app.activity.home.city.entity.Area;
import com.dordenor.app.activity.home.city.entity.Business;
import com.dordenor.app.activity.home.newhouse.adapter.NewHouseAdapter;
import com.dordenor.app.activity.home.newhouse.adapter.TextViewAdapter;
import com.dordenor.app.activity.home.newhouse.entity.Building;
import com.dordenor.app.db.CityDbManager;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.animation.HideAndShowAnimation;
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
 * 新房--->楼盘列表
 */
public class FilterBuildingActivity extends BaseActivity {

	/**
	 * Sent as pagesize, and used with pageIndex and count to decide whether another page exists.
	 */
	private static final int PAGE_SIZE = 10;// 每页条数

	/**
	 * Starts true so onScroll cannot request a page before the first load from processLogic ends;
	 * addFooter sets it and removeFooter clears it.
	 */
	private boolean isLoadingData = true;// 是否正在加载数据
	/**
	 * The 1-based page to request next; it advances only after a non-empty page arrives, and
	 * reGetList resets it to 1.
	 */
	private int pageIndex = 1;
	/**
	 * Each request captures this value, and callbacks whose captured value no longer matches are
	 * ignored, so a reply from before a filter change cannot add stale rows.
	 */
	private int requestSeq;// 请求序号

	private ImageHelper imageHelper;

	/**
	 * Total matches reported by the server; it stays 0 until the first reply, and while it is 0
	 * onScroll fetches no further pages.
	 */
	private int count = 0;
	private List<Building> buildings;
	private NewHouseAdapter adapter;
	private View footerView;

	private DbUtils dbUtils;
	private DbUtils cityDbUtils;
	private CityDbManager dbManager;

	private HideAndShowAnimation hideAndShowAnimation;

	// 列表头布局
	private LinearLayout filterconditionLlyt;
	// 地区
	private TextView regionTv;
	private ListView firstLv;
	private ListView secondLv;
	/**
	 * Row chosen in the region first-level list; it indexes areas1 directly and areas2 after
	 * subtracting one.
	 */
	private int firstPos;
	// 价格
	private TextView priceTv;
	private String[] prices;
	// 特色
	private TextView featureTv;
	private String[] features;
	private UnderlineIndicator filterUi;

	private TextViewAdapter firstAdapter;

	// 地图搜索

	private TextView tv_house_search_map;

	// 区域数据

	private List<Area> areas;
	/**
	 * Region names with a leading unrestricted entry, so index i+1 holds the name of areas.get(i).
	 */
	private String[] areas1;
	/**
	 * Business district names per area, each row with its own leading unrestricted entry; indexed
	 * by area position without the offset.
	 */
	private String[][] areas2;

	private int htype = 1;// 根据列表传来的值判断是哪个类型
	private int ispoop = 0;
	/**
	 * Which tab's options fill firstLv: 1 region, 2 price, 3 feature, 0 none open.
	 */
	private int current;// 记录个选项当前的状态

	// 根据用户选择变化的值
	private int areakey;// 区域代码
	private String businesskey;// 商圈代码
	private String pricekey;// 价格代码
	private String featurekey;// 特色代码

	private ListView filterhouseLv;// 筛选的房屋列表

	private AnimationDrawable animationDrawable;
	private ImageView animationIV;
	private LinearLayout ll;

	private TextView llyt_null_prompt;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_newhouse_filter);
		topbarType = 1;
	}

	@Override
	protected void findAllViewById() {
		llyt_null_prompt = (TextView) findViewById(R.id.llyt_null_prompt);
		regionTv = (TextView) findViewById(R.id.tv_region);
		priceTv = (TextView) findViewById(R.id.tv_price);
		featureTv = (TextView) findViewById(R.id.tv_feature);
		filterconditionLlyt = (LinearLayout) findViewById(R.id.llyt_filtercondition);

		firstLv = (ListView) findViewById(R.id.lv_first);
		secondLv = (ListView) findViewById(R.id.lv_second);
		filterhouseLv = (ListView) findViewById(R.id.lv_filterhouse);
		filterUi = (UnderlineIndicator) findViewById(R.id.ui_filtertype);
		tv_house_search_map = (TextView) findViewById(R.id.tv_house_search_map);
		animationIV = (ImageView) findViewById(R.id.animationIV);// 数据加载动态画
		ll = (LinearLayout) findViewById(R.id.conmment_Ly);
	}

	@Override
	protected void initData() {

		animationIV.setImageResource(R.anim.loadingframe);
		animationDrawable = (AnimationDrawable) animationIV.getDrawable();
		animationDrawable.start();

		Intent intent = getIntent();

		htype = intent.getIntExtra("htype", 1);
		ispoop = intent.getIntExtra("ispoop", 0);
		tv_house_search_map.setVisibility(View.VISIBLE);

		thishtype = htype;
		thisispoop = ispoop;

		imageHelper = new ImageHelper(context);

		// Three tabs; -1 is the same value setSeletor(0) passes when no tab is selected.
		filterUi.setPageCount(3);
		filterUi.setCurrentItem(-1);

		dbManager = new CityDbManager();
		cityDbUtils = CityDbManager.getDbUtils(context);
		dbUtils = DbUtils.create(context);

		buildings = new ArrayList<Building>();

		adapter = new NewHouseAdapter(context, buildings, imageHelper);

		footerView = getLayoutInflater().inflate(R.layout.list_floor_loading,
				null);
		hideAndShowAnimation = new HideAndShowAnimation(context,
				filterconditionLlyt, 0, 0);
		// The panel starts hidden, so the first tab tap opens it rather than closing it.
		hideAndShowAnimation.isVisible = false;

		prices = getResources().getStringArray(R.array.unitprice);
		// The feature options depend on the property type from the intent; any htype other than 1
		// to 3 leaves features null.
		switch (htype) {
		case 1:
			features = getResources().getStringArray(R.array.feature1);
			break;
		case 2:
			features = getResources().getStringArray(R.array.feature2);
			break;
		case 3:
			features = getResources().getStringArray(R.array.feature3);
			break;
		default:
			break;
		}

		// Builds areas1 and areas2 before any tab tap needs them.
		getAreas();
	}

	@Override
	protected void setListener() {
		regionTv.setOnClickListener(this);
		priceTv.setOnClickListener(this);
		featureTv.setOnClickListener(this);
		tv_house_search_map.setOnClickListener(this);

		filterconditionLlyt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the panel area closes it; returning false leaves the touch unconsumed.
				if (hideAndShowAnimation.isVisible) {
					hideAndShowAnimation.hideView();
					setSeletor(0);// 使所有选项消失
				}
				return false;
			}
		});

		// 一级
		firstLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				firstAdapter.pos = pos;
				firstAdapter.notifyDataSetChanged();
				switch (current) {
				case 1:
					// 区域
					if (pos == 0) {
						// Row 0 is the unrestricted entry: it clears both region keys and reloads
						// without showing the district list.
						secondLv.setVisibility(View.GONE);
						hideAndShowAnimation.hideView();
						setSeletor(0);
						areakey = 0;
						businesskey = null;
						regionTv.setText("区域");
						reGetList();
					} else {
						// Other rows are offset by one because of the leading entry, e.g. pos 2
						// selects areas.get(1) and districts areas2[1]; no reload happens until a
						// district is picked.
						firstPos = pos;
						areakey = areas.get(pos - 1).getAreaid();
						secondLv.setAdapter(new ArrayAdapter<String>(context,
								R.layout.textview_item2, areas2[pos - 1]));
						secondLv.setVisibility(View.VISIBLE);
					}
					break;
				case 2:
					// 价格
					hideAndShowAnimation.hideView();
					setSeletor(0);
					// Row 0 clears the price filter; other rows map to a range via getPriceString
					// and show the matching label from prices.
					if (pos == 0) {
						pricekey = null;
						priceTv.setText("价格");
					} else {
						pricekey = getPriceString(pos);
						priceTv.setText(prices[pos]);
					}
					reGetList();
					break;
				case 3:
					// 特色
					hideAndShowAnimation.hideView();
					setSeletor(0);
					// The feature key sent to the server is the label text itself.
					if (pos == 0) {
						featurekey = null;
						featureTv.setText("特色");
					} else {
						featurekey = features[pos];
						featureTv.setText(featurekey);
					}
					reGetList();
					break;
				default:
					break;
				}
			}
		});

		// 二级
		secondLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// Row 0 keeps the area filter, drops the district and shows the area name; e.g.
				// firstPos 2 shows areas1[2].
				if (pos == 0) {
					businesskey = null;
					regionTv.setText(areas1[firstPos]);
				} else {
					// Any other row sends the district name as businesskey, indexed like the
					// adapter built from areas2[firstPos - 1].
					businesskey = areas2[firstPos - 1][pos];
					regionTv.setText(businesskey);
				}
				hideAndShowAnimation.hideView();
				setSeletor(0);
				reGetList();
			}
		});

		filterhouseLv.setOnScrollListener(new PauseOnScrollListener(imageHelper
				.getUtils(), false, true, new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads the next page when the last row is visible, no load is running and count
				// exceeds the rows already requested; e.g. count 25 after pages 1 and 2 gives
				// pageIndex 3, and 25 > 20, so page 3 is fetched.
				if (!isLoadingData
						&& firstVisibleItem + visibleItemCount >= totalItemCount) {
					if (count != 0) {
						if (count > (pageIndex - 1) * PAGE_SIZE) {
							addFooter();
							getFilterHouseList();
						}
					}
				}
			}
		}));
		filterhouseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 点击加载中的底部视图时不处理
				if (buildings.size() > 0 && arg2 < buildings.size()) {
					Intent intent = new Intent(context,
							BuildingDetailsActivity.class);
					// Final so the background task below can read it after this handler returns.
					final Building building = buildings.get(arg2);
					intent.putExtra("hid", building.getHid());
					intent.putExtra("htype", htype);
					intent.putExtra("name", building.getName());
					intent.putExtra("hasdwell", building.getHtypes()
							.isHasdwell());
					intent.putExtra("hasshop", building.getHtypes()
							.isHasshop());
					intent.putExtra("hasoffice", building.getHtypes()
							.isHasoffice());
					startActivity(intent);
					// 异步保存数据
					new AsyncTask<Integer, Integer, Integer>() {
						@Override
						protected Integer doInBackground(Integer... params) {
							Building building2;
							try {
								// Saves the tapped building to the local history only if its hid
								// is not stored yet, deleting the first stored row once 20 are
								// held; this runs off the UI thread, and database errors are only
								// logged.
								building2 = dbUtils.findFirst(Selector.from(
										Building.class).where("hid", "=",
										building.getHid()));
								if (building2 == null) {
									if (dbUtils.count(Building.class) >= 20) {
										dbUtils.delete(dbUtils
												.findFirst(Building.class));
									}
									// Tags the row with the current property type before saving.
									building.setHtype(htype);
									dbUtils.save(building);
								} 
							} catch (DbException e) {
								e.printStackTrace();
							}
							return null;
						}
					}.execute(0);
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		// Wraps the adapter so rows animate in; the footer is added before setAdapter, which older
		// Android versions require for addFooterView.
		SwingBottomInAnimationAdapter bottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
				adapter);// 列表动画
		bottomInAnimationAdapter.setAbsListView(filterhouseLv);
		addFooter();
		filterhouseLv.setAdapter(bottomInAnimationAdapter);
		getFilterHouseList();
	}

	@Override
	protected void onClick(int id) {
		Intent intent;
		switch (id) {
		// Each tab toggles: tapping the open tab closes the panel, otherwise the panel is refilled
		// with that tab's options and shown.
		case R.id.tv_region:
			// 区域
			if (hideAndShowAnimation.isVisible && current == 1) {
				hideAndShowAnimation.hideView();
				setSeletor(0);
			} else {
				// If the area query produced nothing, it retries the load instead of opening an
				// empty panel, so the user must tap again to see the options.
				if (areas1 != null && areas1.length > 0) {
					filterconditionLlyt.setVisibility(View.VISIBLE);
					firstAdapter = new TextViewAdapter(context, areas1);
					firstLv.setAdapter(firstAdapter);
					hideAndShowAnimation.showView();
					setSeletor(1);
				} else {
					getAreas();
				}
			}
			break;
		// The district list is hidden first because only the region tab uses it.
		case R.id.tv_price:
			// 价格
			secondLv.setVisibility(View.GONE);
			if (hideAndShowAnimation.isVisible && current == 2) {
				hideAndShowAnimation.hideView();
				setSeletor(0);
			} else {
				filterconditionLlyt.setVisibility(View.VISIBLE);
				firstAdapter = new TextViewAdapter(context, prices);
				firstLv.setAdapter(firstAdapter);
				hideAndShowAnimation.showView();
				setSeletor(2);
			}
			break;
		case R.id.tv_feature:
			secondLv.setVisibility(View.GONE);
			// 特色
			if (hideAndShowAnimation.isVisible && current == 3) {
				hideAndShowAnimation.hideView();
				setSeletor(0);
			} else {
				filterconditionLlyt.setVisibility(View.VISIBLE);
				firstAdapter = new TextViewAdapter(context, features);
				firstLv.setAdapter(firstAdapter);
				hideAndShowAnimation.showView();
				setSeletor(3);
			}
			break;
		case R.id.tv_house_search_map:
			intent = new Intent(context, MapSearchActivity.class);
			intent.putExtra("htype", 1);
			intent.putExtra("ispoop", ispoop);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes an open panel first; only a back press while the panel is closed
			// finishes the activity.
			if (hideAndShowAnimation.isVisible) {
				hideAndShowAnimation.hideView();
				setSeletor(0);
			} else {
				finish();
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 设置分类栏目选择样式
	 */
	private void setSeletor(int pos) {
		regionTv.setSelected(false);
		priceTv.setSelected(false);
		featureTv.setSelected(false);
		switch (pos) {
		case 1:
			regionTv.setSelected(true);
			break;
		case 2:
			priceTv.setSelected(true);
			break;
		case 3:
			featureTv.setSelected(true);
			break;
		default:
			break;
		}
		// Tab numbers are 1-based and indicator positions 0-based, so 0 gives -1, the value set at
		// start.
		filterUi.setCurrentItem(pos - 1);
		current = pos;
	}

	/**
	 * 获取价格码
	 */
	private String getPriceString(int pos) {
		// Maps a price row to the range sent as pricekey; row 8 has no upper bound and gives
		// "15000-2147483647", and any row outside 1 to 8 returns null.
		String price = null;
		switch (pos) {
		case 1:// 5000
			price = "0-5000";
			break;
		case 2:
			price = "5000-6000";
			break;
		case 3:
			price = "6000-7000";
			break;
		case 4:
			price = "7000-8000";
			break;
		case 5:
			price = "8000-9000";
			break;
		case 6:
			price = "9000-11000";
			break;
		case 7:
			price = "11000-15000";
			break;
		case 8:// 15000
			price = "15000-" + Integer.MAX_VALUE;
			break;
		default:
			break;
		}
		return price;
	}

	/**
	 * 重新获取数据
	 */
	private void reGetList() {
		// requestSeq changes before the new request, so its callbacks are accepted and older ones
		// dropped; the footer marks the list as loading meanwhile.
		pageIndex = 1;
		requestSeq++;
		count = 0;
		buildings.clear();
		addFooter();
		getFilterHouseList();
	}

	/**
	 * 添加列表滚动状态
	 */
	private void addFooter() {
		// isLoadingData follows the footer, so onScroll cannot start a second page load while one
		// is pending.
		isLoadingData = true;
		filterhouseLv.addFooterView(footerView);
	}

	/**
	 * 移除列表滚动状态
	 */
	private void removeFooter() {
		isLoadingData = false;
		filterhouseLv.removeFooterView(footerView);
	}

	/**
	 * 获取筛选楼盘列表
	 */
	private void getFilterHouseList() {
		// Captured so the callbacks below can tell whether a newer request has replaced this one
		// since.
		final int seq = requestSeq;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("htype", htype + ""));
		nameValuePairs.add(new BasicNameValuePair("pagesize", PAGE_SIZE + ""));
		nameValuePairs.add(new BasicNameValuePair("currentpage", pageIndex + ""));
		// areakey 0 is sent when the area is unrestricted. businesskey, pricekey and featurekey
		// are sent as null when unrestricted.
		nameValuePairs.add(new BasicNameValuePair("areakey", areakey + ""));
		nameValuePairs.add(new BasicNameValuePair("businesskey", businesskey));
		nameValuePairs.add(new BasicNameValuePair("pricekey", pricekey));
		nameValuePairs.add(new BasicNameValuePair("featurekey", featurekey));
		nameValuePairs.add(new BasicNameValuePair("ispoop", ispoop + ""));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/newhouse/list",
				nameValuePairs, new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						// A reply from before a filter change is dropped so it does not mix into
						// the new list.
						if (seq != requestSeq) {
							return;
						}
						try {
							ll.setVisibility(View.GONE);
							filterhouseLv.setVisibility(View.VISIBLE);
							JSONObject object = new JSONObject(data);
							count = object.getInt("count");
							String listStr = object.getString("list");
							Type type = new TypeToken<List<Building>>() {
							}.getType();
							List<Building> infoList = new Gson().fromJson(
									listStr, type);
							// Only a non-empty page advances pageIndex; an empty one shows the
							// no-results prompt and a toast.
							if (!StringUtil.isEmptyList(infoList)) {
								buildings.addAll(infoList);
								adapter.notifyDataSetChanged();
								pageIndex++;
							} else {
								llyt_null_prompt.setVisibility(View.VISIBLE);
								Toast.makeText(context, "未找到符合条件的楼盘",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							// JSON errors are only logged; the footer is still removed below.
							e.printStackTrace();
						}
						removeFooter();
					}

					@Override
					public void onFailure() {
						// Failure, cancel and finish each release the loading state, but only for
						// the current request, so scrolling can trigger loads again.
						if (seq == requestSeq) {
							removeFooter();
						}
						super.onFailure();
					}

					@Override
					public void onCancelled() {
						if (seq == requestSeq) {
							removeFooter();
						}
						super.onCancelled();
					}

					@Override
					public void onFinish() {
						if (seq == requestSeq) {
							removeFooter();
						}
						super.onFinish();
					}
				});
	}

	/**
	 * 获取区域并且更新
	 */
	private void getAreas() {
		System.out.println("获取数据库数据");
		loadingDialog.show();
		try {
			// Reads areas ordered by areaid and, for each, its districts ordered by id; e.g. two
			// areas with 3 and 0 districts give areas1 of length 3 and areas2 rows of length 4 and
			// 1.
			areas = cityDbUtils.findAll(Selector.from(Area.class).orderBy(
					"areaid"));
			// With no areas found, areas1 keeps its earlier value (null at first), so the region
			// tab retries this load.
			if (!StringUtil.isEmptyList(areas)) {
				areas1 = new String[areas.size() + 1];
				areas2 = new String[areas.size()][];
				areas1[0] = "不限";
				for (int i = 0; i < areas.size(); i++) {
					// 一级
					areas1[i + 1] = areas.get(i).getAname();

					// 二级
					List<Business> businesses = cityDbUtils.findAll(Selector
							.from(Business.class)
							.where("areaid", "=", areas.get(i).getAreaid())
							.orderBy("id"));
					String[] temp = new String[businesses.size() + 1];
					temp[0] = "不限";
					for (int j = 0; j < businesses.size(); j++) {
						temp[j + 1] = businesses.get(j).getName();
					}
					areas2[i] = temp;
				}
			}
			// The dialog is dismissed both on success and on a database error.
			loadingDialog.dismiss();
		} catch (DbException e) {
			loadingDialog.dismiss();
			e.printStackTrace();
		}
	}

}
