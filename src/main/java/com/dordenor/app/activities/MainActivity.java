/*
 * Runs the app's main tabbed screen: an optional splash image, then a config request that supplies
 * the site list, payment info, version info and web page links, after which a pager of home,
 * matter, essence, new-house, optional second-house and mine fragments is built. Config cached by
 * AppDataUtil is bound first, so tabs can appear before the network answers. showLayout and the
 * loading, empty and error branches act only while mContainer is GONE. Location results may switch
 * the stored site. A broadcast receiver handles auth-forbidden logouts, and push hooks run in
 * onResume and onPause.
 */
package com.dordenor.app.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dordenor.app.R;
import com.dordenor.app.adapters.CommonPagerAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.dialog.DialogSelectedListener;
import com.dordenor.app.fragments.HomeFragment;
import com.dordenor.app.fragments.HomeTabBaseFragment;
import com.dordenor.app.fragments.MineFragment;
import com.dordenor.app.fragments.NewHouseFragment;
import com.dordenor.app.fragments.SecondHouseFragment;
import com.dordenor.app.fragments.matter.MatterBaseFragment;
import com.dordenor.app.fragments.matter.MatterEssenceFragment;
import com.dordenor.app.fragments.matter.MatterFragment;
import com.dordenor.app.model.ConfigInfo;
import com.dordenor.app.model.HomeTabInfo;
import com.dordenor.app.model.NewVersionInfo;
import com.dordenor.app.model.SplashScreen;
import com.dordenor.app.model.WebPageInfo;
import com.dordenor.app.utils.AppDataUtil;
import com.dordenor.app.utils.JpushUtils;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.app.utils.UserBindUtil;
import com.dordenor.app.views.HomeTabLayout;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.listener.ShakeListener;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.PaymentInfo;
import com.dordenor.lib.model.SiteList;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.DownLoadUtil;
import com.dordenor.lib.util.ImageUrlFormatter;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.ParentViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Views bound by the injector are public fields because the injector assigns them directly.
 */
public class MainActivity extends BaseActivity {

    public static final int GUIDE_INIT_CODE = 0;
    /**
     * Written to FileCache under a guide key once the user touches a guide overlay away.
     */
    public static final int GUIDE_LOOK_CODE = 1;
    /**
     * When true, the splash delay is skipped and launchApp runs at once; the auth-forbidden
     * receiver sets it when reopening this screen.
     */
    public static final String PARAM_LAUNCH_WITHOUT_WELCOME = "PARAM_LAUNCH_WITHOUT_WELCOME";
    /**
     * Broadcast after cached config has been bound and again on logout.
     */
    public static final String ACTION_NAME = "update_view";
    /**
     * On logout this action is sent twice, once bare and once with RESULT_TYPE 3.
     */
    public static final String ACTION_MATTER_NAME = "ACTION_MATTER_NAME";
    public static final String ACTION_REQUEST_TYPE = "ACTION_REQUEST_TYPE";
    /**
     * Push message extras, read in onCreate and onNewIntent; a dialog appears only when both
     * content and title are non-empty.
     */
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    public static final String EXTRA_NOTIFICATION_TITLE = "EXTRA_NOTIFICATION_TITLE";

    public static final String REQUEST_CONFIG_TAG = "REQUEST_CONFIG_TAG";

    @InjectView(R.id.pager)
    public ParentViewPager mPager;
    @InjectView(R.id.container)
    public View mContainer;
    @InjectView(R.id.launch_image)
    public ImageView mLaunchImage;
    @InjectView(R.id.home_pass)
    public Button homePassBtn;
    @InjectView(R.id.messageCount)
    public TextView mMessageCount;
    @InjectView(R.id.messageCountMatter)
    public TextView mMessageCountMatter;
    @InjectView(R.id.new_activity_count)
    public TextView mNewActivityCount;
    @InjectView(R.id.guide_layout)
    public View mGuideLayout;
    @InjectView(R.id.guide_anonymity_layout)
    public View mGuideAnonymityLayout;
    @InjectView(R.id.guide_anonymity_sd_layout)
    public View mGuideAnonymitySDLayout;
    @InjectView(R.id.more_text)
    public View mMoreText;
    @InjectView(R.id.tab_layout)
    public HomeTabLayout mTabLayout;

    @InjectView(R.id.toolbar_flag)
    public View mToolbarMatterFlag;
    /**
     * Child tab views found inside mToolbarMatterFlag during onCreate, then handed to the matter
     * tab infos in bindData.
     */
    private View mToolbarFlagMatter;
    private View mToolbarFlagTrack;

    @InjectView(R.id.toolbar_housekeeper_flag)
    public View mToolbarHouseKeeperFlag;
    /**
     * Children of the housekeeper toolbar; bindData uses them only when isSecondHouseOpen is true.
     */
    private View mToolbarFlagHousekeeper;
    private View mToolbarFlagSecondHouse;

    private CommonPagerAdapter mPagerAdapter;

    /**
     * True for two seconds after the first back press; a second press inside that window exits.
     */
    private boolean isBackPressed = false;

    private PaymentInfo mPaymentInfo;

    /**
     * Site list from cached or fresh config; setDefaultSite and the location callback read it.
     */
    public List<SiteList> mSites;

    /**
     * Static, so the value outlives this instance; it is refreshed from the chosen site and must
     * be set before bindData decides whether the second-house page exists.
     */
    public static boolean isSecondHouseOpen = false; //二手房开关

    /**
     * Latest version info from config, re-checked on every onResume; it stays null until the
     * config request succeeds.
     */
    private NewVersionInfo mVersionInfo;
    /**
     * Created only on the splash path; the skip button cancels it so the scheduled launch does not
     * run.
     */
    private Timer mTimer;

    /**
     * 退出登录广播通知
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Reopens this screen without the splash, starts login on top, clears stored login
            // data, re-posts push data, and then notifies listeners through the two broadcasts.
            if (intent != null && intent.getAction().equals("BROADCAST_FOR_AUTH_FORBIDDEN")) {
                Intent intent1 = new Intent(context, MainActivity.class);
                intent1.putExtra(MainActivity.PARAM_LAUNCH_WITHOUT_WELCOME, true);
                startActivity(intent1);
                Intent intent2 = new Intent(context, LoginActivity.class);
                startActivity(intent2);
                DataUtil.logoutClear();
                JpushUtils.postData(MainActivity.this);
                sendBroadcast(new Intent(ACTION_NAME));
                sendBroadcast(new Intent(ACTION_MATTER_NAME));
                Intent matterIntent = new Intent(ACTION_MATTER_NAME);
                matterIntent.putExtra("RESULT_TYPE", 3);
                sendBroadcast(matterIntent);
            }
        }
    };

    /**
     * Assigned in bindData; location and site-switch callbacks call switchCity on it, which works
     * because bindData always runs before getLocate in showLayout and bindCache.
     */
    private HomeFragment homeFragment;
    /**
     * Paused in onPause when set.
     */
    public ShakeListener mShakeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main, false, false);
        // Must run before any injected field is touched, including the findViewById calls and
        // listeners below.
        ButterKnife.inject(this);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        register();

        // These children must be looked up before bindData, which attaches them to tab infos.
        mToolbarFlagMatter = mToolbarMatterFlag.findViewById(R.id.matter_matter_tab);
        mToolbarFlagTrack = mToolbarMatterFlag.findViewById(R.id.matter_track_tab);
        mToolbarFlagHousekeeper = mToolbarHouseKeeperFlag.findViewById(R.id.new_house_tab);
        mToolbarFlagSecondHouse = mToolbarHouseKeeperFlag.findViewById(R.id.second_house_tab);

        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);

        // Kept in fields so launchApp or the skip button can show the push message after the
        // splash closes.
        msgContent = getIntent().getStringExtra(EXTRA_MESSAGE);
        msgTitle = getIntent().getStringExtra(EXTRA_NOTIFICATION_TITLE);

        if ("release".equalsIgnoreCase("debug")) {
            ToastUtil.show(this, DataUtil.getDebugMenuValue() ? getString(R.string.now_is_debug) : getString(R.string.now_is_prd));
        }

        boolean mShouldLaunchWithoutWelcome = false;
        if (getIntent() != null) {
            mShouldLaunchWithoutWelcome = getIntent().getBooleanExtra(PARAM_LAUNCH_WITHOUT_WELCOME, false);
        }

        // Skips the splash when asked or when recreated from saved state. Otherwise it waits 2 s,
        // then shows a cached splash image for 5 more seconds before launching, or launches
        // immediately if there is none, so the worst case is about 7 s.
        if (mShouldLaunchWithoutWelcome || savedInstanceState != null) {
            launchApp();
        } else {
            mTimer = new Timer();
            mLaunchImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (setLaunchImage()) {
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                // TimerTask runs on the timer's background thread, so launchApp is
                                // posted back to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        launchApp();
                                    }
                                });
                            }
                        };
                        mTimer.schedule(timerTask, 5 * 1000);
                    } else {
                        launchApp();
                    }
                }
            }, 2 * 1000);
        }

        // Any touch hides the overlay and records it as seen; returning true consumes the event so
        // nothing beneath reacts.
        mGuideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGuideLayout.setVisibility(View.GONE);
                FileCache.getsInstance().put("CACHE_KEY_GUIDE", GUIDE_LOOK_CODE);
                mMoreText.setVisibility(View.GONE);
                return true;
            }
        });

        mGuideAnonymityLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGuideAnonymityLayout.setVisibility(View.GONE);
                // This overlay and the SD overlay share one cache key, so dismissing either marks
                // both as seen.
                FileCache.getsInstance().put("CACHE_KEY_GUIDE_ANONYMITY", GUIDE_LOOK_CODE);
                mMoreText.setVisibility(View.GONE);
                return true;
            }
        });

        mGuideAnonymitySDLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGuideAnonymitySDLayout.setVisibility(View.GONE);
                FileCache.getsInstance().put("CACHE_KEY_GUIDE_ANONYMITY", GUIDE_LOOK_CODE);
                mMoreText.setVisibility(View.GONE);
                return true;
            }
        });

    }

    private void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_FOR_AUTH_FORBIDDEN");
        registerReceiver(mReceiver, intentFilter);
    }

    private void unRegister() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * Starts the config request, records the launch event, hides splash and skip button, then
     * shows any pending push message.
     */
    private void launchApp() {
        requestConfig();
        UmengUtils.event(this, "dordenor_app_launching");
        mLaunchImage.setVisibility(View.GONE);
        homePassBtn.setVisibility(View.GONE);
        showMessageDialog(msgContent, msgTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a forced-upgrade dialog reappears after the user leaves and
        // returns; before config arrives the value is null and nothing happens.
        dealWithUpdate(mVersionInfo);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mShakeListener != null) {
            mShakeListener.pause();
        }
        JPushInterface.onPause(this);
    }

    /**
     * With no stored site, every listed site whose name appears in the located city is stored in
     * turn, so the last match wins. With a stored site that differs, the first ever location
     * switches silently and later ones ask through a dialog.
     */
    private void getLocate(){
        startLocate(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null && !StringUtil.isEmpty(location.getCity())) {
                    final String currentCity = location.getCity();
                    SiteList site = DataUtil.getSite();
                    if (site == null) {
                        if (mSites != null && mSites.size() > 0) {
                            for (final SiteList itemSite : mSites) {
                                if (itemSite != null && currentCity.contains(itemSite.getSiteName())) {
                                    DataUtil.setSite(itemSite, UserBindUtil.getBindRequestBuilder(MainActivity.this));
                                    isSecondHouseOpen = setSwitch(itemSite);
                                    homeFragment.switchCity(itemSite);
                                }
                            }
                        }
                    } else {
                        // A missing cache entry counts as never located.
                        boolean locatedBefore = FileCache.getsInstance().get("CACHE_KEY_LOCATED_BEFORE") != null && (boolean) FileCache.getsInstance().get("CACHE_KEY_LOCATED_BEFORE");
                        if (!currentCity.contains(site.getSiteName())) {
                            for (final SiteList itemSite : mSites) {
                                if (currentCity.contains(itemSite.getSiteName())) {
                                    if (!locatedBefore) {
                                        DataUtil.setSite(itemSite, UserBindUtil.getBindRequestBuilder(MainActivity.this));
                                        isSecondHouseOpen = setSwitch(itemSite);
                                        homeFragment.switchCity(itemSite);
                                    } else {
                                        showSwitchDialog(itemSite, currentCity);
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs even when the location or city is empty, so a failed first fix still counts
                // as having located before.
                FileCache.getsInstance().put("CACHE_KEY_LOCATED_BEFORE", true);
                stopLocate();
            }
        });
    }

    /**
     * 二手房开关
     */
    public boolean setSwitch(SiteList site){
        // Returns the site's second-house flag; callers store it in isSecondHouseOpen.
        return site.isSHHOnline();
    }

    /**
     * Confirm stores the site, refreshes the second-house switch and tells the home fragment;
     * cancel keeps the current site.
     */
    private void showSwitchDialog(final SiteList site, String currentCity) {
        DialogHelper.showVerifyDialog(this,
                String.format(getString(R.string.location_differ_site), currentCity),
                getString(R.string.location_differ_site_cancel),
                getString(R.string.location_differ_site_switch),
                new DialogSelectedListener() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        DataUtil.setSite(site, UserBindUtil.getBindRequestBuilder(MainActivity.this));
                        isSecondHouseOpen = setSwitch(site);
                        homeFragment.switchCity(site);
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                });
    }

    /**
     * Builds pages and tab groups in matching order. With second house open, pages are home,
     * matter, essence, new house, second house, mine (6), and groups have sizes 1, 2, 2, 1. When
     * closed, there are 5 pages and the group sizes are 1, 2, 1, 1.
     */
    public void bindData() {
        if (mIsDestroy) {
            return;
        }

        //设置站点
        setDefaultSite(mSites);

        List<List<HomeTabInfo>> infos = new ArrayList<>();
        final ArrayList<BaseFragment> frags = new ArrayList<>();
        homeFragment = new HomeFragment();
        homeFragment.setTextColor(R.color.comment_radio_btn);
        homeFragment.setTitle(getString(R.string.tab_title_home));
        homeFragment.setIconId(R.drawable.tab_home_selector);
        frags.add(homeFragment);
        HomeTabInfo info = new HomeTabInfo();
        info.setIsSelected(true);
        List<HomeTabInfo> infos0 = new ArrayList<>();
        infos0.add(info);
        infos.add(infos0);


        // The matter group holds two pages sharing one toolbar, with the first marked selected.
        MatterFragment matterFragment = new MatterFragment();
        matterFragment.setTextColor(R.color.comment_radio_btn);
        matterFragment.setTitle(getString(R.string.tab_title_matter));
        matterFragment.setIconId(R.drawable.tab_matter_selector);
        frags.add(matterFragment);
        HomeTabInfo matterInfo = new HomeTabInfo();
        matterInfo.setIsSelected(true);
        matterInfo.setTabView(mToolbarFlagMatter);
        matterInfo.setToolbar(mToolbarMatterFlag);
        List<HomeTabInfo> matterInfos = new ArrayList<>();
        matterInfos.add(matterInfo);

        MatterEssenceFragment trackFragment = new MatterEssenceFragment();
        trackFragment.setTitle(getString(R.string.page_title_essence));
        trackFragment.setIconId(R.drawable.tab_matter_selector);
        trackFragment.setTextColor(R.color.comment_radio_btn);
        frags.add(trackFragment);
        HomeTabInfo trackInfo = new HomeTabInfo();
        trackInfo.setIsSelected(false);
        trackInfo.setTabView(mToolbarFlagTrack);
        trackInfo.setToolbar(mToolbarMatterFlag);
        matterInfos.add(trackInfo);
        infos.add(matterInfos);

        /**
         * 新房
         */
        NewHouseFragment newHouseFragment = new NewHouseFragment();
        newHouseFragment.setTextColor(R.color.comment_radio_btn);
        newHouseFragment.setTitle(getString(R.string.tab_title_house_keeper));
        newHouseFragment.setIconId(R.drawable.tab_keeper_selector);
        frags.add(newHouseFragment);
        List<HomeTabInfo> newHouseInfos = new ArrayList<>();
        HomeTabInfo newHouseInfo = new HomeTabInfo();
        newHouseInfo.setIsSelected(true);

        /**
         * 二手房开关
         */
        if (isSecondHouseOpen) {
            newHouseInfo.setTabView(mToolbarFlagHousekeeper);
            newHouseInfo.setToolbar(mToolbarHouseKeeperFlag);
        }
        newHouseInfos.add(newHouseInfo);

        /**
         * 二手房
         */
        if (isSecondHouseOpen) {
            SecondHouseFragment secondHouseFragment = new SecondHouseFragment();
            secondHouseFragment.setTitle(getString(R.string.tab_title_house_keeper));
            secondHouseFragment.setIconId(R.drawable.tab_keeper_selector);
            secondHouseFragment.setTextColor(R.color.comment_radio_btn);
            frags.add(secondHouseFragment);
            HomeTabInfo secondHouseInfo = new HomeTabInfo();
            secondHouseInfo.setIsSelected(false);
            secondHouseInfo.setTabView(mToolbarFlagSecondHouse);
            secondHouseInfo.setToolbar(mToolbarHouseKeeperFlag);
            newHouseInfos.add(secondHouseInfo);
        }
        infos.add(newHouseInfos);

        /**
         * 我的
         */
        MineFragment mineFragment = new MineFragment();
        mineFragment.setTextColor(R.color.comment_radio_btn);
        mineFragment.setTitle(getString(R.string.tab_title_mine));
        mineFragment.setIconId(R.drawable.tab_my_selector);
        frags.add(mineFragment);
        List<HomeTabInfo> infos2 = new ArrayList<>();
        HomeTabInfo mineInfo = new HomeTabInfo();
        mineInfo.setIsSelected(true);
        infos2.add(mineInfo);
        infos.add(infos2);

        // Fragment order here must line up with the info groups, because the tab layout maps each
        // group onto consecutive pages.
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), frags);
        mPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mPager, infos);
        // Keeps as many off-screen pages as the tab layout reports, so pages are not recreated on
        // tab switches.
        mPager.setOffscreenPageLimit(mTabLayout.getPagerCount());
        mTabLayout.setUpdateToolbarListener(new HomeTabLayout.UpdateToolbarListener() {
            @Override
            public void onUpdate(int pagerIndex, int groupIndex) {
                updateFragmentToolbar(pagerIndex, groupIndex);
            }
        });

        // Reselecting either matter page refreshes both of them.
        mTabLayout.setOnTabReselectedListener(new HomeTabLayout.OnTabListener() {

            @Override
            public void onTabReselected(int postion) {
                BaseFragment fragment = frags.get(postion);
                if (fragment instanceof MatterBaseFragment) {
                    // Indexes 1 and 2 are fixed by the build order above: matter, then essence.
                    MatterFragment matterFragment = (MatterFragment) frags.get(1);
                    MatterEssenceFragment trackFragment = (MatterEssenceFragment) frags.get(2);
                    if (matterFragment != null) {
                        matterFragment.requestData();
                    }
                    if (trackFragment != null) {
                        trackFragment.requestDataRefresh();
                    }
                }
            }

            @Override
            public void onTabClick(int postion) {
            }
        });

    }

    /**
     * Jumps without the smooth-scroll animation.
     */
    public void setCurrentItem(int pos) {
        mPager.setCurrentItem(pos, false);
    }

    /**
     * Index 1 is the MatterFragment by bindData's order; bindData must have created the adapter
     * first.
     */
    public MatterFragment getMatterFragment() {
        return (MatterFragment) mPagerAdapter.getFragments().get(1);
    }

    /**
     * Shows loading while nothing is visible, binds cached config, which may show content at once,
     * then fetches fresh config. If a user is stored, it also refreshes that user.
     */
    private void requestConfig() {
        if (mContainer.getVisibility() == View.GONE) {
            showLoading(mContainer);
        }

        bindCache();
        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<ConfigInfo>>() {
                }, HttpConfig.CONFIG_INFO)
                .setListener(new WrappedRequest.Listener<ConfigInfo>() {
                    @Override
                    public void onResponse(BaseModel<ConfigInfo> response) {
                        // Only config with a non-empty site list is accepted; otherwise the empty
                        // state is shown if no content is visible yet.
                        if (response.getData() != null
                                && response.getData().getSiteList() != null &&
                                response.getData().getSiteList().size() != 0) {

                            // Persisting config supplies the next launch's splash image and cached
                            // binding.
                            AppDataUtil.setConfig(response.getData());
                            mSites = response.getData().getSiteList();
                            mPaymentInfo = response.getData().getPaymentInfo();
                            DataUtil.setPaymentInfo(mPaymentInfo);
                            mVersionInfo = response.getData().getNewVersionInfo();
                            // A forced upgrade goes through dealWithUpdate without showLayout, so
                            // the tabs stay hidden unless the cache already showed them.
                            if (mVersionInfo != null) {
                                dealWithUpdate(mVersionInfo);
                            } else {
                                showLayout();
                            }
                            setLicenseUrl(response.getData());
                            JpushUtils.postData(MainActivity.this);
                        } else {
                            if (mContainer.getVisibility() == View.GONE) {
                                showEmpty(mContainer, "");
                            }
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // With nothing shown, the error state offers retry; with cached content
                        // already visible, push data is still posted.
                        if (mContainer.getVisibility() == View.GONE) {
                            showError(mContainer, "");
                        } else {
                            JpushUtils.postData(MainActivity.this);
                        }
                    }
                })
                .execute(REQUEST_CONFIG_TAG, new DefaultRetryPolicy(5000, 0, 1.0f));

        LoginUser loginUser = DataUtil.getUser();
        if (loginUser != null) {
            requestData();
        }
    }

    /**
     * Returns true as soon as cached config has a splash URL, before the image loads. The click
     * and skip handlers are wired only once the bitmap arrives.
     */
    private boolean setLaunchImage() {
        boolean hasImage = false;
        ConfigInfo config = AppDataUtil.getConfig();
        if (config != null && config.getSplashScreen() != null &&
                !StringUtil.isEmpty(config.getSplashScreen().getImageUrl())) {
            hasImage = true;
            final SplashScreen screen = config.getSplashScreen();
            // Requests an image scaled to the screen width, with the other size arguments 0.
            String imageUrl = ImageUrlFormatter.format(screen.getImageUrl(), ScreenUtil.sScreenWidth, 0, 0, null, false);
            ImageLoaderUtil.load(this, imageUrl, mLaunchImage, R.drawable.default_launch, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The visibility check keeps the handlers from being wired after launchApp has
                    // already hidden the splash.
                    if (bitmap != null && mLaunchImage.getVisibility() == View.VISIBLE) {
                        mLaunchImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!StringUtil.isEmpty(screen.getLinkUrl())) {
                                    Intent intent = new Intent(MainActivity.this, NewsDetailActivity.class);
                                    intent.putExtra("PARAM_NEWS_URL", screen.getLinkUrl());
                                    String newsTitle = getString(R.string.page_title_ad);
                                    intent.putExtra("PARAM_NEWS_TITLE", newsTitle);
                                    startActivity(intent);
                                }
                            }
                        });

                        homePassBtn.setVisibility(View.VISIBLE);
                        homePassBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling the timer stops the scheduled launchApp; the skip
                                // path then hides the splash itself and requests config 200 ms
                                // later.
                                if (mTimer != null) {
                                    mTimer.cancel();
                                }
                                mLaunchImage.setVisibility(View.GONE);
                                homePassBtn.setVisibility(View.GONE);
                                homePassBtn.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestConfig();
                                    }
                                }, 200);
                                showMessageDialog(msgContent, msgTitle);
                            }
                        });
                    }

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            }, false);
        }
        return hasImage;
    }

    /**
     * Overwrites the static HttpConfig URLs only with non-empty values, so missing entries keep
     * their earlier values.
     */
    private void setLicenseUrl(ConfigInfo config) {
        if (config != null && config.getWebPageInfo() != null) {
            WebPageInfo info = config.getWebPageInfo();
            if (!StringUtil.isEmpty(info.getAbout())) {
                HttpConfig.DORDENOR_ABOUTS_URL = info.getAbout();
            }
            if (!StringUtil.isEmpty(info.getBuyCouponsAgreement())) {
                HttpConfig.DORDENOR_FAVOUR_RULE_URL = info.getBuyCouponsAgreement();
            }
            if (!StringUtil.isEmpty(info.getBuyProductAgreement())) {
                HttpConfig.DORDENOR_BUY_RULE_URL = info.getBuyProductAgreement();
            }
            if (!StringUtil.isEmpty(info.getRegisterAgreement())) {
                HttpConfig.DORDENOR_REGIST_RULE_URL = info.getRegisterAgreement();
            }
        }
    }

    /**
     * A forced upgrade shows a dialog whose confirm downloads and installs, and it never calls
     * showLayout. An optional upgrade asks unless that version was ignored, records the version on
     * cancel, and shows the layout either way.
     */
    private void dealWithUpdate(final NewVersionInfo versionInfo) {
        if (versionInfo != null) {
            if (versionInfo.isForceUpgrade()) {
                DialogHelper.showForceDialog(this, getString(R.string.new_version),
                        getString(R.string.dialog_confirm), versionInfo.getFeature(),
                        new DialogSelectedListener() {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                DownLoadUtil.downloadAndInstall(MainActivity.this, versionInfo.getUrl(),
                                        getString(R.string.new_version), versionInfo.getVersion());
                            }
                        });
            } else {
                if (!DataUtil.versionHasIgnore(versionInfo.getVersion())) {
                    DialogHelper.showVerifyDialog(this, getString(R.string.new_version),
                            getString(R.string.dialog_ignore), getString(R.string.dialog_update),
                            versionInfo.getFeature(), new DialogSelectedListener() {
                                @Override
                                public void onConfirm() {
                                    super.onConfirm();
                                    DownLoadUtil.downloadAndInstall(MainActivity.this, versionInfo.getUrl(),
                                            getString(R.string.new_version), versionInfo.getVersion());
                                }

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    DataUtil.setIgnoreVersion(versionInfo.getVersion());
                                }
                            });
                }
                showLayout();
            }
        }
    }

    /**
     * Acts only while the container is hidden, so a screen already bound from cache is not
     * rebuilt.
     */
    private void showLayout() {
        if (mContainer.getVisibility() == View.GONE) {
            setDefaultSite(mSites);
            showContent(mContainer);
            bindData();
            getLocate();
        }
    }

    /**
     * Called from the error state to repeat the config request.
     */
    @Override
    protected void onRetry() {
        super.onRetry();
        requestConfig();
    }

    /**
     * With no stored site, the first list entry is stored. Otherwise the list entry with the same
     * site code re-replaces the stored copy, refreshing its second-house flag. For example, stored
     * code 3 and list codes 1 and 3 store the entry for 3. The return value is the site read
     * before replacement.
     */
    public SiteList setDefaultSite(List<SiteList> sites) {
        SiteList site = DataUtil.getSite();
        if (site == null) {
            site = sites.get(0);
            DataUtil.setSite(site, UserBindUtil.getBindRequestBuilder(this));
            isSecondHouseOpen = setSwitch(site);
        } else {
            if (sites != null && sites.size() > 0) {
                for (SiteList siteList : sites) {
                    if (site.getSiteCode() == siteList.getSiteCode()) {
                        DataUtil.setSite(siteList, UserBindUtil.getBindRequestBuilder(this));
                        isSecondHouseOpen = setSwitch(siteList);
                    }
                }
            }
        }
        return site;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds only when cached config has sites and payment info. It then shows content, builds
     * tabs, starts location and broadcasts ACTION_NAME before the network reply arrives.
     */
    private boolean bindCache() {
        boolean hasCache = false;
        ConfigInfo config = AppDataUtil.getConfig();
        if (config != null && config.getSiteList() != null &&
                config.getSiteList().size() != 0) {
            mSites = config.getSiteList();
            mPaymentInfo = config.getPaymentInfo();
            if (mSites != null && mSites.size() > 0 &&
                    mPaymentInfo != null) {
                DataUtil.setPaymentInfo(mPaymentInfo);
                setDefaultSite(mSites);
                showContent(mContainer);
                bindData();
                getLocate();
                sendBroadcast(new Intent(ACTION_NAME));
                hasCache = true;
            }
        }
        return hasCache;
    }

    /**
     * Errors are ignored, leaving the stored user unchanged.
     */
    private void requestData() {
        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<LoginUser>>() {
                }, HttpConfig.ACCOUNT_GET_USER_INFO)
                .setListener(new WrappedRequest.Listener<LoginUser>() {
                    @Override
                    public void onResponse(BaseModel<LoginUser> response) {
                        if (response.getData() != null) {
                            DataUtil.setUser(response.getData());
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                })
                .execute("requestData");
    }


    @Override
    public void onBackPressed() {
        // Before injection there is no container to post on, so back behaves normally.
        if (mContainer == null) {
            super.onBackPressed();
            return;
        }
        // A first press at 0 s arms the flag and a press at 1.5 s exits. A press at 2.5 s finds
        // the flag reset and shows the toast again.
        if (!isBackPressed) {
            isBackPressed = true;
            mContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isBackPressed = false;
                }
            }, 2 * 1000);
            ToastUtil.show(this, getString(R.string.home_press_again_to_exit), 0);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles a push arriving while this activity exists; the locals shadow the fields, so the
     * stored splash-time message is not changed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String msgContent = intent.getStringExtra(EXTRA_MESSAGE);
        String msgTitle = intent.getStringExtra(EXTRA_NOTIFICATION_TITLE);
        showMessageDialog(msgContent, msgTitle);
    }

    private String msgContent;
    private String msgTitle;

    /**
     * Needs both title and content non-empty; the dialog only has a confirm button.
     */
    private void showMessageDialog(String msgContent, String msgTitle) {
        if (!TextUtils.isEmpty(msgTitle) && !TextUtils.isEmpty(msgContent)) {
            DialogHelper.showForceDialog(MainActivity.this, msgTitle, getString(R.string.dialog_confirm),
                    msgContent, new DialogSelectedListener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate.
        unRegister();
    }

    /**
     * pagerPosition picks the page's fragment, and position is the index within its tab group,
     * forwarded only to HomeTabBaseFragment pages.
     */
    private void updateFragmentToolbar(int pagerPosition, int position) {
        BaseFragment fragment = mPagerAdapter.getFragments().get(pagerPosition);
        if (fragment != null && fragment instanceof HomeTabBaseFragment) {
            ((HomeTabBaseFragment) fragment).setCurrentItem(position);
        }
    }

}
