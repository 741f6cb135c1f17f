/*
 * Hosts a two-page tabbed pager under a toolbar, with MatterFragment first and
 * MatterEssenceFragment second, and sends the toolbar buttons and a popup menu to other
 * activities. Launches that need a signed-in user go through isLogin. When no user is stored,
 * isLogin opens LoginActivity under REQUEST_START_INTENT_CODE, and the pending Intent waits in
 * mIntent until onActivityResult restarts it after RESULT_OK. Activity results and visibility
 * changes are also passed to the first page when it is a MatterFragment. mCurrentFragment tracks
 * the selected page: the tab listener in onResume sets it, and getCurrentFragment fills it lazily.
 */
package com.dordenor.app.fragments.matter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dordenor.app.R;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.activities.matter.MatterFavoriteActivity;
import com.dordenor.app.activities.matter.MatterRankActivity;
import com.dordenor.app.activities.matter.MatterRecommendActivity;
import com.dordenor.app.activities.matter.MatterSearchActivity;
import com.dordenor.app.activities.matter.MessageListActivity;
import com.dordenor.app.activities.matter.PersonalHomeActivity;
import com.dordenor.app.adapters.CommonPagerAdapter;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.utils.TextSelectableUtils;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.views.ChildViewPager;
import com.dordenor.lib.views.MenuPopover;
import com.dordenor.lib.views.vpi.RoundTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MatterHomeFragment extends BaseFragment {
	
	@InjectView(R.id.toolbar)
	Toolbar mToolbar;
	@InjectView(R.id.addBtn)
	View mAddBtn;
	@InjectView(R.id.add_btn_layout)
	View mAddBtnLayout;
	@InjectView(R.id.matter_round_indicator)
	RoundTabPageIndicator mTabs;
	@InjectView(R.id.child_pager)
	ChildViewPager mViewPager;
	
	@InjectView(R.id.personal_home_icon_layout)
	View mPersonalHomeLayout;
	@InjectView(R.id.matter_search)
	View mMatterSearchBtn;
	
	/**
	 * Holds the page fragments and is created in onCreateView, so onActivityResult and the click
	 * handlers, which use it without a null check, depend on the view having been created.
	 */
	private CommonPagerAdapter mPagerAdapter;
	private MenuPopover mPop;
	private BaseFragment mCurrentFragment;
	/**
	 * The last intent that a click handler built; it is kept so onActivityResult can start it
	 * after a login round trip.
	 */
	private Intent mIntent;
	private final static int REQUEST_CODE = 1;
	/**
	 * Request code for the login screen; a RESULT_OK that comes back under this code relaunches
	 * mIntent.
	 */
	private final static int REQUEST_START_INTENT_CODE = 3;
	
	private int mTextColor;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView =inflater.inflate(R.layout.fragment_home_matter, container, false);
		// Must run before any injected field below is used, because those fields stay null until
		// injection.
		ButterKnife.inject(this, rootView);
		mToolbar.setNavigationIcon(null);
		// Index 0 titles the first page and index 1 the second; frags is built in the same order,
		// and that order sets the tab order.
		String[] houseTypeTitles = {getString(R.string.page_title_matter_fragment),getString(R.string.page_title_foot_print)};
		List<BaseFragment> frags = new ArrayList<BaseFragment>();

		MatterFragment houseFragment = new MatterFragment();
		houseFragment.setTitle(houseTypeTitles[0]);
		houseFragment.setIconId(R.drawable.tab_guide_left_tab_selector);

		frags.add(houseFragment);

		MatterEssenceFragment trackFragment = new MatterEssenceFragment();
		trackFragment.setTitle(houseTypeTitles[1]);
		trackFragment.setIconId(R.drawable.tab_guide_right_tab_selector);

		frags.add(trackFragment);
		mPagerAdapter = new CommonPagerAdapter(getChildFragmentManager(), frags);
		mViewPager.setAdapter(mPagerAdapter);
		// There are only two pages, so a limit of 2 keeps both of them attached while the user
		// switches tabs.
		mViewPager.setOffscreenPageLimit(2);
		mTabs.setViewPager(mViewPager);

		mPersonalHomeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// mIntent is stored before the login check, so if isLogin opens the login screen
				// instead, onActivityResult can start this same intent once login succeeds.
				mIntent = new Intent(getActivity(), PersonalHomeActivity.class);
				mIntent.putExtra("PARAM_PAGE_TYPE", 1);
				if (isLogin(REQUEST_START_INTENT_CODE)) {
					startActivityForResult(mIntent, REQUEST_CODE);
				}
			}
			
		});

		// Sets up the popup and attaches the add-button and search-button listeners, so it has to
		// run after injection.
		initMenuPopover();
		return rootView;
	}
	
	/**
	 * Returns the selected page, filling mCurrentFragment from the pager's current item when it is
	 * still null. The lazy path caches only a MatterFragment, so on the second page this returns
	 * null until the tab listener sets the field. The size check keeps the current index from
	 * running past the list.
	 */
	public BaseFragment getCurrentFragment(){
		if (mCurrentFragment == null && mPagerAdapter.getFragments() != null && mPagerAdapter.getFragments().size()>mViewPager.getCurrentItem()){
			BaseFragment fragmentTmp = mPagerAdapter.getFragments().get(mViewPager.getCurrentItem());
			if (fragmentTmp != null && fragmentTmp instanceof MatterFragment){
				mCurrentFragment = fragmentTmp;
			}
		}
		return mCurrentFragment;
	}
	
	/**
	 * Returns true when DataUtil has a stored user. Otherwise it opens LoginActivity for a result
	 * under requestCode and returns false, so the caller skips its own launch and waits for
	 * onActivityResult.
	 */
	private boolean isLogin(int requestCode){
		LoginUser user = DataUtil.getUser();
		boolean result = false;
		if(user == null){
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(intent,requestCode);
		}else{
			result = true;
		}
		return result;
	}
	
	/**
	 * Builds the popup from matter_home_pop_up and attaches handlers to its four entries and to
	 * the add and search buttons; each popup entry dismisses the popup before it launches
	 * anything.
	 */
	public void initMenuPopover(){
		mPop = new MenuPopover(getActivity(),
				R.layout.matter_home_pop_up);
		TextView addFocus = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_add_focus);
		TextView myFocus = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_my_focus);
		TextView myMessage = (TextView) mPop.getContentView().findViewById(R.id.message);
		TextView myFavorite = (TextView) mPop.getContentView().findViewById(R.id.my_favorite);
		
		
		setOnDismiss(mPop);

		addFocus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPop.dismiss();
			}
		});
		// Opens MatterRankActivity with no login check, unlike the message and favorite entries.
		myFocus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPop.dismiss();
				mIntent = new Intent(getActivity(), MatterRankActivity.class);
				startActivityForResult(mIntent, REQUEST_CODE);
			}
		});
		
		// The add-focus entry opens MatterRecommendActivity, again with no login check.
		addFocus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPop.dismiss();
				mIntent = new Intent(getActivity(), MatterRecommendActivity.class);
				startActivityForResult(mIntent, REQUEST_CODE);

			}
		});
		
		
		myMessage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPop.dismiss();
				mIntent = new Intent(getActivity(), MessageListActivity.class);
				// For a signed-out user this opens login instead, and MessageListActivity starts
				// later from onActivityResult.
				if (isLogin(REQUEST_START_INTENT_CODE)) {
					startActivityForResult(mIntent, REQUEST_CODE);
				}
			}
		});
		
		myFavorite.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPop.dismiss();
				mIntent = new Intent(getActivity(), MatterFavoriteActivity.class);
				if (isLogin(REQUEST_START_INTENT_CODE)) {
					startActivityForResult(mIntent, REQUEST_CODE);
				}
			}
		});
		
		mAddBtnLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before the menu is shown, the first page, if it is a MatterFragment, is asked to
				// prepare its promoted actions; the size check keeps get(0) from failing on an
				// empty list.
				if (mPagerAdapter.getFragments() != null && mPagerAdapter.getFragments().size()>0){
					BaseFragment fragmentTmp = mPagerAdapter.getFragments().get(0);
					if (fragmentTmp != null && fragmentTmp instanceof MatterFragment){
						MatterFragment matterFragment = (MatterFragment)fragmentTmp;
						matterFragment.initPromotedActions();
					}
				}
				mPop.show(mAddBtn);
				// Anchors the popup to mAddBtn, offset by 50 horizontally and 130 vertically.
				mPop.showAsDropDown(mAddBtn, 50, 130);
			}
		});
		
		mMatterSearchBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Records the weibo_home_search event through UmengUtils, then opens search
				// without a login check.
				UmengUtils.event(getActivity(), "weibo_home_search");
				mIntent = new Intent(getActivity(), MatterSearchActivity.class);
				startActivityForResult(mIntent, REQUEST_CODE);
			}
		});
	}
	
	private void setOnDismiss(MenuPopover popup) {
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mIntent!=null&&requestCode == REQUEST_START_INTENT_CODE && resultCode == Activity.RESULT_OK) {
			startActivityForResult(mIntent, REQUEST_CODE);
		}
		if(mPagerAdapter.getFragments() != null && mPagerAdapter.getFragments().size()>0){
			BaseFragment fragmentTmp = mPagerAdapter.getFragments().get(0);
			if (fragmentTmp != null && fragmentTmp instanceof MatterFragment){
				MatterFragment houseFragment = (MatterFragment)(fragmentTmp);
				houseFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isVisibleToUser){
			TextSelectableUtils.getInstance().closeSelectablePop();
		}
		if (mPagerAdapter != null && mPagerAdapter.getFragments() != null && mPagerAdapter.getFragments().size()>0){
			BaseFragment fragmentTmp = mPagerAdapter.getFragments().get(0);
			if (fragmentTmp != null && fragmentTmp instanceof MatterFragment){
				MatterFragment houseFragment = (MatterFragment)(fragmentTmp);
				if(houseFragment.getFragmentManager() != null && isVisibleToUser){
					houseFragment.setUserVisibleHint(true);
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Replaces the indicator's page listener on every resume and keeps mCurrentFragment on the
		// selected page, including the second page, which getCurrentFragment never caches.
		mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int position) {}
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels){}
			public void onPageSelected(int position) {
				mCurrentFragment = mPagerAdapter.getFragments().get(position);
			}
		});
	}
	
}
