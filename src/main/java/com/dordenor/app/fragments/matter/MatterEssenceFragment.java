/*
 * Shows a paged list of essence entries fetched from the WEIBO_RECOMMEND_HOT endpoint.
 * onCreateView inflates and injects the views, then initListView creates the adapter over
 * mEssenceList, shows loading and requests page 1. Each successful response appends its items,
 * after clearing the list when it is page 1, and registers a load-more callback for the next page.
 * Pull-to-refresh, retry and requestDataRefresh all go back to page 1. Tab clicks also switch the
 * main activity's page.
 */
package com.dordenor.app.fragments.matter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.activities.NewsDetailActivity;
import com.dordenor.app.adapters.matter.MatterEssenceAdapter;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.app.model.matter.EssenceEntity;
import com.dordenor.app.model.matter.EssenceModel;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.views.DropdownListView;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精华线人库
 * 
 */

public class MatterEssenceFragment extends MatterBaseFragment
		implements DropdownListView.OnRefreshListenerHeader {

	@InjectView(R.id.toolbar)
	Toolbar mToolbar;

	@InjectView(R.id.lv_essence_list)
	PagingListView mListView;

	/**
	 * Items per page, passed as a URL argument.
	 */
	public final static int PAGE_SIZE = 10;

	/**
	 * Backing list shared with the adapter; it is changed in place so notifyDataSetChanged sees
	 * the changes.
	 */
	private List<EssenceEntity> mEssenceList;

	private MatterEssenceAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// super sets mActivity, which the adapter and requests need; the view it returns is
		// discarded.
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_essence_matter,
				container, false);
		// mToolbar and mListView stay null until this injection runs.
		ButterKnife.inject(this, rootView);

		mToolbar.setNavigationIcon(null);
		mListView.setOnRefreshListenerHead(this);

		initListView();

		return rootView;
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		mEssenceList = new ArrayList<>();
		mAdapter = new MatterEssenceAdapter(mActivity, mEssenceList);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListenerHead(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {
				// Positions are shifted by one against mEssenceList: position 1 maps to item 0.
				// Position 0 and positions past the list's end are ignored.
				if (i > 0 && i <= mEssenceList.size()) {
					UmengUtils.event(getActivity(), "define weibo_home_unfavorite");
					Intent intent = new Intent(getActivity(),
							NewsDetailActivity.class);
					intent.putExtra("PARAM_NEWS_URL", mEssenceList.get(i - 1).getUrl());
					startActivity(intent);
				}
			}
		});
		showLoading(mListView);
		requestData(1);
	}

	/**
	 * 请求数据
	 */
	public void requestData(final int pageNum) {
		// Page number and size are formatted into the URL as strings, so page 2 gives "2" and
		// "10".
		new WrappedRequest.Builder<>(mActivity, new TypeReference<BaseModel<EssenceModel>>() {
		}, HttpConfig.getFormatUrl(HttpConfig.WEIBO_RECOMMEND_HOT, pageNum + "", PAGE_SIZE + ""))
				.setListener(new WrappedRequest.Listener<EssenceModel>() {

					@Override
					public void onResponse(BaseModel<EssenceModel> response) {

						// The header refresh is ended on every response, whether empty or not.
						mListView.onRefreshCompleteHeader();

						// An empty page 1 shows the empty view; an empty later page leaves the
						// list unchanged.
						if (response.getData() == null
								|| response.getData().getItemList() == null
								|| response.getData().getItemList().size() == 0) {
							// 数据为空
							if (pageNum == 1) {
								showEmpty(mListView, getString(R.string.empty_keeper));
							}

						} else {
							// Only page 1 clears the list, so a refresh replaces the items while
							// later pages append.
							if (pageNum == 1) {
								mEssenceList.clear();
							}

							ListInfoModel pageInfo = response.getData()
									.getListInfo();

							// Items are added and paging is set up only when the response carries
							// list info.
							if (pageInfo != null) {
								showContent(mListView);
								// The next page follows the server's page number: if the server
								// reports 3, the next load requests 4.
								final int newPageNum = pageInfo
										.getPageNumber() + 1;

								// Loading more stays enabled while the server reports that the end
								// has not been reached.
								mListView.onFinishLoading(
										!pageInfo.isEnd(), null);

								mEssenceList.addAll(response.getData()
										.getItemList());

								mAdapter.notifyDataSetChanged();

								mListView
										.setPagingableListener(new PagingListView.Pagingable() {

											@Override
											public void onLoadMoreItems() {
												requestData(newPageNum);
											}
										});

							}
						}
					}
				}).setErrorListener(new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the refresh ends, the error view is shown and paging is turned off.
				mListView.onRefreshCompleteHeader();
				// 请求失败,显示重试界面
				showError(mListView, error.getMessage());
				mListView.onFinishLoading(false, null);
			}
		}).execute("matter_essence");
	}

	@Override
	public void onRefresh() {
		requestData(1);
	}

	@Override
	protected void onRetry() {
		// The retry shows loading and reloads page 1 before the base retry runs.
		showLoading(mListView);
		requestData(1);
		super.onRetry();
	}

	@Override
	public void onResume() {
		super.onResume();
		// On return to the fragment, the content view is restored when items are already loaded.
		if (mEssenceList.size() > 0) {
			showContent(mListView);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.matter_matter_tab
				|| v.getId() == R.id.matter_track_tab) {
			// initTabs stores the tab index in the tag, and the main activity page is that index
			// plus one, so the track tab (tag 1) selects page 2.
			int index = (int) v.getTag();
			mActivity.setCurrentItem(index + 1);
		}
	}

	public void requestDataRefresh() {
		// Starts the list's header refresh from code; this fragment is the registered refresh
		// listener.
		mListView.onRefreshHeader();
	}
}
