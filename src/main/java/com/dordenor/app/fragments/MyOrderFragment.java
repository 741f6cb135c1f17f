/*
 * Shows a paged list of orders filtered by the status string given to setOrderStatus. Every load
 * goes through requestData, which puts the page and status into one shared MyOrderRequest, posts
 * it to the orders search address and appends each returned page to the items list that backs the
 * adapter. A page-1 request first resets that list and shows the loading text; a later page only
 * appends. Resuming, pull-down refresh, retry, and an OK result from the order detail screen all
 * reload from page 1.
 */
package com.dordenor.app.fragments;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.activities.MyOrderActivity;
import com.dordenor.app.activities.OrderDetailActivity;
import com.dordenor.app.adapters.MyOrderAdapter;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.app.model.MyOrderInfo;
import com.dordenor.app.model.MyOrderRequest;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.views.DropdownListView;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MyOrderFragment extends BaseFragment implements DropdownListView.OnRefreshListenerHeader{

	@InjectView(R.id.orderList)
	PagingListView mListView;

	private MyOrderRequest request;
	private List<MyOrderInfo.OrderInfo> items;
	private MyOrderActivity mActivity;
	private MyOrderAdapter mAdapter;
	private String OrderStatus;
	private TextView mLoadingView;
	private static final int REQUEST_CODE = 200;
	private static final int RESULT_OK = -1;

	private int iconId;
	private String title;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_my_order, container,
				false);
		ButterKnife.inject(this, rootView);
		mLoadingView = (TextView) rootView.findViewById(R.id.loading_text);

		// The top compound drawable (index 1) of the loading text is assumed to be an
		// AnimationDrawable; it is started through post so it runs once the view is attached, not
		// during inflation.
		if (mLoadingView != null) {
			final AnimationDrawable anim = (AnimationDrawable) mLoadingView
					.getCompoundDrawables()[1];
			mLoadingView.post(new Runnable() {
				@Override
				public void run() {
					anim.start();
				}
			});
		}

		// The host must be a MyOrderActivity or this cast throws.
		mActivity = (MyOrderActivity) getActivity();

		request = new MyOrderRequest();
		initList();
		return rootView;
	}

	private void initList() {
		// The adapter is built on this same list object, so later appends to items and updateView
		// calls stay in step.
		items = new ArrayList<MyOrderInfo.OrderInfo>();
		mAdapter = new MyOrderAdapter(items, getActivity());
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the list header occupies position 0
				int index = position - 1;

				// A tap on the header gives index -1 and is ignored.
				if (index >= 0) {
					MyOrderInfo.OrderInfo order = (MyOrderInfo.OrderInfo) mAdapter.getItem(index);
					Intent intent = new Intent(getActivity(),
							OrderDetailActivity.class);
					intent.putExtra("ORDER_KEY", order);
					// The detail screen's result comes back to onActivityResult below.
					startActivityForResult(intent, REQUEST_CODE);
				}
			}
		});

		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListenerHead(this);
	}

	/**
	 * Pages count from 1; only page 1 resets the screen and shows the page-level empty and error
	 * views.
	 */
	private void requestData(final int pageNum) {
		if (1 == pageNum) {
			initView();
		}

		request.setPage(pageNum);
		request.setOrderStatus(getOrderStatus());

		new WrappedRequest.Builder<MyOrderInfo>(getActivity(),
				new TypeReference<BaseModel<MyOrderInfo>>() {
				}, HttpConfig.ORDERS_SEARCH)
				.setRequestInfo(request)
				.setListener(
						new WrappedRequest.Listener<MyOrderInfo>() {
							@Override
							public void onResponse(
									BaseModel<MyOrderInfo> response) {
								// The header's refresh indicator is stopped for every reply,
								// including load-more pages.
								mListView.onRefreshCompleteHeader();
								if (1 == pageNum) {
									mLoadingView.setVisibility(View.GONE);
									mListView.setVisibility(View.VISIBLE);
								}

								// A reply with a nonzero code changes nothing beyond the
								// visibility switch above.
								if (0 == response.getCode()) {
									if (null != response.getData()
											&& null != response.getData().getItemList()
											&& 0 != response.getData()
													.getItemList().size()) {
										// For page 1, items was replaced with an empty list in
										// initView, so this starts the list over.
										items.addAll(response.getData().getItemList());
										mAdapter.updateView(items);
										ListInfoModel listInfo = response
												.getData().getListInfo();
										final int newPageNum;
										// The next page is the server's page number plus one, e.g.
										// pageNumber 2 makes the next load-more ask for page 3;
										// paging stays on only while isEnd is false. If listInfo
										// is null, the previous paging listener is left in place.
										if (null != listInfo) {
											newPageNum = listInfo
													.getPageNumber() + 1;
											mListView.onFinishLoading(
													!listInfo.isEnd(), null);
											mListView
													.setPagingableListener(new PagingListView.Pagingable() {
														@Override
														public void onLoadMoreItems() {
															requestData(newPageNum);
														}
													});
										}
									} else if (pageNum == 1) {
										getEmpty().setVisibility(View.VISIBLE);
										mListView.onFinishLoading(false, null);
									}
								}
							}
						})
				.setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors are shown only for page 1; a failed load-more leaves the screen
						// unchanged but ends the load.
						if (pageNum == 1) {
							mLoadingView.setVisibility(View.GONE);
							getErrorLayout().setVisibility(View.VISIBLE);
							setErrorText(error.getMessage());
						} else {
							mListView.onFinishLoading(false, null);
						}
					}
				}).execute(UUID.randomUUID().toString());
	}

	@Override
	protected void onRetry() {
		// Retry always starts again from the first page, before the base class handles the retry.
		requestData(1);
		super.onRetry();
	}

	private void initView() {
		// Assigning a new list leaves the old one unchanged; updateView then points the adapter at
		// the new, empty list.
		items = new ArrayList<>();
		items.clear();
		mAdapter.updateView(items);
		mLoadingView.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		// The error and empty views come from the base class and are checked for null before use.
		if (getErrorLayout() != null) {
			getErrorLayout().setVisibility(View.GONE);
		}
		if (getEmpty() != null) {
			setEmptyText(getString(R.string.empty_order));
			getEmpty().setVisibility(View.GONE);
		}
	}

	@Override
	public int getIconId() {
		return iconId;
	}

	@Override
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * fastjson serialises this getter under the key OrderStatus.
	 */
	@JSONField(name = "OrderStatus")
	public String getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is the value Android uses for an OK result; only then is the list cleared and page 1
		// fetched again.
		if (mActivity.REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
			items.clear();
			requestData(1);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		// The list is cleared and reloaded on every resume, so the screen shows fresh data
		// whenever it comes back into view.
		items.clear();
		mAdapter.notifyDataSetChanged();
		requestData(1);
		super.onResume();
	}

	@Override
	public void onRefresh() {
		requestData(1);
	}
}
