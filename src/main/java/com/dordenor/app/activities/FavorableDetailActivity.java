/*
 * Shows one promotional activity. It takes an id from the launching intent's extra or from the
 * last path segment of a VIEW link, fetches the activity and its estate from the server, and fills
 * the injected views with them. The loaded activity and estate are held in fields. The share menu
 * and the estate link read those fields and do nothing while they are null, and the sign-up button
 * only gets its listener from a successful response. requestData first puts the screen into a
 * loading state through initView. The response or error callback then switches to the content,
 * empty or error views. onRetry repeats this path, and onDestroy cancels the countdown.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.CouponBasicInfo;
import com.dordenor.app.model.FavorableDetail;
import com.dordenor.app.views.CountDownTimerListener;
import com.dordenor.app.views.CountDownTimerView;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.model.base.BaseModel;

/**
 * 活动详情页面
 */
public class FavorableDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the activity id as a string; onCreate reads it, and callers must put a
     * String under it.
     */
    public static final String ACTIVITY_ID_KEY = "activity_id_key";

    /**
     * Filled by ButterKnife.inject in onCreate; these fields are null before injection and after
     * the injector's reset.
     */
    @InjectView(R.id.activityTitle)
    TextView activityTitle;
    @InjectView(R.id.promotionDescription)
    TextView promotionDescription;
    @InjectView(R.id.houseIV)
    ImageView houseIV;
    @InjectView(R.id.ActivityImageName)
    ImageView activityImageName;
    @InjectView(R.id.estateName)
    TextView estateName;
    @InjectView(R.id.areaName)
    TextView areaName;
    @InjectView(R.id.averagePrice)
    TextView averagePrice;
    @InjectView(R.id.scopeOfApplication)
    TextView scopeOfApplication;
    @InjectView(R.id.expirationDate)
    TextView expirationDate;
    @InjectView(R.id.usageDescription)
    TextView usageDescription;
    @InjectView(R.id.serviceCommitment)
    TextView serviceCommitment;
    @InjectView(R.id.applyQuantity)
    TextView applyQuantity;
    @InjectView(R.id.favorable_over)
    TextView favorableOver;
    @InjectView(R.id.favorableCountDown)
    CountDownTimerView favorableCountDown;
    @InjectView(R.id.favorable_button)
    TextView favorableBtn;
    @InjectView(R.id.scrollView)
    View scrollView;
    /**
     * 每个模块的标题内容
     */
    @InjectView(R.id.scopeOfApplicationLayout)
    LinearLayout scopeOfApplicationLayout;
    @InjectView(R.id.expirationDateLayout)
    LinearLayout expirationDateLayout;
    @InjectView(R.id.usageDescriptionLayout)
    LinearLayout usageDescriptionLayout;
    @InjectView(R.id.serviceCommitmentLayout)
    LinearLayout serviceCommitmentLayout;
    @InjectView(R.id.promotionDescriptionLayout)
    LinearLayout promotionDescriptionLayout;
    @InjectView(R.id.directions_unsteady_layout)
    LinearLayout directionsUnsteadyLayout;

    /**
     * Replaced at the start of onCreate by the string extra, which is null when absent, so this
     * default does not survive unless the code below changes.
     */
    private String ACTIVITY_ID = "1";

    /**
     * Set only by a successful response carrying non-null activity data; the share handler checks
     * it for null before use.
     */
    FavorableDetail.Activity activity;

    /**
     * Can remain null after a successful response if the server sends no estate; the sign-up
     * button and the estate link both check it.
     */
    FavorableDetail.EstateModel estate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorable_detail, true, true);
        // Injection must follow setContentView, because the views are searched in the layout just
        // set and mToolbar is used right after.
        ButterKnife.inject(this);
        //分享选项点击监听
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                                                @Override
                                                public boolean onMenuItemClick(MenuItem menuItem) {
                                                    if (activity != null) {
                                                        //分享
                                                        String shareTitle = TextUtils.isEmpty(activity.getTitle()) ? "" : activity.getTitle();
                                                        String shareContent = TextUtils.isEmpty(activity.getPromotionDescription()) ? "" : activity.getPromotionDescription();
                                                        showShare(shareTitle, shareContent, activity.getMobilePageUrl(), activity.getActivityImageUrl());
                                                    }
                                                    // Returning false reports the menu item as not
                                                    // consumed by this listener.
                                                    return false;
                                                }
                                            }
        );

        ACTIVITY_ID = getIntent().getStringExtra(ACTIVITY_ID_KEY);
        String action = getIntent().getAction();
        // A VIEW link takes precedence over the extra: for example, a URI whose last path segment
        // is 42 gives the id "42". A link with no data keeps the extra's value.
        if (Intent.ACTION_VIEW.equals(action)) {
            //从其它应用跳入
            Uri data = getIntent().getData();
            if (data != null) {
                ACTIVITY_ID = data.getLastPathSegment();
            }
        }

        // With a null id no request is made and initView is never called, so the screen keeps the
        // visibility set by its layout.
        if (ACTIVITY_ID != null) {
            requestData();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        // Returning true makes the inflated share menu appear.
        return true;
    }

    private void requestData() {
        initView();
        // The anonymous subclass keeps the generic type BaseModel<FavorableDetail> at runtime, so
        // fastjson can parse the nested data object and not just a raw map.
        TypeReference typereferrence = new TypeReference<BaseModel<FavorableDetail>>() {
        };


        // The URL is built by formatting the activity id into HttpConfig's detail path. execute
        // tags the request with this class's simple name.
        new WrappedRequest.Builder<FavorableDetail>(this, typereferrence, HttpConfig.getFormatUrl(HttpConfig.ACTIVITY_DEATIL, ACTIVITY_ID)
        )
                .setListener(new WrappedRequest.Listener<FavorableDetail>() {
                    @Override
                    public void onResponse(BaseModel<FavorableDetail> response) {

                        // The content is shown before the response code is checked. A non-zero
                        // code hides it again and shows the error layout.
                        scrollView.setVisibility(View.VISIBLE);
                        getLoadingView().setVisibility(View.GONE);

                        // A code of 0 means success; any other code switches to the error layout
                        // below.
                        if (response.getCode() == 0) {
                            // Both the data and its activity must be present; the estate is
                            // optional and only fills the estate block when it is non-null.
                            if (response.getData() != null && response.getData().getActivity() != null) {
                                activity = response.getData().getActivity();
                                estate = response.getData().getEstate();

                                //填充数据到view
                                activityTitle.setText(activity.getActivityDisplayTitle());
                                // An empty section hides its whole layout; the text is still set,
                                // which is harmless while the layout is gone.
                                if (TextUtils.isEmpty(activity.getPromotionDescription())) {
                                    promotionDescriptionLayout.setVisibility(View.GONE);
                                }
                                promotionDescription.setText(activity.getPromotionDescription());

                                if (estate != null) {
                                    estateName.setText(estate.getEstateName());
                                    // For example, first area "A" and second area "B" give "A-B";
                                    // a null name shows up as the text "null".
                                    areaName.setText(estate.getFirstAreaName() + "-" + estate.getSecondAreaName());
                                    averagePrice.setText(estate.getPriceInfo().getPriceComplete(FavorableDetailActivity.this));
                                    ImageLoaderUtil.load(FavorableDetailActivity.this, estate.getCoverImageName(), 118, 84, houseIV, true);
                                }
                                // The enclosing block is hidden only when all four sections are
                                // empty. Otherwise each empty section is hidden one by one below.
                                if (TextUtils.isEmpty(activity.getScopeOfApplication())
                                        && TextUtils.isEmpty(activity.getExpirationDate())
                                        && TextUtils.isEmpty(activity.getUsageDescription())
                                        && TextUtils.isEmpty(activity.getServiceCommitment())) {
                                    //如果没有所有字段则隐藏所有
                                    directionsUnsteadyLayout.setVisibility(View.GONE);
                                }
                                if (TextUtils.isEmpty(activity.getScopeOfApplication())) {
                                    scopeOfApplicationLayout.setVisibility(View.GONE);
                                }
                                scopeOfApplication.setText(activity.getScopeOfApplication());

                                if (TextUtils.isEmpty(activity.getExpirationDate())) {
                                    expirationDateLayout.setVisibility(View.GONE);
                                }
                                expirationDate.setText(activity.getExpirationDate());

                                if (TextUtils.isEmpty(activity.getUsageDescription())) {
                                    usageDescriptionLayout.setVisibility(View.GONE);
                                }
                                usageDescription.setText(activity.getUsageDescription());

                                if (TextUtils.isEmpty(activity.getServiceCommitment())) {
                                    serviceCommitmentLayout.setVisibility(View.GONE);
                                }
                                serviceCommitment.setText(activity.getServiceCommitment());

                                // Shows the count followed by a fixed suffix; for example, 12
                                // gives "12人已经报名".
                                applyQuantity.setText(activity.getApplyQuantity() + "人已经报名");
                                ImageLoaderUtil.load(FavorableDetailActivity.this, activity.getActivityImageUrl(), 320, activityImageName);

                                // Zero means the activity has ended. Any other value, including a
                                // negative one, takes the countdown branch. The milliseconds are
                                // divided by 1000 for the timer, so 90000 becomes 90.
                                if (activity.getLeftMilliSeconds() != 0) {
                                    favorableCountDown.setTimer(activity.getLeftMilliSeconds() / 1000, new CountDownTimerListener() {

                                        @Override
                                        public void onFinish() {
                                            // When the countdown ends, the ended label replaces
                                            // the timer; the button's background and click
                                            // listener are left as they were.
                                            favorableOver.setVisibility(View.VISIBLE);
                                            favorableCountDown.setVisibility(View.GONE);
                                            super.onFinish();
                                        }
                                    });
                                    favorableOver.setVisibility(View.GONE);
                                    favorableCountDown.setVisibility(View.VISIBLE);
                                    //暗黑背景
                                    favorableBtn.setBackgroundResource(R.drawable.dark_button);
                                    // The sign-up listener is attached only in this running
                                    // branch, so the ended branch leaves the button without a
                                    // listener from this class.
                                    favorableBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The coupon needs the estate's id and name, so
                                            // without an estate the click does nothing.
                                            if (estate != null) {
                                                Intent intent = new Intent(FavorableDetailActivity.this, ObtainFavorableActivity.class);
                                                CouponBasicInfo couponBasicInfo = new CouponBasicInfo();
                                                couponBasicInfo.setReduceRate(activity.getReduceRate());
                                                couponBasicInfo.setCouponsTitle(activity.getActivityDisplayTitle());
                                                couponBasicInfo.setActivityID(activity.getActivityID());
                                                couponBasicInfo.setEstateID(estate.getEstateID());
                                                couponBasicInfo.setEstateName(estate.getEstateName());
                                                couponBasicInfo.setOrderAmount(activity.getSalesAmount());
                                                couponBasicInfo.setReduceAmount(activity.getReduceAmount());
                                                // The receiving screen must read the coupon under
                                                // this same key. putExtra only accepts
                                                // CouponBasicInfo if it is Serializable or
                                                // Parcelable.
                                                intent.putExtra("PARAM_COUPON_BASIC_INFO", couponBasicInfo);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                } else {
                                    // The activity has ended: the ended label shows in place of
                                    // the timer and the button takes the disabled background.
                                    favorableOver.setVisibility(View.VISIBLE);
                                    favorableCountDown.setVisibility(View.GONE);
                                    //按钮背景变成  不可用
                                    favorableBtn.setBackgroundResource(R.drawable.disabled_button);
                                }
                            } else {
                                //data字段出问题
                                getEmpty().setVisibility(View.VISIBLE);
                                // The scroll view stays visible here because it was shown above
                                // the code check, so the empty view appears alongside it.
                                setEmptyText(getString(R.string.empty_favorable_content));
                            }
                        } else {
                            // A non-zero code hides the content again and shows the error layout;
                            // the data fields keep any values from an earlier load.
                            scrollView.setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.VISIBLE);
                        }

                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or parsing failure hides both the loading view and the
                        // content, and shows Volley's message in the error layout.
                        getLoadingView().setVisibility(View.GONE);
                        getErrorLayout().setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                        setErrorText(error.getMessage());
                    }
                }).execute(getClass().getSimpleName());

    }

    /**
     * Bound by the injector to the attention layout with a debounced listener; it opens the estate
     * detail screen for the loaded estate.
     */
    @OnClick(R.id.attentionLayout)
    public void onClick() {
        // Before the response arrives, or when it carried no estate, the tap is ignored.
        if (estate != null) {
            Intent intent = new Intent(FavorableDetailActivity.this, HousesDetailActivity.class);
            intent.putExtra("PARAM_ESTATE_ID", estate.getEstateID());
            intent.putExtra("PARAM_PROPERTY_TYPE_ID", estate.getPropertyTypeID());
            startActivity(intent);
        }
    }

    @Override
    protected void onRetry() {
        // After the base handling, the screen returns to the loading state through requestData's
        // call to initView, and the same id is requested again.
        super.onRetry();
        requestData();
    }

    @Override
    protected void onDestroy() {
        // The field is null if injection never ran. Otherwise the timer is cancelled before the
        // base class tears the activity down.
        if (favorableCountDown != null) {
            favorableCountDown.cancelTimer();
        }
        super.onDestroy();
    }

    /**
     * Resets the screen so that only the loading view shows, hiding any empty, error or content
     * view left by an earlier request.
     */
    private void initView() {
        getEmpty().setVisibility(View.GONE);
        getErrorLayout().setVisibility(View.GONE);
        getLoadingView().setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }
}
