/*
 * Shows a paged list from the favorite index endpoint, with pull-to-refresh on the list header.
 * onCreate binds the list, attaches a MatterCommonAdapter, a scroll listener that pauses image
 * loading and this activity as the refresh listener, then requests page 1. Each successful
 * response appends items, stores the start index in lastMsgId and installs a load-more callback
 * for the next page; page 1 clears existing items first, so a refresh replaces the list. Retry and
 * refresh both restart at page 1, and destroy calls the adapter's unRegisterBroadcastReceiver.
 */
package com.dordenor.app.activities.matter;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.dordenor.app.R;
import com.dordenor.app.adapters.matter.MatterCommonAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.app.model.matter.MatterInfo;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.views.DropdownListView;
import com.dordenor.lib.views.paginglistview.PagingListView;

/**
 * 我的收藏
 */
public class MatterFavoriteActivity extends BaseActivity implements DropdownListView.OnRefreshListenerHeader {

	@InjectView(R.id.matter_list)
	PagingListView mMatterList;

	/**
	 * Cursor sent with every request; 0 for page 1, then the start index from the last response's
	 * page info.
	 */
	private int lastMsgId = 0;
	private static final int PAGE_SIZE = 20;

	MatterCommonAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_matter_favorite, true, true, false);
		ButterKnife.inject(this);

		mAdapter = new MatterCommonAdapter(this, 4);
		mMatterList.setAdapter(mAdapter);
		PauseOnScrollListener listener = new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true);
		mMatterList.setOnNewScrollListener(listener);
		mMatterList.setOnRefreshListenerHead(this);
		requestData(1);
	}

	public void requestData(final int pageNumber) {
		// A first-page request resets the cursor so a refresh does not continue after old items.
		if (pageNumber == 1) {
			lastMsgId = 0;
		}
		// The URL takes page number, page size and cursor, in that order.
		new WrappedRequest.Builder<BaseModel<MatterInfo>>(this,
				new TypeReference<BaseModel<MatterInfo>>() {},
				HttpConfig.getFormatUrl(HttpConfig.WEIBO_FAVORITE_INDEX,
						"" + pageNumber, "" + PAGE_SIZE, "" + lastMsgId))
				.setListener(new WrappedRequest.Listener<MatterInfo>() {
					@Override
					public void onResponse(BaseModel<MatterInfo> response) {
						mMatterList.onRefreshCompleteHeader();
						if (response.getData() != null) {
							MatterInfo matterInfo = response.getData();
							getLoadingView().setVisibility(View.GONE);
							// && binds tighter than ||, so later pages are always shown even when
							// empty; only a null or empty first page switches to the empty view.
							if (matterInfo.getItemList() != null
									&& matterInfo.getItemList().size() != 0
									|| pageNumber != 1) {
								mMatterList.setVisibility(View.VISIBLE);
								// Clearing only on page 1 makes a refresh replace the items while
								// later pages append.
								if (pageNumber == 1)
									mAdapter.clearAllItems();
								ListInfoModel listInfo = matterInfo
										.getListInfo();
								if (listInfo != null) {
									// Passes whether more pages remain (the negation of isEnd)
									// with the new items; without page info nothing is appended
									// and no new load-more callback is set.
									mMatterList.onFinishLoading(!listInfo
											.isEnd(), matterInfo.getItemList());
									// Final so the callback requests the page after the one just
									// returned, e.g. page 2 after page 1.
									final int newPageNum = listInfo
											.getPageNumber() + 1;
									lastMsgId = listInfo.getStartIndex();
									mMatterList
											.setPagingableListener(new PagingListView.Pagingable() {
												@Override
												public void onLoadMoreItems() {
													requestData(newPageNum);
												}
											});
								}
							} else {
								getEmpty().setVisibility(View.VISIBLE);
								mMatterList.setVisibility(View.GONE);
								setEmptyText(getString(R.string.empty_keeper));
							}
						}
					}
				})
				.setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Only a failed first page shows the error layout; a failed later page
						// just ends the header refresh and the load.
						if (pageNumber == 1) {
							getLoadingView().setVisibility(View.GONE);
							getErrorLayout().setVisibility(View.VISIBLE);
							setErrorText(error.getMessage());
						} else {
							mMatterList.onFinishLoading(false, null);
						}
						mMatterList.onRefreshCompleteHeader();
					}
				}).execute();
	}

	/**
	 * Shows the loading view and hides the error layout and list before reloading from page 1.
	 */
	@Override
	protected void onRetry() {
		getLoadingView().setVisibility(View.VISIBLE);
		getErrorLayout().setVisibility(View.GONE);
		mMatterList.setVisibility(View.GONE);
		requestData(1);
		super.onRetry();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAdapter != null) {
			mAdapter.unRegisterBroadcastReceiver();
		}
	}

	/**
	 * Called when the list header is pulled; reloads page 1, which resets the cursor and clears
	 * old items once the response arrives.
	 */
	@Override
	public void onRefresh() {
		requestData(1);
	}
}
