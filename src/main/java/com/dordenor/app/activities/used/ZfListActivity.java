/*
 * Shows the rental list with the same toolbar rules as the house list: the intent's show type,
 * project id, keyword id and keyword become arguments of a ZfListFragment kept under a fixed tag.
 * Enter in the search field copies its text into the fragment's mFilter and reruns initQuery, and
 * clearing the field sets the query to a single space. The map button opens UsedHouseMapActivity
 * with page type 2.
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

import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.fragments.used.ZfListFragment;
import com.dordenor.lib.util.StringUtil;

/**
 * Rental list screen. It mirrors UsedHouseListActivity, but it starts no location updates.
 */
public class ZfListActivity extends BaseActivity {
	public static final String ZF_HOUSE_LIST_FRAGMENT_TAG = "ZF_HOUSE_LIST_FRAGMENT_TAG";//租房列表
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
	private ZfListFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zf_home, false, true, false);
		ButterKnife.inject(this);
				
		mHouseMapListType.setText("地图");
		mHouseMapListType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.toolbar_map_houselist), null, null, null);
		// Page type 2 makes the map's list button come back here rather than to
		// UsedHouseListActivity.
		mHouseMapListType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZfListActivity.this,UsedHouseMapActivity.class);
				intent.putExtra("PARAM_PAGE_TYPE", 2);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});

		int type = getIntent().getIntExtra(PARAM_USED_HOUSE_SHOW_TYPE, 1);
		int projectID = getIntent().getIntExtra(PARAM_PROJECT_ID, 0);
	
		// Type 3 hides the map button, the search field and the search bar and shows the fixed
		// title; type 4 below does the same but takes the title from PARAM_TITLE when it is
		// non-empty.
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
			
			String title = getIntent().getStringExtra(PARAM_TITLE);
			if(!StringUtil.isEmpty(title)) {
				mTitle.setText(title);
			}
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment fm = getSupportFragmentManager().findFragmentByTag(ZF_HOUSE_LIST_FRAGMENT_TAG);
		// Unlike the house list, the show type goes under the key ZF_SHOW_TYPE and the keyword id
		// is always passed, 0 when the intent has none; the project id is passed only when
		// positive.
		if(fm==null) {
			mFragment = new ZfListFragment();
			Bundle args = new Bundle();
			if(projectID>0) {//楼盘id对于楼盘列表
				args.putInt(PARAM_PROJECT_ID, projectID);
			}
			
			args.putInt("ZF_SHOW_TYPE", type);
			args.putInt(PARAM_KEYWORD_ID, getIntent().getIntExtra(PARAM_KEYWORD_ID, 0));
			args.putString(PARAM_KEYWORD, getIntent().getStringExtra(PARAM_KEYWORD));
			
			mFragment.setArguments(args);
			ft.add(R.id.zf_home_layout, mFragment, ZF_HOUSE_LIST_FRAGMENT_TAG);
		}else{
			// After recreation the tagged fragment is reattached and reused with the arguments it
			// already holds.
			ft.attach(fm);
			if(fm instanceof ZfListFragment) {
				mFragment =  (ZfListFragment)fm;
			}
		}
		ft.commitAllowingStateLoss();

		bindTextChangedListener();	
		bindOnKeyListener();
		
		// Filling the field here triggers the watcher bound just above; an empty keyword sets the
		// query to a single space if mFilter exists.
		if(getIntent().getStringExtra(PARAM_KEYWORD)!=null) {
			mSearchEditText.setText(getIntent().getStringExtra(PARAM_KEYWORD));
		}
	}

	private void bindOnKeyListener() {
		mSearchEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event != null) {
					// Only Enter's key-down runs the search, so a press queries once, and
					// returning false leaves the key to the field's own handling.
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
				// An emptied field leaves a single space in the filter, not an empty string, and
				// the mFilter check skips this until the filter exists.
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

}
