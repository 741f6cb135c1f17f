/*
 * Shows a paged list of houses that clients can be recommended to, filtered by area and house
 * type, and opens a house's detail page when a row is tapped. The overridden base-class hooks
 * inflate the layout, find the views, read area names from the local city database, wire the
 * listeners and request the first page. Pages come from a POST request and are appended to
 * detailsSTs, which the adapter shares. pageIndex, count and isLoadingData decide when scrolling
 * fetches the next page. listGeneration lets a filter change drop any answer to an earlier
 * request. current records which filter list the drop-down panel is showing.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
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
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.home.city.entity.Area;
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.activity.home.newhouse.adapter.TextViewAdapter;
import com.dordenor.app.activity.mysotao.adapter.ClientPitchAdapter;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.HouseDetailsST;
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
 * 客户的推荐页面
 */
public class ClientPitchActivity extends BaseActivity3 {
	// 返回按钮
	private ImageButton backIb;
	// 我的推荐页面
	private TextView myPitchTv;
	// 区域条件
	private TextView regionTv;
	// 户型条件
	private TextView roomtypeTv;
	// 筛选条件的布局
	private LinearLayout filterconditionLlyt;
	// 遮罩层动画类
	private HideAndShowAnimation hideAndShowAnimation;
	// 网络加载图片类
	private ImageHelper imageHelper;
	// 低部下划线
	private UnderlineIndicator filterUi;
	/**
	 * Database handle that getAreas queries for the stored areas.
	 */
	private DbUtils cityDbUtils;
	// 数据库管理类
	private CityDbManager dbManager;
	// 客户的推荐列表
	private ListView housesLv;
	// 筛选条件列表
	private ListView firstLv;
	// listview的适配器
	private ClientPitchAdapter clientPitchAdapter;
	// 筛选条件列表适配器
	private TextViewAdapter firstAdapter;
	// 楼盘的List
	private List<HouseDetailsST> detailsSTs;
	// 本地化的区域数据模型集合
	private List<Area> areas;
	// 本地化的区域数据
	private String[] areas1;
	// 户型
	private String[] roomtypes;
	private String[] firstData;
	// 户型类型
	private int htype;
	// 当前选中的筛选条件
	private int current;
	private int oldPosition;
	// 区域Key
	private int areakey;
	// 列表类型,默认为1
	private int type;
	// 网络请求的底部View
	private View footerView;
	// 是否正在加载数据
	private boolean isLoadingData = true;
	// 分页页数
	private int pageIndex = 1;
	// 列表请求的批次,筛选条件改变时递增
	private int listGeneration = 0;
	// 分页数据的总数
	private int count = 0;
	/**
	 * The scroll check relies on this matching the literal pageSize "10" sent in getMyCommentsInfo
	 * when it decides whether more rows remain.
	 */
	private static final int PAGE_SIZE = 10;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_client_pitch);
	}

	@Override
	protected void findAllViewById() {
		housesLv = (ListView) findViewById(R.id.lv_list);
		backIb = (ImageButton) findViewById(R.id.ib_back);
		regionTv = (TextView) findViewById(R.id.tv_region);
		roomtypeTv = (TextView) findViewById(R.id.tv_roomtype);
		myPitchTv = (TextView) findViewById(R.id.tv_my_pitch);
		firstLv = (ListView) findViewById(R.id.lv_first);
		filterconditionLlyt = (LinearLayout) findViewById(R.id.llyt_filtercondition);
		filterUi = (UnderlineIndicator) findViewById(R.id.ui_filtertype);
		footerView = getLayoutInflater().inflate(R.layout.list_floor_loading,
				null);
	}

	@Override
	protected void initData() {
		dbManager = new CityDbManager();
		cityDbUtils = CityDbManager.getDbUtils(context);

		detailsSTs = new ArrayList<HouseDetailsST>();
		imageHelper = new ImageHelper(context);
		clientPitchAdapter = new ClientPitchAdapter(context, detailsSTs,
				imageHelper);
		hideAndShowAnimation = new HideAndShowAnimation(context,
				filterconditionLlyt, 0, 0);
		// Starting hidden means the first tap on a filter tab opens the panel rather than closing
		// it.
		hideAndShowAnimation.isVisible = false;
		filterUi.setPageCount(2);
		// -1 underlines no tab, the same value setSeletor(0) produces through pos - 1.
		filterUi.setCurrentItem(-1);
		// Sent unchanged as the "type" parameter of every list request, 1 when the intent carries
		// no value.
		type = getIntent().getIntExtra("type", 1);

		roomtypes = getResources().getStringArray(R.array.RoomType);
		// 查询数据
		getAreas();
	}

	@Override
	protected void setListener() {
		myPitchTv.setOnClickListener(this);
		backIb.setOnClickListener(this);
		regionTv.setOnClickListener(this);
		roomtypeTv.setOnClickListener(this);
		filterconditionLlyt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hideAndShowAnimation.isVisible == true) {
					hideAndShowAnimation.hideView();
					setSeletor(0);
				}
				return false;
			}
		});
		firstLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// Stores the tapped row so the adapter can show it as chosen once the list
				// redraws.
				firstAdapter.pos = pos;
				firstAdapter.notifyDataSetChanged();
				switch (current) {
				case 1:
					hideAndShowAnimation.hideView();
					setSeletor(0);
					// Row 0 is the leading "no limit" entry, so areakey 0 sends no area filter.
					// Any other row is offset by one against areas: row 3 maps to areas.get(2).
					if (pos == 0) {
						areakey = 0;
						regionTv.setText("区域");
					} else {
						areakey = areas.get(pos - 1).getAreaid();
						regionTv.setText(areas1[pos]);
					}
					reGetList();
					break;
				case 2:
					hideAndShowAnimation.hideView();
					setSeletor(0);
					// The row index itself is the house-type code sent to the server, and 0 stands
					// for all types.
					htype = pos;
					if (pos == 0) {
						roomtypeTv.setText("房源类型");
					} else {
						roomtypeTv.setText(roomtypes[pos]);
					}
					reGetList();
					break;
				}
			}
		});
		housesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 点击底部加载视图时不处理
				if (arg2 >= detailsSTs.size()) {
					return;
				}
				Intent intent = new Intent(context,
						BuildingDetailsActivity.class);
				HouseDetailsST hoDetailsST = detailsSTs.get(arg2);
				intent.putExtra("hid", hoDetailsST.getHid());
				intent.putExtra("htype", hoDetailsST.getHtype());
				intent.putExtra("name", hoDetailsST.getBuildingname());
				intent.putExtra("ruleUrl",
						"http://api.mobile.example/app/html/recommend-rule.html?id="
								+ hoDetailsST.getId());
				intent.putExtra("recommendId", hoDetailsST.getId());
				intent.putExtra("money", hoDetailsST.getCommission());
				startActivity(intent);
			}
		});
		// 列表事件
		housesLv.setOnScrollListener(new PauseOnScrollListener(imageHelper
				.getUtils(), false, true, new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// onScroll fires many times while scrolling, and isLoadingData stops a second
				// request while one is pending. Example: count 25 after two pages leaves pageIndex
				// 3, and 25 > 20 loads again. After the third page pageIndex is 4, and 25 > 30
				// stops further loads.
				if (!isLoadingData
						&& firstVisibleItem + visibleItemCount >= totalItemCount
						&& count != 0 && count > (pageIndex - 1) * PAGE_SIZE) {
					addFooter();
					getMyCommentsInfo();

				}
			}
		}));
		// This is the listener left in effect, since it is set last. A touch on the panel hides it
		// but leaves current and the tab highlight as they were.
		filterconditionLlyt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hideAndShowAnimation.isVisible == true) {
					hideAndShowAnimation.hideView();
				}
				return false;
			}
		});
	}

	@Override
	protected void processLogic() {
		// 添加listview底部刷新事件
		addFooter();
		// The footer is added before setAdapter because older ListView versions only accept
		// footers added before an adapter is set.
		housesLv.setAdapter(clientPitchAdapter);
		// 查询推荐的数据
		getMyCommentsInfo();
		// 我的推荐按钮暂时不可点击,一秒后恢复
		myPitchTv.setEnabled(false);
		// Message 0 re-enables the button after 1000 ms, blocking taps that would stack several
		// copies of the next screen.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.tv_region:// 区域
			// Tapping the tab whose list is already open closes the panel.
			if (hideAndShowAnimation.isVisible && current == 1) {
				hideAndShowAnimation.hideView();
				setSeletor(0);
			} else {
				// With no area names loaded, the panel stays closed and the database is read
				// again, so a later tap can open it.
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
		case R.id.tv_roomtype:// 户型
			if (hideAndShowAnimation.isVisible && current == 2) {
				hideAndShowAnimation.hideView();
				setSeletor(0);
			} else {
				filterconditionLlyt.setVisibility(View.VISIBLE);
				firstAdapter = new TextViewAdapter(context, roomtypes);
				firstLv.setAdapter(firstAdapter);
				hideAndShowAnimation.showView();
				setSeletor(2);
			}
			break;
		case R.id.ib_back:
			finish();
			break;
		case R.id.tv_my_pitch:
			startActivity(new Intent(this, MyPitchActivity.class));
			break;
		}
	}

	/**
	 * This handler only handles what == 0, which re-enables the recommendation button.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				myPitchTv.setEnabled(true);
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * 重新获取数据
	 */
	@SuppressWarnings("deprecation")
	private void reGetList() {
		// Resets paging so the new filters start again from page one.
		pageIndex = 1;
		count = 0;
		// Bumping the generation makes callbacks from requests sent under the old filters skip
		// their results.
		listGeneration++;
		detailsSTs.clear();
		// Removing the footer before adding it keeps exactly one footer and leaves isLoadingData
		// true for the new request.
		removeFooter();
		addFooter();
		getMyCommentsInfo();
	}

	/**
	 * 加载底部视图
	 */
	private void addFooter() {
		// The footer and the isLoadingData flag are always switched together, so the flag shows
		// whether the footer is present.
		isLoadingData = true;
		housesLv.addFooterView(footerView);
	}

	/**
	 * 清除底部试图
	 */
	private void removeFooter() {
		isLoadingData = false;
		housesLv.removeFooterView(footerView);
	}

	/**
	 * 得到服务器楼盘列表数据
	 */
	private void getMyCommentsInfo() {
		// Page size, page number, area, house type and list type all come from fields, so callers
		// set them before calling.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
		nameValuePairs.add(new BasicNameValuePair("currentPage", pageIndex
				+ ""));
		nameValuePairs
				.add(new BasicNameValuePair("areakey", areakey + ""));
		nameValuePairs.add(new BasicNameValuePair("htype", htype + ""));
		nameValuePairs.add(new BasicNameValuePair("type", type + ""));
		// Captured so the callbacks can tell whether a filter change happened while the request
		// was in flight.
		final int generation = listGeneration;
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/user/marketing/houses/list", nameValuePairs,
				new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						// A stale response is ignored completely, and its footer is left alone
						// because reGetList already replaced it.
						if (generation != listGeneration) {
							return;
						}
						try {
							JSONObject object = new JSONObject(data);
							// Total number of matching rows on the server, which the scroll check
							// compares against pages already loaded.
							count = object.getInt("count");
							String listStr = object.getString("list");
							Type houseDetailsType = new TypeToken<List<HouseDetailsST>>() {
							}.getType();
							List<HouseDetailsST> infoList = new Gson().fromJson(
									listStr, houseDetailsType);
							// pageIndex moves on only when rows arrived, so an empty page asks for
							// the same page next time.
							if (infoList.size() > 0) {
								detailsSTs.addAll(infoList);
								clientPitchAdapter.notifyDataSetChanged();
								pageIndex++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs even after a JSONException, which clears isLoadingData so a later
						// scroll can try again.
						removeFooter();
					}

					@Override
					public void onFailure() {
						if (generation == listGeneration) {
							removeFooter();
						}
						super.onFailure();
					}

					@Override
					public void onCancelled() {
						if (generation == listGeneration) {
							removeFooter();
						}
						super.onCancelled();
					}
				});
	}

	/**
	 * 添加或者隐藏备选条件布局
	 */
	private void setSeletor(int pos) {
		// Both tabs are cleared first, so pos 0 leaves neither selected and any other value
		// highlights exactly one tab.
		regionTv.setSelected(false);
		roomtypeTv.setSelected(false);
		switch (pos) {
		case 1:
			regionTv.setSelected(true);
			break;
		case 2:
			roomtypeTv.setSelected(true);
			break;
		}
		filterUi.setCurrentItem(pos - 1);
		// current is what the filter list's click handler reads to know whether a row means an
		// area or a house type.
		current = pos;
	}

	/**
	 * 查询数据库数据
	 */
	private void getAreas() {
		System.out.println("获取数据库数据");
		loadingDialog.show();
		try {
			areas = cityDbUtils.findAll(Selector.from(Area.class).orderBy(
					"areaid"));
			if (!StringUtil.isEmptyList(areas)) {
				// One slot longer than areas so index 0 holds the "no limit" entry. If the query
				// finds nothing, areas1 keeps its previous value, which is null before any
				// success.
				areas1 = new String[areas.size() + 1];
				areas1[0] = "不限";
				for (int i = 0; i < areas.size(); i++) {
					areas1[i + 1] = areas.get(i).getAname();
				}
			}
			loadingDialog.dismiss();
		} catch (DbException e) {
			loadingDialog.dismiss();
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 监控/拦截/屏蔽返回键
			// Back closes an open filter panel first, and only finishes the screen when the panel
			// is hidden.
			if (hideAndShowAnimation.isVisible == true) {
				hideAndShowAnimation.hideView();
				setSeletor(0);
			} else {
				finish();
			}
			break;
		}
		return false;
	}
}
