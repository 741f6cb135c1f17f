package com.dordenor.app.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.dordenor.app.R;
import com.dordenor.app.adapters.CommonPagerAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.fragments.BusinessHouseFragment;
import com.dordenor.app.utils.EnumUtils;
import com.dordenor.lib.views.vpi.RoundTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 商业地产列表：商铺、写字楼两页（BusinessHouseFragment），搜索框的关键词交给当前页查询
 */
public class BusinessHouseListActivity extends BaseActivity {
    public static final String SEARCH_TYPE_KEY = "search_type_key";

    private CommonPagerAdapter mPagerAdapter;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_house_list, false, true, false);
        List<BaseFragment> frags = new ArrayList<BaseFragment>();
        frags.add(newPage(EnumUtils.HouseSearchType.store.getValue(), "商铺"));
        frags.add(newPage(EnumUtils.HouseSearchType.office.getValue(), "写字楼"));
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), frags);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mPagerAdapter);
        ((RoundTabPageIndicator) findViewById(R.id.tabs)).setViewPager(mViewPager,
                getIntent().getIntExtra(SEARCH_TYPE_KEY, 0) == EnumUtils.HouseSearchType.office.getValue() ? 1 : 0);
        mSearchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((BusinessHouseFragment) mPagerAdapter.getFragments().get(mViewPager.getCurrentItem()))
                            .refreshData(mSearchEditText.getText().toString().trim());
                    closeKeyWord();
                }
                return false;
            }
        });
    }

    private BusinessHouseFragment newPage(int requestType, String title) {
        BusinessHouseFragment fragment = new BusinessHouseFragment();
        Bundle args = new Bundle();
        args.putInt(BusinessHouseFragment.PARAM_REQUEST_TYPE, requestType);
        args.putString(BusinessHouseFragment.PARAM_TITLE, title);
        fragment.setArguments(args);
        fragment.setTitle(title);
        return fragment;
    }
}
