/*
 * Shows a two-section pinned-header list: one row of topics, then a group of estate user entries.
 * It loads them from the WEIBO_TRACK_INDEX request. onCreateView binds the list, builds the
 * adapter with an initial indexer and registers a broadcast receiver. The first onResume, a
 * pull-to-refresh, a retry or a matching broadcast each call requestData. requestData rebuilds the
 * list, section titles and counts from the response and hands them to the adapter. The pinned
 * header reads its title from whichever indexer is current in mIndexer.
 */
package com.dordenor.app.fragments.matter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.matter.MatterTrackAdapter;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.matter.EstateUsersEntity;
import com.dordenor.app.model.matter.MatterTrackEntity;
import com.dordenor.app.utils.TextSelectableUtils;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.views.DropdownListView;
import com.dordenor.lib.views.grouping.GroupingSectionIndexer;
import com.dordenor.lib.views.grouping.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘-话题圈
 */
public class MatterTrackFragment extends BaseFragment implements
		DropdownListView.OnRefreshListenerHeader {

	@InjectView(R.id.pinned_list_view)
	PinnedHeaderListView mListView;
	private List<EstateUsersEntity> estateUsersEntities;
	// 分组
	private String[] mSections = { "我看过的话题", "我关注的楼盘圈" };
	/**
	 * Counts per section for the first indexer; the first successful response replaces both this
	 * array and mSections.
	 */
	private Integer[] mCounts = { 1, 2000 };
	private MatterTrackAdapter mTrackAdapter;
	private GroupingSectionIndexer mIndexer;
	/**
	 * True until the first onResume has started a load, so later resumes do not reload.
	 */
	private boolean isRquest = true;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_track_matter,
				container, false);
		ButterKnife.inject(this, rootView);
		mListView.setOnRefreshListenerHead(this);
		initListView();
		registerBoradcastReceiver();
		return rootView;
	}

	private void initListView() {
		estateUsersEntities = new ArrayList<EstateUsersEntity>();
		// The adapter fills this pinned header through setPinHeader as the list scrolls.
		mListView.setPinnedHeaderView(LayoutInflater.from(getActivity())
				.inflate(R.layout.attention_list_group_item, mListView, false));
		mIndexer = new GroupingSectionIndexer(mSections, mCounts);
		mTrackAdapter = new MatterTrackAdapter(getActivity(),
				estateUsersEntities, mIndexer,
				new MatterTrackAdapter.PinHeaderListener() {

					@Override
					public void onSetPinHeader(View pinHeader, int position) {
						setPinHeader(pinHeader, position);
					}
				});
		mListView.setAdapter(mTrackAdapter);
		mListView.setOnNewScrollListener(mTrackAdapter);
		mListView.setHasMoreItems(true);
	}

	public void requestData() {
		if (getEmpty() != null) {
			getEmpty().setVisibility(View.GONE);
		}
		if (getErrorLayout() != null) {
			getErrorLayout().setVisibility(View.GONE);
		}
		new WrappedRequest.Builder<MatterTrackEntity>(getActivity(),
				new TypeReference<BaseModel<MatterTrackEntity>>() {
				}, HttpConfig.WEIBO_TRACK_INDEX)
				.setListener(new WrappedRequest.Listener<MatterTrackEntity>() {

					@Override
					public void onResponse(
							BaseModel<MatterTrackEntity> response) {
						mListView.onRefreshCompleteHeader();
						if (getLoadingView() != null) {
							getLoadingView().setVisibility(View.GONE);
							// The empty state and the list update only run when a loading view
							// exists. Otherwise the response is dropped once the refresh header is
							// closed.
							if (response.getData() == null) {
								getEmpty().setVisibility(View.VISIBLE);
								setEmptyText(getString(R.string.empty_keeper));
							} else {
								MatterTrackEntity matterInfo = response
										.getData();
								// Uses the user's estate list if it has entries, else the
								// recommended one. The chosen list becomes the adapter data, and
								// the topics entry is inserted into it.
								estateUsersEntities = (matterInfo
										.getEstateUserList() != null && matterInfo
										.getEstateUserList().size() > 0) ? matterInfo
										.getEstateUserList() : matterInfo
										.getRecommendEstateUserList();
								// This extra entry only carries topics; at index 0 it forms the
								// whole first section. Topics are preferred, with recommended
								// topics used when there are none.
								EstateUsersEntity usersEntity = new EstateUsersEntity();
								usersEntity
										.setTopics((matterInfo.getTopics() != null && matterInfo
												.getTopics().size() > 0) ? matterInfo
												.getTopics() : matterInfo
												.getRecommendTopics());
								estateUsersEntities.add(0, usersEntity);

								LoginUser loginUser = DataUtil.getUser();
								// Titles depend on whether a user is logged in: personal wording
								// if so, "everyone is viewing" wording if not.
								mSections = new String[] {
										(loginUser != null) ? "我看过的话题"
												: "大家都在看的话题",
										(loginUser != null) ? "我关注的楼盘"
												: "大家都在看的楼盘圈" };
								// The first section is the single topics row and the second is the
								// rest. For example, 3 estate users give a list of 4 and counts
								// {1, 3}.
								mCounts = new Integer[] { 1,
										estateUsersEntities.size() - 1 };
								mIndexer = new GroupingSectionIndexer(
										mSections, mCounts);
								mTrackAdapter.updateView(mIndexer,
										estateUsersEntities);
								mListView.setVisibility(View.VISIBLE);
								mListView.onFinishLoading(false, null);
							}
						}
					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mListView.onRefreshCompleteHeader();
						getLoadingView().setVisibility(View.GONE);
						getErrorLayout().setVisibility(View.VISIBLE);
						setErrorText(error.getMessage());
						mListView.onFinishLoading(false, null);
					}
				}).execute("matter_track");
	}

	private void setPinHeader(View pinHeader, int position) {
		// Maps the list position to its section through the current indexer, so the title follows
		// the latest counts.
		int section = mIndexer.getSectionForPosition(position);
		String sectionTitle = (String) mIndexer.getSections()[section];
		final TextView groupTitle = (TextView) pinHeader
				.findViewById(R.id.group_title);
		groupTitle.setText(sectionTitle);
	}

	public void requestDataRefresh() {
		// Starts the list's own header refresh instead of calling requestData directly.
		mListView.onRefreshHeader();
	}

	@Override
	protected void onRetry() {
		// Puts back the loading view and hides the error and empty views before reloading.
		getLoadingView().setVisibility(View.VISIBLE);
		getErrorLayout().setVisibility(View.GONE);
		getEmpty().setVisibility(View.GONE);
		requestData();
		super.onRetry();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isRquest) {
			requestData();
			isRquest = false;
		}
		TextSelectableUtils.getInstance().closeSelectablePop();
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A missing extra reads as 0, so only intents carrying RESULT_TYPE 3 with this action
			// trigger a reload.
			int reultType = intent.getIntExtra("RESULT_TYPE", 0);
			if (action.equals("ACTION_MATTER_NAME")
					&& reultType == 3) {
				requestData();
			}
		}
	};

	/**
	 * Called once per onCreateView, and onDestroyView unregisters the receiver, so each view has
	 * one registration.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("ACTION_MATTER_NAME");
		// 注册广播
		// Not exported: only this app's own broadcasts reach the receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Must follow each registration from onCreateView; otherwise the receiver stays registered
		// on the activity after the view is gone.
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public void onRefresh() {
		requestData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Logs the analytics event each time the page becomes visible to the user, not only the
		// first time.
		if (isVisibleToUser) {
			UmengUtils.event(getActivity(), "weibo_footprint_visible");
		}
	}

}
