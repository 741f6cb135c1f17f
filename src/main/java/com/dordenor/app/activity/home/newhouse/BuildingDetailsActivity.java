/*
 * Shows one real-estate project on a single scrolling detail page. The project can be a new home
 * (htype 1), a shop (2) or an office (3), and the page also offers map, chart, sharing, following
 * and comparison actions. The intent supplies hid and htype. findAllViewById binds a different set
 * of base-info views for each htype. initData builds the static map, the optional sand-table
 * WebView and the list adapters, and setListener then wires every click. processLogic starts two
 * POSTs: getBuildingInfo fills the main sections and caches state (buildingDetail, phoneNum,
 * housetypes, lineuses, rownumber, newfavorable), and a per-type base-info call fills the detail
 * panel. onClick reads that cached state to build the intents it launches, so most actions do
 * nothing, or show a toast, until the first response arrives.
 */
package com.dordenor.app.activity.home.newhouse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity4;
import com.dordenor.app.activity.home.contrast.AddbuildeActivity;
import com.dordenor.app.activity.home.newhouse.adapter.EqualHouseAdapter;
import com.dordenor.app.activity.home.newhouse.adapter.HouseTypeAdapter;
import com.dordenor.app.activity.home.newhouse.adapter.LineuseListAdapter;
import com.dordenor.app.activity.home.newhouse.adapter.PreviewPageAdapter;
import com.dordenor.app.activity.home.newhouse.entity.Building;
import com.dordenor.app.activity.home.newhouse.entity.BuildingBaseInfo;
import com.dordenor.app.activity.home.newhouse.entity.BuildingDetail;
import com.dordenor.app.activity.home.newhouse.entity.Comment;
import com.dordenor.app.activity.home.newhouse.entity.Equalhouse;
import com.dordenor.app.activity.home.newhouse.entity.Grade;
import com.dordenor.app.activity.home.newhouse.entity.Housetype;
import com.dordenor.app.activity.home.newhouse.entity.Lineuser;
import com.dordenor.app.activity.home.newhouse.entity.Newfavorable;
import com.dordenor.app.activity.home.newhouse.entity.Picture;
import com.dordenor.app.activity.home.newhouse.entity.PriceTrend;
import com.dordenor.app.activity.home.newhouse.entity.Rownumber;
import com.dordenor.app.activity.home.newhouse.entity.Stnew;
import com.dordenor.app.activity.home.taofavorable.DiscountDetailActivity;
import com.dordenor.app.activity.home.taofavorable.GroupBuyDetailActivity;
import com.dordenor.app.activity.home.taofavorable.SecondsBuyDetailActivity;
import com.dordenor.app.activity.home.taofavorable.TaoFavorableActivity;
import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.activity.more.calculator.CalculatorActivity;
import com.dordenor.app.activity.mysotao.nationalmarketing.AddPitchActivity;
import com.dordenor.app.activity.mysotao.nationalmarketing.ShareRuleActivity;
import com.dordenor.app.activity.pay.RownumberOrderCreateActivity;
import com.dordenor.app.activity.search.HouseSearchDetailActivity;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.HorizontalListView;
import com.dordenor.app.view.TouchWebView;
import com.dordenor.app.views.CountDownTimerView;
import com.dordenor.app.view.scrollview.ObservableScrollView;
import com.dordenor.app.view.scrollview.ScrollViewListener;
import com.dordenor.imclient.activity.im.STChatActivity;
import com.dordenor.lib.util.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能：楼盘详情页
 */
@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
public class BuildingDetailsActivity extends BaseActivity4 {
	// Buttons of the alternate top bar. findAllViewById registers all four with this activity's
	// onClick.
	protected ImageButton backIb7, shareIb7, collectIb7;
	protected Button ruleBtn7;

	private long remainTime = 0;
	private long remainTime2 = 0;
	// Scroll container whose vertical offset drives the fade-in of topbar4Llyt in setListener.
	private ObservableScrollView bodyOsv;
	/** 1-新房2-商铺3-写字楼 */
	private int htype = 1;
	/** 楼盘ID */
	private String hid;
	/** 楼盘名称 */
	private String name;
	// Reward amount from the intent. It is shown in moneyTv only when a ruleUrl was also passed.
	private String money;
	/** 电话号码 */
	private String phoneNum;

	// Business-type flags read from the launching intent. The other-buildings click handler sends
	// the same three keys when it opens another detail page.
	private boolean hasdwell;
	private boolean hasshop;
	private boolean hasoffice;
	private LinearLayout pathLlyt, localmapLlyt, mapclickLlyt, callLlyt,
			carkanfangLlyt, baynumberLlyt, consultLlyt;
	private TextView webNameTv, picturenumTv, picturetnameTv;
	// Map model of localMv. Each successful detail load clears it and adds one marker at the
	// project coordinate.
	private BaiduMap localBaiduMap;
	private MapView localMv;

	// Sand-table page, loaded only for new homes that have an hid. Its JavaScript calls back into
	// JsObject.
	private TouchWebView sandtableWv;
	private LinearLayout wv_sandtable_layout;
	private LineChart chart;

	// Passed as the "id" extra to AddPitchActivity when the recommend button is pressed.
	private String recommendId;

	// Floor-plan groups from the last detail response; null until that response arrives. Each
	// group's data list is flattened into covers for the horizontal list, and the whole list is
	// parceled to PickHousebyTypeActivity.
	private List<Housetype> housetypes;
	/** 顶部滚动图片 */
	private List<String> images;
	/** 相册图片序列 */
	private List<Picture> pictures;
	/** 其他楼盘 */
	private List<Equalhouse> equalhouses;
	/** 在线置业顾问 */
	private List<Lineuser> lineuses;
	/** 户型 */
	private List<Housetype.Cover> covers;

	// xUtils database holding Building rows. The compare flag isAddContrast is set here and
	// counted by getHistory.
	private DbUtils dbUtils;

	/** 楼盘详情类 */
	private BuildingDetail buildingDetail;
	/** 置业顾问列表适配器 */
	private LineuseListAdapter lineuseAdapter;
	/** 户型列表适配器 */
	private HouseTypeAdapter houseTypeAdapter;
	/** 其他楼盘适配器 */
	private EqualHouseAdapter equalHouseAdapter;
	/** 工具类 */
	private ImageHelper imageHelper;

	// Price and payment labels filled from the detail response; each one whose value is empty is
	// hidden.
	private TextView allfundTv, mortgageTv, downPayTv, favorableTv,
			privilegemoreTv, privilegetitleTv, moneyTv, pingfangmiTv,
			submittimeTv, intimeTv, addressTv1, iv_type, tv_privilegecontent;
	/** 对比库楼盘数 */
	private TextView hdbCount;
	private ImageView dynamicnewIv, prelicenseIv, commentheader1Iv,
			commentheader2Iv;
	private TextView dynamicnewtitleTv, dynamicnewcontentTv,
			dynamicmorenewTv, housetypetitleTv, addcompareTv, tv_fdjsq,
			commentname1Tv, commenttime1Tv, commentcontent1Tv,
			commentname2Tv, commenttime2Tv, commentcontent2Tv, nocommentTv,
			areaTv, targetTv, elevatorTv, facilitiesTv, gradenumTv,
			gradetotalTv, gradehousetypeTv, gradematingTv, gradetrafficTv,
			gradeenvironmentTv, isseparatedTv, officegradeTv, totalfloorTv,
			peoplenumTv, bayareaTv, btypeTv, buildtitleTv,
			lineuseTv, shoptypeTv, officetypeTv,
			tv_paihaoname, baynumtitleTv, averagepriveTv, addressTv, trafficTv,
			tv_parkingnum2, decorationstateTv, openingtimeTv, hnumTv,
			volumerateTv, greenrateTv, parkingnumTv, propertyageTv,
			developersTv, propertycostsTv, propertycompanyTv,
			submittimetagTv, addresstagTv, traffictagTv, openingtimetagTv,
			tv_guanzhu_set, jjzs_tilite, htypeTv, opentimeTv, tv_housetypexf;
	// Countdown views for the queue-number section and the upcoming flash-sale offer, both started
	// with the server's surplustime.
	private CountDownTimerView cdtv_paihao, cdtv_seckill;
	private Button commentBtn, gradeBtn, recommendBtn;

	/** 户型列表 */
	private HorizontalListView housetypeHlv;
	// Its checked id is used directly as an index into housetypes when it swaps the contents of
	// covers.
	private RadioGroup housetypeRg;

	private LinearLayout housetypeitemLlyt, gradecommentitemLlyt,
			llyt_guanzhu, privilegeitemLlyt, building_djs, privilegeLlyt,
			dynamicitemLlyt, dynamicLlyt, basicinfoLlyt, rengouLlyt,
			waitopenLlyt, openedLlyt, equalhouseitemLlyt,
			lineuseitemLlyt, llyt_three, llyt_jjzsitem, recommendedLlyt,
			comment2Llyt;
	private RelativeLayout pictureitemRlyt, llyt_duib, comment1Rlyt;
	/** 基本详情查看图标以及内容隐藏、展示 */
	private ImageButton ibBuildingInfoBtn;
	/** 三种业态基本信息父视图 */
	private LinearLayout building_baseinfo, building_baseinfo1,
			building_baseinfo2;
	/** 基本信息分隔线 */
	private View building_baseinfo_line;
	private HorizontalListView equalhouseHlv, lineuseHlv;
	private HorizontalScrollView housetypeHsv;
	private LinearLayout baynumberitemLlyt;
	/** 最新动态 */
	private Stnew stnew;
	/** 评分 */
	private Grade grade;
	// Photo pager fed with every image URL from every picture group; its page listener maps a page
	// back to the group name.
	private ViewPager pictureVp;
	/** 排号信息 */
	private Rownumber rownumber;
	/** 优惠信息 */
	private Newfavorable newfavorable;

	// htype values the three pageRg buttons switch to before the detail is reloaded.
	private int left;
	private int middle;
	private int right;

	/** 分享结果提示 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void loadViewLayout() {
		// Shows the share button and hides the collect button in the shared top bar.
		setContentView(R.layout.activity_newhouse_details);
		isShowCollectBtn = false;
		isShowShareBtn = true;
	}

	@Override
	protected void findAllViewById() {
		// htype must be read before any view binding, because the per-type blocks below bind
		// different layout ids into the same fields. Fields not bound for the current htype stay
		// null.
		htype = getIntent().getIntExtra("htype", 1);
		System.out.println("业态" + htype);
		backIb7 = (ImageButton) findViewById(R.id.ib_back7);
		shareIb7 = (ImageButton) findViewById(R.id.ib_share7);
		collectIb7 = (ImageButton) findViewById(R.id.ib_collect7);
		ruleBtn7 = (Button) findViewById(R.id.btn_rule7);

		shareIb7.setOnClickListener(this);
		collectIb7.setOnClickListener(this);
		ruleBtn7.setOnClickListener(this);
		backIb7.setOnClickListener(this);

		// The views below are shared by all three business types; only their labels and visibility
		// change per type.
		bodyOsv = (ObservableScrollView) findViewById(R.id.osv_body);
		sandtableWv = (TouchWebView) findViewById(R.id.wv_sandtable);
		wv_sandtable_layout = (LinearLayout) findViewById(R.id.wv_sandtable_layout);
		callLlyt = (LinearLayout) findViewById(R.id.llyt_call);
		recommendedLlyt = (LinearLayout) findViewById(R.id.llyt_recommended);
		moneyTv = (TextView) findViewById(R.id.tv_money);

		recommendBtn = (Button) findViewById(R.id.btn_recommended);
		webNameTv = (TextView) findViewById(R.id.tv_web_name);
		hdbCount = (TextView) findViewById(R.id.hdbCount);
		pictureitemRlyt = (RelativeLayout) findViewById(R.id.rlyt_pictureitem);
		pictureVp = (ViewPager) findViewById(R.id.vp_picture);
		picturetnameTv = (TextView) findViewById(R.id.tv_picturetname);
		picturenumTv = (TextView) findViewById(R.id.tv_picturenum);
		consultLlyt = (LinearLayout) findViewById(R.id.llyt_consult);
		rengouLlyt = (LinearLayout) findViewById(R.id.llyt_rengou);
		carkanfangLlyt = (LinearLayout) findViewById(R.id.llyt_carkanfang1);

		llyt_duib = (RelativeLayout) findViewById(R.id.llyt_duib);
		llyt_guanzhu = (LinearLayout) findViewById(R.id.llyt_guanzhu);
		tv_guanzhu_set = (TextView) findViewById(R.id.tv_guanzhu_set);
		basicinfoLlyt = (LinearLayout) findViewById(R.id.llyt_basicinfo);
		downPayTv = (TextView) findViewById(R.id.tv_down_pay);
		llyt_three = (LinearLayout) findViewById(R.id.llyt_three);
		pingfangmiTv = (TextView) findViewById(R.id.tv_pingfangmi);
		averagepriveTv = (TextView) findViewById(R.id.tv_averageprive);
		allfundTv = (TextView) findViewById(R.id.tv_allfund);
		mortgageTv = (TextView) findViewById(R.id.tv_mortgage);
		favorableTv = (TextView) findViewById(R.id.tv_favorable);

		openingtimeTv = (TextView) findViewById(R.id.tv_openingtime);
		submittimeTv = (TextView) findViewById(R.id.tv_submittime);
		addressTv = (TextView) findViewById(R.id.tv_address);
		addressTv1 = (TextView) findViewById(R.id.tv_address1);
		trafficTv = (TextView) findViewById(R.id.tv_traffic);
		addcompareTv = (TextView) findViewById(R.id.tv_addcompare);
		tv_fdjsq = (TextView) findViewById(R.id.tv_fdjsq);
		openingtimetagTv = (TextView) findViewById(R.id.tv_openingtimetag);
		submittimetagTv = (TextView) findViewById(R.id.tv_submittimetag);
		addresstagTv = (TextView) findViewById(R.id.tv_addresstag);
		traffictagTv = (TextView) findViewById(R.id.tv_traffictag);
		buildtitleTv = (TextView) findViewById(R.id.tv_title);

		/** 优惠信息 */
		privilegeitemLlyt = (LinearLayout) findViewById(R.id.llyt_privilegeitem);
		building_djs = (LinearLayout) findViewById(R.id.building_djs);
		privilegeLlyt = (LinearLayout) findViewById(R.id.llyt_privilege);
		privilegetitleTv = (TextView) findViewById(R.id.tv_privilegetitle);
		privilegemoreTv = (TextView) findViewById(R.id.tv_moreprivilege);
		iv_type = (TextView) findViewById(R.id.iv_type);
		tv_privilegecontent = (TextView) findViewById(R.id.tv_privilegecontent);

		cdtv_seckill = (CountDownTimerView) findViewById(R.id.cdtv_seckill);

		baynumberitemLlyt = (LinearLayout) findViewById(R.id.llyt_baynumberitem);
		baynumberLlyt = (LinearLayout) findViewById(R.id.llyt_baynumber);
		baynumtitleTv = (TextView) findViewById(R.id.tv_baynumtitle);
		waitopenLlyt = (LinearLayout) findViewById(R.id.llyt_waitopen);
		openedLlyt = (LinearLayout) findViewById(R.id.llyt_opened);
		tv_paihaoname = (TextView) findViewById(R.id.tv_paihaoname);
		cdtv_paihao = (CountDownTimerView) findViewById(R.id.cdtv_paihao);
		peoplenumTv = (TextView) findViewById(R.id.tv_baynumpeople);

		dynamicitemLlyt = (LinearLayout) findViewById(R.id.llyt_dynamicnewitem);
		dynamicLlyt = (LinearLayout) findViewById(R.id.llyt_dynamicnew);
		dynamicnewIv = (ImageView) findViewById(R.id.iv_dynamicnew);
		dynamicnewtitleTv = (TextView) findViewById(R.id.tv_dynamicnewtitle);
		dynamicnewcontentTv = (TextView) findViewById(R.id.tv_dynamicnewcontent);
		dynamicmorenewTv = (TextView) findViewById(R.id.tv_moredynamicnew);

		housetypetitleTv = (TextView) findViewById(R.id.tv_housetype);
		tv_housetypexf = (TextView) findViewById(R.id.tv_housetypexf);
		housetypeitemLlyt = (LinearLayout) findViewById(R.id.llyt_housetypeitem);
		housetypeHlv = (HorizontalListView) findViewById(R.id.hlv_housetype);
		housetypeRg = (RadioGroup) findViewById(R.id.rg_housetype);
		housetypeHsv = (HorizontalScrollView) findViewById(R.id.hsv_housetype);

		gradecommentitemLlyt = (LinearLayout) findViewById(R.id.llyt_gradecommentitem);
		gradeBtn = (Button) findViewById(R.id.btn_tograde);
		gradenumTv = (TextView) findViewById(R.id.tv_gradenum);
		gradetotalTv = (TextView) findViewById(R.id.tv_gradetotal);
		gradehousetypeTv = (TextView) findViewById(R.id.tv_gradehousetype);
		gradematingTv = (TextView) findViewById(R.id.tv_grademating);
		gradetrafficTv = (TextView) findViewById(R.id.tv_gradetraffic);
		gradeenvironmentTv = (TextView) findViewById(R.id.tv_gradeenvironment);
		comment1Rlyt = (RelativeLayout) findViewById(R.id.rlyt_comment1);
		comment2Llyt = (LinearLayout) findViewById(R.id.llyt_comment2);
		commentheader1Iv = (ImageView) findViewById(R.id.iv_commentheader1);
		commentheader2Iv = (ImageView) findViewById(R.id.iv_commentheader2);
		commentname1Tv = (TextView) findViewById(R.id.tv_commentname1);
		commentname2Tv = (TextView) findViewById(R.id.tv_commentname2);
		commenttime1Tv = (TextView) findViewById(R.id.tv_commenttime1);
		commenttime2Tv = (TextView) findViewById(R.id.tv_commenttime2);
		commentcontent1Tv = (TextView) findViewById(R.id.tv_commentcontent1);
		commentcontent2Tv = (TextView) findViewById(R.id.tv_commentcontent2);
		nocommentTv = (TextView) findViewById(R.id.tv_nocomment);

		commentBtn = (Button) findViewById(R.id.btn_comment);

		pathLlyt = (LinearLayout) findViewById(R.id.llyt_showpath);
		localmapLlyt = (LinearLayout) findViewById(R.id.llyt_localmap);
		mapclickLlyt = (LinearLayout) findViewById(R.id.llyt_mapclick);
		equalhouseitemLlyt = (LinearLayout) findViewById(R.id.llyt_equalhouseitem);
		equalhouseHlv = (HorizontalListView) findViewById(R.id.hlv_equalhouse);

		lineuseitemLlyt = (LinearLayout) findViewById(R.id.llyt_lineuseritem);
		lineuseTv = (TextView) findViewById(R.id.tv_lineuser);
		lineuseHlv = (HorizontalListView) findViewById(R.id.hlv_lineuser);

		ibBuildingInfoBtn = (ImageButton) findViewById(R.id.ib_building_info);
		building_baseinfo = (LinearLayout) findViewById(R.id.building_baseinfo);
		building_baseinfo1 = (LinearLayout) findViewById(R.id.building_baseinfo1);
		building_baseinfo2 = (LinearLayout) findViewById(R.id.building_baseinfo2);
		building_baseinfo_line = findViewById(R.id.building_baseinfo_line);
		/** 基本信息 */
		if (htype == 1) {
			// New-home panel: opening and delivery dates, building type, plot ratio, green ratio
			// and similar fields, all read later by getBuildingBaseInfo.
			opentimeTv = (TextView) findViewById(R.id.tv_opentime);
			intimeTv = (TextView) findViewById(R.id.tv_intime);
			htypeTv = (TextView) findViewById(R.id.tv_htype);
			btypeTv = (TextView) findViewById(R.id.tv_btype);
			decorationstateTv = (TextView) findViewById(R.id.tv_decorationstate);
			hnumTv = (TextView) findViewById(R.id.tv_hnum);
			volumerateTv = (TextView) findViewById(R.id.tv_volumerate);
			greenrateTv = (TextView) findViewById(R.id.tv_greenrate);
			parkingnumTv = (TextView) findViewById(R.id.tv_parkingnum);
			propertyageTv = (TextView) findViewById(R.id.tv_propertyage);
			developersTv = (TextView) findViewById(R.id.tv_developers);
			propertycostsTv = (TextView) findViewById(R.id.tv_propertycosts);
			propertycompanyTv = (TextView) findViewById(R.id.tv_propertycompany);
			prelicenseIv = (ImageView) findViewById(R.id.iv_prelicense);
		}
		// Shop panel binds its own ids (suffix 2) into the shared field names.
		// getBuildingBaseInfoSp writes only these fields.
		if (htype == 2) {
			opentimeTv = (TextView) findViewById(R.id.tv_opentime);
			intimeTv = (TextView) findViewById(R.id.tv_intime);
			areaTv = (TextView) findViewById(R.id.tv_area2);
			decorationstateTv = (TextView) findViewById(R.id.tv_decorationstate2);
			targetTv = (TextView) findViewById(R.id.tv_target2);
			elevatorTv = (TextView) findViewById(R.id.tv_elevator2);
			facilitiesTv = (TextView) findViewById(R.id.tv_facilities2);
			tv_parkingnum2 = (TextView) findViewById(R.id.tv_parkingnum2);
			developersTv = (TextView) findViewById(R.id.tv_developers2);
			propertycostsTv = (TextView) findViewById(R.id.tv_propertycosts2);
			propertycompanyTv = (TextView) findViewById(R.id.tv_propertycompany2);
			prelicenseIv = (ImageView) findViewById(R.id.iv_prelicense2);
		}
		// Office panel binds its own ids (suffix 3). getBuildingBaseInfoXZL relies on
		// officegradeTv, isseparatedTv and totalfloorTv, which are bound only here.
		if (htype == 3) {
			opentimeTv = (TextView) findViewById(R.id.tv_opentime);
			intimeTv = (TextView) findViewById(R.id.tv_intime);
			officegradeTv = (TextView) findViewById(R.id.tv_officegrade3);
			decorationstateTv = (TextView) findViewById(R.id.tv_decorationstate3);
			elevatorTv = (TextView) findViewById(R.id.tv_elevator3);
			isseparatedTv = (TextView) findViewById(R.id.tv_isseparated3);
			totalfloorTv = (TextView) findViewById(R.id.tv_totalfloor3);
			parkingnumTv = (TextView) findViewById(R.id.tv_parkingnum3);
			propertyageTv = (TextView) findViewById(R.id.tv_propertyage3);
			developersTv = (TextView) findViewById(R.id.tv_developers3);
			propertycostsTv = (TextView) findViewById(R.id.tv_propertycosts3);
			propertycompanyTv = (TextView) findViewById(R.id.tv_propertycompany3);
			prelicenseIv = (ImageView) findViewById(R.id.iv_prelicense3);
		}

		// Average-price trend chart and its section. The section stays hidden unless the response
		// has at least two trend points.
		chart = (LineChart) findViewById(R.id.chart);
		llyt_jjzsitem = (LinearLayout) findViewById(R.id.llyt_jjzsitem);
		jjzs_tilite = (TextView) findViewById(R.id.jjzs_tilite);
	}

	@SuppressLint("NewApi")
	@Override
	protected void initData() {
		// The top bar starts gone and fully transparent; only the scroll listener brings it back
		// as the user scrolls down.
		collectIb7.setVisibility(View.GONE);
		dbUtils = DbUtils.create(context);
		topbar4Llyt.setVisibility(View.GONE);
		topbar4Llyt.setAlpha(0f);

		Intent intent = getIntent();
		// Launch parameters. hid identifies the project in every request, and name is the initial
		// title until the response supplies the real one.
		hid = getIntent().getStringExtra("hid");
		name = intent.getStringExtra("name");
		hasdwell = intent.getBooleanExtra("hasdwell", false);
		hasshop = intent.getBooleanExtra("hasshop", false);
		hasoffice = intent.getBooleanExtra("hasoffice", false);
		ruleUrl = intent.getStringExtra("ruleUrl");
		money = intent.getStringExtra("money");
		money = intent.getStringExtra("money");
		recommendId = intent.getStringExtra("recommendId");

		// A ruleUrl puts the page into recommend mode: the rule button and reward row replace the
		// share button and the call bar.
		if (!TextUtils.isEmpty(ruleUrl)) {
			shareIb7.setVisibility(View.GONE);
			ruleBtn7.setVisibility(View.VISIBLE);
			callLlyt.setVisibility(View.GONE);
			recommendedLlyt.setVisibility(View.VISIBLE);
			moneyTv.setText(money);
		}

		// Comparison and pick-by-floor-plan entries exist only for new homes, so they are hidden
		// for shops and offices.
		if (htype == 2 || htype == 3) {
			llyt_duib.setVisibility(View.GONE);
			addcompareTv.setVisibility(View.GONE);
			tv_housetypexf.setVisibility(View.GONE);
		}

		titleTv.setText(name);

		imageHelper = new ImageHelper(context);

		// 地图调用
		MapStatus mMapStatus = new MapStatus.Builder().zoom(15).build();

		// Every gesture and control is disabled, so the map is a fixed preview at zoom 15.
		// Navigation is reached through mapclickLlyt instead.
		BaiduMapOptions options = new BaiduMapOptions()//
				.mapStatus(mMapStatus)// 地图状态
				.compassEnabled(false)//
				.zoomControlsEnabled(false)//
				.overlookingGesturesEnabled(false)//
				.rotateGesturesEnabled(false) //
				.scrollGesturesEnabled(false)//
				.scaleControlEnabled(false) //
				.zoomGesturesEnabled(false);
		// The MapView is built in code and added to its container. setListener, onResume and
		// onPause all touch localMv, so it must exist before they run.
		localMv = new MapView(context, options);
		localmapLlyt.addView(localMv);
		localBaiduMap = localMv.getMap();
		// 沙盘，仅新房显示
		if (!TextUtils.isEmpty(hid)) {
			if (htype == 1) {
				// JavaScript is enabled so the sand-table page can call the bridge registered as
				// "donglistener". The cache is bypassed so each visit fetches a fresh page for
				// this hid.
				WebSettings webSettings = sandtableWv.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setSupportZoom(false);
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
				sandtableWv.addJavascriptInterface(new JsObject(context),
						"donglistener");
				sandtableWv
						.loadUrl("http://api.mobile.househub.example/app/html/sand-map.html?hid="
								+ hid);
			} else {
				// Shops and offices have no sand table, so its frame, the WebView and its heading
				// are hidden.
				wv_sandtable_layout.setVisibility(View.GONE);
				sandtableWv.setVisibility(View.GONE);
				webNameTv.setVisibility(View.GONE);
			}
		} else {
			// Without an hid there is no page to load, so the sand-table section is hidden for
			// every type.
			wv_sandtable_layout.setVisibility(View.GONE);
			sandtableWv.setVisibility(View.GONE);
			webNameTv.setVisibility(View.GONE);
		}

		// The three adapters keep these same list objects. Later loads clear and refill them in
		// place, then call notifyDataSetChanged, instead of replacing them.
		covers = new ArrayList<>();
		houseTypeAdapter = new HouseTypeAdapter(context, covers, imageHelper);
		housetypeHlv.setAdapter(houseTypeAdapter);

		equalhouses = new ArrayList<>();
		equalHouseAdapter = new EqualHouseAdapter(context, equalhouses,
				imageHelper);
		equalhouseHlv.setAdapter(equalHouseAdapter);

		lineuses = new ArrayList<>();
		lineuseAdapter = new LineuseListAdapter(context, lineuses, imageHelper);
		lineuseHlv.setAdapter(lineuseAdapter);

		// 获取对比库记录
		getHistory();

	}

	/**
	 * 设置均价走势图表
	 * @param pricetrendList 均价走势集合
	 */
	@SuppressWarnings("deprecation")
	private void initChart(List<PriceTrend> pricetrendList) {
		// Any exception while configuring or animating is only printed, so a bad trend list leaves
		// the chart empty instead of closing the page.
		try {
			// 不在折线上显示数值
			chart.setDrawYValues(false);
			// 设置折线图描述信息
			chart.setDescription("");
			// 不显示水平网格线
			chart.setDrawHorizontalGrid(false);
			// 设置是否显示背景表格
			chart.setDrawGridBackground(false);
			// 显示垂直网格线
			chart.setDrawVerticalGrid(true);
			// 设置是否可触摸
			chart.setTouchEnabled(false);
			// 没有数据时显示的文字
			chart.setNoDataTextDescription("暂无数据");

			// generateDataLine returns null for an empty list. The only caller passes lists with
			// at least two entries.
			chart.setData((LineData) generateDataLine(pricetrendList));

			// x坐标轴
			XLabels xl = chart.getXLabels();
			// 设置x坐标轴居中
			xl.setCenterXLabelText(true);
			// X labels sit below the plot and Y labels on the right edge.
			xl.setPosition(XLabels.XLabelPosition.BOTTOM);
			// y坐标轴
			YLabels yl = chart.getYLabels();
			yl.setPosition(YLabels.YLabelPosition.RIGHT);

			// 设置动画效果
			chart.animateX(1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生成均价走势折线数据，列表为空时返回null
	 */
	private ChartData generateDataLine(List<PriceTrend> pricetrendList) {
		// An empty list yields null and no data set is built.
		if(!pricetrendList.isEmpty()){
			ArrayList<Entry> e1 = new ArrayList<Entry>();
			for (int i = 0; i < pricetrendList.size(); i++) {
				PriceTrend pricetrend = pricetrendList.get(i);
				// Each point uses the list position as its x index. For example, three months give
				// x indices 0, 1 and 2, which line up with the three labels from getMonths.
				e1.add(new Entry(pricetrend.getAveragePrice(), i));
			}
			
			LineDataSet d1 = new LineDataSet(e1, "");
			d1.setLineWidth(1f);
			d1.setCircleSize(3f);
			// Line, point circles and highlight all use the same accent color.
			d1.setColor(Color.parseColor("#ff8a00"));
			d1.setCircleColor(Color.parseColor("#ff8a00"));
			d1.setHighLightColor(Color.parseColor("#ff8a00"));
			ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
			sets.add(d1);
			// Labels and entries come from loops over the same list, so label count always equals
			// entry count.
			LineData cd = new LineData(getMonths(pricetrendList), sets);
			return cd;
		}
		return null;
	}
	// X轴月份标签
	private ArrayList<String> getMonths(List<PriceTrend> pricetrendList) {
		// Collects each trend entry's adjustTime in list order as the x-axis label.
		ArrayList<String> m = new ArrayList<String>();
		for (int i = 0; i < pricetrendList.size(); i++) {
			  PriceTrend pricetrend = pricetrendList.get(i);
			  m.add(pricetrend.getAdjustTime());
		}
		
		return m;
	}

	@Override
	protected void setListener() {
		// Every view here routes to onClick(int). localMv must already exist, which ties this
		// method to running after initData.
		housetypetitleTv.setOnClickListener(this);
		dynamicLlyt.setOnClickListener(this);
		gradeBtn.setOnClickListener(this);
		basicinfoLlyt.setOnClickListener(this);
		dynamicmorenewTv.setOnClickListener(this);
		privilegeLlyt.setOnClickListener(this);
		privilegemoreTv.setOnClickListener(this);
		pathLlyt.setOnClickListener(this);
		callLlyt.setOnClickListener(this);
		localMv.setOnClickListener(this);
		mapclickLlyt.setOnClickListener(this);
		addcompareTv.setOnClickListener(this);
		tv_fdjsq.setOnClickListener(this);
		commentBtn.setOnClickListener(this);
		baynumberLlyt.setOnClickListener(this);
		consultLlyt.setOnClickListener(this);
		rengouLlyt.setOnClickListener(this);
		carkanfangLlyt.setOnClickListener(this);
		pictureitemRlyt.setOnClickListener(this);
		recommendBtn.setOnClickListener(this);
		llyt_duib.setOnClickListener(this);
		ibBuildingInfoBtn.setOnClickListener(this);
		tv_housetypexf.setOnClickListener(this);
		llyt_guanzhu.setOnClickListener(this);

		// 与在线置业顾问聊天
		lineuseHlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// Opening a chat needs a logged-in user; otherwise only a toast is shown.
				if (PublicHelper.isUserLogined()) {
					// The advisor's username plus the chat server domain, lowercased, forms the
					// chat address passed as "to".
					String jid = lineuses.get(pos).getUsername()
							+ "@im.househub.example";
					Intent intent = new Intent(context,
							STChatActivity.class);
					intent.putExtra("to", jid.toLowerCase());
					intent.putExtra("nickname", lineuses
							.get(pos).getNickname());
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "请先登录",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		bodyOsv.setOnScrollViewListener(new ScrollViewListener() {

			@SuppressLint("NewApi")
			@Override
			public void onScrollChanged(ObservableScrollView scrollView,
					int x, int y, int oldx, int oldy) {
				// Fade distance is 400 px. For example, y = 200 gives alpha 0.5 with the bar
				// visible, y at or above 400 makes it fully opaque, and y at or below 0 hides it.
				float alpha = y / 400f;
				if (alpha >= 1) {
					topbar4Llyt.setVisibility(View.VISIBLE);
					topbar4Llyt.setAlpha(1);
				} else {
					if (alpha > 0) {
						topbar4Llyt.setVisibility(View.VISIBLE);
						topbar4Llyt.setAlpha(alpha);
					} else {
						topbar4Llyt.setAlpha(0);
						topbar4Llyt.setVisibility(View.GONE);
					}
				}
			}
		});

		pictureVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				// The counter is 1-based over all images from all groups, e.g. "3/12".
				picturenumTv.setText((pos + 1) + "/" + images.size());
				// Finds the group holding the page by subtracting each group's image count from
				// the 1-based position until it reaches 0 or below. Example: groups of 3 and 2
				// images, page 3 gives pos 4, then 4-3 = 1, then 1-2 = -1, so the second group's
				// name is shown.
				pos++;
				for (Picture picture : pictures) {
					pos -= picture.getImgurl().size();
					if (pos <= 0) {
						picturetnameTv.setText(picture.getTname());
						break;
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		housetypeRg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The checked id is taken as an index into housetypes, and covers is
						// replaced with that group's floor plans.
						covers.clear();
						covers.addAll(housetypes.get(checkedId).getData());
						houseTypeAdapter.notifyDataSetChanged();
					}
				});

		pageRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Switching tabs changes the shared htype field and reloads the main detail for
				// it. The base-info panel is not requested again.
				switch (checkedId) {
				case R.id.rb_left:
					htype = left;
					break;
				case R.id.rb_middle:
					htype = middle;
					break;
				case R.id.rb_right:
					htype = right;
					break;
				default:
					break;
				}

				// 请求时加载loading
				loadingNewDialog.show();
				// The dialog is dismissed by the request's finish, failure or cancel callbacks.
				getBuildingInfo(htype);
			}
		});

		housetypeHlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// 户型详情
				 MobclickAgent.onEvent(context, "housedetails_housetype");

				// Only new-home floor plans open a detail screen; clicks on shop and office plans
				// are just counted.
				if (htype == 1) {
					Intent intent = new Intent(context,
							HouseTypeDetailsActivity.class);
					intent.putExtra("title", name + "  "
							+ covers.get(pos).getName());
					intent.putExtra("aid", covers.get(pos).getAid());
					intent.putExtra("hid", hid);

					startActivity(intent);
				}
			}
		});

		equalhouseHlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Opens another instance of this same page for the tapped project, carrying the
				// current htype and that project's business-type flags.
				Intent intent = new Intent(context, BuildingDetailsActivity.class);
				Equalhouse equalhouse = equalhouses.get(pos);
				intent.putExtra("hid", equalhouse.getHid());
				intent.putExtra("htype", htype);
				intent.putExtra("name", equalhouse.getTitle());
				intent.putExtra("hasdwell", equalhouse.getHtypes().isHasdwell());
				intent.putExtra("hasshop", equalhouse.getHtypes().isHasshop());
				intent.putExtra("hasoffice", equalhouse.getHtypes().isHasoffice());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void processLogic() {
		// Two requests run in parallel: the main detail, and one base-info request chosen by the
		// htype that was used to bind the views.
		loadingNewDialog.show();
		getBuildingInfo(htype);
		// Each base-info method writes only the fields bound for its htype in findAllViewById, so
		// this choice must match that binding.
		if (htype == 1) {
			getBuildingBaseInfo();
		} else if (htype == 2) {
			getBuildingBaseInfoSp();
		} else
			getBuildingBaseInfoXZL();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.llyt_call:
			// 拨打楼盘电话
			MobclickAgent.onEvent(context, "housedetails_call_home");
			// phoneNum is null until the detail response arrives, and that case gets the same "no
			// sales-office phone" toast as an empty number.
			if (!TextUtils.isEmpty(phoneNum)) {
				// The server sends this literal placeholder when there is no number.
				if (phoneNum.equals("暂无")) {
					Toast.makeText(context, "暂无售楼处电话", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				DialogHelper.showVerifyDialog(context, "是否呼叫售楼处？", null, null,
						new DialogSelectedListener() {

							@Override
							public void onConfirm() {
								// The extension marker is turned into a comma, which dialers treat
								// as a pause before the extension digits. For example "A转B"
								// becomes "A,B".
								String phoneNums = StringUtil.replaceString(
										phoneNum, "转", ",");
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_CALL);
								intent.setData(Uri.parse("tel:" + phoneNums));
								startActivity(intent);
								super.onConfirm();
							}
						});

			} else {
				Toast.makeText(context, "暂无售楼处电话", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case R.id.rlyt_pictureitem:
			// 查看相册
			MobclickAgent.onEvent(context, "housedetails_photo");

			// images is built only by getBuildingInfo, so the album cannot open before the first
			// response.
			if (StringUtil.isEmptyList(images)) {
				Toast.makeText(context, "相册暂无图片", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent9 = new Intent(context, AlbumActivity.class);
			intent9.putParcelableArrayListExtra("pictures",
					(ArrayList<Picture>) pictures);
			startActivity(intent9);
			break;

		case R.id.llyt_consult:
			// 置业顾问
			if (PublicHelper.isUserLogined()) {
				// Logged-in users without any advisors get a toast. Logged-out users are sent to
				// login with request code 100.
				if (StringUtil.isEmptyList(lineuses)) {
					Toast.makeText(context, "暂无在线置业顾问", Toast.LENGTH_SHORT)
					.show();
					return;
				}else
					if (PublicHelper.isUserLogined()) {// 登陆的时候 直接跳转下一个
					Intent intent1 = new Intent(context,
							LineuseListActivity.class);
					intent1.putParcelableArrayListExtra("lineuses",
							(ArrayList<Lineuser>) lineuses);
					startActivity(intent1);
				} else {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				}
			}else{
				// 没有登陆的时候 跳转登录页面
				Intent intent = new Intent(context, LoginActivity.class);
				startActivityForResult(intent, 100);
			}
			
			break;
		case R.id.llyt_rengou: {
			// 立即认购
			if (StringUtil.isEmptyList(housetypes)) {
				// Subscribing needs the floor-plan list from the detail response.
				Toast.makeText(context, "暂无房源", Toast.LENGTH_SHORT).show();
				return;
			}
			// The pick screen gets the floor plans, advisors, sales phone and project identity it
			// needs to continue the purchase flow.
			Intent intent6 = new Intent(context,
					PickHousebyTypeActivity.class);
			intent6.putParcelableArrayListExtra("housetypes",
					(ArrayList<Housetype>) housetypes);
			intent6.putParcelableArrayListExtra("lineuses",
					(ArrayList<Lineuser>) lineuses);
			intent6.putExtra("phoneNum", phoneNum);
			intent6.putExtra("name", name);
			intent6.putExtra("hid", hid);
			intent6.putExtra("htype", htype);
			startActivity(intent6);

			break;
		}
		case R.id.llyt_guanzhu:// 关注
		case R.id.ib_collect7:
			MobclickAgent.onEvent(context, "housedetails_collect");
			// The helper checks login (its name suggests it also opens login). iscollect, set from
			// the detail response and the collect callbacks, picks whether to add or cancel the
			// follow.
			if (PublicHelper.isUserLoginedAndToLogin(context)) {
				if (iscollect) {
					cancelCollectBuilding();
				} else {
					collectBuilding();
				}
			}
			break;
		case R.id.llyt_duib:// 添加对比
			MobclickAgent.onEvent(context, "housedetails_duibi");
			// Opens the comparison library screen; adding to it happens in the tv_addcompare case.
			Intent intent = new Intent(context, AddbuildeActivity.class);
			startActivity(intent);
			break;
		case R.id.llyt_carkanfang1:// 拨打看房车电话
			MobclickAgent.onEvent(context, "housedetails_call_car");
			// Dials a fixed hotline with a pause-separated suffix using ACTION_CALL.
			Intent intent1 = new Intent(Intent.ACTION_CALL);
			intent1.setData(Uri.parse("tel:4000000000,1"));
			startActivity(intent1);
			break;
		case R.id.btn_recommended:// 立即推荐
			// Recommend mode only: passes the project name and the recommendId from the intent.
			Intent intent12 = new Intent(context, AddPitchActivity.class);
			intent12.putExtra("buildingname", name);
			intent12.putExtra("id", recommendId);
			context.startActivity(intent12);
			break;
		case R.id.btn_comment: {// 评论栏
			// Comment screen opened with request code 201; type 1 is a fixed value this screen
			// always sends.
			Intent intent4 = new Intent(context, CommentActivity.class);
			intent4.putExtra("name", name);
			intent4.putExtra("htype", htype);// 业态
			intent4.putExtra("hid", hid);
			intent4.putExtra("type", 1);
			startActivityForResult(intent4, 201);
			break;
		}
		case R.id.btn_tograde: {
			// Rating screen opened with request code 200. onActivityResult reads the submitted
			// scores from its result.
			Intent intent2 = new Intent(context, MarkActivity.class);
			intent2.putExtra("hid", hid);
			intent2.putExtra("htype", htype);
			intent2.putExtra("phonenum", phoneNum);
			startActivityForResult(intent2, 200);
			break;
		}
		case R.id.tv_addcompare:
			try {
				// Looks up the stored Building by hid. A match is flagged for comparison and the
				// badge count is refreshed; no row yet gives a "still loading" toast.
				Building building = (Building) dbUtils.findFirst(Selector
						.from(Building.class).where("hid", "=", hid));
				if (building != null) {
					building.setAddContrast(true);
					dbUtils.update(building);
					Toast.makeText(context, "已添加到对比库", Toast.LENGTH_SHORT).show();

					getHistory();
				} else {
					Toast.makeText(context, "正在加载楼盘信息,请稍后...",
							Toast.LENGTH_SHORT).show();
				}
			} catch (DbException e) {
				Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			break;
		case R.id.tv_fdjsq:// 计算器
			startActivity(new Intent(context, CalculatorActivity.class));
			break;
		case R.id.ib_building_info:
			// The button's tag holds the panel state, "more" when collapsed and "up" when
			// expanded. Each tap flips both the tag and the icon.
			String tag = ibBuildingInfoBtn.getTag().toString();
			// The panel that opens depends on htype, because each business type has its own
			// base-info layout.
			switch (htype) {
			// 展开或收起基本信息
			case 1:
				if (tag.equals("more")) {
					building_baseinfo.setVisibility(View.VISIBLE);
					building_baseinfo_line.setVisibility(View.VISIBLE);
					ibBuildingInfoBtn.setTag("up");
					ibBuildingInfoBtn.setImageResource(R.drawable.building_info_up);
				} else {
					ibBuildingInfoBtn.setTag("more");
					building_baseinfo.setVisibility(View.GONE);
					building_baseinfo_line.setVisibility(View.GONE);
					ibBuildingInfoBtn
							.setImageResource(R.drawable.building_info_more);
				}
				break;
			case 2:
				if (tag.equals("more")) {
					building_baseinfo1.setVisibility(View.VISIBLE);
					building_baseinfo_line.setVisibility(View.VISIBLE);
					ibBuildingInfoBtn.setTag("up");
					ibBuildingInfoBtn.setImageResource(R.drawable.building_info_up);
				} else {
					ibBuildingInfoBtn.setTag("more");
					building_baseinfo1.setVisibility(View.GONE);
					building_baseinfo_line.setVisibility(View.GONE);
					ibBuildingInfoBtn
							.setImageResource(R.drawable.building_info_more);
				}
				break;
			case 3:
				if (tag.equals("more")) {
					building_baseinfo2.setVisibility(View.VISIBLE);
					building_baseinfo_line.setVisibility(View.VISIBLE);
					ibBuildingInfoBtn.setTag("up");
					ibBuildingInfoBtn.setImageResource(R.drawable.building_info_up);
				} else {
					ibBuildingInfoBtn.setTag("more");
					building_baseinfo2.setVisibility(View.GONE);
					building_baseinfo_line.setVisibility(View.GONE);
					ibBuildingInfoBtn
							.setImageResource(R.drawable.building_info_more);
				}

				break;

			default:
				break;
			}

			break;
		case R.id.llyt_privilege:
			MobclickAgent.onEvent(context, "housedetails_taoyouhui");
			// Nothing happens until the detail response has set newfavorable. The offer's ftype
			// picks the detail screen and its fid is sent as "id".
			if (newfavorable != null) {
				int type = newfavorable.getFtype();
				Intent intent8 = new Intent();
				switch (type) {
				case 1:
					intent8 = new Intent(context, DiscountDetailActivity.class);
					break;
				case 2:
					intent8 = new Intent(context, GroupBuyDetailActivity.class);
					break;
				case 3:
					new Intent(context, SecondsBuyDetailActivity.class);
				case 4:
					intent8 = new Intent(context, SecondsBuyDetailActivity.class);
				default:
					break;
				}
				// The offer id is sent whichever target screen was chosen.
				intent8.putExtra("id", newfavorable.getFid());
				startActivity(intent8);

			}
			break;
		case R.id.tv_moreprivilege:
			MobclickAgent.onEvent(context, "housedetails_taoyouhui");
			// Lists every offer for this project.
			Intent intent3 = new Intent(context, TaoFavorableActivity.class);
			intent3.putExtra("hid", hid);
			intent3.putExtra("htype", htype);
			intent3.putExtra("hname", name);
			startActivity(intent3);
			break;

		case R.id.llyt_baynumber:
			// 排号
			if (rownumber != null && rownumber.isIsstart()) {
				// Taking a number needs a started queue and a logged-in user. Otherwise the user
				// goes to login with request code 100 or sees a "not open yet" toast.
				if (PublicHelper.isUserLogined()) {
					// rownumber is set only from buildingDetail, so buildingDetail is non-null
					// whenever this branch runs.
					Intent intent10 = new Intent(context,
							RownumberOrderCreateActivity.class);
					intent10.putExtra("buildingname", name);
					intent10.putExtra("developers",
							buildingDetail.getDeveloper());
					intent10.putExtra("averageprice",
							buildingDetail.getAverageprive());
					intent10.putExtra(
							"opentime",
							StringUtil.getTimeDay(buildingDetail
									.getOpeningtime()));
					intent10.putExtra("id", rownumber.getId());
					intent10.putExtra("hid", hid);
					intent10.putExtra("htype", htype);
					intent10.putExtra("price", rownumber.getPrice());
					startActivity(intent10);
				} else {
					Intent intent10 = new Intent(context, LoginActivity.class);
					startActivityForResult(intent10, 100);
				}
			} else {
				Toast.makeText(context, "排号还未开启", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_housetypexf:
			// Same pick screen and extras as the subscribe button, started with the application
			// context.
			Intent intentPick = new Intent(getApplicationContext(),
					PickHousebyTypeActivity.class);
			intentPick.putParcelableArrayListExtra("housetypes",
					(ArrayList<Housetype>) housetypes);
			intentPick.putParcelableArrayListExtra("lineuses",
					(ArrayList<Lineuser>) lineuses);
			intentPick.putExtra("phoneNum", phoneNum);
			intentPick.putExtra("name", name);
			intentPick.putExtra("hid", hid);
			intentPick.putExtra("htype", htype);
			startActivity(intentPick);
			break;
		case R.id.llyt_mapclick:// 驾车
			// Driving directions need the coordinate from the detail response, so the tap is
			// ignored until it arrives.
			if (buildingDetail == null)
				break;
			Intent intent7 = new Intent(context, DrivePathActivity.class);
			intent7.putExtra("local", buildingDetail.getCoordinate());
			intent7.putExtra("name", name);
			startActivity(intent7);
			break;

		case R.id.llyt_showpath: {// 周边配套
			// Nearby-facilities screen; like driving directions, it needs the loaded coordinate.
			if (buildingDetail == null)
				break;
			Intent intent6 = new Intent(context, NearbyActivity.class);
			intent6.putExtra("local", buildingDetail.getCoordinate());
			intent6.putExtra("name", name);
			startActivity(intent6);
			MobclickAgent.onEvent(context, "housedetails_zhoubian");

			break;
		}
		case R.id.llyt_dynamicnew:
			MobclickAgent.onEvent(context, "housedetails_dongtai");
			// Sends the cached latest news item's id, image, title and content to the news detail
			// screen.
			if (stnew != null) {
				// 动态
				Intent intent2 = new Intent(context,
						DynamicDetailsActivity.class);
				intent2.putExtra("code", 1);
				intent2.putExtra("id", stnew.getId());
				intent2.putExtra("imgUrl", stnew.getImg());
				intent2.putExtra("title", stnew.getTitle());
				intent2.putExtra("content", stnew.getContent());
				startActivity(intent2);
			}
			break;
		case R.id.tv_moredynamicnew: {// 更多动态
			// Full news list for this project, with the sales phone for calls from that screen.
			Intent intent4 = new Intent(context, DynamiclistActivity.class);
			intent4.putExtra("name", name);
			intent4.putExtra("htype", htype);
			intent4.putExtra("hid", hid);
			intent4.putExtra("phonenum", phoneNum);
			startActivity(intent4);

			break;
		}
		case R.id.ib_back7:// 返回键
			this.finish();
			break;
		case R.id.ib_share7:// 分享
			MobclickAgent.onEvent(context, "housedetails_share");

			// Sharing is possible only after the detail has loaded.
			if (buildingDetail != null) {
				String imagurl = "";
				// The share image is the first URL of the first picture group, or an empty string
				// when there is none.
				if (buildingDetail.getPicture().size() > 0
						&& buildingDetail.getPicture().get(0).getImgurl()
								.size() > 0) {
					imagurl = buildingDetail.getPicture().get(0).getImgurl()
							.get(0);
				}

				// A price of 0 or less is shared as "to be decided"; otherwise it reads as the
				// price per square metre, e.g. 12000 gives "12000元/平".
				int averageprice = buildingDetail.getAverageprive();
				String averagepriveStr = "待定。";
				if (averageprice > 0) {
					averagepriveStr = averageprice + "元/平";
				}

				// Share text is the name, district and price, for example
				// "name，位于:district，均价：12000元/平".
				String content = name + "，位于:" + buildingDetail.getAreaname()
						+ "，均价：" + averagepriveStr;

				System.out.println(imagurl + "图片");
				// The three callbacks only post codes to handler, which shows the toast.
				shareApi.showShare("楼盘推荐", buildingDetail.getShareurl(), imagurl,
						content, new PlatformActionListener() {

							@Override
							public void onError(Platform platform, int errorCode,
									Throwable throwable) {
								System.out.println("分享失败" + errorCode);
								// Failure code 2, shown as "share failed".
								handler.sendEmptyMessage(2);
							}

							@Override
							public void onComplete(Platform platform, int action,
									HashMap<String, Object> result) {
								System.out.println("分享成功" + action);
								handler.sendEmptyMessage(0);
							}

							@Override
							public void onCancel(Platform platform, int action) {
								System.out.println("分享已取消" + action);
								handler.sendEmptyMessage(1);
							}
						});
			}
			break;
		case R.id.btn_rule7:
			Intent intent11 = new Intent(context, ShareRuleActivity.class);
			intent11.putExtra("code", 7);
			intent11.putExtra("wangzi", ruleUrl);
			startActivity(intent11);
			break;
		}
	}

	@Override
	protected void onResume() {
		// The map view must receive the activity's resume, pause and destroy calls.
		localMv.onResume();
		super.onResume();
		MobclickAgent.onPageStart("楼盘详情页面");
		MobclickAgent.onResume(context);
	}

	@Override
	protected void onPause() {
		localMv.onPause();
		super.onPause();
		MobclickAgent.onPageEnd("楼盘详情页面");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onDestroy() {
		// Location display is turned off and the map destroyed before the field is cleared, so no
		// later call reaches a destroyed view.
		localBaiduMap.setMyLocationEnabled(false);
		localMv.onDestroy();
		localMv = null;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatch is on resultCode: 100 and 201 only reload the detail, and 200 also applies the
		// submitted scores.
		switch (resultCode) {
		case 100:
		case 201:
			loadingNewDialog.show();
			getBuildingInfo(htype);
			break;
		case 200:// 打分成功后
			if (grade == null) {
				// When no server grade is cached yet, the scores returned by the rating screen are
				// shown right away, each missing one as 0, before the reload replaces them.
				int totalgrade = data.getIntExtra("totalgrade", 0);
				int housetypegrade = data.getIntExtra("housetypegrade", 0);
				int matinggrade = data.getIntExtra("matinggrade", 0);
				int trafficgrade = data.getIntExtra("trafficgrade", 0);
				int environmentgrade = data.getIntExtra("environmentgrade", 0);
				System.out.println("qqq" + totalgrade + "wwq" + housetypegrade
						+ "eeq" + matinggrade + "rrq" + trafficgrade + "ttq" + environmentgrade);
				// StringUtil.toOneDec formats each integer score for display.
				gradetotalTv.setText(StringUtil.toOneDec(totalgrade));
				gradehousetypeTv.setText(StringUtil.toOneDec(housetypegrade));
				gradematingTv.setText(StringUtil.toOneDec(matinggrade));
				gradetrafficTv.setText(StringUtil.toOneDec(trafficgrade));
				gradeenvironmentTv.setText(StringUtil.toOneDec(environmentgrade));
			}
			loadingNewDialog.show();
			getBuildingInfo(htype);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// Loads the main detail for the given business type and fills every shared section from one
	// response. The htype parameter shadows the field, so the switches below follow the requested
	// type. The callback overwrites buildingDetail, phoneNum, images, pictures, housetypes,
	// newfavorable, rownumber, stnew and grade, which onClick later reads.
	@SuppressWarnings("deprecation")
	private void getBuildingInfo(int htype) {
		System.out.println("传过来的hid" + hid + "htype" + htype);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// hid and htype are the only request parameters.
		nameValuePairs.add(new BasicNameValuePair("hid", hid));
		nameValuePairs.add(new BasicNameValuePair("htype", htype + ""));
		// POST through HttpApi; the response arrives as a JSON string in onSuccess.
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.househub.example/app/v1/newhouse/show",
				nameValuePairs, new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						// Gson maps the JSON straight into BuildingDetail. A null result skips
						// every section and only closes the dialog.
						Type buildingDetailType = new TypeToken<BuildingDetail>() {
						}.getType();
						buildingDetail = new Gson().fromJson(data,
								buildingDetailType);
						if (buildingDetail != null) {
							// 标题
							titleTv.setText(buildingDetail.getTitle());
							
							// 是否有沙盘图
							if(!buildingDetail.isIssandmap()){
								// The sand-table frame is hidden when the server says there is no
								// sand map; it is never re-shown here.
								wv_sandtable_layout.setVisibility(View.GONE);
							}
							// 售楼处电话
							phoneNum = buildingDetail.getPhone();
							// 图片信息
							images = new ArrayList<String>();
							// All groups' image URLs are joined into one list for the pager, in
							// group order, which is the order the page listener relies on.
							pictures = buildingDetail.getPicture();
							if (!StringUtil.isEmptyList(pictures)) {

								for (Picture picture : pictures) {
									images.addAll(picture.getImgurl());
								}
								PreviewPageAdapter pageAdapter = new PreviewPageAdapter(
										context, images, imageHelper, pictures);
								pictureVp.setAdapter(pageAdapter);
								// The caption starts at the first group's name and the counter at
								// 1 of the total.
								picturetnameTv.setText(pictures.get(0).getTname());
								// Groups can exist with no URLs, which gives zero images.
								if (images.size() == 0)
									picturenumTv.setText("暂无图片");
								else
									picturenumTv.setText("1/" + images.size());
							} else {
								picturenumTv.setText("暂无图片");
							}

							// 收藏
							if (buildingDetail.isIscollect()) {
								// Server follow state syncs iscollect and the follow button's
								// look.
								iscollect = true;
								draw(true);
							} else {
								iscollect = false;
								draw(false);
							}

							// 楼盘详情
							shareUrl = buildingDetail.getShareurl();// 分享网址
							// 均价
							int price = buildingDetail.getAverageprive();
							// A price of 0 means not yet set: "待定" is shown and the
							// per-square-metre unit is hidden.
							if(price!=0){
								averagepriveTv.setText(price + "");
								pingfangmiTv.setVisibility(View.VISIBLE);
							}else{
								averagepriveTv.setText("待定");
								pingfangmiTv.setVisibility(View.GONE);
							}


							// Payment-method ratios; each one that is empty is hidden, otherwise
							// it is shown as a percentage, e.g. "30" becomes "全款30%".
							String all = buildingDetail.getAllfund();
							String more = buildingDetail.getMortgage();
							String downPay = buildingDetail.getStaging();

							if (!TextUtils.isEmpty(all))
								allfundTv.setText("全款" + all + "%");
							else {
								allfundTv.setVisibility(View.GONE);
							}

							if (!TextUtils.isEmpty(more))
								mortgageTv.setText("按揭" + more + "%");
							else {
								mortgageTv.setVisibility(View.GONE);
							}

							if (!TextUtils.isEmpty(downPay))
								downPayTv.setText("分期付款" + downPay + "%");
							else {
								downPayTv.setVisibility(View.GONE);
							}

							if (TextUtils.isEmpty(buildingDetail.getFavorable()))
								favorableTv.setVisibility(View.GONE);
							else
								favorableTv.setText(buildingDetail.getFavorable());

							// The payment row appears only if at least one of the offer text and
							// the three ratios has a value.
							if (TextUtils.isEmpty(buildingDetail.getFavorable())
									&& TextUtils.isEmpty(all)
									&& TextUtils.isEmpty(more)
									&& TextUtils.isEmpty(downPay)) {

							} else
								llyt_three.setVisibility(View.VISIBLE);

							// 基本信息
							buildtitleTv.setText(buildingDetail.getTitle());
							// 不同业态的基本信息
							switch (htype) {
							// The same four tag and value rows are relabelled per type. New homes
							// show opening date, delivery date, address and traffic.
							case 1:// 新房
								openingtimetagTv.setText("开盘：");
								submittimetagTv.setText("交房：");
								addresstagTv.setText("地址：");
								traffictagTv.setText("交通：");
								openingtimeTv.setText(StringUtil
										.getTimeDay(buildingDetail
												.getOpeningtime()));
								submittimeTv.setText(StringUtil
										.getTimeDay(buildingDetail.getSubmittime()));
								addressTv.setText(buildingDetail.getAddress());
								addressTv1.setText(buildingDetail.getAddress());
								trafficTv.setText(buildingDetail.getTraffic());
								break;
							// Shops reuse the rows for unit area, shop type, business district and
							// address.
							case 2:// 商铺
								openingtimetagTv.setText("开间面积：");
								submittimetagTv.setText("商铺类型：");
								addresstagTv.setText("所属商圈：");
								traffictagTv.setText("楼盘地址：");

								openingtimeTv.setText(buildingDetail.getBayarea());
								submittimeTv.setText(buildingDetail.getShoptype());
								addressTv.setText(buildingDetail.getDistrict());
								addressTv1.setText(buildingDetail.getAddress());
								trafficTv.setText(buildingDetail.getAddress());
								break;
							case 3:// 写字楼
								openingtimetagTv.setText("开间面积：");
								submittimetagTv.setText("写字楼类型：");
								addresstagTv.setText("所属商圈：");
								traffictagTv.setText("楼盘地址：");
								openingtimeTv.setText(buildingDetail.getBayarea());
								submittimeTv.setText(buildingDetail.getOfficetype());
								addressTv.setText(buildingDetail.getDistrict());
								addressTv1.setText(buildingDetail.getAddress());
								trafficTv.setText(buildingDetail.getAddress());
								break;
							}

							// 最新优惠
							newfavorable = buildingDetail.getNewfavorable();
							// The offer block is driven by ftype: 1 discount price, 2 group buy, 3
							// flash sale running, 4 flash sale upcoming.
							if (newfavorable != null) {
								// The group-buy end time is expected in this pattern.
								String format = "yyyy-MM-dd";// 时间格式
								switch (newfavorable.getFtype()) {
								case 1:// 特价优惠
									privilegeitemLlyt.setVisibility(View.VISIBLE);
									cdtv_seckill.setVisibility(View.GONE);
									building_djs.setVisibility(View.GONE);
									tv_privilegecontent
											.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(newfavorable.getPrice()));
									iv_type.setText("惠");
									iv_type.setBackgroundResource(R.drawable.house_list_hui);
									break;
								case 2:// 团购
									privilegeitemLlyt.setVisibility(View.VISIBLE);
									cdtv_seckill.setVisibility(View.GONE);
									building_djs.setVisibility(View.GONE);
									// 团购报名截止时间
									Date date = DateUtil.str2Date(newfavorable.getEndtime(), format);
									// The end date is shown again with year, month and day
									// characters.
									String resutl = DateUtil.date2Str(date,"yyyy年MM月dd日");
									tv_privilegecontent
											.setText("报名截止时间：" + resutl);
									iv_type.setText("团");
									iv_type.setBackgroundResource(R.drawable.house_list_tuan);
									break;
								case 3:// 正在进行中的秒杀优惠
									// A running flash sale shows a status text and no timer.
									privilegeitemLlyt.setVisibility(View.VISIBLE);
									iv_type.setText("抢");
									cdtv_seckill.setVisibility(View.GONE);
									tv_privilegecontent.setText("秒杀进行中...");
									iv_type.setBackgroundResource(R.drawable.house_list_qiang);
									
									break;
								case 4:// 即将开始的秒杀优惠
									privilegeitemLlyt.setVisibility(View.VISIBLE);
									iv_type.setText("抢");
									tv_privilegecontent.setText("秒杀倒计时    ");
									// An upcoming flash sale starts its countdown from the
									// server's surplustime.
									cdtv_seckill.setTimer(newfavorable.getSurplustime(), null, true, true);
									iv_type.setBackgroundResource(R.drawable.house_list_qiang);
								default:
									break;
								}
								// The title is set for any non-null offer, including unrecognised
								// ftype values.
								privilegetitleTv.setText(newfavorable.getTitle());// 设置优惠标题
							} else {
								privilegeitemLlyt.setVisibility(View.GONE);
							}

							// 排号
							switch (htype) {
							case 1:// 新房

								// Queue numbers exist only for new homes. The block shows only
								// while StringUtil.getRemainTime of the end time is positive.
								rownumber = buildingDetail.getRownumber();
								// 有未截止的排号信息时显示
								if (rownumber != null) {
									if (StringUtil.getRemainTime(rownumber
											.getEndtime()) > 0) {
										baynumberitemLlyt.setVisibility(View.VISIBLE);
										baynumtitleTv.setText(rownumber
												.getTitle());
										// A started queue shows the number of people; one that has
										// not started shows either a countdown or a status text.
										if (rownumber.isIsstart()) {
											waitopenLlyt.setVisibility(View.GONE);
											openedLlyt.setVisibility(View.VISIBLE);
											peoplenumTv.setText(rownumber
													.getNumber() + "");
										} else {
											waitopenLlyt.setVisibility(View.VISIBLE);
											openedLlyt.setVisibility(View.GONE);
											// rtype 2 gets the countdown; any other rtype shows
											// "in progress" and hides the timer.
											if (rownumber.getRtype() == 2) {
												tv_paihaoname
														.setText("排号倒计时    ");
												cdtv_paihao.setTimer(
														rownumber.getSurplustime(),
														null, true, true);
											} else {
												tv_paihaoname.setText("排号进行中...");
												cdtv_paihao.setVisibility(View.GONE);
											}
										}
									} else {
										baynumberitemLlyt.setVisibility(View.GONE);
									}
								} else {
									baynumberitemLlyt.setVisibility(View.GONE);
								}
								break;
							case 2:// 商铺

								// Shops and offices both just hide the queue block.
								baynumberitemLlyt.setVisibility(View.GONE);
							case 3:// 写字楼
								baynumberitemLlyt.setVisibility(View.GONE);
								break;
							}

							// 最新动态
							stnew = buildingDetail.getStnew();
							// Latest news card, shown only when the response carries one.
							if (stnew != null) {
								dynamicitemLlyt.setVisibility(View.VISIBLE);
								imageHelper.loadImg(dynamicnewIv, stnew.getImg());
								dynamicnewtitleTv.setText(stnew.getTitle());
								dynamicnewcontentTv.setText(stnew.getContent());
							} else {
								dynamicitemLlyt.setVisibility(View.GONE);
							}

							// 户型
							housetypes = buildingDetail.getHousetype();
							// Floor plans are flattened from every group into covers for all
							// types.
							if (!StringUtil.isEmptyList(housetypes)) {
								housetypeitemLlyt.setVisibility(View.VISIBLE);
								// The adapter is told the business type so it can lay out its
								// items accordingly.
								houseTypeAdapter.setType(htype);
								switch (htype) {
								case 1:
									housetypetitleTv.setText("主力户型");
									covers.clear();
									for (Housetype housetype : housetypes) {
										covers.addAll(housetype.getData());
									}
									houseTypeAdapter.notifyDataSetChanged();
									break;
								case 2:
								case 3:
									if (htype == 2) {
										housetypetitleTv.setText("商铺户型");
									} else if (htype == 3) {
										housetypetitleTv.setText("写字楼户型");
									}
									// Shops and offices hide the group scroller and show one flat
									// list.
									housetypeHsv.setVisibility(View.GONE);
									covers.clear();
									for (Housetype housetype : housetypes) {
										covers.addAll(housetype.getData());
									}
									houseTypeAdapter.notifyDataSetChanged();
									break;
								}
							} else {
								housetypeitemLlyt.setVisibility(View.GONE);
							}

							// 评分和最新评论只在新房有，商铺和写字楼不用加载这部分数据
							switch (htype) {
							case 1:
								// Ratings and comments are shown only for new homes.
								grade = buildingDetail.getGrade();
								List<Comment> comments = buildingDetail.getComment();
								gradecommentitemLlyt.setVisibility(View.VISIBLE);
								if (grade != null) {
									gradenumTv.setText("网友打分情况");
									double total = grade.getTotal();// 总分
									double housetype = grade.getHousetype();
									double mating = grade.getMating();// 配套
									double traffic = grade.getTraffic();
									double environment = grade.getEnvironment();
									// A score of 0 counts as "no rating": it is shown as "--" in
									// the first color, and non-zero scores use the second color.
									if (total == 0) {
										gradetotalTv.setText("--");
										gradetotalTv.setTextColor(0xff2a2a2a);
									} else {
										gradetotalTv.setText(total + "");
										gradetotalTv.setTextColor(0xffed565c);
									}
									if (housetype == 0) {
										gradehousetypeTv.setText("--");
										gradehousetypeTv.setTextColor(0xff2a2a2a);
									} else {
										gradehousetypeTv.setText(housetype + "");
										gradehousetypeTv.setTextColor(0xffed565c);
									}
									if (mating == 0) {
										gradematingTv.setText("--");
										gradematingTv.setTextColor(0xff2a2a2a);
									} else {
										gradematingTv.setText(mating + "");
										gradematingTv.setTextColor(0xffed565c);
									}
									if (traffic == 0) {
										gradetrafficTv.setText("--");
										gradetrafficTv.setTextColor(0xff2a2a2a);
									} else {
										gradetrafficTv.setText(traffic + "");
										gradetrafficTv.setTextColor(0xffed565c);
									}
									if (environment == 0) {
										gradeenvironmentTv.setText("--");
										gradeenvironmentTv.setTextColor(0xff2a2a2a);
									} else {
										gradeenvironmentTv.setText(environment
												+ "");
										gradeenvironmentTv.setTextColor(0xffed565c);
									}
								} else {
									gradenumTv.setText("暂无打分");
								}

								// Up to two comments are shown. With one comment the second row is
								// hidden; with none only the "no comments" label shows.
								if (!StringUtil.isEmptyList(comments)) {
									nocommentTv.setVisibility(View.GONE);
									// The two-comment branch swaps an empty username for a generic
									// display name; the one-comment branch shows the username
									// unchanged.
									if (comments.size() >= 2) {
										comment1Rlyt.setVisibility(View.VISIBLE);
										comment2Llyt.setVisibility(View.VISIBLE);
										Comment comment1 = comments.get(0);
										Comment comment2 = comments.get(1);
										imageHelper.loadImg(commentheader1Iv,
												comment1.getHeadimg(), context
														.getResources()
														.getDrawable(
																R.drawable.default_header));
										if (comment1.getUsername().equals("")) {
											commentname1Tv.setText("搜淘网友");
										} else {
											commentname1Tv.setText(comment1
													.getUsername());
										}
										commenttime1Tv.setText(comment1
												.getCustomertime());
										commentcontent1Tv.setText(comment1
												.getContent());

										imageHelper.loadImg(commentheader2Iv,
												comment2.getHeadimg(), context
														.getResources()
														.getDrawable(
																R.drawable.default_header));
										if (comment2.getUsername().equals("")) {
											commentname2Tv.setText("搜淘网友");
										} else {
											commentname2Tv.setText(comment2
													.getUsername());
										}
										commenttime2Tv.setText(comment2
												.getCustomertime());
										commentcontent2Tv.setText(comment2
												.getContent());
									} else {
										comment1Rlyt.setVisibility(View.VISIBLE);
										comment2Llyt.setVisibility(View.GONE);
										Comment comment1 = comments.get(0);
										imageHelper.loadImg(commentheader1Iv,
												comment1.getHeadimg(), context
														.getResources()
														.getDrawable(
																R.drawable.default_header));
										commentname1Tv.setText(comment1
												.getUsername());
										commenttime1Tv.setText(comment1
												.getCustomertime());
										commentcontent1Tv.setText(comment1
												.getContent());
									}
								} else {
									comment1Rlyt.setVisibility(View.GONE);
									comment2Llyt.setVisibility(View.GONE);
									nocommentTv.setVisibility(View.VISIBLE);
								}

								break;
							case 2:
							case 3:
								gradecommentitemLlyt.setVisibility(View.GONE);
								break;
							}

							// 地图
							final String coordinate = buildingDetail.getCoordinate();
							// The coordinate is "longitude,latitude". For example "116.4,39.9"
							// becomes LatLng(39.9, 116.4), the latitude-first order the map API
							// takes.
							if (!TextUtils.isEmpty(coordinate)) {
								String[] local = coordinate.split(",");
								double lon = Double.parseDouble(local[0]);
								double lat = Double.parseDouble(local[1]);
								LatLng localLatLng = new LatLng(lat, lon);
								localBaiduMap.setMapStatus(MapStatusUpdateFactory
										.newLatLng(localLatLng));
								// Clearing first keeps a single marker across repeated reloads.
								localBaiduMap.clear();
								localBaiduMap.addOverlay(new MarkerOptions()
										.position(localLatLng)
										.icon(BitmapDescriptorFactory
												.fromResource(R.drawable.location)));
							}

							// 其他楼盘
							List<Equalhouse> equalhouseList = buildingDetail
									.getEqualhouse();
							// The shared list is refilled in place so the adapter set in initData
							// sees the change.
							if (!StringUtil.isEmptyList(equalhouseList)) {
								equalhouses.clear();
								equalhouses.addAll(equalhouseList);
								equalhouseitemLlyt.setVisibility(View.VISIBLE);
								equalHouseAdapter.notifyDataSetChanged();
							} else {
								equalhouseitemLlyt.setVisibility(View.GONE);
							}

							// 在线置业顾问
							List<Lineuser> lineuserList = buildingDetail
									.getLineuser();
							if (!StringUtil.isEmptyList(lineuserList)) {
								lineuseitemLlyt.setVisibility(View.VISIBLE);
								lineuses.clear();
								lineuses.addAll(lineuserList);
								lineuseTv.setText(buildingDetail.getTitle()
										+ "置业顾问（当前在线）");
								// Re-setting the adapter makes the list redraw from the refilled
								// lineuses.
								lineuseHlv.setAdapter(lineuseAdapter);
							} else {
								lineuseitemLlyt.setVisibility(View.GONE);
							}
							
							// 均价走势
							List<PriceTrend> priceTrendList = buildingDetail.getAveragepricechats();
							// The section needs at least two points, because the headline compares
							// the last two months.
							if(!StringUtil.isEmptyList(priceTrendList) && priceTrendList.size()>1){
								StringBuffer sbf = new StringBuffer("均价");
								// The headline puts the latest average price in red using HTML
								// font markup, which Html.fromHtml renders.
								sbf.append("<font color=\"red\">").append(priceTrendList.get(priceTrendList.size()-1).getAveragePrice())
										.append("元/平").append("</font>").append(",");
								llyt_jjzsitem.setVisibility(View.VISIBLE);
								if(priceTrendList.size()>=2){
									// f1 is the latest month and f2 the month before it.
									float f1 = priceTrendList.get(priceTrendList.size()-1).getAveragePrice();
									float f2 = priceTrendList.get(priceTrendList.size()-2).getAveragePrice();
									if(f1 > f2){
										float f3 = f1-f2;
										// The change is a percentage of the earlier month,
										// unrounded. For example 10000 to 10500 gives
										// 500/10000*100, so "比上月涨5.0%".
										sbf.append("比上月涨"+f3/f2*100 +"%");
									}else if(f1 < f2){
										float f3 = f2-f1;
										sbf.append("比上月降"+f3/f2*100 +"%");
									}else{
										sbf.append("与上月持平");
									}
								}else
									sbf.append("与上月持平");
								
								// HTML is parsed so the font tag colors the price.
								jjzs_tilite.setText(Html.fromHtml(sbf.toString()));
								initChart(priceTrendList);
							}else
								llyt_jjzsitem.setVisibility(View.GONE);
						}
						// The dialog is closed even when parsing gave null.
						loadingNewDialog.dismiss();
					}

					@Override
					public void onFailure() {
						// On failure the dialog closes and the page keeps whatever it showed
						// before.
						loadingNewDialog.dismiss();
						super.onFailure();
					}

					@Override
					public void onCancelled() {
						loadingNewDialog.dismiss();
						super.onCancelled();
					}

					@Override
					public void onFinish() {
						// onFinish closes the dialog as well, so every outcome leaves it
						// dismissed.
						loadingNewDialog.dismiss();
						super.onFinish();
					}
				});
	}

	// Inflates a floor-plan radio button from its layout without a parent and sets its label.
	private RadioButton createRadioButton(final String text) {
		RadioButton rButton = (RadioButton) getLayoutInflater().inflate(
				R.layout.radiobutton_housetype, null);
		rButton.setText(text);
		return rButton;
	}

	/**
	 * 关注楼盘
	 */
	private void collectBuilding() {
		// Follows the project. The request names the business type "type", while
		// cancelCollectBuilding sends it as "htype".
		Toast.makeText(context, "关注中…", Toast.LENGTH_SHORT).show();
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The project is identified by hid under the key "id".
		nameValuePairs.add(new BasicNameValuePair("type", htype + ""));
		nameValuePairs.add(new BasicNameValuePair("id", hid));
		httpApi.sendHttpRequest("http://api.mobile.househub.example/app/v1/collect/add", nameValuePairs,
				new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
						draw(true);
						iscollect = true;
						
						// 关注成功，关注数加1
						int collectnumber = (Integer) SpfHelper.getParam(context, "new_collect_number", 0);
						SpfHelper.setParam(context, "new_collect_number", collectnumber+1);
					};

					public void onFinish() {
						super.onFinish();
					};
				});
	}

	/**
	 * 取消关注楼盘
	 */
	private void cancelCollectBuilding() {
		Toast.makeText(context, "取消关注中…", Toast.LENGTH_SHORT).show();
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Unfollow sends the business type under "htype" and the project under "id".
		nameValuePairs.add(new BasicNameValuePair("htype", htype + ""));
		nameValuePairs.add(new BasicNameValuePair("id", hid));
		httpApi.sendHttpRequest("http://api.mobile.househub.example/app/v1/collect/cancel", nameValuePairs,
				new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
						// Only success updates the button and iscollect, so a failed request
						// leaves both as they were.
						draw(false);
						iscollect = false;
					};

					public void onFinish() {
						super.onFinish();
					};
				});
	}

	/**
	 * 按关注状态设置关注按钮的文字和图标
	 * @param isCollected 是否已关注
	 */
	private void draw(boolean isCollected) {
		// Chooses the filled star and "已关注" for followed, otherwise the empty star and "关注".
		Drawable img_off = null;

		Resources res = getResources();
		if (isCollected) {
			img_off = res.getDrawable(R.drawable.star2);
			tv_guanzhu_set.setText("已关注");
		}
		if (!isCollected) {
			img_off = res.getDrawable(R.drawable.star1);
			tv_guanzhu_set.setText("关注");
		}
		// setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
		// first or the icon would not show.
		img_off.setBounds(0, 0, img_off.getMinimumWidth(),
				img_off.getMinimumHeight());
		// 设置图片
		tv_guanzhu_set.setCompoundDrawables(img_off, null, null, null);
	}

	/** 新房基本信息 */
	private void getBuildingBaseInfo() {
		// New-home base info. The POST carries hid and htype, and the views it fills are bound
		// only when htype was 1 in findAllViewById.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("hid", hid));
		nameValuePairs.add(new BasicNameValuePair("htype", htype + ""));
		System.out.println("getBuildingBaseInfo" + htype);
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.househub.example/app/v1/newhouse/baseinfo", nameValuePairs,
				new HttpCallBack() {

					@SuppressWarnings("deprecation")
					@Override
					public void onSuccess(String data) {
						Type baseinfoType = new TypeToken<BuildingBaseInfo>() {
						}.getType();
						BuildingBaseInfo buildingBaseInfo = new Gson().fromJson(
								data, baseinfoType);

						if (buildingBaseInfo != null) {
							// Every field is copied as text; numeric values are turned into
							// strings by concatenation.
							opentimeTv.setText(buildingBaseInfo.getOpentime());
							intimeTv.setText(buildingBaseInfo.getIntime());
							htypeTv.setText(buildingBaseInfo.getHtype());
							btypeTv.setText(buildingBaseInfo.getBtype());
							decorationstateTv.setText(buildingBaseInfo
									.getDecorationstate());
							// The unit count, plot ratio and green ratio are numbers and are
							// converted to text.
							hnumTv.setText(buildingBaseInfo.getHnum() + "");
							volumerateTv.setText(buildingBaseInfo
									.getVolumerate() + "");
							greenrateTv.setText(buildingBaseInfo
									.getGreenrate() + "");
							parkingnumTv.setText(buildingBaseInfo.getParkingnum());
							propertyageTv.setText(buildingBaseInfo
									.getPropertyage());
							developersTv
									.setText(buildingBaseInfo.getDevelopers());
							propertycostsTv.setText(buildingBaseInfo
									.getPropertycosts());
							propertycompanyTv.setText(buildingBaseInfo
									.getPropertycompany());
							// Loads the presale licence image into the type-specific licence view.
							imageHelper.loadImg(prelicenseIv,
									buildingBaseInfo.getPrelicense());

						}
					};

					public void onFinish() {
						super.onFinish();
					};
				});
	}

	/** 商铺基本信息 */
	private void getBuildingBaseInfoSp() {
		// Shop base info, using the same endpoint and parameters as the new-home call.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("hid", hid));
		nameValuePairs.add(new BasicNameValuePair("htype", htype + ""));
		System.out.println("getBuildingBaseInfoSp" + htype);
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.househub.example/app/v1/newhouse/baseinfo", nameValuePairs,
				new HttpCallBack() {

					@SuppressWarnings("deprecation")
					@Override
					public void onSuccess(String data) {
						Type baseinfoType = new TypeToken<BuildingBaseInfo>() {
						}.getType();
						BuildingBaseInfo buildingBaseInfo = new Gson().fromJson(
								data, baseinfoType);

						if (buildingBaseInfo != null) {
							// Writes only the shop fields bound in the htype 2 branch, including
							// areaTv and tv_parkingnum2.
							areaTv.setText(buildingBaseInfo.getAreaname());

							decorationstateTv.setText(buildingBaseInfo
									.getDecorationstate());
							targetTv.setText(buildingBaseInfo.getTargetproperty());
							tv_parkingnum2.setText(buildingBaseInfo
									.getParkingnum());
							elevatorTv.setText(buildingBaseInfo.getElevatornum());
							facilitiesTv.setText(buildingBaseInfo
									.getSupporting());
							developersTv
									.setText(buildingBaseInfo.getDevelopers());
							propertycostsTv.setText(buildingBaseInfo
									.getPropertycosts());
							propertycompanyTv.setText(buildingBaseInfo
									.getPropertycompany());
							imageHelper.loadImg(prelicenseIv,
									buildingBaseInfo.getPrelicense());
						}
					};

					public void onFinish() {
						super.onFinish();
					};
				});

	}

	/** 写字楼基本信息 */
	private void getBuildingBaseInfoXZL() {
		// Office base info, using the same endpoint and parameters.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("hid", hid));
		nameValuePairs.add(new BasicNameValuePair("htype", htype + ""));
		System.out.println("getBuildingBaseInfoXZL" + htype);
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.househub.example/app/v1/newhouse/baseinfo", nameValuePairs,
				new HttpCallBack() {

					@SuppressWarnings("deprecation")
					@Override
					public void onSuccess(String data) {
						Type baseinfoType = new TypeToken<BuildingBaseInfo>() {
						}.getType();
						BuildingBaseInfo buildingBaseInfo = new Gson().fromJson(
								data, baseinfoType);
						if (buildingBaseInfo != null) {
							officegradeTv.setText(buildingBaseInfo.getLevel());
							decorationstateTv.setText(buildingBaseInfo
									.getDecorationstate());
							elevatorTv.setText(buildingBaseInfo.getElevatornum());
							// The divisible flag is shown as yes (是) or no (否).
							isseparatedTv.setText(buildingBaseInfo
									.isIsdivisible() ? "是" : "否");
							totalfloorTv.setText(buildingBaseInfo
									.getTotalnumber() + "");
							parkingnumTv.setText(buildingBaseInfo.getParkingnum());
							propertyageTv.setText(buildingBaseInfo
									.getPropertyage());
							developersTv
									.setText(buildingBaseInfo.getDevelopers());
							propertycostsTv.setText(buildingBaseInfo
									.getPropertycosts());
							propertycompanyTv.setText(buildingBaseInfo
									.getPropertycompany());
							imageHelper.loadImg(prelicenseIv,
									buildingBaseInfo.getPrelicense());
						}
					};

					public void onFinish() {
						super.onFinish();
					};
				});
	}

	// 获取对比库记录
	private void getHistory() {
		// Counts the projects flagged for comparison. The query runs in doInBackground and the
		// badge is updated in onPostExecute on the UI thread.
		new AsyncTask<Integer, Integer, List<Building>>() {

			@Override
			protected List<Building> doInBackground(Integer... params) {
				List<Building> building = null;
				try {
					// A database error is only printed and yields null, which hides the badge.
					building = dbUtils.findAll(Selector.from(Building.class)
							.where("isAddContrast", "=", true));
				} catch (DbException e) {
					e.printStackTrace();
				}
				return building;
			}

			@Override
			protected void onPostExecute(List<Building> result) {
				// The badge shows the count when at least one project is flagged and is hidden
				// otherwise.
				if (!StringUtil.isEmptyList(result)) {
					hdbCount.setVisibility(View.VISIBLE);
					hdbCount.setText(result.size() + "");
				} else {
					hdbCount.setVisibility(View.GONE);
				}
				super.onPostExecute(result);
			}
		}.execute(0);
	}

	// JS 接口
	public class JsObject {
		/**
		 * Bridge object exposed to the sand-table page as "donglistener". It holds the context it
		 * starts screens from.
		 */
		private Context context;

		public JsObject(Context context) {
			this.context = context;
		}

		// 沙盘地图点击事件
		@JavascriptInterface
		public void choiceDong(String id, String dongname) {
			// Called from the page's JavaScript when a building block is tapped. It opens the
			// house search for the outer hid and htype, filtered by the tapped dongname.
			Intent intent6 = new Intent(context, HouseSearchDetailActivity.class);
			intent6.putExtra("hid", hid);
			intent6.putExtra("htype", htype);
			intent6.putExtra("dongname", dongname);
			context.startActivity(intent6);

		}
	}

}
