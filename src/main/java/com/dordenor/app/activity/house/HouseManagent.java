/*
 * Shows a dashboard of message cards for house finding, a viewing car, a buying assistant, a
 * product center and red packets, filled from a JSON list of HouseKeeperST items that a POST to
 * the housekeeper index endpoint returns. Each item's listtype picks its card, and the type of the
 * item's first collection entry picks the variant inside that card. When logged in, initData first
 * renders the cached reply and then calls getHouseKeeper, which saves the new reply and renders it
 * through showView. When logged out, getHttpData fills only the assistant and red packet cards.
 * show() runs on every resume and applies the login layout and unread badges, and a broadcast
 * receiver refetches after login, logout or a submitted search.
 */
package com.dordenor.app.activity.house;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.custom.vg.list.OnItemLongClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.buyhouseassistant.BuyHouseAssistantAcitivity;
import com.dordenor.app.activity.buyhouseassistant.ConsultationActivuty;
import com.dordenor.app.activity.buyhouseassistant.adapter.BuyHouseInListAdapter;
import com.dordenor.app.activity.buyhouseassistant.adapter.ConsultationInListAdapter;
import com.dordenor.app.activity.buyhousepackage.PackageMessageActivity;
import com.dordenor.app.activity.buyhousepackage.adapter.PackageInListAdapater;
import com.dordenor.app.activity.buyhousepackage.entity.BuyHousePackageST;
import com.dordenor.app.activity.buyhousepackage.entity.BuyHousePackageST.redPackage;
import com.dordenor.app.activity.findhouse.FindHouseActivity;
import com.dordenor.app.activity.findhouse.FindHouseDetailedActivity;
import com.dordenor.app.activity.findhouse.MyFindHouseConsultantActivity;
import com.dordenor.app.activity.findhouse.SubmitFindHouseActivity;
import com.dordenor.app.activity.findhouse.adapter.FindHousdeGridAdaper;
import com.dordenor.app.activity.findhouse.adapter.FindHouseInListAdapter;
import com.dordenor.app.activity.findhouse.entity.FindHouseMaseegeST;
import com.dordenor.app.activity.findhouse.entity.HouseListST;
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.activity.home.newhouse.DynamicDetailsActivity;
import com.dordenor.app.activity.home.newhouse.FilterBuildingActivity;
import com.dordenor.app.activity.home.newhouse.entity.Building;
import com.dordenor.app.activity.home.throughtrain.FreeToSeeHouse;
import com.dordenor.app.activity.house.entity.HouseKeeperST;
import com.dordenor.app.activity.house.packet.MyRedPacketActivity;
import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.Constants;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.JsonUtil;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HouseManagent extends BaseActivity3 {

    /**
     * Text views from the activity layout, except find_house_close, find_house_wt and
     * find_house_cart_add. Those three belong to the popup layout inflated in initData and stay
     * null until initData has run.
     */
    private TextView find_house_car_nologin, find_house_wt_nologin,
            find_house_zs_nologin, find_house_close, find_house_wt,
            find_house_sub, buy_house_zl, find_house_add, find_house_cart,
            find_house_cart_add, house_login, find_title,
            buy_house_zl_assistant2_sub;
    /**
     * Card containers whose visibility show(), showView and getHttpData switch. llyt2, llyt3 and
     * llyt4 are bound to the f_h_2, f_h_3 and f_h_4 ids, and dj is looked up again each time
     * showView renders a building card.
     */
    private LinearLayout common_gray_lay, dj, f_h_1, llyt2, llyt3, llyt4,
            f_c_1, house_managent_zl, house_managent_bg, house_managent_bg1,
            house_managent_cp, buy_house_zl_assistant2,
            buy_house_zl_assistant3, buy_house_zl_assistant2_no,
            buy_house_zl_assistant4, buy_house_zl_assistant5,
            buy_house_zl_assistant6, buy_house_zl_assistant7,
            buy_house_zl_assistant8, buy_house_zl_assistant9, find_bq,
            house_managent_login_no;
    private LinearLayout house_managent_zl_title, house_managent_zl_content_df,
            llyt_housetop, house_managent_hb;
    /**
     * Extra-needs lines and greeting lines of the consultant sub-cards; each extra-needs line is
     * hidden whenever its text is empty.
     */
    private TextView tv_2_show, tv_3_show, explain3, explain4;

    private TextView activityTitleTv, activityHouseNameTv, activityHousePriceTv;

    private RoundImageView riv_header;
    /**
     * Buying-assistant panel views that findAllViewById does not bind. showView looks each one up
     * with findViewById while rendering the matching message type, so each stays null until its
     * type has been rendered at least once.
     */
    private TextView name, datime, price, area, housetitle, username, msgView,
            msgTime, message, name1, content, content1;
    private TextView d_tsTime, tsTime, find_cart_time1;
    private ImageView houseimage, headimage;

    /**
     * Adapter for the comma-separated tag chips; both tag lists share this one field, so it refers
     * to whichever list was filled last.
     */
    private FindHousdeGridAdaper adaper;

    private CustomListView gv_biaoqian2, gv_biaoqian3;
    /**
     * houseListView holds recommended listings when the user is logged in and houseListView_no
     * holds them when logged out; both get an explicit height computed from their rows.
     */
    private ListView list, houseListView, houseListView_no;
    private LinearLayout house_managent_cart, llyt_buy_house_package1;
    private LinearLayout llyt_buy_house_package2, llyt_buy_house_package3;
    private BuyHouseInListAdapter findHouseInListAdapter;
    /**
     * Listing adapter replaced on every render; the logged-out assistant list, the analyst report
     * list and the logged-in recommendation list each build a new one.
     */
    private FindHouseInListAdapter inListAdapter;
    private ImageHelper imageHelper;
    /**
     * Popup built in initData from common_gary_lay; find_house_add shows it, and the close and
     * entrust buttons dismiss it.
     */
    private Dialog dialog;
    protected Dialog loadingDialog;
    private ImageView headIv3, headIv4, imgviewMsg, headImg, ts_Img, picIv4;
    private TextView guwenNameTv3, guwenNameTv4, timeTv1, timeTv2, timeTv3,
            timeTv4;
    /**
     * hdbCount1 is the unread badge on the consultant card. show() sets its visibility from the
     * numberwt counter, and showView writes the count into it.
     */
    public TextView hdbCount, hdbCount1, hdbCount2;
    public TextView buy_house_zl_number;// 买房助理消息数量
    private TextView packageTime1Tv, moreTv, packageTitle2Tv,
            packageContent2Tv, packageTime2Tv, packageTime3Tv,
            packageTitle3Tv, packageContent3Tv;// 红包通知
    private RelativeLayout rll_messaege4;
    private ListView inPackageLv;// 红包列表
    private PackageInListAdapater padapater;// 适配器
    /**
     * Replaced by a new list every time a red packet card is rendered; the more-button listener
     * clears whichever list this field holds at the moment of the click.
     */
    private List<BuyHousePackageST.redPackage> packageList;// 红包集合
    private ListView findhouseList4;// 找房顾问发来的建议报告里的房源列表
    private LinearLayout llyt_wap4, llyt_messaege1, llyt_messaege4;
    private Context context;
    private List<HouseKeeperST> houseKeeperSTs;
    /**
     * Last parsed reply, shared between the fetch callbacks and showView. Each parse assigns a new
     * list, so the clear() that comes before it only empties the previous object.
     */
    private List<HouseKeeperST> infoList = new ArrayList<HouseKeeperST>();

    /**
     * Set in loadViewLayout to the activity being created; being public and static, it lets other
     * code reach the running screen without holding a reference.
     */
    public static HouseManagent instance = null;
    /* 下拉刷新 */
    private SwipeRefreshLayout mSwipeLayout;
    private DialogHelper dialogHelper;
    /**
     * Listings for the logged-out assistant card; getHttpData clears it before each fill so that
     * repeated fetches do not stack the same rows twice.
     */
    private List<HouseListST> houselistSTs = new ArrayList<HouseListST>();
    /**
     * Local database used by the building overload of viewOnClick to keep a short history of
     * rendered buildings.
     */
    private DbUtils dbUtils;
    private TextView myreapacket_title;
    /**
     * Red packet unread badge; show() hides it when the numberhb counter is zero.
     */
    public TextView myreapacket_hb_number;

    private LinearLayout house_managent_package_bg;

    @Override
    protected void loadViewLayout() {
        context = this;
        instance = this;
        setContentView(R.layout.activity_house_managent);
        dbUtils = DbUtils.create(context);
    }

    @Override
    protected void findAllViewById() {
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        llyt_housetop = (LinearLayout) findViewById(R.id.llyt_housetop);

        house_managent_cart = (LinearLayout) findViewById(R.id.house_managent_cart);
        house_managent_bg = (LinearLayout) findViewById(R.id.house_managent_bg);
        house_managent_bg1 = (LinearLayout) findViewById(R.id.house_managent_bg1);
        house_managent_login_no = (LinearLayout) findViewById(R.id.house_managent_login_no);
        house_managent_zl = (LinearLayout) findViewById(R.id.house_managent_zl);
        house_managent_cp = (LinearLayout) findViewById(R.id.house_managent_cp);
        common_gray_lay = (LinearLayout) findViewById(R.id.common_gray_lay);
        find_house_car_nologin = (TextView) findViewById(R.id.find_house_car_nologin);
        find_house_wt_nologin = (TextView) findViewById(R.id.find_house_wt_nologin);
        find_house_zs_nologin = (TextView) findViewById(R.id.find_house_zs_nologin);
        find_bq = (LinearLayout) findViewById(R.id.find_bq);
        find_title = (TextView) findViewById(R.id.find_title);
        find_house_add = (TextView) findViewById(R.id.find_house_add);
        house_login = (TextView) findViewById(R.id.house_login);
        find_house_sub = (TextView) findViewById(R.id.find_house_sub);
        f_h_1 = (LinearLayout) findViewById(R.id.f_h_1);
        find_house_cart = (TextView) findViewById(R.id.find_house_cart);
        buy_house_zl = (TextView) findViewById(R.id.buy_house_zl);
        llyt2 = (LinearLayout) findViewById(R.id.f_h_2);
        llyt3 = (LinearLayout) findViewById(R.id.f_h_3);
        llyt4 = (LinearLayout) findViewById(R.id.f_h_4);

        f_c_1 = (LinearLayout) findViewById(R.id.f_c_1);

        hdbCount1 = (TextView) findViewById(R.id.hdbCount1);
        timeTv1 = (TextView) findViewById(R.id.tv_f_h_time1);
        llyt_messaege1 = (LinearLayout) findViewById(R.id.llyt_messaege1);

        timeTv2 = (TextView) findViewById(R.id.tv_f_h_time2);
        gv_biaoqian2 = (CustomListView) findViewById(R.id.gv_biaoqian);
        tv_2_show = (TextView) findViewById(R.id.tv_2_show);

        timeTv3 = (TextView) findViewById(R.id.tv_f_h_time3);
        gv_biaoqian3 = (CustomListView) findViewById(R.id.gv_biaoqian2);
        headIv3 = (ImageView) findViewById(R.id.iv_guwen_head_3);
        guwenNameTv3 = (TextView) findViewById(R.id.iv_guwen_name_3);
        tv_3_show = (TextView) findViewById(R.id.tv_3_show);
        explain3 = (TextView) findViewById(R.id.tv_explain3);

        timeTv4 = (TextView) findViewById(R.id.tv_f_h_time4);
        picIv4 = (ImageView) findViewById(R.id.img_pic4);
        headIv4 = (ImageView) findViewById(R.id.iv_guwen_head_4);
        guwenNameTv4 = (TextView) findViewById(R.id.iv_guwen_name_4);
        explain4 = (TextView) findViewById(R.id.tv_explain4);
        findhouseList4 = (ListView) findViewById(R.id.lv_in_findhouse4);
        llyt_wap4 = (LinearLayout) findViewById(R.id.llyt_wap);
        llyt_messaege4 = (LinearLayout) findViewById(R.id.llyt_messaege4);
        rll_messaege4 = (RelativeLayout) findViewById(R.id.rll_messaege4);

        find_cart_time1 = (TextView) findViewById(R.id.find_cart_time1);

        house_managent_zl_title = (LinearLayout) findViewById(R.id.house_managent_zl_title);
        house_managent_zl_content_df = (LinearLayout) findViewById(R.id.house_managent_zl_content_df);

        buy_house_zl_assistant2 = (LinearLayout) findViewById(R.id.buy_house_zl_assistant2);
        buy_house_zl_assistant2_no = (LinearLayout) findViewById(R.id.buy_house_zl_assistant2_no);
        houseListView = (ListView) findViewById(R.id.lv_in_buy_house_zl_assistant2);
        houseListView_no = (ListView) findViewById(R.id.lv_in_buy_house_zl_assistant2_no);
        buy_house_zl_assistant2_sub = (TextView) findViewById(R.id.buy_house_zl_assistant2_sub);
        buy_house_zl_assistant3 = (LinearLayout) findViewById(R.id.buy_house_zl_assistant3);
        buy_house_zl_number = (TextView) findViewById(R.id.buy_house_zl_number);
        buy_house_zl_assistant5 = (LinearLayout) findViewById(R.id.buy_house_zl_assistant5);
        buy_house_zl_assistant6 = (LinearLayout) findViewById(R.id.buy_house_zl_assistant6);
        buy_house_zl_assistant7 = (LinearLayout) findViewById(R.id.buy_house_zl_assistant7);
        buy_house_zl_assistant8 = (LinearLayout) findViewById(R.id.buy_house_zl_assistant8);
        buy_house_zl_assistant9 = (LinearLayout) findViewById(R.id.buy_house_zl_assistant9);
        riv_header = (RoundImageView) findViewById(R.id.riv_header);
        // 红包通知
        myreapacket_title = (TextView) findViewById(R.id.myreapacket_title);
        myreapacket_hb_number = (TextView) findViewById(R.id.myreapacket_hb_number);
        house_managent_hb=(LinearLayout)findViewById(R.id.house_managent_hb);
        house_managent_package_bg = (LinearLayout) findViewById(R.id.house_managent_package_bg);
        // 红包通知一
        packageTime1Tv = (TextView) findViewById(R.id.buy_house_package_time1);
        inPackageLv = (ListView) findViewById(R.id.lv_in_package);
        llyt_buy_house_package1 = (LinearLayout) findViewById(R.id.llyt_buy_house_package1);
        moreTv = (TextView) findViewById(R.id.tv_more_package);
        // 红包通知二、三
        packageTime2Tv = (TextView) findViewById(R.id.buy_house_package_time2);
        packageTitle2Tv = (TextView) findViewById(R.id.tv_package_title2);
        packageContent2Tv = (TextView) findViewById(R.id.tv_package_content2);
        llyt_buy_house_package2 = (LinearLayout) findViewById(R.id.llyt_buy_house_package2);
        packageTime3Tv = (TextView) findViewById(R.id.buy_house_package_time3);
        packageTitle3Tv = (TextView) findViewById(R.id.tv_package_title3);
        packageContent3Tv = (TextView) findViewById(R.id.tv_package_content3);
        // 红包活动内容
        activityTitleTv = (TextView) findViewById(R.id.tv_activity_title);
        activityHouseNameTv = (TextView) findViewById(R.id.tv_activity_house_name);
        activityHousePriceTv = (TextView) findViewById(R.id.tv_activity_house_price);
        llyt_buy_house_package3 = (LinearLayout) findViewById(R.id.llyt_buy_house_package3);
    }

    @Override
    protected void initData() {
        // The popup layout is inflated with no parent and handed to DialogHelper. Its buttons are
        // then found inside this inflated view, because the activity layout does not contain them.
        LinearLayout gary_lay = (LinearLayout) getLayoutInflater().inflate(
                R.layout.common_gary_lay, null);
        dialog = DialogHelper.getDialog(context, gary_lay);
        loadingDialog = DialogHelper.getLoadingDialog(context,toastStr);
        

        find_house_close = (TextView) gary_lay
                .findViewById(R.id.find_house_close);
        find_house_wt = (TextView) gary_lay.findViewById(R.id.find_house_wt);
        find_house_cart_add = (TextView) gary_lay
                .findViewById(R.id.find_house_cart_add);
        imageHelper = new ImageHelper(context);
        if (PublicHelper.isUserLogined()) {
            // Same file name that getHouseKeeper passes to JsonUtil.saveJson, so a previous reply
            // can be drawn at once, before the network answers.
            String jsonpathString = context.getCacheDir()
                    + Constants.APP_CACHE_PATH + "housermanaget.json";
            if (JsonUtil.getFile(jsonpathString)) {
                String dataString = JsonUtil.readJson(jsonpathString);
                Type houseDetailsType = new TypeToken<List<HouseKeeperST>>() {
                }.getType();

                // infoList is reassigned by the parse below, so this clear only empties the old
                // list object.
                if (infoList.size() > 0) {
                    infoList.clear();
                }
                try {
                    // A malformed or null parse result throws and is caught here. The screen then
                    // keeps its layout defaults until getHouseKeeper answers.
                    infoList = new Gson().fromJson(dataString, houseDetailsType);
                    if (infoList.size() > 0) {
                        showView(infoList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Always fetches, even when the cache was drawn; the fresh reply then overwrites both
            // the cache file and the cards.
            getHouseKeeper();
        } else {

            // Logged-out users get the anonymous fetch, which fills only the assistant and red
            // packet cards.
            getHttpData();
        }
        // Registered on every initData; onDestroy unregisters the same receiver.
        registerBoradcastReceiver();
    }

    /**
     * Listens only for the housemanagentmsg action; the kind of event travels in the housemanagent
     * string extra.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("housemanagentmsg");
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * 广播接收器，处理登录、退出登录和提交找房后的刷新
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Acts on the current login state, not on the message alone. Login and submitfind refetch
        // only while logged in, and loginout refetches only while logged out. The housemanagent
        // extra must be present, because equals is called on it directly.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String msg = intent.getStringExtra("housemanagent");
            if (action.equals("housemanagentmsg")) {
                System.out.println("登录成功了housemanagent收到");
                if (PublicHelper.isUserLogined()) {

                    // The three card backgrounds are hidden before the refetch so that showView
                    // makes visible again only those cards the new reply supports.
                    if (msg.equals("login")) {// 登录跳回来
                        house_managent_bg1.setVisibility(View.GONE);
                        house_managent_bg.setVisibility(View.GONE);
                        house_managent_package_bg.setVisibility(View.GONE);
                        getHouseKeeper();

                    }
                    // After a search is submitted, refetching brings the new consultant message
                    // into the first card.
                    if(msg.equals("submitfind")){
                        getHouseKeeper();
                    }
                } else {
                    // After logout the anonymous data is fetched again. show() applies the
                    // logged-out layout on the next resume.
                    if (msg.equals("loginout")) {
                        getHttpData();
                    }
                }
            }
        }
    };

    /**
     * Unregisters the receiver registered in initData before the platform tears the activity down,
     * so the activity is not held after it ends.
     */
    @Override
    protected void onDestroy() {
        // 注销广播
      unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * The views registered with this as listener number fifteen, and each has a matching case in
     * onClick(int). Three of them come from the popup, so initData must run first.
     */
    @SuppressLint({"ResourceAsColor", "InlinedApi"})
    @Override
    protected void setListener() {

        find_title.setOnClickListener(this);
        find_house_add.setOnClickListener(this);
        find_house_close.setOnClickListener(this);
        house_login.setOnClickListener(this);
        find_house_wt.setOnClickListener(this);
        find_house_sub.setOnClickListener(this);
        find_house_cart.setOnClickListener(this);
        find_house_cart_add.setOnClickListener(this);
        buy_house_zl.setOnClickListener(this);

        find_house_car_nologin.setOnClickListener(this);
        find_house_wt_nologin.setOnClickListener(this);
        find_house_zs_nologin.setOnClickListener(this);
        buy_house_zl_assistant2_sub.setOnClickListener(this);
        riv_header.setOnClickListener(this);
        myreapacket_title.setOnClickListener(this);
        /* 下拉刷新 数据 */
        mSwipeLayout.setOnRefreshListener(new OnRefreshListener() {
            // Refreshes only when logged in; a logged-out pull simply stops the spinner.
            @Override
            public void onRefresh() {
                if (PublicHelper.isUserLogined()) {
                    getHouseKeeper();
                } 
                // The spinner stops right away and does not wait for the request, so it never
                // reflects whether the fetch succeeded.
                mSwipeLayout.setRefreshing(false);
            }
        });
        // 设置下拉进度的背景颜色
        mSwipeLayout.setProgressBackgroundColor(R.color.progress);
        // 设置下拉进度的主题颜色
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    protected void processLogic() {
    }

    /**
     * Routes clicks by view id. Taps on the three section titles also reset that section's unread
     * counter, in memory and in the user_info preferences, before navigating.
     */
    @Override
    protected void onClick(int id) {
        switch (id) {
            case R.id.riv_header:
                // Logged-in advisers open the consultation screen and other users the buying
                // assistant. Logged-out users go to login with the housefxs code.
                if (PublicHelper.isUserLogined()) {
                    if (DordenorApplication.getInstance().getIsadviser()) {
                        startActivity(new Intent(context,
                                ConsultationActivuty.class));
                    } else {
                        startActivity(new Intent(
                                context,
                                BuyHouseAssistantAcitivity.class));
                    }
                } else {

                    startIntent(LoginActivity.class, "housefxs");
                }
                break;
            case R.id.house_login:
                startIntent(LoginActivity.class, "");
                break;
            // Both entrust buttons log the same analytics event and open the search submission
            // screen. Dismissing does nothing when the popup is not showing, which is the case for
            // the logged-out button.
            case R.id.find_house_wt_nologin:// 没登录委托
            case R.id.find_house_wt:
                MobclickAgent.onEvent(context, "housemanagent_add_weituo");
                startIntent(SubmitFindHouseActivity.class, "");
                dialog.dismiss();
                break;
            // For a logged-in user this button has no action.
            case R.id.find_house_zs_nologin:
                if (!PublicHelper.isUserLogined()) {
                    startIntent(LoginActivity.class, "");
                }

                break;
            // The logged-out button and the popup button both open the free viewing screen with an
            // empty code.
            case R.id.find_house_car_nologin:
            case R.id.find_house_cart_add:
                startIntent(FreeToSeeHouse.class, "");
                break;
            // Opens the building filter with htype 1 and ispoop 0, the same extras the assistant
            // list buttons built in showView and getHttpData use.
            case R.id.buy_house_zl_assistant2_sub:
                Intent intent = new Intent(context, FilterBuildingActivity.class);
                intent.putExtra("htype", 1);
                intent.putExtra("ispoop", 0);

                startActivity(intent);
                break;
            case R.id.find_house_close:
                dialog.dismiss();
                break;
            case R.id.find_house_cart:// 看房车
                startIntent(FreeToSeeHouse.class, "");
                break;
            case R.id.find_house_sub:

                MobclickAgent.onEvent(context, "findhouse_zhaofang");
                startIntent(SubmitFindHouseActivity.class, "");

                break;

            // Setting numberwt to "0" means the badge is hidden the next time show() runs, which
            // is on return to this screen.
            case R.id.find_title:// 找房首页

                MobclickAgent.onEvent(context, "housemanagent_findhouse");
                DordenorApplication.getInstance().setNumberwt("0");
                SpfHelper.setParam(context, "user_info", "numberwt", "0");
                startIntent(FindHouseActivity.class, "");

                break;
            // Clears the buying assistant counter the same way before opening the assistant home.
            case R.id.buy_house_zl:// 买房助理首页
                // 清除广播数字

                DordenorApplication.getInstance().setNumbermfzl("0");
                SpfHelper.setParam(context, "user_info", "numbermfzl", "0");
                startIntent(BuyHouseAssistantAcitivity.class, "");
                break;
            // Clears the red packet counter so its badge hides on return, then opens the packet
            // message list.
            case R.id.myreapacket_title:
                // 清除广播数字
                DordenorApplication.getInstance().setNumberhb("0");
                SpfHelper.setParam(context, "user_info", "numberhb", "0");
                startActivity(new Intent(context, PackageMessageActivity.class));
                break;
            // Only shows the popup; its buttons handle the rest.
            case R.id.find_house_add:

                MobclickAgent.onEvent(context, "housemanagent_add");
                dialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Sets a listener that opens the house-finding home, replacing any earlier listener on the
     * view. Consultant cards use it so that a tap anywhere on a card goes there.
     */
    private void clike(View view) {
        view.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                startActivity(new Intent(context, FindHouseActivity.class));
            }
        });
    }

    /**
     * Called from onResume on every return. Logged in, it opens the card containers and sets the
     * three badges' visibility from the application counters; the badge numbers themselves are
     * written by showView. Logged out, it collapses everything except the consultant prompt, the
     * viewing center and the login block.
     */
    public void show() {
        if (PublicHelper.isUserLogined()) {
            // 标题显示
            house_managent_zl_title.setVisibility(View.VISIBLE);
            house_managent_login_no.setVisibility(View.GONE);
            house_managent_bg.setVisibility(View.VISIBLE);
            house_managent_package_bg.setVisibility(View.VISIBLE);
            house_managent_zl.setVisibility(View.VISIBLE);
            house_managent_cp.setVisibility(View.VISIBLE);
            house_managent_cart.setVisibility(View.VISIBLE);
            buy_house_zl_assistant2_no.setVisibility(View.GONE);
            f_c_1.setVisibility(View.VISIBLE);// 看房中心
            String numberwtString = DordenorApplication.getInstance()
                    .getNumberwt();
            String numberzlString = DordenorApplication.getInstance()
                    .getNumbermfzl();
            String numbercpString = DordenorApplication.getInstance().getNumbercp();
            String numberztcString = DordenorApplication.getInstance().getNumberztc();
            String numberhbString = DordenorApplication.getInstance()
                    .getNumberhb();
            // 设置红包是否显示数字
            if (Integer.parseInt(numberhbString) == 0) {
                myreapacket_hb_number.setVisibility(View.GONE);
            } else {
                myreapacket_hb_number.setVisibility(View.VISIBLE);
            }

            // 设置委托是否显示数字
            if (Integer.parseInt(numberwtString) == 0) {
                hdbCount1.setVisibility(View.GONE);
            } else {
                hdbCount1.setVisibility(View.VISIBLE);
            }

            // 设置买房助理是否显示数字

            if (Integer.parseInt(numberzlString) == 0) {
                buy_house_zl_number.setVisibility(View.GONE);
            } else {
                buy_house_zl_number.setVisibility(View.VISIBLE);
            }

            int inforListSize = infoList.size();

        } else {
            // 没登录的显示
            house_managent_login_no.setVisibility(View.VISIBLE);
            house_managent_bg1.setVisibility(View.VISIBLE);
            // 时间隐藏掉
            timeTv1.setVisibility(View.GONE);
            timeTv2.setVisibility(View.GONE);
            timeTv3.setVisibility(View.GONE);
            timeTv4.setVisibility(View.GONE);

            // 没登录，隐藏直到收到广播
            house_managent_bg.setVisibility(View.GONE);
            house_managent_package_bg.setVisibility(View.GONE);
            // 找房顾问
            f_h_1.setVisibility(View.VISIBLE);
            llyt2.setVisibility(View.GONE);
            llyt3.setVisibility(View.GONE);
            llyt4.setVisibility(View.GONE);
            llyt_buy_house_package2.setVisibility(View.GONE);
            llyt_buy_house_package3.setVisibility(View.GONE);

            // 看房中心
            house_managent_cart.setVisibility(View.GONE);
            f_c_1.setVisibility(View.VISIBLE);

            // 买房助理
            house_managent_zl_title.setVisibility(View.GONE);
            buy_house_zl_assistant2.setVisibility(View.GONE);
            buy_house_zl_assistant3.setVisibility(View.GONE);
            buy_house_zl_assistant5.setVisibility(View.GONE);
            buy_house_zl_assistant6.setVisibility(View.GONE);
            buy_house_zl_assistant7.setVisibility(View.GONE);
            buy_house_zl_assistant8.setVisibility(View.GONE);
            buy_house_zl_assistant9.setVisibility(View.GONE);

            // 产品中心
            house_managent_cp.setVisibility(View.GONE);
        }

    }

    /**
     * Every screen opened this way receives a code extra. Only the avatar login path sends a
     * non-empty value, housefxs.
     */
    public void startIntent(Class clazz, String code) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("code", code);
        startActivity(intent);
    }

    /**
     * Posts the current user id. On success it saves the raw reply as the cache file, parses it
     * into infoList and renders it through showView.
     */
    public void getHouseKeeper() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        String userId = DordenorApplication.getInstance().getUserid();
        nameValuePairs.add(new BasicNameValuePair("userid", userId));

        HttpApi httpApi = new HttpApi(context, HttpMethod.POST);
        httpApi.sendHttpRequest("https://api.mobile.example/app/v1/housekeeper/index",
                nameValuePairs, new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            // The reply is saved before parsing, so the cache holds the last reply
                            // exactly as received. initData catches it if it later fails to parse.
                            JsonUtil.saveJson(t, "housermanaget.json", context);

                            Type houseDetailsType = new TypeToken<List<HouseKeeperST>>() {
                            }.getType();

                            if (infoList.size() > 0) {
                                infoList.clear();
                            }
                            // An empty reply list skips showView and leaves the cards as they
                            // were; a parse error jumps to the catch with the same result.
                            infoList = new Gson().fromJson(t, houseDetailsType);
                            if (infoList.size() > 0) {
                                showView(infoList);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after every reply, whether or not it parsed, and moves focus to the
                        // top container.
                        llyt_housetop.setFocusable(true);
                        llyt_housetop.setFocusableInTouchMode(true);
                        llyt_housetop.requestFocus();
                    }

                    // Failure and cancel defer to the HttpCallBack defaults, so the cached or
                    // previous cards stay on screen.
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

    /**
     * Anonymous fetch from the same endpoint with no parameters. It handles listtype 3,
     * recommended listings, and listtype 5, red packets. Every item of any other listtype hides
     * the packet list and shows the packet placeholder, so the packet card's final state depends
     * on the order of the items.
     */
    public void getHttpData() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        HttpApi httpApi = new HttpApi(context, HttpMethod.POST);
        httpApi.sendHttpRequest("https://api.mobile.example/app/v1/housekeeper/index",
                nameValuePairs, new HttpCallBack() {

                    @Override
                    public void onSuccess(String t) {
                        try {

                            Type houseDetailsType = new TypeToken<List<HouseKeeperST>>() {
                            }.getType();

                            infoList = new Gson().fromJson(t,
                                    houseDetailsType);
                            // Any exception, such as an empty collection making get(0) fail, ends
                            // the loop at that item. Items after it are not processed.
                            for (int j = 0; j < infoList.size(); j++) {
                                if (infoList.get(j).getListtype() == 3) {
                                    // 买房助理
                                    if (houselistSTs.size() > 0) {
                                        houselistSTs.clear();
                                    }
                                    // Only the first collection entry of the item is used, and its
                                    // house list fills the logged-out recommendation list.
                                    FindHouseMaseegeST houseST = infoList
                                            .get(j).getHousekeepercollection()
                                            .get(0);
                                    houselistSTs.addAll(houseST.getHouselist());
                                    if (houselistSTs.size() != 0) {
                                        house_managent_zl_content_df
                                                .setVisibility(View.GONE);
                                        buy_house_zl_assistant2_no
                                                .setVisibility(View.VISIBLE);
                                        // A non-empty list swaps the default assistant text for
                                        // the list panel; an empty one brings the default text
                                        // back.
                                        inListAdapter = new FindHouseInListAdapter(
                                                context, houselistSTs,
                                                imageHelper);
                                        houseListView_no.setAdapter(inListAdapter);

                                        TextView houseList = (TextView) findViewById(R.id.buy_house_zl_assistant2_sub_no);
                                        houseList
                                                .setOnClickListener(new OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(context, FilterBuildingActivity.class);
                                                        intent.putExtra("htype", 1);
                                                        intent.putExtra("ispoop", 0);
                                                        context.startActivity(intent);
                                                    }
                                                });

                                        // The ListView sits inside a scrolling layout, so it is
                                        // given a fixed height equal to the sum of its rows. Each
                                        // row is built and measured unconstrained with measure(0,
                                        // 0).
                                        int totalHeight = 0;
                                        for (int i = 0; i < inListAdapter
                                                .getCount(); i++) {
                                            View listItem = inListAdapter
                                                    .getView(i, null,
                                                            houseListView_no);
                                            listItem.measure(0, 0);
                                            totalHeight += listItem
                                                    .getMeasuredHeight();
                                        }

                                        ViewGroup.LayoutParams params = houseListView_no
                                                .getLayoutParams();
                                        // The height adds one divider between each pair of rows.
                                        // For example, 3 rows of 120px with a 2px divider give 2 *
                                        // (3 - 1) + 360 = 364px.
                                        params.height = houseListView_no
                                                .getDividerHeight()
                                                * (inListAdapter.getCount() - 1)
                                                + totalHeight;
                                        houseListView_no
                                                .setLayoutParams(params);
                                    } else {
                                        house_managent_zl_content_df
                                                .setVisibility(View.VISIBLE);
                                    }
                                } else if (infoList.get(j).getListtype() == 5) {
                                    // 红包模块
                                    FindHouseMaseegeST houseST = infoList
                                            .get(j).getHousekeepercollection()
                                            .get(0);
                                    // A new list and adapter are created for each render; the
                                    // adapter also carries the entry's attentionid.
                                    packageList = new ArrayList<BuyHousePackageST.redPackage>();
                                    padapater = new PackageInListAdapater(
                                            context, packageList,
                                            houseST.getAttentionid());
                                    // When the packet list is empty, nothing in this branch
                                    // changes, so the packet card keeps whatever earlier code set.
                                    if (houseST.getRedpacketslist().size() > 0) {
                                        house_managent_hb.setVisibility(View.GONE);
                                        llyt_buy_house_package1
                                                .setVisibility(View.VISIBLE);
                                        // 清空集合
                                        if (packageList.size() > 0) {
                                            packageList.clear();
                                        }
                                        packageList.addAll(houseST
                                                .getRedpacketslist());
                                        packageTime1Tv.setText(StringUtil
                                                .messaegeTime(houseST
                                                        .getDatetime()));
                                        padapater.updateData(packageList);
                                        if (packageList.size() > 0) {
                                            // At most three packets are shown at first. With 5
                                            // packets, items 0 to 2 go to the adapter and the more
                                            // button appears; with 3 or fewer, all go in and the
                                            // button is hidden.
                                            if (packageList.size() > 3) {
                                                List<redPackage> packageList_new = new ArrayList<BuyHousePackageST.redPackage>();
                                                for (int r = 0; r < 3; r++) {
                                                    packageList_new
                                                            .add(packageList
                                                                    .get(r));
                                                }
                                                padapater
                                                        .updateData(packageList_new);
                                                moreTv
                                                        .setVisibility(View.VISIBLE);
                                                inPackageLv
                                                        .setAdapter(padapater);
                                            } else {
                                                moreTv
                                                        .setVisibility(View.GONE);
                                                padapater
                                                        .updateData(packageList);
                                                inPackageLv
                                                        .setAdapter(padapater);
                                            }
                                        } else {
                                            llyt_buy_house_package1
                                                    .setVisibility(View.GONE);
                                        }
                                        moreTv
                                                .setOnClickListener(new OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        // Shows every packet of this entry, taken from its
                                                        // own list rather than from packageList, and then
                                                        // resizes the list for all rows through
                                                        // height(false, ...), which also hides the button.
                                                        if (packageList != null) {
                                                            packageList.clear();
                                                        }
                                                        padapater.updateData(houseST
                                                                .getRedpacketslist());
                                                        height(false,
                                                                inPackageLv,
                                                                padapater,
                                                                padapater
                                                                        .getCount(),
                                                                moreTv);
                                                    }
                                                });
                                    }
                                } else {
                                    // Runs for every item whose listtype is neither 3 nor 5.
                                    llyt_buy_house_package1
                                            .setVisibility(View.GONE);
                                    house_managent_hb
                                            .setVisibility(View.VISIBLE);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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

    // 登录状态
    public void showView(List<HouseKeeperST> list) {
        // Walks the reply and fills the card picked by each item's listtype, using the first entry
        // of the item's collection. Unread counts come from the application counters, not from the
        // reply. The listtype checks are separate ifs, so each item can only match the one card
        // its value names.
        for (int i = 0; i < list.size(); i++) {

            // 找房顾问数量
            int count = Integer.parseInt(DordenorApplication.getInstance()
                    .getNumberwt());
            int contzl = Integer.parseInt(DordenorApplication.getInstance()
                    .getNumbermfzl());
            // 根据不同消息展开
            if (list.get(i).getListtype() == 1) {

                // 找房顾问-----------------
                if (list.get(i).getHousekeepercollection().size() != 0) {// 有源数据
                    FindHouseMaseegeST houseST = list
                            .get(i).getHousekeepercollection().get(0);
                    String timeString = houseST.getDatetime();
                    f_h_1.setVisibility(View.GONE);
                    llyt2.setVisibility(View.GONE);
                    llyt3.setVisibility(View.GONE);
                    llyt4.setVisibility(View.GONE);
                    int type = houseST.getType();

                    switch (type) {
                        case 1:// 购房搜索标签
                            llyt2.setVisibility(View.VISIBLE);

                            // A null or empty time hides the time view, so a stale time from an
                            // earlier render is not left showing.
                            if (timeString != null && !timeString.equals("")) {
                                timeTv2.setVisibility(View.VISIBLE);
                                timeTv2.setText(StringUtil
                                        .messaegeTime(timeString));
                            } else {
                                timeTv2.setVisibility(View.GONE);
                            }
                            if (count != 0) {
                                hdbCount1.setVisibility(View.VISIBLE);
                                hdbCount1.setText(count + "");
                            } else {
                                hdbCount1.setVisibility(View.GONE);
                            }

                            // Tags are split on commas. For example, "metro,school,park" gives
                            // three chips. A null tags value throws, which the caller's catch
                            // absorbs.
                            String tag = houseST.getTags();
                            String array[] = tag.split(",");
                            List<String> lists2 = Arrays.asList(array);
                            if(!StringUtil.isEmptyList(lists2)){
                                adaper = new FindHousdeGridAdaper(context,
                                        lists2);
                                gv_biaoqian2.setAdapter(adaper);
                            }


                            // 禁用GridView条目的点击事件
                            gv_biaoqian2
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        public void onItemClick(
                                                AdapterView<?> arg0,
                                                View arg1, int arg2,
                                                long arg3) {
                                        }

                                    });

                            // 禁用GridView条目的长点击事件
                            gv_biaoqian2
                                    .setOnItemLongClickListener(new OnItemLongClickListener() {
                                        public boolean onItemLongClick(
                                                AdapterView<?> arg0,
                                                View arg1, int arg2,
                                                long arg3) {
                                            return false;
                                        }
                                    });

                            String status2 = houseST.getOtherneeds();
                            if (!TextUtils.isEmpty(status2)) {
                                tv_2_show.setVisibility(View.VISIBLE);
                                tv_2_show.setText(status2);

                            } else {
                                tv_2_show.setVisibility(View.GONE);
                            }

                            // Tapping the tag card opens the house-finding home.
                            clike(llyt2);

                            break;
                        case 2:// 找房顾问介绍
                            llyt3.setVisibility(View.VISIBLE);
                            if (timeString != null && !timeString.equals("")) {
                                timeTv3.setVisibility(View.VISIBLE);
                                timeTv3.setText(StringUtil
                                        .messaegeTime(timeString));
                            } else {
                                timeTv3.setVisibility(View.GONE);
                            }
                            if (count != 0) {
                                hdbCount1.setVisibility(View.VISIBLE);
                                hdbCount1.setText(count + "");
                            } else {
                                hdbCount1.setVisibility(View.GONE);
                            }
                            // Kept final because the introduction text below and the avatar
                            // listener both use it.
                            final String name = houseST.getName();
                            guwenNameTv3.setText(name + "");

                            // 加载图片
                            imageHelper.loadImg(headIv3, houseST.getAvatar(),
                                    context.getResources().getDrawable(
                                            R.drawable.default_header));
                            // The consultant avatar opens the consultant page with value 1; the
                            // analyst card does the same.
                            headIv3.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(context,
                                            MyFindHouseConsultantActivity.class);

                                    intent.putExtra("value", 1);
                                    context.startActivity(intent);
                                }
                            });

                            String tags = houseST.getTags();
                            String array3[] = tags.split(",");
                            List<String> list3 = Arrays.asList(array3);
                            if(!StringUtil.isEmptyList(list3)){
                            adaper = new FindHousdeGridAdaper(context, list3);
                            gv_biaoqian3.setAdapter(adaper);
                            }

                            // 禁用GridView条目的点击事件
                            gv_biaoqian3
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        public void onItemClick(
                                                AdapterView<?> arg0,
                                                View arg1, int arg2,
                                                long arg3) {
                                        }

                                    });

                            // 禁用GridView条目的长点击事件
                            gv_biaoqian3
                                    .setOnItemLongClickListener(new OnItemLongClickListener() {
                                        public boolean onItemLongClick(
                                                AdapterView<?> arg0,
                                                View arg1, int arg2,
                                                long arg3) {
                                            return false;
                                        }
                                    });

                            String explain = houseST.getExplain();
                            explain3.setText("嗨，我是您的找房顾问" + name
                                    + ",您的找房建议报告将由我为您定制完成，有任何问题可以随时跟我沟通。");

                            String status3 = houseST.getOtherneeds();
                            if (!TextUtils.isEmpty(status3)) {
                                tv_3_show.setVisibility(View.VISIBLE);
                                tv_3_show.setText(status3);

                            } else {
                                tv_3_show.setVisibility(View.GONE);
                            }

                            clike(llyt3);
                            break;
                        // Both message regions of the report card open the house-finding home.
                        // Only llyt_wap4 opens the report itself, passing the report id and its
                        // picture.
                        case 3:// 楼盘分析师的找房建议报告
                            llyt4.setVisibility(View.VISIBLE);
                            clike(llyt_messaege4);
                            clike(rll_messaege4);
                            llyt_wap4.setOnClickListener(new OnClickListener() {
                                public void onClick(View v) {
                                    String reportId = houseST.getReportid();
                                    String imgid = houseST.getPic(); // 报告图片
                                    Intent intent = new Intent(context,
                                            FindHouseDetailedActivity.class);
                                    intent.putExtra("reportid", reportId);
                                    intent.putExtra("img", imgid);
                                    startActivity(intent);
                                }
                            });
                            if (timeString != null && !timeString.equals("")) {
                                timeTv4.setVisibility(View.VISIBLE);
                                timeTv4.setText(StringUtil
                                        .messaegeTime(timeString));
                            } else {
                                timeTv4.setVisibility(View.GONE);
                            }
                            if (count != 0) {
                                hdbCount1.setVisibility(View.VISIBLE);
                                hdbCount1.setText(count + "");
                            } else {
                                hdbCount1.setVisibility(View.GONE);
                            }
                            String name1 = houseST.getName();
                            guwenNameTv4.setText(name1 + "");

                            // 加载图片
                            imageHelper.loadImg(headIv4, houseST.getAvatar(),
                                    context.getResources().getDrawable(
                                            R.drawable.default_header));
                            headIv4.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(context,
                                            MyFindHouseConsultantActivity.class);

                                    intent.putExtra("value", 1);
                                    context.startActivity(intent);
                                }
                            });

                            explain4.setText("嗨，我是您的楼盘分析师" + name1
                                    + "，您的找房建议报告已完成");

                            // Each listing receives the entry's attentionid before the adapter is
                            // built, so the rows carry the id of the report they came from.
                            List<HouseListST> listSTs = houseST
                                    .getFindhousecollection();
                            for (HouseListST HouseList : listSTs) {
                                HouseList.setAttentionid(houseST
                                        .getAttentionid());
                            }

                            // Uses the same fixed-height sizing as the other nested lists: the row
                            // heights plus one divider per gap.
                            if (!StringUtil.isEmptyList(listSTs)) {

                                inListAdapter = new FindHouseInListAdapter(
                                        context, listSTs, imageHelper);
                                findhouseList4.setAdapter(inListAdapter);

                                int totalHeight = 0;
                                for (int j = 0; j < inListAdapter.getCount(); j++) {
                                    View listItem = inListAdapter.getView(
                                            j, null, findhouseList4);
                                    listItem.measure(0, 0);
                                    totalHeight += listItem.getMeasuredHeight();
                                }

                                ViewGroup.LayoutParams params = findhouseList4
                                        .getLayoutParams();
                                params.height = findhouseList4
                                        .getDividerHeight()
                                        * (inListAdapter.getCount() - 1)
                                        + totalHeight;
                                findhouseList4.setLayoutParams(params);
                            }

                            break;
                        // The entrust prompt is the only variant that also shows both consultant
                        // backgrounds, matching the empty-collection case below.
                        case 4:// 委托
                            clike(llyt_messaege1);
                            f_h_1.setVisibility(View.VISIBLE);
                            house_managent_bg.setVisibility(View.VISIBLE);
                            house_managent_bg1.setVisibility(View.VISIBLE);

                            if (timeString != null && !timeString.equals("")) {
                                timeTv1.setVisibility(View.VISIBLE);
                                timeTv1.setText(StringUtil
                                        .messaegeTime(timeString));
                            } else {
                                timeTv1.setVisibility(View.GONE);
                            }
                            if (count != 0) {
                                hdbCount1.setVisibility(View.VISIBLE);
                                hdbCount1.setText(count + "");
                            } else {
                                hdbCount1.setVisibility(View.GONE);
                            }

                            break;
                    }

                } else {// 没有源数据
                    // With no message yet, the user is shown the entrust prompt, and tapping it
                    // opens the house-finding home.
                    f_h_1.setVisibility(View.VISIBLE);
                    house_managent_bg1.setVisibility(View.VISIBLE);
                    house_managent_bg.setVisibility(View.VISIBLE);
                    clike(llyt_messaege1);
                }

            }

            // Both callers pass infoList itself, so infoList.get(i) and list.get(i) name the same
            // item.
            if (infoList.get(i).getListtype() == 2) {// 看房车

                f_c_1.setVisibility(View.VISIBLE);
                house_managent_cart.setVisibility(View.VISIBLE);
            }

            // Assistant card: the entry type picks one panel. 1 shows recommended listings, 2, 3,
            // 5 and 10 share the building panel with different message lines, 6 shows consultation
            // threads, 7 an image reply, and 8 and 9 a text message. Each case hides the other
            // four panels.
            if (infoList.get(i).getListtype() == 3) {
                // 买房助理
                house_managent_zl.setVisibility(View.VISIBLE);
                if (list.get(i).getHousekeepercollection().size() != 0) {
                    house_managent_zl_content_df.setVisibility(View.GONE);
                    FindHouseMaseegeST houseST = list
                            .get(i).getHousekeepercollection().get(0);
                    String timeString = houseST.getDatetime();
                    int type = houseST.getType();
                    switch (type) {
                        case 1:// 房源推荐列表

                            if (contzl != 0) {
                                buy_house_zl_number.setVisibility(View.VISIBLE);
                                buy_house_zl_number.setText(contzl + "");
                            } else {

                                buy_house_zl_number.setVisibility(View.GONE);
                            }
                            // When the house list is empty, the panel is still shown, but its
                            // list, time and button are left as they were.
                            final List<HouseListST> listiHouseListSTs = houseST
                                    .getHouselist();
                            buy_house_zl_assistant2.setVisibility(View.VISIBLE);

                            buy_house_zl_assistant3.setVisibility(View.GONE);
                            buy_house_zl_assistant5.setVisibility(View.GONE);
                            buy_house_zl_assistant8.setVisibility(View.GONE);
                            buy_house_zl_assistant9.setVisibility(View.GONE);

                            // The time view is looked up here but written only when there are
                            // listings.
                            datime = (TextView) findViewById(R.id.buy_house_zl_assistant2_time);
                            if (listiHouseListSTs.size() > 0) {
                                inListAdapter = new FindHouseInListAdapter(
                                        context, listiHouseListSTs, imageHelper);
                                houseListView.setAdapter(inListAdapter);

                                int totalHeight = 0;
                                for (int j = 0; j < inListAdapter.getCount(); j++) {
                                    View listItem = inListAdapter.getView(j,
                                            null, houseListView);
                                    listItem.measure(0, 0);
                                    totalHeight += listItem.getMeasuredHeight();
                                }

                                ViewGroup.LayoutParams params = houseListView
                                        .getLayoutParams();
                                params.height = houseListView
                                        .getDividerHeight()
                                        * (inListAdapter.getCount() - 1)
                                        + totalHeight;
                                houseListView.setLayoutParams(params);

                                TextView houseList = (TextView) findViewById(R.id.buy_house_zl_assistant2_sub);
                                datime.setText(StringUtil
                                        .messaegeTime(timeString));
                                houseList
                                        .setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(
                                                        context,
                                                        FilterBuildingActivity.class);
                                                intent.putExtra("htype", 1);
                                                intent.putExtra("ispoop", 0);
                                                context.startActivity(intent);
                                            }
                                        });

                            }

                            break;
                        case 2:// 楼盘价格动态
                            // Price dynamics: the message line is prefixed with the price-dynamics
                            // label, and the building area opens the building details.
                            buy_house_zl_assistant3
                                    .setVisibility(View.VISIBLE);

                            buy_house_zl_assistant2.setVisibility(View.GONE);
                            buy_house_zl_assistant5.setVisibility(View.GONE);
                            buy_house_zl_assistant8.setVisibility(View.GONE);
                            buy_house_zl_assistant9.setVisibility(View.GONE);

                            /*------------------赋值---------------------*/
                            datime = (TextView) findViewById(R.id.buy_house_zl_assistant3_time);
                            headimage = (ImageView) findViewById(R.id.buy_house_zl_assistant3_head);
                            username = (TextView) findViewById(R.id.buy_house_zl_assistant3_name);
                            message = (TextView) findViewById(R.id.buy_house_zl_assistant3_bd);
                            houseimage = (ImageView) findViewById(R.id.iv_building_pic);
                            housetitle = (TextView) findViewById(R.id.tv_building_name);
                            area = (TextView) findViewById(R.id.tv_area);
                            // 均价
                            price = (TextView) findViewById(R.id.tv_money);
                            // 查看详情跳转
                            dj = (LinearLayout) findViewById(R.id.state_dj);

                            /*------------------赋值---------------------*/
                            // 时间
                            datime.setText(StringUtil.messaegeTime(timeString));
                            // 头像
                            imageHelper.loadImg(
                                    headimage,
                                    houseST.getAvatar(),
                                    context.getResources().getDrawable(
                                            R.drawable.default_header));
                            username.setText(houseST.getName());
                            // 楼盘动态
                            message.setText("价格动态：" +houseST.getDynamic());
                            // 图片
                            imageHelper.loadImg(houseimage, houseST.getPic());
                            // 楼盘
                            housetitle.setText(houseST.getHousename());
                            // 地址
                            area.setText(houseST.getArea());
                            // 均价
                            price.setText(houseST.getPrice().split("元/平")[0]
                                    + "元/平");

                            if (contzl != 0) {
                                buy_house_zl_number.setVisibility(View.VISIBLE);
                                buy_house_zl_number.setText(contzl + "");
                            } else {

                                buy_house_zl_number.setVisibility(View.GONE);
                            }
                            /*------------------跳转---------------------*/
                            viewOnClick(headimage, houseST.getName());
                            // Besides setting the click, this call records the building in the
                            // local history while the card is drawn, before any tap.
                            viewOnClick(dj, houseST.getHouseid(),
                                    houseST.getHtype(), houseST.getPrice(),
                                    houseST.getHousename(), houseST.getPic(),
                                    houseST.getFeatures(), houseST.getArea());
                            break;
                        // Discount message: same building panel and links as the price-dynamics
                        // case, with the discount text as the message line.
                        case 3:// 楼盘优惠信息
                            buy_house_zl_assistant3
                                    .setVisibility(View.VISIBLE);

                            buy_house_zl_assistant2.setVisibility(View.GONE);
                            buy_house_zl_assistant5.setVisibility(View.GONE);
                            buy_house_zl_assistant8.setVisibility(View.GONE);
                            buy_house_zl_assistant9.setVisibility(View.GONE);

                            /*------------------赋值---------------------*/
                            datime = (TextView) findViewById(R.id.buy_house_zl_assistant3_time);
                            headimage = (ImageView) findViewById(R.id.buy_house_zl_assistant3_head);
                            username = (TextView) findViewById(R.id.buy_house_zl_assistant3_name);
                            message = (TextView) findViewById(R.id.buy_house_zl_assistant3_bd);
                            houseimage = (ImageView) findViewById(R.id.iv_building_pic);
                            housetitle = (TextView) findViewById(R.id.tv_building_name);
                            area = (TextView) findViewById(R.id.tv_area);
                            // 均价
                            price = (TextView) findViewById(R.id.tv_money);
                            // 查看详情跳转
                            dj = (LinearLayout) findViewById(R.id.state_dj);

                            /*------------------赋值---------------------*/
                            // 时间
                            datime.setText(StringUtil.messaegeTime(timeString));
                            // 头像
                            imageHelper.loadImg(
                                    headimage,
                                    houseST.getAvatar(),
                                    context.getResources().getDrawable(
                                            R.drawable.default_header));
                            username.setText(houseST.getName());
                            // 优惠信息
                            message.setText("优惠信息："+houseST.getFavourable());
                            // 图片
                            imageHelper.loadImg(houseimage, houseST.getPic());
                            // 楼盘
                            housetitle.setText(houseST.getHousename());
                            // 地址
                            area.setText(houseST.getArea());
                            // 均价
                            price.setText(houseST.getPrice().split("元/平")[0]
                                    + "元/平");

                            if (contzl != 0) {
                                buy_house_zl_number.setVisibility(View.VISIBLE);
                                buy_house_zl_number.setText(contzl + "");
                            } else {

                                buy_house_zl_number.setVisibility(View.GONE);
                            }

                            /*------------------跳转---------------------*/
                            viewOnClick(headimage, houseST.getName());
                            viewOnClick(dj, houseST.getHouseid(),
                                    houseST.getHtype(), houseST.getPrice(),
                                    houseST.getHousename(), houseST.getPic(),
                                    houseST.getFeatures(), houseST.getArea());
                            break;
                        // Opening reminder: same building panel, with the latest opening text as
                        // the message line.
                        case 5:// 开盘提醒
                            buy_house_zl_assistant3
                                    .setVisibility(View.VISIBLE);

                            buy_house_zl_assistant2.setVisibility(View.GONE);
                            buy_house_zl_assistant5.setVisibility(View.GONE);
                            buy_house_zl_assistant8.setVisibility(View.GONE);
                            buy_house_zl_assistant9.setVisibility(View.GONE);

                            /*------------------赋值---------------------*/
                            datime = (TextView) findViewById(R.id.buy_house_zl_assistant3_time);
                            headimage = (ImageView) findViewById(R.id.buy_house_zl_assistant3_head);
                            username = (TextView) findViewById(R.id.buy_house_zl_assistant3_name);
                            message = (TextView) findViewById(R.id.buy_house_zl_assistant3_bd);
                            houseimage = (ImageView) findViewById(R.id.iv_building_pic);
                            housetitle = (TextView) findViewById(R.id.tv_building_name);
                            area = (TextView) findViewById(R.id.tv_area);
                            // 均价
                            price = (TextView) findViewById(R.id.tv_money);
                            // 查看详情跳转
                            dj = (LinearLayout) findViewById(R.id.state_dj);

                            /*------------------赋值---------------------*/
                            // 时间
                            datime.setText(StringUtil.messaegeTime(timeString));
                            // 头像
                            imageHelper.loadImg(
                                    headimage,
                                    houseST.getAvatar(),
                                    context.getResources().getDrawable(
                                            R.drawable.default_header));
                            username.setText(houseST.getName());
                            // 最新开盘
                            message.setText("最新开盘：" +houseST.getLastopening());
                            // 图片
                            imageHelper.loadImg(houseimage, houseST.getPic());
                            // 楼盘
                            housetitle.setText(houseST.getHousename());
                            // 地址
                            area.setText(houseST.getArea());
                            // 均价
                            price.setText(houseST.getPrice().split("元/平")[0]
                                    + "元/平");

                            if (contzl != 0) {
                                buy_house_zl_number.setVisibility(View.VISIBLE);
                                buy_house_zl_number.setText(contzl + "");
                            } else {

                                buy_house_zl_number.setVisibility(View.GONE);
                            }

                            /*------------------跳转---------------------*/
                            viewOnClick(dj, houseST.getHouseid(),
                                    houseST.getHtype(), houseST.getPrice(),
                                    houseST.getHousename(), houseST.getPic(),
                                    houseST.getFeatures(), houseST.getArea());
                            viewOnClick(headimage, houseST.getName());
                            break;
                        // Consultation panel: the leave-a-message title, then the message thread
                        // sized to show all its rows.
                        case 6:// 咨询留言及消息列表
                            buy_house_zl_assistant5.setVisibility(View.VISIBLE);

                            buy_house_zl_assistant3.setVisibility(View.GONE);
                            buy_house_zl_assistant2.setVisibility(View.GONE);
                            buy_house_zl_assistant8.setVisibility(View.GONE);
                            buy_house_zl_assistant9.setVisibility(View.GONE);

                            tsTime = (TextView) findViewById(R.id.buy_house_zl_assistant5_time);
                            headImg = (ImageView) findViewById(R.id.buy_house_zl_assistant5_head);
                            name = (TextView) findViewById(R.id.buy_house_zl_assistant5_name);
                            content = (TextView) findViewById(R.id.buy_house_zl_assistant5_content);
                            ListView listi = (ListView) findViewById(R.id.lv_consultation);

                            tsTime.setText(StringUtil.messaegeTime(timeString));
                            imageHelper.loadImg(
                                    headImg,
                                    houseST.getAvatar(),
                                    context.getResources().getDrawable(
                                            R.drawable.default_header));
                            name.setText(houseST.getName());
                            content.setText(houseST.getLeaveamessagetitle());

                            // The thread adapter gets its data both in the constructor and through
                            // updataView, and the list is resized only when the thread is
                            // non-empty.
                            if (houseST.getChainmessagelist().size() > 0) {
                                ConsultationInListAdapter inListAdapter = new ConsultationInListAdapter(
                                        context, imageHelper, houseST.getChainmessagelist());
                                inListAdapter.updataView(houseST.getChainmessagelist());

                                if (!StringUtil.isEmptyList(houseST.getChainmessagelist())) {
                                    listi.setAdapter(inListAdapter);
                                    int totalHeight = 0;
                                    for (int j = 0; j < inListAdapter.getCount(); j++) {
                                        View listItem = inListAdapter.getView(j,
                                                null, listi);
                                        listItem.measure(0, 0);
                                        totalHeight += listItem.getMeasuredHeight();
                                    }

                                    ViewGroup.LayoutParams params1 = listi
                                            .getLayoutParams();
                                    params1.height = listi.getDividerHeight()
                                            * (inListAdapter.getCount() - 1)
                                            + totalHeight;
                                    listi.setLayoutParams(params1);
                                }

                            }
                            if (contzl != 0) {
                                buy_house_zl_number.setVisibility(View.VISIBLE);
                                buy_house_zl_number.setText(contzl + "");
                            } else {

                                buy_house_zl_number.setVisibility(View.GONE);
                            }
                            // 跳转
                            viewOnClick(headImg, houseST.getName());
                            break;
                        // Image reply: the picture and title come from the first thread message,
                        // so the thread must hold at least one entry, or the caller's catch ends
                        // the render.
                        case 7:// 带图片的回复消息
                            buy_house_zl_assistant8
                                    .setVisibility(View.VISIBLE);

                            buy_house_zl_assistant3.setVisibility(View.GONE);
                            buy_house_zl_assistant5.setVisibility(View.GONE);
                            buy_house_zl_assistant2.setVisibility(View.GONE);
                            buy_house_zl_assistant9.setVisibility(View.GONE);

                            /*------------------赋值---------------------*/
                            // 时间
                            d_tsTime = (TextView) findViewById(R.id.buy_house_zl_assistant8_time);
                            // 头像
                            headImg = (ImageView) findViewById(R.id.buy_house_zl_assistant8_head);
                            name1 = (TextView) findViewById(R.id.buy_house_zl_assistant8_name);
                            content1 = (TextView) findViewById(R.id.buy_house_zl_assistant8_content);
                            ts_Img = (ImageView) findViewById(R.id.buy_house_zl_assistant8_img);

                            TextView title = (TextView) findViewById(R.id.buy_house_zl_assistant8_title);

                            // 时间
                            d_tsTime.setText(StringUtil.messaegeTime(timeString));
                            // 头像
                            imageHelper.loadImg(
                                    headImg,
                                    houseST.getAvatar(),
                                    context.getResources().getDrawable(
                                            R.drawable.default_header));
                            name1.setText(houseST.getName());

                            content1.setText(houseST.getLeaveamessagetitle());

                            // The picture shows the first thread message's image, and tapping it
                            // opens that message's dynamic detail.
                            imageHelper.loadImg(ts_Img, houseST
                                    .getChainmessagelist().get(0).getPic());
                            title.setText(houseST.getChainmessagelist().get(0)
                                    .getTitle());

                            if (contzl != 0) {
                                buy_house_zl_number.setVisibility(View.VISIBLE);
                                buy_house_zl_number.setText(contzl + "");
                            } else {
                                buy_house_zl_number.setVisibility(View.GONE);
                            }
                            /*------------------跳转---------------------*/
                            ts_Img.setOnClickListener(new OnClickListener() {
                                public void onClick(View v) {
                                    int ntype = houseST.getChainmessagelist()
                                            .get(0).getNtype();
                                    Intent intent = new Intent(context,
                                            DynamicDetailsActivity.class);

                                    // ntype 1 opens the detail by id and 2 by url, both with code
                                    // 3, and the url form also adds codeUrl 9. Any other ntype
                                    // opens the detail with no extras.
                                    switch (ntype) {
                                        case 1:// 1 按 id 打开，2 按 url 打开

                                            intent.putExtra("id", houseST
                                                    .getChainmessagelist()
                                                    .get(0).getNid());
                                            intent.putExtra("code", 3);
                                            break;
                                        case 2:

                                            intent.putExtra("url", houseST
                                                    .getChainmessagelist()
                                                    .get(0).getUrl());
                                            intent.putExtra("code", 3);
                                            intent.putExtra("codeUrl", 9);
                                            break;

                                    }
                                    context.startActivity(intent);
                                }
                            });

                            viewOnClick(headImg, houseST.getName());
                            break;
                        // Text message without avatar navigation: unlike type 9, no click is
                        // attached to the avatar.
                        case 8:// 文本消息
                            buy_house_zl_assistant9
                                    .setVisibility(View.VISIBLE);

                            buy_house_zl_assistant3.setVisibility(View.GONE);
                            buy_house_zl_assistant5.setVisibility(View.GONE);
                            buy_house_zl_assistant8.setVisibility(View.GONE);
                            buy_house_zl_assistant2.setVisibility(View.GONE);

                            msgView = (TextView) findViewById(R.id.buy_house_zl_assistant9_content);
                            msgTime = (TextView) findViewById(R.id.buy_house_zl_assistant9_time);
                            imgviewMsg = (ImageView) findViewById(R.id.buy_house_zl_assistant9_head);
                            name1 = (TextView) findViewById(R.id.buy_house_zl_assistant9_name);
                            name1.setText(houseST.getName());
                            msgView.setText(houseST.getMessage());
                            msgTime.setText(StringUtil.messaegeTime(timeString));
                            imageHelper.loadImg(
                                    imgviewMsg,
                                    houseST.getAvatar(),
                                    context.getResources().getDrawable(
                                            R.drawable.default_header));

                            if (contzl != 0) {
                                buy_house_zl_number.setVisibility(View.VISIBLE);
                                buy_house_zl_number.setText(contzl + "");
                            } else {
                                buy_house_zl_number.setVisibility(View.GONE);
                            }

                            break;
                        // Same text panel as type 8, but the avatar opens the consultant page
                        // unless the sender has the fixed name viewOnClick skips.
                        case 9:// 文本消息，头像可点击
                            buy_house_zl_assistant9
                                    .setVisibility(View.VISIBLE);

                            buy_house_zl_assistant3.setVisibility(View.GONE);
                            buy_house_zl_assistant5.setVisibility(View.GONE);
                            buy_house_zl_assistant8.setVisibility(View.GONE);
                            buy_house_zl_assistant2.setVisibility(View.GONE);

                            msgView = (TextView) findViewById(R.id.buy_house_zl_assistant9_content);
                            msgTime = (TextView) findViewById(R.id.buy_house_zl_assistant9_time);
                            imgviewMsg = (ImageView) findViewById(R.id.buy_house_zl_assistant9_head);
                            name1 = (TextView) findViewById(R.id.buy_house_zl_assistant9_name);
                            name1.setText(houseST.getName());
                            msgView.setText(houseST.getMessage());
                            msgTime.setText(StringUtil.messaegeTime(houseST.getDatetime()));
                            imageHelper.loadImg(
                                    imgviewMsg,
                                    houseST.getAvatar(),
                                    context.getResources().getDrawable(
                                            R.drawable.default_header));
                            if (contzl != 0) {
                                buy_house_zl_number.setVisibility(View.VISIBLE);
                                buy_house_zl_number.setText(contzl + "");
                            } else {
                                buy_house_zl_number.setVisibility(View.GONE);
                            }
                            // 跳转
                            viewOnClick(imgviewMsg, houseST.getName());
                            break;
                        // Building news: the message line shows the news title, and tapping it
                        // opens the news through the TextView overload with code 2. The unread
                        // badge is not touched in this case.
                        case 10:
                            buy_house_zl_assistant3
                                    .setVisibility(View.VISIBLE);

                            buy_house_zl_assistant2.setVisibility(View.GONE);
                            buy_house_zl_assistant5.setVisibility(View.GONE);
                            buy_house_zl_assistant8.setVisibility(View.GONE);
                            buy_house_zl_assistant9.setVisibility(View.GONE);

                            /*------------------赋值---------------------*/
                            datime = (TextView) findViewById(R.id.buy_house_zl_assistant3_time);
                            headimage = (ImageView) findViewById(R.id.buy_house_zl_assistant3_head);
                            username = (TextView) findViewById(R.id.buy_house_zl_assistant3_name);
                            message = (TextView) findViewById(R.id.buy_house_zl_assistant3_bd);
                            houseimage = (ImageView) findViewById(R.id.iv_building_pic);
                            housetitle = (TextView) findViewById(R.id.tv_building_name);
                            area = (TextView) findViewById(R.id.tv_area);
                            // 均价
                            price = (TextView) findViewById(R.id.tv_money);
                            // 查看详情跳转
                            dj = (LinearLayout) findViewById(R.id.state_dj);

                            // 时间
                            datime.setText(StringUtil.messaegeTime(houseST
                                    .getDatetime()));
                            // 头像
                            imageHelper.loadImg(
                                    headimage,
                                    houseST.getAvatar(),
                                    context.getResources().getDrawable(
                                            R.drawable.default_header));
                            username.setText(houseST.getName() + "");
                            // 楼盘动态
                            message.setText(houseST.getTitle());
                            // 图片
                            imageHelper.loadImg(houseimage, houseST.getPic());
                            // 楼盘
                            housetitle.setText(houseST.getHousename());
                            // 地址
                            area.setText(houseST.getArea());
                            // 均价
                            price.setText(houseST.getPrice().split("元/平")[0]
                                    + "元/平");
                            /*------------------跳转---------------------*/
                            viewOnClick(headimage, houseST.getName());
                            viewOnClick(dj, houseST.getHouseid(),houseST.getHtype(),houseST.getPrice(),houseST.getHousename(),houseST.getPic(),houseST.getFeatures(),houseST.getArea());
                            // Passes the news id, image, title and content so the detail screen
                            // can open without another lookup.
                            viewOnClick(message,houseST.getNewid(),houseST.getImgUrl(),houseST.getTitle(),houseST.getContent());
                            break;
                    }
                } else {
                    house_managent_zl_content_df.setVisibility(View.VISIBLE);
                }
            }

            // The product center card has no data of its own here and is only made visible.
            if (infoList.get(i).getListtype() == 4) {// 产品中心
                house_managent_cp.setVisibility(View.VISIBLE);
            }
            // Red packet card: type 1 lists packets, types 2 to 6 are single notices. Type 2 uses
            // the second card; types 3 to 6 use the third card, which adds the activity title,
            // house name and price.
            if (infoList.get(i).getListtype() == 5) {
                // 红包模块
                if (list.get(i).getHousekeepercollection().size() != 0) {
                    house_managent_hb.setVisibility(View.GONE);
                    final FindHouseMaseegeST houseST = list
                            .get(i).getHousekeepercollection().get(0);
                    String timeString = houseST.getDatetime();
                    // A new list and adapter per render, as in getHttpData; the adapter is given
                    // the entry's attentionid.
                    packageList = new ArrayList<BuyHousePackageST.redPackage>();
                    padapater = new PackageInListAdapater(context, packageList,
                            houseST.getAttentionid());

                    int type = houseST.getType();
                    switch (type) {
                        // Same three-item limit as the anonymous path. With 4 packets, the first
                        // three show and the more button appears, and an empty list hides the
                        // whole list card.
                        case 1:// 红包列表，最多先显示3个
                            llyt_buy_house_package1.setVisibility(View.VISIBLE);
                            llyt_buy_house_package2.setVisibility(View.GONE);
                            llyt_buy_house_package3.setVisibility(View.GONE);

                            packageTime1Tv.setText(StringUtil
                                    .messaegeTime(houseST.getDatetime()));
                            // 清空集合
                            if (packageList.size() > 0) {
                                packageList.clear();
                            }
                            packageList.addAll(houseST.getRedpacketslist());
                            if (packageList.size() > 0) {
                                if (packageList.size() > 3) {
                                    List<redPackage> packageList_new = new ArrayList<BuyHousePackageST.redPackage>();
                                    for (int r = 0; r < 3; r++) {
                                        packageList_new.add(packageList.get(r));
                                    }
                                    padapater.updateData(packageList_new);
                                    moreTv.setVisibility(View.VISIBLE);
                                    inPackageLv.setAdapter(padapater);
                                } else {
                                    moreTv.setVisibility(View.GONE);
                                    padapater.updateData(packageList);
                                    inPackageLv.setAdapter(padapater);
                                }
                            } else {
                                llyt_buy_house_package1
                                        .setVisibility(View.GONE);
                            }

                            // Shows every packet of this entry and resizes the list to fit all
                            // rows, hiding the button.
                            moreTv.setOnClickListener(new OnClickListener() {
                                public void onClick(View v) {
                                    if (packageList != null) {
                                        packageList.clear();
                                    }
                                    padapater.updateData(houseST
                                            .getRedpacketslist());
                                    height(false, inPackageLv, padapater,
                                            padapater.getCount(), moreTv);
                                }
                            });

                            break;
                        // Usage notice in the smaller second card: a fixed usage-notice title and
                        // the entry's description.
                        case 2:// 红包使用通知

                            llyt_buy_house_package2.setVisibility(View.VISIBLE);
                            llyt_buy_house_package1.setVisibility(View.GONE);
                            llyt_buy_house_package3.setVisibility(View.GONE);

                            packageTime2Tv.setText(StringUtil
                                    .messaegeTime(houseST.getDatetime()));
                            packageTitle2Tv.setText("红包使用通知");
                            packageContent2Tv.setText(houseST.getDesc());

                            break;

                        // Application result notice in the third card, which also shows the
                        // activity title, house name and price.
                        case 3:// 红包申请结果通知

                            llyt_buy_house_package2.setVisibility(View.GONE);
                            llyt_buy_house_package1.setVisibility(View.GONE);
                            llyt_buy_house_package3.setVisibility(View.VISIBLE);

                            packageTime3Tv.setText(StringUtil
                                    .messaegeTime(houseST.getDatetime()));
                            packageTitle3Tv.setText("红包申请结果通知");
                            packageContent3Tv.setText(houseST.getDesc());

                            // 活动内容
                            activityTitleTv.setText(houseST.getActivetitle());
                            activityHouseNameTv.setText(houseST.getHousename());
                            // The price is prefixed with the yuan sign. For example, 200 shows as
                            // ￥200.
                            activityHousePriceTv.setText("￥"
                                    + houseST.getPrice());

                            break;
                        case 4:// 红包即将过期
                            llyt_buy_house_package2.setVisibility(View.GONE);
                            llyt_buy_house_package1.setVisibility(View.GONE);
                            llyt_buy_house_package3.setVisibility(View.VISIBLE);

                            packageTime3Tv.setText(StringUtil
                                    .messaegeTime(houseST.getDatetime()));
                            packageTitle3Tv.setText("红包即将过期通知");
                            packageContent3Tv.setText(houseST.getDesc());

                            // 活动内容
                            activityTitleTv.setText(houseST.getActivetitle());
                            activityHouseNameTv.setText(houseST.getHousename());
                            activityHousePriceTv.setText("￥"
                                    + houseST.getPrice());

                            break;
                        case 5:// 红包已过期
                            llyt_buy_house_package2.setVisibility(View.GONE);
                            llyt_buy_house_package1.setVisibility(View.GONE);
                            llyt_buy_house_package3.setVisibility(View.VISIBLE);

                            packageTime3Tv.setText(StringUtil
                                    .messaegeTime(houseST.getDatetime()));
                            packageTitle3Tv.setText("红包过期通知");
                            packageContent3Tv.setText(houseST.getDesc());

                            // 活动内容
                            activityTitleTv.setText(houseST.getActivetitle());
                            activityHouseNameTv.setText(houseST.getHousename());
                            activityHousePriceTv.setText("￥"
                                    + houseST.getPrice());

                            break;
                        case 6:// 红包使用通知
                            llyt_buy_house_package2.setVisibility(View.GONE);
                            llyt_buy_house_package1.setVisibility(View.GONE);
                            llyt_buy_house_package3.setVisibility(View.VISIBLE);

                            packageTime3Tv.setText(StringUtil
                                    .messaegeTime(houseST.getDatetime()));
                            packageTitle3Tv.setText("红包使用通知");
                            packageContent3Tv.setText(houseST.getDesc());

                            // 活动内容
                            activityTitleTv.setText(houseST.getActivetitle());
                            activityHouseNameTv.setText(houseST.getHousename());
                            activityHousePriceTv.setText("￥"
                                    + houseST.getPrice());

                            break;
                    }
                    // Attached after any type, so both notice cards open the packet list, even
                    // when the one shown is the list card.
                    onClick(llyt_buy_house_package2);
                    onClick(llyt_buy_house_package3);
                } else {
                    // No packet entry: the list card is hidden and the placeholder shown.
                    llyt_buy_house_package1.setVisibility(View.GONE);

                    house_managent_hb.setVisibility(View.VISIBLE);

                }

            }

        }

    }

    /**
     * Makes the view open the consultant page. When the sender has the name fixed in the
     * condition, no listener is set, so the view keeps whatever listener it already had; a null
     * name throws.
     */
    public void viewOnClick(View view, final String nameString) {
        final String name = nameString;
        if (!name.equals("搜小淘")) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,
                            MyFindHouseConsultantActivity.class));

                }
            });
        }
    }

    /**
     * Builds a Building from the card fields and saves it to the local history in the background,
     * if it is not there yet. It then makes the layout open building details with hid and htype.
     */
    public void viewOnClick(final LinearLayout view, final String hid,
                            final int htype, final String pricestring, final String housenmae,
                            final String pic, final String features, final String area) {
        final Building building = new Building();
        building.setHid(hid);
        building.setHtype(htype);
        // A price of "0" stores 0, and "8500元/平" stores 8500. Any other text that is not an
        // integer before the unit throws NumberFormatException, which is not caught here.
        if (pricestring.equals("0")) {
            building.setAverageprice(Integer.parseInt("0"));
        } else {
            building.setAverageprice(Integer.parseInt(pricestring
                    .split("元/平")[0]));
        }
        building.setName(housenmae);
        building.setImgurl(pic);
        building.setFeatures(features);
        building.setAreaname(area);
        // The history write runs off the main thread, so drawing the card does not wait on the
        // database. DbException is caught and only printed.
        new AsyncTask<Integer, Integer, Integer>() {

            @Override
            protected Integer doInBackground(Integer... params) {
                try {
                    Building mbinding_Management = dbUtils
                            .findFirst(Selector.from(Building.class).where(
                                    "hid", "=", hid));
                    // A building already stored by hid is left alone. For a new one at 20 or more
                    // rows, the first row the query returns is deleted before saving, so a table
                    // of 20 stays at 20.
                    if (mbinding_Management == null) {
                        // 满20条就删除最早的一条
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

        // The click passes only hid and htype; the other fields are used only for the history row.
        view.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, BuildingDetailsActivity.class);
                intent.putExtra("hid", hid);
                intent.putExtra("htype", htype);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Opens the news detail with code 2 and the news fields, so the detail screen has its title,
     * image and content at hand.
     */
    public void viewOnClick(TextView view, final String id, final String imgUrl,
                            final String title, final String content) {
        view.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intentnew = new Intent(context,
                        DynamicDetailsActivity.class);
                // The flag lets the activity be started through context whether or not it is an
                // activity context.
                intentnew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentnew.putExtra("code", 2);
                intentnew.putExtra("id", id);
                intentnew.putExtra("imgUrl", imgUrl);
                intentnew.putExtra("title", title);
                intentnew.putExtra("content", content);
                context.startActivity(intentnew);
            }
        });
    }

    /**
     * Despite sharing the name of the onClick(int) handler, it only attaches a listener that opens
     * the user's red packet screen.
     */
    private void onClick(LinearLayout layout) {
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,
                        MyRedPacketActivity.class));
            }
        });
    }

    /**
     * Sets the packet list's height to fit some of its rows. With is true, it fits the first count
     * rows and shows the more button; otherwise it fits every adapter row and hides the button.
     */
    private void height(Boolean is, ListView inPackageLv,
                        PackageInListAdapater padapater, int count, TextView moreTv) {
        int i;
        // Callers here always pass false, so the list is sized for all rows and the button hides
        // after expanding.
        if (is == true) {

            i = count;
            moreTv.setVisibility(View.VISIBLE);
        } else {

            i = padapater.getCount();
            moreTv.setVisibility(View.GONE);
        }

        int totalHeight = 0;
        for (int j = 0; j < i; j++) {
            View listItem = padapater.getView(j, null, inPackageLv);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        android.view.ViewGroup.LayoutParams params = inPackageLv
                .getLayoutParams();
        // Same sum as the other lists. For example, 5 rows of 100px with a 1px divider give 1 * 4
        // + 500 = 504px.
        params.height = inPackageLv.getDividerHeight() * (i - 1) + totalHeight;
        inPackageLv.setLayoutParams(params);
    }

    /**
     * Ends the analytics page before the session pause; this pairs with onPageStart and onResume
     * in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("买房管家首页");
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onResume() {
        // Applies the login layout and the badge states before the activity resumes, so counters
        // reset while away, such as by the title taps, show correctly on return.
        show();
        super.onResume();
        MobclickAgent.onPageStart("买房管家首页");
        MobclickAgent.onResume(context);
    }
}
