/*
 * Shows a paged list of estates from the house search endpoint, with filter menus, hot keyword
 * chips and loading, empty and error states. onCreateView reads the search type and title from the
 * arguments, binds the views, builds an empty HouseSearchFilter and requests page 1. Every request
 * goes through requestData: page 1 resets the screen and fills hot keywords and filters, and each
 * successful page installs a load-more listener for the next page. Filter picks, pull-to-refresh
 * and refreshData change the shared filter and go through initQuery, which clears the list before
 * asking again for page 1.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.activities.BusinessHouseListActivity;
import com.dordenor.app.activities.HousesDetailActivity;
import com.dordenor.app.activities.NewHouseListActivity;
import com.dordenor.app.adapters.BusinessHouseListAdapter;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.Filter;
import com.dordenor.app.model.FilterGroup;
import com.dordenor.app.model.HotKeyword;
import com.dordenor.app.model.HouseSearchFilter;
import com.dordenor.app.model.HouseSearchModel;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.app.views.FilterViews;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.LogUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.DropdownListView;
import com.dordenor.lib.views.MenuPopover;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apmem.tools.layouts.FlowLayout;

public class BusinessHouseFragment extends BaseFragment implements DropdownListView.OnRefreshListenerHeader {


    /**
     * Argument keys read by getArgument: an int search type and a title string.
     */
    public static final String PARAM_REQUEST_TYPE = "PARAM_REQUEST_TYPE";
    public static final String PARAM_TITLE = "PARAM_TITLE";

    @InjectView(R.id.pagingList)
    PagingListView mPagingList;

    @InjectView(R.id.filter)
    FilterViews mFilterview;

    @InjectView(R.id.business_list_main_background)
    FrameLayout mMainBackground;

    @InjectView(R.id.flowLayout)
    FlowLayout mFlowLayout;

    /**
     * Looked up by id rather than injected and null-checked once in onCreateView, but used without
     * a check by the request callbacks and initView.
     */
    private TextView mLoadingView;

    //网络请求参数
    private HouseSearchFilter filter;

    //数据适配器
    private BusinessHouseListAdapter mAdapter;

    /**
     * Cast from getActivity in onCreateView, so the host must be a BusinessHouseListActivity; here
     * it only serves as the context for analytics events.
     */
    private BusinessHouseListActivity mActivity;

    /**
     * Sent with every request; it comes from the arguments, or from setSearchType, which takes
     * effect on the next requestData call.
     */
    private int searchType;
    private int iconId;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_business_house, container, false);
        ButterKnife.inject(this, rootView);

        mLoadingView = (TextView) rootView.findViewById(R.id.loading_text);
        if (mLoadingView != null) {
            // Index 1 of getCompoundDrawables is the top drawable, which the cast requires to be
            // an AnimationDrawable; starting it inside post delays the start until the view has
            // been laid out.
            final AnimationDrawable anim = (AnimationDrawable) mLoadingView.getCompoundDrawables()[1];
            mLoadingView.post(new Runnable() {
                public void run() {
                    anim.start();
                }
            });
        }

        // Must run before requestData so searchType is already set for the first request.
        getArgument();

        mActivity = (BusinessHouseListActivity) getActivity();
        //默认改变背景的透明度
        mMainBackground.getForeground().setAlpha(0);
        //默认参数
        filter = new HouseSearchFilter();

        // initList must come first so the adapter and click handling exist before the first
        // response arrives.
        initList();
        requestData(1);
        return rootView;
    }

    private void getArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt yields 0 when the key is absent, so no argument means search type 0.
            searchType = bundle.getInt(PARAM_REQUEST_TYPE);
            String title = bundle.getString(PARAM_TITLE);
            this.setTitle(title);
        }
    }

    private void initList() {
        mAdapter = new BusinessHouseListAdapter(getActivity());
        mPagingList.setAdapter(mAdapter);
        // Starts as if more pages exist; later responses report the real state through
        // onFinishLoading.
        mPagingList.setHasMoreItems(true);
        mPagingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position 0 is the list header
                if (position - 1 < 0) {
                    return;
                }
                // The adapter index is the list position minus one because of the header; for
                // example, tapping position 3 opens adapter item 2.
                EstateModel item = (EstateModel) mAdapter.getItem(position - 1);
                Intent intent = new Intent(getActivity(), HousesDetailActivity.class);
                // The detail screen receives the estate id and the property type id as extras.
                intent.putExtra("PARAM_ESTATE_ID", item.getEstateID());
                intent.putExtra("PARAM_PROPERTY_TYPE_ID", item.getPropertyTypeID());
                startActivity(intent);
            }
        });
    }


    /**
     * Called on page 1 of every successful response that carries filter groups, so the menus and
     * their listeners are set up again after each refresh. Any exception is logged, unless its
     * message is empty, and the rest of the setup is skipped.
     */
    private void initFilterView(List<FilterGroup> items) {
        try {
            this.mFilterview.setData(items, this.getActivity());
            this.mFilterview.setPopListener(new FilterViews.OnPopListener() {
                @Override
                public void onOpened(MenuPopover mAreaPopup) {
                    // Dims the list through the foreground overlay while a filter popover is open;
                    // onDismissed restores alpha 0.
                    mMainBackground.getForeground().setAlpha(80);
                }

                @Override
                public void onDismissed(MenuPopover mAreaPopup) {
                    mMainBackground.getForeground().setAlpha(0);
                }
            });

            this.mFilterview.setOnItemClick(new FilterViews.OnListener() {
                @Override
                public void onItemListener(Filter filters, String type) {
                    UmengUtils.event(mActivity,"commercial_list_tag");
                    //重新请求数据
                    if (type.equals("price")) {
                        filter.setPrice(filters.getId());
                    } else if (type.equals("area")) {
                        filter.setArea(filters.getId());
                    } else if (type.equals("traffic")) {
                        filter.setTraffic(filters.getId());
                    } else if (type.equals("tag")) {
                        filter.setTag(filters.getId());
                    }
                    initQuery();
                }


                // Multi-choice extra filters are ignored by this screen.
                @Override
                public void onMoreListener(Map<String, Integer> moreFilters, int optype) {
                }

                // The int argument is stored as the activity filter as-is, and the list then
                // reloads from page 1.
                @Override
                public void onIsChecked(int activity) {
                    UmengUtils.event(mActivity,"commercial_list_tag");
                    //重新请求数据
                    filter.setActivity(activity);
                    initQuery();
                }


            });
        } catch (Exception ex) {
            if (StringUtil.isEmpty(ex.getMessage())) {
                return;
            }

            LogUtil.e("BusinessHouseFragment", ex.getMessage());
        }
    }

    /**
     * Fetches one page using the shared filter. Page 1 shows the loading state first. The page
     * number and search type are written into filter just before sending, so a later call
     * overwrites the page on the same object.
     */
    private void requestData(final int pageNum) {

        if (pageNum == 1) {
            initView();
        }

        filter.setPage(pageNum);
        filter.setSearchType(searchType);
        // The TypeReference subclass keeps the generic type so the JSON is parsed into
        // BaseModel<HouseSearchModel>.
        new WrappedRequest.Builder<>(getActivity(), new TypeReference<BaseModel<HouseSearchModel>>() {
        }, HttpConfig.HOUSE_SEARCH)
                .setRequestInfo(filter)
                .setListener(new WrappedRequest.Listener<HouseSearchModel>() {
                    @Override
                    public void onResponse(BaseModel<HouseSearchModel> response) {
                        // A missing payload or an empty estate list returns before hot keywords,
                        // filters or the load-more listener are touched. Only page 1 shows the
                        // empty view; an empty later page changes nothing on screen.
                        if (response.getData() == null ||
                                response.getData().getEstateList() == null ||
                                response.getData().getEstateList().size() == 0) {

                            if (pageNum == 1) {
                                mPagingList.onFinishLoading(false, null);
                                mPagingList.onRefreshCompleteHeader();
                                mLoadingView.setVisibility(View.GONE);
                                showEmpty(mPagingList, getString(R.string.empty_term_content));
                            }
                            return;
                        }

                        // A page-1 success swaps the loading view for the list and shows the hot
                        // keywords and the filter bar.
                        if (pageNum == 1) {
                            mPagingList.onRefreshCompleteHeader();
                            mLoadingView.setVisibility(View.GONE);
                            mPagingList.setVisibility(View.VISIBLE);
                            bindHotData(response.getData());
                            mFilterview.setVisibility(View.VISIBLE);
                        }
                        //筛选方式
                        if (pageNum == 1 && response.getData().getFilterGroups() != null) {
                            initFilterView(response.getData().getFilterGroups());
                        }

                        // Rows are only handed over when the code is 0. With any other code, page
                        // 1 still shows its header parts but the list gets no rows.
                        if (response.getCode() == 0) {
                            List<EstateModel> items = response.getData().getEstateList();
                            ListInfoModel listInfo = response.getData().getListInfo();

                            // The next page comes from the server's page number when listInfo is
                            // present, and otherwise from the requested one; for example, a
                            // request for page 2 answered with page number 2 gives 3. Without
                            // listInfo, onFinishLoading is not called, so the items never reach
                            // the list.
                            int finalNewPageNum = pageNum + 1;
                            if (listInfo != null) {
                                finalNewPageNum = listInfo.getPageNumber() + 1;
                                mPagingList.onFinishLoading(!listInfo.isEnd(), items);
                            }

                            final int finalNewPageNum1 = finalNewPageNum;
                            // Replaced on each successful page, so load-more always asks for the
                            // page after the latest one received.
                            mPagingList.setPagingableListener(new PagingListView.Pagingable() {
                                @Override
                                public void onLoadMoreItems() {
                                    requestData(finalNewPageNum1);
                                }
                            });
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a failed first page shows the error layout. Failures on later pages
                        // change nothing on screen but end the load.
                        if (pageNum == 1) {
                            mLoadingView.setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.VISIBLE);
                            mPagingList.onRefreshCompleteHeader();
                            mPagingList.setVisibility(View.GONE);
                            setErrorText(error.getMessage());
                        } else {
                            mPagingList.onFinishLoading(false, null);
                        }
                    }
                })
                .execute(UUID.randomUUID().toString());
    }

    /**
     * 绑定热点数
     */
    public void bindHotData(HouseSearchModel homeModel) {
        // Rebuilds the chips from scratch on each call, and removeAllViews keeps repeated
        // refreshes from piling up duplicates. A null model or an empty keyword list hides the
        // layout.
        if (homeModel != null && homeModel.getHotKeywords() != null && homeModel.getHotKeywords().size() > 0) {
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.removeAllViews();
            for (final HotKeyword hot : homeModel.getHotKeywords()) {
                // Inflated with the flow layout as parent but not attached, so its layout params
                // apply; addView attaches it below.
                TextView button = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.house_hot_info_cell_button, mFlowLayout, false);
                button.setText(hot.getKeyword());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), NewHouseListActivity.class);
                        // The whole HotKeyword object goes into the intent, so it must be
                        // Serializable or Parcelable.
                        intent.putExtra("hot_keyword_key", hot);
                        startActivity(intent);
                    }
                });
                mFlowLayout.addView(button);
            }
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRefresh() {
        this.initQuery();
    }


    /**
     * 参数改变
     */
    private void initQuery() {
        // Clears the old rows so the new page 1 does not append to the results of the previous
        // query.
        mAdapter.removeAllItems();
        mPagingList.onFinishLoading(false, null);

        requestData(1);
    }

    /**
     * 对外提供数据重新请求接口
     */
    public void refreshData(String q) {
        // The search text stays in the shared filter for all later pages and filter changes until
        // it is replaced.
        filter.setQ(q);
        initQuery();
    }

    @Override
    protected void onRetry() {
        // After the base class's retry handling, restarts from page 1 with the current filter.
        super.onRetry();
        this.requestData(1);
    }

    private void initView() {
        // The empty and error layouts are hidden only when both exist, while the loading view and
        // the list are always switched.
        if (getEmpty() != null && getErrorLayout() != null) {
            getEmpty().setVisibility(View.GONE);
            getErrorLayout().setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mPagingList.setVisibility(View.GONE);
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
     * requestData reads searchType on each call, so a change applies to the next request.
     */
    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

}
