/*
 * Shows the detail screen of one estate (a house, a shop or an office) inside the photo-scroller
 * base screen. It reads the estate ID and property type from intent extras or from a view URI,
 * then sends a detail request and a statistics request and starts a location lookup. bindData
 * passes the detail response to section binders, each of which fills or hides one block of the
 * inflated body; many of them branch on mPropertyTypeID, so shops and offices get a reduced
 * layout. Binding stores the phone number, the basic info, the consultant list, the statistics
 * entity and the last location in fields, and click handlers read those fields when tapped.
 * findViews must run before any binder, and the favorite, login and call flows start further
 * requests or activities from taps.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dordenor.app.R;
import com.dordenor.app.activities.matter.IssueMatterActivity;
import com.dordenor.app.activities.matter.MatterFansActivity;
import com.dordenor.app.activities.matter.MatterStatisticsEntity;
import com.dordenor.app.activities.matter.PersonalHomeActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.dialog.DialogSelectedListener;
import com.dordenor.app.model.AlbumGroup;
import com.dordenor.app.model.AnalyserInfoItem;
import com.dordenor.app.model.AreaHotEstate;
import com.dordenor.app.model.Block;
import com.dordenor.app.model.BlockInfo;
import com.dordenor.app.model.ConsultantItemModel;
import com.dordenor.app.model.CouponBasicInfo;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.ExternalStatistics;
import com.dordenor.app.model.FocusRequest;
import com.dordenor.app.model.HouseDetailArticleInfo;
import com.dordenor.app.model.HouseDetailArticleNews;
import com.dordenor.app.model.HouseDetailBasicInfo;
import com.dordenor.app.model.HouseDetailCommonInfo;
import com.dordenor.app.model.HouseDetailEvaluationInfo;
import com.dordenor.app.model.HouseDetailExtend;
import com.dordenor.app.model.HouseDetailModel;
import com.dordenor.app.model.HouseDetailReviewsInfo;
import com.dordenor.app.model.HouseDetailSpecification;
import com.dordenor.app.model.HouseTypeDetail;
import com.dordenor.app.model.HouseTypeGroup;
import com.dordenor.app.model.PurchaseIntention;
import com.dordenor.app.utils.EstateCacheUtils;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.app.views.CountDownTimerListener;
import com.dordenor.app.views.CountDownTimerView;
import com.dordenor.lib.actionsheet.ActionSheet;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.DateUtil;
import com.dordenor.lib.util.ImageUrlFormatter;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.CircleImageView;
import com.dordenor.lib.views.DrawableCenterTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends PhotoScrollerActivity, whose scroll view hosts the body inflated in onCreate. The
 * loading, empty and error views that requestData toggles, and setPhotos, startLocate, stopLocate,
 * showShare and onRetry, are all inherited through that class chain.
 */
public class HousesDetailActivity extends PhotoScrollerActivity {

    /**
     * Intent extra keys read in onCreate. The first is an integer estate ID, the second a string
     * estate ID used when the integer is absent or zero, and the third the property type, which
     * must be non-zero for the extras path to be taken.
     */
    public static final String PARAM_ESTATE_ID = "PARAM_ESTATE_ID";
    public static final String PARAM_ESTATE_ID_STRING = "PARAM_ESTATE_ID_STRING";
    public static final String PARAM_PROPERTY_TYPE_ID = "PARAM_PROPERTY_TYPE_ID";
    /**
     * Property type codes compared against mPropertyTypeID. Every switch sends any other value,
     * including the fallback 1 from URI parsing, to its house or default branch.
     */
    public static final int PROPERTY_TYPE_HOUSE = 1;
    public static final int PROPERTY_TYPE_SHOP = 5;
    public static final int PROPERTY_TYPE_OFFICE = 8;
    /**
     * Request code for the login screen started by requestFocus; onActivityResult repeats the
     * favorite request when it comes back with this code and RESULT_OK.
     */
    public static final int REQUEST_LOGIN_CODE = 1;
    /**
     * Root of the detail content, shown only after a non-null detail response and hidden while
     * loading, on empty data and on error.
     */
    @InjectView(R.id.container)
    View mContainer;
    /**
     * mEstateIDStr is the ID sent in every request. mEstateID is only its integer source on the
     * extras path and stays 0 when the screen is opened from a URI.
     */
    private int mPropertyTypeID;
    private int mEstateID;
    private String mEstateIDStr;
    /**
     * Basic info kept from the last detail response for the analyser and consultant chat
     * launchers; it is null until then, which startAnalyserIntent checks before use.
     */
    private HouseDetailBasicInfo detailBasicInfo;
    private TextView mSellTime, mEvalLabel, mAveragePrice, mEvalBriefTextView;
    private View mSalesControlTableLayout, mAllInfoLayout, mEvalInfoLayout, mEvalBriefLayout, mWriteReview, mAllReview, mReviewLayout, mMonthlyPayLayout;
    /**
     * Bottom-bar button whose icon, text and action setBasicInfo sets according to the property
     * type, after a null check.
     */
    @InjectView(R.id.hd_consult_analyzer)
    DrawableCenterTextView mConsultAnalyzerView;
    private DrawableCenterTextView mCallBtn;
    private DrawableCenterTextView mFocusBtn;
    private View mAppointBtn;
    private TextView mMsgCount, mNewMsgCount, mFansCount;
    private ImageView mNewFansCount;
    private TextView mTitleTextView;
    private TextView mAddress;
    private TextView mFloorSize, mMonthlyPay;
    private TextView OnSaleCount, SoldCount;
    private ImageView mMapImageView, mChooseByBuildingImage;
    View mExpandBtn;
    private LinearLayout mMoreLayout;
    private CircleImageView mAnalyserImageView;
    private View mFloorSizeLayout;

    LinearLayout mFolderProperties;
    private WebView mWebView;
    private LinearLayout mWebViewContainer;
    private Button mNavigationBtn;

    private TextView mReviewOverallScore, mReviewAreaScore, mReviewHouseTypeScore, mReviewAssortScore, mReviewPriceScore, mReviewEnvScore;
    private View mShowAllPois, mShowAllPoisLayout;
    private TextView mShowAllPoisAdd;
    private TextView mEvalInfoTitle, mEvalInfoMaster, mEvalInfoLabel, mEvalInfoScore, mEvalInfoContent;
    private ImageView mEvalInfoImage;
    private RelativeLayout mChooseByBuildingPinsLayout;
    private TextView mDiscountSellNum, mDiscountTitle, mCountDownOver;
    private View mDiscountCouponLayout, mDiscountCouponTitleArea;
    private CountDownTimerView mDiscountCountDown;
    private TextView mDiscountBuyBtn, mCouponExamineBtn;

    /**
     * Consultants from the detail response, replaced as a whole on each response. The action sheet
     * and startConsultantIntent use its size to choose between no action, a direct chat and a
     * list.
     */
    private List<ConsultantItemModel> consultantItemModels = new ArrayList<ConsultantItemModel>();
    private LinearLayout mReviewAllContainer;
    private View mHouseTypeLayout;
    private LinearLayout mHouseTypeContainer;

    private View mChooseByBuildingLayout;

    /**
     * Sales phone number, set only by the three specification binders. While it is null, empty or
     * "--", makeCall shows a toast instead of offering to dial.
     */
    private String mPhoneNum;
    private TextView mNewsTitle, mNewsContent;
    private View mNewsContainer;
    private LinearLayout mReviewContainer;
    private LinearLayout mShowAllHouseType;
    private LinearLayout mHouseType;
    private LinearLayout mSuggestionEstateCellContainer;
    private View mSuggestionEstateContainer;
    private View mMatterLayout;
    private View mFansLayout;

    /**
     * Statistics from requestStatisticsData, null until that response arrives or when the response
     * has no data. Click handlers read it when tapped and fall back to user ID 0 or an empty name.
     */
    private MatterStatisticsEntity statisticsEntity;
    private LinearLayout mBodyMainLayout;
    /**
     * Spec views inflated by the specification binders; each binder adds only the inner spec
     * container to the screen, not the whole inflated view.
     */
    private View mHouseSpecView;
    private View mOfficeSpecView;
    private View mShopSpecView;

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.activity_houses_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the scroll view as the parent for layout parameters but not attached;
        // setScrollContentView attaches it, and findViews later searches this body for most of its
        // views.
        View bodyView = getLayoutInflater().inflate(R.layout.view_houses_detail_body, getScrollView(), false);
        mBodyMainLayout = (LinearLayout) bodyView.findViewById(R.id.hd_body_main_layout);
        getScrollView().setScrollContentView(bodyView);
        if (getIntent() != null) {
            // The extras path needs a non-zero property type and either a non-zero integer ID or a
            // non-empty string ID; anything else is treated as a possible deep link.
            if ((getIntent().getIntExtra(PARAM_ESTATE_ID, 0) != 0 || !StringUtil.isEmpty(getIntent().getStringExtra(PARAM_ESTATE_ID_STRING))) && getIntent().getIntExtra(PARAM_PROPERTY_TYPE_ID, 0) != 0) {
                mEstateID = getIntent().getIntExtra(PARAM_ESTATE_ID, 0);
                mEstateIDStr = getIntent().getStringExtra(PARAM_ESTATE_ID_STRING);
                // When only the integer was passed, the string ID is built from it, so an integer
                // extra of 42 with no string extra gives "42".
                if (StringUtil.isEmpty(mEstateIDStr)) {
                    mEstateIDStr = "";
                    mEstateIDStr += mEstateID;
                }
                mPropertyTypeID = getIntent().getIntExtra(PARAM_PROPERTY_TYPE_ID, 0);
                setupUI(bodyView);
            } else {
                Intent intent = getIntent();
                String action = intent.getAction();
                // Deep-link path: for a view URI whose last segment is 123 and whose query has
                // ptype=5, the ID is "123" and the type is 5. A missing or non-numeric ptype makes
                // parseInt throw NumberFormatException, and the type falls back to 1, the house
                // type. Any other action, or a null URI, skips setupUI, so no request is made.
                if (Intent.ACTION_VIEW.equals(action)) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        mEstateIDStr = uri.getLastPathSegment();
                        String propertyTypeID = uri.getQueryParameter("ptype");
                        try {
                            mPropertyTypeID = Integer.parseInt(propertyTypeID);
                        } catch (NumberFormatException e) {
                            mPropertyTypeID = 1;
                        }
                        setupUI(bodyView);
                    }
                }
            }
        }
    }

    @Override
    protected void onPulling(int newScrollValue) {

    }

    @Override
    protected void onPullEnd(boolean isExpanding) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Order matters: findViews must fill the view fields before either request callback touches
     * them. The two requests and the location lookup then run independently of each other.
     */
    private void setupUI(View bodyView) {
        findViews(bodyView);
        requestData(mEstateIDStr, mPropertyTypeID);
        requestStatisticsData(mEstateIDStr, mPropertyTypeID);
        startLocate(mLocationListener);
    }

    /**
     * Loads post and fan counts for house estates; shops and offices hide both sections and send
     * no request. A non-zero count shows formatted text and zero shows an empty-state string. The
     * new-message badge is hidden at zero, and the new-fans dot is visible only when that count is
     * non-zero. The click listeners are attached on every response, including one without data.
     */
    private void requestStatisticsData(String estateIDStr, int propertyTypeID) {
        if (propertyTypeID == PROPERTY_TYPE_OFFICE || propertyTypeID == PROPERTY_TYPE_SHOP) {
            mFansLayout.setVisibility(View.GONE);
            mMatterLayout.setVisibility(View.GONE);
        } else {
            // The ID and type are turned into strings for the URL template; the tag passed to
            // execute labels this request.
            String url = HttpConfig.getFormatUrl(HttpConfig.WEIBO_COMMON_STATISTICS, "" + estateIDStr, "" + propertyTypeID);
            // The anonymous TypeReference subclass keeps the generic type, so fastjson can parse
            // the body into a BaseModel of MatterStatisticsEntity.
            new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<MatterStatisticsEntity>>() {
            }, url).setListener(new WrappedRequest.Listener<MatterStatisticsEntity>() {
                @Override
                public void onResponse(BaseModel<MatterStatisticsEntity> response) {
                    statisticsEntity = response.getData();
                    if (response.getData() != null) {
                        if (statisticsEntity.getMsgCount() != 0) {
                            mMsgCount.setText(String.format(getString(R.string.hd_matter), statisticsEntity.getMsgCount()));
                        } else {
                            mMsgCount.setText(getString(R.string.hd_matter_empty));
                        }
                        if (statisticsEntity.getNewMsgCount() != 0) {
                            mNewMsgCount.setText("" + statisticsEntity.getNewMsgCount());
                        } else {
                            mNewMsgCount.setVisibility(View.GONE);
                        }

                        if (statisticsEntity.getFansCount() != 0) {
                            mFansCount.setText(String.format(getString(R.string.hd_fans), statisticsEntity.getFansCount()));
                        } else {
                            mFansCount.setText(getString(R.string.hd_fans_empty));
                        }

                        if (statisticsEntity.getNewFansCount() != 0) {
                            mNewFansCount.setVisibility(View.VISIBLE);
                        } else {
                            mNewFansCount.setVisibility(View.GONE);
                        }

                    } else {
                        mNewMsgCount.setVisibility(View.GONE);
                        mNewFansCount.setVisibility(View.GONE);
                        mFansCount.setText(getString(R.string.hd_fans_empty));
                        mMsgCount.setText(getString(R.string.hd_matter_empty));
                    }

                    // Both listeners read statisticsEntity at tap time and send 0 as the user ID
                    // if it is still null.
                    mFansLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(HousesDetailActivity.this, MatterFansActivity.class);
                            intent.putExtra("PARAM_CHOSEN_USERID",
                                    statisticsEntity != null ? statisticsEntity.getUserID() : 0);
                            startActivity(intent);
                        }
                    });

                    mMatterLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                           Intent intent = new Intent(HousesDetailActivity.this, PersonalHomeActivity.class);
                            intent.putExtra("PARAM_USER_ID",
                                        statisticsEntity != null ? statisticsEntity.getUserID() : 0);
                            startActivity(intent);
                        }
                    });
                }
            }).setErrorListener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failure of the statistics request hides only the fans and posts section,
                    // and the detail container keeps its state.
                    mFansLayout.setVisibility(View.GONE);
                    mMatterLayout.setVisibility(View.GONE);
                }
            }).execute("requestStatisticsData");
        }
    }

    /**
     * Puts the screen into its loading state and sends the detail request. A response with data
     * shows the content and binds it; a response with null data shows the empty view; a network
     * error shows the error layout, using the error message when there is one. Each branch leaves
     * exactly one of loading, content, empty and error visible.
     */
    private void requestData(String estateIDStr, int propertyTypeID) {
        getLoadingView().setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.GONE);
        getEmpty().setVisibility(View.GONE);
        getErrorLayout().setVisibility(View.GONE);
        String url = HttpConfig.getFormatUrl(HttpConfig.HOUSE_DETAIL, estateIDStr, "" + propertyTypeID);
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<HouseDetailModel>>() {
        }, url).setListener(new WrappedRequest.Listener<HouseDetailModel>() {
            @Override
            public void onResponse(BaseModel<HouseDetailModel> response) {
                if (response.getData() != null) {
                    mContainer.setVisibility(View.VISIBLE);
                    getEmpty().setVisibility(View.GONE);
                    getErrorLayout().setVisibility(View.GONE);
                    getLoadingView().setVisibility(View.GONE);
                    final HouseDetailModel data = response.getData();
                    // consultantItemModels is replaced before bindData, so the action sheet and
                    // consultant launchers see this response's list.
                    consultantItemModels = data.getConsultants();
                    final HouseDetailBasicInfo basic = data.getBasic();
                    // A summary of the estate is copied from the basic info into an EstateModel
                    // and stored with EstateCacheUtils after binding. The property type name is
                    // set only when a specification is present.
                    EstateModel model = new EstateModel();
                    bindData(data);
                    //region set estate data
                    model.setEstateID(basic.getEstateID());
                    model.setEstateName(basic.getEstateName());
                    model.setEstateAddress(basic.getEstateAddress());
                    model.setPriceInfo(basic.getPriceInfo());
                    model.setDefaultImageUrl(basic.getCoverImageName());
                    model.setHasActivity(basic.getHasActivity());
                    model.setEstateArea(basic.getAreaName());
                    model.setPropertyTypeID(basic.getPropertyTypeID());
                    if (data.getSpecification() != null) {
                        model.setPropertyTypeName(data.getSpecification().getPropertyType());
                    }
                    EstateCacheUtils.putEstate(model);
                    //endregion
                } else {
                    getEmpty().setVisibility(View.VISIBLE);
                    getErrorLayout().setVisibility(View.GONE);
                    getLoadingView().setVisibility(View.GONE);
                    mContainer.setVisibility(View.GONE);
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getErrorLayout().setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(error.getMessage())) {
                    setErrorText(error.getMessage());
                }
                getEmpty().setVisibility(View.GONE);
                getLoadingView().setVisibility(View.GONE);
                mContainer.setVisibility(View.GONE);
            }
        }).execute();
    }

    /**
     * Retry repeats only the detail request; the statistics request and the location lookup from
     * setupUI are not started again.
     */
    @Override
    protected void onRetry() {
        super.onRetry();
        requestData(mEstateIDStr, mPropertyTypeID);
    }

    /**
     * Binds each section of the detail model and hides any section whose data is null or empty.
     * Some sections also need the basic info: house types and building pins are hidden without it.
     * The specification layout is chosen by mPropertyTypeID, and any type other than shop or
     * office is bound as a house.
     */
    private void bindData(final HouseDetailModel data) {
        final HouseDetailBasicInfo basic = data.getBasic();
        if (basic != null) {
            setBasicInfo(basic, data.getPurchaseIntentions());
            setShare(basic);
        }
        // With no albums, a single album holding the cover image is built under a fixed name, so
        // the photo scroller still shows the cover. With no cover either, an empty list is passed.
        List<AlbumGroup> albums = data.getAlbums();
        if (albums == null || albums.size() == 0) {
            albums = new ArrayList<AlbumGroup>();
            if (basic != null && basic.getCoverImageName() != null) {
                AlbumGroup group = new AlbumGroup();
                group.setAlbumID(1);
                group.setAlbumName("实景图");
                List<String> url = new ArrayList<String>();
                url.add(basic.getCoverImageName());
                group.setImageList(url);
                albums.add(group);
            }
        }
        setPhotos(albums, true, null);

        List<HouseTypeGroup> types = data.getTypes();
        if (types != null && types.size() != 0 && basic != null) {
            setHouseTypes(types, basic);
        } else {
            mHouseTypeLayout.setVisibility(View.GONE);
        }
        HouseDetailSpecification specs = data.getSpecification();
        if (specs != null) {
            switch (mPropertyTypeID) {
                case PROPERTY_TYPE_SHOP:
                    setShopSpecification(specs);
                    break;
                case PROPERTY_TYPE_OFFICE:
                    setOfficeSpecification(specs);
                    break;
                default: //PROPERTY_TYPE_HOUSE:
                    setHomeSpecification(specs);
                    break;
            }
        }

        HouseDetailExtend extend = data.getExtend();
        if (extend != null) {
            setExtend(extend);
        }
        HouseDetailArticleInfo article = data.getArticle();
        if (article != null && article.getNews() != null && article.getNews().size() > 0) {
            setNews(article.getNews());
        } else {
            mNewsContainer.setVisibility(View.GONE);
        }
        List<HouseDetailReviewsInfo> reviews = data.getReviews();
        if (reviews != null && reviews.size() > 0) {
            setReviews(reviews);
        } else {
            mReviewContainer.setVisibility(View.GONE);
        }
        HouseDetailEvaluationInfo evaluation = data.getEvaluation();
        if (evaluation != null) {
            setEval(evaluation, basic);
        } else {
            mEvalBriefLayout.setVisibility(View.GONE);
            mEvalInfoLayout.setVisibility(View.GONE);
        }
        BlockInfo block = data.getBlocks();
        if (basic != null && block != null && block.getBlocks().size() != 0) {
            setBuilding(basic, block);
        } else {
            mChooseByBuildingLayout.setVisibility(View.GONE);
        }
        List<AreaHotEstate> hots = data.getAreaHotEstates();
        if (hots != null && hots.size() > 0) {
            setHots(hots);
        } else {
            mSuggestionEstateContainer.setVisibility(View.GONE);
        }
        initWebView(basic.getLoanPriceTrendPageUrl());
        setReviewBtns(data.getBasic(), data.getPurchaseIntentions(), data.getExtend());
        // The sales-control entry and the examine button on the coupon are wired only when
        // external statistics exist. Otherwise the entry is hidden and the examine button keeps
        // whatever listener it had. Both open the same screen, passing the whole external estate
        // info as an extra.
        if (data.getExternalEstateInfo() == null || data.getExternalEstateInfo().getStatistics() == null) {
            mSalesControlTableLayout.setVisibility(View.GONE);
        } else {
            mSalesControlTableLayout.setVisibility(View.VISIBLE);
            mSalesControlTableLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HousesDetailActivity.this, SalesControlTableActivity.class);
                    intent.putExtra("EXTERNAL_ESTATE_DATA_KEY", data.getExternalEstateInfo());
                    startActivity(intent);
                }
            });

            mCouponExamineBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HousesDetailActivity.this, SalesControlTableActivity.class);
                    intent.putExtra("EXTERNAL_ESTATE_DATA_KEY", data.getExternalEstateInfo());
                    startActivity(intent);
                }
            });

            ExternalStatistics externalStatistics = data.getExternalEstateInfo().getStatistics();
            if (externalStatistics != null) {
                // The counts are turned into text by concatenation, so a count of 0 displays as
                // "0" rather than a placeholder.
                OnSaleCount.setText("" + externalStatistics.getOnSaleCount());
                SoldCount.setText("" + externalStatistics.getSoldCount());
            }
        }
    }

    /**
     * Builds share text from the basic info. A missing name or title becomes an empty string, and
     * the price comes from getPriceComplete, or stays empty without price info. These values are
     * copied into finals for the listener, while the page URL and cover image are read from basic
     * at tap time. The message is the title followed by a fixed price label and the price.
     */
    private void setShare(final HouseDetailBasicInfo basic) {
        ImageButton shareBtn = (ImageButton) findViewById(R.id.share_button);
        String estateName = "";
        String title = "";
        String price = "";
        if (!StringUtil.isEmpty(basic.getEstateName())) {
            estateName = basic.getEstateName();
        }
        if (!StringUtil.isEmpty(basic.getTitle())) {
            title = basic.getTitle();
        }
        if (basic.getPriceInfo() != null) {
            price = basic.getPriceInfo().getPriceComplete(this);
        }
        final String s = estateName;
        final String s1 = title;
        final String s2 = price;
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(s, s1 + " 均价:" + s2, basic.getHouseDetailPageUrl(), basic.getCoverImageName());
            }
        });
    }

    /**
     * Shops and offices hide the whole review block. For houses the block is shown. The write
     * button passes the purchase intentions and the estate ID; the list button also passes the
     * extend data that holds the score totals.
     */
    private void setReviewBtns(final HouseDetailBasicInfo basic, final List<PurchaseIntention> purchaseIntentions, final HouseDetailExtend extend) {
        switch (mPropertyTypeID) {
            case PROPERTY_TYPE_SHOP:
            case PROPERTY_TYPE_OFFICE:
                mReviewAllContainer.setVisibility(View.GONE);
                break;
            default: //PROPERTY_TYPE_HOUSE
                mReviewAllContainer.setVisibility(View.VISIBLE);
                mReviewLayout.setVisibility(View.VISIBLE);
                mWriteReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HousesDetailActivity.this, CommentIssueActivity.class);
                        intent.putExtra("PARAM_PURCHASE_INTENSION", (Serializable) purchaseIntentions);
                        intent.putExtra("PARAM_ESTATE_ID", basic.getEstateID());
                        startActivity(intent);
                    }
                });

                mAllReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HousesDetailActivity.this, CommentListActivity.class);
                        intent.putExtra("PARAM_PURCHASE_INTENSION", (Serializable) purchaseIntentions);
                        intent.putExtra("PARAM_COMMENT_OVERALL", extend);
                        intent.putExtra("PARAM_ESTATE_ID", basic.getEstateID());
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    /**
     * Adds one cell per hot estate in list order. Each cell opens a new instance of this activity
     * with that estate's integer ID and property type, which takes the extras path in onCreate.
     * Cells are appended without clearing the container first, so each call adds to what it
     * already holds.
     */
    private void setHots(final List<AreaHotEstate> hots) {
        mSuggestionEstateContainer.setVisibility(View.VISIBLE);
        for (final AreaHotEstate hot : hots) {
            View cell = getLayoutInflater().inflate(R.layout.view_houses_detail_interest_cell, mSuggestionEstateCellContainer, false);
            ImageView imageView = (ImageView) cell.findViewById(R.id.hd_hot_cell_image);
            TextView title = (TextView) cell.findViewById(R.id.hd_hot_cell_title);
            TextView area = (TextView) cell.findViewById(R.id.hd_hot_cell_area);
            TextView price = (TextView) cell.findViewById(R.id.hd_hot_cell_price);
            ImageLoaderUtil.load(this, hot.getCoverImageName(), 100, 70, imageView, true);
            title.setText(hot.getEstateName());
            area.setText(hot.getAreas());
            price.setText(hot.getPriceInfo().getPriceComplete(this));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HousesDetailActivity.this, HousesDetailActivity.class);
                    intent.putExtra(HousesDetailActivity.PARAM_ESTATE_ID, hot.getEstateID());
                    intent.putExtra(HousesDetailActivity.PARAM_PROPERTY_TYPE_ID, hot.getPropertyTypeID());
                    startActivity(intent);
                }
            });
            mSuggestionEstateCellContainer.addView(cell);
        }
    }

    /**
     * Shows the building plan, its tappable building pins and the entry into the building screen.
     * Pins are added only after the plan image finishes loading, through bindBuildings. For shops
     * and offices the whole block is then moved within its LinearLayout to just before the
     * suggested-estates block.
     */
    private void setBuilding(final HouseDetailBasicInfo basic, final BlockInfo blocks) {
        mChooseByBuildingLayout.setVisibility(View.VISIBLE);
        // Loads with no placeholder image (resource 0 for loading, failure and empty URI), scales
        // exactly, decodes as RGB_565 and caches in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(0)
                .showImageOnFail(0)
                .showImageForEmptyUri(0).build();
        // Without known image dimensions, the plan is fetched at a fixed width of 320 and shown
        // without pins, since the block points cannot be scaled to it.
        if (blocks.getImageWidth() == 0 || blocks.getImageHeight() == 0) {
            ImageLoaderUtil.load(this, ImageUrlFormatter.format(this, blocks.getLayoutPlanImageName(), 320), mChooseByBuildingImage, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // bindBuildings is still called here, but its own zero-size check makes it
                    // return before adding any pin.
                    bindBuildings(basic, blocks);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            }, options);
        } else {
            // The height-to-width ratio keeps the plan's aspect at screen width. A 1000 by 500
            // plan on a 1080 px wide screen is requested at 1080 by 540 px, both converted to dp
            // for the URL.
            float ratio = (float) blocks.getImageHeight() / (float) blocks.getImageWidth();

            ImageLoaderUtil.load(this, ImageUrlFormatter.format(this, blocks.getLayoutPlanImageName(), ScreenUtil.getDpByPx(ScreenUtil.sScreenWidth, this), ScreenUtil.getDpByPx((int) (ScreenUtil.sScreenWidth * ratio), this)),
                    mChooseByBuildingImage, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // Pins are laid out only when a bitmap actually arrived, so a
                            // completion without an image leaves the frame empty.
                            if (bitmap != null) {
                                bindBuildings(basic, blocks);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    }, options);
        }

        // The block-level entry opens the building screen with the estate's sales phone number
        // included. The per-pin handlers in bindBuildings omit the phone and add the index of the
        // tapped building instead.
        mChooseByBuildingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.event(HousesDetailActivity.this, "house_detail_block");
                Intent intent = new Intent(HousesDetailActivity.this, BuildingDetailActivity.class);
                HouseDetailCommonInfo commonInfo = new HouseDetailCommonInfo();
                commonInfo.setEstateID(basic.getEstateID());
                commonInfo.setPropertyTypeID(basic.getPropertyTypeID());
                commonInfo.setEstateName(basic.getEstateName());
                commonInfo.setSalesPhoneNumber(basic.getSalesPhoneNumber());
                intent.putExtra("PARAM_HOUSE_COMMON_INFO", commonInfo);
                intent.putExtra("PARAM_BUILDING_INFOS", blocks);
                startActivity(intent);
            }
        });

        switch (mPropertyTypeID) {
            case PROPERTY_TYPE_OFFICE:
            case PROPERTY_TYPE_SHOP:
                ((ViewGroup) mChooseByBuildingLayout.getParent()).removeView(mChooseByBuildingLayout);
                LinearLayout parent = (LinearLayout) mSuggestionEstateContainer.getParent();
                parent.addView(mChooseByBuildingLayout, parent.indexOfChild(mSuggestionEstateContainer));

                break;
            default:
                break;
        }
    }

    /**
     * Places one pin per block over the plan image, scaled from the plan's pixel size to screen
     * width. A pin's anchor is its block's position as a fraction of the original plan; the pin is
     * centered horizontally on that point and sits above it. Example: a 1000 by 500 plan with a
     * block at 250,100 on a 1080 px screen gives fractions 0.25 and 0.2 and a scaled height of
     * 540, so the anchor is at 270,108. Half the 25 dp pin width is then subtracted from the left
     * margin, and the full 23 dp height from the top margin.
     */
    private void bindBuildings(final HouseDetailBasicInfo basic, final BlockInfo blocks) {
        int[] originSize = new int[]{blocks.getImageWidth(), blocks.getImageHeight()};
        // A zero width or height would make the fractions divide by zero, so no pins are placed
        // without known dimensions.
        if (originSize[0] == 0 || originSize[1] == 0) {
            return;
        }
        for (int i = 0; i < blocks.getBlocks().size(); i++) {
            final int finalIndex = i;
            final Block block = blocks.getBlocks().get(finalIndex);
            int locationX = block.getImageXLocation();
            int locationY = block.getImageYLocation();
            float widthPercent = (float) locationX / (float) originSize[0];
            float heightPercent = (float) locationY / (float) originSize[1];
            float layoutWidth = ScreenUtil.sScreenWidth;
            float layoutHeight = ((float) originSize[1] * layoutWidth / (float) originSize[0]);
            TextView tag = new TextView(this);
            tag.setLines(1);
            tag.setBackgroundResource(R.drawable.selector_location_green);
            tag.setText(block.getBlock());
            tag.setTextSize(10);
            tag.setGravity(Gravity.CENTER);
            tag.setTextColor(getResources().getColor(R.color.white));
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtils.event(HousesDetailActivity.this, "house_detail_block");

                    Intent intent = new Intent(HousesDetailActivity.this, BuildingDetailActivity.class);
                    HouseDetailCommonInfo commonInfo = new HouseDetailCommonInfo();
                    commonInfo.setEstateID(basic.getEstateID());
                    commonInfo.setPropertyTypeID(basic.getPropertyTypeID());
                    commonInfo.setEstateName(basic.getEstateName());
                    intent.putExtra("PARAM_HOUSE_COMMON_INFO", commonInfo);
                    intent.putExtra("PARAM_BUILDING_INFOS", blocks);
                    intent.putExtra("PARAM_BUILDING_INDEX", finalIndex);
                    startActivity(intent);
                }
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.getPxByDp(25, this), ScreenUtil.getPxByDp(23, this));
            params.leftMargin = (int) (layoutWidth * widthPercent) - ScreenUtil.getPxByDp(25, this) / 2;
            params.topMargin = (int) (layoutHeight * heightPercent) - ScreenUtil.getPxByDp(23, this);
            // Negative margins, for blocks near the left or top edge, are clamped to zero so the
            // pin starts inside the frame.
            if (params.leftMargin < 0) {
                params.leftMargin = 0;
            }
            if (params.topMargin < 0) {
                params.topMargin = 0;
            }
            // Clipping is turned off so that pins near the right or bottom edge can still draw
            // past the frame's bounds.
            mChooseByBuildingPinsLayout.setClipChildren(false);
            mChooseByBuildingPinsLayout.setClipToPadding(false);
            mChooseByBuildingPinsLayout.addView(tag, params);
        }
    }

    /**
     * A null or zero latitude or longitude hides the nearby section, so a position lying exactly
     * on zero on either axis counts as no position. Otherwise the address, the nearby-places
     * entry, the navigation button and a static map are set up.
     */
    private void setPOIS(final String estateName, String address, final Double estateLatitude, final Double estateLongitude) {
        if (estateLatitude == null || estateLongitude == null || estateLatitude == 0 || estateLongitude == 0) {
            mShowAllPoisLayout.setVisibility(View.GONE);
        } else {
            mShowAllPoisLayout.setVisibility(View.VISIBLE);
            mShowAllPoisAdd.setText(address);
            mShowAllPois.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HousesDetailActivity.this, NearByActivity.class);
                    intent.putExtra("PARAM_LAT", estateLatitude);
                    intent.putExtra("PARAM_LON", estateLongitude);
                    intent.putExtra("PARAM_ESTATE_NAME", estateName);
                    startActivity(intent);
                }
            });
            // Chooses the navigation target at tap time. With both intents available and a
            // location known, a dialog offers both. Otherwise gaodeIntent is started if present.
            // Failing that, the Baidu intent is started only once mLocation exists, else a
            // locating toast appears. With neither intent, a no-app toast appears. So when both
            // intents exist but no location has arrived, gaodeIntent is started directly.
            mNavigationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent gaodeIntent = getGaoDeIntent(estateLatitude, estateLongitude);
                    Intent baiduIntent = getBaiduIntent(estateLatitude, estateLongitude, mLocation);
                    if (gaodeIntent != null && baiduIntent != null && mLocation != null) {
                        DialogHelper.showNaviAppDialog(HousesDetailActivity.this, estateName,
                                getBaiduIntent(estateLatitude, estateLongitude, mLocation), gaodeIntent);
                    } else if (gaodeIntent != null) {
                        startActivity(gaodeIntent);
                    } else if (baiduIntent != null) {
                        if (mLocation != null) {
                            baiduIntent = getBaiduIntent(estateLatitude, estateLongitude, mLocation);
                            startActivity(baiduIntent);
                        } else {
                            ToastUtil.show(HousesDetailActivity.this, getString(R.string.hd_locating));
                        }
                    } else {
                        ToastUtil.show(HousesDetailActivity.this, getString(R.string.hd_no_navi_app));
                    }
                }
            });
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnLoading(0)
                    .showImageOnFail(0)
                    .showImageForEmptyUri(0).build();
            // The map URL puts longitude before latitude, and its size is the screen width by half
            // that width, so a 1080 px screen asks for 1080 by 540.
            String mapUrl = HttpConfig.getFormatUrl(HttpConfig.BAIDU_STATIC_MAP, estateLongitude + "," + estateLatitude, "" + ScreenUtil.sScreenWidth, "" + ScreenUtil.sScreenWidth / 2);
            ImageLoaderUtil.load(this, mapUrl, mMapImageView, null, options);
        }
    }

    /**
     * Shops and offices hide both evaluation blocks even when evaluation data exists. For houses,
     * the brief line and the full card show the same average score and tag, and both open
     * jumpToEval. The master name is set only when the basic info has a non-empty analyser name;
     * otherwise the view keeps its layout text.
     */
    private void setEval(final HouseDetailEvaluationInfo evaluation, HouseDetailBasicInfo basic) {
        switch (mPropertyTypeID) {
            case PROPERTY_TYPE_SHOP:
            case PROPERTY_TYPE_OFFICE:
                mEvalBriefLayout.setVisibility(View.GONE);
                mEvalInfoLayout.setVisibility(View.GONE);
                break;
            default:
                mEvalBriefLayout.setVisibility(View.VISIBLE);
                mEvalInfoLayout.setVisibility(View.VISIBLE);

                mEvalBriefTextView.setText(getString(R.string.hd_eval_score) + evaluation.getAvgScore());
                mEvalLabel.setText(evaluation.getTagName(this));
                ImageLoaderUtil.load(this, evaluation.getCoverImageName(), 67, 50, mEvalInfoImage, true);
                mEvalInfoTitle.setText(evaluation.getSubject());
                if (basic != null && !StringUtil.isEmpty(basic.getAnalyserDisplayName())) {
                    mEvalInfoMaster.setText(basic.getAnalyserDisplayName());
                }
                mEvalInfoScore.setText(evaluation.getAvgScore());
                mEvalInfoLabel.setText(evaluation.getTagName(this));
                mEvalInfoContent.setText(evaluation.getSummary());

                mEvalBriefLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToEval(evaluation);
                    }
                });

                mEvalInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToEval(evaluation);
                    }
                });
                break;
        }
    }

    /**
     * Logs the tap first, then opens the report only when it has a web page URL; with an empty URL
     * the tap does nothing more.
     */
    private void jumpToEval(HouseDetailEvaluationInfo evaluation) {
        UmengUtils.event(HousesDetailActivity.this, "house_detail_evaluate");
        if (!StringUtil.isEmpty(evaluation.getReportWebPageUrl())) {
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra("PARAM_NEWS_TITLE", evaluation.getSubject());
            intent.putExtra("PARAM_NEWS_URL", evaluation.getReportWebPageUrl());
            intent.putExtra("PARAM_NEWS_CONTENT", evaluation.getSummary());
            intent.putExtra("PARAM_NEWS_IMAGE", evaluation.getCoverImageName());
            startActivity(intent);
        }
    }

    /**
     * For houses, one cell per review is appended to the container. The purchase-intention label
     * is hidden when its text is empty, and the time is formatted by DateUtil as month-day and
     * time without a year. Shops and offices hide the review block and add no cells.
     */
    private void setReviews(List<HouseDetailReviewsInfo> reviews) {
        switch (mPropertyTypeID) {
            case PROPERTY_TYPE_SHOP:
            case PROPERTY_TYPE_OFFICE:
                mReviewAllContainer.setVisibility(View.GONE);
                break;
            default:
                mReviewAllContainer.setVisibility(View.VISIBLE);
                for (HouseDetailReviewsInfo review : reviews) {
                    mReviewContainer.setVisibility(View.VISIBLE);
                    View cell = getLayoutInflater().inflate(R.layout.view_house_review_cell, mReviewContainer, false);
                    CircleImageView avatarImageView = (CircleImageView) cell.findViewById(R.id.hd_house_review_avatar);
                    TextView userNameTextView = (TextView) cell.findViewById(R.id.hd_house_review_user_name);
                    TextView statusTextView = (TextView) cell.findViewById(R.id.hd_house_review_label);
                    TextView timeTextView = (TextView) cell.findViewById(R.id.hd_house_review_time);
                    TextView contentTextView = (TextView) cell.findViewById(R.id.hd_house_review_content);
                    ImageLoaderUtil.load(this, review.getAvatarImage(), 30, avatarImageView, R.drawable.icon_default_avatar_round);
                    userNameTextView.setText(review.getUserName());
                    if (StringUtil.isEmpty(review.getPurchaseIntentionDescription())) {
                        statusTextView.setVisibility(View.GONE);
                    } else {
                        statusTextView.setVisibility(View.VISIBLE);
                        statusTextView.setText(review.getPurchaseIntentionDescription());
                    }
                    timeTextView.setText(DateUtil.formatStandardDateStr(review.getInDate(), "MM-dd HH:mm:ss"));
                    contentTextView.setText(review.getComments());
                    mReviewContainer.addView(cell);
                }
                break;
        }
    }

    /**
     * Shows only the first article and skips it if that element is null; the caller has already
     * checked that the list is non-empty. The show-all entry is wired in both cases and lists news
     * by mEstateIDStr.
     */
    private void setNews(List<HouseDetailArticleNews> news) {
        final HouseDetailArticleNews articleNews = news.get(0);
        if (articleNews != null) {
            mNewsContainer.setVisibility(View.VISIBLE);
            mNewsTitle.setText(articleNews.getTitle());
            mNewsContent.setText(articleNews.getSummary());
            mNewsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HousesDetailActivity.this, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_TITLE", articleNews.getTitle());
                    intent.putExtra("PARAM_NEWS_URL", articleNews.getArticleUrl());
                    intent.putExtra("PARAM_NEWS_CONTENT", articleNews.getSummary());
                    intent.putExtra("PARAM_NEWS_IMAGE", articleNews.getThumbnailImage());
                    startActivity(intent);
                }
            });
        }

        mAllInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HousesDetailActivity.this, NewsListsActivity.class);
                intent.putExtra("PARAM_ESTATE_ID", "" + mEstateIDStr);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the overall score as one spanned string: the score part bold at 16 sp, followed by
     * the unit at 14 sp in a lighter gray. For a score of "4.5" the first two spans cover
     * characters 0 to 3 and the other two cover 3 to the end. The five sub-scores are set as plain
     * text through concatenation.
     */
    private void setExtend(HouseDetailExtend extend) {
        String score = extend.getTotalReviewScore().toString();
        String scoreStr = score + getString(R.string.score_unit);
        Spannable sb = new SpannableString(scoreStr);
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(16, this)), 0, score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(14, this)), score.length(), scoreStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_light_mid_text)), score.length(), scoreStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mReviewOverallScore.setText(sb);
        mReviewAreaScore.setText(extend.getTotalAreaReviewScore() + "");
        mReviewHouseTypeScore.setText(extend.getTotalHouseTypeReviewScore() + "");
        mReviewAssortScore.setText(extend.getTotalFacilityReviewScore() + "");
        mReviewPriceScore.setText(extend.getTotalPriceReviewScore() + "");
        mReviewEnvScore.setText(extend.getTotalEnvironmentReviewScore() + "");
    }

    /**
     * Fills the house spec view and adds its inner container at the top of the more-info layout.
     * It also records the sales phone number and points mFolderProperties and mExpandBtn at this
     * view; setExpandAnimation depends on both and must run after them.
     */
    private void setHomeSpecification(HouseDetailSpecification specs) {
        mHouseSpecView = getLayoutInflater().inflate(R.layout.view_house_spec, mMoreLayout, false);
        View propertyContainer = mHouseSpecView.findViewById(R.id.hd_more_info_spec_container);
        mFolderProperties = (LinearLayout) mHouseSpecView.findViewById(R.id.hd_folder_properties);
        TextView propertySellTime = (TextView) mHouseSpecView.findViewById(R.id.hd_more_info_sell_time);
        TextView propertyDeliveryTime = (TextView) mHouseSpecView.findViewById(R.id.hd_more_info_delivery_time);
        TextView propertyBuildTime = (TextView) mHouseSpecView.findViewById(R.id.hd_more_info_build_time);
        TextView propertyBuildType = (TextView) mHouseSpecView.findViewById(R.id.hd_more_info_build_type);
        TextView propertyDecorateType = (TextView) mHouseSpecView.findViewById(R.id.hd_more_info_decorate_type);
        TextView propertyHouseType = (TextView) mHouseSpecView.findViewById(R.id.hd_more_info_house_type);
        TextView propertyAdminFee = (TextView) mHouseSpecView.findViewById(R.id.hd_more_info_admin_fee);
        TextView propertyDeveloper = (TextView) mHouseSpecView.findViewById(R.id.hd_more_info_real_estate_developer);
        TextView propertySellerAddress = (TextView) mHouseSpecView.findViewById(R.id.hd_more_info_seller_address);
        TextView propertyCapacityRate = (TextView) mHouseSpecView.findViewById(R.id.hd_more_info_capacity_rate);
        TextView propertyGreenRate = (TextView) mHouseSpecView.findViewById(R.id.hd_more_info_green_rate);
        TextView propertyAuthPeriod = (TextView) mHouseSpecView.findViewById(R.id.hd_more_info_property_auth_period);
        TextView propertyAdminCompany = (TextView) mHouseSpecView.findViewById(R.id.hd_more_info_property_admin_company);
        TextView propertyParkingLot = (TextView) mHouseSpecView.findViewById(R.id.hd_more_info_parking_lot);
        TextView propertyMortgageType = (TextView) mHouseSpecView.findViewById(R.id.hd_more_info_mortgage_type);
        mPhoneNum = specs.getSalesPhoneNumber();

        propertyContainer.setVisibility(View.VISIBLE);
        propertySellTime.setText(specs.getOpeningDate());
        propertyDeliveryTime.setText(specs.getClosingDate());
        propertyBuildTime.setText(specs.getProjectProgress());
        propertyBuildType.setText(specs.getBuildingCategoryName());
        propertyDecorateType.setText(specs.getDecorationSummary());
        propertyHouseType.setText(specs.getPropertyType());
        propertyAdminFee.setText(specs.getPropertyPrice());
        propertyDeveloper.setText(specs.getEstateDeveloperName());
        propertySellerAddress.setText(specs.getSalesOfficeAddress());
        propertyCapacityRate.setText(specs.getVolumeRate() + "");
        propertyGreenRate.setText(specs.getGreenRate() + "");
        propertyAuthPeriod.setText(specs.getPropertyRightLimit());
        propertyAdminCompany.setText(specs.getPropertyCompany());
        propertyParkingLot.setText(specs.getPlanedCarport());
        propertyMortgageType.setText(specs.getLoanType());
        mMoreLayout.addView(propertyContainer, 0);

        mExpandBtn = propertyContainer.findViewById(R.id.hd_expand_button);
        setExpandAnimation();
    }

    /**
     * Office version of the spec binder, with office-only fields. Its container goes into the news
     * block's parent directly before the news block, not into the more-info layout.
     */
    private void setOfficeSpecification(HouseDetailSpecification specs) {
        mOfficeSpecView = getLayoutInflater().inflate(R.layout.view_office_spec, mBodyMainLayout, false);
        View propertyContainer = mOfficeSpecView.findViewById(R.id.hd_more_info_spec_container);
        mFolderProperties = (LinearLayout) mOfficeSpecView.findViewById(R.id.hd_folder_properties);
        TextView propertySellTime = (TextView) mOfficeSpecView.findViewById(R.id.hd_more_info_sell_time);
        TextView propertyDeliveryTime = (TextView) mOfficeSpecView.findViewById(R.id.hd_more_info_delivery_time);
        TextView propertyBuildTime = (TextView) mOfficeSpecView.findViewById(R.id.hd_more_info_build_time);
        TextView propertyParkingLot = (TextView) mOfficeSpecView.findViewById(R.id.hd_more_info_parking_lot);
        TextView propertyOfficeLevel = (TextView) mOfficeSpecView.findViewById(R.id.hd_more_info_office_level);
        TextView propertyAdminFee = (TextView) mOfficeSpecView.findViewById(R.id.hd_more_info_admin_fee);
        TextView propertyStandardSize = (TextView) mOfficeSpecView.findViewById(R.id.hd_more_info_standard_size);
        TextView propertySellerAddress = (TextView) mOfficeSpecView.findViewById(R.id.hd_more_info_seller_address);
        TextView propertyAuthPeriod = (TextView) mOfficeSpecView.findViewById(R.id.hd_more_info_property_auth_period);
        TextView propertyAdminCompany = (TextView) mOfficeSpecView.findViewById(R.id.hd_more_info_property_admin_company);
        TextView propertyElevator = (TextView) mOfficeSpecView.findViewById(R.id.hd_more_info_elevator);
        TextView propertyInsideFacility = (TextView) mOfficeSpecView.findViewById(R.id.hd_more_info_inside_facility);
        TextView propertyProjectNearBy = (TextView) mOfficeSpecView.findViewById(R.id.hd_more_info_project_nearby);
        TextView propertyBizContains = (TextView) mOfficeSpecView.findViewById(R.id.hd_more_info_biz_contains);
        TextView propertyBuildingAndFloor = (TextView) mOfficeSpecView.findViewById(R.id.hd_more_info_build_and_floor);
        mPhoneNum = specs.getSalesPhoneNumber();

        propertyContainer.setVisibility(View.VISIBLE);
        propertySellTime.setText(specs.getOpeningDate());
        propertyDeliveryTime.setText(specs.getClosingDate());
        propertyBuildTime.setText(specs.getProjectProgress());
        propertyParkingLot.setText(specs.getPlanedCarport());
        propertyOfficeLevel.setText(specs.getOfficeLevel());
        propertyAdminFee.setText(specs.getPropertyPrice());
        propertyStandardSize.setText(specs.getStandardFloorArea());
        propertySellerAddress.setText(specs.getSalesOfficeAddress());
        propertyAuthPeriod.setText(specs.getPropertyRightLimit());
        propertyAdminCompany.setText(specs.getPropertyCompany());
        propertyElevator.setText(specs.getLiftSupportingDescription());
        propertyInsideFacility.setText(specs.getProjectSupportingDescription());
        propertyProjectNearBy.setText(specs.getProjectSupportingDescription());
        propertyBizContains.setText(specs.getEnterMerchant());
        propertyBuildingAndFloor.setText(specs.getBuildingFloorSummary());

        // The insert uses the news block's current index, so the spec block lands just above news
        // whether or not news is visible.
        LinearLayout parent = (LinearLayout) mNewsContainer.getParent();
        parent.addView(propertyContainer, parent.indexOfChild(mNewsContainer));

        mExpandBtn = propertyContainer.findViewById(R.id.hd_expand_button);
        setExpandAnimation();
    }

    /**
     * Shop version of the same pattern, with shop-only fields such as the flue and the merchant
     * count. Like the office version, it places its container before the news block.
     */
    private void setShopSpecification(HouseDetailSpecification specs) {
        mShopSpecView = getLayoutInflater().inflate(R.layout.view_shop_spec, mBodyMainLayout, false);
        View propertyContainer = mShopSpecView.findViewById(R.id.hd_more_info_spec_container);
        mFolderProperties = (LinearLayout) mShopSpecView.findViewById(R.id.hd_folder_properties);
        TextView propertySellTime = (TextView) mShopSpecView.findViewById(R.id.hd_more_info_sell_time);
        TextView propertyDeliveryTime = (TextView) mShopSpecView.findViewById(R.id.hd_more_info_delivery_time);
        TextView propertyBuildTime = (TextView) mShopSpecView.findViewById(R.id.hd_more_info_build_time);
        TextView propertyParkingLot = (TextView) mShopSpecView.findViewById(R.id.hd_more_info_parking_lot);
        TextView propertyBuzStatus = (TextView) mShopSpecView.findViewById(R.id.hd_more_info_buz_status);
        TextView propertyHouseType = (TextView) mShopSpecView.findViewById(R.id.hd_more_info_house_type);
        TextView propertyAdminFee = (TextView) mShopSpecView.findViewById(R.id.hd_more_info_admin_fee);
        TextView propertyStandardSize = (TextView) mShopSpecView.findViewById(R.id.hd_more_info_standard_size);
        TextView propertySellerAddress = (TextView) mShopSpecView.findViewById(R.id.hd_more_info_seller_address);
        TextView propertyAdminCompany = (TextView) mShopSpecView.findViewById(R.id.hd_more_info_property_admin_company);
        TextView propertyFlue = (TextView) mShopSpecView.findViewById(R.id.hd_more_info_flue);
        TextView propertyBizContains = (TextView) mShopSpecView.findViewById(R.id.hd_more_info_biz_contains);
        TextView propertyBuildingAndFloor = (TextView) mShopSpecView.findViewById(R.id.hd_more_info_build_and_floor);
        TextView propertyBizCount = (TextView) mShopSpecView.findViewById(R.id.hd_more_info_biz_count);
        mPhoneNum = specs.getSalesPhoneNumber();

        propertyContainer.setVisibility(View.VISIBLE);
        propertySellTime.setText(specs.getOpeningDate());
        propertyDeliveryTime.setText(specs.getClosingDate());
        propertyBuildTime.setText(specs.getProjectProgress());
        propertyParkingLot.setText(specs.getPlanedCarport());
        propertyBuzStatus.setText(specs.getPlanedPropertyType());
        propertyHouseType.setText(specs.getPropertyType());
        propertyAdminFee.setText(specs.getPropertyPrice());
        propertyStandardSize.setText(specs.getStandardFloorArea());
        propertySellerAddress.setText(specs.getSalesOfficeAddress());
        propertyAdminCompany.setText(specs.getPropertyCompany());
        propertyFlue.setText(specs.getHasFlue());
        propertyBizContains.setText(specs.getEnterMerchant());
        propertyBuildingAndFloor.setText(specs.getBuildingFloorSummary());
        propertyBizCount.setText(specs.getTotalSet());

        LinearLayout parent = (LinearLayout) mNewsContainer.getParent();
        parent.addView(propertyContainer, parent.indexOfChild(mNewsContainer));

        mExpandBtn = propertyContainer.findViewById(R.id.hd_expand_button);
        setExpandAnimation();
    }

    /**
     * Called only for shops and offices, where the call button dials through makeCall; for houses,
     * setBasicInfo turns the same button into a menu.
     */
    private void setPhoneCall() {
        mCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall();
            }
        });
    }

    /**
     * Logs the tap, then treats an empty number or the "--" placeholder as no number. Otherwise a
     * confirm dialog shows the number, and confirming starts ACTION_CALL with a tel: URI. That
     * action places the call directly and needs the call-phone permission.
     */
    private void makeCall() {
        UmengUtils.event(this, "house_detail_contact_sales");
        if (StringUtil.isEmpty(mPhoneNum) || "--".equals(mPhoneNum)) {
            ToastUtil.show(HousesDetailActivity.this, getString(R.string.hd_no_phone_number));
        } else {
            DialogHelper.showVerifyDialog(HousesDetailActivity.this, String.format(getString(R.string.call_hint), mPhoneNum), getString(R.string.cancel), getString(R.string.confirm), new DialogSelectedListener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + mPhoneNum));
                    startActivity(intent);
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                }
            });
        }
    }

    @Override
    protected void onPhotoSelected(int position) {
    }

    /**
     * Fills the header from the basic info and keeps it in detailBasicInfo. It also sets up the
     * nearby map, the coupon, the appointment and favorite buttons, and the bottom bar that
     * depends on the property type.
     */
    private void setBasicInfo(final HouseDetailBasicInfo basic, List<PurchaseIntention> purchaseIntentions) {
        detailBasicInfo = basic;
        mTitleTextView.setText(basic.getTitle());
        setEstateName(basic.getEstateName());
        setTitle(basic.getEstateName());
        // An empty opening date shows "--", and missing price info shows a not-provided string.
        if (StringUtil.isEmpty(basic.getOpeningDate())) {
            mSellTime.setText("--");
        } else {
            mSellTime.setText(basic.getOpeningDate());
        }
        if(basic.getPriceInfo() != null) {
            mAveragePrice.setText(basic.getPriceInfo().getSpannablePrice(this));
        } else {
            mAveragePrice.setText(getString(R.string.price_not_provide));
        }

        ImageLoaderUtil.load(this, basic.getAnalyserImageName(), mAnalyserImageView, R.drawable.default_header);
        mAddress.setText(basic.getEstateAddress());
        // Tapping the address opens the nearby screen with coordinates only. setPOIS's entry also
        // passes the name and is hidden for zero coordinates.
        mAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HousesDetailActivity.this, NearByActivity.class);
                intent.putExtra("PARAM_LAT", basic.getEstateLatitude());
                intent.putExtra("PARAM_LON", basic.getEstateLongitude());
                startActivity(intent);
            }
        });
        setPOIS(basic.getEstateName(), basic.getEstateAddress(), basic.getEstateLatitude(), basic.getEstateLongitude());
        setCoupon(basic);
        mAppointBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The appointment tap does nothing when the basic info has no car page URL.
                if (!StringUtil.isEmpty(basic.getDirectcarPageUrl())) {
                    UmengUtils.event(HousesDetailActivity.this, "house_detail_contact_car");
                    Intent intent = new Intent(HousesDetailActivity.this, WebCarAppointmentActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", basic.getDirectcarPageUrl());
                    startActivity(intent);
                }
            }
        });

        // The first favorite look comes from the server flag; after that, the button's own text is
        // the only record of favorite state.
        if (basic.isFavorited()) {
            mFocusBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_favorite_pressed, 0, 0);
            mFocusBtn.setText(R.string.hd_favorited);
        } else {
            mFocusBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_hd_add_to_favor, 0, 0);
            mFocusBtn.setText(R.string.hd_favorite);
        }

        mFocusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is read from the displayed text. Text equal to the favorite string means
                // not yet favorited, so the tap adds; any other text removes.
                if (getResources().getString(R.string.hd_favorite).equals(mFocusBtn.getText())) {
                    requestFocus(mEstateIDStr, HousesDetailActivity.this.mPropertyTypeID);
                } else {
                    requestCancelFocus(HousesDetailActivity.this.mPropertyTypeID);
                }
            }
        });

        switch (mPropertyTypeID) {
            case PROPERTY_TYPE_OFFICE:
            case PROPERTY_TYPE_SHOP:
                mMonthlyPayLayout.setVisibility(View.GONE);
                mFloorSizeLayout.setVisibility(View.VISIBLE);
                // Floor area is shown with the size unit only when positive; zero or a negative
                // value shows "--".
                if (basic.getStandardFloorArea() > 0) {
                    mFloorSize.setText(basic.getStandardFloorArea() + getString(R.string.size_unit));
                } else {
                    mFloorSize.setText("--");
                }

                if (mConsultAnalyzerView != null) {
                    mConsultAnalyzerView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_hd_consult_analyzer, 0, 0);
                    mConsultAnalyzerView.setText(R.string.hd_consult_analyzer);
                    mConsultAnalyzerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startAnalyserIntent();
                        }
                    });
                }
                setPhoneCall();

                break;
            default: //HOME
                mFloorSizeLayout.setVisibility(View.GONE);
                if (mConsultAnalyzerView != null) {
                    mConsultAnalyzerView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_hd_comment, 0, 0);
                    mConsultAnalyzerView.setText(R.string.hd_comment);
                    mConsultAnalyzerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(HousesDetailActivity.this, IssueMatterActivity.class);
                            // Passes a fixed issue type and an "@name " prefix. The name comes
                            // from statisticsEntity at tap time and is empty while statistics are
                            // missing, which gives "@ ".
                            intent.putExtra("PARAM_ISSUE_TYPE", 17);
                            intent.putExtra("PARAM_PRE_TEXT", "@" + (statisticsEntity != null ? statisticsEntity.getUserName() : "") + " ");
                            startActivity(intent);
                        }
                    });
                }

                // For houses the call button becomes a "more" button that opens the action sheet,
                // which still offers calling as its first entry.
                if (mCallBtn != null) {
                    mCallBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_hd_more, 0, 0);
                    mCallBtn.setText(R.string.hd_more);
                    mCallBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showActionSheet();
                        }
                    });
                }
                break;
        }

    }

    /**
     * The coupon block is shown only for an activity ID that is neither null nor 0 and a non-zero
     * deadline. The deadline is divided by 1000 before it goes to the countdown, so 90000 becomes
     * 90. When the countdown finishes, it is replaced by the over label and the buy button is
     * disabled with a disabled background.
     */
    private void setCoupon(final HouseDetailBasicInfo basic) {
        if (basic.getActivityID() == null || basic.getActivityID() == 0 || basic.getDeadlineTime() == 0) {
            mDiscountCouponLayout.setVisibility(View.GONE);
        } else {
            mDiscountTitle.setText(basic.getActivityTitle());
            mDiscountSellNum.setText(basic.getActivityActualApplyQuantity() + basic.getActivityDefaultApplyQuantity() + getString(R.string.hd_coupon_sell_num));
            mDiscountCountDown.setTimer(basic.getDeadlineTime() / 1000, new CountDownTimerListener() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    mDiscountCountDown.setVisibility(View.GONE);
                    mCountDownOver.setVisibility(View.VISIBLE);
                    mDiscountBuyBtn.setEnabled(false);
                    mDiscountBuyBtn.setBackgroundResource(R.drawable.disabled_button);
                }
            });
            mDiscountCouponLayout.setVisibility(View.VISIBLE);
            mDiscountCouponTitleArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HousesDetailActivity.this, FavorableDetailActivity.class);
                    // The activity ID goes out as a string extra here, but the buy flow carries it
                    // inside CouponBasicInfo through its own setter.
                    intent.putExtra("activity_id_key", "" + basic.getActivityID());
                    startActivity(intent);
                }
            });

            mDiscountBuyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtils.event(HousesDetailActivity.this, "house_detail_obtain_coupon");
                    Intent intent = new Intent(HousesDetailActivity.this, ObtainFavorableActivity.class);
                    CouponBasicInfo info = new CouponBasicInfo();
                    info.setReduceRate(basic.getActivityReduceRate());
                    info.setCouponsTitle(basic.getActivityTitle());
                    info.setActivityID(basic.getActivityID());
                    info.setEstateID(basic.getEstateID());
                    info.setEstateName(basic.getEstateName());
                    info.setOrderAmount(basic.getActivitySalesAmount());
                    info.setReduceAmount(basic.getActivityReduceAmount());
                    intent.putExtra("PARAM_COUPON_BASIC_INFO", info);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Shows only the first group, and at most its first five entries; the show-all entry passes
     * every group. Each cell passes the whole first group plus its own index, so the detail screen
     * can move within that group. The caller has already checked that types is non-empty.
     */
    private void setHouseTypes(final List<HouseTypeGroup> types, final HouseDetailBasicInfo basic) {
        mHouseTypeLayout.setVisibility(View.VISIBLE);
        final HouseTypeGroup majorGroup = types.get(0);
        List<HouseTypeDetail> majorList = majorGroup.getList();
        if (majorList != null && majorList.size() > 0) {
            double minMonthlyPay = 0;
            int size = majorList.size();
            if (majorList.size() > 5) {
                size = 5;
            }
            for (int i = 0; i < size; i++) {
                final int finalI = i;
                final HouseTypeDetail type = majorList.get(i);
                View houseTypeCell = getLayoutInflater().inflate(R.layout.view_house_type_cell, mHouseTypeContainer, false);
                TextView houseTypeName = (TextView) houseTypeCell.findViewById(R.id.house_type_name);
                ImageView houseTypeImage = (ImageView) houseTypeCell.findViewById(R.id.house_type_image);
                TextView houseTypeSize = (TextView) houseTypeCell.findViewById(R.id.house_type_size);
                TextView houseTypeDesc = (TextView) houseTypeCell.findViewById(R.id.house_type_desc);

                // Tracks the lowest positive monthly pay. A zero minimum is replaced by whatever
                // comes next, so pays of 0, 3200 and 2800 give 0, then 3200, then 2800. A zero
                // that arrives after a positive value is ignored.
                if (minMonthlyPay == 0 || (type.getMonthlyPay() > 0 && type.getMonthlyPay() < minMonthlyPay)) {
                    minMonthlyPay = type.getMonthlyPay();
                }
                houseTypeName.setText(type.getHouseTypeName());
                houseTypeSize.setText(type.getBuildArea() + getString(R.string.size_unit));
                houseTypeDesc.setText(type.getHouseTypeDescription());

                ImageLoaderUtil.load(this, type.getHouseTypeImage(), 112, 85, houseTypeImage, true);
                houseTypeCell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        UmengUtils.event(HousesDetailActivity.this, "house_detail_apartment");
                        intent = new Intent(HousesDetailActivity.this, HouseTypeDetailsActivity.class);
                        intent.putExtra("PARAM_HOUSE_TYPE_GROUP", majorGroup);
                        intent.putExtra("PARAM_HOUSE_DETAIL_INDEX", finalI);
                        intent.putExtra("PARAM_HOUSE_DETAIL_BASIC", basic);
                        startActivity(intent);
                    }
                });
                mHouseTypeContainer.addView(houseTypeCell);
            }
            // The monthly pay line appears only for houses with a positive minimum, printed with
            // no decimals, so 2799.6 shows as 2800 plus the price unit. When the first group's
            // list is empty, this layout is left as it was.
            if (minMonthlyPay > 0 && mPropertyTypeID == PROPERTY_TYPE_HOUSE) {
                mMonthlyPayLayout.setVisibility(View.VISIBLE);
                mMonthlyPay.setText(String.format("%.0f", minMonthlyPay) + getString(R.string.price_unit));
            } else {
                mMonthlyPayLayout.setVisibility(View.GONE);
            }
        }

        mShowAllHouseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HousesDetailActivity.this, HouseTypeListActivity.class);
                intent.putExtra("PARAM_HOUSE_DETAIL_BASIC", basic);
                intent.putExtra("PARAM_HOUSE_TYPE_GROUP", (Serializable) types);
                startActivity(intent);
            }
        });
    }

    /**
     * Finds views in the body, except the focus, analyser avatar, appointment and call views,
     * which are looked up in the activity root because they sit outside the scrolling body. The
     * WebView is created in code and added to its container; releaseWebView reverses that.
     */
    private void findViews(View bodyView) {
        mHouseType = (LinearLayout) bodyView.findViewById(R.id.house_type_cell);
        mHouseTypeLayout = bodyView.findViewById(R.id.hd_house_type_container);
        mShowAllHouseType = (LinearLayout) bodyView.findViewById(R.id.hd_show_all_house_type);
        mEvalBriefLayout = bodyView.findViewById(R.id.hd_eval_brief_layout);
        mEvalBriefTextView = (TextView) bodyView.findViewById(R.id.hd_eval_brief);
        mDiscountCouponLayout = bodyView.findViewById(R.id.hd_discount_coupon);
        mDiscountCouponTitleArea = bodyView.findViewById(R.id.hd_discount_coupon_title);
        mDiscountTitle = (TextView) bodyView.findViewById(R.id.hd_coupon_text);
        mDiscountCountDown = (CountDownTimerView) bodyView.findViewById(R.id.hd_coupon_countdown);
        mCountDownOver = (TextView) bodyView.findViewById(R.id.hd_coupon_over);
        mDiscountSellNum = (TextView) bodyView.findViewById(R.id.hd_coupon_sell_num);
        mDiscountBuyBtn = (TextView) bodyView.findViewById(R.id.hd_coupon_buy);
        mCouponExamineBtn = (TextView) bodyView.findViewById(R.id.hd_coupon_examine);
        mAllInfoLayout = bodyView.findViewById(R.id.hd_show_all_info);
        mChooseByBuildingLayout = bodyView.findViewById(R.id.hd_choose_apartment_by_build);
        mSalesControlTableLayout = bodyView.findViewById(R.id.hd_sales_control_table_by_build);
        mChooseByBuildingPinsLayout = (RelativeLayout) bodyView.findViewById(R.id.hd_choose_apartment_by_build_frame);
        mChooseByBuildingImage = (ImageView) bodyView.findViewById(R.id.hd_choose_apartment_by_build_image);
        // eval
        mEvalInfoLayout = bodyView.findViewById(R.id.hd_eval_info);
        mEvalLabel = (TextView) bodyView.findViewById(R.id.hd_eval_label);
        // review
        mWriteReview = bodyView.findViewById(R.id.hd_write_review_layout);
        mReviewLayout = bodyView.findViewById(R.id.hd_review_buttons_layout);
        mAllReview = bodyView.findViewById(R.id.hd_all_review_layout);
        // nearby
        mShowAllPoisLayout = bodyView.findViewById(R.id.hd_show_pois_container);
        mShowAllPois = bodyView.findViewById(R.id.hd_show_pois);
        mShowAllPoisAdd = (TextView) bodyView.findViewById(R.id.hd_more_info_location);
        mMapImageView = (ImageView) bodyView.findViewById(R.id.hd_map);
        mNavigationBtn = (Button) bodyView.findViewById(R.id.hd_navigation_btn);
        mHouseTypeContainer = (LinearLayout) bodyView.findViewById(R.id.hd_house_type_list);
        mTitleTextView = (TextView) bodyView.findViewById(R.id.hd_title);
        mAveragePrice = (TextView) bodyView.findViewById(R.id.hd_even_price);
        mFloorSizeLayout = bodyView.findViewById(R.id.hd_floor_size_layout);
        mFloorSize = (TextView) bodyView.findViewById(R.id.hd_floor_size);
        mMonthlyPayLayout = bodyView.findViewById(R.id.hd_monthly_pay_layout);
        mMonthlyPay = (TextView) bodyView.findViewById(R.id.hd_monthly_pay);
        mSellTime = (TextView) bodyView.findViewById(R.id.hd_sell_time);
        mAddress = (TextView) bodyView.findViewById(R.id.hd_address);
        mReviewOverallScore = (TextView) bodyView.findViewById(R.id.hd_review_overall);
        mReviewAreaScore = (TextView) bodyView.findViewById(R.id.hd_review_area);
        mReviewHouseTypeScore = (TextView) bodyView.findViewById(R.id.hd_review_house_type);
        mReviewAssortScore = (TextView) bodyView.findViewById(R.id.hd_review_assort);
        mReviewPriceScore = (TextView) bodyView.findViewById(R.id.hd_review_price);
        mReviewEnvScore = (TextView) bodyView.findViewById(R.id.hd_review_env);
        mReviewContainer = (LinearLayout) bodyView.findViewById(R.id.hd_reviews_container);
        mReviewAllContainer = (LinearLayout) bodyView.findViewById(R.id.hd_review_all_container);
        mNewsContainer = bodyView.findViewById(R.id.hd_top_info);
        mNewsTitle = (TextView) bodyView.findViewById(R.id.hd_new_info_title);
        mNewsContent = (TextView) bodyView.findViewById(R.id.hd_new_info_content);
        mMoreLayout = (LinearLayout) bodyView.findViewById(R.id.hd_more_parent_layout);
        mEvalInfoTitle = (TextView) bodyView.findViewById(R.id.hd_eval_info_title);
        mEvalInfoImage = (ImageView) bodyView.findViewById(R.id.hd_eval_info_image_view);
        mEvalInfoMaster = (TextView) bodyView.findViewById(R.id.hd_eval_info_master);
        mEvalInfoLabel = (TextView) bodyView.findViewById(R.id.hd_eval_info_label);
        mEvalInfoScore = (TextView) bodyView.findViewById(R.id.hd_eval_info_score);
        mEvalInfoContent = (TextView) bodyView.findViewById(R.id.hd_eval_info_content);
        OnSaleCount = (TextView) bodyView.findViewById(R.id.OnSaleCount);
        SoldCount = (TextView) bodyView.findViewById(R.id.SoldCount);
        mSuggestionEstateContainer = bodyView.findViewById(R.id.hd_suggestion_estates_container);
        mSuggestionEstateCellContainer = (LinearLayout) bodyView.findViewById(R.id.hd_suggestion_cell_container);
        mFansLayout = bodyView.findViewById(R.id.hd_fans_layout);
        mMatterLayout = bodyView.findViewById(R.id.hd_matter_layout);
        mMsgCount = (TextView) bodyView.findViewById(R.id.msg_count);
        mNewMsgCount = (TextView) bodyView.findViewById(R.id.new_msg_count);
        mFansCount = (TextView) bodyView.findViewById(R.id.hd_fans_count);
        mNewFansCount = (ImageView) bodyView.findViewById(R.id.hd_new_fans_count);
        mFocusBtn = (DrawableCenterTextView) findViewById(R.id.hd_focus);
        mAnalyserImageView = (CircleImageView) findViewById(R.id.AnalyserImageName);
        mAppointBtn = findViewById(R.id.hd_make_appointment);
        mCallBtn = (DrawableCenterTextView) findViewById(R.id.hd_make_call);
        mWebViewContainer = (LinearLayout) bodyView.findViewById(R.id.hd_web_view_container);
        mWebView = new WebView(this);
        mWebViewContainer.addView(mWebView);
    }

    /**
     * Switches the folded property list between zero height and its full content height by
     * animating the layout height over 200 ms. A measured height above zero is taken to mean
     * expanded. Both branches first measure at screen width to find the content height. The arrow
     * icon changes when the animation ends.
     */
    private void setExpandAnimation() {
        mExpandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int startHeight;
                int targetHeight;
                int buttonDrawableId;
                if (mFolderProperties.getMeasuredHeight() > 0) {
                    mFolderProperties.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.sScreenWidth, View.MeasureSpec.EXACTLY), ViewGroup.LayoutParams.WRAP_CONTENT);
                    startHeight = mFolderProperties.getMeasuredHeight();
                    targetHeight = 0;
                    buttonDrawableId = R.drawable.icon_down_arrow;
                } else {
                    mFolderProperties.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.sScreenWidth, View.MeasureSpec.EXACTLY), ViewGroup.LayoutParams.WRAP_CONTENT);
                    startHeight = 0;
                    targetHeight = mFolderProperties.getMeasuredHeight();
                    buttonDrawableId = R.drawable.icon_up_arrow;
                }

                ValueAnimator anim = ValueAnimator.ofInt(startHeight, targetHeight);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Each frame writes the animated value into the layout height and sets the
                        // params again, so the next layout pass uses the new height.
                        int val = (Integer) valueAnimator.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = mFolderProperties.getLayoutParams();
                        layoutParams.height = val;
                        mFolderProperties.setLayoutParams(layoutParams);
                    }
                });
                final int i = buttonDrawableId;
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        ImageView expandImageView = (ImageView) mExpandBtn.findViewById(R.id.hd_expand_image_view);
                        expandImageView.setImageDrawable(getResources().getDrawable(i));
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                anim.setDuration(200);
                anim.start();
            }
        });
    }

    /**
     * Last location from the Baidu listener, null until a callback delivers a non-null location;
     * the navigation button reads it at tap time.
     */
    private BDLocation mLocation;
    private BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                mLocation = bdLocation;
            }
            // Locating stops after the first callback, even when that callback carries null, so
            // each startLocate yields at most one stored fix.
            stopLocate();
        }
    };

    /**
     * Posts a request to remove this estate from the wishlist, using mEstateIDStr and the given
     * type; network errors are ignored.
     */
    private void requestCancelFocus(int propertyTypeID) {
        FocusRequest request = new FocusRequest();
        request.setEstateID(mEstateIDStr);
        request.setPropertyTypeID(propertyTypeID);

        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.WISHLIST_DESTROY)
                .setMethod(Request.Method.POST)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<Object>() {

                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        // The button flips back to the unfavorited look only for code 0; a
                        // failure or network error leaves it as it was.
                        if (response.getCode() != 0) {
                            return;
                        }
                        mFocusBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_hd_add_to_favor, 0, 0);
                        mFocusBtn.setText(R.string.hd_favorite);
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }).execute();
    }

    /**
     * With no logged-in user, opens login for a result instead of posting; onActivityResult calls
     * this again after a successful login. With a user, it logs the event and posts the add
     * request. The button switches to the favorited look on any response that reaches the
     * listener, whereas the cancel path also checks the response code.
     */
    private void requestFocus(final String estateIDStr, final int propertyTypeID) {
        if(DataUtil.getUser() == null) {
            startActivityForResult(new Intent(HousesDetailActivity.this, LoginActivity.class), REQUEST_LOGIN_CODE);
        } else {
            UmengUtils.event(HousesDetailActivity.this, "house_detail_wish");
            FocusRequest request = new FocusRequest();
            request.setEstateID(estateIDStr);
            request.setPropertyTypeID(propertyTypeID);

            new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
            }, HttpConfig.WISHLIST_CREATE)
                    .setMethod(Request.Method.POST)
                    .setRequestInfo(request)
                    .setListener(new WrappedRequest.Listener<Object>() {

                        @Override
                        public void onResponse(BaseModel<Object> response) {
                            mFocusBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_favorite_pressed, 0, 0);
                            mFocusBtn.setText(R.string.hd_favorited);
                        }
                    }).setErrorListener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }).execute();
        }
    }

    /**
     * Loads the page at the given URL with JavaScript on, UTF-8 as the default encoding and extra
     * headers from DataUtil. The client returns the default decision, so links that are followed
     * load inside this WebView and not in an external browser.
     */
    public void initWebView(String url) {
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        mWebView.loadUrl(url, DataUtil.getWebViewHeader());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login result repeats the favorite request; cancelling login leaves the
        // button unchanged.
        if (requestCode == REQUEST_LOGIN_CODE && resultCode == RESULT_OK) {
            requestFocus(mEstateIDStr, mPropertyTypeID);
        } 
	}

    @Override
    protected void onStop() {
        super.onStop();
        // Location is stopped on every stop, because the listener may not have fired yet and would
        // otherwise keep locating in the background.
        stopLocate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView and cancels the coupon countdown; the null check covers a screen
        // that closed before findViews ran.
        releaseWebView();
        if(mDiscountCountDown != null) {
            mDiscountCountDown.cancelTimer();
        }
    }

    private void releaseWebView() {
        // The WebView is removed from its container before destroy, so it is detached when
        // destroyed. The null checks cover a screen whose setupUI never ran, where neither view
        // was created.
        if (mWebViewContainer != null && mWebView != null) {
            mWebViewContainer.removeAllViews();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    /**
     * Needs the basic info and an analyser ID, and returns without action if either is missing. It
     * builds an AnalyserInfoItem from the analyser fields of the basic info and opens the chat,
     * marked as coming from the estate detail.
     */
    private void startAnalyserIntent() {
        if (detailBasicInfo == null || detailBasicInfo.getAnalyserID() == null) {
            return;
        }
        Intent intent = new Intent(HousesDetailActivity.this, ChatActivity.class);
        AnalyserInfoItem item = new AnalyserInfoItem();
        item.setAnalyserID(detailBasicInfo.getAnalyserID());
        item.setAnalyserDisplayName(detailBasicInfo.getAnalyserDisplayName());
        item.setSalesPhoneNumber(detailBasicInfo.getAnalyserSalesPhoneNumber());
        item.setAvatarsUrlPath(detailBasicInfo.getAnalyserImageName());
        intent.putExtra("analyser_key", item);
        intent.putExtra("PARAM_ESTATE_NAME", detailBasicInfo.getEstateName());
        intent.putExtra("PARAM_IS_ESTATE_DETAIL", true);
        startActivity(intent);
    }

    /**
     * With no consultants nothing happens, with exactly one a direct chat opens with that
     * consultant, and with two or more a list opens. Both branches take the estate name from
     * detailBasicInfo.
     */
    private void startConsultantIntent() {
        if (consultantItemModels == null || consultantItemModels.size() <= 0) {
            return;
        }
        if (consultantItemModels.size() == 1) {
            Intent intent = new Intent(HousesDetailActivity.this, ConsultantChatActivity.class);
            intent.putExtra("PARAM_CONSULTANT", consultantItemModels.get(0));
            intent.putExtra("PARAM_ESTATE_NAME", detailBasicInfo.getEstateName());
            intent.putExtra("PARAM_IS_ESTATE_DETAIL", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(HousesDetailActivity.this, ConsultantListActivity.class);
            intent.putExtra("PARAM_CONSULTANTS_DATA", (Serializable) consultantItemModels);
            intent.putExtra("PARAM_ESTATE_NAME", detailBasicInfo.getEstateName());
            startActivity(intent);
        }
    }

    /**
     * Applies the action-sheet theme before building, then shows three entries: contact seller,
     * consult consultant and consult analyzer. The middle title is an empty string when there are
     * no consultants, but it keeps index 1; tapping it calls startConsultantIntent, which returns
     * at once for an empty list. Indices 0, 1 and 2 map to makeCall, the consultant launcher and
     * the analyser launcher.
     */
    public void showActionSheet() {
        setTheme(R.style.ActionSheetStyleIOS7);
        String s = "";
        if (consultantItemModels != null && consultantItemModels.size() > 0) {
            s = getString(R.string.hd_consult_consultant);
        }

        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(getString(R.string.dialog_cancel))
                .setOtherButtonTitles(getString(R.string.hd_contact_seller), s, getString(R.string.hd_consult_analyzer))
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0:
                        makeCall();
                        break;
                    case 1:
                        startConsultantIntent();
                        break;
                    case 2:
                        startAnalyserIntent();
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }
}
