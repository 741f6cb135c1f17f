/*
 * Shows the user's red bags as a paged list fetched ten at a time from the server. onCreate binds
 * the view, creates the adapter around the shared items list and requests page 1. Each non-empty
 * response appends to items and installs a paging listener that requests the next page when the
 * list asks for more. Page 1 resets the list and switches between the loading, empty, error and
 * list views, while later pages only update the list's loading state. onRetry reloads from page 1.
 */
package com.dordenor.app.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.RedBagListAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.app.model.MyRedBagModel;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class RedBagListActivity extends BaseActivity {

	@InjectView(R.id.seek_estate_info_list_view)
	PagingListView mListView;
	public List<MyRedBagModel.RedBagModel> items = null;
	private RedBagListAdapter mAdapter = null;
	/**
	 * Sent as the page-size value; hasMore comes from ListInfoModel.isEnd, not from comparing a
	 * page's length with this size.
	 */
	private static final int PAGE_SIZE = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_bag, true, true);
		ButterKnife.inject(this);
		// Starts with hasMore false so the list does not ask for more before the first page has
		// loaded; responses set it again from isEnd.
		mListView.onFinishLoading(false, null);
		initList();
		initViewData();
	}

	public void initViewData() {
		requestData(1);
	}

	private void initList() {
		items = new ArrayList<>();
		// The adapter holds the same items list that responses append to and initView clears.
		mAdapter = new RedBagListAdapter(this, items);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(null);
	}

	public void requestData(final int pageNum) {
		// Page 1 clears items and shows the loading view, so the first load and a retry both start
		// from an empty list.
		if (pageNum == 1) {
			initView();
		}

		TypeReference<BaseModel<MyRedBagModel>> type = new TypeReference<BaseModel<MyRedBagModel>>() {
		};
		String url = HttpConfig.getFormatUrl(HttpConfig.REDBAG_MYREDBAG, pageNum + "", PAGE_SIZE + "");
		new WrappedRequest.Builder<MyRedBagModel>(this,
				type, url).setListener(new WrappedRequest.Listener<MyRedBagModel>() {

					@Override
					public void onResponse(BaseModel<MyRedBagModel> response) {
						boolean hasMore = true;
						if (pageNum == 1) {
							getLoadingView().setVisibility(
									View.GONE);
							getEmpty().setVisibility(View.GONE);
							mListView
									.setVisibility(View.VISIBLE);
						}
						// A missing or empty page shows the empty view and its text on page 1; on
						// a later page it only updates the list's loading state, and only when
						// listInfo is present.
						if (response.getData() == null ||response.getData().getItemList() == null
								|| response.getData().getItemList().size() == 0) {
							if (pageNum == 1) {
								getEmpty().setVisibility(View.VISIBLE);
								mListView
										.setVisibility(View.GONE);
								setEmptyText(getString(R.string.empty_my_red_bag));
							} else {
								if (response.getData() != null&&response.getData().getListInfo() != null) {
									ListInfoModel lstInfo = response.getData().getListInfo();
									hasMore = lstInfo.isEnd() ? false : true;
									mListView.onFinishLoading(hasMore,
											null);
								}
							}
						} else {
							items.addAll(response.getData().getItemList());
							mAdapter.updateView(items);
							// The next page defaults to pageNum + 1 but follows the server's page
							// number when listInfo is given; for example, a request for page 2
							// answered with page number 2 makes the next request page 3.
							int newPageNum = pageNum + 1;
							ListInfoModel lstInfo = response.getData().getListInfo();
							if (lstInfo != null) {
								newPageNum = lstInfo.getPageNumber() + 1;
								hasMore = lstInfo.isEnd() ? false : true;
								mListView.onFinishLoading(hasMore,
										null);
							}
							// The listener is replaced on every non-empty page, so it always
							// requests the page after the last one loaded.
							final int finalNewPageNum = newPageNum;
							mListView
									.setPagingableListener(new PagingListView.Pagingable() {
										@Override
										public void onLoadMoreItems() {
											requestData(finalNewPageNum);
										}
									});
						}

					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed first page shows the error layout with the Volley message; a
						// failed later page passes false so the list stops asking for more.
						if (pageNum == 1) {
							getErrorLayout().setVisibility(View.VISIBLE);
							setErrorText(error.getMessage());
							getLoadingView().setVisibility(
									View.GONE);
						} else {
							mListView.onFinishLoading(false, null);
						}
					}
				}).execute();
	}

	private void initView() {
		items.clear();
		getLoadingView().setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		getEmpty().setVisibility(View.GONE);
		getErrorLayout().setVisibility(View.GONE);
	}

	@Override
	protected void onRetry() {
		// Retry restarts at page 1, which clears the loaded items before the new request.
		requestData(1);
		super.onRetry();
	}
}
