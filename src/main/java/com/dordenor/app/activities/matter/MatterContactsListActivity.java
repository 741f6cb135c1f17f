/*
 * Lets the user pick people or estates to @-mention and returns the picks as a list of strings in
 * the result. The AT_TYPE_NUM extra chooses the source: the building type loads followed and
 * recommended estates with no letter bar, and any other type loads contacts grouped by letter.
 * When a toolbar menu item is tapped, the chosen rows are read from the adapter's selection maps.
 * A pick made in the search screen is passed straight through as this activity's result, and both
 * paths set RESULT_OK and finish.
 */
package com.dordenor.app.activities.matter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.matter.AttentionContactsAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.matter.BuildInfo;
import com.dordenor.app.model.matter.UserInfo;
import com.dordenor.app.utils.UserGroupUtil;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.views.grouping.GroupingSectionIndexer;
import com.dordenor.lib.views.grouping.LetterView;
import com.dordenor.lib.views.grouping.PinnedHeaderListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * @Desc 项目只是添加 @聊天 好友列表
 *
 */
public class MatterContactsListActivity extends BaseActivity {

	public static final String PARAM_CHOSEN_USER_LIST = "PARAM_CHOSEN_USER_LIST";
	public static final String PARAM_ALREADY_AT_USER_COUNT = "PARAM_ALREADY_AT_USER_COUNT";
	private static final int REQUEST_CODE_CHOOSE_CONTACT = 512;
	/**
	 * Read in onCreate with a default of zero and handed to AttentionContactsAdapter.
	 */
	public int mAlreadyAtUserCount;
	public static final int TOTAL_USER_NUMBER = 10;
	private Context mContext;
	private GroupingSectionIndexer mIndexer;
	
	/**
	 * Set from AT_TYPE_NUM in initData; initData and initQuery both branch on it to choose the
	 * request and the letter bar's visibility.
	 */
	private int mAtType;
	
	@InjectView(R.id.mListView)
	PinnedHeaderListView mListView;
	@InjectView(R.id.mLetterListView)
	LetterView mLetterView;
	private AttentionContactsAdapter mAdapter;
	private List<UserInfo> mUserList = new ArrayList<UserInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention_list, true, true, true);

		mContext = this;

		mAlreadyAtUserCount = getIntent().getIntExtra(
				PARAM_ALREADY_AT_USER_COUNT, 0);

		// setListener runs first so the search header is added before initData calls setAdapter,
		// which older ListView versions require; it also registers the listener on the inherited
		// mToolbar.
		setListener();
		initData();
	}

	private void initData() {
		Intent intent = this.getIntent();
		mAtType = intent.getIntExtra("AT_TYPE_NUM", IssueMatterActivity.AT_TYPE_BUILD);
		
		// The building type hides the letter bar because requestBuildDataShow never sets any
		// letters.
		if(mAtType == IssueMatterActivity.AT_TYPE_BUILD)
		{
			requestAtBuildData();
			mLetterView.setVisibility(View.GONE);
		} else {
			requestData();
			mLetterView.setVisibility(View.VISIBLE);
		}
		
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.attention_list_group_item, mListView, false);
		mListView.setPinnedHeaderView(view);

		// The adapter starts over the empty mUserList with an indexer from a null grouping; the
		// response handlers later give it the real indexer.
		UserGroupUtil utils = new UserGroupUtil(null);
		mAdapter = new AttentionContactsAdapter(mUserList, utils.getIndexer(),
				mContext, mAlreadyAtUserCount);

		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(mAdapter);
		mListView.onFinishLoading(false, null);

		// Pins the letter bar to the right edge, 30dp wide and 60dp from the top: if 30dp is 90px
		// on a 1080px-wide screen, the left margin is 990px.
		int width = ScreenUtil.getPxByDp(30, mContext);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		params.setMargins(ScreenUtil.sScreenWidth - width,
				ScreenUtil.getPxByDp(60, mContext), 0, 0);

		params.width = width;
		mLetterView.setLayoutParams(params);
	}

	private void setListener() {
		mLetterView.setOnLetterChangeListener(letterChangeListener);
		mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {

				// Any menu item ends the selection; returning false marks the event as not
				// consumed.
				setSum();
				return false;
			}
		});

		View viewSearch = LayoutInflater.from(mContext).inflate(
				R.layout.layout_search, null);
		// The search box sits in the list header; tapping it opens the search screen for the same
		// mention type and waits for its result.
		mListView.addHeaderView(viewSearch);

		viewSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MatterContactsListActivity.this,
						MatterSearchListActivity.class);
				intent.putExtra("AT_TYPE_NUM", mAtType);
				startActivityForResult(intent, REQUEST_CODE_CHOOSE_CONTACT);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode: only a result code equal to REQUEST_CODE_CHOOSE_CONTACT copies
		// the search screen's list into this activity's own RESULT_OK result and closes it; any
		// other code, or null data, leaves this screen open.
		switch (resultCode) {
		case REQUEST_CODE_CHOOSE_CONTACT:
			if (data != null) {
				@SuppressWarnings("unchecked")
				List<String> list = (List<String>) data
						.getSerializableExtra(PARAM_CHOSEN_USER_LIST);

				Intent intent = new Intent();
				intent.putExtra(MatterContactsListActivity.PARAM_CHOSEN_USER_LIST,
						(Serializable) list);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;

		default:
			break;
		}
	}

	private LetterView.OnLetterChangeListener letterChangeListener = new LetterView.OnLetterChangeListener() {

		@Override
		public void onLetterChange(int type) {
			if (mIndexer != null) {
				int position = mIndexer.getPositionForSection(type);
				mListView.setSelection(position);
			}
		}
	};

	/**
	 * Walks keys 0 to size-1 of the adapter's isSelected map and collects the mCheckedMap string
	 * for each true entry, e.g. {0:true, 1:false, 2:true} returns the strings at 0 and 2. An empty
	 * list is still returned with RESULT_OK.
	 */
	public void setSum() {

		List<String> list = new ArrayList<String>();

		HashMap<Integer, Boolean> isSelected = mAdapter.isSelected;

		for (int i = 0; i < isSelected.size(); i++) {
			if (isSelected.get(i)) {
				list.add(mAdapter.mCheckedMap.get(i));
			}
		}
		Intent intent = new Intent();
		intent.putExtra(PARAM_CHOSEN_USER_LIST, (Serializable) list);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_photo_picker, menu);
		return true;
	}

	/**
	 * Letters, indexer and list all come from one UserGroupUtil so sections line up with rows;
	 * mUserList is refilled in place because the adapter holds this same object.
	 */
	private void requestDataShow(List<UserInfo> list) {

		UserGroupUtil utils = new UserGroupUtil(list);

		mUserList.clear();
		mUserList.addAll(utils.getUserList());

		mLetterView.setLetters(utils.getAllCharacter());

		mIndexer = utils.getIndexer();

		mAdapter.updateData(mIndexer);
		mAdapter.notifyDataSetChanged();
	}

	private void requestBuildDataShow(BuildInfo mBuildinfo) {
		
		// Followed estates come first, then recommended ones, each tagged with a group-name string
		// from resources; a null part is skipped.
		List<UserInfo> tempList = new ArrayList<UserInfo>();
		if(mBuildinfo.getFollowEstate() != null)
		{
			for (int i = 0; i < mBuildinfo.getFollowEstate().size(); i++) {
				mBuildinfo.getFollowEstate().get(i).setGroupName(getResources().getString(R.string.str_fllow_build));
			}
			tempList.addAll(mBuildinfo.getFollowEstate());
		}
			
		if(mBuildinfo.getRecommendEstate() != null)
		{
			for (int i = 0; i < mBuildinfo.getRecommendEstate().size(); i++) {
				mBuildinfo.getRecommendEstate().get(i).setGroupName(getResources().getString(R.string.str_recommend_build));
			}
			tempList.addAll(mBuildinfo.getRecommendEstate());
		}
		
		
		
		UserGroupUtil utils = new UserGroupUtil(tempList);

		mUserList.clear();
		mUserList.addAll(utils.getUserList());
		// Letters are not updated here, and the letter bar stays hidden for this type.
		mIndexer = utils.getIndexer();

		mAdapter.updateData(mIndexer);
		mAdapter.notifyDataSetChanged();
	}
	
	private void requestAtBuildData()
	{
		showLoading(mListView);

		new WrappedRequest.Builder<>(
				this,
				new TypeReference<BaseModel<BuildInfo>>() {
				}, HttpConfig.MATTER_AT_BULID_LIST)
				.setRequestInfo(null)
				.setMethod(Request.Method.GET)
				.setListener(new WrappedRequest.Listener<BuildInfo>() {

					@Override
					public void onResponse(BaseModel<BuildInfo> response) {
						mListView.onFinishLoading(false, null);

						// Only null data counts as empty here; a BuildInfo with both parts null is
						// still passed to requestBuildDataShow.
						if(response.getData() == null) {
							mUserList.clear();
							mListView.setVisibility(View.VISIBLE);
							mAdapter.notifyDataSetChanged();
							// showEmpty gets null instead of the list view, and the list is
							// cleared but kept visible.
							showEmpty(null, getString(R.string.empty_keeper));
						} else {
							showContent(mListView);
							requestBuildDataShow(response.getData());
						}
						mAdapter.notifyDataSetChanged();
					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mListView.onRefreshCompleteHeader();
						showError(mListView, error.getMessage());
					}
				}).execute();
		
	}
	
	private void requestData() {
		showLoading(mListView);

		new WrappedRequest.Builder<>(
				this,
				new TypeReference<BaseModel<List<UserInfo>>>() {
				}, HttpConfig.MATTER_CONTACTS_LIST)
				.setRequestInfo(null)
				.setMethod(Request.Method.GET)
				.setListener(
						new WrappedRequest.Listener<List<UserInfo>>() {

							@Override
							public void onResponse(
									BaseModel<List<UserInfo>> response) {
								mListView.onFinishLoading(false, null);

								// Null or empty contacts clear the rows and show the empty
								// message; otherwise the response is regrouped.
								if (response.getData() == null
										|| response.getData().size() == 0) {
									mUserList.clear();
									mListView.setVisibility(View.VISIBLE);
									mAdapter.notifyDataSetChanged();
									showEmpty(null, getString(R.string.empty_keeper));
								} else {
									showContent(mListView);
									requestDataShow(response.getData());
								}
								mAdapter.notifyDataSetChanged();
							}
						})
				.setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mListView.onRefreshCompleteHeader();
						showError(mListView, error.getMessage());
					}
				}).execute();
	}

	/**
	 * Repeats initData's branch without recreating the adapter or header, so a retry reuses the
	 * existing list setup.
	 */
	private void initQuery() {
		if(mAtType == IssueMatterActivity.AT_TYPE_BUILD)
		{
			requestAtBuildData();
			mLetterView.setVisibility(View.GONE);
		} else {
			requestData();
			mLetterView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onRetry() {
		super.onRetry();

		initQuery();
	}
}
