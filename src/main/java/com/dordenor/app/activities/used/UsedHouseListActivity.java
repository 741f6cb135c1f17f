/*
 * Shows a house list: onCreate reads the show type, project id, keyword id and keyword from the
 * intent, adjusts the toolbar for types 3 and 4, and hosts a UsedHouseListFragment under a fixed
 * tag. The search field's listeners write the query into that fragment's mFilter and rerun its
 * query, and a location callback stores the user's coordinates in the same filter. The map button
 * opens UsedHouseMapActivity with page type 1.
 */
package com.dordenor.app.activities.used;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.fragments.used.UsedHouseListFragment;
import com.dordenor.lib.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class UsedHouseListActivity extends BaseActivity {
	public static final String USED_HOUSE_LIST_FRAGMENT_TAG = "USED_HOUSE_LIST_FRAGMENT_TAG";
	public static final String PARAM_USED_HOUSE_SHOW_TYPE = "PARAM_USED_HOUSE_SHOW_TYPE";
	public static final String PARAM_PROJECT_ID = "PARAM_PROJECT_ID";
	public static final String PARAM_KEYWORD_ID = "PARAM_KEYWORD_ID";
	public static final String PARAM_KEYWORD = "PARAM_KEYWORD";
	public static final String PARAM_TITLE = "PARAM_TITLE";
	
	@InjectView(R.id.house_maplist_type)
	TextView mHouseMapListType;
	
	@InjectView(R.id.title)
	TextView mTitle;
	
	@InjectView(R.id.search_layout)
	View mSearchLayout;
	private UsedHouseListFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_used_house_home, false, true, false);
		ButterKnife.inject(this);
		
		// Type defaults to 1, and only 3 and 4 change the toolbar; the ids default to 0, meaning
		// none was given.
		int type = getIntent().getIntExtra(PARAM_USED_HOUSE_SHOW_TYPE, 1);
		int projectID = getIntent().getIntExtra(PARAM_PROJECT_ID, 0);
		int keywordId = getIntent().getIntExtra(PARAM_KEYWORD_ID, 0);
		
		// The location listener writes into mFragment.mFilter, and mFragment is assigned only
		// further down in this method.
		startLocation();
		
		// Type 3 hides the map button, the search field and the search bar, and shows the fixed
		// title string.
		if(type==3) {
			mHouseMapListType.setVisibility(View.GONE);
			mSearchEditText.setVisibility(View.GONE);
			
			mTitle.setText(getString(R.string.page_title_xq));
			mTitle.setVisibility(View.VISIBLE);
			
			mSearchLayout.setVisibility(View.GONE);
		}
		
		if(type==4) {
			mHouseMapListType.setVisibility(View.GONE);
			mSearchEditText.setVisibility(View.GONE);
			mSearchLayout.setVisibility(View.GONE);
			
			mTitle.setVisibility(View.VISIBLE);
			
			// A missing or empty PARAM_TITLE leaves the title view's text unchanged.
			String title = getIntent().getStringExtra(PARAM_TITLE);
			if(!StringUtil.isEmpty(title)) {
				mTitle.setText(title);
			}
		}
				
		// These lines run for every type, so the button hidden in types 3 and 4 still gets its
		// label, icon and handler.
		mHouseMapListType.setText("地图");
		mHouseMapListType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.toolbar_map_houselist), null, null, null);
		mHouseMapListType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UsedHouseListActivity.this,UsedHouseMapActivity.class);
				intent.putExtra("PARAM_PAGE_TYPE", 1);
				// An existing map activity is brought forward rather than stacked, and it picks up
				// the page type in onNewIntent.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});


		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment fm = getSupportFragmentManager().findFragmentByTag(USED_HOUSE_LIST_FRAGMENT_TAG);
		// Arguments are built only on a fresh start; after recreation the manager already holds
		// the tagged fragment, which is reattached and keeps its first arguments.
		if(fm==null) {
			mFragment = new UsedHouseListFragment();
			Bundle args = new Bundle();
			if(projectID>0) {//楼盘id对于楼盘列表
				args.putInt(PARAM_PROJECT_ID, projectID);
			}
			if(keywordId>0) {//关键词id对于关键词列表
				args.putInt(PARAM_KEYWORD_ID, keywordId);
			}
			
			args.putInt(PARAM_USED_HOUSE_SHOW_TYPE, type);
			args.putString(PARAM_KEYWORD, getIntent().getStringExtra(PARAM_KEYWORD));
			
			mFragment.setArguments(args);
			ft.add(R.id.used_house_home_layout, mFragment,USED_HOUSE_LIST_FRAGMENT_TAG);
		}else{
			ft.attach(fm);
			if(fm instanceof UsedHouseListFragment) {
				mFragment =  (UsedHouseListFragment)fm;
			}
		}
		ft.commitAllowingStateLoss();

		bindTextChangedListener();	
		bindOnKeyListener();
		
		// The watcher is bound first, so this setText runs onTextChanged; an empty keyword leaves
		// a single space as the query once mFilter exists.
		if(getIntent().getStringExtra(PARAM_KEYWORD)!=null) {
			mSearchEditText.setText(getIntent().getStringExtra(PARAM_KEYWORD));
		}
	}

	private void bindOnKeyListener() {
		mSearchEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event != null) {
					// Only the key-down half of Enter runs the search, so one press queries once;
					// returning false lets the field handle the key as usual.
					if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
						if (mSearchEditText.getText() != null) {
							mFragment.mFilter.setQ(mSearchEditText.getText().toString());
						} else {
							mFragment.mFilter.setQ("");
						}
						mFragment.initQuery();
						closeKeyWord();
					}
				}
				return false;
			}
		});
	}

	private void bindTextChangedListener() {
		mSearchEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An emptied field, for example after deleting the last character, sets the query
				// to a single space; the mFilter check skips this until the filter exists.
				if( (mSearchEditText.getText()==null || StringUtil.isEmpty(mSearchEditText.getText().toString())) && mFragment.mFilter!=null) {
					mFragment.mFilter.setQ(" ");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	private BDLocationListener locationListener = new BDLocationListener() {
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Coordinates go in under the keys Longitude and Latitude, and stopLocate is called
			// whether or not a location came back.
			if(location!=null) {
				
				Map<String, Double> userLoaction = new HashMap<String, Double>();
				userLoaction.put("Longitude", location.getLongitude());
				userLoaction.put("Latitude", location.getLatitude());
				mFragment.mFilter.setUserLocation(userLoaction);
			}
			stopLocate();
		}
	};

	private void startLocation() {
		startLocate(locationListener);
	}
}
