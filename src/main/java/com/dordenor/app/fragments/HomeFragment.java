/*
 * Drives the home screen: a pull-to-refresh list whose header holds a top banner pager, a menu
 * grid of four per row, two-column service module rows and a middle banner pager, with a footer
 * added when the list has items. A HomeModel from FileCache is bound first, then
 * HttpConfig.HOME_INFO is requested for the stored site, and each successful reply is cached and
 * rebound through bindData, which also restarts the banner timer. Banner, module and shake taps
 * pick a screen by serviceType in onModuleClick or setmTopModuleClick. Intents that wait for login
 * are kept in the intent field and started by onActivityResult once LoginActivity returns
 * RESULT_OK.
 */
package com.dordenor.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.activities.BusinessHouseListActivity;
import com.dordenor.app.activities.CityListActivity;
import com.dordenor.app.activities.FavorableListActivity;
import com.dordenor.app.activities.GuideActivity;
import com.dordenor.app.activities.HouseEntrustActivity;
import com.dordenor.app.activities.HouseListActivity;
import com.dordenor.app.activities.HouseMapTabActivity;
import com.dordenor.app.activities.HouseSearchActivity;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.app.activities.NewsDetailActivity;
import com.dordenor.app.activities.used.UsedHouseListActivity;
import com.dordenor.app.activities.used.ZfListActivity;
import com.dordenor.app.adapters.HomeAdapter;
import com.dordenor.app.adapters.HomeBannerPagerAdapter;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.BannerModel;
import com.dordenor.app.model.ConfigInfo;
import com.dordenor.app.model.HomeBannerInfo;
import com.dordenor.app.model.HomeInfoItem;
import com.dordenor.app.model.HomeModel;
import com.dordenor.app.model.HomeModuleInfo;
import com.dordenor.app.model.used.LinkUrlsModel;
import com.dordenor.app.utils.AppDataUtil;
import com.dordenor.app.utils.EnumUtils;
import com.dordenor.app.utils.TextSelectableUtils;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.listener.ShakeListener;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.SiteList;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.DrawableCenterTextView;
import com.dordenor.lib.views.DropdownListView;
import com.dordenor.lib.views.WrapViewPager;
import com.dordenor.lib.views.vpi.CirclePageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment {

    /**
     * Key for the last successful HomeModel in FileCache; onCreateView reads it so the screen is
     * filled before the network replies, and requestData overwrites it on each success.
     */
    public static final String CACHE_KEY_HOME_DATA = "CACHE_KEY_HOME_DATA";

    /**
     * Request codes that let onActivityResult tell a return from LoginActivity apart from a return
     * from CityListActivity.
     */
    private static final int REQUEST_CODE_LOGIN = 2000;

    private static final int REQUEST_CODE_CITY = 3000;

    /**
     * Same value as Activity.RESULT_OK; onActivityResult acts on a result only when resultCode
     * equals it.
     */
    private static final int RESULT_OK = -1;

    /**
     * Host activity, cast in onCreateView; the cast throws ClassCastException under any other
     * host, and the fragment reads mSites, mShakeListener and bindData from it.
     */
    private MainActivity mActivity;

    /**
     * Model currently shown, null until the cache or a reply supplies one; the delayed check in
     * onCreateView uses null to choose a full header refresh, and switchCity compares against the
     * site attached to it.
     */
    private HomeModel mHomeModel = null;

    /**
     * The single timer that advances the banners; setTimer cancels and replaces it, while
     * cancelTimer stops it but keeps the reference.
     */
    private Timer mTimer;

    @InjectView(R.id.home_list_view)
    DropdownListView mListView;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * A null mHeader tells bindData the header has not been inflated or added to the current list;
     * mFooter is inflated anew by each setList that has items and removed again by the next
     * bindData.
     */
    private View mHeader, mFooter;

    /**
     * The views from here through mTopModule live inside mHeader and are assigned by findHeader,
     * so they stay null until the first bindData.
     */
    private View mTopBannerLayout;

    private WrapViewPager mTopPager;

    private CirclePageIndicator mTopIndicator;

    private LinearLayout mModuleLayout;

    private View mMiddleBannerLayout;

    private WrapViewPager mMiddlePager;

    private CirclePageIndicator mMiddleIndicator;

    private LinearLayout mTopModule;

    private View mRootView;

    /**
     * Last Intent stored by onModuleClick, setEctruest, lookHouse or setmTopModuleClick;
     * onActivityResult starts it again after a successful login.
     */
    private Intent intent = null;

    @InjectView(R.id.cityBtn)
    DrawableCenterTextView mCityBtn;

    /**
     * Footer links, reassigned each time findFooter inflates a new footer.
     */
    private TextView mFavorableMoreTv;

    private TextView mMarketInfoTv;

    /**
     * Entrust page links taken from the first two linkUrls of a serviceType 19 top module in
     * setmTopModule; null until such a module arrives.
     */
    private String mNewHouseEntrust;

    private String mOldHouseEntrust;

    /**
     * Order matters here: ButterKnife.inject must run before mToolbar, mListView and mCityBtn are
     * touched, and an empty HomeAdapter is set before any cached data is bound so the list has an
     * adapter even when no cache exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(R.layout.fragment_home, container, false);
        mActivity = (MainActivity) getActivity();
        ButterKnife.inject(this, mRootView);
        mToolbar.setNavigationIcon(null);
        setSearch(mRootView);
        HomeAdapter adapter = new HomeAdapter(new ArrayList<HomeInfoItem>(), mActivity);
        // Reset because a recreated view has a fresh list view: keeping the old header reference
        // would stop bindData from adding a header to the new list.
        mHeader = null;
        mListView.setAdapter(adapter);
        // Cached data is bound synchronously, so the header and list appear before any request
        // completes.
        if (FileCache.getsInstance().get(CACHE_KEY_HOME_DATA) != null) {
            mHomeModel = (HomeModel) FileCache.getsInstance().get(CACHE_KEY_HOME_DATA);
            bindData(mHomeModel);
        }
        // Pull-down refresh re-reads the stored site and requests its data; requestData is what
        // ends the refresh animation.
        mListView.setOnRefreshListenerHead(new DropdownListView.OnRefreshListenerHeader() {

            @Override
            public void onRefresh() {
                setSite();
            }
        });
        mSearchEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmengUtils.event(mActivity, "index_search");
                Intent intent = new Intent(getActivity(), HouseSearchActivity.class);
                intent.putExtra("search_type_key",
                        EnumUtils.SearchType.search.getValue());
                // The whole current HomeModel goes to the search screen under this key; it is null
                // if neither cache nor network has supplied one yet.
                intent.putExtra("hot_key_word", mHomeModel);
                intent.putExtra("PARAM_USED_ZF_IS_OPEN",
                        MainActivity.isSecondHouseOpen);
                startActivity(intent);
            }
        });
        // After 200 ms: with no model it calls the list's onRefreshHeader to show the refresh
        // header; with cached data it calls setSite directly, refreshing behind what is already
        // shown.
        mListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mHomeModel == null) {
                    mListView.onRefreshHeader();
                } else {
                    setSite();
                }
            }
        }, 200);
        return mRootView;
    }

    /**
     * Relabels the city button and requests data only when DataUtil holds a site; with none,
     * nothing is requested.
     */
    private void setSite() {
        SiteList site = DataUtil.getSite();
        if (site != null) {
            mCityBtn.setText(site.getSiteName());
            requestData(site);
        }
    }

    /**
     * Requests HOME_INFO through WrappedRequest, parsed into BaseModel<HomeModel>; every outcome
     * ends with onRefreshCompleteHeader, and only a reply with code 0 and non-null data changes
     * what is shown or cached.
     */
    private void requestData(final SiteList site) {
        new WrappedRequest.Builder<HomeModel>(
                mActivity,
                new TypeReference<BaseModel<HomeModel>>() {},
                HttpConfig.HOME_INFO)
        .setListener(new WrappedRequest.Listener<HomeModel>() {

            @Override
            public void onResponse(final BaseModel<HomeModel> response) {
                // A nonzero code is handled like a null payload: the refresh ends and the data
                // already shown stays.
                if (response.getCode() != 0) {
                    mListView.onRefreshCompleteHeader();
                } else if (response.getData() == null) {
                    mListView.onRefreshCompleteHeader();
                } else {
                    mHomeModel = response.getData();
                    // The requesting site is stored on the model so switchCity can later skip a
                    // choice with the same site code.
                    mHomeModel.setSite(site);
                    // Cached before binding, so a later onCreateView starts from this reply even
                    // if the delayed bind below never runs.
                    FileCache.getsInstance().put(CACHE_KEY_HOME_DATA,
                            response.getData());
                    // Ending the refresh and binding happen together 300 ms later, posted through
                    // the list view.
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshCompleteHeader();
                            bindData(response.getData());
                        }
                    }, 300);
                }
            }
        }).setErrorListener(new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mListView.onRefreshCompleteHeader();
            }
        }).execute("HomeFragment");
    }

    /**
     * Rebuilds the screen from one model. The old footer is removed first because setList adds a
     * new one whenever items exist; the header is inflated and added once per list, and findHeader
     * must run before the banner and module setters since they use its views. setTimer comes last
     * because it checks the pagers the banner setters attach.
     */
    private void bindData(HomeModel data) {
        if (mFooter != null) {
            mListView.removeFooterView(mFooter);
        }
        if (mHeader == null) {
            findHeader();
            mListView.addHeaderView(mHeader, null, false);
        }
        setList(data.getInfoItems());
        setTopBanner(data.getTopBanners());
        setmTopModule(data.getMenuServiceModules());
        setModules(data.getServiceModules());
        setMiddleBanner(data.getMiddleBanners());
        setTimer(data);
    }

    /**
     * Inflates the header with the list as parent for layout params without attaching it, and
     * keeps its child views in fields for the section setters.
     */
    private void findHeader() {
        mHeader = LayoutInflater.from(mActivity).inflate(
                R.layout.view_home_header, mListView, false);
        mTopBannerLayout = mHeader.findViewById(R.id.home_top_banner_layout);
        mTopPager = (WrapViewPager) mHeader
                .findViewById(R.id.home_top_banner_viewpager);
        mTopIndicator = (CirclePageIndicator) mHeader
                .findViewById(R.id.home_top_banner_indicator);
        mModuleLayout = (LinearLayout) mHeader
                .findViewById(R.id.home_module_layout);
        mMiddleBannerLayout = mHeader
                .findViewById(R.id.home_middle_banner_layout);
        mMiddlePager = (WrapViewPager) mHeader
                .findViewById(R.id.home_middle_banner_viewpager);
        mMiddleIndicator = (CirclePageIndicator) mHeader
                .findViewById(R.id.home_middle_banner_indicator);
        mTopModule = (LinearLayout) mHeader
                .findViewById(R.id.home_top_module);
    }

    /**
     * Inflates a fresh footer on each call and wires its two links, one to FavorableListActivity
     * and one to GuideActivity, each logging a UmengUtils event first.
     */
    private void findFooter() {
        mFooter = LayoutInflater.from(mActivity).inflate(R.layout.view_home_footer,
                mListView, false);
        mFavorableMoreTv = (TextView) mFooter.findViewById(R.id.favorableMore);
        mMarketInfoTv = (TextView) mFooter.findViewById(R.id.marketInformationMore);
        mFavorableMoreTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmengUtils.event(mActivity, "index_more_coupons");
                Intent intent = new Intent(mActivity, FavorableListActivity.class);
                startActivity(intent);
            }
        });
        mMarketInfoTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmengUtils.event(mActivity, "index_more_news");
                Intent intent = new Intent(mActivity, GuideActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts banner auto-advance. It returns early when the model has no banner lists or when
     * neither indicator has a pager, which is set only by setTopBanner or setMiddleBanner when
     * they have banners. The task fires first at 2000 ms and then every 5000 ms (2 s, 7 s, 12 s
     * and so on), and for each pager with more than one banner moves to the next page with
     * animation, for example item 4 to item 5.
     */
    private void setTimer(final HomeModel data) {
        if (data == null || (data.getTopBanners() == null && data.getMiddleBanners() == null)) {
            return;
        }
        if (mTopIndicator.getViewPager() == null && mMiddleIndicator.getViewPager() == null) {
            return;
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Timer threads may not touch views, so each tick posts the page change to the UI
                // thread.
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Any exception from changing pages is caught and discarded inside the
                        // runnable.
                        try {
                            if (mTopIndicator.getViewPager() != null) {
                                if (data.getTopBanners() != null && data.getTopBanners().size() > 1) {
                                    mTopIndicator
                                            .setCurrentItem(
                                                    (mTopPager.getCurrentItem() + 1),
                                                    true);
                                }
                            }
                            if (mMiddleIndicator.getViewPager() != null) {
                                if (data.getMiddleBanners() != null && data.getMiddleBanners().size() > 1) {
                                    mMiddleIndicator
                                            .setCurrentItem(
                                                    (mMiddlePager.getCurrentItem() + 1),
                                                    true);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };
        // The previous timer is cancelled before it is replaced, so repeated binds leave one timer
        // advancing the pagers.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(task, 2000, 5000);
    }

    /**
     * Replaces the list adapter with one over the model's info items, treating null as an empty
     * list; a footer is built and added only when at least one item exists.
     */
    private void setList(List<HomeInfoItem> infoItems) {
        if (infoItems == null) {
            infoItems = new ArrayList<HomeInfoItem>();
        }
        HomeAdapter adapter = new HomeAdapter(infoItems, mActivity);
        mListView.setAdapter(adapter);
        if (infoItems.size() > 0) {
            findFooter();
            mListView.addFooterView(mFooter, null, false);
        }
    }

    /**
     * Fills the middle banner pager, or hides its layout when the list is null or empty.
     */
    private void setMiddleBanner(final List<HomeBannerInfo> middleBanners) {
        if (middleBanners != null && middleBanners.size() > 0) {
            mMiddleBannerLayout.setVisibility(View.VISIBLE);
            // URLs keep the order of middleBanners, so the position reported on a click indexes
            // the same banner.
            List<String> urls = new ArrayList<String>();
            for (HomeBannerInfo mHomeBannerInfo : middleBanners) {
                urls.add(mHomeBannerInfo.getBannerImageUrl());
            }
            final HomeBannerPagerAdapter middleAdapter = new HomeBannerPagerAdapter(
                    mActivity, urls, new HomeBannerPagerAdapter.OnImageClickListener() {

                        @Override
                        public void onClick(int position) {
                            UmengUtils.event(mActivity, "index_activity_banner");
                            // A tapped banner is reported to the banner service, then recast as a
                            // HomeModuleInfo with its title, target URL, service type and id so
                            // onModuleClick handles it like any module.
                            HomeBannerInfo bannerInfo = middleBanners.get(position);
                            if (bannerInfo != null) {
                                uploadClickBanner(bannerInfo.getBannerID());
                                HomeModuleInfo module = new HomeModuleInfo();
                                module.setTitle(bannerInfo.getTitle());
                                module.setLinkUrl(bannerInfo.getTargetURL());
                                module.setServiceType(bannerInfo.getServiceType());
                                module.setBannerID(bannerInfo.getBannerID());
                                onModuleClick(module);
                            }
                        }
                    });
            mMiddlePager.removeAllViews();
            mMiddlePager.setHeight(0);
            mMiddlePager.setAdapter(middleAdapter);
            mMiddleIndicator.setViewPager(mMiddlePager);
            // Any touch stops auto-advance for both pagers until the next bindData starts a new
            // timer; returning false leaves the event to the pager so swiping still works.
            mMiddlePager.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    cancelTimer();
                    return false;
                }
            });
            // One banner gets a single page and no indicator; more gives a count of 10000 pages,
            // which at one auto-advance every 5 s lasts about 13.9 hours.
            if (middleBanners.size() == 1) {
                middleAdapter.setCount(1);
                mMiddleIndicator.setVisibility(View.GONE);
            } else if (middleBanners.size() > 1) {
                middleAdapter.setCount(10000);
                mMiddleIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            mMiddleBannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the top menu grid in rows of four. A row view with slots a to d is inflated at each
     * index divisible by 4 and fills the slots for indices i to i+3 that exist, so 6 modules give
     * one full row and a second row with only slots a and b set; unfilled slots keep the layout's
     * defaults.
     */
    private void setmTopModule(final List<HomeModuleInfo> topModule) {
        mTopModule.removeAllViews();
        if (topModule != null && topModule.size() > 0) {
            mModuleLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < topModule.size(); i++) {
                if (i % 4 == 0) {
                    View topmoduleview = mActivity.getLayoutInflater().inflate(R.layout.view_home_topmodule,
                            mTopModule, false);
                    if (i < topModule.size()) {
                        final HomeModuleInfo modulea = topModule.get(i);
                        View layouta = topmoduleview.findViewById(R.id.home_topmodule_layouta);
                        TextView texta = (TextView) topmoduleview.findViewById(R.id.home_topmodule_texta);
                        ImageView imagea = (ImageView) topmoduleview.findViewById(R.id.home_topmodule_imga);
                        texta.setText(modulea.getTitle());
                        ImageLoaderUtil.load(mActivity, modulea.getImageUrl(),
                                50, imagea, 0);
                        // Each slot's listener captures its own final module, so a tap reaches
                        // setmTopModuleClick with that slot's entry.
                        layouta.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                setmTopModuleClick(modulea);
                            }
                        });
                    }
                    if (i + 1 < topModule.size()) {
                        final HomeModuleInfo moduleb = topModule.get(i + 1);
                        View layoutb = topmoduleview.findViewById(R.id.home_topmodule_layoutb);
                        TextView textb = (TextView) topmoduleview.findViewById(R.id.home_topmodule_textb);
                        ImageView imageb = (ImageView) topmoduleview.findViewById(R.id.home_topmodule_imgb);
                        textb.setText(moduleb.getTitle());
                        ImageLoaderUtil.load(mActivity, moduleb.getImageUrl(),
                                50, imageb, 0);
                        layoutb.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                setmTopModuleClick(moduleb);
                            }
                        });
                    }
                    if (i + 2 < topModule.size()) {
                        final HomeModuleInfo modulec = topModule.get(i + 2);
                        View layoutc = topmoduleview.findViewById(R.id.home_topmodule_layoutc);
                        TextView textc = (TextView) topmoduleview.findViewById(R.id.home_topmodule_textc);
                        ImageView imagec = (ImageView) topmoduleview.findViewById(R.id.home_topmodule_imgc);
                        textc.setText(modulec.getTitle());
                        ImageLoaderUtil.load(mActivity, modulec.getImageUrl(),
                                50, imagec, 0);
                        layoutc.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                setmTopModuleClick(modulec);
                            }
                        });
                    }
                    if (i + 3 < topModule.size()) {
                        final HomeModuleInfo moduled = topModule.get(i + 3);
                        View layoutd = topmoduleview.findViewById(R.id.home_topmodule_layoutd);
                        TextView textd = (TextView) topmoduleview.findViewById(R.id.home_topmodule_textd);
                        ImageView imaged = (ImageView) topmoduleview.findViewById(R.id.home_topmodule_imgd);
                        textd.setText(moduled.getTitle());
                        ImageLoaderUtil.load(mActivity, moduled.getImageUrl(),
                                50, imaged, 0);
                        layoutd.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                setmTopModuleClick(moduled);
                            }
                        });
                    }
                    mTopModule.addView(topmoduleview);
                }
                // entrust modules may carry fewer than two links (see setEctruest)
                if (topModule.get(i).getServiceType() == 19 && topModule.get(i).getLinkUrls() != null
                        && topModule.get(i).getLinkUrls().size() > 1) {
                    // Checked at every index, not only at row starts; when several modules match,
                    // the links of the last one stay.
                    mNewHouseEntrust = topModule.get(i).getLinkUrls().get(0).getUrl();
                    mOldHouseEntrust = topModule.get(i).getLinkUrls().get(1).getUrl();
                }
            }
        } else {
            mModuleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Lays out service modules two per row: the left cell takes each even index and the right cell
     * the one after it, so 5 modules give rows (0, 1), (2, 3) and (4, empty).
     */
    private void setModules(final List<HomeModuleInfo> serviceModules) {
        mModuleLayout.removeAllViews();
        if (serviceModules != null && serviceModules.size() > 0) {
            mModuleLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < serviceModules.size(); i++) {
                if (i % 2 == 0) {
                    View rowView;
                    final HomeModuleInfo module = serviceModules.get(i);
                    rowView = mActivity.getLayoutInflater().inflate(
                            R.layout.view_home_module_row, mModuleLayout, false);
                    View leftLayout = rowView.findViewById(R.id.hm_left_layout);
                    TextView nameLeft = (TextView) rowView
                            .findViewById(R.id.hm_name_left);
                    TextView tagLeft = (TextView) rowView
                            .findViewById(R.id.hm_tag_left);
                    TextView descLeft = (TextView) rowView
                            .findViewById(R.id.hm_desc_left);
                    ImageView imageLeft = (ImageView) rowView
                            .findViewById(R.id.hm_image_left);
                    nameLeft.setText(module.getTitle());
                    descLeft.setText(module.getDescription());
                    // The tag view shows only for a non-empty tag and is GONE otherwise, so it
                    // takes no space.
                    if (!StringUtil.isEmpty(module.getTag())) {
                        tagLeft.setVisibility(View.VISIBLE);
                        tagLeft.setText(module.getTag());
                    } else {
                        tagLeft.setVisibility(View.GONE);
                    }
                    ImageLoaderUtil
                            .load(mActivity, module.getImageUrl(), imageLeft,
                                    R.drawable.default_image);
                    leftLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onModuleClick(module);
                        }
                    });
                    if (i + 1 < serviceModules.size()) {
                        final HomeModuleInfo moduleRight = serviceModules.get(i + 1);
                        View rightLayout = rowView.findViewById(R.id.hm_right_layout);
                        TextView tagRight = (TextView) rowView.findViewById(R.id.hm_tag_right);
                        TextView nameRight = (TextView) rowView.findViewById(R.id.hm_name_right);
                        TextView descRight = (TextView) rowView.findViewById(R.id.hm_desc_right);
                        ImageView imageRight = (ImageView) rowView.findViewById(R.id.hm_image_right);
                        rightLayout.setVisibility(View.VISIBLE);
                        nameRight.setText(moduleRight.getTitle());
                        descRight.setText(moduleRight.getDescription());
                        if (!StringUtil.isEmpty(moduleRight.getTag())) {
                            tagRight.setVisibility(View.VISIBLE);
                            tagRight.setText(moduleRight.getTag());
                        } else {
                            tagRight.setVisibility(View.GONE);
                        }
                        ImageLoaderUtil.load(mActivity,
                                moduleRight.getImageUrl(),
                                imageRight, R.drawable.default_image);
                        rightLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onModuleClick(moduleRight);
                            }
                        });
                    } else {
                        // With an odd count the last row's right cell is INVISIBLE rather than
                        // GONE, so it still occupies its space in the row.
                        View rightLayout = rowView.findViewById(R.id.hm_right_layout);
                        rightLayout.setVisibility(View.INVISIBLE);
                    }
                    mModuleLayout.addView(rowView);
                }
            }
        } else {
            mModuleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles taps on service modules, banners and the shake action. The switch logs an event for
     * types 1, 2, 4 and 6, while type 19 instead opens the entrust screen through setEctruest; in
     * every case the method then continues below.
     */
    private void onModuleClick(HomeModuleInfo module) {
        switch (module.getServiceType()) {
        case 1:
            UmengUtils.event(mActivity, "index_delegate");
            break;
        case 2:
            UmengUtils.event(mActivity, "index_contact_car");
            break;
        case 4:
            UmengUtils.event(mActivity, "index_subscription");
            break;
        case 6:
            UmengUtils.event(mActivity, "index_redbag");
            break;
        case 19:
            setEctruest(module);
            break;
        }
        // Without a link URL the target class comes from getClassByType, and a null class opens
        // nothing. Types 0, 2 and 4 open straight away; every other type goes through isLogin,
        // which starts LoginActivity when no user is stored.
        if (StringUtil.isEmpty(module.getLinkUrl())) {
            if (module.getClassByType() != null) {
                intent = new Intent(mActivity, module.getClassByType());
                intent.putExtra("house_choose_type", EnumUtils.HouseChoose.chooseOnline.getValue());
                if (4 == module.getServiceType() || 0 == module.getServiceType()
                        || 2 == module.getServiceType()) {
                    mActivity.startActivity(intent);
                } else {
                    if (isLogin())
                        mActivity.startActivity(intent);
                }
            }
        } else {
            // This intent is kept in the field, so onActivityResult replays this page after
            // login. Type 7 requires login; every other type opens without it.
            intent = new Intent(mActivity, NewsDetailActivity.class);
            // Title and banner id are optional extras, while the link URL is always put.
            if (!StringUtil.isEmpty(module.getTitle())) {
                intent.putExtra("PARAM_NEWS_TITLE", module.getTitle());
            }
            if (!StringUtil.isEmpty("" + module.getBannerID())) {
                intent.putExtra("PARAM_BANNER_ID", module.getBannerID());
            }
            intent.putExtra("PARAM_NEWS_URL", module.getLinkUrl());
            if (7 != module.getServiceType() || isLogin()) {
                mActivity.startActivity(intent);
            }

        }
    }

    /**
     * Same flow as setMiddleBanner for the top pager, with its own event name, plus a
     * requestLayout once the adapter is set.
     */
    private void setTopBanner(final List<HomeBannerInfo> topBanners) {
        if (topBanners != null && topBanners.size() > 0) {
            mTopBannerLayout.setVisibility(View.VISIBLE);
            List<String> urls = new ArrayList<String>();
            for (HomeBannerInfo mHomeBannerInfo : topBanners) {
                urls.add(mHomeBannerInfo.getBannerImageUrl());
            }
            final HomeBannerPagerAdapter topAdapter = new HomeBannerPagerAdapter(
                    mActivity, urls, new HomeBannerPagerAdapter.OnImageClickListener() {

                        @Override
                        public void onClick(int position) {
                            UmengUtils.event(mActivity, "index_top_banner");
                            HomeBannerInfo bannerInfo = topBanners.get(position);
                            if (bannerInfo != null) {
                                uploadClickBanner(bannerInfo.getBannerID());
                                HomeModuleInfo module = new HomeModuleInfo();
                                module.setTitle(bannerInfo.getTitle());
                                module.setLinkUrl(bannerInfo.getTargetURL());
                                module.setServiceType(bannerInfo.getServiceType());
                                module.setBannerID(bannerInfo.getBannerID());
                                onModuleClick(module);
                            }
                        }
                    });
            mTopPager.removeAllViews();
            mTopPager.setHeight(0);
            mTopPager.setAdapter(topAdapter);
            mTopIndicator.setViewPager(mTopPager);
            mTopPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    cancelTimer();
                    return false;
                }
            });
            mTopPager.requestLayout();
            // Same page-count rule as the middle pager: one banner means one page and a hidden
            // indicator, more means 10000 pages.
            if (topBanners.size() == 1) {
                topAdapter.setCount(1);
                mTopIndicator.setVisibility(View.GONE);
            } else if (topBanners.size() > 1) {
                topAdapter.setCount(10000);
                mTopIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            mTopBannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the entrust destination by the number of linkUrls: one link opens NewsDetailActivity
     * with sharing off, two open HouseEntrustActivity with the first as PARAM_NEWHOUSE_URL and the
     * second as PARAM_SECONDHOUSE_URL; null, zero or more than two links open nothing.
     */
    private void setEctruest(HomeModuleInfo module) {
        if (module.getLinkUrls() == null) {
            return;
        }
        if (module.getLinkUrls().size() == 1) {
            intent = new Intent(mActivity, NewsDetailActivity.class);
            intent.putExtra("PARAM_NO_SHARE", true);
            intent.putExtra("PARAM_NEWS_TITLE", module.getLinkUrls().get(0)
                    .getTitle());
            intent.putExtra("PARAM_NEWS_URL", module.getLinkUrls().get(0).getUrl());
            mActivity.startActivity(intent);
        } else if (module.getLinkUrls().size() == 2) {
            intent = new Intent(mActivity, HouseEntrustActivity.class);
            intent.putExtra("PARAM_NEWHOUSE_URL", module.getLinkUrls().get(
                    0).getUrl());
            intent.putExtra("PARAM_SECONDHOUSE_URL", module.getLinkUrls().get(
                    1).getUrl());
            startActivity(intent);
        }
    }

    /**
     * Dispatches top menu taps by serviceType, with no login check on any path. Types 8 and 9 open
     * a news page through Entrust, 10 and 11 open one with sharing off and keep the Intent in the
     * field, 12 to 18 open fixed list or map screens, 19 goes to setEctruest, and any other type
     * does nothing.
     */
    public void setmTopModuleClick(final HomeModuleInfo module) {
        switch (module.getServiceType()) {
        case 8:
            Entrust(module);
            break;
        case 9:
            Entrust(module);
            break;
        case 10: {
            intent = new Intent(mActivity, NewsDetailActivity.class);
            if (!StringUtil.isEmpty(module.getTitle())) {
                intent.putExtra("PARAM_NEWS_TITLE", module.getTitle());
            }
            intent.putExtra("PARAM_NEWS_URL", module.getLinkUrl());
            intent.putExtra("PARAM_NO_SHARE", true);
            mActivity.startActivity(intent);
            break;
        }
        case 11: {
            intent = new Intent(mActivity, NewsDetailActivity.class);
            if (!StringUtil.isEmpty(module.getTitle())) {
                intent.putExtra("PARAM_NEWS_TITLE", module.getTitle());
            }
            intent.putExtra("PARAM_NEWS_URL", module.getLinkUrl());
            intent.putExtra("PARAM_NO_SHARE", true);
            mActivity.startActivity(intent);
            break;
        }
        case 12:// 新房
            newHouseClick();
            break;

        case 13:// 尾房
            lastHouseClick();
            break;
        case 14:// 商铺
            commerciaClick();
            break;
        case 15:
            favourClick();
            break;
        case 16: {
            Intent usedHouseIntent = new Intent(mActivity, UsedHouseListActivity.class);
            startActivity(usedHouseIntent);
        }
            break;
        case 17: {
            Intent zfIntent = new Intent(mActivity, ZfListActivity.class);
            startActivity(zfIntent);
        }
            break;
        case 18:
            houseMapClick();
            break;
        case 19:
            setEctruest(module);
            break;
        }
    }

    /**
     * Builds a local Intent, so the intent field kept for replay after login is left as it was.
     */
    private void Entrust(HomeModuleInfo module) {
    	Intent mIntent = new Intent(mActivity, NewsDetailActivity.class);
    	mIntent.putExtra("PARAM_NEWS_TITLE", module.getTitle());
    	mIntent.putExtra("PARAM_NEWS_URL", module.getLinkUrl());
    	mActivity.startActivity(mIntent);
    }

    /**
     * Needs a non-null list of at least two linkUrls; otherwise the lookups throw.
     */
    private void lookHouse(HomeModuleInfo module) {
        intent = new Intent(mActivity, HouseEntrustActivity.class);
        intent.putExtra("PARAM_NEWHOUSE_URL", module.getLinkUrls().get(
                0).getUrl());
        intent.putExtra("PARAM_SECONDHOUSE_URL", module.getLinkUrls().get(
                1).getUrl());
        startActivity(intent);
    }

    private void houseMapClick() {// 地图找房
        Intent intent = new Intent(mActivity, HouseMapTabActivity.class);
        startActivity(intent);
    }

    /**
     * The launchers here each log their own event and open a list screen; all but favourClick pass
     * a search_type_key from EnumUtils.HouseSearchType.
     */
    public void newHouseClick() {
        UmengUtils.event(mActivity, "index_new_house");
        Intent intent = new Intent(mActivity, HouseListActivity.class);
        intent.putExtra("search_type_key",
                EnumUtils.HouseSearchType.newHouse.getValue());
        startActivity(intent);
    }

    public void lastHouseClick() {
        UmengUtils.event(mActivity, "index_wei_fang");
        Intent intent = new Intent(mActivity, HouseListActivity.class);
        intent.putExtra("search_type_key",
                EnumUtils.HouseSearchType.endingHouse.getValue());
        startActivity(intent);
    }

    public void favourClick() {
        UmengUtils.event(mActivity, "index_coupons");
        Intent intent = new Intent(mActivity,
                FavorableListActivity.class);
        startActivity(intent);
    }

    public void commerciaClick() {
        UmengUtils.event(mActivity, "index_commercial");
        Intent intent = new Intent(mActivity,
                BusinessHouseListActivity.class);
        intent.putExtra("search_type_key",
                EnumUtils.HouseSearchType.store.getValue());
        startActivity(intent);
    }

    /**
     * Opens the city picker with the host's site list, whose cast needs mSites to be Serializable
     * at runtime; the choice comes back in onActivityResult under REQUEST_CODE_CITY.
     */
    @OnClick(R.id.cityBtn)
    public void cityBtnClick() {
        Intent intent = new Intent(mActivity, CityListActivity.class);
        intent.putExtra("PARAM_SITE_LIST",
                (Serializable) mActivity.mSites);
        startActivityForResult(intent, REQUEST_CODE_CITY);
    }

    /**
     * Skips a null site, a fragment whose views are not bound (mCityBtn null), an empty site name,
     * or a site whose code equals the one attached to the current model, for example code 3 chosen
     * while code 3 is shown. Otherwise it relabels the button and calls MainActivity.bindData.
     */
    public void switchCity(SiteList site) {
        if (site == null
                || mCityBtn == null
                || StringUtil.isEmpty(site.getSiteName())
                || (mHomeModel != null && mHomeModel.getSite() != null
                        && site.getSiteCode() == mHomeModel
                                .getSite().getSiteCode())) {
            return;
        }
        mCityBtn.setText(site.getSiteName());
        mActivity.bindData();
    }

    /**
     * Returns true when DataUtil holds a user. With no user it starts LoginActivity for
     * REQUEST_CODE_LOGIN and returns false, but when the fragment has no activity it returns true
     * without starting anything.
     */
    private boolean isLogin() {
        boolean isLogin = true;
        LoginUser user = DataUtil.getUser();
        if (user == null) {
            if (getActivity() != null) {
                startActivityForResult(new Intent(getActivity(),
                        LoginActivity.class), REQUEST_CODE_LOGIN);
                isLogin = false;
            }
        }
        return isLogin;
    }

    /**
     * A city result goes to switchCity with the site DataUtil now holds; a login result starts the
     * last stored intent, and nothing happens when no tap has stored one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CITY
                && resultCode == RESULT_OK) {
            if (DataUtil.getSite() != null) {
                switchCity(DataUtil.getSite());
            }
        } else if (requestCode == REQUEST_CODE_LOGIN
                && resultCode == RESULT_OK) {
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Stops the banner timer so its task no longer posts page changes to the activity once the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }

    /**
     * Timer.cancel may be called more than once; the reference stays set, and auto-advance stays
     * off until setTimer creates a new Timer during the next bindData.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setShake();
    }

    /**
     * Each resume installs a new ShakeListener on the host when the config defines a shake action;
     * with no config or no action the host's listener is left as it was. A shake pauses that
     * listener, vibrates for 500 ms and runs the configured module through onModuleClick.
     */
    private void setShake() {
        final ConfigInfo config = AppDataUtil.getConfig();
        if (config != null && config.getShakeAction() != null) {
            mActivity.mShakeListener = new ShakeListener(mActivity);
            mActivity.mShakeListener
                    .setOnShakeListener(new ShakeListener.OnShakeListener() {

                        @Override
                        public void onShake() {
                            if (mActivity.mShakeListener != null) {
                                mActivity.mShakeListener.pause();
                            }
                            Vibrator vibrator = (Vibrator) mActivity
                                    .getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(500);
                            HomeModuleInfo module = config.getShakeAction();
                            onModuleClick(module);
                        }
                    });
        }
    }

    /**
     * Any visibility change closes the text-selection popup; becoming hidden stops the banner
     * timer, and becoming visible does not restart it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        TextSelectableUtils.getInstance().closeSelectablePop();
        if (!isVisibleToUser) {
            cancelTimer();
        }
    }

    /**
     * Title and color resource returned to BaseFragment for this fragment.
     */
    @Override
    public String getTitle() {
        return "首页";
    }

    @Override
    public int getTextColor() {
        return R.color.comment_radio_btn;
    }

    /**
     * Posts a click record to BANNER_SERVICE with the clicked id and no viewed ids; both the reply
     * and any error are ignored.
     */
    public void uploadClickBanner(int clickbannerid) {
        BannerModel mBannerModel = new BannerModel();
        mBannerModel.setClickBannerID(clickbannerid);
        mBannerModel.setViewBannerID(null);
        new WrappedRequest.Builder<Object>(getActivity(),
                new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.BANNER_SERVICE).setMethod(Request.Method.POST)
        .setRequestInfo(mBannerModel).setListener(new WrappedRequest.Listener<Object>() {

            @Override
            public void onResponse(BaseModel<Object> response) {

            }
        }).setErrorListener(new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }).execute();
    }

    /**
     * Gathers viewed banner ids into one array, top banners first and middle after, so top ids 11
     * and 12 with middle id 21 give [11, 12, 21]; a null list counts as empty. The model then goes
     * to postBanner.
     */
    public void uploadViewBanner(List<HomeBannerInfo> topBanners,
            List<HomeBannerInfo> middleBanners) {
        BannerModel mBannerModel = new BannerModel();
        mBannerModel.setClickBannerID(1);
        int topCount = topBanners != null ? topBanners.size() : 0;
        int middleCount = middleBanners != null ? middleBanners.size() : 0;
        int[] bannerID = new int[topCount + middleCount];
        if (topBanners != null && topBanners.size() > 0) {
            for (int i = 0; i < topBanners.size(); i++) {
                bannerID[i] = topBanners.get(i).getBannerID();
            }
        }
        if (middleBanners != null && middleBanners.size() > 0) {
            for (int i = 0; i < middleBanners.size(); i++) {
                bannerID[(topCount + i)] = middleBanners
                        .get(i).getBannerID();
            }
        }
        mBannerModel.setViewBannerID(bannerID);
        postBanner(mBannerModel);
    }

    public void postBanner(BannerModel mBannerModel) {
    }
}
