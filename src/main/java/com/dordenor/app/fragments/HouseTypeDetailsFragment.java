/*
 * Shows one house type's details below the photo scroller provided by PhotoScrollerFragment. The
 * details are sale status, price, monthly payment, four area figures, a loan page in a WebView and
 * a list of tagged comments. onActivityCreated inflates the body into the scroll view, looks up
 * its views, turns off paging in the host activity's view pager, and binds the HouseTypeDetail
 * from the arguments. Paging is turned back on only through onExpandStatusChange, which keeps the
 * pager in step with this fragment's expand state.
 */
package com.dordenor.app.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activities.HouseTypeDetailsActivity;
import com.dordenor.app.model.HouseTypeComment;
import com.dordenor.app.model.HouseTypeDetail;
import com.dordenor.app.model.HouseTypeProtoRoom;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeDetailsFragment extends PhotoScrollerFragment {

    public static final String PARAMS_HOUSE_TYPE_DETAIL = "PARAMS_HOUSE_TYPE_DETAIL";

    private HouseTypeDetailsActivity mActivity;

    private TextView mDesc;
    private TextView mSaleStatus;
    private TextView mAveragePrice;
    private TextView mAvergaePriceComplete;
    private TextView mMonthlyPay;
    private TextView mBuildArea;
    private TextView mHouseArea;
    private TextView mShareArea;
    private TextView mNoChargeArea;

    private View mAnalyzeLayout;
    private LinearLayout mAnalyzeContainer;
    private LinearLayout mFormulaContainer;
    private WebView mWebView;

    /**
     * Plain storage for the icon and title the base class asks for. They are set only through the
     * setters below.
     */
    private int iconId;

    private String title;
    @Override
    public int getIconId() {
        return iconId;
    }

    @Override
    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (HouseTypeDetailsActivity) getActivity();

        // Inflated with mScrollView as parent for layout params but not attached;
        // setScrollContentView does the attaching.
        View bodyView =  getActivity().getLayoutInflater().inflate(R.layout.view_houses_type_detail_body, mScrollView, false);
        getScrollView().setScrollContentView(bodyView);

        findViews(bodyView);
        // Paging stays off until onExpandStatusChange reports an expanded state.
        mActivity.mViewPager.enableScroll(false);

        // Without the detail argument, the views keep their layout defaults and no web page loads.
        if (getArguments() != null && getArguments().get(PARAMS_HOUSE_TYPE_DETAIL) != null) {
            HouseTypeDetail detail = (HouseTypeDetail) getArguments().get(PARAMS_HOUSE_TYPE_DETAIL);
            bindData(detail);
        }
    }

    private void findViews(View bodyView) {
        mDesc = (TextView) bodyView.findViewById(R.id.ht_description);
        mSaleStatus = (TextView) bodyView.findViewById(R.id.ht_sale_status);
        mAveragePrice = (TextView) bodyView.findViewById(R.id.ht_even_price);
        mAvergaePriceComplete = (TextView) bodyView.findViewById(R.id.ht_even_sc_price);
        mMonthlyPay = (TextView) bodyView.findViewById(R.id.ht_monthly_pay);
        mBuildArea = (TextView) bodyView.findViewById(R.id.ht_build_area);
        mHouseArea = (TextView) bodyView.findViewById(R.id.ht_house_area);
        mShareArea = (TextView) bodyView.findViewById(R.id.ht_share_area);
        mNoChargeArea = (TextView) bodyView.findViewById(R.id.ht_no_charge_area);
        mAnalyzeLayout = bodyView.findViewById(R.id.ht_detail_analyze_layout);
        mAnalyzeContainer = (LinearLayout)  bodyView.findViewById(R.id.ht_detail_analyze);
        mFormulaContainer = (LinearLayout) bodyView.findViewById(R.id.ht_detail_formula_layout);
        mWebView = (WebView) bodyView.findViewById(R.id.webView);
    }

    private void bindData(HouseTypeDetail detail) {
        // The house type image always comes first, so photo 0 is the house type itself. One image
        // per proto room follows, in list order.
        List<String> photos = new ArrayList<>();
        photos.add(detail.getHouseTypeImage());
        List<HouseTypeProtoRoom> rooms = detail.getProtoRooms();
        if (rooms != null && rooms.size() > 0) {
            for (HouseTypeProtoRoom room : rooms) {
                photos.add(room.getProtoRoomImage());
            }
        }

        setPhotos(photos);

        String price = "150";
        String priceStr = price + getString(R.string.price_start);
        Spannable sb = new SpannableString(priceStr);
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(20, mActivity)),
                0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(14, mActivity)),
                price.length(), priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setEstateName(detail.getHouseTypeName());
        mDesc.setText(detail.getHouseTypeDescription());

        // Sale status and the major label are joined by a single space only when both are present.
        // A status alone or the label alone is shown without padding.
        StringBuilder builder = new StringBuilder("");
        if (!StringUtil.isEmpty(detail.getSalesStatusDescription())) {
            builder.append(detail.getSalesStatusDescription().trim());
        }

        if (detail.isMajor()) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(getString(R.string.ht_major));
        }
        mSaleStatus.setText(builder.toString());
        // The total is shown as it is here. A zero total is replaced below.
        mAveragePrice.setText("" + detail.getTotalAmount());
        mAvergaePriceComplete.setText(getString(R.string.price_start));
        // %.0f rounds the monthly payment to a whole number, so 3456.7 shows as 3457 followed by
        // the price unit.
        mMonthlyPay.setText(String.format("%.0f", detail.getMonthlyPay()) + getString(R.string.price_unit));

        // A zero total hides the formula section and overwrites the three price fields with
        // placeholders. This check must stay after the setText calls above, or they would undo it.
        if (detail.getTotalAmount() == 0) {
            mFormulaContainer.setVisibility(View.GONE);
            mAveragePrice.setText("");
            mAvergaePriceComplete.setText(getString(R.string.price_not_provide));
            mMonthlyPay.setText("--");
        }

        // Areas keep two decimals, so 89.5 shows as 89.50 followed by the size unit.
        mBuildArea.setText(String.format("%.2f", detail.getBuildArea()) + getString(R.string.size_unit));
        mHouseArea.setText(String.format("%.2f", detail.getInsideArea()) + getString(R.string.size_unit));
        mShareArea.setText(String.format("%.2f", detail.getSharedArea()) + getString(R.string.size_unit));
        mNoChargeArea.setText(String.format("%.2f", detail.getNoChargeArea()) + getString(R.string.size_unit));

        // The loan page loads whether or not a price was provided.
        initWebView(detail.getLoanCalculatePageUrl());

        List<HouseTypeComment> comments = detail.getComments();
        if (comments != null && comments.size() > 0) {
            mAnalyzeLayout.setVisibility(View.VISIBLE);
            // One inflated cell per comment is appended to mAnalyzeContainer. Existing children
            // are not cleared first.
            for (HouseTypeComment comment : comments) {
                View cell = mActivity.getLayoutInflater().inflate(R.layout.view_house_type_analyze_cell, mAnalyzeContainer, false);
                TextView tag = (TextView) cell.findViewById(R.id.ht_detail_analyze_tag_name);
                TextView value = (TextView) cell.findViewById(R.id.ht_detail_analyze_value);
                // The tag name is followed by a full-width colon, and the content sits in its own
                // view.
                tag.setText(comment.getTagName() + "：");
                value.setText(comment.getContent());
                mAnalyzeContainer.addView(cell);
            }
        } else {
            mAnalyzeLayout.setVisibility(View.GONE);
        }
    }

    public void initWebView(String url){
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // Caching is off, so the page is fetched from the network each time it loads.
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url, DataUtil.getWebViewHeader());
                return true;
            }
        });
        mWebView.loadUrl(url, DataUtil.getWebViewHeader());
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_houses_type_detail;
    }

    @Override
    protected void onPhotoSelected(int position) {

    }

    @Override
    protected void onPulling(int newScrollValue) {

    }

    @Override
    protected void onPullEnd(boolean isExpanding) {

    }

    @Override
    protected void onExpandStatusChange(boolean isExpanding) {
        // The activity's pager may page only while expanded, and needInterceptTouch always
        // receives the opposite value.
        mActivity.mViewPager.enableScroll(isExpanding);
        mActivity.mViewPager.needInterceptTouch(!isExpanding);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
}
