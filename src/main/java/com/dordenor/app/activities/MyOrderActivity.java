/*
 * Order list screen with two tabs, each backed by a MyOrderFragment held in one pager, with the
 * tab strip attached to that pager.
 */
package com.dordenor.app.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dordenor.app.R;
import com.dordenor.app.adapters.CommonPagerAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.fragments.MyOrderFragment;
import com.dordenor.lib.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {


    @InjectView(R.id.tabs)
    SlidingTabLayout mTabs;

    @InjectView(R.id.pager)
    ViewPager mViewPager;

    private CommonPagerAdapter mPagerAdapter;
    public final int REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order, true, true);
        ButterKnife.inject(this);
        // Tab order matters: index 0 becomes the filtered tab and index 1 the unfiltered one.
        String titles[] = new String[]{"未支付", "全部订单"};
        List<BaseFragment> frags = new ArrayList<BaseFragment>();
        for (int i = 0; i < titles.length; i++) {
            MyOrderFragment guideFragment = new MyOrderFragment();
            // Every fragment starts with an empty status; only the first, titled as unpaid, is set
            // to status "0", so the second, titled as all orders, keeps the empty status.
            guideFragment.setOrderStatus("");
            if (i == 0) {
                guideFragment.setOrderStatus("0");
            }
            guideFragment.setTitle(titles[i]);
            guideFragment.setIconId(R.drawable.tab_guide_left_tab_selector);
            frags.add(guideFragment);
        }
        // Uses the support fragment manager, matching the support ViewPager this adapter feeds.
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), frags);
        mViewPager.setAdapter(mPagerAdapter);
        mTabs.setViewPager(mViewPager);

    }

    public void updateFragmentData() {


    }

}
