/*
 * Shows the user's favorites in one swipe list with two data sources chosen by mFavoriteType.
 * Types 2 and 8 load estate pages into mEstates through FocusEstateAdapter; types 0 and 1 load
 * favorite pages into mFavoriteList through FavoriteEstateAdapter. The type comes from the
 * starting intent and is changed by the title popover. It also picks the row-click target and the
 * cancel request. Each load clears the matching list and starts at page 1; each successful page
 * appends items and installs a listener that asks for the next page.
 */
package com.dordenor.app.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.FavoriteEstateAdapter;
import com.dordenor.app.adapters.FocusEstateAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.FavoriteEstateModel;
import com.dordenor.app.model.FavoriteModel;
import com.dordenor.app.model.FavoriteRequest;
import com.dordenor.app.model.FocusEstateModel;
import com.dordenor.app.model.FocusRequest;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.MenuPopover;
import com.dordenor.lib.views.paginglistview.PagingListView;
import com.dordenor.lib.views.swipemenulistview.SwipeMenu;
import com.dordenor.lib.views.swipemenulistview.SwipeMenuCreator;
import com.dordenor.lib.views.swipemenulistview.SwipeMenuItem;
import com.dordenor.lib.views.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class FocusEstateListActivity extends BaseActivity {

	@InjectView(R.id.focus_estate_list_list_view)
	SwipeMenuListView mListView;

	@InjectView(R.id.title)
	TextView mTitle;

	/**
	 * Number of items asked for per page in both list requests.
	 */
	public static int PAGE_SIZE = 10;
	/**
	 * Intent extra key holding the starting favorite type; when it is absent the type falls back
	 * to new house.
	 */
	public static final String FOCUSESTATE_TYPE_PARAMS = "FOCUSESTATE_TYPE_PARAMS";

	/**
	 * Set to this activity in onCreate before the popover and the favorite adapter are built with
	 * it.
	 */
	private Context mContext;
	/**
	 * Backing list of mAdapter, used for types 2 and 8; responses append to it, so it must be
	 * cleared before any page-1 load.
	 */
	private List<EstateModel> mEstates;
	private FocusEstateAdapter mAdapter;

	/**
	 * Backing list of mFavoriteAdapter for renting and second-hand; cleared before each page-1
	 * load for the same reason as mEstates.
	 */
	private List<FavoriteModel> mFavoriteList;// 收藏模型model
	private FavoriteEstateAdapter mFavoriteAdapter;
	/**
	 * Decides which list, adapter, loader, click target and cancel request are active; only the
	 * intent and the popover set it.
	 */
	private int mFavoriteType;// 收藏的类型：0租房 1二手房 2新房,8表示楼讯
	/**
	 * Sent to the favorite list request: 1 when second-hand is picked, 0 for renting. It is set
	 * from the starting type and again by each popover choice.
	 */
	private int mHouseType;

	/**
	 * Built once in onCreate and shown under the title by onClickTitle.
	 */
	private MenuPopover mPop;

	/**
	 * Values of mFavoriteType: 2 and 8 use the estate list, 0 and 1 use the favorite list.
	 */
	public static final int FAVORITE_TYPE_RENTING = 0;
	public static final int FAVORITE_TYPE_ESF = 1;
	public static final int FAVORITE_TYPE_NEWHOUSE = 2;
	public static final int FAVORITE_TYPE_ISOPEN = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_focus_estate_list, true, true);
		mContext = this;

		// 设置收藏的类型，默认是新房收藏
		mFavoriteType = getIntent().getIntExtra(FOCUSESTATE_TYPE_PARAMS,
				FAVORITE_TYPE_NEWHOUSE);
		// Example: a starting type of 1 gives mHouseType 1, and types 0, 2 and 8 all give 0.
		mHouseType = mFavoriteType == FAVORITE_TYPE_ESF ? 1 : 0;

		// setTitle reads mFavoriteType, so it must run after the type is read from the intent.
		setTitle();

		setSwipeMenu();
		// The popover uses mContext, which is assigned a few lines above.
		initMenuPopover();

		// Both lists start empty; the first data arrives from the page-1 load in onResume.
		mEstates = new ArrayList<EstateModel>();
		mAdapter = new FocusEstateAdapter(this, mEstates);

		mFavoriteList = new ArrayList<FavoriteModel>();
		mFavoriteAdapter = new FavoriteEstateAdapter(mContext, mFavoriteList);

		// Only one adapter is attached at a time; the popover swaps it when the type changes.
		if (mFavoriteType == FAVORITE_TYPE_NEWHOUSE
				|| mFavoriteType == FAVORITE_TYPE_ISOPEN) {
			mListView.setAdapter(mAdapter);
		} else {
			mListView.setAdapter(mFavoriteAdapter);
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mFavoriteType == FAVORITE_TYPE_NEWHOUSE
						|| mFavoriteType == FAVORITE_TYPE_ISOPEN) {
					// The code treats click positions as one past the list index, so the first row
					// arrives as position 1 and reads index 0.
					position--;
					final EstateModel estate = mEstates.get(position);
					if (estate != null) {
						Intent intent = new Intent(FocusEstateListActivity.this,
								HousesDetailActivity.class);
						intent.putExtra("PARAM_ESTATE_ID",
								estate.getEstateID());
						intent.putExtra("PARAM_PROPERTY_TYPE_ID", estate.getPropertyTypeID());
						startActivity(intent);
					}

				} else {

					// Same one-step shift as the estate branch before indexing mFavoriteList.
					position--;
					final FavoriteModel model = mFavoriteList.get(position);
					if (model != null) {

						Intent intent = new Intent(FocusEstateListActivity.this,
								NewsDetailActivity.class);
						intent.putExtra(
								"PARAM_NEWS_URL",
								model.getWapUrl());
						startActivity(intent);
					}

				}

			}
		});

		mListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {

						// Index 0 is the single cancel item added in setSwipeMenu. Here the menu
						// position is used as the list index directly, without the shift applied
						// to row clicks.
						switch (index) {
						case 0:
							if (mFavoriteType == FAVORITE_TYPE_NEWHOUSE
									|| mFavoriteType == FAVORITE_TYPE_ISOPEN) {
								// Estate favorites are cancelled by estate id plus property type.
								requestCancelFocus(
										mEstates.get(position).getEstateID(),
										mEstates.get(position)
												.getPropertyTypeID());
							} else {
								FavoriteModel favoriteModel = mFavoriteList
										.get(position);
								// Second-hand and renting favorites are cancelled by house id; the
								// favorite id is passed only so the row can be removed afterwards.
								esfRequestCancelFocus(
										favoriteModel.getHouseID(),
										favoriteModel.getFavoriteID());
							}

							break;
						}
						return false;
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads page 1 each time the activity returns to the front. The list is cleared first
		// because responses append; without it, rows would be duplicated.
		if (mFavoriteType == FAVORITE_TYPE_NEWHOUSE
				|| mFavoriteType == FAVORITE_TYPE_ISOPEN) {
			mEstates.clear();
			requestData(1);
		} else {
			mFavoriteList.clear();
			requestDataFavorite(1);
		}

	}

	/**
	 * Posts the estate id, sent as a string, and the property type. On success it shows a toast,
	 * hides the loading dialog and removes the row by estate id. On failure it only hides the
	 * dialog, so the row stays.
	 */
	private void requestCancelFocus(final int estateID, int propertyTypeID) {
		showLoadingDialog();

		FocusRequest request = new FocusRequest();
		request.setEstateID(estateID + "");
		request.setPropertyTypeID(propertyTypeID);
		new WrappedRequest.Builder<>(
				this,
				new TypeReference<BaseModel<Object>>() {
				},
				HttpConfig.WISHLIST_DESTROY)
				.setMethod(Request.Method.POST)
				.setRequestInfo(request)
				.setListener(new WrappedRequest.Listener<Object>() {

					@Override
					public void onResponse(BaseModel<Object> response) {
						ToastUtil.show(
								FocusEstateListActivity.this,
								getString(R.string.fe_cancel_focus_success));
						dismissLoadingDialog();
						mAdapter.removeItem(estateID);
					}
				}).setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissLoadingDialog();
					}
				}).execute();
	}

	/**
	 * Only the house id is sent. favoriteId is final so the success listener can remove the
	 * matching row from mFavoriteAdapter.
	 */
	private void esfRequestCancelFocus(int houseId, final int favoriteId) {
		showLoadingDialog();

		FavoriteRequest request = new FavoriteRequest();
		request.setHouseID(houseId);
		new WrappedRequest.Builder<>(
				this,
				new TypeReference<BaseModel<Object>>() {
				},
				HttpConfig.ESF_MYHOSE_DELETEFAVORITE)
				.setMethod(Request.Method.POST).setRequestInfo(request)
				.setListener(new WrappedRequest.Listener<Object>() {
					@Override
					public void onResponse(BaseModel<Object> response) {
						ToastUtil.show(
								FocusEstateListActivity.this,
								getString(R.string.fe_cancel_focus_success));
						dismissLoadingDialog();
						mFavoriteAdapter.removeItem(favoriteId);
					}
				}).setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissLoadingDialog();
					}
				}).execute();
	}

	/**
	 * Loads one page of estate favorites into mEstates. Page 1 resets the screen to the loading
	 * view; later pages leave the list visible while they load.
	 */
	private void requestData(final int pageNum) {
		if (pageNum == 1) {
			getLoadingView().setVisibility(View.VISIBLE);
			getErrorLayout().setVisibility(View.GONE);
			getEmpty().setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
		}

		new WrappedRequest.Builder<>(
				this,
				new TypeReference<BaseModel<FocusEstateModel>>() {
				},
				HttpConfig.getFormatUrl(HttpConfig.GET_FOCUS_ESTATE_LIST, ""
						+ pageNum, "" + PAGE_SIZE))
				.setListener(new WrappedRequest.Listener<FocusEstateModel>() {
					@Override
					public void onResponse(BaseModel<FocusEstateModel> response) {

						// The empty view is shown only when page 1 brings nothing and nothing is
						// loaded yet. An empty later page falls through instead.
						if ((response.getData() == null
								|| response.getData().getItemList() == null || response
								.getData().getItemList().size() == 0)
								&& pageNum == 1 && mEstates.size() == 0) {
							getLoadingView().setVisibility(View.GONE);
							getErrorLayout().setVisibility(View.GONE);
							getEmpty().setVisibility(View.VISIBLE);
							setEmptyText(getString(R.string.empty_my_focus_suggestion));
							mListView.setVisibility(View.GONE);
							return;
						}

						// Only the first page switches from the loading view to the list; later
						// pages are already showing it.
						if (pageNum == 1) {
							getLoadingView().setVisibility(View.GONE);
							getErrorLayout().setVisibility(View.GONE);
							getEmpty().setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
						}

						ListInfoModel listInfo = response.getData() == null ? null
								: response.getData().getListInfo();
						// Without list info or items nothing is appended and no next-page listener
						// is set, so paging stops.
						if (listInfo == null || response.getData().getItemList() == null) {
							return;
						}
						// The next page follows the server's page number, not the requested one;
						// e.g. a reported page 2 makes the next request ask for 3.
						final int newPageNum = listInfo.getPageNumber() + 1;

						// Passing !isEnd tells the list whether more pages remain.
						mListView.onFinishLoading(!listInfo.isEnd(), null);
						mEstates.addAll(response.getData().getItemList());
						mAdapter.notifyDataSetChanged();

						// The listener is replaced on every response, so a load-more always asks
						// for the page after the latest one received.
						mListView.setPagingableListener(new PagingListView.Pagingable() {
							@Override
							public void onLoadMoreItems() {
								requestData(newPageNum);
							}
						});
					}
				}).setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any failure, even on a later page, hides the list and shows the error
						// layout.
						getLoadingView().setVisibility(View.GONE);
						getErrorLayout().setVisibility(View.VISIBLE);
						getEmpty().setVisibility(View.GONE);
						mListView.setVisibility(View.GONE);
						// The server message replaces the error text only when it is non-empty and
						// no estates are loaded.
						if (!StringUtil.isEmpty(error.getMessage())
								&& mEstates.size() == 0) {
							setErrorText(error.getMessage());
						}
					}
				}).execute();
	}

	/**
	 * Works like requestData but fills mFavoriteList. The URL arguments are house type, page size,
	 * then page number, e.g. second-hand page 1 passes "1", "10", "1".
	 */
	private void requestDataFavorite(final int pageNum) {
		if (pageNum == 1) {
			getLoadingView().setVisibility(View.VISIBLE);
			getErrorLayout().setVisibility(View.GONE);
			getEmpty().setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
		}

		new WrappedRequest.Builder<>(
				this,
				new TypeReference<BaseModel<FavoriteEstateModel>>() {
				},
				HttpConfig.getFormatUrl(HttpConfig.ESF_MY_HOUSE_FAVORITE, ""
						+ mHouseType, "" + PAGE_SIZE, "" + pageNum))
				.setListener(
						new WrappedRequest.Listener<FavoriteEstateModel>() {

							@Override
							public void onResponse(
									BaseModel<FavoriteEstateModel> response) {

								// An empty first page shows the second-hand empty text; empty
								// later pages fall through.
								if ((response.getData() == null
										|| response.getData().getItemList() == null || response
										.getData().getItemList().size() == 0)
										&& pageNum == 1
										&& mFavoriteList.size() == 0) {
									getLoadingView().setVisibility(View.GONE);
									getErrorLayout().setVisibility(View.GONE);
									getEmpty().setVisibility(View.VISIBLE);
									setEmptyText(getString(R.string.empty_my_esf_focus_suggestion));
									mListView.setVisibility(View.GONE);
									return;
								}

								if (pageNum == 1) {
									getLoadingView().setVisibility(View.GONE);
									getErrorLayout().setVisibility(View.GONE);
									getEmpty().setVisibility(View.GONE);
									mListView.setVisibility(View.VISIBLE);
								}
								ListInfoModel listInfo = response.getData() == null ? null
										: response.getData().getListInfo();
								// Without list info or items the call stops, so no more items are
								// added and the load-more listener is not replaced.
								if (listInfo == null || response.getData().getItemList() == null) {
									return;
								}
								// Next page comes from the server's reported page number plus one.
								final int newPageNum = listInfo
										.getPageNumber() + 1;

								mListView.onFinishLoading(!listInfo.isEnd(),
										null);
								mFavoriteList.addAll(response.getData()
										.getItemList());
								mFavoriteAdapter.notifyDataSetChanged();

								mListView
										.setPagingableListener(new PagingListView.Pagingable() {
											@Override
											public void onLoadMoreItems() {
												requestDataFavorite(newPageNum);
											}
										});
							}
						})
				.setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						getLoadingView().setVisibility(View.GONE);
						getErrorLayout().setVisibility(View.VISIBLE);
						getEmpty().setVisibility(View.GONE);
						mListView.setVisibility(View.GONE);
						// As in requestData, the server message is shown only when no favorites
						// are loaded.
						if (!StringUtil.isEmpty(error.getMessage())
								&& mFavoriteList.size() == 0) {
							setErrorText(error.getMessage());
						}
					}
				}).execute();

	}

	/**
	 * Repeats the page-1 load for the active type, clearing its list first because responses
	 * append.
	 */
	@Override
	protected void onRetry() {
		super.onRetry();
		if (mFavoriteType == FAVORITE_TYPE_NEWHOUSE
				|| mFavoriteType == FAVORITE_TYPE_ISOPEN) {
			mEstates.clear();
			requestData(1);
		} else {
			mFavoriteList.clear();
			requestDataFavorite(1);
		}

	}

	/**
	 * Gives each row one red cancel item 90 dp wide; it is the index 0 that the menu-click handler
	 * acts on.
	 */
	private void setSwipeMenu() {
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "cancel focus" item
				SwipeMenuItem cancelFocusItem = new SwipeMenuItem(
						FocusEstateListActivity.this);
				// set item background
				cancelFocusItem.setBackground(R.color.red_light_text);
				// set item width
				cancelFocusItem.setWidth(ScreenUtil.getPxByDp(90,
						FocusEstateListActivity.this));
				// set item title
				cancelFocusItem.setTitle(getString(R.string.fe_cancel_focus));
				// set item title fontsize
				cancelFocusItem.setTitleSize(16);
				// set item title font color
				cancelFocusItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(cancelFocusItem);
			}
		};
		// set creator
		mListView.setMenuCreator(creator);
	}

	// 点击标题弹出收藏类别
	public void initMenuPopover() {
		// Each of the three choices sets the type, redraws the title and the highlight colors, and
		// attaches the matching adapter. It then clears that adapter's list, loads page 1 and
		// closes the popover.
		mPop = new MenuPopover(mContext, R.layout.favorite_menu_pop_up);
		final TextView favorite_NewHouse = (TextView) mPop.getContentView()
				.findViewById(R.id.focus_esate_newhouse);
		final TextView favorite_ESF = (TextView) mPop.getContentView()
				.findViewById(R.id.focus_esate_esf);
		final TextView favorite_Renting = (TextView) mPop.getContentView()
				.findViewById(R.id.focus_esate_renting);

		favorite_NewHouse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mHouseType is left alone here because the estate request does not use it.
				mFavoriteType = FAVORITE_TYPE_NEWHOUSE;
				setTitle();
				setTitleColor(favorite_NewHouse, favorite_ESF, favorite_Renting);
				mEstates.clear();
				mListView.setAdapter(mAdapter);
				requestData(1);
				mPop.dismiss();

			}
		});

		favorite_ESF.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mFavoriteType = FAVORITE_TYPE_ESF;
				setTitle();
				setTitleColor(favorite_NewHouse, favorite_ESF, favorite_Renting);
				// mHouseType must be set before requestDataFavorite, whose URL reads it.
				mHouseType = 1;
				mFavoriteList.clear();
				mListView.setAdapter(mFavoriteAdapter);
				requestDataFavorite(1);
				mPop.dismiss();
			}
		});

		favorite_Renting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mFavoriteType = FAVORITE_TYPE_RENTING;
				setTitle();
				setTitleColor(favorite_NewHouse, favorite_ESF, favorite_Renting);
				// Renting sends house type 0 in the favorite request.
				mHouseType = 0;
				mFavoriteList.clear();
				mListView.setAdapter(mFavoriteAdapter);
				requestDataFavorite(1);
				mPop.dismiss();
			}
		});

	}

	@OnClick(R.id.title)
	public void onClickTitle() {
		if (mFavoriteType == FAVORITE_TYPE_ISOPEN) {// 如果是楼讯，则不用弹出种类
			return;
		}
		// Types 0, 1 and 2 open the popover anchored at the title.
		mPop.show(mTitle);
	}

	/**
	 * Builds the favorites label plus "•" and the type name. For type 8 it uses the plain label
	 * and clears the title's compound drawables; any other value leaves the title empty.
	 */
	public void setTitle() {
		String titleTemp = "";
		switch (mFavoriteType) {
		case FAVORITE_TYPE_RENTING:
			titleTemp = getString(R.string.mine_favorite) + "•"
					+ getString(R.string.favorite_pop_renting);
			break;
		case FAVORITE_TYPE_ESF:
			titleTemp = getString(R.string.mine_favorite) + "•"
					+ getString(R.string.favorite_pop_esf);
			break;
		case FAVORITE_TYPE_NEWHOUSE:
			titleTemp = getString(R.string.mine_favorite) + "•"
					+ getString(R.string.home_newhouse);
			break;
		case FAVORITE_TYPE_ISOPEN:
			titleTemp = getString(R.string.mine_favorite);
			mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			break;
		}

		// Passes the built text to the one-argument setTitle overload, not this method.
		setTitle(titleTemp);
	}

	/**
	 * Arguments are the new-house, second-hand and renting views in that order. The selected type
	 * turns orange and the others white; type 8 changes nothing.
	 */
	public void setTitleColor(TextView oneView, TextView towView,
			TextView threeView) {
		switch (mFavoriteType) {
		case FAVORITE_TYPE_RENTING:
			oneView.setTextColor(getResources().getColor(R.color.white));
			towView.setTextColor(getResources().getColor(R.color.white));
			threeView.setTextColor(getResources()
					.getColor(R.color.orange_text));
			break;
		case FAVORITE_TYPE_ESF:
			oneView.setTextColor(getResources().getColor(R.color.white));
			towView.setTextColor(getResources()
					.getColor(R.color.orange_text));
			threeView.setTextColor(getResources().getColor(R.color.white));
			break;
		case FAVORITE_TYPE_NEWHOUSE:
			oneView.setTextColor(getResources().getColor(R.color.orange_text));
			towView.setTextColor(getResources().getColor(R.color.white));
			threeView.setTextColor(getResources().getColor(R.color.white));
			break;
		}
	}
}
