/*
 * Shows a swipeable stack of recommended user cards with a follow button, a follower count and a
 * filter popup. On start it builds the popup, wires adapters and listeners, then POSTs the filter
 * object; the first successful response also fills the popup's three filter groups. Swiping
 * removes the head card and refills the shown list from the full list when one card is left, so
 * the stack cycles, and the head card drives the follow button and count. Confirming the popup
 * copies checked IDs into the filter object, clears both card lists and requests again; following
 * first passes a login check.
 */
package com.dordenor.app.activities.matter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.dordenor.app.R;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.adapters.matter.RecommendFilterAdapter;
import com.dordenor.app.adapters.matter.RecommendMatterAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.matter.RecommendCard;
import com.dordenor.app.model.matter.RecommendFilter;
import com.dordenor.app.model.matter.RecommendFilterEntity;
import com.dordenor.app.model.matter.RecommendFilterPo;
import com.dordenor.app.model.matter.RecommendFilterSearch;
import com.dordenor.app.model.matter.WBMsgRequest;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.MenuPopover;

import java.util.ArrayList;
import java.util.List;

/**
 * 大V推荐
 */
public class MatterRecommendActivity extends BaseActivity {
	@InjectView(R.id.flingContainer)
	SwipeFlingAdapterView flingContainer;// 大v推荐卡片
	@InjectView(R.id.cb_recommend_add)
	TextView cb_recommend_add; // 加关注
	@InjectView(R.id.iv_recommend_number)
	TextView iv_recommend_number; // 加关注人数
	@InjectView(R.id.lly_recommend_card_bg)
	LinearLayout lly_recommend_card_bg; // 卡片背景

	private ListView mMoreListView;
	private TextView mBtnReset;
	private TextView mBtnConfirm;
	private RecommendMatterAdapter mAdapter; // 大v推荐布局
	private List<RecommendCard> mRecommendCardList; // 大v推荐列表
	/**
	 * The list the card adapter shows; its first element is the top card and swiping removes from
	 * it, while mRecommendCardList keeps the full last response for refilling.
	 */
	private List<RecommendCard> mRecommendCardListNew;
	private MenuPopover mMorePopup;
	private Context mContext;
	private List<RecommendFilterPo> mRecommendFilterPoList; // 筛选适配数据
	private RecommendFilterAdapter recommendFilterAdapter;
	private MenuItem mMenuItem;
	/**
	 * While true, requests carry filter=1 and the response's filters rebuild the popup groups; set
	 * false after the first rebuild and back to true by initQuery.
	 */
	private boolean mIsGetData = true; // 是否获取默认的筛选列表
	private RecommendFilterSearch mFilter; // 筛选列表POST根据报的数据
	/**
	 * The card at the head of the shown list, set on swipe and on follow click; postFollowData
	 * compares against it to decide whether the UI still shows the followed card.
	 */
	private RecommendCard mRecommendCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_recommend, true, true, true);
		mContext = this;
		// setupMore must run before initData, which sets the filter adapter on the list view
		// created there, and the listeners rely on the lists initData creates.
		setupMore();
		initData();
		setListener();
		requestDataFilter();
	}

	public void initData() {
		mToolbar.setOnMenuItemClickListener(onMenuItemClick);
		mRecommendFilterPoList = new ArrayList<RecommendFilterPo>();
		mFilter = new RecommendFilterSearch();

		mRecommendCardListNew = new ArrayList<RecommendCard>();
		mRecommendCardList = new ArrayList<RecommendCard>();
		mAdapter = new RecommendMatterAdapter(mContext, mRecommendCardListNew);
		flingContainer.setAdapter(mAdapter);

		recommendFilterAdapter = new RecommendFilterAdapter(mContext, mRecommendFilterPoList);
		mMoreListView.setAdapter(recommendFilterAdapter);
	}

	public void setListener() {
		flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
			@Override
			public void removeFirstObjectInAdapter() {
				// 卡片循环：剩最后一张时重新补齐整组
				if (mRecommendCardList.size() > 1) {
					if (mRecommendCardListNew.size() > 0) {
						mRecommendCardListNew.remove(0);
					}
					// Example with full list A,B,C: swipes leave B,C then C; at one card A,B,C is
					// appended giving C,A,B,C, so the stack never runs empty. The else branch
					// re-shows the card widgets that the confirm handler hides.
					if (mRecommendCardListNew.size() == 1) {
						mRecommendCardListNew.addAll(mRecommendCardList);
					} else {
						lly_recommend_card_bg.setVisibility(View.VISIBLE);
						cb_recommend_add.setVisibility(View.VISIBLE);
						iv_recommend_number.setVisibility(View.VISIBLE);
						showContent(flingContainer);
					}

					// The follow button and count are single widgets shared by all cards, so they
					// are refreshed here from the new head card.
					if (mRecommendCardListNew.size() > 0) {
						mRecommendCard = mRecommendCardListNew.get(0);
						iv_recommend_number.setText("已有" + mRecommendCard.getFansCount() + "人关注");

						if (mRecommendCard.getIsFollow() == 0) {
							cb_recommend_add.setBackgroundResource(R.drawable.recommend_no);
						} else {
							cb_recommend_add.setBackgroundResource(R.drawable.recommend_yes);
						}
					}
				}
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onLeftCardExit(Object dataObject) {
				UmengUtils.event(mContext, "weibo_recommend_switch");
			}

			@Override
			public void onRightCardExit(Object dataObject) {
				UmengUtils.event(mContext, "weibo_recommend_switch");
			}

			@Override
			public void onAdapterAboutToEmpty(int itemsInAdapter) {
			}

			@Override
			public void onScroll(float scrollProgressPercent) {
			}

		});

		flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
			@Override
			public void onItemClicked(int itemPosition, Object dataObject) {
			}
		});

		cb_recommend_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Always acts on the head of the shown list; a card already followed only gets a
				// toast, so a follow request with flag 1 is sent only for unfollowed cards.
				mRecommendCard = mRecommendCardListNew.get(0);
				if (mRecommendCard != null) {
					if (mRecommendCard.getIsFollow() == 0) {
						postFollowData(1, mRecommendCard.getUserID(), mRecommendCard.getUserName());
					} else {
						ToastUtil.show(mContext, "已关注");
					}
				}
			}
		});

	}

	private void setupMore() {
		this.mMorePopup = new MenuPopover(mContext, R.layout.view_filters_recommend_popup, false);
		this.mMorePopup.setBackgroundDrawable(new ColorDrawable(Color.RED));
		this.mMorePopup.setFocusable(true);
		this.mMoreListView = (ListView) this.mMorePopup.getContentView().findViewById(R.id.more_list_view);
		// 重置
		this.mBtnReset = (TextView) this.mMorePopup.getContentView().findViewById(R.id.btn_reset);
		// 刷新
		this.mBtnConfirm = (TextView) this.mMorePopup.getContentView().findViewById(R.id.btn_confirm);

		float toolbarHeight = this.mContext.getResources().getDimension(R.dimen.toolbar_height);
		float mStatusBar = ScreenUtil.getStatusBarHeight(this);
		int buttonHeight = ScreenUtil.getPxByDp(40, this) + 2;
		int toolHeight = (int) (toolbarHeight + mStatusBar);
		// The list fills the screen below the status bar and toolbar, minus buttonHeight (40 dp
		// via ScreenUtil plus 2); e.g. screen 1920, toolbar plus status bar 240 and buttonHeight
		// 122 give a height of 1558.
		this.mMoreListView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth, ScreenUtil.sScreenHeight - toolHeight - buttonHeight));
		this.mMoreListView.requestLayout();

		// 移除
		this.mBtnReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// No request is made here; only the confirm button sends the filter.
				recommendFilterAdapter.setRecommendFilter();
				recommendFilterAdapter.notifyDataSetChanged();
			}
		});

		// 筛选确定
		this.mBtnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UmengUtils.event(mContext, "weibo_recommend_filter_done");

				List<RecommendFilterPo> mRecommendFilterPo = recommendFilterAdapter.getRecommendFilterPoList();
				List<Integer> chenckedFxsID = new ArrayList<Integer>();
				List<Integer> chenckedLpID = new ArrayList<Integer>();
				List<Integer> chenckedDvID = new ArrayList<Integer>();

				// Group IDs lp, dv and fxs must match those set in setFlterData; each group's
				// checked entries go to estates, vUsers and analysers respectively, and a group
				// with any other ID is ignored.
				for (int i = 0; i < mRecommendFilterPo.size(); i++) {
					RecommendFilterPo mRecommendFilter = mRecommendFilterPo.get(i);

					if (mRecommendFilter.getGroupId().equals("lp")) {// 楼盘
						List<RecommendFilterEntity> mRecommendFilterEntity = mRecommendFilterPo.get(i).getEstates();
						for (int j = 0; j < mRecommendFilterEntity.size(); j++) {
							RecommendFilterEntity recommendFilterEntity = mRecommendFilterEntity.get(j);
							if (recommendFilterEntity.isChecked()) {
								chenckedLpID.add(recommendFilterEntity.getFilterID());
							}
						}
					}

					if (mRecommendFilter.getGroupId().equals("dv")) {// 大V
						List<RecommendFilterEntity> mRecommendFilterEntity = mRecommendFilterPo.get(i).getEstates();
						for (int j = 0; j < mRecommendFilterEntity.size(); j++) {
							RecommendFilterEntity recommendFilterEntity = mRecommendFilterEntity.get(j);
							if (recommendFilterEntity.isChecked()) {
								chenckedDvID.add(recommendFilterEntity.getFilterID());
							}
						}
					}

					if (mRecommendFilter.getGroupId().equals("fxs")) {// 分析师
						List<RecommendFilterEntity> mRecommendFilterEntity = mRecommendFilterPo.get(i).getEstates();
						for (int j = 0; j < mRecommendFilterEntity.size(); j++) {
							RecommendFilterEntity recommendFilterEntity = mRecommendFilterEntity.get(j);
							if (recommendFilterEntity.isChecked()) {
								chenckedFxsID.add(recommendFilterEntity.getFilterID());
							}
						}
					}
				}

				mFilter.setAnalysers(chenckedFxsID);
				mFilter.setEstates(chenckedLpID);
				mFilter.setVUsers(chenckedDvID);
				// The card widgets are hidden while loading; the response or a later swipe makes
				// them visible again.
				lly_recommend_card_bg.setVisibility(View.GONE);
				cb_recommend_add.setVisibility(View.GONE);
				iv_recommend_number.setVisibility(View.GONE);

				// Both lists are cleared first because onResponse appends to them, which would
				// otherwise mix old and filtered cards.
				mRecommendCardListNew.clear();
				mRecommendCardList.clear();
				// mIsGetData is false after the first load, so this request uses filter=0 and
				// leaves the popup groups as they are.
				requestDataFilter();

				mMorePopup.dismiss();
			}
		});

		setOnDismiss(mMorePopup);
	}

	/**
	 * 关闭筛选回复状态
	 *
	 * @param popup
	 */
	private void setOnDismiss(MenuPopover popup) {
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// mMenuItem is set by onMenuItemClick, the only place the popup is shown, so it is
				// non-null whenever a dismiss happens.
				mMenuItem.setIcon(R.drawable.recommend_search);
			}
		});
	}

	// 筛选列表
	private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem menuItem) {
			mMenuItem = menuItem;
			// The same menu item toggles the popup and swaps its icon between the plain and active
			// search drawables.
			switch (menuItem.getItemId()) {
			case R.id.recommend_search:
				if (mMorePopup != null && mMorePopup.isShowing()) {
					mMorePopup.dismiss();
					menuItem.setIcon(R.drawable.recommend_search);
				} else {
					UmengUtils.event(MatterRecommendActivity.this, "weibo_recommend_filter");
					mMorePopup.show(mToolbar);
					menuItem.setIcon(R.drawable.recommend_search_yes);
				}
				break;
			}
			return true;
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_recommend, menu);
		return true;
	}

	/**
	 * 请求推荐数据(筛选)
	 */
	private void requestDataFilter() {
		showLoading(flingContainer);
		String url;
		// filter=1 is sent only while mIsGetData is true; the current mFilter selections go as the
		// POST body either way.
		if (mIsGetData) {
			url = HttpConfig.MATTER_RECOMMEND_SEARCH + "?filter=1";
		} else {
			url = HttpConfig.MATTER_RECOMMEND_SEARCH + "?filter=0";
		}
		new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<RecommendFilter>>() {
		}, url).setRequestInfo(mFilter).setMethod(Request.Method.POST).setListener(new WrappedRequest.Listener<RecommendFilter>() {

			@Override
			public void onResponse(BaseModel<RecommendFilter> response) {
				cb_recommend_add.setVisibility(View.VISIBLE);
				iv_recommend_number.setVisibility(View.VISIBLE);
				List<RecommendCard> ItemList = response.getData() != null ? response.getData().getItemList() : null;
				RecommendFilter recommendFilter = response.getData();
				if (recommendFilter != null) {
					// The filter groups are rebuilt only on the first success after start or
					// initQuery; afterwards the flag stays false, so later filtered results leave
					// the popup groups untouched.
					if (mIsGetData) {
						setFlterData(recommendFilter);
						mIsGetData = false;
					}
				}
				if (ItemList != null && ItemList.size() > 0) {
					lly_recommend_card_bg.setVisibility(View.VISIBLE);
					showContent(flingContainer);
					iv_recommend_number.setText("已有" + ItemList.get(0).getFansCount() + "人关注");
					mRecommendCardListNew.addAll(ItemList);
					// A single result is added twice so the shown list holds two entries;
					// removeFirstObjectInAdapter then removes nothing, as the full list has one
					// card.
					if (ItemList.size() == 1) {
						mRecommendCardListNew.addAll(ItemList);
					}
					mRecommendCardList.addAll(ItemList);
					// The container's child views are cleared before notifying so the stack is
					// laid out again from the refilled shown list.
					flingContainer.removeAllViewsInLayout();
					mAdapter.notifyDataSetChanged();
				} else {
					lly_recommend_card_bg.setVisibility(View.GONE);
					cb_recommend_add.setVisibility(View.GONE);
					iv_recommend_number.setVisibility(View.GONE);
					showEmpty(flingContainer, getString(R.string.empty_keeper));
				}

			}
		}).setErrorListener(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure only the follow button is hidden; the count and background keep their
				// previous visibility.
				showError(flingContainer, error.getMessage());
				cb_recommend_add.setVisibility(View.GONE);
			}
		}).execute();
	}

	/**
	 * 设置筛选界面数据
	 */
	public void setFlterData(RecommendFilter recommendFilter) {
		// Rebuilds the three popup groups in the order lp, fxs, dv from the response filters;
		// getFilters() is dereferenced without a check, so a response handled here must include
		// it. These group IDs are the keys the confirm handler matches.
		mRecommendFilterPoList.clear();
		RecommendFilterPo estatesPo = new RecommendFilterPo();
		RecommendFilterPo analysersPo = new RecommendFilterPo();
		RecommendFilterPo vUsersPo = new RecommendFilterPo();

		estatesPo.setGroupId("lp");
		estatesPo.setGroupTitle("楼盘");
		estatesPo.setEstates(recommendFilter.getFilters().getEstates());
		analysersPo.setGroupTitle("分析师");
		analysersPo.setGroupId("fxs");
		analysersPo.setEstates(recommendFilter.getFilters().getAnalysers());
		vUsersPo.setGroupTitle("大V");
		vUsersPo.setGroupId("dv");
		vUsersPo.setEstates(recommendFilter.getFilters().getVUsers());
		mRecommendFilterPoList.add(estatesPo);
		mRecommendFilterPoList.add(analysersPo);
		mRecommendFilterPoList.add(vUsersPo);
		recommendFilterAdapter.notifyDataSetChanged();
	}

	/**
	 * 筛选数据
	 */
	public void initQuery() {
		// Clears the groups and sets mIsGetData so the next response rebuilds them; onRetry calls
		// this to repeat the first load.
		mRecommendFilterPoList.clear();
		mIsGetData = true;
		requestDataFilter();
	}

	@Override
	protected void onRetry() {
		super.onRetry();
		initQuery();
	}

	/**
	 * 关注人
	 */
	public void postFollowData(final int followFlag, int followUserID, String followUserName) {
		if (isLogin()) {
			// The card is captured now because mRecommendCard changes on every swipe; the response
			// updates the UI only if that card is still on top, though its isFollow is set either
			// way.
			final RecommendCard card = mRecommendCard;
			WBMsgRequest request = new WBMsgRequest();
			request.setFollowFlag(followFlag);
			request.setFollowUserID(followUserID);
			request.setFollowUserName(followUserName);
			new WrappedRequest.Builder<>(mContext, new TypeReference<BaseModel<Object>>() {
			}, HttpConfig.WEIBO_USER_FOLLOW).setRequestInfo(request).setListener(new WrappedRequest.Listener<Object>() {
				@Override
				public void onResponse(BaseModel<Object> response) {
					UmengUtils.event(mContext, "weibo_recommend_add");
					if (followFlag == 1) {
						ToastUtil.show(mContext, mContext.getString(R.string.personal_home_add_follow_successful));
						if (card != null) {
							card.setIsFollow(1);
							if (card == mRecommendCard) {
								cb_recommend_add.setBackgroundResource(R.drawable.recommend_yes);
								// The displayed count is fansCount plus one; only isFollow is
								// written to the card.
								iv_recommend_number.setText("已有" + (card.getFansCount() + 1) + "人关注");
							}
						}
					}
				}
			}).execute();
		}
	}

	/**
	 * 登录验证
	 */
	private boolean isLogin() {
		// Returns false and opens LoginActivity when no user is stored, so the caller skips the
		// follow request.
		boolean isLogin = true;
		LoginUser user = DataUtil.getUser();
		if (user == null) {
			isLogin = false;
			Intent intnet = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intnet);
		}
		return isLogin;
	}
}
