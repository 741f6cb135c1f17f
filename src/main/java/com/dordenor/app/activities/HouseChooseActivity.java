/*
 * Shows estate cards fetched from HttpConfig.HOUSE_SEARCH and routes taps to other screens.
 * onCreate binds the views, creates the shared HouseSearchFilter and requests page 1; the response
 * builds one card per estate in mLinearLayout. Tapping a card opens BuildingDetailActivity for
 * that estate, tapping the search field opens HouseSelectedActivity in the chooseOnline mode, and
 * the back button finishes the activity.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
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
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.HouseDetailCommonInfo;
import com.dordenor.app.model.HouseSearchFilter;
import com.dordenor.app.model.HouseSearchModel;
import com.dordenor.app.utils.EnumUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.model.base.BaseModel;

import java.util.List;

/**
 *
 * 购房预选页
 */
public class HouseChooseActivity extends BaseActivity {

    @InjectView(R.id.back_button)
    ImageButton ivBack;

    /**
     * Request parameters reused by every search; requestData overwrites the page and product
     * before each call.
     */
    private HouseSearchFilter filter;

    @InjectView(R.id.estate_item_layout)
    LinearLayout mLinearLayout;

    @InjectView(R.id.search_edit_text)
    TextView mSearchEditTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_house_choose, false, false);
        ButterKnife.inject(this);
        filter = new HouseSearchFilter();
        // The search field acts as a button: it opens HouseSelectedActivity and passes the
        // chooseOnline value under house_choose_type.
        mSearchEditTexts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent it=new Intent(HouseChooseActivity.this, HouseSelectedActivity.class);
                it.putExtra("house_choose_type", EnumUtils.HouseChoose.chooseOnline.getValue());
                startActivity(it);
            }
        });
        // Requests the first page as soon as the screen opens.
        requestData(1);

    }
    /**
     * Sets the page and a product value of 1 on the filter, then sends the filter as request info.
     * Only a code-0 response with a non-null, non-empty estate list changes the screen. That
     * response replaces all existing cards, so a call for another page swaps the list rather than
     * appending to it.
     */
    private void requestData(int pageNum){
        filter.setPage(pageNum);
        filter.setProduct(1);
        new WrappedRequest.Builder<HouseSearchModel>(this, new TypeReference<BaseModel<HouseSearchModel>>() {
        }, HttpConfig.HOUSE_SEARCH)
                .setRequestInfo(filter)
                .setListener(new WrappedRequest.Listener<HouseSearchModel>() {
                    @Override
                    public void onResponse(BaseModel<HouseSearchModel> response) {
                        if (response.getCode() == 0) {
                            if (response.getData() != null &&
                                    response.getData().getEstateList() != null &&
                                    response.getData().getEstateList().size() != 0){
                                final List<EstateModel> items = response.getData().getEstateList();
                                mLinearLayout.removeAllViews();
                                if (items != null && items.size() > 0) {
                                    for (final EstateModel item : items) {
                                        // Inflating against the parent with attachToRoot false
                                        // gives the cell the parent's layout params; addView
                                        // attaches it further down.
                                        final View view = LayoutInflater.from(HouseChooseActivity.this).inflate(R.layout.view_house_choose_recommend_cell, mLinearLayout, false);
                                        final TextView averagePrice= (TextView) view.findViewById(R.id.averagePrice);
                                        final TextView estateArea = (TextView) view.findViewById(R.id.estateArea);
                                        final TextView estateName = (TextView) view.findViewById(R.id.estateName);
                                        final ImageView estateImage= (ImageView) view.findViewById(R.id.defaultImageUrl);
                                        ImageLoaderUtil.load(HouseChooseActivity.this,
                                                item.getDefaultImageUrl(),
                                                118,
                                                84,
                                                estateImage,
                                                R.drawable.default_image,
                                                true);
                                        // getPriceInfo() must be non-null for each estate, because
                                        // its price text is read without a check.
                                        averagePrice.setText(item.getPriceInfo().getPriceComplete(HouseChooseActivity.this));
                                        estateArea.setText(item.getEstateArea());
                                        estateName.setText(item.getEstateName());

                                        // Each click builds a HouseDetailCommonInfo from the
                                        // estate's id, property type and name and passes it as
                                        // PARAM_HOUSE_COMMON_INFO. The final item is captured on
                                        // each loop pass, so each card opens its own estate.
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(HouseChooseActivity.this,
                                                        BuildingDetailActivity.class);
                                                HouseDetailCommonInfo commonInfo = new HouseDetailCommonInfo();
                                                commonInfo.setEstateID(item.getEstateID());
                                                commonInfo.setPropertyTypeID(item.getPropertyTypeID());
                                                commonInfo.setEstateName(item.getEstateName());
                                                intent.putExtra("PARAM_HOUSE_COMMON_INFO", commonInfo);
                                                startActivity(intent);
                                            }
                                        });
                                        mLinearLayout.addView(view);
                                        // This runs for every card, and the list becomes visible
                                        // as soon as the first card is added.
                                        mLinearLayout.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                        }

                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }).execute(this.getClass().getSimpleName());
    }

    /**
     * The injector's debouncing listener also binds this to the back button; it only closes the
     * activity.
     */
    @OnClick(R.id.back_button)
    public void backClick(){
        finish();
    }

}
