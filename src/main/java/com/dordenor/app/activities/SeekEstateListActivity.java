/*
 * Shows the user's report list page by page. If nobody is logged in it first opens the login
 * screen and closes itself if login does not return RESULT_OK. Otherwise it shows any cached list
 * at once and then requests page 1. Each successful response appends items, caches page 1 and arms
 * the paging listener with the next page number. The menu item, shown only once items exist, opens
 * the submit screen; a SEEK_RESULT_CODE reply clears the list and reloads from page 1.
 */
package com.dordenor.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.dordenor.app.adapters.SeekEstateInfoAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.app.model.RequestList;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 代看房列表页
 */
public class SeekEstateListActivity extends BaseActivity {

    /**
     * Items requested per page; sent with the page number in the list URL.
     */
    private static final int PAGE_SIZE = 10;
    public static final int MENU_ITEM_ID = 4;
    /**
     * Request and result codes share 2000; the submit screen answers with SEEK_RESULT_CODE when it
     * is opened from here.
     */
    public static final int SEEK_REQUEST_CODE = 2000;
    public static final int SEEK_RESULT_CODE = 2000;
    public static final int SEEK_USER_LOGIN = 3000;
    /**
     * Holds the most recently created instance; set in onCreate.
     */
    public static SeekEstateListActivity mActivity;

    @InjectView(R.id.seek_estate_info_list_view)
    PagingListView mListView;//楼盘信息列表
    private RequestList requestList;
    public List<RequestList.Items> items = null; //房源信息列表
    private SeekEstateInfoAdapter mAdapter = null;// 房源信息列表适配器
    private boolean isIntroduce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_house_list, true, true);
        ButterKnife.inject(this);
        mActivity = this;
        // Disables paging until a response reports whether more pages exist.
        mListView.onFinishLoading(false, null);
        initList();

        if(DataUtil.getUser() == null){
            startActivityForResult(new Intent(this, LoginActivity.class), SEEK_USER_LOGIN);
        }else {
            initViewData();
        }
    }

    public void initViewData() {
        // A cached list shows at once without the loading view, while page 1 is still fetched. The
        // fresh page 1 then replaces the cache entry.
        requestList = (RequestList) FileCache.getsInstance().get("CACHE_KEY_SEEK_ESTATE");
        if (requestList != null) {
            getLoadingView().setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mAdapter.updateView(requestList.getItemList(), requestList.getTagGroupList());
        } else {
            mListView.setVisibility(View.GONE);
            getLoadingView().setVisibility(View.VISIBLE);
        }
        requestData(1);
    }

    private void initList() {
        mListView.onFinishLoading(false, null);

        items = new ArrayList<>();
        mAdapter = new SeekEstateInfoAdapter(SeekEstateListActivity.this, items);
        mListView.setAdapter(mAdapter);

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivityForResult(new Intent(SeekEstateListActivity.this, SeekEstateSubActivity.class), SEEK_REQUEST_CODE);
                return false;
            }
        });

    }

    public void requestData(final int pageNum) {

        // Only page 0 clears the list; page 1 calls append to the current items, so callers that
        // reload clear items first.
        if (pageNum == 0) {
            items.clear();
        }

        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<RequestList>>() {
                }, HttpConfig.getFormatUrl(
                HttpConfig.DELEGATE_LIST, "" + pageNum, ""
                + PAGE_SIZE))
                .setListener(new WrappedRequest.Listener<RequestList>() {
                    @Override
                    public void onResponse(BaseModel<RequestList> model) {
                        // Responses with a nonzero code or no item list show nothing; on a later
                        // page they just end the load.
                        if (model.getCode() == 0 && model.getData() != null && model.getData().getItemList() != null) {
                            // Later pages are appended, so the adapter always receives the full
                            // list so far, together with the latest tag groups.
                            items.addAll(model.getData().getItemList());
                            mAdapter.updateView(items, model.getData().getTagGroupList());

                            if (null != items && items.size() > 0) {
                                // Drives the menu item's visibility in onPrepareOptionsMenu; it
                                // becomes true once any item has loaded.
                                isIntroduce = true;
                            } else {
                                isIntroduce = false;
                            }

                            // Only page 1 swaps the loading view for the list and writes the
                            // cache, so the cache holds the first page only.
                            if (pageNum == 1) {
                                mListView.setVisibility(View.VISIBLE);
                                getLoadingView().setVisibility(View.GONE);
                                FileCache.getsInstance().put("CACHE_KEY_SEEK_ESTATE", model.getData());
                                mListView.setIsLoading(true);
                            }

                            // The next page follows the server's page number when list info is
                            // present. For example, pageNumber 1 with isEnd false gives page 2 and
                            // leaves paging on. Without list info it falls back to pageNum + 1 and
                            // leaves the loading state untouched.
                            ListInfoModel listInfo = model.getData().getListInfo();
                            int newPageNum = pageNum + 1;
                            if (null != listInfo) {
                                newPageNum = listInfo.getPageNumber() + 1;
                                boolean hasMoreItems = !listInfo.isEnd();
                                mListView.onFinishLoading(hasMoreItems, null);
                            }

                            // The listener is replaced on every response, so each load-more asks
                            // for the page after the one just received.
                            final int finalNewPageNum = newPageNum;
                            mListView
                                    .setPagingableListener(new PagingListView.Pagingable() {
                                        @Override
                                        public void onLoadMoreItems() {
                                            requestData(finalNewPageNum);
                                        }
                                    });

                            getSupportActionBar().invalidateOptionsMenu();
                        } else if (pageNum > 1) {
                            mListView.onFinishLoading(false, null);
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListView.onFinishLoading(false, null);
                // The error layout appears only when the first page fails and no cached list is on
                // screen; otherwise the cached list stays visible.
                if (pageNum == 1 && null == requestList) {
                    getLoadingView().setVisibility(View.GONE);
                    getErrorLayout().setVisibility(View.VISIBLE);
                    setErrorText(error.getMessage());
                }
            }
        }).execute(getClass().getSimpleName() + "_requestData");
    }

    @Override
    protected void onRetry() {
        requestData(1);
        super.onRetry();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_seek_estate, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the first menu item until at least one report has loaded.
        menu.getItem(0).setVisible(isIntroduce);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a submission the list is cleared before page 1 is fetched again, so old items are
        // not doubled.
        if (requestCode == SEEK_REQUEST_CODE && resultCode == SEEK_RESULT_CODE) {
            items.clear();
            requestData(1);
        } else if (requestCode == SEEK_USER_LOGIN && resultCode == Activity.RESULT_OK) {
            initViewData();
        } else if (requestCode == SEEK_USER_LOGIN) {
            finish();
        }
    }
}
