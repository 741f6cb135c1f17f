/*
 * Shows a paged, filterable list of buildings of one type and lets the user narrow it by area and
 * business district, price range and feature. Three filter tabs open a panel of one or two lists,
 * and each choice sets a key field and calls reGetList, which resets paging and posts a new
 * request through getFilterHouseList. Results are appended to buildings, and scrolling to the end
 * fetches the next page while the server's total count exceeds what is loaded. requestSeq ties
 * each answer to the filter state it was asked for. Tapping a building opens its details and
 * records it in a local browse history capped at 20 rows.
 */
package com.dordenor.app.activity.home.businesshouse;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.home.city.entity.Area;
import com.dordenor.app.activity.home.city.entity.Business;
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.activity.home.newhouse.adapter.NewHouseAdapter;
import com.dordenor.app.activity.home.newhouse.adapter.TextViewAdapter;
import com.dordenor.app.activity.home.newhouse.entity.Building;
import com.dordenor.app.db.CityDbManager;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.UIHelper;
import com.dordenor.app.utils.animation.HideAndShowAnimation;
import com.dordenor.app.utils.dialog.DialogHelper;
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
 * 商铺
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class BusinessHouseFragment extends Fragment implements View.OnClickListener {

	// Set from getActivity() the first time onCreateView runs.
	private Context context;

	// 主布局View
	private View contentView;
	private View footerView;
	private Dialog loadingDialog;
	/* 已浏览楼盘数据库对象 */
	private DbUtils dbUtils;
	/* 城市数据库对象 */
	private DbUtils cityDbUtils;
	/* 城市数据库管理者 */
	private CityDbManager dbManager;
	// areas1 holds "不限" at index 0 and then one name per area, so areas1[i + 1] and areas2[i] both
	// belong to areas.get(i); each areas2 row also starts with "不限".
	private List<Area> areas; // 所有区
	private String[] areas1; // 父行政区
	private String[][] areas2; // 子行政区
	private String[] prices; // 价格

	// Filled from the constructor or, after re-creation, from the arguments in onCreateView.
	private int ispoop; // 是否宣传房源
	private int htype; // 楼盘类型

	private TextView regionTv;// 区域
	private TextView priceTv;// 价格
	private TextView featureTv;// 特色
	private ListView firstLv;
	private ListView secondLv;
	private ListView filterhouseLv;
	private LinearLayout filterconditionLlyt;// 筛选条件
	private UnderlineIndicator filterUi;// 根据筛选条件，动态控制设置显示和隐藏下划线

	private String[] features; // 特色
	private List<Building> infoList;
	private String businesskey; // 区域业务
	private String featurekey; // 房子特色
	private String pricekey; // 价格键值
	// 0 means no area filter and is still sent as "0".
	private int areakey; // 区域id

	// 用于带动画效果的显示和隐藏筛选条件布局的辅助类
	private HideAndShowAnimation hideAndShowAnimation;
	// 当前选中的筛选条件，0：无 1：区域 2：价格 3：特色
	private int current;
	private TextViewAdapter firstAdapter;
	// 图片加载辅助类
	private ImageHelper imageHelper;
	// One-based number of the next page to request; it only advances after a non-empty page
	// arrives.
	private int pageIndex = 1;
	// Raised by reGetList so that answers to earlier requests can be recognised and dropped.
	private int requestSeq; // 请求序号
	private static final int PAGE_SIZE = 10;
	// True while the loading footer is shown; it stops onScroll from starting a second page
	// request.
	private boolean isLoadingData = true;
	private NewHouseAdapter adapter;
	private List<Building> buildings;
	// Total matching buildings reported by the server; 0 blocks further paging.
	private int count = 0;

	// 筛选条件第一层点击的item 位置
	private int firstPos;
	private int outHeight;
	private TextView tv_houses_renmen;
	// Last touch Y, used to tell the direction of a drag on the list.
	private float y;
	private LinearLayout ll;

	private ImageView animationIV;

	private AnimationDrawable animationDrawable;

	/**
	 * 创建Fragment布局调用
	 * 
	 * @param htype
	 *            楼盘类型
	 * @param ispoop
	 *            是否是宣传房源(1是，0不是)
	 */
	public BusinessHouseFragment(int htype, int ispoop) {
		this.htype = htype;
		this.ispoop = ispoop;
		// Kept as arguments too, because the system re-creates the fragment with the default
		// constructor.
		Bundle args = new Bundle();
		args.putInt("htype", htype);
		args.putInt("ispoop", ispoop);
		setArguments(args);
	}

	/**
	 * 默认构造方法
	 */
	public BusinessHouseFragment() {

	}

	// contentView is kept, so the four setup steps run once and a recreated view reuses the same
	// layout and state.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (null == contentView) {
			context = getActivity();
			// Arguments override the fields because the no-argument constructor leaves htype and
			// ispoop at 0.
			if (null != getArguments()) {
				htype = getArguments().getInt("htype");
				ispoop = getArguments().getInt("ispoop");
			}
			contentView = inflater.inflate(R.layout.fragment_businesshouse,
					null);
			footerView = inflater.inflate(R.layout.list_floor_loading, null);
			findAllViewById();
			initData();
			setListener();
			processLogic();
		}

		return contentView;
	}

	protected void findAllViewById() {
		regionTv = (TextView) contentView.findViewById(R.id.tv_region);
		priceTv = (TextView) contentView.findViewById(R.id.tv_price);
		featureTv = (TextView) contentView.findViewById(R.id.tv_feature);

		filterconditionLlyt = (LinearLayout) contentView
				.findViewById(R.id.llyt_filtercondition);
		firstLv = (ListView) contentView.findViewById(R.id.lv_first);
		secondLv = (ListView) contentView.findViewById(R.id.lv_second);
		filterhouseLv = (ListView) contentView.findViewById(R.id.lv_filterhouse);
		filterUi = (UnderlineIndicator) contentView
				.findViewById(R.id.ui_filtertype);
		tv_houses_renmen = (TextView) contentView
				.findViewById(R.id.tv_houses_renmen);
		animationIV = (ImageView) contentView.findViewById(R.id.animationIV);
		ll = (LinearLayout) contentView.findViewById(R.id.conmment_Ly);
	}

	protected void initData() {

		animationIV.setImageResource(R.anim.loadingframe);
		animationDrawable = (AnimationDrawable) animationIV.getDrawable();
		animationDrawable.start();

		// 令title 消失的滑动高度
		outHeight = UIHelper.dip2px(context, 90);

		loadingDialog = DialogHelper.getLoadingDialog(context, "区域信息加载中…");
		imageHelper = new ImageHelper(context);
		// Three tabs, and item -1 shows no underline until a tab is selected.
		filterUi.setPageCount(3);
		filterUi.setCurrentItem(-1);
		dbManager = new CityDbManager();
		cityDbUtils = CityDbManager.getDbUtils(context);
		dbUtils = DbUtils.create(context);

		buildings = new ArrayList<Building>();
		adapter = new NewHouseAdapter(context, buildings, imageHelper);

		hideAndShowAnimation = new HideAndShowAnimation(context,
				filterconditionLlyt, 0, 0);
		hideAndShowAnimation.isVisible = false;
		prices = getResources().getStringArray(R.array.unitprice);
		// features is set only for htype 1 to 3 and stays null for any other value, including 0
		// when the fragment was made without a type.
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
		}
		// Reads the areas before any filter is opened, so the region tab can open without another
		// database read.
		getAreas();
	}

	protected void setListener() {
		regionTv.setOnClickListener(this);
		priceTv.setOnClickListener(this);
		featureTv.setOnClickListener(this);
		// Touching the panel outside its lists closes it; returning false leaves the event to the
		// view's normal handling.
		filterconditionLlyt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hideAndShowAnimation.isVisible) {
					hideAndShowAnimation.hideView();
					setSeletor(0);
				}
				return false;
			}
		});
		// 筛选条件第一层的监听
		firstLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// Marks the tapped row so the adapter can highlight it.
				firstAdapter.pos = pos;
				firstAdapter.notifyDataSetChanged();
				switch (current) {
				case 1: // 区域
					if (pos == 0) {
						// 不限时直接隐藏第二层，并让区域复原，请求数据
						secondLv.setVisibility(View.GONE);
						hideAndShowAnimation.hideView();
						setSeletor(0);
						areakey = 0;
						businesskey = null;
						regionTv.setText("区域");
						reGetList();
					} else {
						// 根据不同 position 获取不同业务数据
						firstPos = pos;
						// pos is shifted by one for the leading "不限" row, e.g. pos 2 gives
						// areas.get(1) and the districts in areas2[1].
						areakey = areas.get(pos - 1).getAreaid();
						secondLv.setAdapter(new ArrayAdapter<String>(context,
								R.layout.textview_item2, areas2[pos - 1]));
						secondLv.setVisibility(View.VISIBLE);
					}
					break;
				case 2:
					hideAndShowAnimation.hideView();
					setSeletor(0);
					// 价格
					if (pos == 0) {
						pricekey = null;
						priceTv.setText("价格");
					} else {
						// E.g. pos 3 sends "6000-7000", and the tab shows the label at the same
						// position in prices.
						pricekey = getPriceString(pos);
						priceTv.setText(prices[pos]);
					}
					reGetList();
					break;
				case 3:
					hideAndShowAnimation.hideView();
					setSeletor(0);// 特色
					if (pos == 0) {
						featurekey = null;
						featureTv.setText("特色");
					} else {
						// The feature text itself is sent as the filter key and shown on the tab.
						featurekey = features[pos];
						featureTv.setText(featurekey);
					}
					reGetList();
					break;
				}
			}
		});

		// 筛选条件第二层监听
		secondLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// 设置二层业务
				if (pos == 0) {
					businesskey = null;
					regionTv.setText(areas1[firstPos]);
				} else {
					businesskey = areas2[firstPos - 1][pos];
					regionTv.setText(businesskey);
				}
				hideAndShowAnimation.hideView();
				setSeletor(0);
				reGetList();
			}
		});
		// ListView的滑动处理
		filterhouseLv.setOnScrollListener(new PauseOnScrollListener(imageHelper
				.getUtils(), false, true, new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				if (isLoadingData) {
					return;
				}
				// With count 25 and pages 1 and 2 loaded, pageIndex is 3 and 25 > 20, so page 3
				// loads; afterwards pageIndex is 4 and 25 > 30 stops paging.
				if (firstVisibleItem + visibleItemCount >= totalItemCount
						&& count != 0
						&& count > (pageIndex - 1) * PAGE_SIZE) {
					addFooter();
					getFilterHouseList();
				}
			}
		}));

		// ListView的项目的点击的处理
		filterhouseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Clicks on the loading footer, past the last building, are ignored.
				if (arg2 < buildings.size()) {
					Intent intent = new Intent(context,
							BuildingDetailsActivity.class);
					final Building building = buildings.get(arg2);
					intent.putExtra("hid", building.getHid());
					intent.putExtra("htype", htype);
					intent.putExtra("name", building.getName());
					intent.putExtra("hasdwell", building.getHtypes()
							.isHasdwell());
					intent.putExtra("hasshop", building.getHtypes().isHasshop());
					intent.putExtra("hasoffice", building.getHtypes()
							.isHasoffice());
					startActivity(intent);
					// 保存浏览记录，最多保留20条
					new AsyncTask<Integer, Integer, Integer>() {

						@Override
						protected Integer doInBackground(Integer... params) {

							try {
								Building buildingDb = dbUtils
										.findFirst(Selector
												.from(Building.class)
												.where("hid",
														"=",
														building.getHid()));
								// A building already in history is not saved again; otherwise, at
								// 20 or more rows, whichever row findFirst returns is deleted
								// before the new one is stored with this fragment's htype.
								if (null == buildingDb) {
									if (dbUtils.count(Building.class) >= 20) {
										dbUtils.delete(dbUtils
												.findFirst(Building.class));
									}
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
		// 滑动的处理显示和隐藏标题
		filterhouseLv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// A drag of more than 1 px decides the direction, and y is reset after each
				// decision so that direction is measured from the last change.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					y = event.getY();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_CANCEL:

					// Finger moving down the screen brings the title back.
					if (y - event.getY() < -1) {// 显示
						tv_houses_renmen.setVisibility(View.VISIBLE);
						y = event.getY();
					} else if (y - event.getY() > 1) {// 隐藏
						// The title is hidden only after the first visible row's top has moved
						// more than outHeight above the list. At 3x density outHeight is 270 px,
						// so a top of -300 gives -30 and the title hides.
						// With no rows (a failed first load) there is no first child to measure.
						View first = filterhouseLv.getChildAt(0);
						if (null != first && outHeight + first.getTop() < 0) {
							tv_houses_renmen.setVisibility(View.GONE);
						}
						y = event.getY();
					}
					break;
				}

				return false;
			}
		});
	}

	protected void processLogic() {
		addFooter();
		// The footer is added before setAdapter, which older ListView versions require, and the
		// plain adapter is wrapped to animate rows in from the bottom.
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
				adapter);
		swingBottomInAnimationAdapter.setAbsListView(filterhouseLv);
		filterhouseLv.setAdapter(swingBottomInAnimationAdapter);
		getFilterHouseList();
	}

	// Tapping the tab whose panel is open closes it; any other tap rebuilds firstAdapter with that
	// tab's options and slides the panel in.
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_region: // 区域
			if (hideAndShowAnimation.isVisible && current == 1) {
				hideAndShowAnimation.hideView();
				setSeletor(0);
			} else { // 未显示的时候
				// If the areas are not loaded yet, the tap retries the database read instead of
				// opening the panel.
				if (null == areas1 || areas1.length <= 0) {
					getAreas();
				} else {
					filterconditionLlyt.setVisibility(View.VISIBLE);
					firstAdapter = new TextViewAdapter(context, areas1);
					firstLv.setAdapter(firstAdapter);

					hideAndShowAnimation.showView();
					setSeletor(1);
				}
			}
			break;
		case R.id.tv_price: { // 价格
			// Price and feature have only one level, so the district list from a region choice is
			// hidden.
			secondLv.setVisibility(View.GONE);
			if (hideAndShowAnimation.isVisible && current == 2) {
				hideAndShowAnimation.hideView();
				setSeletor(0);
			} else { // 未显示的时候
				filterconditionLlyt.setVisibility(View.VISIBLE);
				firstAdapter = new TextViewAdapter(context, prices);
				firstLv.setAdapter(firstAdapter);
				hideAndShowAnimation.showView();
				setSeletor(2);
			}
			break;
		}
		case R.id.tv_feature: { // 特色
			secondLv.setVisibility(View.GONE);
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
		}
		}
	}

	// 筛选条件显示时将其隐藏并返回false，否则返回true
	public boolean isHide() {
		// Returns false when the tap closed an open panel and true when nothing was open.
		boolean flag = false;
		if (hideAndShowAnimation.isVisible) {
			hideAndShowAnimation.hideView();
			setSeletor(0);
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 根据参数，设置相应的tv 选中状态
	 * 
	 * @param pos
	 */
	private void setSeletor(int pos) {

		// Clears all three tabs first so that at most one is selected; pos 0 leaves none.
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
		}

		// 下划线的处理
		filterUi.setCurrentItem(pos - 1);
		current = pos;
	}

	// Positions 1 to 8 map to fixed ranges and any other value to null, meaning no price filter;
	// position 8 uses Integer.MAX_VALUE as an open upper bound, giving "15000-2147483647".
	private String getPriceString(int pos) {
		String price = null;
		switch (pos) {
		case 1:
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
		case 8:
			price = "15000-" + Integer.MAX_VALUE;
			break;
		}
		return price;
	}

	/**
	 * 条件改变的时候，重新获取list数据
	 */
	private void reGetList() {
		// Raising requestSeq makes any answer still in flight be dropped, so its rows are not
		// mixed into the new list.
		pageIndex = 1;
		requestSeq++;
		count = 0;
		buildings.clear();
		addFooter();
		getFilterHouseList();
	}

	private void addFooter() {
		isLoadingData = true;
		filterhouseLv.addFooterView(footerView);
	}

	private void removeFooter() {
		isLoadingData = false;
		filterhouseLv.removeFooterView(footerView);
	}

	private void getFilterHouseList() {
		// Captured so the callback can compare it with requestSeq when the answer arrives.
		final int seq = requestSeq;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs
				.add(new BasicNameValuePair("htype", htype + ""));
		nameValuePairs
				.add(new BasicNameValuePair("pagesize", PAGE_SIZE + ""));
		nameValuePairs.add(new BasicNameValuePair("currentpage",
				pageIndex + ""));
		nameValuePairs.add(new BasicNameValuePair("areakey", areakey + ""));
		// A null businesskey, pricekey or featurekey is sent when that filter is set to "不限".
		nameValuePairs.add(new BasicNameValuePair("businesskey", businesskey));
		nameValuePairs.add(new BasicNameValuePair("pricekey", pricekey));
		nameValuePairs.add(new BasicNameValuePair("featurekey", featurekey));
		nameValuePairs
				.add(new BasicNameValuePair("ispoop", ispoop + ""));

		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.house-listings.example/app/v1/newhouse/list",
				nameValuePairs, new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						// An answer for a filter changed since takes down only its footer.
						if (seq != requestSeq) {
							removeFooter();
							return;
						}
						try {
							filterhouseLv.setVisibility(View.VISIBLE);
							ll.setVisibility(View.GONE);
							JSONObject object = new JSONObject(data);
							// count is the total across all pages; the list field is parsed
							// separately with Gson as JSON text.
							count = object.getInt("count");
							String listStr = object.getString("list");
							Type type = new TypeToken<List<Building>>() {
							}.getType();
							List<Building> infoList = new Gson().fromJson(listStr, type);
							if (!StringUtil.isEmptyList(infoList)) {
								buildings.addAll(infoList);
								adapter.notifyDataSetChanged();
								pageIndex++;
							} else {
								// An empty page hides the list and leaves pageIndex unchanged.
								filterhouseLv.setVisibility(View.GONE);
							}

						} catch (JSONException e) {
							// A malformed answer is logged, and the footer is still removed below
							// so paging is not left blocked.
							e.printStackTrace();
						}
						removeFooter();
					}

					@Override
					public void onFailure() {
						// Removing the footer clears isLoadingData, so a later scroll to the end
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


	/***
	 * 得到当前所有行政区和业务
	 */
	private void getAreas() {
		// Runs the database queries on the calling thread, with the loading dialog shown meanwhile
		// and dismissed on both success and failure. An empty area table leaves areas1 and areas2
		// unchanged, so the region tab keeps retrying.
		System.out.println("获取数据库数据");
		loadingDialog.show();
		try {
			areas = cityDbUtils.findAll(Selector.from(Area.class).orderBy(
					"areaid"));
			if (!StringUtil.isEmptyList(areas)) {
				areas1 = new String[areas.size() + 1];
				areas2 = new String[areas.size()][];
				areas1[0] = "不限";
				for (int i = 0; i < areas.size(); i++) {
					areas1[i + 1] = areas.get(i).getAname();

					List<Business> businesses = cityDbUtils.findAll(Selector
							.from(Business.class).where("areaid", "=",
									areas.get(i).getAreaid()).orderBy("id"));

					// E.g. an area with 2 districts gets a 3-entry row: "不限" and the two names in
					// id order.
					String[] temp = new String[businesses.size() + 1];
					temp[0] = "不限";
					for (int j = 0; j < businesses.size(); j++) {
						temp[j + 1] = businesses.get(j).getName();
					}
					areas2[i] = temp;
				}
			}
			loadingDialog.dismiss();
		} catch (DbException e) {
			loadingDialog.dismiss();
			e.printStackTrace();
		}
	}
}
