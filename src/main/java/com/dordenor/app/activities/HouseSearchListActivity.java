/*
 * Shows paged house search results for a keyword passed in the starting intent. onCreate builds a
 * HouseSearchFilter from that keyword and the fixed search type, sets up the list and adapter, and
 * asks for page 1. Each successful reply hands its items to the paging list and registers a
 * load-more listener, which calls requestData again for the next page, so paging runs as a chain
 * of requests. Page 1 replies also end the header refresh and swap the loading view for the list.
 * Tapping a row opens the estate detail screen with that row's estate and property type ids.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.HouseSearchListAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.HouseSearchFilter;
import com.dordenor.app.model.HouseSearchModel;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class HouseSearchListActivity extends BaseActivity{
	public static final String SEARCH_KEYWORD = "search_keyword";
	public static final String SEARCH_TYPE_KEY = "search_type_key";
	@InjectView(R.id.houseSearchList)
	PagingListView mListView;
	@InjectView(R.id.no_data_layout)
	LinearLayout mNoDataLayout;
	
	private HouseSearchListAdapter listAdapter;
	private HouseSearchFilter filters;
	private List<EstateModel> estateList;
	
	/**
	 * Stays at -1 and is copied into the filter once in onCreate.
	 */
	private int searchType = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_search_list,true,true);
		// Must follow setContentView so the list and no-data layout exist to bind, because
		// initList uses mListView right away.
		ButterKnife.inject(this);
		
		// requestData reads this filter, so it has to be built before the first request.
		filters = new HouseSearchFilter();
		filters.setQ(getIntent().getStringExtra(SEARCH_KEYWORD));
		filters.setSearchType(searchType);
		
		initList();
		requestData(1);
	}
	

	private void initList() {
		estateList = new ArrayList<>();
		listAdapter = new HouseSearchListAdapter(this);
		mListView.setAdapter(listAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position is offset by the list header
				EstateModel item = (EstateModel)listAdapter.getItem(position - 1);
				Intent intent = new Intent(HouseSearchListActivity.this,HousesDetailActivity.class);
				intent.putExtra("PARAM_ESTATE_ID",item.getEstateID());
				intent.putExtra("PARAM_PROPERTY_TYPE_ID",item.getPropertyTypeID());
				startActivity(intent);
			}
		});
		
	}


	private void requestData(final int pageNum){
		// The page is written into the shared filter before sending, so the filter carries the
		// page of the latest request.
		filters.setPage(pageNum);
		new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<HouseSearchModel>>() {
		},HttpConfig.HOUSE_SEARCH).setRequestInfo(filters)
		.setListener(new WrappedRequest.Listener<HouseSearchModel>() {
			
			@Override
			public void onResponse(BaseModel<HouseSearchModel> response) {
				// Only the first page ends the pull-to-refresh header and reveals the list that
				// the loading view covered.
				if(pageNum == 1){
					mListView.onRefreshCompleteHeader();
					getLoadingView().setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
				
				// For a non-zero code nothing else changes and no paging listener is set, so no
				// further pages are requested; a later page just ends the load.
				if(response.getCode() == 0){
					if(response.getData() == null){
						// A successful reply with no data hides the list and sets no load-more
						// listener.
						mListView.setVisibility(View.GONE);
					} else {
						
						// With no search hits the no-data layout is shown, while the recommended
						// estates still go to the list below.
						if(response.getData().getEstateList()==null||response.getData().getEstateList().size()==0){
							mNoDataLayout.setVisibility(View.VISIBLE);
						}
						
						// fall back to recommended estates when the search has no results
						List<EstateModel> items;
						if(response.getData().getEstateList() != null && response.getData().getEstateList().size() != 0){
							items = response.getData().getEstateList();
						}else{
							items = response.getData().getRecommendEstateList();
						}
						
						ListInfoModel listInfo = response.getData().getListInfo();
						// The next page comes from the server's page number when listInfo is
						// present, else from the requested one: a reply reporting page 3 gives 4,
						// and a reply without listInfo to a request for page 2 gives 3.
						final int finalNewPageNum = listInfo != null ? listInfo.getPageNumber() + 1 : pageNum + 1;
						// Without listInfo the items are never handed to the list, though the
						// load-more listener is still set.
						if(listInfo != null)
							mListView.onFinishLoading(!listInfo.isEnd(), items);
						
						// Replaced on each successful reply, so load-more always asks for the page
						// after the latest reply.
						mListView.setPagingableListener(new PagingListView.Pagingable() {
							
							@Override
							public void onLoadMoreItems() {
								requestData(finalNewPageNum);
							}
						});
					}
				} else if (pageNum > 1) {
					mListView.onFinishLoading(false, null);
				}
			}
		}).setErrorListener(new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("error================" + error.getMessage());
				// On error the first page still clears the loading state, and later pages stop the
				// footer load with no more items.
				if(pageNum == 1){
					mListView.onRefreshCompleteHeader();
					getLoadingView().setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				} else {
					mListView.onFinishLoading(false, null);
				}
			}
		}).execute();
	}
}
