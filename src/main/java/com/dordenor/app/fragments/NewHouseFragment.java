package com.dordenor.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.activities.ChatActivity;
import com.dordenor.app.activities.ChatListActivity;
import com.dordenor.app.activities.ConsultantChatActivity;
import com.dordenor.app.activities.ConsultantChatListActivity;
import com.dordenor.app.activities.FocusEstateInfoListActivity;
import com.dordenor.app.activities.HouseEntrustActivity;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.app.activities.NewsDetailActivity;
import com.dordenor.app.activities.SeekEstateListActivity;
import com.dordenor.app.activities.SeekEstateSubActivity;
import com.dordenor.app.activities.WebCarAppointmentActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.AnalyserInfoItem;
import com.dordenor.app.model.ConfigInfo;
import com.dordenor.app.model.ConsultantItemModel;
import com.dordenor.app.model.ConsultantModel;
import com.dordenor.app.model.GroupedServiceModule;
import com.dordenor.app.model.HomeModuleInfo;
import com.dordenor.app.model.KeeperInfoModel;
import com.dordenor.app.utils.AppDataUtil;
import com.dordenor.app.utils.EnumUtils;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.CircleImageView;

import java.util.List;

/**
 * 房管家
 */
public class NewHouseFragment extends HouseKeeperBaseFragment implements View.OnClickListener {

    /**
     * Request code for every screen opened from this fragment. onActivityResult handles any result
     * under this code the same way, whichever screen returned it.
     */
    private static final int REQUEST_CODE = 2000;
    /**
     * Same value as Activity.RESULT_OK (-1), so results can be compared without referring to
     * Activity.
     */
    private static final int RESULT_OK = -1;

    @InjectView(R.id.estateAnalyser)
    TextView estateAnalyser;
    @InjectView(R.id.title)
    TextView titleView;

    @InjectView(R.id.keeper_analyst_layout)
    RelativeLayout keeperAnalystLayout;     //新楼盘

    @InjectView(R.id.keeper_init_analyst_layout)
    RelativeLayout keeperInitAnalystLayout; //初始化分析师布局

    @InjectView(R.id.keeperAnalystIcon)
    CircleImageView keeperAnalystIcon;
    @InjectView(R.id.keeperAnalyst)
    TextView keeperAnalyst;
    @InjectView(R.id.messageCountSeek)
    TextView messageCountSeek;
    @InjectView(R.id.estateInitAnalyser)
    TextView estateInitAnalyser;
    @InjectView(R.id.AnalyserDescription)
    TextView AnalyserDescription;

    @InjectView(R.id.keeper_modules_layout)
    LinearLayout mKeeperModulesLayout;

    @InjectView(R.id.scrollView)
    ScrollView mScrollView;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.toolbar_houser_keeper_container)
    RelativeLayout mToolbarkeeper;
    @InjectView(R.id.new_house_tab)
    TextView mNewhoueText;
    @InjectView(R.id.second_house_tab)
    TextView mSecondText;

    //辅助线
    @InjectView(R.id.driver_layout)
    LinearLayout mTopgraylay;

    //客服
    @InjectView(R.id.keeper_consultant_layout)
    View mConsultantLayout;
    @InjectView(R.id.keeper_consultant_icon)
    CircleImageView mConsultantIcon;
    @InjectView(R.id.consultant_content_layout)
    View mConsultantContentLayout;
    @InjectView(R.id.consultant_count)
    TextView mConsultantCount;
    @InjectView(R.id.consultant_description)
    TextView mConsultantDescription;
    @InjectView(R.id.consultant_name)
    TextView mConsultantName;
    @InjectView(R.id.consultant_chat_iv)
    ImageView mConsultantChatIv;
    @InjectView(R.id.house_keeper_divider)
    View mHouseKeeperDivider;

    //管家信息
    public KeeperInfoModel info;
    /**
     * Holds the intent the last click handler built. After a RESULT_OK under REQUEST_CODE (for
     * example, returning from LoginActivity), onActivityResult starts it again, so each handler
     * must assign it before any login check.
     */
    public Intent mIntent = null;

    private MainActivity mActivity;

    //未读消息数量
    private int messageCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_house_keeper, container, false);
        // The host must be MainActivity. Its mMessageCount badge and setCurrentItem are used
        // later.
        mActivity = ((MainActivity) getActivity());
        // Must run before the toolbar branch below, which reads injected views.
        ButterKnife.inject(this, rootView);
        // The static flag chooses the header. In second-hand mode the standard toolbar and title
        // are hidden; otherwise the tab container is hidden.
        if (MainActivity.isSecondHouseOpen) {
            //如果页面是进入二手房,改变toobar样式
            mToolbar.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else {
            //如果页面不是进入二手房,改变toobar样式
            mToolbarkeeper.setVisibility(View.GONE);
            titleView.setText(R.string.page_title_house_keeper);
            mToolbar.setNavigationIcon(null);
        }
        // Registered on the host activity and unregistered in onDestroy, so these two calls must
        // stay paired.
        registerBoradcastReceiver();
        return rootView;
    }

    /**
     * Fetches keeper statistics. The request is tagged with the host class name plus
     * "_HouseKeeperFragment".
     */
    public void requestData() {
        //重置未读消息数量
        messageCount = 0;
        WrappedRequest.Builder<KeeperInfoModel> builder = new WrappedRequest.Builder<>(mActivity,
                new TypeReference<BaseModel<KeeperInfoModel>>() {
                }, HttpConfig.getFormatUrl(HttpConfig.STATISTICS_INFO));
        builder.setListener(new WrappedRequest.Listener<KeeperInfoModel>() {
            @Override
            public void onResponse(BaseModel<KeeperInfoModel> response) {
                // A missing payload or an empty group list shows the empty state. bindData is
                // therefore reached only with at least one group.
                if (response.getData() == null || response.getData().getGroupedServiceModules() == null
                        || response.getData().getGroupedServiceModules().size() == 0) {
                    showEmpty(mScrollView, getString(R.string.empty_keeper));
                    return;
                } else {
                    messageCount = 0;
                    info = response.getData();
                    showContent(mScrollView);
                    // Each non-empty response overwrites the same fixed cache key.
                    FileCache.getsInstance().put("CACHE_KEY_STATISTICS_INFO", info);
                    bindData();
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A null error is ignored and the current view is left as it is.
                if (error != null) {
                    showError(mScrollView, error.getMessage());
                }
            }
        }).execute(mActivity.getClass().getSimpleName() + "_HouseKeeperFragment");
    }

    @Override
    public String getTitle() {
        return "房管家";
    }

    /**
     * Fills the analyser header, the consultant row and the module list from info, then adds up
     * the unread counts for the activity badge. The consultant's count is shown but not added.
     * Example: analyser 2 plus module counts "3" and "0" gives a badge of 5.
     */
    public void bindData() {
        //分析师
        if (info.getAnalyser() != null) {
            keeperInitAnalystLayout.setVisibility(View.VISIBLE); //显示初始化分析师布局
            keeperAnalyst.setText(info.getAnalyser().getAnalyserDisplayName()); //设置分析师姓名
            ImageLoaderUtil.load(mActivity, info.getAnalyser().getAvatarsUrlPath(), keeperAnalystIcon, R.drawable.keeper_analyst_icon, null, false);
            //有新消息时显示分析师消息条数
            estateAnalyser.setVisibility(info.getAnalyserNewMessageCount() > 0 ? View.VISIBLE : View.GONE);
            estateAnalyser.setText("" + info.getAnalyserNewMessageCount());
            messageCount += info.getAnalyserNewMessageCount();
            AnalyserDescription.setText(info.getAnalyserDescription());
        } else {
            keeperInitAnalystLayout.setVisibility(View.GONE);       //隐藏初始化分析师布局
        }
        if (info.getGroupedServiceModules() != null) {
            // The first item of the first group supplies the header description. Both the group
            // list and that group's items must be non-empty here.
            GroupedServiceModule groupedServiceModule = info.getGroupedServiceModules().get(0);
            List<HomeModuleInfo> moduleInfos = groupedServiceModule.getItems();
            HomeModuleInfo moduleInfo = moduleInfos.get(0);
            estateInitAnalyser.setText(TextUtils.isEmpty(moduleInfo.getDescription()) ? "" : moduleInfo.getDescription());
        }
        // If an analyser or a consultant exists, the divider shows and the plain new-estate header
        // hides. If neither exists, that header replaces them and takes the first module's count
        // (see the loop below).
        if (info.getAnalyser() != null || info.getConsultant() != null) { //只要分析师或者客服有其中一个，判定辅助线显示
            mTopgraylay.setVisibility(View.VISIBLE);
            keeperAnalystLayout.setVisibility(View.GONE);            //隐藏新楼盘布局
        } else {
            mTopgraylay.setVisibility(View.GONE);
            keeperAnalystLayout.setVisibility(View.VISIBLE);            //显示新楼盘布局
        }

        //客服
        if (info.getConsultant() != null) {
            mConsultantLayout.setVisibility(View.VISIBLE);
            ConsultantModel consultantModel = info.getConsultant();
            ConsultantItemModel model = consultantModel.getConsultant();
            if (model != null) {
                ImageLoaderUtil.load(mActivity, info.getConsultant().getConsultant().getAvator(), mConsultantIcon, R.drawable.keeper_analyst_icon, null, false);
                mConsultantName.setText(StringUtil.isEmpty(model.getName()) ? model.getPhone() : model.getName());
            }
            mConsultantDescription.setText(info.getConsultantDescription());
            mConsultantCount.setVisibility(consultantModel.getNewMessageCount() == 0 ? View.GONE : View.VISIBLE);
            String count = consultantModel.getNewMessageCount() + "";
            mConsultantCount.setText(count);
        } else {
            mConsultantLayout.setVisibility(View.GONE);
        }
        // The divider between the analyser and consultant rows shows only when both exist.
        mHouseKeeperDivider.setVisibility(info.getConsultant() == null || info.getAnalyser() == null ? View.GONE : View.VISIBLE);

        //展示所有的栏目
        List<GroupedServiceModule> groupedServiceModules = info.getGroupedServiceModules();
        if (groupedServiceModules != null && groupedServiceModules.size() > 0) {
            // Cleared first so that repeated responses do not stack duplicate cells.
            mKeeperModulesLayout.removeAllViews();
            for (int i = 0; i < groupedServiceModules.size(); i++) {
                GroupedServiceModule groupedServiceModule = groupedServiceModules.get(i);
                List<HomeModuleInfo> moduleInfos = groupedServiceModule.getItems();
                for (int j = 0; j < moduleInfos.size(); j++) {
                    final HomeModuleInfo homeModuleInfo = moduleInfos.get(j);
                    if (homeModuleInfo != null) {
                        // With no analyser and no consultant, module (0,0) is not inflated as a
                        // cell. Its count goes to messageCountSeek on the header, and that header
                        // opens it through keeperAnalystClick.
                        if (info.getConsultant() == null && info.getAnalyser() == null && j == 0 && i == 0) { //如果分析师和客服都没有,第一个栏目只显示消息数量
                            // Counts arrive as strings. "0" hides the badge, and any other value
                            // is parsed with Integer.valueOf, which throws NumberFormatException
                            // on non-numeric text.
                            if (!homeModuleInfo.getNewMessageCount().equals("0")) {
                                messageCountSeek.setVisibility(View.VISIBLE);
                                messageCountSeek.setText(homeModuleInfo.getNewMessageCount());
                                messageCount += Integer.valueOf(homeModuleInfo.getNewMessageCount());
                            } else {
                                messageCountSeek.setVisibility(View.GONE);
                            }
                        } else { //显示列表的普通栏目
                            View cellView = LayoutInflater.from(mActivity).inflate(R.layout.view_keeper_info_cell, mKeeperModulesLayout, false);
                            TextView title = (TextView) cellView.findViewById(R.id.title);
                            TextView newMessageCount = (TextView) cellView.findViewById(R.id.newMessageCount);
                            TextView description = (TextView) cellView.findViewById(R.id.description);
                            ImageView moduleIcon = (ImageView) cellView.findViewById(R.id.module_icon);
                            View moduleLine = cellView.findViewById(R.id.module_line);
                            View layoutView = cellView.findViewById(R.id.layout_view);
                            View driverLayout = cellView.findViewById(R.id.driver_layout);
                            View driverLayoutBottom = cellView.findViewById(R.id.driver_layout_bottom);
                            title.setText(homeModuleInfo.getTitle());
                            newMessageCount.setText(homeModuleInfo.getNewMessageCount() + "");
                            newMessageCount.setVisibility(homeModuleInfo.getNewMessageCount().equals("0") ? View.GONE : View.VISIBLE);
                            // Same numeric requirement as the header count. A null count would
                            // already fail at the equals call above.
                            messageCount += Integer.valueOf(homeModuleInfo.getNewMessageCount());
                            description.setText(homeModuleInfo.getDescription());
                            // The last cell in a group hides its separator line and shows the gap
                            // below the group.
                            if (j + 1 == moduleInfos.size()) {      //分组最后一个栏目
                                moduleLine.setVisibility(View.GONE);    //分组下的横线
                                driverLayout.setVisibility(View.VISIBLE);   //每组下的辅助线
                            }
                            // Cells in the last group hide the bottom gap.
                            if (i + 1 == groupedServiceModules.size()) {    //如果是最后一组数据,隐藏辅助线
                                driverLayoutBottom.setVisibility(View.GONE);
                            }
                            layoutView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A link URL takes precedence over the routing by class below.
                                    if (!StringUtil.isEmpty(homeModuleInfo.getLinkUrl())) { //如果有跳转的链接
                                        Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                                        // Service type 7 needs a user. isLogin opens the login
                                        // screen instead, and because this intent is local rather
                                        // than mIntent, the page is not opened after login.
                                        if (!(homeModuleInfo.getServiceType() == 7 && !isLogin())) { //服务类型为7时需要先登录
                                            if (!StringUtil.isEmpty(homeModuleInfo.getTitle())) {
                                                intent.putExtra("PARAM_NEWS_TITLE", homeModuleInfo.getTitle());
                                            }
                                            if (!StringUtil.isEmpty(homeModuleInfo.getBannerID() + "")) {
                                                intent.putExtra("PARAM_BANNER_ID", homeModuleInfo.getBannerID());
                                            }
                                            intent.putExtra("PARAM_NEWS_URL", homeModuleInfo.getLinkUrl());
                                            mActivity.startActivity(intent);
                                        }
                                    } else { //如果没有跳转的链接
                                        // Without a link, the target comes from the module's type.
                                        // A null class makes the click do nothing.
                                        if (homeModuleInfo.getClassByType() != null) {
                                            Class<?> cls = homeModuleInfo.getClassByType();
                                            // The direct-car URL comes from the app config.
                                            // Nothing opens if the config or its list URL is
                                            // missing.
                                            if (cls == WebCarAppointmentActivity.class) { //直达车
                                                ConfigInfo configInfo = AppDataUtil.getConfig();
                                                if (configInfo != null && configInfo.getDirectcar() != null) {
                                                    if (!StringUtil.isEmpty(configInfo.getDirectcar().getListPageUrl())) {
                                                        Intent webAppointment = new Intent(mActivity, WebCarAppointmentActivity.class);
                                                        webAppointment.putExtra("PARAM_NEWS_URL", configInfo.getDirectcar().getListPageUrl());
                                                        startActivityForResult(webAppointment, REQUEST_CODE);
                                                    }
                                                }
                                            } else if (cls == FocusEstateInfoListActivity.class) { //找新楼盘
                                                Intent focusEstate = new Intent(mActivity, cls);
                                                // Extra 8 is sent only outside second-hand mode.
                                                if (!MainActivity.isSecondHouseOpen) {
                                                    focusEstate.putExtra("FOCUSESTATE_TYPE_PARAMS", 8);
                                                }
                                                startActivityForResult(focusEstate, REQUEST_CODE);
                                            } else if (cls == SeekEstateListActivity.class) { //找二手房
                                                Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                                                intent.putExtra("PARAM_NO_SHARE", true);
                                                intent.putExtra("PARAM_NEWS_TITLE", homeModuleInfo.getTitle());
                                                intent.putExtra("PARAM_NEWS_URL", homeModuleInfo.getLinkUrl());
                                                startActivityForResult(intent, REQUEST_CODE);
                                            } else { //其它类型跳转
                                                // Stored in mIntent so that when login returns
                                                // RESULT_OK, onActivityResult launches this screen.
                                                mIntent = new Intent(mActivity, cls);
                                                mIntent.putExtra("house_choose_type", EnumUtils.HouseChoose.chooseOnline.getValue());
                                                // SeekEstateSubActivity opens without login; every
                                                // other class here requires a user.
                                                if (cls == SeekEstateSubActivity.class) { //求购
                                                    startActivityForResult(mIntent, REQUEST_CODE);
                                                } else {
                                                    if (isLogin()) {
                                                        startActivityForResult(mIntent, REQUEST_CODE);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                            // If no icon URL is returned, the module's local drawable is used.
                            if (TextUtils.isEmpty(homeModuleInfo.getImageUrl())) { //如果没有返回的图标路径，调取本地
                                moduleIcon.setImageResource(homeModuleInfo.getImage());
                            } else {
                                ImageLoaderUtil.load(mActivity, homeModuleInfo.getImageUrl(), moduleIcon, R.drawable.default_image, null, false);
                            }
                            mKeeperModulesLayout.addView(cellView);
                        }
                    }
                }
            }
        }
        // The total goes to the activity's badge, which is hidden at zero.
        if (messageCount > 0) {
            mActivity.mMessageCount.setText(messageCount + "");
            mActivity.mMessageCount.setVisibility(View.VISIBLE);
        } else {
            mActivity.mMessageCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRetry() {
        // The loading view is shown first; the success or error callback replaces it.
        showLoading(mScrollView);
        requestData();
        super.onRetry();
    }

    /**
     * Returns false and opens LoginActivity for result when there is no user. Callers that set
     * mIntent first get it relaunched in onActivityResult after a successful login.
     */
    private boolean isLogin() {
        boolean isLogin = true;
        LoginUser user = DataUtil.getUser(); //未登录时跳转登录页
        if (user == null) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE);
            isLogin = false;
        }
        return isLogin;
    }

    @OnClick(R.id.keeper_analyst_layout)
    public void keeperAnalystClick(View view) {
        // Same first-module requirement as bindData. This header is only visible when neither an
        // analyser nor a consultant exists.
        GroupedServiceModule groupedServiceModule = info.getGroupedServiceModules().get(0);
        List<HomeModuleInfo> moduleInfos = groupedServiceModule.getItems();
        HomeModuleInfo moduleInfo = moduleInfos.get(0);
        // Type 1 opens the link page without sharing, and type 18 goes to setEctruest. Any other
        // type does nothing.
        if (moduleInfo.getServiceType() == 1) {
            mIntent = new Intent(mActivity, NewsDetailActivity.class);
            mIntent.putExtra("PARAM_NO_SHARE", true);
            mIntent.putExtra("PARAM_NEWS_TITLE", moduleInfo.getTitle());
            mIntent.putExtra("PARAM_NEWS_URL", moduleInfo.getLinkUrl());
            startActivityForResult(mIntent, REQUEST_CODE);
        } else if (moduleInfo.getServiceType() == 18) {             //特殊跳转地址
            setEctruest(moduleInfo);
        }
    }

    @OnClick(R.id.keeper_init_analyst_layout)
    public void analystClick(View view) {
        // Exactly one analyser opens a direct chat; zero or several open the chat list.
        if (info != null && info.getAnalyserCount() == 1) {
            mIntent = new Intent(mActivity, ChatActivity.class);
            AnalyserInfoItem infoItem = new AnalyserInfoItem();
            if (info.getAnalyser() != null) {
                infoItem.setAnalyserID(info.getAnalyser().getAnalyserID());
                infoItem.setSalesBranchNumber(info.getAnalyser().getSalesBranchNumber());
                infoItem.setSalesPhoneNumber(info.getAnalyser().getSalesPhoneNumber());
            }
            // If there is no analyser, the item is sent with none of its fields set.
            mIntent.putExtra("analyser_key", infoItem);
        } else {
            mIntent = new Intent(mActivity, ChatListActivity.class);
        }
        startActivityForResult(mIntent, REQUEST_CODE);
    }

    @OnClick(R.id.keeper_consultant_layout)
    void consultantClick(View v) {
        // Same rule as analystClick: exactly one consultant opens a direct chat, otherwise the
        // list opens.
        if (info != null && info.getConsultantCount() == 1) {
            mIntent = new Intent(mActivity, ConsultantChatActivity.class);
            if (info.getConsultant() != null) {
                mIntent.putExtra("PARAM_CONSULTANT", info.getConsultant().getConsultant());
            }
        } else {
            mIntent = new Intent(mActivity, ConsultantChatListActivity.class);
        }
        startActivityForResult(mIntent, REQUEST_CODE);
    }

    @OnClick(R.id.chatIV)
    public void chatIVClick(View view) {
        mIntent = new Intent(mActivity, ChatActivity.class);
        AnalyserInfoItem infoItem = new AnalyserInfoItem();
        if (info.getAnalyser() != null) {
            infoItem.setAnalyserID(info.getAnalyser().getAnalyserID());
            // Unlike analystClick, the sales phone number is not copied.
            infoItem.setSalesBranchNumber(info.getAnalyser().getSalesBranchNumber());
        }
        mIntent.putExtra("analyser_key", infoItem);
        startActivityForResult(mIntent, REQUEST_CODE);
    }

    @OnClick(R.id.consultant_chat_iv)
    public void consultantChatIVClick(View view) {
        mIntent = new Intent(mActivity, ConsultantChatActivity.class);
        if (info.getConsultant() != null) {
            mIntent.putExtra("PARAM_CONSULTANT", info.getConsultant().getConsultant());
        }
        startActivityForResult(mIntent, REQUEST_CODE);
    }

    @OnClick(R.id.new_house_tab)
    public void newhouseClick(View view) {
        // These indexes must match MainActivity's page order.
        mActivity.setCurrentItem(3);
    }

    @OnClick(R.id.second_house_tab)
    public void secondClick(View view) {
        mActivity.setCurrentItem(4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On OK, the pending mIntent is relaunched and update_view is broadcast; this fragment's
        // own receiver then refetches. Any other result refetches directly.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) { //如果成功,同时发送广播,更新页面
            if (mIntent != null) {
                startActivity(mIntent);
            }
            mActivity.sendBroadcast(new Intent("update_view"));
        } else { //如果不成功,不发送广播
            requestData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 收到更新广播后刷新数据
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only update_view triggers a refresh. The total is zeroed before refetching.
            if (intent.getAction().equals("update_view")) {
                messageCount = 0;
                requestData();
            }
        }

    };

    /**
     * Must be called once per fragment instance, since onDestroy unregisters only once.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("update_view");
        // 注册广播
        mActivity.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Unregisters from the same activity used for registration. Calling unregisterReceiver without
     * a matching registration throws IllegalArgumentException.
     */
    public void onDestroy() {
        mActivity.unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Latest visibility hint, read later by the delayed refresh.
     */
    private boolean mIsVisibleToUser;


    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * 切换到当前tab后，执行一次当前页面的刷新操作
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Stored before scheduling so the runnable sees any later change of visibility.
        mIsVisibleToUser = isVisibleToUser;

        //tab激活状态改变后，激活状态时刷新数据
        if (isVisibleToUser) {
            //延时刷新，仍可见时才请求
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs one second after the tab becomes visible. If the user has left the tab
                    // by then, no request is sent.
                    if (mIsVisibleToUser) {
                        requestData();
                    }
                }
            }, 1000);
        }
    }

    /**
     * 按钮显示跳转链接
     *
     * @param module 显示的模块
     */
    private void setEctruest(HomeModuleInfo module) {

        // A null list does nothing, and only sizes 1 and 2 act. One link opens the page directly.
        // Two links open HouseEntrustActivity, with the first URL as the new-house link and the
        // second as the second-hand link.
        if (module.getLinkUrls() != null) {
            if (module.getLinkUrls().size() == 1) { //如果只有一个链接
                mIntent = new Intent(mActivity, NewsDetailActivity.class);
                mIntent.putExtra("PARAM_NO_SHARE", true);
                mIntent.putExtra("PARAM_NEWS_TITLE", module.getLinkUrls().get(0).getTitle());
                mIntent.putExtra("PARAM_NEWS_URL", module.getLinkUrls().get(0).getUrl());
                // Started without a result, so onActivityResult does not run when this page
                // closes.
                mActivity.startActivity(mIntent);
            } else if (module.getLinkUrls().size() == 2) { //如果有两个链接
                mIntent = new Intent(mActivity, HouseEntrustActivity.class);
                mIntent.putExtra("PARAM_NEWHOUSE_URL", module.getLinkUrls().get(0).getUrl());
                mIntent.putExtra("PARAM_SECONDHOUSE_URL", module.getLinkUrls().get(1).getUrl());
                startActivity(mIntent);
            }
        }
    }

}
