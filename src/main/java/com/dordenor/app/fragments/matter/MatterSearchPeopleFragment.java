/*
 * Searches for people or for buildings and shows the results in a pinned-header list grouped by an
 * indexer. The fragment arguments choose the search type and what tapping a row does: open the
 * user's home page, or pass the user name to an OnSearchListener. onCreateView binds the views,
 * builds the adapter over mUserList, sets the tap listener and requests page 1 of the chosen kind.
 * A page with items and list info is appended to mUserList and regrouped through requestDataShow,
 * and a paging listener then asks for the next page. refreshData and onRetry clear the rows and
 * start over at page 1.
 */
package com.dordenor.app.fragments.matter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.activities.matter.IssueMatterActivity;
import com.dordenor.app.activities.matter.PersonalHomeActivity;
import com.dordenor.app.adapters.matter.AttentionListAdapter;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.app.model.matter.UserInfo;
import com.dordenor.app.model.matter.UserInfoList;
import com.dordenor.app.utils.UserGroupUtil;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.views.grouping.GroupingSectionIndexer;
import com.dordenor.lib.views.grouping.PinnedHeaderListView;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class MatterSearchPeopleFragment extends BaseFragment {

    // 设置搜索监听
    public interface OnSearchListener {
        /**
         * Receives the user name of the tapped row when the fragment is not in user-details mode.
         */
        void onItemClick(String userName);
    }

    /**
     * Null until setOnSearchListener is called; while it is null, taps in @ mode do nothing.
     */
    private OnSearchListener mOnSearchListener = null;

    /**
     * Built in initList over mUserList, and also registered as the list's scroll listener.
     */
    private AttentionListAdapter mAdapter;
    /**
     * Rebuilt from the full user list after each page in requestDataShow.
     */
    private GroupingSectionIndexer mIndexer;
    /**
     * Created in onCreateView before initList passes it to the adapter. Once the view exists,
     * later code only clears it or appends to it and never assigns a new list.
     */
    private List<UserInfo> mUserList;

    @InjectView(R.id.mListView)
    PinnedHeaderListView mListView;
    // 获取用户详细信息的类型，即是否跳转到主页的判断类型
    private boolean mIsGetUserDetails;
    /**
     * Read from the ISSILKNOODLES argument, false when absent, and passed to the adapter
     * constructor.
     */
    private boolean mIsSilkNoodles;
    // listview pager info
    private static final int PAGE_SIZE = 10;

    /**
     * Start index from the last page's list info, sent with the next request and reset to 0 for
     * page 1. The people and building requests share it.
     */
    private int mLastMsgId;
    // search code
    private String searchCode = "";
    // 搜索的内容，人或者是楼盘
    private int mSearchType;
    /**
     * Looked up directly rather than injected. When the view is present, its top compound drawable
     * is used as the loading animation.
     */
    private TextView mLoadingView;
    @InjectView(R.id.empty_text)
    TextView empty_text;

    /**
     * Arguments are read first because initList passes mIsSilkNoodles to the adapter, and
     * mUserList must exist before initList builds the adapter over it. getInt returns 0 for a
     * missing AT_TYPE_NUM, and only a value equal to IssueMatterActivity.AT_TYPE_BUILD selects the
     * building search; any other value runs the people search.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_matter_search, container, false);
        ButterKnife.inject(this, rootView);
        // 判断是哪里跳转过来的
        if (getArguments() != null) {
            mIsSilkNoodles = getArguments().getBoolean("ISSILKNOODLES", false);
            mIsGetUserDetails = getArguments().getBoolean("ISGETUSERDETAILS", false);
            // 此处用于判断输入的是人的姓名还是楼盘名,默认是人的姓名，即mSearchType=0
            mSearchType = getArguments().getInt("AT_TYPE_NUM");
        }
        mUserList = new ArrayList<UserInfo>();
        mLoadingView = (TextView) rootView.findViewById(R.id.loading_text);
        if (mLoadingView != null) {
            // The cast requires the top drawable (index 1 of left, top, right, bottom) to be an
            // AnimationDrawable. Posting defers start() to a later turn of the UI thread's message
            // queue.
            final AnimationDrawable anim = (AnimationDrawable) mLoadingView.getCompoundDrawables()[1];
            // 加载中提示动画
            mLoadingView.post(new Runnable() {
                @Override
                public void run() {
                    anim.start();
                }
            });
        }
        initView();
        initList();
        setListener();
        if (mSearchType == IssueMatterActivity.AT_TYPE_BUILD) {
            requestBuildData(1);
        } else {
            requestPeopleData(1);
        }
        return rootView;
    }

    /**
     * 点击监听事件
     *
     * @param onSearchListener
     */
    public void setOnSearchListener(OnSearchListener onSearchListener) {
        mOnSearchListener = onSearchListener;
    }

    /**
     * 初始化PinnedHeaderListView视图
     */
    private void initList() {
        // The inflated group item becomes the list's pinned header view. The adapter starts with
        // an indexer from a UserGroupUtil built over null, before any user has been loaded.
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.attention_list_group_item, mListView, false);
        mListView.setPinnedHeaderView(view);

        UserGroupUtil userGroupUtil = new UserGroupUtil(null);
        mAdapter = new AttentionListAdapter(mUserList, userGroupUtil.getIndexer(), getActivity(),
                mIsSilkNoodles);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mAdapter);
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 maps a list position to a mUserList index, which takes one row
                // ahead of the first user into account. Example: tapping position 1 reads
                // mUserList.get(0).
                if (mUserList.size() > 0) {
                    // 判断是@格式还是跳转到用户详情
                    if (mIsGetUserDetails) {
                        // 读取详情
                        UserInfo mUserInfo = mUserList.get(position - 1);
                        if (mUserInfo != null) {
                            Intent intent = new Intent(getActivity(),
                                    PersonalHomeActivity.class);
                            intent.putExtra("PARAM_USER_ID", mUserInfo.getUserID());
                            startActivity(intent);
                        }
                    } else {
                        // 带有@格式的内容
                        if (mOnSearchListener != null) {
                            mOnSearchListener.onItemClick(mUserList.get(position - 1)
                                    .getUserName());
                        }
                    }
                }
            }

        });
    }

    /**
     * 请求服务器获取用户数据
     *
     * @param pageNumber 分页数
     */
    private void requestPeopleData(final int pageNumber) {
        // Page 1 shows the loading state, resets the start index and detaches paging, so no
        // load-more fires during the fresh load.
        if (pageNumber == 1) {
            showLoading(mListView);
            mLastMsgId = 0;
            mListView.setPagingableListener(null);
        }

        // Same URL template as the matter search, but with a fixed "0" as its first argument. The
        // search code, page size, page number and last start index follow.
        final String url = HttpConfig.getFormatUrl(HttpConfig.MATTER_SEARCH,
                "0",
                searchCode,
                PAGE_SIZE + "",
                pageNumber + "",
                mLastMsgId + "");

        new WrappedRequest.Builder<>(
                getActivity(),
                new TypeReference<BaseModel<UserInfoList>>() {
                },
                url)
                .setListener(
                        new WrappedRequest.Listener<UserInfoList>() {
                            @Override
                            public void onResponse(BaseModel<UserInfoList> jsonObject) {
                                // Only a page with at least one item counts as data; null data, a
                                // null list or an empty list goes to the else branch.
                                if (jsonObject.getData() != null
                                        && jsonObject.getData().getItemList() != null
                                        && jsonObject.getData().getItemList().size() != 0) {
                                    List<UserInfo> items = jsonObject.getData().getItemList();
                                    ListInfoModel listInfo = jsonObject.getData().getListInfo();

                                    initDataView();

                                    // Falls back to pageNumber + 1 when list info is missing;
                                    // otherwise the server's page number decides. Example: the
                                    // server reports page 2, so the next request is for page 3.
                                    int newPageNum = pageNumber + 1;
                                    if (listInfo != null) {
                                        showContent(mListView);
                                        mLastMsgId = listInfo.getStartIndex();
                                        newPageNum = listInfo.getPageNumber() + 1;
                                        // Paging continues only while the list has not ended. No
                                        // items are passed here because the rows are added to
                                        // mUserList and the adapter instead.
                                        mListView.onFinishLoading(!listInfo.isEnd(), null);
                                        // Appending keeps earlier pages; the whole list is then
                                        // regrouped in requestDataShow.
                                        mUserList.addAll(items);
                                        mListView.requestLayout();
                                        mAdapter.notifyDataSetChanged();

                                        requestDataShow(mUserList);
                                    }
                                    final int finalNewPageNum = newPageNum;
                                    // Set even when list info is missing, so the list can still
                                    // ask for pageNumber + 1.
                                    mListView.setPagingableListener(new PagingListView.Pagingable() {
                                        @Override
                                        public void onLoadMoreItems() {
                                            requestPeopleData(finalNewPageNum);
                                        }
                                    });
                                } else {
                                    // An empty later page changes nothing, so the rows already
                                    // shown and the paging state stay as they were. An empty first
                                    // page ends paging and shows the empty_keeper text.
                                    if (pageNumber == 1) {
                                        mListView.onFinishLoading(false, null);
                                        showEmpty(mListView, getString(R.string.empty_keeper));
                                    }
                                }
                            }
                        })
                .setErrorListener(
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Errors on later pages end the load so already loaded rows stay
                                // visible.
                                if (pageNumber == 1) {
                                    // The refresh header is closed before the list is replaced by
                                    // the error view, which shows the VolleyError message.
                                    mListView.onRefreshCompleteHeader();
                                    showError(mListView, error.getMessage());
                                } else {
                                    mListView.onFinishLoading(false, null);
                                }
                            }
                        }).execute("MatterSearchPeopleFragment");
    }

    /**
     * 请求数据：楼盘的数据
     */
    private void requestBuildData(final int pageNumber) {
        if (pageNumber == 1) {
            showLoading(mListView);
            mLastMsgId = 0;
            mListView.setPagingableListener(null);
        }

        final String url = HttpConfig.getFormatUrl(
                HttpConfig.MATTER_BUILD_SEARCH,
                "0",
                searchCode,
                PAGE_SIZE + "",
                pageNumber + "",
                mLastMsgId + "");

        new WrappedRequest.Builder<>(
                getActivity(),
                new TypeReference<BaseModel<UserInfoList>>() {
                },
                url)
                .setListener(
                        new WrappedRequest.Listener<UserInfoList>() {
                            @Override
                            public void onResponse(BaseModel<UserInfoList> jsonObject) {
                                if (jsonObject.getData() != null
                                        && jsonObject.getData().getItemList() != null
                                        && jsonObject.getData().getItemList().size() != 0) {
                                    List<UserInfo> items = jsonObject.getData().getItemList();
                                    ListInfoModel listInfo = jsonObject.getData().getListInfo();

                                    initDataView();

                                    int newPageNum = pageNumber + 1;
                                    if (listInfo != null) {
                                        showContent(mListView);
                                        mLastMsgId = listInfo.getStartIndex();
                                        newPageNum = listInfo.getPageNumber() + 1;
                                        mListView.onFinishLoading(!listInfo.isEnd(), null);
                                        mUserList.addAll(items);
                                        mListView.requestLayout();
                                        mAdapter.notifyDataSetChanged();

                                        requestDataShow(mUserList);
                                    }

                                    final int finalNewPageNum = newPageNum;
                                    mListView.setPagingableListener(new PagingListView.Pagingable() {
                                        @Override
                                        public void onLoadMoreItems() {
                                            requestBuildData(finalNewPageNum);
                                        }
                                    });
                                } else {
                                    // Same as the people search: only an empty first page ends
                                    // paging and shows the empty text.
                                    if (pageNumber == 1) {
                                        mListView.onFinishLoading(false, null);
                                        showEmpty(mListView, getString(R.string.empty_keeper));
                                    }
                                }

                            }
                        })
                .setErrorListener(
                        new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Same split as the people request: a failed page 1 shows the
                                // error view, while a failed later page ends paging and keeps the
                                // loaded rows.
                                if (pageNumber == 1) {
                                    mListView.onRefreshCompleteHeader();
                                    showError(mListView, error.getMessage());
                                } else {
                                    mListView.onFinishLoading(false, null);
                                }
                            }
                        }
                ).execute("MatterSearchPeopleFragment");
    }

    /**
     * 按用户列表重建分组索引并刷新列表
     *
     * @param userInfoList
     */
    private void requestDataShow(List<UserInfo> userInfoList) {
        // Builds a fresh UserGroupUtil over every row loaded so far and hands its indexer to the
        // adapter, so the group headers cover all pages, not only the last one.
        UserGroupUtil userGroupUtil = new UserGroupUtil(userInfoList, mAdapter);
        mIndexer = userGroupUtil.getIndexer();
        mAdapter.updateData(mIndexer);
        mListView.requestLayout();
        mAdapter.notifyDataSetChanged();
    }

    private void initQuery() {
        // Paging is switched off first; page 1 of the kind selected by mSearchType then follows,
        // the same choice onCreateView makes.
        mListView.onFinishLoading(false, null);
        if (mSearchType == IssueMatterActivity.AT_TYPE_BUILD) {
            requestBuildData(1);
        } else {
            requestPeopleData(1);
        }
    }


    /**
     * refresh fragment data
     *
     * @param q search key
     */
    public void refreshData(String q) {
        // Hides the keyboard, stores the new code and clears the rows before the new page 1
        // request. mListView and mAdapter are used without null checks, so the view must already
        // have been created.
        closeKeyWord();
        searchCode = q;
        if (mUserList == null) {
            mUserList = new ArrayList<UserInfo>();
        }
        mUserList.clear();
        mListView.requestLayout();
        mAdapter.notifyDataSetChanged();
        initQuery();
    }

    /**
     * 关闭软件盘
     */
    public void closeKeyWord() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            // peekDecorView returns null while the decor view has not been made; then there is no
            // window token and nothing to hide.
            View view = getActivity().getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputManger = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onRetry() {
        // Base retry handling runs first; the rows are then cleared and page 1 of the current type
        // is requested again.
        super.onRetry();
        mUserList.clear();
        mListView.requestLayout();
        mAdapter.notifyDataSetChanged();
        initQuery();
    }

    private void initView() {
        // Starting state: the list is hidden and the empty text shown. onCreateView then sends
        // page 1, which switches to loading through showLoading.
        mListView.setVisibility(View.GONE);
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.GONE);
        }
        if (getEmpty() != null) {
            getEmpty().setVisibility(View.VISIBLE);
            setEmptyText(getString(R.string.empty_keeper));
        }
    }

    private void initDataView() {
        // Opposite of initView: shows the list and hides the loading, error and empty views.
        mListView.setVisibility(View.VISIBLE);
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

    /**
     * Only stored and returned through the overridden getter and setter.
     */
    private int iconId;

    @Override
    public int getIconId() {
        return iconId;
    }

    @Override
    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    private String title;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Separate from mSearchType: it is set only through setSeachType and read only through
     * getSeachType, while the search itself uses mSearchType from the arguments.
     */
    private int seachType;

    public int getSeachType() {
        return seachType;
    }

    public void setSeachType(int seachType) {
        this.seachType = seachType;
    }
}
