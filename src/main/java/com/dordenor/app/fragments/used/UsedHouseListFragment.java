/*
 * Shows a paged list of used-house listings loaded from HttpConfig.USED_HOUSE_SEARCH, with a
 * filter bar and a row of hot-keyword tags in a top container that slides away as the list
 * scrolls. onCreateView injects views, copies the arguments into the shared mFilter request and
 * prepares the list, and the first onResume loads page 1. requestData sends mFilter with a page
 * number. A page-1 response builds the filter views and, for type 1, the tags and slide
 * animations; each response appends items and sets the list up to request the following page.
 * Filter choices, pull-to-refresh and retry all restart from page 1.
 */
package com.dordenor.app.fragments.used;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.dordenor.app.R;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.activities.used.UsedHouseListActivity;
import com.dordenor.app.adapters.used.UsedHouseListAdapter;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.Filter;
import com.dordenor.app.model.FilterGroup;
import com.dordenor.app.model.HotKeyword;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.app.model.used.UsedHouseEntity;
import com.dordenor.app.model.used.UsedHouseItemEntity;
import com.dordenor.app.model.used.UsedHouseListRequest;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.app.views.UsedFilterViews;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.DropdownListView;
import com.dordenor.lib.views.MenuPopover;
import com.dordenor.lib.views.paginglistview.PagingListView;
import com.dordenor.lib.views.swipemenulistview.SwipeMenu;
import com.dordenor.lib.views.swipemenulistview.SwipeMenuCreator;
import com.dordenor.lib.views.swipemenulistview.SwipeMenuItem;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsedHouseListFragment extends BaseFragment implements DropdownListView.OnRefreshListenerHeader {
    // 从外部传过来的参数
    public static final String PARAM_KEYWORD_ID = "PARAM_KEYWORD_ID";
    public static final String PARAM_PROJECT_ID = "PARAM_PROJECT_ID";
    public static final String PARAM_USED_HOUSE_SHOW_TYPE = "PARAM_USED_HOUSE_SHOW_TYPE";

    /**
     * Request code used when isLogin opens the login screen; onActivityResult only passes results
     * to the base class.
     */
    private static final int REQUEST_CODE = 2000;
    @InjectView(R.id.pagingList)
    PagingListView mListView;
    private UsedHouseListAdapter mAdapter;
    private List<UsedHouseItemEntity> mItems;
    private Activity mActivity;

    @InjectView(R.id.filter)
    UsedFilterViews mFilterView;

    @InjectView(R.id.house_list_main_background)
    FrameLayout mMainBackground;
    @InjectView(R.id.top_container)
    RelativeLayout mTopContainer;
    @InjectView(R.id.filter_layout)
    LinearLayout mFilterLayout;
    @InjectView(R.id.flowLayout)
    FlowLayout mFlowLayout;

    private View mHeader;

    // 列表类型，默认为1
    private int mType;
    // 参数
    public UsedHouseListRequest mFilter;

    /**
     * First visible position from the last scroll event that changed it; the next change is
     * compared with it to pick a direction.
     */
    private int mListViewFirstItem = 0;
    private int mScreenY = 0;
    /**
     * True when the first visible position last moved forward from a position above 0; it chooses
     * which slide animation onScroll starts.
     */
    private boolean mIsScrollToUp = false;
    /**
     * Makes only the first onResume load page 1.
     */
    private boolean isFirstRequest = true;

    /**
     * Both sets are built in bindHotData; until then they are null and the scroll handlers start
     * nothing.
     */
    private AnimatorSet mDownAnimatorSet;
    private AnimatorSet mUpAnimatorSet;
	/**
	 * Cleared by bindHotData, so the tag row and animations are built only from the first
	 * successful type-1 response.
	 */
	private boolean isBindHotData = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_used_house, container, false);
        // The order matters: views must be injected before the foreground and filter bar are used,
        // mFilter must exist before getArgument writes into it, and getArgument sets mType before
        // bindList reads it.
        ButterKnife.inject(this, view);
        mActivity = getActivity();
        // 前景初始全透明
        mMainBackground.getForeground().setAlpha(0);
        mFilter = new UsedHouseListRequest();
        // Stays hidden until a page-1 response arrives, and is then shown again only for type 1.
        mFilterLayout.setVisibility(View.GONE);

        setSearch(view);
        getArgument();
        bindList();
        return view;
    }

    /**
     * mItems and mAdapter are created only here, and only when an arguments bundle exists, so the
     * fragment needs arguments before the first requestData.
     */
    private void getArgument() {
        Bundle b = getArguments();
        if (b != null) {
            mItems = new ArrayList<>();
            // The show type defaults to 1 when absent; tags in bindHotData open this list with
            // type 4.
            mType = b.getInt(PARAM_USED_HOUSE_SHOW_TYPE, 1);
            // A missing project id or keyword id reads as 0.
            int projectId = b.getInt(PARAM_PROJECT_ID);
            int keywordID = b.getInt(PARAM_KEYWORD_ID);

            mAdapter = new UsedHouseListAdapter(mActivity, mItems, mType);
            mListView.setAdapter(mAdapter);
            // 非默认类型时隐藏筛选栏
            if (mType != 1) mFilterLayout.setVisibility(View.GONE);

            // The search text uses the literal key PARAM_KEYWORD, not one of the constants above,
            // and defaults to an empty string.
            String keyword= b.getString("PARAM_KEYWORD","");
            mFilter.setQ(keyword);
            mFilter.setProject(projectId);
            mFilter.setKeywordID(keywordID);
        }
    }

    private void bindList() {
        // Paging starts enabled; each response then sets it from the server's end flag through
        // onFinishLoading.
        mListView.setHasMoreItems(true);
        // The header is an empty placeholder; bindHotData later sets its height to the top
        // container's measured height, which reserves that space at the top of the list.
        mHeader = mActivity.getLayoutInflater().inflate(R.layout.view_list_header_place_holder, mListView, false);
        mListView.addHeaderView(mHeader);
        // 非默认类型时移除顶部占位
        if (mType != 1) mListView.removeHeaderView(mHeader);


        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Direction is judged only from changes in the first visible position. For
                // example, moving from 2 to 3 sets mIsScrollToUp and hides the container through
                // onScrollDown; moving from 3 to 2, or from 0 to 1, clears it and reveals the
                // container through onScrollUp. Every scroll event re-applies the stored
                // direction, and the position and isRunning checks in those methods stop an
                // animation from restarting.
                if (mListView.getChildCount() > 0) {
                    View firstVisibleItemView = view.getChildAt(firstVisibleItem);
                    int[] location = new int[2];
                    if (firstVisibleItemView != null) {
                        firstVisibleItemView.getLocationOnScreen(location);
                    }
                    //判断上下滚动值
                    if (firstVisibleItem != mListViewFirstItem) {
                        //上下滚动判断
                        if (firstVisibleItem > mListViewFirstItem && mListViewFirstItem > 0) {
                            mIsScrollToUp = true;
                        } else {
                            mIsScrollToUp = false;
                        }
                        mListViewFirstItem = firstVisibleItem;
                        mScreenY = location[1];
                    }
                    if (mIsScrollToUp) {
                        onScrollDown();
                    } else {
                        onScrollUp();
                    }
                }
            }
        });

        setSwipeMenu();
    }



    /**
     * Called from requestData only while isBindHotData is true and mType is 1. A null entity or an
     * empty keyword list hides the tag row, but the container is still measured and the animations
     * are still built.
     */
    public void bindHotData(final UsedHouseEntity usedHouseEntity) {
        if (usedHouseEntity != null && usedHouseEntity.getHotKeywords() != null && usedHouseEntity.getHotKeywords().size() > 0) {
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.removeAllViews();

            for (final HotKeyword hot : usedHouseEntity.getHotKeywords()) {
                TextView button = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.house_hot_info_cell_button, mFlowLayout, false);
                button.setText(hot.getKeyword());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tag opens a new list of type 4, with the tag's transaction number
                        // as its keyword id and its keyword as the title.
                        Intent intent = new Intent(getActivity(), UsedHouseListActivity.class);
                        intent.putExtra(PARAM_KEYWORD_ID, hot.getTransactionNumber());
                        intent.putExtra(PARAM_USED_HOUSE_SHOW_TYPE, 4);
                        intent.putExtra("PARAM_TITLE",hot.getKeyword());
                        startActivity(intent);
                    }
                });
                mFlowLayout.addView(button);
            }
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }
        //测量顶部容器
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Unspecified specs give the container's natural height right away, including the tags
        // just added, without waiting for a layout pass.
        mTopContainer.measure(width, height);
        //获取高度
        int mTopHeight = mTopContainer.getMeasuredHeight();
        //设置动画
        mDownAnimatorSet = new AnimatorSet();
        // The offset is ScreenUtil.getPxByDp applied to the measured height. The down set slides
        // the container from that offset above back to 0, and the up set does the reverse, each
        // over 300 ms.
        mDownAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mTopContainer, "translationY", -ScreenUtil.getPxByDp(mTopHeight, getActivity()), 0));
        mDownAnimatorSet.setDuration(300);
        mUpAnimatorSet = new AnimatorSet();
        mUpAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mTopContainer, "translationY", 0, -ScreenUtil.getPxByDp(mTopHeight, getActivity())));
        mUpAnimatorSet.setDuration(300);
        // Makes the placeholder header match the container, so the first row starts below it.
        mHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTopHeight));
		
		isBindHotData = false;
    }

    private void onScrollDown() {
        // Hides the container only when ViewHelper.getY (layout top plus translation) is exactly 0
        // and no hide animation is running.
        if (mUpAnimatorSet != null && ViewHelper.getY(mTopContainer) == 0 && !mUpAnimatorSet.isRunning()) {
            mUpAnimatorSet.start();
        }
    }

    private void onScrollUp() {
        // A negative getY means the container has been slid up, so it is slid back down unless a
        // reveal is already running.
        if (mDownAnimatorSet != null && ViewHelper.getY(mTopContainer) < 0 && !mDownAnimatorSet.isRunning()) {
            mDownAnimatorSet.start();
        }
    }

    private void setSwipeMenu() {
        // The creator gives each row one 90 dp red item, titled by the row's view type: type 0
        // gets the cancel-focus text, type 1 the focus text, and any other type no title.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                int viewType = menu.getViewType();
                SwipeMenuItem openItem = new SwipeMenuItem(mActivity);
                openItem.setBackground(R.color.red_light_text);
                openItem.setWidth(ScreenUtil.getPxByDp(90, mActivity));
                switch (viewType) {
                    case 0:
                        openItem.setTitle(getString(R.string.fe_cancel_focus));
                        break;
                    case 1:
                        openItem.setTitle(getString(R.string.fe_focus));
                        break;
                }
                openItem.setTitleSize(16);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
    }

    private void initFilterView(List<FilterGroup> filterGroups) {
        // Null filter groups leave the filter view unchanged. This runs on every page-1 response,
        // so the data and both listeners are set again each time.
        if (filterGroups != null) {
            mFilterView.setData(filterGroups, mActivity);
            mFilterView.setPopListener(new UsedFilterViews.OnPopListener() {
                @Override
                public void onOpened(MenuPopover mAreaPopup) {
                    // Dims the content with foreground alpha 80 out of 255 while a filter popover
                    // is open; onDismissed sets it back to 0.
                    mMainBackground.getForeground().setAlpha(80);
                }

                @Override
                public void onDismissed(MenuPopover mAreaPopup) {
                    mMainBackground.getForeground().setAlpha(0);
                }
            });
            mFilterView.setOnItemClick(new UsedFilterViews.OnListener() {
                @Override
                public void onItemListener(Map<String, List<Integer>> filters, String subWay,List<Filter> subway,boolean onlyNearBy) {
                	// A filter choice replaces only the filter map and nearby flag in mFilter,
                	// keeping the keyword and project, and then reloads from page 1.
                	mFilter.setFilters(filters);
					mFilter.setOnlyNearBy(onlyNearBy);
					requestData(1);
                }
            });
        }
    }

    private void requestData(final int pageNum) {
        //初始化页面进入加载页
        if (pageNum == 1) {
            initView();
        }
        mFilter.setPage(pageNum);
        // mFilter is shared, so its page field always holds the most recently requested page;
        // filter groups are requested on every page, although only page-1 responses use them.
        mFilter.setNeedFilters(true);
        WrappedRequest.Builder builder = new WrappedRequest.Builder<>(mActivity,
                new TypeReference<BaseModel<UsedHouseEntity>>() {
                },
                HttpConfig.USED_HOUSE_SEARCH)
                .setRequestInfo(mFilter)
                .setListener(new WrappedRequest.Listener<UsedHouseEntity>() {
                    @Override
                    public void onResponse(BaseModel<UsedHouseEntity> response) {
                        //数据异常
                        if (response.getData() == null || response.getData().getItemList() == null || response.getData().getItemList().size() == 0) {
                            // An empty result on a later page changes nothing on screen.
                            if (pageNum == 1) {
                                showEmpty(mListView, getString(R.string.empty_term_content));
                            }
                        } else {
                            //如果是第一页
                            if (pageNum == 1) {
                                initFilterView(response.getData().getFilterGroups());
                                // 关闭下拉刷新
                                mListView.onRefreshCompleteHeader();
                                getLoadingView().setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                                mFilterLayout.setVisibility(mType != 1 ? View.GONE : View.VISIBLE);
                            }
                            // Only the first successful type-1 response builds the tags, because
                            // bindHotData clears isBindHotData.
                            if (mType == 1&&isBindHotData) {
                            	bindHotData(response.getData());
							}
							
                            //更新数据
                            mItems.addAll(response.getData().getItemList());
                            mAdapter.updateView();
                            //list信息
                            ListInfoModel listInfo = response.getData().getListInfo();
                            if (listInfo != null) {
                                // The next page comes from the server's page number, not from
                                // pageNum. For example, listInfo page 2 with isEnd false keeps
                                // paging on, and the next load-more calls requestData(3). When
                                // listInfo is null, the previous paging listener stays in place.
                                int newPageNum = listInfo.getPageNumber() + 1;
                                mListView.onFinishLoading((listInfo.isEnd()?false:true), null);
                                final int finalNewPageNum = newPageNum;
                                // The listener is replaced on each response, so it always targets
                                // the page after the latest one received.
                                mListView.setPagingableListener(new PagingListView.Pagingable() {
                                    @Override
                                    public void onLoadMoreItems() {
                                        requestData(finalNewPageNum);
                                    }
                                });
                            }
                        }

                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors on later pages end the load without any message.
                        if (pageNum == 1) {
                            // A page-1 failure replaces the list with the error layout showing the
                            // Volley message; onRetry then reloads page 1.
                            getLoadingView().setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.VISIBLE);
                            mListView.onRefreshCompleteHeader();
                            mListView.setVisibility(View.GONE);
                            setErrorText(error.getMessage());
                        } else {
                            mListView.onFinishLoading(false, null);
                        }
                    }
                });
        builder.execute();
    }

    /**
     * 初始化查询条件
     */
    public void initQuery() {
        // Clears the shared item list and stops paging before reloading page 1, so pull-to-refresh
        // starts from an empty list.
        mItems.clear();
        mListView.onFinishLoading(false, null);
        mAdapter.notifyDataSetChanged();
        requestData(1);
    }


    private void postData(String url, final UsedHouseItemEntity item, final int position) {
        // A WISHLIST_CREATE url also logs an analytics event before the post.
        if (HttpConfig.WISHLIST_CREATE.equals(url)) {
            UmengUtils.event(mActivity, "butler_wish_add");
        }

        Map<String, Integer> postData = new HashMap<>();
        // The item's house id is sent under both EstateID and PropertyTypeID.
        postData.put("EstateID", item.getHouseID());
        postData.put("PropertyTypeID", item.getHouseID());

        WrappedRequest.Builder builder = new WrappedRequest.Builder<>(mActivity,
                new TypeReference<BaseModel<Object>>() {
                }, url)
                .setRequestInfo(postData)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        //数据异常
                        if (response.getData() == null) {
                            // A response without data hides the whole list.
                            mListView.setVisibility(View.GONE);
                        } else {
                            ToastUtil.show(mActivity, response.getMessage());
                            // On success the server message is shown, the same item is put back at
                            // its position, and the adapter is redrawn.
                            mItems.remove(position);
                            mItems.add(position, item);
                            mAdapter.updateView();
                        }

                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any request failure shows one fixed toast text, whatever the url.
                        ToastUtil.show(mActivity, "关注失败");
                    }
                });
        builder.execute("HouseListActivity_postData");
    }

    @Override
    public void onRefresh() {
        initQuery();
    }

    private boolean isLogin() {
        // Returns true when a stored user exists; otherwise it opens the login screen with
        // REQUEST_CODE and returns false.
        LoginUser user = DataUtil.getUser();
        if (user != null) {
            return true;
        }
        startActivityForResult(new Intent(mActivity, LoginActivity.class), REQUEST_CODE);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Retry always restarts from page 1, whichever page failed.
        requestData(1);
    }

    private void initView() {
        // Shows the loading view and hides the list, empty and error views; the adapter's items
        // are removed so old rows don't reappear when the list is shown again.
        getLoadingView().setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        getEmpty().setVisibility(View.GONE);
        getErrorLayout().setVisibility(View.GONE);
        mAdapter.removeAllItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the first resume loads data; returning to the fragment later keeps the current
        // list.
        if (isFirstRequest) {
            requestData(1);
        }
        isFirstRequest = false;
    }
}
