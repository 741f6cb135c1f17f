/*
 * Shows a paged list of house items fetched from the ZF_SEARCH endpoint, with a filter bar and a
 * row of hot-keyword buttons above it that slide out of view while the list scrolls down.
 * onCreateView binds the views, writes the fragment arguments into the shared request object
 * mFilter, and sets up the list header and scroll listener. The first page is requested on the
 * first onResume. Each response appends its items to mItems. Page 1 also builds the filter views,
 * and in show type 1 it builds the hot keywords and slide animations once. Filter choices, refresh
 * and retry restart at page 1, while load-more asks for the page after the one the server last
 * reported.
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
import com.dordenor.app.activities.used.ZfListActivity;
import com.dordenor.app.adapters.used.ZfListAdapter;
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

public class ZfListFragment extends BaseFragment implements DropdownListView.OnRefreshListenerHeader {

    /**
     * Argument keys read in getArgument; PARAM_KEYWORD_ID is also used as the extra key when a hot
     * keyword opens a new list.
     */
    public final static String PARAM_PROJECT_ID = "PARAM_PROJECT_ID";
    public final static String ZF_SHOW_TYPE = "ZF_SHOW_TYPE";
    public final static String PARAM_KEYWORD_ID = "PARAM_KEYWORD_ID";
    /**
     * Request code used when isLogin starts the login screen for a result.
     */
    private final static int REQUEST_CODE = 2000;
    private static final int RESULT_OK = -1;
    @InjectView(R.id.pagingList)
    PagingListView mListView;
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
    UsedHouseItemEntity estateModel;
    /**
     * Request body shared by every search: project, keyword, filter choices and page number are
     * written into it before each request is sent.
     */
    public UsedHouseListRequest mFilter;
    private int selectedIndex;
    private ZfListAdapter mAdapter;
    private View mHeader;
    /**
     * Last first-visible position seen by the scroll listener; direction is judged against it.
     */
    private int mListViewFirstItem = 0;
    private int mScreenY = 0;
    /**
     * True after the first visible position moved forward from a nonzero position, which hides the
     * top container; false shows it.
     */
    private boolean mIsScrollToUp = false;
    private List<UsedHouseItemEntity> mItems;
    private AnimatorSet mDownAnimatorSet;
    private AnimatorSet mUpAnimatorSet;
    private Activity mActivity;
    private int type;
    /**
     * Lets onResume load page 1 only the first time the fragment resumes.
     */
    private boolean isFirstRequest = true;
    /**
     * Cleared by bindHotData so the hot keywords and animations are built only once.
     */
    private boolean isBindHotData = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zf, container, false);
        ButterKnife.inject(this, view);
        mActivity = getActivity();
        // The foreground starts fully transparent; opening a filter popup raises it to 80 to dim
        // the list behind it.
        mMainBackground.getForeground().setAlpha(0);
        // mFilter has to exist before getArgument writes the project, keyword id and query into
        // it.
        mFilter = new UsedHouseListRequest();
        mFilterLayout.setVisibility(View.GONE);
        setSearch(view);
        // getArgument runs before bindList because bindList reads type; mItems and mAdapter are
        // only created here when arguments are present.
        getArgument();
        bindList();
        return view;
    }

    private void getArgument() {
        Bundle bundle = this.getArguments();
        if (null != bundle) {
            mItems = new ArrayList<>();
            int projectId = bundle.getInt(PARAM_PROJECT_ID);
            // type defaults to 1, the only value that keeps the header spacer, shows the filter
            // bar and binds hot keywords.
            type = bundle.getInt(ZF_SHOW_TYPE, 1);
            int keywordId = bundle.getInt(PARAM_KEYWORD_ID);
            mAdapter = new ZfListAdapter(mActivity, mItems, type);
            mListView.setAdapter(mAdapter);
            if (type != 1) {
                mFilterLayout.setVisibility(View.GONE);
            }
            mFilter.setProject(projectId);
            mFilter.setKeywordID(keywordId);
            // The free-text query uses a literal key and defaults to an empty string.
            String keyword = bundle.getString("PARAM_KEYWORD", "");
            mFilter.setQ(keyword);

        }
    }


    private void bindList() {
        // The header is a spacer later sized to the top container's height, so the first row isn't
        // covered by the overlaid container. Types other than 1 show no top content, so the header
        // is removed again at once.
        mHeader = mActivity.getLayoutInflater().inflate(R.layout.view_list_header_place_holder, mListView, false);
        mListView.addHeaderView(mHeader);
        if (type != 1) {
            mListView.removeHeaderView(mHeader);
        }
        // Load-more starts enabled; each page response then sets it from the server's isEnd flag.
        mListView.setHasMoreItems(true);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            // Hides the top container while scrolling further down the list and shows it again otherwise.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mListView.getChildCount() > 0) {
                    View firstVisibleItemView = view.getChildAt(firstVisibleItem);
                    int[] location = new int[2];
                    if (firstVisibleItemView != null)
                        firstVisibleItemView.getLocationOnScreen(location);
                    // Direction is only re-judged when the first visible position changes. For
                    // example, going from 3 to 5 sets mIsScrollToUp and hides the container, while
                    // going from 5 to 4, or moving away from position 0, shows it.
                    if (firstVisibleItem != mListViewFirstItem) {
                        if (firstVisibleItem > mListViewFirstItem && mListViewFirstItem > 0) {
                            mIsScrollToUp = true;
                        } else {
                            mIsScrollToUp = false;
                        }
                        mListViewFirstItem = firstVisibleItem;
                        mScreenY = location[1];
                    }
                    // This runs on every scroll callback; the two animation methods ignore calls
                    // while their animation runs or the container is already in place.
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


    public void bindHotData(UsedHouseEntity usedHouseEntity) {
        // With no hot keywords the flow layout is hidden, but the container is still measured
        // below so the header and animations match its height.
        if (usedHouseEntity != null && usedHouseEntity.getHotKeywords() != null && usedHouseEntity.getHotKeywords().size() > 0) {
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.removeAllViews();
            for (final HotKeyword hot : usedHouseEntity.getHotKeywords()) {
                // Each keyword becomes a button that opens another list screen, passing the
                // keyword's transaction number as keyword id, show type 4 and the keyword as
                // title.
                TextView button = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.house_hot_info_cell_button, mFlowLayout, false);
                button.setText(hot.getKeyword());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ZfListActivity.class);
                        intent.putExtra(PARAM_KEYWORD_ID, hot.getTransactionNumber());
                        intent.putExtra("PARAM_USED_HOUSE_SHOW_TYPE", 4);
                        intent.putExtra("PARAM_TITLE", hot.getKeyword());
                        startActivity(intent);
                    }
                });
                mFlowLayout.addView(button);
            }
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }
        // UNSPECIFIED specs measure the top container at its natural height hh, which now includes
        // any hot keyword buttons.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTopContainer.measure(w, h);
        int hh = mTopContainer.getMeasuredHeight();
        mDownAnimatorSet = new AnimatorSet();
        // The show animation moves the container from -getPxByDp(hh) to 0, and the hide animation
        // below does the reverse, each over 300 ms.
        mDownAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mTopContainer, "translationY", -ScreenUtil.getPxByDp(hh, getActivity()), 0)
        );
        mDownAnimatorSet.setDuration(300);

        mUpAnimatorSet = new AnimatorSet();
        mUpAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mTopContainer, "translationY", 0, -ScreenUtil.getPxByDp(hh, getActivity()))
        );
        mUpAnimatorSet.setDuration(300);

        // The header spacer takes the same height hh, so the list's first row starts just below
        // the container.
        mHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, hh));
        isBindHotData = false;
    }

    private void onScrollDown() {
        // Hiding starts only while the container sits at y 0 and the hide animation is idle, so
        // repeated scroll callbacks don't restart it.
        if (null != mUpAnimatorSet && ViewHelper.getY(mTopContainer) == 0) {
            if (!mUpAnimatorSet.isRunning()) {
                mUpAnimatorSet.start();
            }
        }
    }

    private void onScrollUp() {
        // Showing starts only while the container is above y 0, that is partly or fully hidden.
        if (null != mDownAnimatorSet && ViewHelper.getY(mTopContainer) < 0) {
            if (!mDownAnimatorSet.isRunning()) {
                mDownAnimatorSet.start();
            }
        }
    }


    private void setSwipeMenu() {

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The swipe menu item is chosen by the row's view type: 0 gets the cancel-focus
                // title, 1 the focus title, and any other type keeps no title.
                int type = menu.getViewType();
                SwipeMenuItem collectItem = new SwipeMenuItem(
                        mActivity);

                collectItem.setBackground(R.color.red_light_text);
                // The item is 90 dp wide, converted to pixels for the current screen.
                collectItem.setWidth(ScreenUtil.getPxByDp(90, mActivity));
                switch (type) {
                    case 0:
                        collectItem.setTitle(getString(R.string.fe_cancel_focus));
                        break;
                    case 1:
                        collectItem.setTitle(getString(R.string.fe_focus));
                        break;
                }
                collectItem.setTitleSize(16);
                collectItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(collectItem);
            }
        };


    }

    private void initFilterView(List<FilterGroup> items) {
        // A null filter group list leaves the filter view and its listeners as they were.
        if (items != null) {
            mFilterView.setData(items, mActivity);
            mFilterView.setPopListener(new UsedFilterViews.OnPopListener() {
                @Override
                public void onOpened(MenuPopover mAreaPopup) {
                    mMainBackground.getForeground().setAlpha(80);
                }

                @Override
                public void onDismissed(MenuPopover mAreaPopup) {
                    mMainBackground.getForeground().setAlpha(0);
                }
            });
            mFilterView.setOnItemClick(new UsedFilterViews.OnListener() {

                @Override
                public void onItemListener(Map<String, List<Integer>> filters, String metroLine, List<Filter> subFilters, boolean OnlyNearBy) {

                    // A selection replaces the filter map and nearby flag in mFilter and reloads
                    // from page 1.
                    mFilter.setFilters(filters);
                    mFilter.setOnlyNearBy(OnlyNearBy);
                    requestData(1);
                }
            });
        }
    }

    private void requestData(final int pageNum) {
        // Page 1 first resets the screen to the loading state and empties the adapter.
        if (pageNum == 1) {
            initView();
        }
        mFilter.setPage(pageNum);
        mFilter.setNeedFilters(true);
        new WrappedRequest.Builder<UsedHouseEntity>(mActivity,
                new TypeReference<BaseModel<UsedHouseEntity>>() {
                },
                HttpConfig.ZF_SEARCH)
                .setRequestInfo(mFilter)
                .setListener(new WrappedRequest.Listener<UsedHouseEntity>() {
                    @Override
                    public void onResponse(BaseModel<UsedHouseEntity> response) {
                        ZfListFragment.this.getLoadingView().setVisibility(View.GONE);
                        // Only a non-empty item list counts as data; on page 1 an empty or missing
                        // list shows the empty text instead.
                        if (response.getData() != null && response.getData().getItemList() != null && response.getData().getItemList().size() != 0) {
                            if (pageNum == 1) {
                                initFilterView(response.getData().getFilterGroups());
                                mListView.onRefreshCompleteHeader();
                                mListView.setVisibility(View.VISIBLE);
                                mFilterLayout.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
                            }
                            // Hot keywords are bound with the first data response that arrives for
                            // type 1.
                            if (type == 1 && isBindHotData) {
                                ZfListFragment.this.bindHotData(response.getData());
                            }
                            // Items are appended, so a fresh query depends on initQuery or
                            // initView having emptied the list first.
                            mItems.addAll(response.getData().getItemList());
                            mAdapter.updateView();
                            ListInfoModel listInfo = response.getData().getListInfo();
                            if (listInfo != null) {
                                // The next page comes from the page the server reports. For
                                // example, pageNumber 2 makes load-more request page 3, and isEnd
                                // false keeps load-more enabled.
                                final int newPageNum = listInfo.getPageNumber() + 1;
                                mListView.onFinishLoading(!listInfo.isEnd(),
                                        null);
                                mListView.setPagingableListener(new PagingListView.Pagingable() {

                                    @Override
                                    public void onLoadMoreItems() {
                                        requestData(newPageNum);
                                    }
                                });
                            }
                        } else {
                            if (pageNum == 1) {
                                showEmpty(mListView, getString(R.string.empty_term_content));
                            }
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a failed first page shows the error layout. Failures while loading
                        // more pages end the load silently.
                        if (pageNum == 1) {
                            ZfListFragment.this.getLoadingView().setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.VISIBLE);
                            mListView.onRefreshCompleteHeader();
                            mListView.setVisibility(View.GONE);
                            setErrorText(error.getMessage());
                        } else {
                            mListView.onFinishLoading(false, null);
                        }
                    }
                })
                .execute();
    }

    public void initQuery() {
        // mItems is cleared and load-more is stopped before page 1 is requested, so refreshed
        // results don't land after the old rows.
        mItems.clear();
        mListView.onFinishLoading(false, null);
        mAdapter.notifyDataSetChanged();
        requestData(1);
    }

    private void postData(String url, final UsedHouseItemEntity item, final int position) {
        // The analytics event is sent only for the wishlist-create URL.
        if (HttpConfig.WISHLIST_CREATE.equals(url)) {
            UmengUtils.event(mActivity, "butler_wish_add");
        }
        Map<String, Integer> param = new HashMap<>();
        param.put("EstateID", item.getHouseID());
        param.put("PropertyTypeID", item.getHouseID());
        new WrappedRequest.Builder<Object>(mActivity,
                new TypeReference<BaseModel<Object>>() {
                },
                url)
                .setRequestInfo(param)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        // A response without data hides the list; otherwise the server message is
                        // shown and the item is written back at position before the adapter
                        // redraws.
                        if (response.getData() == null) {
                            mListView.setVisibility(View.GONE);
                        } else {
                            ToastUtil.show(mActivity, response.getMessage());
                            mItems.remove(position);
                            mItems.add(position, item);
                            mAdapter.updateView();
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(mActivity, "关注失败");
                    }
                })
                .execute("HouseListActivity_postData");
    }


    @Override
    public void onRefresh() {
        initQuery();
    }

    private boolean isLogin() {
        LoginUser user = DataUtil.getUser();
        boolean result;
        // With no stored user, login is started for a result under REQUEST_CODE and false is
        // returned.
        if (user == null) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onRetry() {
        // A retry always starts again from page 1 with the current filters in mFilter.
        super.onRetry();
        requestData(1);
    }

    private void initView() {
        // Only the loading view stays visible: the list, empty and error views are hidden until
        // the response decides which one to show.
        ZfListFragment.this.getLoadingView().setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        getEmpty().setVisibility(View.GONE);
        getErrorLayout().setVisibility(View.GONE);
        mAdapter.removeAllItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading view may already be gone by now, so it is checked before it is hidden.
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page loads on the first resume only; later resumes keep the list already
        // shown.
        if (isFirstRequest) {
            requestData(1);
        }
        isFirstRequest = false;
    }
}
