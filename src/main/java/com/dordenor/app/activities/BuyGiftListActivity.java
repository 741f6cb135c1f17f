/*
 * Shows a paged list fetched from HttpConfig.RED_BAG, with loading, error and empty states. Every
 * onResume and every retry reloads from page 1, which first clears the items list shared with the
 * adapter. Each response that has items appends them, refreshes the adapter and installs a paging
 * listener for the next page, so later pages load one at a time as the list asks for more. Any
 * toolbar menu click opens RedBagListActivity.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.BuyGiftListAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.BuyGiftModel;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class BuyGiftListActivity extends BaseActivity {

	private static final int PAGE_SIZE = 10;
	public static final int MENU_ITEM_ID = 4;
	/**
	 * Shared with mAdapter; it holds every page loaded since the last page-1 reload.
	 */
	public List<BuyGiftModel.RedBagItems> items = null;
	private BuyGiftListAdapter mAdapter = null;
	@InjectView(R.id.buy_gift_list_view) PagingListView mListView ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_gift,true,true);
		ButterKnife.inject(this);
		initList();
	}
	@Override
	protected void onResume() {
		super.onResume();
		initViewData();
	}
	
	public void initViewData() {
		requestData(1);
	}

	private void initList() {
		// Starts with paging switched off; the first page response sets the real state.
		mListView.onFinishLoading(false, null);
		items = new ArrayList<>() ;
		mAdapter = new BuyGiftListAdapter(this, items);
		mListView.setAdapter(mAdapter) ;
		//添加红包充值
		mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				startActivity(new Intent(BuyGiftListActivity.this, RedBagListActivity.class));
				return false;
			}
		});
		mListView.setOnItemClickListener(null);
	}

	public void requestData(final int pageNum) {
		if(pageNum==1){
			 initView();
		}
		new WrappedRequest.Builder<>(BuyGiftListActivity.this,
				new TypeReference<BaseModel<BuyGiftModel>>() {},
				HttpConfig.getFormatUrl(HttpConfig.RED_BAG,"" + pageNum,"" + PAGE_SIZE)).setListener(new WrappedRequest.Listener<BuyGiftModel>(){

					@SuppressWarnings("static-access")
					@Override
					public void onResponse(BaseModel<BuyGiftModel> response) {
						// hasMore is never changed, so the flag passed to onFinishLoading below is
						// simply the negation of listInfo.isEnd().
						boolean hasMore = true;
						if (pageNum == 1) {
							getLoadingView().setVisibility(View.GONE);
							getErrorLayout().setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
						}
						// With a missing or empty item list, page 1 shows the empty state, and a
						// later page only ends paging when listInfo is present; both return before
						// a new paging listener is set, so no further page is requested.
						if (response.getData() != null && response.getData().getItemList() != null
								&& response.getData().getItemList().size() != 0) {
							items.addAll(response.getData().getItemList());
							mAdapter.updateView(items);
						} else {
							if (pageNum == 1) {
								getEmpty().setVisibility(View.VISIBLE);
								getErrorLayout().setVisibility(View.GONE);
								mListView.setVisibility(View.GONE);
								setEmptyText(getString(R.string.empty_bug_gift));
							} else if (response.getData() != null && response.getData().getListInfo() != null) {
								ListInfoModel listInfo = response.getData().getListInfo();
								mListView.onFinishLoading(listInfo.isEnd() ? false : hasMore, null);
							}
							return;
						}
						// The server's page number wins when listInfo is present, otherwise the
						// request's own is used; e.g. a response with pageNumber 2 and isEnd false
						// makes the next load request page 3.
						int newPageNum = pageNum + 1;
						if (response.getData().getListInfo() != null) {
							newPageNum = response.getData().getListInfo().getPageNumber() + 1;
							mListView.onFinishLoading(response.getData().getListInfo().isEnd() ? false : hasMore, null);
						}
						final int finalNewPageNum = newPageNum;
						// Replacing the listener on each success ties the next load to the most
						// recent page received.
						mListView.setPagingableListener(new PagingListView.Pagingable() {
							@Override
							public void onLoadMoreItems() {
								requestData(finalNewPageNum);
							}
						});
					}
				}).setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors on later pages change nothing visible but end the load. Only
						// page 1 swaps in the error layout.
						if (pageNum == 1) {
							getErrorLayout().setVisibility(View.VISIBLE);
							getLoadingView().setVisibility(View.GONE);
							mListView.setVisibility(View.GONE);
						} else {
							mListView.onFinishLoading(false, null);
						}
					}
				}).execute();
	}
 
	private void initView(){
		 // Clearing here rather than in onResponse means a reload on resume or retry replaces the
		 // list instead of appending page 1 again.
		 items.clear();
		 getErrorLayout().setVisibility(View.GONE);
		 getLoadingView().setVisibility(View.VISIBLE);
		 mListView.setVisibility(View.GONE);
		 getEmpty().setVisibility(View.GONE);
	}
	
	@Override
	protected void onRetry() {
		requestData(1);
		super.onRetry();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds one always-visible item with id MENU_ITEM_ID; its clicks reach the toolbar listener
		// set in initList.
		MenuItemCompat.setShowAsAction(menu.add(0, MENU_ITEM_ID, 0,getString(R.string.bf_ruby)), MenuItem.SHOW_AS_ACTION_ALWAYS); 
		return true;
	}
}
