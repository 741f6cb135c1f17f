/*
 * Shows every house type in one group as a swipeable page and keeps the title at "group n/total".
 * onCreate reads the group, the estate's basic info and a start index from the intent. It builds
 * one HouseTypeDetailsFragment per type, and each page can fade the toolbar and button overlay
 * together. The back, contact, car and share controls read mBasic and, for share, the type on the
 * current page, so they rely on onCreate having run with both extras present.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.InjectView;
import butterknife.OnClick;

import com.nineoldandroids.animation.ObjectAnimator;
import com.dordenor.app.R;
import com.dordenor.app.adapters.CommonStatePagerAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.dialog.DialogSelectedListener;
import com.dordenor.app.fragments.HouseTypeDetailsFragment;
import com.dordenor.app.fragments.PhotoScrollerFragment;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.HouseDetailBasicInfo;
import com.dordenor.app.model.HouseTypeDetail;
import com.dordenor.app.model.HouseTypeGroup;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeDetailsActivity extends BaseActivity {
    /**
     * Intent extra keys read in onCreate: a HouseTypeGroup, a HouseDetailBasicInfo and the int
     * start page (0 when absent).
     */
    public static final String PARAM_HOUSE_TYPE_GROUP = "PARAM_HOUSE_TYPE_GROUP";
    public static final String PARAM_HOUSE_DETAIL_BASIC = "PARAM_HOUSE_DETAIL_BASIC";
    public static final String PARAM_HOUSE_DETAIL_INDEX = "PARAM_HOUSE_DETAIL_INDEX";

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.pager)
    public MyViewPager mViewPager;
    private CommonStatePagerAdapter mPagerAdapter;

    private HouseTypeGroup mTypeGroup;

    /**
     * The group's list; its order fixes page positions, so position p in the pager, in
     * onBackPressed and in the share handler all mean types.get(p).
     */
    private List<HouseTypeDetail> types;

    @InjectView(R.id.ht_bottom_buttons)
    View mBottomButtonsViews;

    @InjectView(R.id.back_button)
    View mBackBtn;
    @InjectView(R.id.share_button)
    View mShareBtn;

    @OnClick(R.id.back_button)
    public void onClick(View view) {
        finish();
    }

    @OnClick(R.id.ht_contact)
    public void onContact(View view) {
        String phoneNum = mBasic.getSalesPhoneNumber();
        setPhoneCall(phoneNum);

    }

    /**
     * An empty or "--" number shows a toast instead of a dialog. Otherwise the formatted call_hint
     * asks for confirmation, and only onConfirm starts ACTION_CALL with a tel: URI; for example
     * "12345" becomes tel:12345.
     */
    private void setPhoneCall(final String phoneNum) {
        if (!StringUtil.isEmpty(phoneNum) && !"--".equals(phoneNum)) {
            DialogHelper.showVerifyDialog(this, String.format(getString(R.string.call_hint), phoneNum), getString(R.string.cancel), getString(R.string.confirm), new DialogSelectedListener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phoneNum));
                    startActivity(intent);
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                }
            });
        } else {
            ToastUtil.show(this, getString(R.string.hd_no_phone_number));
        }
    }

    /**
     * Estate info from the intent; onContact, onCar and the share handler dereference it, so the
     * PARAM_HOUSE_DETAIL_BASIC extra must be present.
     */
    private HouseDetailBasicInfo mBasic;

    @OnClick(R.id.ht_car)
    public void onCar(View view) {
        // Sends only the estate id and name to CarAppointActivity under PARAM_ESTATE_INFO, with
        // FROM_KEY set to 1.
        Intent intent = new Intent(this, CarAppointActivity.class);
        EstateModel estateModel = new EstateModel();
        estateModel.setEstateID(this.mBasic.getEstateID());
        estateModel.setEstateName(mBasic.getEstateName());
        intent.putExtra("PARAM_ESTATE_INFO", estateModel);
        intent.putExtra("FROM_KEY", 1);
        startActivity(intent);
    }

    private int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houses_type_detail, true, false);

        mTypeGroup = (HouseTypeGroup) getIntent().getSerializableExtra(PARAM_HOUSE_TYPE_GROUP);
        mBasic = (HouseDetailBasicInfo) getIntent().getSerializableExtra(PARAM_HOUSE_DETAIL_BASIC);
        types = mTypeGroup.getList();
        mIndex = getIntent().getIntExtra(PARAM_HOUSE_DETAIL_INDEX, 0);

        // The initial title is set here because setCurrentItem below fires onPageSelected only
        // when the index differs from the current page, which is not the case for index 0.
        // Example: title "A", index 2, five types gives "A 3/5".
        setTitle(mTypeGroup.getTitle() + " " + (mIndex + 1) + "/" + types.size());

        List<BaseFragment> frags = new ArrayList<BaseFragment>();

        for (int i = 0; i < types.size(); i++) {
            HouseTypeDetail type = types.get(i);

            HouseTypeDetailsFragment fragment = new HouseTypeDetailsFragment();
            // Each page reports an alpha. ObjectAnimator with duration 0 applies it at once to the
            // bottom buttons, toolbar, back and share views, so they fade as one.
            fragment.setListener(new PhotoScrollerFragment.AlphaChangeListener() {
                @Override
                public void onAlphaChange(float alpha) {
                    ObjectAnimator.ofFloat(mBottomButtonsViews, "alpha", alpha).setDuration(0).start();
                    ObjectAnimator.ofFloat(mToolbar, "alpha", alpha).setDuration(0).start();
                    ObjectAnimator.ofFloat(mBackBtn, "alpha", alpha).setDuration(0).start();
                    ObjectAnimator.ofFloat(mShareBtn, "alpha", alpha).setDuration(0).start();
                }

                @Override
                public void onToolbarAlphaChange(float alpha) {

                }
            });
            // The fragment finds its type under PARAMS_HOUSE_TYPE_DETAIL in its arguments.
            Bundle bundle = new Bundle();
            bundle.putSerializable("PARAMS_HOUSE_TYPE_DETAIL", type);
            fragment.setArguments(bundle);
            frags.add(fragment);
        }
        mPagerAdapter = new CommonStatePagerAdapter(getSupportFragmentManager(), frags);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTitle(mTypeGroup.getTitle() + " " + (position + 1) + "/" + types.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(mIndex);
        setShare();
    }

    @Override
    public void onBackPressed() {
        // The current page decides first; only when its onBackPressed returns true does the
        // activity close. The cast holds because every page built in onCreate is a
        // HouseTypeDetailsFragment.
        HouseTypeDetailsFragment fragment = (HouseTypeDetailsFragment) mPagerAdapter.getItem(mViewPager.getCurrentItem());
        if (fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }


    public void setShare() {
        final ImageButton shareBtn = (ImageButton) findViewById(R.id.share_button);
        // The share content is built at click time from whichever page is showing, with an empty
        // estate name or description replaced by "". Example: estate "Park", area 89, 3 bedrooms
        // gives the title "Park 89平米 3居". The type name plus description follow as text, then the
        // detail page URL and image.
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseTypeDetail typeDetail = types.get(mViewPager.getCurrentItem());
                String estateName, desc;
                if (StringUtil.isEmpty(mBasic.getEstateName())) {
                    estateName = "";
                } else {
                    estateName = mBasic.getEstateName();

                }
                if (StringUtil.isEmpty(typeDetail.getHouseTypeDescription())) {
                    desc = "";
                } else {
                    desc = typeDetail.getHouseTypeDescription();
                }


                showShare(estateName + " " + typeDetail.getBuildArea() + "平米 " + typeDetail.getBedRoomQuantity() + "居", typeDetail.getHouseTypeName() + " " + desc, typeDetail.getHouseTypeDetailPageUrl(), typeDetail.getHouseTypeImage());


            }
        });
    }
}
