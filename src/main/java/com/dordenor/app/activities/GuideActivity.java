/*
 * Builds a three-page guide screen. Each page is a fragment given a title and a tab icon; the
 * fragments are collected into a CommonPagerAdapter and shown in a ViewPager, whose pages a
 * SlidingTabLayout presents as tabs.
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
import com.dordenor.app.fragments.GuideEvaluationFragment;
import com.dordenor.app.fragments.GuideFragment;
import com.dordenor.app.fragments.GuideInfoFragment;
import com.dordenor.lib.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

	@InjectView(R.id.tabs)
	SlidingTabLayout mTabs;
	@InjectView(R.id.pager)
	ViewPager mViewPager;

	private CommonPagerAdapter mPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide, false, true);
		ButterKnife.inject(this);
		// This array sets both the page order and, through its length, the offscreen page limit.
		String[] houseTypeTitles = new String[] { "导购", "测评", "资讯"};
		List<BaseFragment> frags = new ArrayList<BaseFragment>();
		GuideFragment guideFragment = new GuideFragment();
		guideFragment.setTitle(houseTypeTitles[0]);
		guideFragment.setIconId(R.drawable.tab_guide_left_tab_selector);
		frags.add(guideFragment);
		GuideEvaluationFragment evaluationFragment = new GuideEvaluationFragment();
		evaluationFragment.setTitle(houseTypeTitles[1]);
		evaluationFragment.setIconId(R.drawable.tab_guide_center_tab_selector);
		frags.add(evaluationFragment);
		GuideInfoFragment guideInfoFragment = new GuideInfoFragment();
		guideInfoFragment.setTitle(houseTypeTitles[2]);
		guideInfoFragment.setIconId(R.drawable.tab_guide_right_tab_selector);
		frags.add(guideInfoFragment);
		mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), frags);
		mViewPager.setAdapter(mPagerAdapter);
		// A limit of 3 covers more than the two other pages, so all three fragments stay loaded
		// once they are created.
		mViewPager.setOffscreenPageLimit(houseTypeTitles.length);
		// The tabs are linked after the adapter is set, so they can read the pager's pages.
		mTabs.setViewPager(mViewPager);
	}

	
}
