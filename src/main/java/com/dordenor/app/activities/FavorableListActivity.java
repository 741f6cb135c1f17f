/*
 * Shows a paged list of favorable activities fetched from the HOUSE_ACTIVITY endpoint, with
 * pull-to-refresh and load-more. onCreate, onRefresh and onRetry each call requestData(1), which
 * swaps in the loading view and sends the filters with the page number. The response handler fills
 * the list and, for page 1, toggles the empty or error layout. It also installs a
 * PDAPagingableListener carrying the next page number, so load-more requests that page. The single
 * FavorableFilter object holds the page field that every request overwrites.
 */
package com.dordenor.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.FavorableListAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.FavorableFilter;
import com.dordenor.app.model.FavorableModel;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.views.DropdownListView;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class FavorableListActivity extends BaseActivity implements
		DropdownListView.OnRefreshListenerHeader {

	/**
	 * Request parameters shared by all requests; setPage overwrites the page just before each one
	 * is sent.
	 */
	private FavorableFilter filters;
	@InjectView(R.id.favorableList)
	PagingListView mFavorableList;

	private FavorableListAdapter mAdapter;
	private List<FavorableModel.ActivityModel> activityList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorable_list, true, true);
		ButterKnife.inject(this);
		filters = new FavorableFilter();
		initList();
		requestData(1);

	}

	private void initList() {
		mAdapter = new FavorableListAdapter(new ArrayList(), this);
		mFavorableList.setAdapter(mAdapter);
		mFavorableList.setOnRefreshListenerHead(this);
		// Paging starts switched on; each response turns it on or off through onFinishLoading.
		mFavorableList.setHasMoreItems(true);

		mFavorableList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表项点击不做处理
			}
		});

	}

	private void requestData(final int pageNum) {
		// Page 1 is a fresh load, so the list is hidden behind the loading view until a response
		// or error arrives.
		if (pageNum == 1) {
			initView();
		}
		filters.setPage(pageNum);
		new WrappedRequest.Builder<>(this,
				new TypeReference<BaseModel<FavorableModel>>() {
				}, HttpConfig.HOUSE_ACTIVITY).setRequestInfo(filters)
				.setListener(new WrappedRequest.Listener<FavorableModel>() {

					@Override
					public void onResponse(BaseModel<FavorableModel> response) {
						// Only the first page swaps the loading view for the list; later pages
						// leave the visible list as it is.
						if (pageNum == 1) {
							getLoadingView().setVisibility(View.GONE);
							mFavorableList.setVisibility(View.VISIBLE);
						}
						if (response.getCode() == 0) {

							// A null data object, a null item list and an empty list are all
							// treated as no results.
							if (response.getData() == null
									|| response.getData().getItemList() == null
									|| response.getData().getItemList().size() == 0) {
								// 优惠列表为空
								if (pageNum == 1) {
									// 为第一页是显示空数据
									getEmpty().setVisibility(View.VISIBLE);
									setEmptyText(getString(R.string.empty_favorable_content));
								}
								// Passing false stops further paging, and the header refresh is
								// closed too so a pull-to-refresh does not stay spinning.
								mFavorableList.onFinishLoading(false, null);
								mFavorableList.onRefreshCompleteHeader();
							} else {
								// 优惠列表不为空
								List<FavorableModel.ActivityModel> items = response.getData()
										.getItemList();
								ListInfoModel listInfo = response.getData()
										.getListInfo();
								// The next page defaults to the requested page plus one, but
								// server list info wins. For example, requesting 2 when
								// getPageNumber() returns 3 gives next page 4, and isEnd() decides
								// whether paging stays on.
								int newPageNum = pageNum + 1;
								if (listInfo != null) {
									newPageNum = listInfo.getPageNumber() + 1;
									mFavorableList
											.onFinishLoading(
													!listInfo.isEnd(), items);
								} else {
									mFavorableList.onFinishLoading(true, items);
								}
								final int finalNewPageNum = newPageNum;
								// Each successful page replaces the paging listener, so the next
								// load-more uses the page number computed just above.
								mFavorableList
										.setPagingableListener(new PDAPagingableListener(
												finalNewPageNum));
								mFavorableList.onRefreshCompleteHeader();

							}
						} else {
							// A non-zero code stops paging and ends the header refresh; for the
							// first page the list is also replaced by the error layout.
							mFavorableList.onFinishLoading(false, null);
							mFavorableList.onRefreshCompleteHeader();
							if (pageNum == 1) {
								mFavorableList.setVisibility(View.GONE);
								getErrorLayout().setVisibility(View.VISIBLE);
							}
						}
					}
				}).setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network failure on the first page shows the error layout with the
						// error message; on later pages only the footer loading state is ended and
						// the list stays.
						if (pageNum == 1) {
							getLoadingView().setVisibility(View.GONE);
							getErrorLayout().setVisibility(View.VISIBLE);
							mFavorableList.onRefreshCompleteHeader();
							mFavorableList.setVisibility(View.GONE);
							setErrorText(error.getMessage());
						} else {
							mFavorableList.onFinishLoading(false, null);
						}
					}
				}).execute();
	}

	/**
	 * Holds the page number fixed at construction; a new instance is installed after every
	 * successful page.
	 */
	private class PDAPagingableListener implements
			PagingListView.Pagingable {

		private int mPageNum;

		public PDAPagingableListener(int pageNum) {
			mPageNum = pageNum;
		}

		@Override
		public void onLoadMoreItems() {
			requestData(mPageNum);
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh empties the adapter and restarts from page 1.
		mAdapter.removeAllItems();
		requestData(1);
	}

	@Override
	protected void onRetry() {
		super.onRetry();
		requestData(1);
	}

	private void initView() {
		// The empty and error layouts are hidden only when both exist, while the loading view is
		// shown regardless.
		if (getEmpty() != null && getErrorLayout() != null) {
			getEmpty().setVisibility(View.GONE);
			getErrorLayout().setVisibility(View.GONE);
		}
		getLoadingView().setVisibility(View.VISIBLE);
		mFavorableList.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown timer of every view holder the adapter has collected, before the
		// base class tears the activity down.
		List<FavorableListAdapter.ViewHolder> holders = mAdapter.holders;
		if (holders != null && holders.size() > 0) {
			for(int i =0; i< holders.size(); i++){
                FavorableListAdapter.ViewHolder mHolders =  holders.get(i);
                mHolders.favorableCountDown.cancelTimer();
			}
		}
		super.onDestroy();

	}

}
