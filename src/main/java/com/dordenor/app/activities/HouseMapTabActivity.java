/*
 * Shows a new-house map page and a used-house map page in a non-swipeable pager, switched only
 * through the tab indicator. onPageSelected keeps mCurrentPosition current so getFragment returns
 * the visible page. onSearchClick enters a search mode by hiding the tabs and the search button
 * and showing the search layout. Both onKeyDown for the back key and onBackPressed leave that mode
 * before falling through to the base behavior.
 */
package com.dordenor.app.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dordenor.app.R;
import com.dordenor.app.activities.matter.BaseHouseMapActivity;
import com.dordenor.app.adapters.CommonPagerAdapter;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.fragments.BaseHouseMapFragment;
import com.dordenor.app.fragments.HouseMapFragment;
import com.dordenor.app.fragments.used.UsedHouseMapFragment;
import com.dordenor.lib.views.MyViewPager;
import com.dordenor.lib.views.vpi.RoundTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class HouseMapTabActivity extends BaseHouseMapActivity implements
        ViewPager.OnPageChangeListener
{

    @InjectView(R.id.tabs)
    RoundTabPageIndicator mTabs;
    @InjectView(R.id.pager)
    MyViewPager mViewPager;
    @InjectView(R.id.house_map_tab_search_layout)
    View mSearchLayout;
    @InjectView(R.id.search_btn_layout)
    View mSearchBtn;
    /**
     * Index into the adapter's fragment list. It is 0 at creation and is updated only by
     * onPageSelected.
     */
    private int mCurrentPosition;
    private CommonPagerAdapter mPagerAdapter;

    @OnClick(R.id.search_btn_layout)
    void onSearchClick()
    {
        mTabs.setVisibility(View.GONE);
        mSearchBtn.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the page at mCurrentPosition. For example, after the tab at index 1 is selected,
     * this returns the UsedHouseMapFragment.
     */
    public BaseHouseMapFragment getFragment()
    {
        return (BaseHouseMapFragment) mPagerAdapter.getFragments().get(
                mCurrentPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_map_tab);
        // The navigation button goes through onBackPressed, so in search mode it restores the tabs
        // instead of leaving.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                HouseMapTabActivity.this.onBackPressed();
            }
        });

        // The title order must match the fragment order: index 0 is the new-house page and index 1
        // the used-house page.
        final String[] houseTypeTitles = new String[] {
                getString(R.string.house_map_new_house),
                getString(R.string.house_map_used_house) };

        List<BaseFragment> frags = new ArrayList<BaseFragment>();
        HouseMapFragment f = new HouseMapFragment();
        f.setTitle(houseTypeTitles[0]);
        f.setIconId(R.drawable.tab_guide_left_tab_selector);
        frags.add(f);

        UsedHouseMapFragment f2 = new UsedHouseMapFragment();
        Bundle b = new Bundle();
        // page type 1: used houses
        b.putInt("PARAM_PAGE_TYPE", 1);
        f2.setArguments(b);
        f2.setTitle(houseTypeTitles[1]);
        f2.setIconId(R.drawable.tab_guide_right_tab_selector);
        frags.add(f2);

        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(),
                frags);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(2);
        // Swiping is off, so the page changes only when a tab is chosen through the indicator.
        mViewPager.enableScroll(false);
        mViewPager.needInterceptTouch(false);
        mViewPager.addOnPageChangeListener(this);

        mTabs.setViewPager(mViewPager);
        mCurrentPosition = 0;
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        mCurrentPosition = position;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A back key in search mode is consumed here by returning true, so onBackPressed is not
        // reached for that press. Any other key goes to the base class.
        boolean result = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (mTabs.getVisibility() == View.GONE))
        {
            mTabs.setVisibility(View.VISIBLE);
            mSearchBtn.setVisibility(View.VISIBLE);
            mSearchLayout.setVisibility(View.GONE);
            result = true;
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onBackPressed()
    {
        // Tabs set to GONE mark search mode, so the first back leaves search mode and only a later
        // back calls the base behavior.
        if (mTabs.getVisibility() == View.GONE)
        {
            mTabs.setVisibility(View.VISIBLE);
            mSearchBtn.setVisibility(View.VISIBLE);
            mSearchLayout.setVisibility(View.GONE);
        }
        else
        {
            super.onBackPressed();
        }
    }
}
