/*
 * Shows two listings side by side across three swipeable tabs: a general information tab with four
 * sub-sections, an apartment-type tab and a rating tab. onCreate reads the id list and the
 * starting tab and sub-section from the intent, then initData builds the pager. When asked to,
 * initData sends one POST per comma-separated id, and each parsed answer is stored in the static
 * LEFT or RIGHT field by its position. Each success posts message 200 to mHandler; once both
 * fields are set, setDateView writes into the static views of the three fragments and installs the
 * sub-section listener. The same static fields feed the chart and the JavaScript-callable methods,
 * and they are cleared by the back button, any key press and each new fetch.
 */
package com.dordenor.app.activity.home.contrast;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordenor.app.R;
import com.dordenor.app.activity.home.contrast.adapter.ApartmentFragmentAdapter;
import com.dordenor.app.entity.HouseContrastST;
import com.dordenor.app.entity.HouseContrastST.Mypricetrends;
import com.dordenor.app.entity.HouseType;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.lib.views.MyViewPager;
import com.dordenor.app.view.indicator.UnderlineIndicator;
import com.dordenor.stlib.serverinterfaces.StImgUrl;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @description 房屋对比页面
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
@ContentView(R.layout.activity_add_property)
public class AddpropertyActivity extends FragmentActivity {
	// Filled by ViewUtils.inject in onCreate, so this and every other @ViewInject field is null
	// until that call; initData sets the title text, which is why injection must come first.
	@ViewInject(R.id.tv_pagetitle)
	private TextView tv_pagetitle;
	// Top-level tab group with three buttons; the listener added in changeItem maps each button to
	// pager page 0, 1 or 2.
	@ViewInject(R.id.add_property_radio)
	/**
	 * RadioGroup 的声明和radiobutton的声明
	 * */
	private RadioGroup MIButtonGruop;
	@ViewInject(R.id.add_property_rb1)
	private RadioButton add_property_rb1;
	@ViewInject(R.id.add_property_rb2)
	private RadioButton add_property_rb2;
	@ViewInject(R.id.add_property_rb3)
	private RadioButton add_property_rb3;
	// Underline indicator under the tabs; initData tells it there are three pages and keeps its
	// position in step with the pager.
	@ViewInject(R.id.add_property_favorable)
	/**
	 * 下划线移动,ViewPager 控件
	 * */
	private UnderlineIndicator favorableUi;
	// Pager holding the information, apartment and rating fragments in that order, indexes 0 to 2.
	@ViewInject(R.id.add_property_viewpager)
	private MyViewPager viewPager;
	// Rows for the apartment-type comparison; one HouseType per distinct type across both
	// listings. initData2A hands it to the adapter and rebuilds it, and initData empties it before
	// a refetch.
	private List<HouseType> listHoList = new ArrayList<HouseType>();
	private int fd;

	// Wires the top tab group and the back button; onCreate calls it after initData, so the
	// setChecked calls made in initData happen before this listener exists, which is why initData
	// moves the pager and indicator itself.
	private void changeItem() {
		/**
		 * rb的点击事件
		 * */
		MIButtonGruop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each known button id moves the indicator and the pager to the same index and
				// records it in cutrrentItem, so all three stay in agreement; any other id changes
				// nothing.
				switch (checkedId) {
				case R.id.add_property_rb1:
					favorableUi.setCurrentItem(0);
					viewPager.setCurrentItem(0);
					cutrrentItem = 0;
					break;
				case R.id.add_property_rb2:
					favorableUi.setCurrentItem(1);
					viewPager.setCurrentItem(1);
					cutrrentItem = 1;
					break;
				case R.id.add_property_rb3:
					favorableUi.setCurrentItem(2);
					viewPager.setCurrentItem(2);
					cutrrentItem = 2;
					break;
				default:
					break;
				}
			}
		});
		// The comparison results live in static fields and outlive this activity instance, so they
		// are reset before finishing; a new instance then has no pair until its own fetches fill
		// them again.
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/** 清空缓存的对比数据 */
				housecontrastST_RIGHT = null;
				housecontrastST_LEFT = null;
				finish();
			}
		});

	}

	/**
	 * viewPager 的适配器 采用继承FragmentPagerAdapter 类方式
	 * */
	private class MyViewPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Set only by the two-argument constructor; getItem and getCount dereference it, so the
		 * adapter must be built with a list, as initData does.
		 */
		private List<Fragment> fragmentList;

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		/**
		 * 返回的是第几个fragment
		 */
		@Override
		public Fragment getItem(int arg0) {
			// FragmentPagerAdapter calls this only when the fragment manager has no fragment yet
			// for that position, so returning the same list entry each time is enough.
			return fragmentList.get(arg0);
		}

		/**
		 * 返回的是fragment的个数
		 */
		@Override
		public int getCount() {
			// Page count equals the list size, three for the list built in initData.
			return fragmentList.size();
		}

	}

	/**
	 * 接受楼盘的信息
	 */
	public static String id = null;
	// Index of the top tab to open with, 0 to 2, read from the intent (default 0) and rewritten by
	// the tab listener whenever the user switches tabs.
	public int cutrrentItem = 0;
	// Sub-section of the information tab to show first, 0 to 3; initLayout and setDateView switch
	// on it, and a value outside that range matches no case, so no section is filled or checked.
	private int page1item = 0;
	// Only when this extra is true does initData send requests; when false this activity issues
	// none and mHandler never reaches setDateView.
	private boolean isGetData = false;

	// Order matters: views are injected first, the dialog and image helper are created before
	// initData because getHttpData shows the dialog and setDateView loads images, and changeItem
	// runs last.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		context = this;
		instance = this;
		Intent intent = getIntent();
		// Comma-separated list of listing ids; initData splits it and sends one request per piece,
		// so it must be non-null whenever isGetData is true.
		id = intent.getStringExtra("hid");
		cutrrentItem = intent.getIntExtra("cutrrentItem", 0);

		page1item = intent.getIntExtra("page1item", 0);
		isGetData = intent.getBooleanExtra("isGetData", false);
		// Must exist before initData, since each getHttpData call shows it straight away.
		loadingDialog = DialogHelper.getLoadingDialog(context, null);
		imageHelper = new ImageHelper(getApplicationContext());
		initData();
		changeItem();
	}

	// Only delegates; getIntent is not replaced here, so extras carried by a new intent are not
	// read by this instance.
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	// Runs for every key, not just back, and wipes both static results before the default
	// handling; for the back key that default handling finishes the activity.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/** 清空缓存的对比数据 */
		housecontrastST_RIGHT = null;
		housecontrastST_LEFT = null;
		return super.onKeyDown(keyCode, event);
	}

	// The activity itself, used for the loading dialog, the apartment adapter and the analytics
	// calls.
	private Context context;
	// Static pointer to the most recently created instance, assigned in onCreate.
	public static AddpropertyActivity instance;

	// Back button in the title bar; its click listener is attached in changeItem.
	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	/**
	 * 第一个RadioButton的fragment
	 * */
	public InfromationFragment infromationFragment;

	/**
	 * 第二个RadioButton的fragment
	 * */
	private ApartmentFragment apartmentFragment;
	// Rebuilt on every initData2A call and set on the apartment list, so the list always shows the
	// adapter from the latest fill.
	private ApartmentFragmentAdapter adapter;
	// Third pager page; initData3A and initData3B write into its static views.
	private ReputationFragment reputationFragment;

	// Only delegates; no request code is handled here.
	@Override
	protected void onActivityResult(int requestCode, int resultcode, Intent data) {
		super.onActivityResult(requestCode, resultcode, data);
	}

	// Parsed answer for the first id (position 0); RIGHT holds the second. Both are static,
	// written by the request callbacks, read by the handler, the fill methods, the chart and the
	// JavaScript methods, and reset to null by the back paths and before each fetch.
	public static HouseContrastST housecontrastST_LEFT;
	public static HouseContrastST housecontrastST_RIGHT;

	// Needs both static results to be non-null, since it reads both names and images directly. It
	// sets the headers, lays out the current sub-section, installs the sub-section listener and
	// fills the apartment and rating tabs, then checks the sub-button for page1item. The listener
	// must be installed before that setChecked call so that a change of selection runs it.
	public void setDateView() {
		/** 设置头部 */
		InfromationFragment.common_build_rellay1_text.setVisibility(View.VISIBLE);
		InfromationFragment.common_build_rellay1_text.setText(housecontrastST_LEFT.getName());
		// Builds the header image URL from the listing's image key; the same call pattern is used
		// for every header image in this class.
		String imgurlString = StImgUrl.getActImgUrl(housecontrastST_LEFT.getIamge(), 4);
		imageHelper.loadImg(InfromationFragment.common_build_rellay1_img_all, imgurlString);
		InfromationFragment.content_information.setVisibility(View.VISIBLE);
		InfromationFragment.common_build_rellay2_text.setVisibility(View.VISIBLE);
		InfromationFragment.common_build_rellay2_text.setText(housecontrastST_RIGHT.getName());
		String imgurlString1 = StImgUrl.getActImgUrl(housecontrastST_RIGHT.getIamge(), 4);
		imageHelper.loadImg(InfromationFragment.common_build_rellay2_img_all, imgurlString1);

		// Fills the sub-section chosen by page1item directly, because the setChecked call further
		// down fires the listener only if the selection actually changes.
		initLayout();

		setData1A();

		initData2A();

		initData3A();

		initData3B();

		// Selecting the button for page1item fires the listener installed by setData1A; if that
		// button is already checked, no event fires and the layout from initLayout stays.
		switch (page1item) {
		case 0:
			InfromationFragment.add_property_infromation_rb1.setChecked(true);
			break;
		case 1:
			InfromationFragment.add_property_infromation_rb2.setChecked(true);
			break;
		case 2:
			InfromationFragment.add_property_infromation_rb3.setChecked(true);
			break;
		case 3:
			InfromationFragment.add_property_infromation_rb4.setChecked(true);
			break;
		}

	}

	// Builds the three fragments and the pager, selects the starting tab and, if asked, starts the
	// fetches. An offscreen limit of 2 with three pages keeps every page's fragment alive once
	// created, so the static views that setDateView writes into are not released when the user
	// swipes away.
	protected void initData() {
		tv_pagetitle.setText("房屋对比");
		infromationFragment = new InfromationFragment();
		/**
		 * 新建三个fragment
		 * */
		apartmentFragment = new ApartmentFragment();
		reputationFragment = new ReputationFragment();
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		/**
		 * 将三个fragment塞入fragmentList集合中
		 * */
		fragmentList.add(infromationFragment);
		fragmentList.add(apartmentFragment);
		fragmentList.add(reputationFragment);

		viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList));

		// The tab listener is not attached yet, so each case sets the indicator, the pager and the
		// radio button itself; a cutrrentItem outside 0 to 2 leaves the pager on its default page
		// and no button checked.
		switch (cutrrentItem) {
		case 0:
			favorableUi.setCurrentItem(0);
			viewPager.setCurrentItem(0);
			add_property_rb1.setChecked(true);
			break;
		case 1:
			favorableUi.setCurrentItem(1);
			viewPager.setCurrentItem(1);
			add_property_rb2.setChecked(true);
			break;
		case 2:
			favorableUi.setCurrentItem(2);
			viewPager.setCurrentItem(2);
			add_property_rb3.setChecked(true);
			break;

		default:
			break;
		}

		/**
		 * 设置缓存量
		 * */
		viewPager.setOffscreenPageLimit(2);
		/**
		 * 改变的长度
		 * */
		favorableUi.setPageCount(3);

		// Example: id "12,34" leads to getHttpData("12", 0) and getHttpData("34", 1). With a
		// single id only the LEFT slot is ever filled, so the pair is never complete and
		// setDateView is not reached.
		if (isGetData) {
			String[] hidStrings = id.split(",");
			// Clearing both slots first means the handler waits for two fresh answers instead of
			// pairing a new answer with one left from an earlier comparison.
			housecontrastST_LEFT = null;
			housecontrastST_RIGHT = null;
			listHoList.clear();
			for (int i = 0; i < hidStrings.length; i++) {
				getHttpData(hidStrings[i], i);
			}
		}

	}

	// Shown by each getHttpData call and dismissed only in the handler once both results are
	// present.
	protected Dialog loadingDialog;

	// Created while the activity is constructed on the main thread, so handleMessage runs there
	// and may touch views; the request callbacks reach the UI only through messages to this
	// handler.
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Code 200 is the one value sent by getHttpData; any other code is ignored.
			case 200:
				// 两个楼盘的查询结果返回先后不定,都完成后才去填充UI
				if (housecontrastST_LEFT != null && housecontrastST_RIGHT != null) {
					setDateView();
					loadingDialog.dismiss();
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	// Gate for building the chart; initChart clears it only after every chart step succeeds, so
	// the chart is built at most once per instance and a failed attempt is retried on the next
	// call.
	private boolean isShow = true;
	// Created in onCreate from the application context and used for every header image in the
	// three tabs.
	private ImageHelper imageHelper;

	// Posts the listing id with htype fixed at "1" and parses the reply with Gson into one
	// HouseContrastST. The position decides the slot: 0 goes to LEFT and 1 to RIGHT, while any
	// other position is parsed and messaged but stored nowhere.
	public void getHttpData(String hid, final int position) {
		loadingDialog.show();
		List<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
		nameValuePairs1.add(new BasicNameValuePair("hid", hid));
		nameValuePairs1.add(new BasicNameValuePair("htype", "1"));

		HttpApi httpApi1 = new HttpApi(getApplicationContext(), HttpRequest.HttpMethod.POST);
		httpApi1.sendHttpRequest("http://api.housing.example/app/v1/newhouse/contrast/show", nameValuePairs1, new HttpCallBack() {
			@Override
			public void onSuccess(String data) {
				// A TypeToken for a non-generic class yields the same Type as the class itself;
				// Gson returns null for an empty reply, which the check below skips.
				Type houseDetailsType = new TypeToken<HouseContrastST>() {
				}.getType();
				HouseContrastST infoList = new Gson().fromJson(data, houseDetailsType);
				// A null parse leaves the slot untouched and sends no message, so the handler
				// never sees a complete pair from this request.
				if (infoList != null) {
					if (position == 0) {
						housecontrastST_LEFT = infoList;
					}
					if (position == 1) {
						housecontrastST_RIGHT = infoList;
					}
					// The parsed object rides along as msg.obj; the handler itself decides
					// readiness by reading the two static slots.
					Message msg = mHandler.obtainMessage(200, infoList);
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFinish() {
			}
		});
	}

	// Shows six separator lines in the information tab; the layouts for sections 0 and 3, which
	// have seven and eleven rows, call this, while sections 1 and 2 call setLineGone.
	public void setLineShow() {
		InfromationFragment.line_top5.setVisibility(View.VISIBLE);
		InfromationFragment.line_top6.setVisibility(View.VISIBLE);
		InfromationFragment.line_top7.setVisibility(View.VISIBLE);
		InfromationFragment.line_top8.setVisibility(View.VISIBLE);
		InfromationFragment.line_top9.setVisibility(View.VISIBLE);
		InfromationFragment.line_top10.setVisibility(View.VISIBLE);
	}

	// Hides the same six separators for the four-row price and schedule sections.
	public void setLineGone() {
		InfromationFragment.line_top5.setVisibility(View.GONE);
		InfromationFragment.line_top6.setVisibility(View.GONE);
		InfromationFragment.line_top7.setVisibility(View.GONE);
		InfromationFragment.line_top8.setVisibility(View.GONE);
		InfromationFragment.line_top9.setVisibility(View.GONE);
		InfromationFragment.line_top10.setVisibility(View.GONE);
	}

	// Installs the sub-section listener on the information tab. For the checked id it lays out the
	// rows, sets their labels and fills column 1 from LEFT and column 2 from RIGHT in two guarded
	// blocks. Both blocks set the same labels and visibility, so the rows are laid out even when
	// only one side is present. Only the RIGHT block switches row 4 between text and chart, so
	// that switch happens only when RIGHT is set.
	public void setData1A() {
		InfromationFragment.MIButtonGruop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@SuppressWarnings("static-access")
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Left column: the header text and the *_content1 views are written only when LEFT
				// is present.
				if (housecontrastST_LEFT != null) {
					InfromationFragment.common_build_rellay1_text.setVisibility(View.VISIBLE);
					InfromationFragment.common_build_rellay1_text.setText(housecontrastST_LEFT.getName());
					switch (checkedId) {
					case R.id.add_property_infromation_rb1:
						// Records the selected section index, 0 to 3, on the information fragment;
						// each case below sets its own index.
						infromationFragment.pos = 0;
						setLineShow();
						InfromationFragment.common_build_lay1.setVisibility(View.VISIBLE);// 开发商
						InfromationFragment.common_build_lay2.setVisibility(View.VISIBLE);// 建筑类别
						InfromationFragment.common_build_lay3.setVisibility(View.VISIBLE);// 项目特点
						InfromationFragment.common_build_lay4.setVisibility(View.VISIBLE);// 产权年限
						InfromationFragment.common_build_lay5.setVisibility(View.VISIBLE);// 容积率
						InfromationFragment.common_build_lay6.setVisibility(View.VISIBLE);// 绿化率
						InfromationFragment.common_build_lay7.setVisibility(View.VISIBLE);// 户数
						InfromationFragment.common_build_lay8.setVisibility(View.GONE);
						InfromationFragment.common_build_lay9.setVisibility(View.GONE);
						InfromationFragment.common_build_lay10.setVisibility(View.GONE);
						InfromationFragment.common_build_lay11.setVisibility(View.GONE);
						InfromationFragment.common_build_lay1_name.setText("开发商");
						InfromationFragment.common_build_lay2_name.setText("建筑类别");
						InfromationFragment.common_build_lay3_name.setText("项目特点");
						InfromationFragment.common_build_lay4_name.setText("产权年限");
						InfromationFragment.common_build_lay5_name.setText("容积率");
						InfromationFragment.common_build_lay6_name.setText("绿化率");
						InfromationFragment.common_build_lay7_name.setText("户数");
						InfromationFragment.common_build_rellay1_text.setText(housecontrastST_LEFT.getName());
						InfromationFragment.common_build_lay1_content1.setText(housecontrastST_LEFT.getGeneral().getCompanyname());
						InfromationFragment.common_build_lay2_content1.setText(housecontrastST_LEFT.getGeneral().getBuidingtype());
						InfromationFragment.common_build_lay3_content1.setText(housecontrastST_LEFT.getGeneral().getFeature());
						InfromationFragment.common_build_lay4_content1.setText(housecontrastST_LEFT.getGeneral().getPropertyright());
						InfromationFragment.common_build_lay5_content1.setText(housecontrastST_LEFT.getGeneral().getVolumerate());
						InfromationFragment.common_build_lay6_content1.setText(housecontrastST_LEFT.getGeneral().getGreenrate());
						InfromationFragment.common_build_lay7_content1.setText(housecontrastST_LEFT.getGeneral().getHouseholdnumber() + "");
						break;
					case R.id.add_property_infromation_rb2:
						infromationFragment.pos = 1;
						setLineGone();
						// Starts the chart for the price section; it needs both LEFT and RIGHT,
						// but any exception is caught and printed inside initChart.
						startStatisticsWebView();
						InfromationFragment.common_build_lay1.setVisibility(View.VISIBLE);// 价格区间
						InfromationFragment.common_build_lay2.setVisibility(View.VISIBLE);// 物业费用
						InfromationFragment.common_build_lay3.setVisibility(View.VISIBLE);// 优惠政策
						InfromationFragment.common_build_lay4.setVisibility(View.VISIBLE);// 价格走势
						InfromationFragment.common_build_lay5.setVisibility(View.GONE);
						InfromationFragment.common_build_lay6.setVisibility(View.GONE);
						InfromationFragment.common_build_lay7.setVisibility(View.GONE);
						InfromationFragment.common_build_lay8.setVisibility(View.GONE);
						InfromationFragment.common_build_lay9.setVisibility(View.GONE);
						InfromationFragment.common_build_lay10.setVisibility(View.GONE);
						InfromationFragment.common_build_lay11.setVisibility(View.GONE);
						InfromationFragment.common_build_lay1_name.setText("价格区间");
						InfromationFragment.common_build_lay2_name.setText("物业费用");
						InfromationFragment.common_build_lay3_name.setText("优惠政策");
						InfromationFragment.common_build_lay4_name.setText("价格走势(半年)");

						InfromationFragment.common_build_rellay1_text.setText(housecontrastST_LEFT.getName());
						InfromationFragment.common_build_lay1_content1.setText(housecontrastST_LEFT.getPrice().getAverageprice() + "");
						InfromationFragment.common_build_lay2_content1.setText(housecontrastST_LEFT.getPrice().getPropertycharges());
						InfromationFragment.common_build_lay3_content1.setText(housecontrastST_LEFT.getPrice().getFavourable());
						// Row 4 in the price section is the trend row whose chart replaces the
						// text, so its left text is cleared.
						InfromationFragment.common_build_lay4_content1.setText("");
						break;
					case R.id.add_property_infromation_rb3:
						infromationFragment.pos = 2;
						setLineGone();
						InfromationFragment.common_build_lay1.setVisibility(View.VISIBLE);
						InfromationFragment.common_build_lay2.setVisibility(View.VISIBLE);
						InfromationFragment.common_build_lay3.setVisibility(View.VISIBLE);
						InfromationFragment.common_build_lay4.setVisibility(View.VISIBLE);
						InfromationFragment.common_build_lay5.setVisibility(View.GONE);
						InfromationFragment.common_build_lay6.setVisibility(View.GONE);
						InfromationFragment.common_build_lay7.setVisibility(View.GONE);
						InfromationFragment.common_build_lay8.setVisibility(View.GONE);
						InfromationFragment.common_build_lay9.setVisibility(View.GONE);
						InfromationFragment.common_build_lay10.setVisibility(View.GONE);
						InfromationFragment.common_build_lay11.setVisibility(View.GONE);
						InfromationFragment.common_build_lay1_name.setText("开工日期");
						InfromationFragment.common_build_lay2_name.setText("完工日期");
						InfromationFragment.common_build_lay3_name.setText("开盘日期");
						InfromationFragment.common_build_lay4_name.setText("入住日期");

						InfromationFragment.common_build_rellay1_text.setText(housecontrastST_LEFT.getName());
						InfromationFragment.common_build_lay1_content1.setText(housecontrastST_LEFT.getProgress().getConstruction());
						InfromationFragment.common_build_lay2_content1.setText(housecontrastST_LEFT.getProgress().getCompletion());
						InfromationFragment.common_build_lay3_content1.setText(housecontrastST_LEFT.getProgress().getOpening());
						InfromationFragment.common_build_lay4_content1.setText(housecontrastST_LEFT.getProgress().getOccupancy());
						break;
					case R.id.add_property_infromation_rb4:
						infromationFragment.pos = 3;
						setLineShow();
						InfromationFragment.common_build_lay1.setVisibility(View.VISIBLE);// 所属区县
						InfromationFragment.common_build_lay2.setVisibility(View.VISIBLE);// 项目地址
						InfromationFragment.common_build_lay3.setVisibility(View.VISIBLE);// 医院
						InfromationFragment.common_build_lay4.setVisibility(View.VISIBLE);// 学校
						InfromationFragment.common_build_lay5.setVisibility(View.VISIBLE);// 公交
						InfromationFragment.common_build_lay6.setVisibility(View.VISIBLE);// 地铁
						InfromationFragment.common_build_lay7.setVisibility(View.VISIBLE);// 银行
						InfromationFragment.common_build_lay8.setVisibility(View.VISIBLE);// 餐饮
						InfromationFragment.common_build_lay9.setVisibility(View.VISIBLE);// 超市
						InfromationFragment.common_build_lay10.setVisibility(View.VISIBLE);// 公园
						InfromationFragment.common_build_lay11.setVisibility(View.VISIBLE);// 娱乐
						InfromationFragment.common_build_lay1_name.setText("所属区县");
						InfromationFragment.common_build_lay2_name.setText("项目地址");
						InfromationFragment.common_build_lay3_name.setText("医院");
						InfromationFragment.common_build_lay4_name.setText("学校");
						InfromationFragment.common_build_lay5_name.setText("公交");
						InfromationFragment.common_build_lay6_name.setText("地铁");
						InfromationFragment.common_build_lay7_name.setText("银行");
						InfromationFragment.common_build_lay8_name.setText("餐饮");
						InfromationFragment.common_build_lay9_name.setText("超市");
						InfromationFragment.common_build_lay10_name.setText("公园");
						InfromationFragment.common_build_lay11_name.setText("娱乐");

						InfromationFragment.common_build_rellay1_text.setText(housecontrastST_LEFT.getName());
						InfromationFragment.common_build_lay1_content1.setText(housecontrastST_LEFT.getPeriphery().getAreaname());
						InfromationFragment.common_build_lay2_content1.setText(housecontrastST_LEFT.getPeriphery().getAddress());
						InfromationFragment.common_build_lay3_content1.setText(housecontrastST_LEFT.getPeriphery().getHospital());
						InfromationFragment.common_build_lay4_content1.setText(housecontrastST_LEFT.getPeriphery().getSchool());
						InfromationFragment.common_build_lay5_content1.setText(housecontrastST_LEFT.getPeriphery().getBus());
						InfromationFragment.common_build_lay6_content1.setText(housecontrastST_LEFT.getPeriphery().getSubway());
						InfromationFragment.common_build_lay7_content1.setText(housecontrastST_LEFT.getPeriphery().getBank());
						InfromationFragment.common_build_lay8_content1.setText(housecontrastST_LEFT.getPeriphery().getCatering());
						InfromationFragment.common_build_lay9_content1.setText(housecontrastST_LEFT.getPeriphery().getSupermarkets());
						InfromationFragment.common_build_lay10_content1.setText(housecontrastST_LEFT.getPeriphery().getParks());
						InfromationFragment.common_build_lay11_content1.setText(housecontrastST_LEFT.getPeriphery().getEntertainment());
						break;
					}
				}
				// Right column: the header text and the *_content2 views are written only when
				// RIGHT is present, after the left block has run for the same checked id.
				if (housecontrastST_RIGHT != null) {
					InfromationFragment.common_build_rellay2_text.setVisibility(View.VISIBLE);
					InfromationFragment.common_build_rellay2_text.setText(housecontrastST_RIGHT.getName());
					switch (checkedId) {
					case R.id.add_property_infromation_rb1:
						infromationFragment.pos = 0;
						setLineShow();
						InfromationFragment.common_build_lay1.setVisibility(View.VISIBLE);// 开发商
						InfromationFragment.common_build_lay2.setVisibility(View.VISIBLE);// 建筑类别
						InfromationFragment.common_build_lay3.setVisibility(View.VISIBLE);// 项目特点
						InfromationFragment.common_build_lay4.setVisibility(View.VISIBLE);// 产权年限
						InfromationFragment.common_build_lay5.setVisibility(View.VISIBLE);// 容积率
						InfromationFragment.common_build_lay6.setVisibility(View.VISIBLE);// 绿化率
						InfromationFragment.common_build_lay7.setVisibility(View.VISIBLE);// 户数
						InfromationFragment.common_build_lay8.setVisibility(View.GONE);
						InfromationFragment.common_build_lay9.setVisibility(View.GONE);
						InfromationFragment.common_build_lay10.setVisibility(View.GONE);
						InfromationFragment.common_build_lay11.setVisibility(View.GONE);
						InfromationFragment.common_build_lay1_name.setText("开发商");
						InfromationFragment.common_build_lay2_name.setText("建筑类别");
						InfromationFragment.common_build_lay3_name.setText("项目特点");
						InfromationFragment.common_build_lay4_name.setText("产权年限");
						InfromationFragment.common_build_lay5_name.setText("容积率");
						InfromationFragment.common_build_lay6_name.setText("绿化率");
						InfromationFragment.common_build_lay7_name.setText("户数");
						InfromationFragment.common_build_rellay2_text.setText(housecontrastST_RIGHT.getName());
						InfromationFragment.common_build_lay1_content2.setText(housecontrastST_RIGHT.getGeneral().getCompanyname());
						InfromationFragment.common_build_lay2_content2.setText(housecontrastST_RIGHT.getGeneral().getBuidingtype());
						InfromationFragment.common_build_lay3_content2.setText(housecontrastST_RIGHT.getGeneral().getFeature());
						InfromationFragment.common_build_lay4_content2.setText(housecontrastST_RIGHT.getGeneral().getPropertyright());
						InfromationFragment.common_build_lay5_content2.setText(housecontrastST_RIGHT.getGeneral().getVolumerate());
						InfromationFragment.common_build_lay6_content2.setText(housecontrastST_RIGHT.getGeneral().getGreenrate());
						InfromationFragment.common_build_lay7_content2.setText(housecontrastST_RIGHT.getGeneral().getHouseholdnumber() + "");

						// Row 4 goes back to text with its divider, and the chart is hidden,
						// because the price section may have swapped them earlier.
						InfromationFragment.common_build_lay4_line.setVisibility(View.VISIBLE);
						InfromationFragment.common_build_lay4_content2.setVisibility(View.VISIBLE);
						InfromationFragment.common_build_lay4_content1.setVisibility(View.VISIBLE);
						InfromationFragment.common_build_lay4_chart.setVisibility(View.GONE);
						break;
					case R.id.add_property_infromation_rb2:
						infromationFragment.pos = 1;
						setLineGone();
						InfromationFragment.common_build_lay1.setVisibility(View.VISIBLE);// 价格区间
						InfromationFragment.common_build_lay2.setVisibility(View.VISIBLE);// 物业费用
						InfromationFragment.common_build_lay3.setVisibility(View.VISIBLE);// 优惠政策
						InfromationFragment.common_build_lay4.setVisibility(View.VISIBLE);// 价格走势
						InfromationFragment.common_build_lay5.setVisibility(View.GONE);
						InfromationFragment.common_build_lay6.setVisibility(View.GONE);
						InfromationFragment.common_build_lay7.setVisibility(View.GONE);
						InfromationFragment.common_build_lay8.setVisibility(View.GONE);
						InfromationFragment.common_build_lay9.setVisibility(View.GONE);
						InfromationFragment.common_build_lay10.setVisibility(View.GONE);
						InfromationFragment.common_build_lay11.setVisibility(View.GONE);
						InfromationFragment.common_build_lay1_name.setText("价格区间");
						InfromationFragment.common_build_lay2_name.setText("物业费用");
						InfromationFragment.common_build_lay3_name.setText("优惠政策");
						InfromationFragment.common_build_lay4_name.setText("价格走势(半年)");
						InfromationFragment.common_build_rellay2_text.setText(housecontrastST_RIGHT.getName());
						InfromationFragment.common_build_lay1_content2.setText(housecontrastST_RIGHT.getPrice().getAverageprice() + "");
						InfromationFragment.common_build_lay2_content2.setText(housecontrastST_RIGHT.getPrice().getPropertycharges());
						InfromationFragment.common_build_lay3_content2.setText(housecontrastST_RIGHT.getPrice().getFavourable());
						// The right text for the trend row is cleared, then row 4's texts and
						// divider are hidden and the chart is shown in their place.
						InfromationFragment.common_build_lay4_content2.setText("");
						InfromationFragment.common_build_lay4_content2.setVisibility(View.GONE);
						InfromationFragment.common_build_lay4_content1.setVisibility(View.GONE);
						InfromationFragment.common_build_lay4_line.setVisibility(View.GONE);
						InfromationFragment.common_build_lay4_chart.setVisibility(View.VISIBLE);
						break;
					case R.id.add_property_infromation_rb3:
						infromationFragment.pos = 2;
						setLineGone();
						InfromationFragment.common_build_lay1.setVisibility(View.VISIBLE);
						InfromationFragment.common_build_lay2.setVisibility(View.VISIBLE);
						InfromationFragment.common_build_lay3.setVisibility(View.VISIBLE);
						InfromationFragment.common_build_lay4.setVisibility(View.VISIBLE);
						InfromationFragment.common_build_lay5.setVisibility(View.GONE);
						InfromationFragment.common_build_lay6.setVisibility(View.GONE);
						InfromationFragment.common_build_lay7.setVisibility(View.GONE);
						InfromationFragment.common_build_lay8.setVisibility(View.GONE);
						InfromationFragment.common_build_lay9.setVisibility(View.GONE);
						InfromationFragment.common_build_lay10.setVisibility(View.GONE);
						InfromationFragment.common_build_lay11.setVisibility(View.GONE);
						InfromationFragment.common_build_lay1_name.setText("开工日期");
						InfromationFragment.common_build_lay2_name.setText("完工日期");
						InfromationFragment.common_build_lay3_name.setText("开盘日期");
						InfromationFragment.common_build_lay4_name.setText("入住日期");

						InfromationFragment.common_build_rellay2_text.setText(housecontrastST_RIGHT.getName());
						InfromationFragment.common_build_lay1_content2.setText(housecontrastST_RIGHT.getProgress().getConstruction());
						InfromationFragment.common_build_lay2_content2.setText(housecontrastST_RIGHT.getProgress().getCompletion());
						InfromationFragment.common_build_lay3_content2.setText(housecontrastST_RIGHT.getProgress().getOpening());
						InfromationFragment.common_build_lay4_content2.setText(housecontrastST_RIGHT.getProgress().getOccupancy());
						// Row 4 is a date row in this section, so its texts and divider are shown
						// again and the chart is hidden.
						InfromationFragment.common_build_lay4_line.setVisibility(View.VISIBLE);
						InfromationFragment.common_build_lay4_content2.setVisibility(View.VISIBLE);
						InfromationFragment.common_build_lay4_content1.setVisibility(View.VISIBLE);
						InfromationFragment.common_build_lay4_chart.setVisibility(View.GONE);
						break;
					case R.id.add_property_infromation_rb4:
						infromationFragment.pos = 3;
						setLineShow();
						InfromationFragment.common_build_lay1.setVisibility(View.VISIBLE);// 所属区县
						InfromationFragment.common_build_lay2.setVisibility(View.VISIBLE);// 项目地址
						InfromationFragment.common_build_lay3.setVisibility(View.VISIBLE);// 医院
						InfromationFragment.common_build_lay4.setVisibility(View.VISIBLE);// 学校
						InfromationFragment.common_build_lay5.setVisibility(View.VISIBLE);// 公交
						InfromationFragment.common_build_lay6.setVisibility(View.VISIBLE);// 地铁
						InfromationFragment.common_build_lay7.setVisibility(View.VISIBLE);// 银行
						InfromationFragment.common_build_lay8.setVisibility(View.VISIBLE);// 餐饮
						InfromationFragment.common_build_lay9.setVisibility(View.VISIBLE);// 超市
						InfromationFragment.common_build_lay10.setVisibility(View.VISIBLE);// 公园
						InfromationFragment.common_build_lay11.setVisibility(View.VISIBLE);// 娱乐
						InfromationFragment.common_build_lay1_name.setText("所属区县");
						InfromationFragment.common_build_lay2_name.setText("项目地址");
						InfromationFragment.common_build_lay3_name.setText("医院");
						InfromationFragment.common_build_lay4_name.setText("学校");
						InfromationFragment.common_build_lay5_name.setText("公交");
						InfromationFragment.common_build_lay6_name.setText("地铁");
						InfromationFragment.common_build_lay7_name.setText("银行");
						InfromationFragment.common_build_lay8_name.setText("餐饮");
						InfromationFragment.common_build_lay9_name.setText("超市");
						InfromationFragment.common_build_lay10_name.setText("公园");
						InfromationFragment.common_build_lay11_name.setText("娱乐");
						InfromationFragment.common_build_rellay2_text.setText(housecontrastST_RIGHT.getName());
						InfromationFragment.common_build_lay1_content2.setText(housecontrastST_RIGHT.getPeriphery().getAreaname());
						InfromationFragment.common_build_lay2_content2.setText(housecontrastST_RIGHT.getPeriphery().getAddress());
						InfromationFragment.common_build_lay3_content2.setText(housecontrastST_RIGHT.getPeriphery().getHospital());
						InfromationFragment.common_build_lay4_content2.setText(housecontrastST_RIGHT.getPeriphery().getSchool());
						InfromationFragment.common_build_lay5_content2.setText(housecontrastST_RIGHT.getPeriphery().getBus());
						InfromationFragment.common_build_lay6_content2.setText(housecontrastST_RIGHT.getPeriphery().getSubway());
						InfromationFragment.common_build_lay7_content2.setText(housecontrastST_RIGHT.getPeriphery().getBank());
						InfromationFragment.common_build_lay8_content2.setText(housecontrastST_RIGHT.getPeriphery().getCatering());
						InfromationFragment.common_build_lay9_content2.setText(housecontrastST_RIGHT.getPeriphery().getSupermarkets());
						InfromationFragment.common_build_lay10_content2.setText(housecontrastST_RIGHT.getPeriphery().getParks());
						InfromationFragment.common_build_lay11_content2.setText(housecontrastST_RIGHT.getPeriphery().getEntertainment());

						// Row 4 holds the school text here, so the text views return and the chart
						// is hidden.
						InfromationFragment.common_build_lay4_line.setVisibility(View.VISIBLE);
						InfromationFragment.common_build_lay4_content2.setVisibility(View.VISIBLE);
						InfromationFragment.common_build_lay4_content1.setVisibility(View.VISIBLE);
						InfromationFragment.common_build_lay4_chart.setVisibility(View.GONE);
						break;
					}

				}
			}
		});

	}

	// Builds one comparison row per apartment type present in either listing, in ascending type
	// order. Example: left types [1, 2, 2] and right types [2, 3] give rows for 1, 2 and 3. Row 1
	// has only a left apartment, row 2 has the last left apartment of type 2 and the right one,
	// and row 3 has only a right apartment.
	public void initData2A() {

		// The adapter wraps listHoList before any rows exist. The rows are appended below and then
		// pushed with update and notifyDataSetChanged. setDateView may run once per answer, so the
		// list is cleared first and a second call does not repeat the rows.
		listHoList.clear();
		// A new adapter wraps the same listHoList object and is set on the apartment list before
		// any rows are added.
		adapter = new ApartmentFragmentAdapter(context, listHoList, imageHelper);

		ApartmentFragment.apartmentlist.setAdapter(adapter);

		// Without both results the adapter keeps the empty list and the apartment tab stays
		// hidden.
		if (housecontrastST_LEFT != null && housecontrastST_RIGHT != null) {
			ApartmentFragment.apartment_lay_vis.setVisibility(View.VISIBLE);

			ApartmentFragment.common_build_rellay1_img_all.setVisibility(View.VISIBLE);
			ApartmentFragment.common_build_rellay2_text.setVisibility(View.VISIBLE);
			ApartmentFragment.common_build_rellay2_text.setText(housecontrastST_RIGHT.getName());

			String imgurlString = StImgUrl.getActImgUrl(housecontrastST_RIGHT.getIamge(), 4);
			String imgurlString1 = StImgUrl.getActImgUrl(housecontrastST_LEFT.getIamge(), 4);
			imageHelper.loadImg(ApartmentFragment.common_build_rellay2_img_all, imgurlString);
			imageHelper.loadImg(ApartmentFragment.common_build_rellay1_img_all, imgurlString1);
			ApartmentFragment.common_build_rellay1_text.setVisibility(View.VISIBLE);
			ApartmentFragment.common_build_rellay1_text.setText(housecontrastST_LEFT.getName());

			// Collecting the types in a HashSet drops duplicates, both within one listing and
			// across the two.
			Set<Integer> h = new HashSet<Integer>();
			for (int i = 0; i < housecontrastST_LEFT.getApartment().size(); i++) {
				h.add(housecontrastST_LEFT.getApartment().get(i).getType());
			}
			for (int i = 0; i < housecontrastST_RIGHT.getApartment().size(); i++) {
				h.add(housecontrastST_RIGHT.getApartment().get(i).getType());
			}
			// The TreeSet orders the distinct types by natural Integer order, which gives the
			// ascending row order.
			TreeSet<Integer> ts = new TreeSet<Integer>(h);
			ts.comparator();

			for (Iterator<Integer> it = ts.iterator(); it.hasNext();) {
				int o = it.next();
				HouseType houseType = new HouseType();
				// The loop does not stop at the first match, so when a listing has several
				// apartments of the same type, the last one is the one kept in the row.
				for (int i = 0; i < housecontrastST_LEFT.getApartment().size(); i++) {
					if (housecontrastST_LEFT.getApartment().get(i).getType() == o) {
						houseType.setTypeleftMyapartment(housecontrastST_LEFT.getApartment().get(i));
					}
				}
				for (int i = 0; i < housecontrastST_RIGHT.getApartment().size(); i++) {
					if (housecontrastST_RIGHT.getApartment().get(i).getType() == o) {
						houseType.setTyperigheMyapartment(housecontrastST_RIGHT.getApartment().get(i));
					}
				}
				listHoList.add(houseType);
			}
			// Pushes the finished rows to the adapter and redraws the list.
			adapter.update(listHoList);
			adapter.notifyDataSetChanged();
		}
	}

	public void initData2B() {
	}

	// Fills the left rating column: five scores, each followed by "分", and under each a line with
	// the rater count. For example, a traffic score of 8 with 120 raters shows "8分" and
	// "共计120人评分". The same getNumber value is repeated on all five count lines.
	public void initData3A() {
		if (housecontrastST_LEFT != null) {
			// Either side being present reveals the rating block; initData3B does the same for the
			// right side.
			ReputationFragment.reputation_lay_vis.setVisibility(View.VISIBLE);
			ReputationFragment.common_build_rellay1_img_all.setVisibility(View.VISIBLE);
			String imgurlString = StImgUrl.getActImgUrl(housecontrastST_LEFT.getIamge(), 4);
			// Adding "" turns the URL into a String even when it is null, so the image helper
			// receives the text "null" in that case.
			imageHelper.loadImg(ReputationFragment.common_build_rellay1_img_all, imgurlString + "");
			ReputationFragment.common_build_rellay1_text.setVisibility(View.VISIBLE);
			ReputationFragment.common_build_rellay1_text.setText(housecontrastST_LEFT.getName());
			ReputationFragment.reputation_lay1_content1.setText(housecontrastST_LEFT.getScore().getTraffic() + "分");
			ReputationFragment.reputation_lay1_content2.setText("共计" + housecontrastST_LEFT.getScore().getNumber() + "人评分");
			ReputationFragment.reputation_lay2_content1.setText(housecontrastST_LEFT.getScore().getEnvironment() + "分");
			ReputationFragment.reputation_lay2_content2.setText("共计" + housecontrastST_LEFT.getScore().getNumber() + "人评分");
			ReputationFragment.reputation_lay3_content1.setText(housecontrastST_LEFT.getScore().getMating() + "分");
			ReputationFragment.reputation_lay3_content2.setText("共计" + housecontrastST_LEFT.getScore().getNumber() + "人评分");
			ReputationFragment.reputation_lay4_content1.setText(housecontrastST_LEFT.getScore().getHousetype() + "分");
			ReputationFragment.reputation_lay4_content2.setText("共计" + housecontrastST_LEFT.getScore().getNumber() + "人评分");
			ReputationFragment.reputation_lay5_content1.setText(housecontrastST_LEFT.getScore().getTotal() + "分");
			ReputationFragment.reputation_lay5_content2.setText("共计" + housecontrastST_LEFT.getScore().getNumber() + "人评分");
		}

	}

	// Right-column twin of initData3A, writing the *_content3 score views and the *_content4 count
	// views from RIGHT.
	public void initData3B() {
		if (housecontrastST_RIGHT != null) {
			ReputationFragment.reputation_lay_vis.setVisibility(View.VISIBLE);
			ReputationFragment.common_build_rellay2_img_all.setVisibility(View.VISIBLE);
			String imgurlString = StImgUrl.getActImgUrl(housecontrastST_RIGHT.getIamge(), 4);
			imageHelper.loadImg(ReputationFragment.common_build_rellay2_img_all, imgurlString + "");
			ReputationFragment.common_build_rellay2_text.setVisibility(View.VISIBLE);
			ReputationFragment.common_build_rellay2_text.setText(housecontrastST_RIGHT.getName());
			ReputationFragment.reputation_lay1_content3.setText(housecontrastST_RIGHT.getScore().getTraffic() + "分");
			ReputationFragment.reputation_lay1_content4.setText("共计" + housecontrastST_RIGHT.getScore().getNumber() + "人评分");
			ReputationFragment.reputation_lay2_content3.setText(housecontrastST_RIGHT.getScore().getEnvironment() + "分");
			ReputationFragment.reputation_lay2_content4.setText("共计" + housecontrastST_RIGHT.getScore().getNumber() + "人评分");
			ReputationFragment.reputation_lay3_content3.setText(housecontrastST_RIGHT.getScore().getMating() + "分");
			ReputationFragment.reputation_lay3_content4.setText("共计" + housecontrastST_RIGHT.getScore().getNumber() + "人评分");
			ReputationFragment.reputation_lay4_content3.setText(housecontrastST_RIGHT.getScore().getHousetype() + "分");
			ReputationFragment.reputation_lay4_content4.setText("共计" + housecontrastST_RIGHT.getScore().getNumber() + "人评分");
			ReputationFragment.reputation_lay5_content3.setText(housecontrastST_RIGHT.getScore().getTotal() + "分");
			ReputationFragment.reputation_lay5_content4.setText("共计" + housecontrastST_RIGHT.getScore().getNumber() + "人评分");
		}

	}

	// Calls initChart only while isShow is true; after one successful build, later calls from the
	// listener or initLayout leave the existing chart as it is.
	public void startStatisticsWebView() {

		if (isShow) {
			initChart();
		}
	}

	// Configures the trend chart: no value labels on points, no horizontal grid or grid
	// background, a vertical grid, no touch, X labels at the bottom and Y labels on the right. It
	// then sets the two-line data and animates the X axis over 1000 ms. Any exception, such as a
	// missing result, is printed and leaves isShow true.
	private void initChart() {
		try {
			InfromationFragment.common_build_lay4_chart.setDrawYValues(false);

			InfromationFragment.common_build_lay4_chart.setDescription("");
			InfromationFragment.common_build_lay4_chart.setDrawHorizontalGrid(false);
			InfromationFragment.common_build_lay4_chart.setDrawGridBackground(false); // 是否显示表格颜色
			InfromationFragment.common_build_lay4_chart.setDrawVerticalGrid(true);
			InfromationFragment.common_build_lay4_chart.setTouchEnabled(false); // 设置是否可以触摸
			InfromationFragment.common_build_lay4_chart.setNoDataTextDescription("暂无数据");
			// generateDataLine builds a LineData, so the cast to LineData holds.
			InfromationFragment.common_build_lay4_chart.setData((LineData) generateDataLine());

			InfromationFragment.common_build_lay4_chart.getLegend().setTextSize(14);

			XLabels xl = InfromationFragment.common_build_lay4_chart.getXLabels();
			xl.setCenterXLabelText(true);
			xl.setPosition(XLabels.XLabelPosition.BOTTOM);

			YLabels yl = InfromationFragment.common_build_lay4_chart.getYLabels();
			yl.setPosition(YLabels.YLabelPosition.RIGHT);

			InfromationFragment.common_build_lay4_chart.animateX(1000);

			isShow = false;

		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	// Makes one line per listing, named after the listing and each given its own color, from its
	// price-trend list. The X labels come only from the left list, and entries are placed by list
	// position, so the i-th right price sits under the i-th left time. Example: left times [a, b,
	// c] with right prices [p0, p1] draw the right line over a and b only.
	private ChartData generateDataLine() {
		// Both results are dereferenced here, so both must be set before the chart is built.
		List<Mypricetrends> pricetrendsListleft = housecontrastST_LEFT.getPrice().getPricetrends();
		List<Mypricetrends> pricetrendsListright = housecontrastST_RIGHT.getPrice().getPricetrends();

		LineDataSet d1 = new LineDataSet(getPrice(pricetrendsListleft), housecontrastST_LEFT.getName());
		d1.setLineWidth(1.0f);
		d1.setCircleSize(3.0f);
		d1.setColor(Color.parseColor("#00aeff"));
		d1.setCircleColor(Color.parseColor("#00aeff"));
		d1.setHighLightColor(Color.parseColor("#00aeff"));

		LineDataSet d2 = new LineDataSet(getPrice(pricetrendsListright), housecontrastST_RIGHT.getName());
		d2.setLineWidth(1.0f);
		d2.setCircleSize(3.0f);
		d2.setColor(Color.parseColor("#ff6f00"));
		d2.setCircleColor(Color.parseColor("#ff6f00"));
		d2.setHighLightColor(Color.parseColor("#ff6f00"));

		ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
		sets.add(d1);
		sets.add(d2);

		LineData cd = new LineData(getMonths(pricetrendsListleft), sets);
		return cd;
	}

	// Turns each trend point into an Entry whose x index is its list position. Example: prices
	// 8000 and 8200 become Entry(8000, 0) and Entry(8200, 1); an empty list gives no entries.
	private ArrayList<Entry> getPrice(List<Mypricetrends> pricetrendList) {

		ArrayList<Entry> e1 = new ArrayList<Entry>();

		for (int i = 0; i < pricetrendList.size(); i++) {
			Mypricetrends pricetrend = pricetrendList.get(i);
			e1.add(new Entry(pricetrend.getPrice(), i));
		}
		return e1;
	}

	// Collects the time of each trend point in list order; generateDataLine uses the left list's
	// result as the chart's X labels.
	private ArrayList<String> getMonths(List<Mypricetrends> pricetrendList) {
		ArrayList<String> m = new ArrayList<String>();
		for (int i = 0; i < pricetrendList.size(); i++) {
			Mypricetrends pricetrend = pricetrendList.get(i);
			m.add(pricetrend.getTime());
		}
		return m;

	}

	// Callable from JavaScript; returns the left prices as array-literal text. Example: prices
	// 8000 and 8200 give "[8000,8200]", and a null LEFT or an empty list gives "[]". The
	// last-index check stops a trailing comma.
	@JavascriptInterface
	public String loupan1() {
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		if (housecontrastST_LEFT != null) {
			List<Mypricetrends> pricetrendsList = housecontrastST_LEFT.getPrice().getPricetrends();
			if (!pricetrendsList.isEmpty()) {
				for (int i = 0; i < pricetrendsList.size(); i++) {
					Mypricetrends pricetrends = pricetrendsList.get(i);
					if (i == pricetrendsList.size() - 1) {
						sb.append(pricetrends.getPrice());
					} else {
						sb.append(pricetrends.getPrice()).append(",");
					}
				}
			}
		}
		sb.append("]");
		return sb.toString();
	}

	// Same as loupan1 but for the right listing's prices.
	@JavascriptInterface
	public String loupan2() {
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		if (housecontrastST_RIGHT != null) {
			List<Mypricetrends> pricetrendsList = housecontrastST_RIGHT.getPrice().getPricetrends();
			if (!pricetrendsList.isEmpty()) {
				for (int i = 0; i < pricetrendsList.size(); i++) {
					Mypricetrends pricetrends = pricetrendsList.get(i);
					if (i == pricetrendsList.size() - 1) {
						sb.append(pricetrends.getPrice());
					} else {
						sb.append(pricetrends.getPrice()).append(",");
					}
				}
			}
		}
		sb.append("]");
		return sb.toString();
	}

	// Returns the trend times as a quoted array literal, such as "['t1','t2']", taken from the
	// right listing's list; a null RIGHT or an empty list gives "[]".
	@JavascriptInterface
	public String jsontohtmldate() {
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		if (housecontrastST_RIGHT != null) {
			List<Mypricetrends> pricetrendsList = housecontrastST_RIGHT.getPrice().getPricetrends();
			if (!pricetrendsList.isEmpty()) {
				for (int i = 0; i < pricetrendsList.size(); i++) {
					Mypricetrends pricetrends = pricetrendsList.get(i);
					if (i == pricetrendsList.size() - 1) {
						sb.append("'").append(pricetrends.getTime()).append("'");
					} else {
						sb.append("'").append(pricetrends.getTime()).append("'").append(",");
					}
				}
			}
		}
		sb.append("]");
		return sb.toString();
	}

	// Returns both names as a two-item quoted array literal; it reads both results without a null
	// check, so both must be set before JavaScript calls it.
	@JavascriptInterface
	public String jsontohtmlLouPan() {
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		sb.append("'").append(housecontrastST_LEFT.getName()).append("'");
		sb.append(",").append("'").append(housecontrastST_RIGHT.getName()).append("'");
		sb.append("]");
		return sb.toString();
	}

	// Returns the left name wrapped in single quotes; LEFT must be non-null.
	@JavascriptInterface
	public String louPanName1() {
		return "'" + housecontrastST_LEFT.getName() + "'";
	}

	// Returns the right name wrapped in single quotes; RIGHT must be non-null.
	@JavascriptInterface
	public String louPanName2() {
		return "'" + housecontrastST_RIGHT.getName() + "'";
	}

	// Lays out the information tab for page1item with the same row sets as the sub-section
	// listener, writing column 1 from LEFT and column 2 from RIGHT in separate guarded blocks.
	// setDateView runs it before installing the listener, so the first screen matches page1item
	// even when the later setChecked does not fire. In the price section only the right block
	// starts the chart, after making the chart view visible.
	public void initLayout() {
		if (housecontrastST_LEFT != null) {
			InfromationFragment.common_build_rellay1_text.setVisibility(View.VISIBLE);
			InfromationFragment.common_build_rellay1_text.setText(housecontrastST_LEFT.getName());
			// page1item is fixed for the life of this instance, so this switch repeats the
			// starting section and does not follow later taps, which the listener handles.
			switch (page1item) {
			case 0:
				infromationFragment.pos = 0;
				setLineShow();
				InfromationFragment.common_build_lay1.setVisibility(View.VISIBLE);// 开发商
				InfromationFragment.common_build_lay2.setVisibility(View.VISIBLE);// 建筑类别
				InfromationFragment.common_build_lay3.setVisibility(View.VISIBLE);// 项目特点
				InfromationFragment.common_build_lay4.setVisibility(View.VISIBLE);// 产权年限
				InfromationFragment.common_build_lay5.setVisibility(View.VISIBLE);// 容积率
				InfromationFragment.common_build_lay6.setVisibility(View.VISIBLE);// 绿化率
				InfromationFragment.common_build_lay7.setVisibility(View.VISIBLE);// 户数
				InfromationFragment.common_build_lay8.setVisibility(View.GONE);
				InfromationFragment.common_build_lay9.setVisibility(View.GONE);
				InfromationFragment.common_build_lay10.setVisibility(View.GONE);
				InfromationFragment.common_build_lay11.setVisibility(View.GONE);
				InfromationFragment.common_build_lay1_name.setText("开发商");
				InfromationFragment.common_build_lay2_name.setText("建筑类别");
				InfromationFragment.common_build_lay3_name.setText("项目特点");
				InfromationFragment.common_build_lay4_name.setText("产权年限");
				InfromationFragment.common_build_lay5_name.setText("容积率");
				InfromationFragment.common_build_lay6_name.setText("绿化率");
				InfromationFragment.common_build_lay7_name.setText("户数");
				InfromationFragment.common_build_rellay1_text.setText(housecontrastST_LEFT.getName());
				InfromationFragment.common_build_lay1_content1.setText(housecontrastST_LEFT.getGeneral().getCompanyname());
				InfromationFragment.common_build_lay2_content1.setText(housecontrastST_LEFT.getGeneral().getBuidingtype());
				InfromationFragment.common_build_lay3_content1.setText(housecontrastST_LEFT.getGeneral().getFeature());
				InfromationFragment.common_build_lay4_content1.setText(housecontrastST_LEFT.getGeneral().getPropertyright());
				InfromationFragment.common_build_lay5_content1.setText(housecontrastST_LEFT.getGeneral().getVolumerate());
				InfromationFragment.common_build_lay6_content1.setText(housecontrastST_LEFT.getGeneral().getGreenrate());
				InfromationFragment.common_build_lay7_content1.setText(housecontrastST_LEFT.getGeneral().getHouseholdnumber() + "");
				break;
			case 1:
				infromationFragment.pos = 1;
				setLineGone();
				InfromationFragment.common_build_lay1.setVisibility(View.VISIBLE);// 价格区间
				InfromationFragment.common_build_lay2.setVisibility(View.VISIBLE);// 物业费用
				InfromationFragment.common_build_lay3.setVisibility(View.VISIBLE);// 优惠政策
				InfromationFragment.common_build_lay4.setVisibility(View.VISIBLE);// 价格走势
				InfromationFragment.common_build_lay5.setVisibility(View.GONE);
				InfromationFragment.common_build_lay6.setVisibility(View.GONE);
				InfromationFragment.common_build_lay7.setVisibility(View.GONE);
				InfromationFragment.common_build_lay8.setVisibility(View.GONE);
				InfromationFragment.common_build_lay9.setVisibility(View.GONE);
				InfromationFragment.common_build_lay10.setVisibility(View.GONE);
				InfromationFragment.common_build_lay11.setVisibility(View.GONE);
				InfromationFragment.common_build_lay1_name.setText("价格区间");
				InfromationFragment.common_build_lay2_name.setText("物业费用");
				InfromationFragment.common_build_lay3_name.setText("优惠政策");
				InfromationFragment.common_build_lay4_name.setText("价格走势(半年)");

				InfromationFragment.common_build_rellay1_text.setText(housecontrastST_LEFT.getName());
				InfromationFragment.common_build_lay1_content1.setText(housecontrastST_LEFT.getPrice().getAverageprice() + "");
				InfromationFragment.common_build_lay2_content1.setText(housecontrastST_LEFT.getPrice().getPropertycharges());
				InfromationFragment.common_build_lay3_content1.setText(housecontrastST_LEFT.getPrice().getFavourable());
				// The trend row's left text is cleared because the chart, shown by the right block
				// below, takes its place.
				InfromationFragment.common_build_lay4_content1.setText("");
				break;
			case 2:
				infromationFragment.pos = 2;
				setLineGone();
				InfromationFragment.common_build_lay1.setVisibility(View.VISIBLE);
				InfromationFragment.common_build_lay2.setVisibility(View.VISIBLE);
				InfromationFragment.common_build_lay3.setVisibility(View.VISIBLE);
				InfromationFragment.common_build_lay4.setVisibility(View.VISIBLE);
				InfromationFragment.common_build_lay5.setVisibility(View.GONE);
				InfromationFragment.common_build_lay6.setVisibility(View.GONE);
				InfromationFragment.common_build_lay7.setVisibility(View.GONE);
				InfromationFragment.common_build_lay8.setVisibility(View.GONE);
				InfromationFragment.common_build_lay9.setVisibility(View.GONE);
				InfromationFragment.common_build_lay10.setVisibility(View.GONE);
				InfromationFragment.common_build_lay11.setVisibility(View.GONE);
				InfromationFragment.common_build_lay1_name.setText("开工日期");
				InfromationFragment.common_build_lay2_name.setText("完工日期");
				InfromationFragment.common_build_lay3_name.setText("开盘日期");
				InfromationFragment.common_build_lay4_name.setText("入住日期");

				InfromationFragment.common_build_rellay1_text.setText(housecontrastST_LEFT.getName());
				InfromationFragment.common_build_lay1_content1.setText(housecontrastST_LEFT.getProgress().getConstruction());
				InfromationFragment.common_build_lay2_content1.setText(housecontrastST_LEFT.getProgress().getCompletion());
				InfromationFragment.common_build_lay3_content1.setText(housecontrastST_LEFT.getProgress().getOpening());
				InfromationFragment.common_build_lay4_content1.setText(housecontrastST_LEFT.getProgress().getOccupancy());
				break;
			case 3:
				infromationFragment.pos = 3;
				setLineShow();
				InfromationFragment.common_build_lay1.setVisibility(View.VISIBLE);// 所属区县
				InfromationFragment.common_build_lay2.setVisibility(View.VISIBLE);// 项目地址
				InfromationFragment.common_build_lay3.setVisibility(View.VISIBLE);// 医院
				InfromationFragment.common_build_lay4.setVisibility(View.VISIBLE);// 学校
				InfromationFragment.common_build_lay5.setVisibility(View.VISIBLE);// 公交
				InfromationFragment.common_build_lay6.setVisibility(View.VISIBLE);// 地铁
				InfromationFragment.common_build_lay7.setVisibility(View.VISIBLE);// 银行
				InfromationFragment.common_build_lay8.setVisibility(View.VISIBLE);// 餐饮
				InfromationFragment.common_build_lay9.setVisibility(View.VISIBLE);// 超市
				InfromationFragment.common_build_lay10.setVisibility(View.VISIBLE);// 公园
				InfromationFragment.common_build_lay11.setVisibility(View.VISIBLE);// 娱乐
				InfromationFragment.common_build_lay1_name.setText("所属区县");
				InfromationFragment.common_build_lay2_name.setText("项目地址");
				InfromationFragment.common_build_lay3_name.setText("医院");
				InfromationFragment.common_build_lay4_name.setText("学校");
				InfromationFragment.common_build_lay5_name.setText("公交");
				InfromationFragment.common_build_lay6_name.setText("地铁");
				InfromationFragment.common_build_lay7_name.setText("银行");
				InfromationFragment.common_build_lay8_name.setText("餐饮");
				InfromationFragment.common_build_lay9_name.setText("超市");
				InfromationFragment.common_build_lay10_name.setText("公园");
				InfromationFragment.common_build_lay11_name.setText("娱乐");

				InfromationFragment.common_build_rellay1_text.setText(housecontrastST_LEFT.getName());
				InfromationFragment.common_build_lay1_content1.setText(housecontrastST_LEFT.getPeriphery().getAreaname());
				InfromationFragment.common_build_lay2_content1.setText(housecontrastST_LEFT.getPeriphery().getAddress());
				InfromationFragment.common_build_lay3_content1.setText(housecontrastST_LEFT.getPeriphery().getHospital());
				InfromationFragment.common_build_lay4_content1.setText(housecontrastST_LEFT.getPeriphery().getSchool());
				InfromationFragment.common_build_lay5_content1.setText(housecontrastST_LEFT.getPeriphery().getBus());
				InfromationFragment.common_build_lay6_content1.setText(housecontrastST_LEFT.getPeriphery().getSubway());
				InfromationFragment.common_build_lay7_content1.setText(housecontrastST_LEFT.getPeriphery().getBank());
				InfromationFragment.common_build_lay8_content1.setText(housecontrastST_LEFT.getPeriphery().getCatering());
				InfromationFragment.common_build_lay9_content1.setText(housecontrastST_LEFT.getPeriphery().getSupermarkets());
				InfromationFragment.common_build_lay10_content1.setText(housecontrastST_LEFT.getPeriphery().getParks());
				InfromationFragment.common_build_lay11_content1.setText(housecontrastST_LEFT.getPeriphery().getEntertainment());
				break;
			}

		}
		if (housecontrastST_RIGHT != null) {
			InfromationFragment.common_build_rellay2_text.setVisibility(View.VISIBLE);
			InfromationFragment.common_build_rellay2_text.setText(housecontrastST_RIGHT.getName());
			switch (page1item) {
			case 0:
				infromationFragment.pos = 0;
				setLineShow();
				InfromationFragment.common_build_lay1.setVisibility(View.VISIBLE);// 开发商
				InfromationFragment.common_build_lay2.setVisibility(View.VISIBLE);// 建筑类别
				InfromationFragment.common_build_lay3.setVisibility(View.VISIBLE);// 项目特点
				InfromationFragment.common_build_lay4.setVisibility(View.VISIBLE);// 产权年限
				InfromationFragment.common_build_lay5.setVisibility(View.VISIBLE);// 容积率
				InfromationFragment.common_build_lay6.setVisibility(View.VISIBLE);// 绿化率
				InfromationFragment.common_build_lay7.setVisibility(View.VISIBLE);// 户数
				InfromationFragment.common_build_lay8.setVisibility(View.GONE);
				InfromationFragment.common_build_lay9.setVisibility(View.GONE);
				InfromationFragment.common_build_lay10.setVisibility(View.GONE);
				InfromationFragment.common_build_lay11.setVisibility(View.GONE);
				InfromationFragment.common_build_lay1_name.setText("开发商");
				InfromationFragment.common_build_lay2_name.setText("建筑类别");
				InfromationFragment.common_build_lay3_name.setText("项目特点");
				InfromationFragment.common_build_lay4_name.setText("产权年限");
				InfromationFragment.common_build_lay5_name.setText("容积率");
				InfromationFragment.common_build_lay6_name.setText("绿化率");
				InfromationFragment.common_build_lay7_name.setText("户数");
				InfromationFragment.common_build_rellay2_text.setText(housecontrastST_RIGHT.getName());
				InfromationFragment.common_build_lay1_content2.setText(housecontrastST_RIGHT.getGeneral().getCompanyname());
				InfromationFragment.common_build_lay2_content2.setText(housecontrastST_RIGHT.getGeneral().getBuidingtype());
				InfromationFragment.common_build_lay3_content2.setText(housecontrastST_RIGHT.getGeneral().getFeature());
				InfromationFragment.common_build_lay4_content2.setText(housecontrastST_RIGHT.getGeneral().getPropertyright());
				InfromationFragment.common_build_lay5_content2.setText(housecontrastST_RIGHT.getGeneral().getVolumerate());
				InfromationFragment.common_build_lay6_content2.setText(housecontrastST_RIGHT.getGeneral().getGreenrate());
				InfromationFragment.common_build_lay7_content2.setText(housecontrastST_RIGHT.getGeneral().getHouseholdnumber() + "");

				// Row 4 shows text here, so the texts and divider are made visible and the chart
				// hidden, undoing any earlier price-section swap.
				InfromationFragment.common_build_lay4_line.setVisibility(View.VISIBLE);
				InfromationFragment.common_build_lay4_content2.setVisibility(View.VISIBLE);
				InfromationFragment.common_build_lay4_content1.setVisibility(View.VISIBLE);
				InfromationFragment.common_build_lay4_chart.setVisibility(View.GONE);
				break;
			case 1:
				infromationFragment.pos = 1;
				setLineGone();
				InfromationFragment.common_build_lay1.setVisibility(View.VISIBLE);// 价格区间
				InfromationFragment.common_build_lay2.setVisibility(View.VISIBLE);// 物业费用
				InfromationFragment.common_build_lay3.setVisibility(View.VISIBLE);// 优惠政策
				InfromationFragment.common_build_lay4.setVisibility(View.VISIBLE);// 价格走势
				InfromationFragment.common_build_lay5.setVisibility(View.GONE);
				InfromationFragment.common_build_lay6.setVisibility(View.GONE);
				InfromationFragment.common_build_lay7.setVisibility(View.GONE);
				InfromationFragment.common_build_lay8.setVisibility(View.GONE);
				InfromationFragment.common_build_lay9.setVisibility(View.GONE);
				InfromationFragment.common_build_lay10.setVisibility(View.GONE);
				InfromationFragment.common_build_lay11.setVisibility(View.GONE);
				InfromationFragment.common_build_lay1_name.setText("价格区间");
				InfromationFragment.common_build_lay2_name.setText("物业费用");
				InfromationFragment.common_build_lay3_name.setText("优惠政策");
				InfromationFragment.common_build_lay4_name.setText("价格走势(半年)");
				InfromationFragment.common_build_rellay2_text.setText(housecontrastST_RIGHT.getName());
				InfromationFragment.common_build_lay1_content2.setText(housecontrastST_RIGHT.getPrice().getAverageprice() + "");
				InfromationFragment.common_build_lay2_content2.setText(housecontrastST_RIGHT.getPrice().getPropertycharges());
				InfromationFragment.common_build_lay3_content2.setText(housecontrastST_RIGHT.getPrice().getFavourable());
				// The trend row's text and divider are hidden and the chart is shown before it is
				// built, so the chart animates in a visible view.
				InfromationFragment.common_build_lay4_content2.setText("");
				InfromationFragment.common_build_lay4_content2.setVisibility(View.GONE);
				InfromationFragment.common_build_lay4_content1.setVisibility(View.GONE);
				InfromationFragment.common_build_lay4_line.setVisibility(View.GONE);
				InfromationFragment.common_build_lay4_chart.setVisibility(View.VISIBLE);
				// Builds the chart only on the first successful call; later price-section visits
				// reuse it.
				startStatisticsWebView();
				break;
			case 2:
				infromationFragment.pos = 2;
				setLineGone();
				InfromationFragment.common_build_lay1.setVisibility(View.VISIBLE);
				InfromationFragment.common_build_lay2.setVisibility(View.VISIBLE);
				InfromationFragment.common_build_lay3.setVisibility(View.VISIBLE);
				InfromationFragment.common_build_lay4.setVisibility(View.VISIBLE);
				InfromationFragment.common_build_lay5.setVisibility(View.GONE);
				InfromationFragment.common_build_lay6.setVisibility(View.GONE);
				InfromationFragment.common_build_lay7.setVisibility(View.GONE);
				InfromationFragment.common_build_lay8.setVisibility(View.GONE);
				InfromationFragment.common_build_lay9.setVisibility(View.GONE);
				InfromationFragment.common_build_lay10.setVisibility(View.GONE);
				InfromationFragment.common_build_lay11.setVisibility(View.GONE);
				InfromationFragment.common_build_lay1_name.setText("开工日期");
				InfromationFragment.common_build_lay2_name.setText("完工日期");
				InfromationFragment.common_build_lay3_name.setText("开盘日期");
				InfromationFragment.common_build_lay4_name.setText("入住日期");

				InfromationFragment.common_build_rellay2_text.setText(housecontrastST_RIGHT.getName());
				InfromationFragment.common_build_lay1_content2.setText(housecontrastST_RIGHT.getProgress().getConstruction());
				InfromationFragment.common_build_lay2_content2.setText(housecontrastST_RIGHT.getProgress().getCompletion());
				InfromationFragment.common_build_lay3_content2.setText(housecontrastST_RIGHT.getProgress().getOpening());
				InfromationFragment.common_build_lay4_content2.setText(housecontrastST_RIGHT.getProgress().getOccupancy());
				// Row 4 is a date row here, so text and divider return and the chart is hidden.
				InfromationFragment.common_build_lay4_line.setVisibility(View.VISIBLE);
				InfromationFragment.common_build_lay4_content2.setVisibility(View.VISIBLE);
				InfromationFragment.common_build_lay4_content1.setVisibility(View.VISIBLE);
				InfromationFragment.common_build_lay4_chart.setVisibility(View.GONE);
				break;
			case 3:
				infromationFragment.pos = 3;
				setLineShow();
				InfromationFragment.common_build_lay1.setVisibility(View.VISIBLE);// 所属区县
				InfromationFragment.common_build_lay2.setVisibility(View.VISIBLE);// 项目地址
				InfromationFragment.common_build_lay3.setVisibility(View.VISIBLE);// 医院
				InfromationFragment.common_build_lay4.setVisibility(View.VISIBLE);// 学校
				InfromationFragment.common_build_lay5.setVisibility(View.VISIBLE);// 公交
				InfromationFragment.common_build_lay6.setVisibility(View.VISIBLE);// 地铁
				InfromationFragment.common_build_lay7.setVisibility(View.VISIBLE);// 银行
				InfromationFragment.common_build_lay8.setVisibility(View.VISIBLE);// 餐饮
				InfromationFragment.common_build_lay9.setVisibility(View.VISIBLE);// 超市
				InfromationFragment.common_build_lay10.setVisibility(View.VISIBLE);// 公园
				InfromationFragment.common_build_lay11.setVisibility(View.VISIBLE);// 娱乐
				InfromationFragment.common_build_lay1_name.setText("所属区县");
				InfromationFragment.common_build_lay2_name.setText("项目地址");
				InfromationFragment.common_build_lay3_name.setText("医院");
				InfromationFragment.common_build_lay4_name.setText("学校");
				InfromationFragment.common_build_lay5_name.setText("公交");
				InfromationFragment.common_build_lay6_name.setText("地铁");
				InfromationFragment.common_build_lay7_name.setText("银行");
				InfromationFragment.common_build_lay8_name.setText("餐饮");
				InfromationFragment.common_build_lay9_name.setText("超市");
				InfromationFragment.common_build_lay10_name.setText("公园");
				InfromationFragment.common_build_lay11_name.setText("娱乐");
				InfromationFragment.common_build_rellay2_text.setText(housecontrastST_RIGHT.getName());
				InfromationFragment.common_build_lay1_content2.setText(housecontrastST_RIGHT.getPeriphery().getAreaname());
				InfromationFragment.common_build_lay2_content2.setText(housecontrastST_RIGHT.getPeriphery().getAddress());
				InfromationFragment.common_build_lay3_content2.setText(housecontrastST_RIGHT.getPeriphery().getHospital());
				InfromationFragment.common_build_lay4_content2.setText(housecontrastST_RIGHT.getPeriphery().getSchool());
				InfromationFragment.common_build_lay5_content2.setText(housecontrastST_RIGHT.getPeriphery().getBus());
				InfromationFragment.common_build_lay6_content2.setText(housecontrastST_RIGHT.getPeriphery().getSubway());
				InfromationFragment.common_build_lay7_content2.setText(housecontrastST_RIGHT.getPeriphery().getBank());
				InfromationFragment.common_build_lay8_content2.setText(housecontrastST_RIGHT.getPeriphery().getCatering());
				InfromationFragment.common_build_lay9_content2.setText(housecontrastST_RIGHT.getPeriphery().getSupermarkets());
				InfromationFragment.common_build_lay10_content2.setText(housecontrastST_RIGHT.getPeriphery().getParks());
				InfromationFragment.common_build_lay11_content2.setText(housecontrastST_RIGHT.getPeriphery().getEntertainment());

				// Row 4 holds a text value in the surroundings section, so the chart is hidden
				// again.
				InfromationFragment.common_build_lay4_line.setVisibility(View.VISIBLE);
				InfromationFragment.common_build_lay4_content2.setVisibility(View.VISIBLE);
				InfromationFragment.common_build_lay4_content1.setVisibility(View.VISIBLE);
				InfromationFragment.common_build_lay4_chart.setVisibility(View.GONE);
				break;
			}
		}

	}

	// Ends the page timing for this screen, then pauses the analytics session; onResume opens both
	// in the reverse order.
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("房屋对比首页");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		// Starts the page timing under the same page name that onPause ends, and resumes the
		// analytics session.
		super.onResume();
		MobclickAgent.onPageStart("房屋对比首页");
		MobclickAgent.onResume(context);
	}

}
