/*
 * Shows a paged list of matter search results fetched from the MATTER_SEARCH endpoint with the
 * current search code. onCreateView binds the views, attaches the adapter and an image-pausing
 * scroll listener, and asks for page 1. refreshData, onRefresh and onRetry also restart at page 1.
 * requestData builds the URL from the search code, page size, page number and the last start
 * index; a response with list info installs a paging listener that requests the next page. A
 * generation counter, raised on every page-1 request, makes callbacks from older requests return
 * without touching the views.
 */
package com.dordenor.app.fragments.matter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.dordenor.app.R;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.adapters.matter.MatterCommonAdapter;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.app.model.matter.MatterInfo;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.views.DropdownListView;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class MatterSearchFragment extends BaseFragment implements DropdownListView.OnRefreshListenerHeader {

    /**
     * listview pager info
     */
    private static final int PAGE_SIZE = 20;

    @InjectView(R.id.container)
    FrameLayout mContainer;
    @InjectView(R.id.matter_list)
    PagingListView mMatterList;
    @InjectView(R.id.loading_text)
    TextView mLoadingView;
    @InjectView(R.id.empty_text)
    TextView empty_text;
    MatterCommonAdapter mAdapter = null;

    /**
     * Start index reported by the last page received and sent with the next request. It is reset
     * to 0 whenever page 1 is requested, so a new search does not continue from the old position.
     */
    private int lastMsgId = 0;

    /**
     * Raised whenever page 1 is requested; responses for an older value are ignored.
     */
    private int mRequestGeneration = 0;

    /**
     * These three values are only stored and returned by the getters and setters below; nothing
     * else in this class reads them.
     */
    private int iconId;
    private String title;
    private int textColor;
    // search code
    private String mSearchCode = "";

    /**
     * Binding, the adapter and the scroll listener must be in place before requestData(1), because
     * the response callbacks use all of them. The first request uses whatever mSearchCode holds:
     * the empty string, or a code that refreshData stored before the view existed, since
     * refreshData skips its own request while mMatterList is null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_matter_people, container, false);
        ButterKnife.inject(this, rootView);

        mAdapter = new MatterCommonAdapter(getActivity(), 5);
        mMatterList.setAdapter(mAdapter);
        // With both flags true, the shared ImageLoader pauses while the list is scrolled or flung,
        // so images load once scrolling stops.
        PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
        mMatterList.setOnScrollListener(pauseOnScrollListener);

        initView();
        requestData(1);
        return rootView;
    }

    /**
     * judge is logined, opens the login screen if not
     */
    private boolean isLogin() {
        LoginUser loginUser = DataUtil.getUser();

        if (loginUser == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Page 1 is a fresh start: it resets the start index, raises the generation and detaches the
     * paging listener, so no load-more fires for the old rows while the new first page is on its
     * way. Later pages reuse lastMsgId from the previous response.
     */
    public void requestData(final int pageNumber) {
        if (pageNumber == 1) {
            lastMsgId = 0;
            mRequestGeneration++;
            mMatterList.setPagingableListener(null);
        }
        // Captured for each request and compared in both callbacks. Example: page 2 is sent with
        // generation 3, then refreshData raises the counter to 4; the page-2 response sees 3 != 4
        // and returns without changes.
        final int generation = mRequestGeneration;

        // Arguments fill the MATTER_SEARCH template in this order: a fixed "1", the search code,
        // page size, page number and last start index, all as strings.
        final String url = HttpConfig.getFormatUrl(
                HttpConfig.MATTER_SEARCH,
                "1",
                mSearchCode,
                PAGE_SIZE + "",
                pageNumber + "",
                lastMsgId + "");

        // The anonymous TypeReference keeps the generic BaseModel<MatterInfo> type at runtime so
        // fastjson can parse the response into it.
        new WrappedRequest.Builder<>(
                getActivity(),
                new TypeReference<BaseModel<MatterInfo>>() {
                },
                url)
                .setListener(
                        new WrappedRequest.Listener<MatterInfo>() {
                            @Override
                            public void onResponse(BaseModel<MatterInfo> jsonObject) {
                                if (generation != mRequestGeneration) {
                                    return;
                                }
                                // A response whose data is null changes nothing on screen.
                                if (jsonObject.getData() != null) {
                                    MatterInfo matterInfo = jsonObject.getData();
                                    // The container is revealed and loading hidden before deciding
                                    // between rows and empty text.
                                    mContainer.setVisibility(View.VISIBLE);
                                    getLoadingView().setVisibility(View.GONE);

                                    // Precedence groups this as (list non-null and non-empty) or
                                    // pageNumber != 1. A later page that comes back empty still
                                    // goes down the data path; only an empty page 1 shows the
                                    // empty text.
                                    if (matterInfo.getItemList() != null &&
                                            matterInfo.getItemList().size() != 0 ||
                                            pageNumber != 1) {
                                        initDataView();
                                        ListInfoModel listInfo = matterInfo.getListInfo();
                                        if (listInfo != null) {
                                            mMatterList.setVisibility(View.VISIBLE);
                                            // Paging stays on only while the server says the list
                                            // has not ended.
                                            mMatterList.onFinishLoading(listInfo.isEnd() ? false : true, matterInfo.getItemList());
                                            // The next page follows the server's page number, not
                                            // the local one. Example: the server reports page 2,
                                            // so the listener asks for page 3.
                                            int newPageNum = listInfo.getPageNumber() + 1;
                                            lastMsgId = listInfo.getStartIndex();

                                            final int finalNewPageNum = newPageNum;
                                            // Replaced on each such response, so scrolling to the
                                            // end requests only the latest next page.
                                            mMatterList.setPagingableListener(new PagingListView.Pagingable() {
                                                @Override
                                                public void onLoadMoreItems() {
                                                    requestData(finalNewPageNum);
                                                }
                                            });
                                        }
                                        // Closes the pull-down header whether or not list info was
                                        // present.
                                        mMatterList.onRefreshCompleteHeader();
                                    } else {
                                        // Empty first page: shows the empty_keeper text and hides
                                        // the list.
                                        getEmpty().setVisibility(View.VISIBLE);
                                        setEmptyText(getActivity().getString(R.string.empty_keeper));
                                        mMatterList.setVisibility(View.GONE);
                                    }
                                }

                            }
                        })
                .setErrorListener(
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Same generation check as the success path, so an error from a
                                // superseded request is ignored.
                                if (generation != mRequestGeneration) {
                                    return;
                                }
                                // Only a failed page 1 replaces the screen with the error layout.
                                // A failed later page closes the header, keeps the rows already
                                // shown and ends the load.
                                if (pageNumber == 1) {
                                    getLoadingView().setVisibility(View.GONE);
                                    getErrorLayout().setVisibility(View.VISIBLE);
                                    setErrorText(error.getMessage());
                                } else {
                                    // Passing false with no items stops further paging without
                                    // adding rows.
                                    mMatterList.onFinishLoading(false, null);
                                }
                                mMatterList.onRefreshCompleteHeader();
                            }
                        }
                ).execute("MatterSearchFragment");
    }

    @Override
    public void onRefresh() {
        mAdapter.removeAllItems();
        requestData(1);
    }

    @Override
    protected void onRetry() {
        getLoadingView().setVisibility(View.VISIBLE);
        getErrorLayout().setVisibility(View.GONE);
        requestData(1);
        super.onRetry();
    }

    /**
     * Starting state before any data: the list is hidden and the empty text is shown with the
     * empty_keeper string. Each base-class view is null-checked before use.
     */
    private void initView() {
        mMatterList.setVisibility(View.GONE);
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.GONE);
        }
        if (getEmpty() != null) {
            getEmpty().setVisibility(View.VISIBLE);
            setEmptyText(getActivity().getString(R.string.empty_keeper));
        }
    }

    /**
     * Opposite of initView: shows the list and hides the loading, error and empty views.
     */
    private void initDataView() {
        mMatterList.setVisibility(View.VISIBLE);
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.GONE);
        }
        if (getEmpty() != null) {
            getEmpty().setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * refresh fragment data
     *
     * @param q search key
     */
    public void refreshData(String q) {
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.VISIBLE);
        }
        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.GONE);
        }
        if (getEmpty() != null) {
            getEmpty().setVisibility(View.GONE);
        }
        // Old rows are cleared and the list is hidden at once, so results for the previous code do
        // not show while the new page 1 loads.
        if (mMatterList != null && mAdapter != null) {
            mMatterList.setVisibility(View.GONE);
            mAdapter.removeAllItems();
        }
        mSearchCode = q;
        if (mMatterList != null) {
            requestData(1);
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
    public int getTextColor() {
        return textColor;
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;

    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdapter != null) {
            mAdapter.unRegisterBroadcastReceiver();
        }
    }
}
