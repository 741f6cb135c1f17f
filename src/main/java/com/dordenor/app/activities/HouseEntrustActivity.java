/*
 * Shows two pages of HouseEntrustFragment in a ViewPager, one per URL read from the launching
 * intent, with two tab labels kept in step with the visible page. initData runs once from
 * onCreate. It wires all clicks to onClick, builds both fragments and installs the page listener.
 * The two URLs are static, so every instance shares them and the last initData to run overwrites
 * them. The close text, the back layout and the back icon all finish the activity.
 */
package com.dordenor.app.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dordenor.app.R;
import com.dordenor.app.adapters.CommonPagerAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.fragments.HouseEntrustFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托找房Activity
 */
@SuppressWarnings("deprecation")
public class HouseEntrustActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String	PARAM_NEWHOUSE_URL		= "PARAM_NEWHOUSE_URL";
	public static final String	PARAM_SECONDHOUSE_URL	= "PARAM_SECONDHOUSE_URL";
	private CommonPagerAdapter	mPagerAdapter;
	public static final String	PARAM_FINDHOUSE_URL		= "PARAM_FINDHOUSE_URL";
	/**
	 * Set by initData from the intent extras. They are null when an extra is absent.
	 */
	public static String		mNewHouseUrl, mSecondHouseUrl;

	@InjectView(R.id.pager)
	ViewPager					mPager;
	@InjectView(R.id.new_house_tab)
	TextView					mNewHouseText;
	@InjectView(R.id.house_back)
	ImageView					mHouseback;
	@InjectView(R.id.second_house_tab)
	TextView					mSecondHouseText;
	@InjectView(R.id.houseentrust_back_lay)
	RelativeLayout				mBacklay;
	@InjectView(R.id.toolbar_close)
	public TextView				mToolbarClose;

	@OnClick(R.id.toolbar_close)
	void onClose() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_entrust);
		// Must come after setContentView so the ids resolve, and before initData, which
		// dereferences every injected field.
		ButterKnife.inject(this);
		this.initData();
	}

	public void initData() {
		// Replaces the debounced listener the injector put on this view, so clicks reach onClick
		// below.
		mToolbarClose.setOnClickListener(this);
		mBacklay.setOnClickListener(this);
		mHouseback.setOnClickListener(this);
		mNewHouseText.setOnClickListener(this);
		mSecondHouseText.setOnClickListener(this);
		mBacklay.setVisibility(View.VISIBLE);
		mNewHouseText.setSelected(true);

		if (this.getIntent() != null) {
			mNewHouseUrl = this.getIntent().getStringExtra(PARAM_NEWHOUSE_URL);
			mSecondHouseUrl = this.getIntent().getStringExtra(
					PARAM_SECONDHOUSE_URL);
		}
		List<BaseFragment> frags = new ArrayList<BaseFragment>();

		HouseEntrustFragment fragment = new HouseEntrustFragment();
		Bundle bundle = new Bundle();
		// Both fragments read their URL under the same key. Only the bundle differs: page 0 gets
		// the new-house URL and page 1 the second-house URL.
		bundle.putString(PARAM_FINDHOUSE_URL, mNewHouseUrl);
		fragment.setArguments(bundle);
		frags.add(fragment);

		HouseEntrustFragment tempFragment = new HouseEntrustFragment();
		Bundle tempBundle = new Bundle();
		tempBundle.putString(PARAM_FINDHOUSE_URL, mSecondHouseUrl);
		tempFragment.setArguments(tempBundle);
		frags.add(tempFragment);

		mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(),
				frags);
		mPager.setAdapter(mPagerAdapter);
		// A limit of 2 keeps both pages alive, so switching tabs does not rebuild either fragment.
		mPager.setOffscreenPageLimit(2);

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int arg0) {

			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// Index 0 highlights the new-house tab. Any other index, which here can only be 1,
			// highlights the second-house tab.
			public void onPageSelected(int arg0) {
				if (arg0 == 0) {
					mNewHouseText.setSelected(true);
					mSecondHouseText.setSelected(false);
				} else {
					mNewHouseText.setSelected(false);
					mSecondHouseText.setSelected(true);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_close:
		case R.id.houseentrust_back_lay:
		case R.id.house_back:
			finish();
			break;
		// The selected state is set here directly as well. ViewPager only fires onPageSelected
		// when the page actually changes, so this covers a click on the tab that is already
		// showing.
		case R.id.new_house_tab:
			mPager.setCurrentItem(0);
			mNewHouseText.setSelected(true);
			mSecondHouseText.setSelected(false);
			break;
		case R.id.second_house_tab:
			mPager.setCurrentItem(1);
			mNewHouseText.setSelected(false);
			mSecondHouseText.setSelected(true);
			break;
		}
	}
}
