/*
 * Shows an estate's articles page by page and opens the tapped article in NewsDetailActivity.
 * onCreate needs a non-empty PARAM_ESTATE_ID, and without it no adapter is set and no request is
 * made. Each requestData call fetches one page and hands its items to the paging list. It then
 * installs a load-more listener bound to the next page number, so pages are chained one request at
 * a time. Only page 1 swaps the loading view for the list, and only page 1 shows empty or error
 * text.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.NewsListAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.ArticleInfoItem;
import com.dordenor.app.model.ArticleInfoList;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class NewsListsActivity extends BaseActivity {
	private static final int PAGE_SIZE = 20;
	@InjectView(R.id.news_list)
	PagingListView mDynamicList;
	private String mEstateID;
	public static final String PARAM_ESTATE_ID = "PARAM_ESTATE_ID";
	private NewsListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_list, true, true);
		ButterKnife.inject(this);
		if(this.getIntent()!=null&&!StringUtil.isEmpty(this.getIntent().getStringExtra(PARAM_ESTATE_ID))){
			mEstateID = this.getIntent().getStringExtra(PARAM_ESTATE_ID);
			mAdapter = new NewsListAdapter(new ArrayList<ArticleInfoItem>(),
					this);
			mDynamicList.setAdapter(mAdapter);
			mDynamicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The click position is shifted down by one before indexing the adapter, so
					// position 1 opens item 0.
					ArticleInfoItem item = mAdapter.getItem(position - 1);
					Intent intent = new Intent(NewsListsActivity.this,
							NewsDetailActivity.class);
					intent.putExtra(
							NewsDetailActivity.PARAM_NEWS_TITLE,
							item.getTitle());
					intent.putExtra(
							NewsDetailActivity.PARAM_NEWS_URL,
							item.getArticleUrl());
					intent.putExtra(
							NewsDetailActivity.PARAM_NEWS_CONTENT,
							item.getSummary());
					intent.putExtra(
							NewsDetailActivity.PARAM_NEWS_IMAGE,
							item.getThumbnailImage());
					startActivity(intent);
				}
			});
			// Paging starts at page 1, which is the case the response handlers treat as the first
			// load.
			requestData(1);
		}
	}

	private void requestData(final int pageNum) {
		new WrappedRequest.Builder<>(
				this,
				new TypeReference<BaseModel<ArticleInfoList>>() {
				},
				HttpConfig.getFormatUrl(HttpConfig.ARTICLE_INFO_LIST,mEstateID,""+pageNum, "" + PAGE_SIZE))
				.setListener(
						new WrappedRequest.Listener<ArticleInfoList>() {
							@Override
							public void onResponse(
									BaseModel<ArticleInfoList> response) {
								if (pageNum == 1) {
									getLoadingView()
											.setVisibility(View.GONE);
									mDynamicList.setVisibility(View.VISIBLE);
								}
								// An empty response shows the empty text only on page 1. For later
								// pages nothing is called here, and the previous listener stays in
								// place.
								if ((response.getData()==null)
										||(response.getData().getItemList() == null||response.getData().getItemList().size() == 0)) {
									if (pageNum == 1) {
										getEmpty().setVisibility(View.VISIBLE);
										setEmptyText(getString(R.string.empty_news_list));
									}
								} else {
									List<ArticleInfoItem> itemlist = response.getData()
											.getItemList();
									ListInfoModel listInfoModel = response.getData()
											.getListInfo();
									final int finalNewPageNum;
									// With list info, the next page is the server's page number
									// plus one, and more pages exist unless isEnd is true. Without
									// it, the next page is pageNum+1 and more exist only for a
									// full page: 20 items continues paging, while 13 stops.
									if (listInfoModel != null) {
										final int newPageNum = listInfoModel
												.getPageNumber() + 1;
										finalNewPageNum = newPageNum;
										mDynamicList
												.onFinishLoading(
														!listInfoModel.isEnd(),
														itemlist);
									} else {
										finalNewPageNum = pageNum + 1;
										mDynamicList
												.onFinishLoading(
														itemlist.size() >= PAGE_SIZE,
														itemlist);
									}
									// The listener is replaced on every successful page, and each
									// one captures its own next page number.
									mDynamicList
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
						// A failure on page 1 shows the error message as the empty text. A failure
						// on a later page stops paging by reporting no more items.
						if (pageNum == 1) {
							setEmptyText(error.getMessage());
							getEmpty().setVisibility(View.VISIBLE);
							getLoadingView().setVisibility(View.GONE);
						} else {
							mDynamicList.onFinishLoading(false, null);
						}
					}

				}).execute();
	}
}
