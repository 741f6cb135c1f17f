/*
 * Shows a paged list of items for one estate whose id comes from the launching intent. onCreate
 * binds the list, attaches a MatterCommonAdapter and a scroll listener that pauses image loading
 * while scrolling, then requests page 1. Each successful response hands its items to the list,
 * stores the page info's start index in lastMsgId and installs a load-more callback for the
 * following page, so requests chain one page at a time. Retry resets the views and starts again at
 * page 1, and destroy calls the adapter's unRegisterBroadcastReceiver.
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
import com.dordenor.lib.views.paginglistview.PagingListView;

/**
 * 楼盘提醒
 */
public class MatterEstateActivity extends BaseActivity {
	/**
	 * Intent extra key for the estate id.
	 */
	public static String PARAM_ESTATE_ID = "PARAM_ESTATE_ID";

	@InjectView(R.id.matter_list)
	PagingListView mMatterList;

	/**
	 * Cursor sent with every request; it is 0 for page 1 and afterwards holds the start index from
	 * the last response's page info.
	 */
	private int lastMsgId = 0;
	private static final int PAGE_SIZE = 20;

	MatterCommonAdapter mAdapter = null;
	private int estateId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_matter_estate, true, true, false);
		ButterKnife.inject(this);

		// Falls back to 0 when the extra is absent.
		estateId = getIntent().getIntExtra(PARAM_ESTATE_ID, 0);
		mAdapter = new MatterCommonAdapter(this, 3);
		mMatterList.setAdapter(mAdapter);
		PauseOnScrollListener listener = new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true);
		mMatterList.setOnNewScrollListener(listener);
		requestData(1);
	}

	/**
	 * Pages count from 1, and asking for page 1 resets the cursor so the load does not continue
	 * after items from an earlier pass.
	 */
	public void requestData(final int pageNumber) {
		if (pageNumber == 1) {
			lastMsgId = 0;
		}
		// The URL is filled from the estate id, page size, page number and cursor, in that order.
		new WrappedRequest.Builder<BaseModel<MatterInfo>>(this,
				new TypeReference<BaseModel<MatterInfo>>() {},
				HttpConfig.getFormatUrl(HttpConfig.WEIBO_MSG_ESTATE,
						"" + estateId, "" + PAGE_SIZE, "" + pageNumber,
						"" + lastMsgId))
				.setListener(new WrappedRequest.Listener<MatterInfo>() {
					@Override
					public void onResponse(BaseModel<MatterInfo> response) {
						mMatterList.onRefreshCompleteHeader();
						if (response.getData() != null) {
							MatterInfo matterInfo = response.getData();
							getLoadingView().setVisibility(View.GONE);
							// && binds tighter than ||, so the list is shown when items exist or
							// whenever this is a later page; only a null or empty first page shows
							// the empty view. For example, page 2 with zero items still reaches
							// onFinishLoading.
							if (matterInfo.getItemList() != null
									&& matterInfo.getItemList().size() != 0
									|| pageNumber != 1) {
								mMatterList.setVisibility(View.VISIBLE);

								ListInfoModel listInfo = matterInfo
										.getListInfo();
								if (listInfo != null) {
									// Tells the list whether more pages remain (the negation of
									// isEnd) and appends the new items; with no page info the list
									// is neither finished nor given a new load-more callback.
									mMatterList.onFinishLoading(!listInfo
											.isEnd(), matterInfo.getItemList());
									// Kept final so the callback asks for the page after the one
									// just returned, e.g. page 3 after page 2.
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
						// Only a failed first page replaces the screen with the error layout; a
						// failed later page just ends the header refresh and the load.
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
	 * Shows the loading view and hides the error layout and list before requesting page 1 again.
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
}
