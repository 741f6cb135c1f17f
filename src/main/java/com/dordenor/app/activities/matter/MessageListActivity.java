/*
 * Shows a paged message list. onCreate builds the adapter, shows the loading view and asks for
 * page 1 from start 0. Each successful response appends its items to the adapter, stores the
 * server's start index in mLiveStartId and re-arms load-more with the next page. getHttpData
 * records its page and start before each request, so onRetry can repeat the most recent request
 * after an error.
 */
package com.dordenor.app.activities.matter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.matter.MessageListAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.app.model.matter.ItemListEntity;
import com.dordenor.app.model.matter.MessageListEntity;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.List;

public class MessageListActivity extends BaseActivity {
	@InjectView(R.id.message_list_lv)
	PagingListView mListView;

	/**
	 * Data of the latest response; replaced on every success.
	 */
	MessageListEntity mMessage;
	private MessageListAdapter mAdapter;
	private Context mContext;
	/**
	 * Start index from the latest response, read when the next load-more fires.
	 */
	private int mLiveStartId;
	/**
	 * Page and start index of the most recent request, used again when the user retries.
	 */
	private int mRetryPage = 1;
	private int mRetryStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list, true, true, false);
		ButterKnife.inject(this);
		mContext = this;
		initData();
		getLoadingView().setVisibility(View.VISIBLE);
		getHttpData(1, 0);
	}

	private void initData() {
		mMessage = new MessageListEntity();
		mAdapter = new MessageListAdapter(mContext);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Asks for 20 rows per page; page and start go into the URL in that order.
	 */
	private void getHttpData(final int page, int start) {
		mRetryPage = page;
		mRetryStart = start;
		new WrappedRequest.Builder<>(this,
				new TypeReference<BaseModel<MessageListEntity>>() {
				}, HttpConfig.getFormatUrl(
						HttpConfig.WEIBO_COMMON_ACTIVITY, ""
								+ page, "20",
						"" + start))
				.setListener(
						new WrappedRequest.Listener<MessageListEntity>() {
							@Override
							public void onResponse(
									BaseModel<MessageListEntity> response) {
								mMessage = response.getData();
								List<ItemListEntity> mItemList = mMessage
										.getItemList();
								final ListInfoModel listInfoModel = response
										.getData().getListInfo();
								// A response with no items or no list info shows the empty view
								// and leaves the list and its load-more listener as they were.
								if (mItemList != null && mItemList.size() > 0 && listInfoModel != null) {
									mLiveStartId = listInfoModel.getStartIndex();
									// Items go straight to the adapter, so null is passed here;
									// addMoreItems appends them after the rows already shown.
									mListView.onFinishLoading(
											!listInfoModel.isEnd(), null);
									mAdapter.addMoreItems(mItemList);
									mListView
											.setPagingableListener(new PagingListView.Pagingable() {
												@Override
												public void onLoadMoreItems() {
													// The page is the server's page plus one;
													// mLiveStartId is read when load-more fires, so it
													// holds the latest stored start index.
													getHttpData(
															listInfoModel
																	.getPageNumber() + 1,
															mLiveStartId);
												}
											});
									mListView.setVisibility(View.VISIBLE);
								} else {
									getEmpty().setVisibility(
											View.VISIBLE);
								}
								// The loading view is hidden on both branches.
								getLoadingView().setVisibility(
										View.GONE);
							}
						})
				.setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						getErrorLayout().setVisibility(View.VISIBLE);
						getLoadingView().setVisibility(View.GONE);
					}
				}).execute();
	}

    @Override
    protected void onRetry() {
        super.onRetry();
        getErrorLayout().setVisibility(View.GONE);
        getLoadingView().setVisibility(View.VISIBLE);
        // Repeats the exact page and start of the request that failed, not page 1.
        getHttpData(mRetryPage, mRetryStart);
    }

	@Override
	public void finish() {
		// Every finish reports RESULT_OK to the caller, whatever the loading outcome.
		setResult(RESULT_OK);
		super.finish();
	}
}
