/*
 * Shows a three-page pager of grid pages with a circle indicator and three text tabs, and greys
 * the tabs of unselected pages. initData seeds mSelectNum with page 0 selected, then attaches
 * MatterInterestsAdapter and the indicator and listens for page changes. Each page change darkens
 * the newly selected tab and calls setmPagerState, which records the selection and greys the other
 * tabs. The adapter creates an ArrayFragment for each position, and each ArrayFragment inflates
 * the grid layout for its page number and publishes its grid adapter through a static field.
 */
package com.dordenor.app.fragments.matter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dordenor.app.R;
import com.dordenor.app.adapters.matter.MatterInterestsSelectAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.model.matter.Attention;
import com.dordenor.lib.views.vpi.CirclePageIndicator;
import com.dordenor.lib.views.vpi.CirclePageIndicatorAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatterInterestFragment extends BaseFragment{

	 @InjectView(R.id.iv_matter_go)
	 TextView iv_matter_go;
	 
	 @InjectView(R.id.iv_matter_house)
	 TextView iv_matter_house;
	
	 @InjectView(R.id.iv_matter_fxs)
	 TextView iv_matter_fxs;
	 
	 @InjectView(R.id.iv_matter_dv)
	 TextView iv_matter_dv;
	 
	@InjectView(R.id.homepage_viewpager)
	ViewPager mPager;
	
	@InjectView(R.id.matter_interests_indicator)
	CirclePageIndicator matter_interests_indicator;
	
	private MatterInterestsAdapter mAdapter;

	/**
	 * The page count shared by the pager adapter, the indicator size and the tab loops; the switch
	 * statements handle only indices 0 to 2, so a higher count needs new cases and layouts.
	 */
	static final int NUM_ITEMS = 3;
	
	private BaseActivity mActivity;

	/**
	 * Maps each page index from 0 to NUM_ITEMS-1 to whether that page is selected; after initData
	 * or setmPagerState with an index in range, exactly one entry is true.
	 */
	private Map<Integer,Boolean> mSelectNum = new HashMap<Integer, Boolean>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView =inflater.inflate(R.layout.activity_interests_select, container, false);
		ButterKnife.inject(this, rootView);
		mActivity = (BaseActivity) getActivity();
		initData();
		setListener();
		return rootView;
	}
	
	private void initData(){
		for (int i = 0; i < NUM_ITEMS; i++) {
			if(i==0){
				mSelectNum.put(i, true);
			}else{
				mSelectNum.put(i, false);
			}
		}
		// Pages are added through the child fragment manager.
		mAdapter = new MatterInterestsAdapter(getChildFragmentManager());
		mPager.setAdapter(mAdapter);
		matter_interests_indicator.setViewPager(mPager);
		// With three pages, a limit of 2 keeps every page alive whichever page is selected.
		mPager.setOffscreenPageLimit(2);
		// 监听ViewPager 切换事件 并对 底部 Tab 状态进行处理
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int arg0) {
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// For example, swiping to page 1 sets iv_matter_fxs to #333333, and then
			// setmPagerState(1) marks page 1 as selected and sets the tabs for pages 0 and 2 to
			// #dddddd.
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					iv_matter_house.setTextColor(Color.parseColor("#333333"));
					setmPagerState(position);
					break;
				case 1:
					iv_matter_fxs.setTextColor(Color.parseColor("#333333"));
					setmPagerState(position);
					break;
				case 2:
					iv_matter_dv.setTextColor(Color.parseColor("#333333"));
					setmPagerState(position);
					break;
				}
			}
		});
	}
	
	private void setListener() {

		iv_matter_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	/**
	 * Marks pageNum as the only selected entry and greys the text of every other tab. It never
	 * darkens the selected tab, so the caller sets that color itself. A pageNum outside 0 to 2
	 * leaves all three tabs greyed.
	 */
	public void setmPagerState(int pageNum){
		for (int i = 0; i < NUM_ITEMS; i++) {
			if(i == pageNum){
				mSelectNum.put(pageNum, true);
			}else{
				mSelectNum.put(i, false);
			}
			// The Boolean is unboxed here; every index in range was put just above, so it is never
			// null at this point.
			if(mSelectNum.get(i) == false){
				switch (i) {
				case 0:
					iv_matter_house.setTextColor(Color.parseColor("#dddddd"));
					break;
				case 1:
					iv_matter_fxs.setTextColor(Color.parseColor("#dddddd"));
					break;
				case 2:
					iv_matter_dv.setTextColor(Color.parseColor("#dddddd"));
					break;
				}
			}
		}
	}
	
	/**
	 * One pager page; mNum, read from the fragment's arguments, picks which of the three grid
	 * layouts and lists this page shows.
	 */
	public static class ArrayFragment extends Fragment {
		int mNum;
		private GridView gview;
		private GridView gview_fxs;
		private GridView gview_dv;
		private List<Attention> houselist;
		private List<Attention> fxslist;
		private List<Attention> dvlist;
		private List<Map<String, Object>> data_list;
		/**
		 * These are static, so each page's grid adapter can be reached without a fragment
		 * reference, and a new instance of the same page replaces it.
		 */
		public static MatterInterestsSelectAdapter adapter;
        public static MatterInterestsSelectAdapter adapter1;
        public static MatterInterestsSelectAdapter adapter2;

		/**
		 * Create a new instance of ArrayFragment that will be initialized with the
		 * given arguments.
		 */
		static ArrayFragment newInstance(int num) {
			ArrayFragment array = new ArrayFragment();
			Bundle args = new Bundle();
			args.putInt("num", num);
			array.setArguments(args);
			return array;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Without arguments, mNum falls back to 1, which gives the second page's layout.
			mNum = getArguments() != null ? getArguments().getInt("num") : 1;
			System.out.println("mNum Fragment create =" + mNum);
			houselist = new ArrayList<Attention>();
			fxslist = new ArrayList<Attention>();
			dvlist = new ArrayList<Attention>();
			getData();
		}

		public static void getData() {
			for(int i=0;i<4;i++){
			}

		}

		/**
		 * Inflates the grid page matching this instance's page number.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// If mNum is not 0, 1 or 2, v stays null and no view is returned.
			View v = null;
			if (mNum == 0) {
				v = inflater.inflate(R.layout.fragment_interests_lp, container, false);
				gview = (GridView) v.findViewById(R.id.gview);
				adapter = new MatterInterestsSelectAdapter((BaseActivity) getActivity(),houselist);
				gview.setAdapter(adapter);
			} else if (mNum == 1) {
				v = inflater.inflate(R.layout.fragment_interests_fxs, container, false);
				gview_fxs = (GridView) v.findViewById(R.id.gview_fxs);
				adapter1 = new MatterInterestsSelectAdapter((BaseActivity) getActivity(),fxslist);
				gview_fxs.setAdapter(adapter1);
			}else if (mNum == 2) {
				v = inflater.inflate(R.layout.fragment_interests_dv, container, false);
				gview_dv = (GridView) v.findViewById(R.id.gview_dv);
				adapter2 = new MatterInterestsSelectAdapter((BaseActivity) getActivity(),dvlist);
				gview_dv.setAdapter(adapter2);
			}
			return v;
		}

	}
	
	/**
	 * As a FragmentStatePagerAdapter it can destroy pages and later recreate them from saved
	 * state. getActualSize reports NUM_ITEMS to the circle indicator.
	 */
	public static class MatterInterestsAdapter extends FragmentStatePagerAdapter implements CirclePageIndicatorAdapter{
		
		public MatterInterestsAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return NUM_ITEMS;
		}

		@Override
		public Fragment getItem(int position) {
			// The position becomes mNum, so position 0 gets the first grid layout, and so on up to
			// position 2.
			return ArrayFragment.newInstance(position);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			System.out.println("position Destory" +position);
			super.destroyItem(container, position, object);
		}

		@Override
		public int getActualSize() {
			return NUM_ITEMS;
		}
	}

}
