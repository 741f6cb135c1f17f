/*
 * Hosts a UsedHouseMapFragment whose page type, 1 by default, comes from the PARAM_PAGE_TYPE
 * extra. The fragment is reused by tag after recreation and swapped in onNewIntent when the type
 * changes. The list button goes back to the list that matches the current page type, and
 * getFragment hands the fragment to BaseHouseMapActivity.
 */
package com.dordenor.app.activities.used;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.OnClick;

import com.dordenor.app.R;
import com.dordenor.app.activities.matter.BaseHouseMapActivity;
import com.dordenor.app.fragments.BaseHouseMapFragment;
import com.dordenor.app.fragments.used.UsedHouseMapFragment;

public class UsedHouseMapActivity extends BaseHouseMapActivity{

	private static final String USED_HOUSE_MAP_FRAGMENT_TAG = "USED_HOUSE_MAP_FRAGMENT";
	private UsedHouseMapFragment mFragment;
	private int mPageType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_used_house_map, false, true, false);

		if (getIntent() != null) {
			mPageType = getIntent().getIntExtra("PARAM_PAGE_TYPE", 1);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			Fragment fm = getSupportFragmentManager().findFragmentByTag(USED_HOUSE_MAP_FRAGMENT_TAG);
			// A new fragment gets the page type as its argument, and replace removes whatever
			// already sits in the container.
			if (fm == null) {
				mFragment = new UsedHouseMapFragment();
			
				Bundle args = new Bundle();
				args.putInt("PARAM_PAGE_TYPE", mPageType);
				mFragment.setArguments(args);
				ft.replace(R.id.uhm_fragment_layout, mFragment, USED_HOUSE_MAP_FRAGMENT_TAG);
			} else {
				ft.attach(fm);
				if (fm instanceof UsedHouseMapFragment) {
					mFragment = (UsedHouseMapFragment) fm;
				}
			}
			ft.commitAllowingStateLoss();
		}

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The lists bring this map forward with REORDER_TO_FRONT. Brought forward from the other
		// list, it takes that list's page type and shows its houses in a new fragment.
		setIntent(intent);
		int pageType = intent.getIntExtra("PARAM_PAGE_TYPE", 1);
		// An intent with the same page type, for example 1 again from the house list, keeps the
		// current fragment and its state.
		if (pageType != mPageType) {
			mPageType = pageType;
			mFragment = new UsedHouseMapFragment();
			Bundle args = new Bundle();
			args.putInt("PARAM_PAGE_TYPE", mPageType);
			mFragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().replace(R.id.uhm_fragment_layout, mFragment, USED_HOUSE_MAP_FRAGMENT_TAG).commitAllowingStateLoss();
		}
	}

	@OnClick(R.id.house_maplist_type)
	void onListClick() {
		// Page type 1 goes back to UsedHouseListActivity, and any other value, for example 2 from
		// the rental list, goes to ZfListActivity, with an existing instance reordered to the
		// front.
		if(mPageType==1) {
			Intent intent = new Intent(this,UsedHouseListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}else {
			Intent intent = new Intent(this,ZfListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
	}

	@Override
	public BaseHouseMapFragment getFragment() {
		return mFragment;
	}
}
