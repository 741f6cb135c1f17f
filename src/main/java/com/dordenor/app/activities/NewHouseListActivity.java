/*
 * Lists the estates that match a hot keyword passed in the Intent, loading them page by page, and
 * opens an estate's detail screen on tap. onCreate fills the filter from the keyword and requests
 * page 1. Each non-empty reply hands its items to the paging list and installs a load-more
 * listener that requests the following page, so each later page is fetched only after the previous
 * reply. Only page 1 toggles between the loading view and the list. hotKeywordFilter is shared by
 * all requests, and each request overwrites its page number.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.NewHouseListAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.HotKeyword;
import com.dordenor.app.model.HotKeywordFilter;
import com.dordenor.app.model.HouseSearchModel;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.app.utils.EstateCacheUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.List;

/**
 * 新房热门搜索的项目列表
 */
public class NewHouseListActivity extends BaseActivity {

    @InjectView(R.id.newHouseList)
    PagingListView mListView;
    private NewHouseListAdapter mAdapter;
    /**
     * Request body holding the keyword id, property type id and page; one instance is reused for
     * every request.
     */
    private HotKeywordFilter hotKeywordFilter;

    /**
     * 热门关键词key
     */
    public static final String HOT_KEYWORD_KEY = "hot_keyword_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_list, true, true);
        ButterKnife.inject(this);
        // Must run before the keyword lines, because it creates the hotKeywordFilter they fill.
        initList();
        HotKeyword keyword = (HotKeyword) getIntent().getSerializableExtra(HOT_KEYWORD_KEY);
        // Without a keyword extra, page 1 is still requested with the filter's default ids, and
        // the title stays unchanged.
        if (keyword != null) {
            hotKeywordFilter.setKeywordID(keyword.getTransactionNumber());
            hotKeywordFilter.setPropertyTypeID(keyword.getPropertyTypeID());
            setTitle(keyword.getKeyword());
        }
        requestData(1);
    }

    private void initList() {
        hotKeywordFilter = new HotKeywordFilter();
        mAdapter = new NewHouseListAdapter(this);
        mListView.setAdapter(mAdapter);//设置适配器
        mListView.setHasMoreItems(true);//是否有更多条目，打开"自动加载"
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                                    final int pos, final long id) {
                // The position is reduced by one, treating position 0 as a row before the first
                // item, so a tap at position 1 reads item 0.
                EstateModel estateModel = (EstateModel) mAdapter.getItem(pos - 1);
                Intent intent = new Intent(NewHouseListActivity.this, HousesDetailActivity.class);
                intent.putExtra("PARAM_ESTATE_ID", estateModel.getEstateID());
                intent.putExtra("PARAM_PROPERTY_TYPE_ID", estateModel.getPropertyTypeID());
                startActivity(intent);
                EstateCacheUtils.putEstate(estateModel);
            }
        });
    }

    /**
     * 用于访问网络获取数据，并显示到列表中
     *
     * @param pageNum 页码，默认从1开始
     */
    private void requestData(final int pageNum) {
        // The page is written into the shared filter before the request is built from it.
        hotKeywordFilter.setPage(pageNum);
        if (pageNum == 1) {
            getLoadingView().setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
        new WrappedRequest.Builder<HouseSearchModel>(this, new TypeReference<BaseModel<HouseSearchModel>>() {
        }, HttpConfig.HOUSE_SEARCH_BYHOTKEYWORD).setRequestInfo(hotKeywordFilter).setListener(new WrappedRequest.Listener<HouseSearchModel>() {
            @Override
            public void onResponse(BaseModel<HouseSearchModel> response) {
                // Page 1 ends the header refresh and swaps the loading view for the list; later
                // pages leave visibility alone.
                if (pageNum == 1) {
                    mListView.onRefreshCompleteHeader();
                    getLoadingView().setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
                // Non-zero codes do nothing further, so the list keeps whatever it already shows.
                if (response.getCode() == 0) {
                    if (response.getData() == null || response.getData().getEstateList() == null ||
                            response.getData().getEstateList().size() == 0) {
                        // An empty or missing estate list on the first page hides the list.
                        if (pageNum == 1) {
                            mListView.setVisibility(View.GONE);
                        }
                    } else {
                        List<EstateModel> items = response.getData().getEstateList();
                        ListInfoModel listInfo = response.getData().getListInfo();
                        // The next page follows the server's page number when present, otherwise
                        // the requested one; a server page of 3 gives 4, and page 1 without
                        // listInfo gives 2.
                        int newPageNum = pageNum + 1;
                        if (listInfo != null) {
                            newPageNum = listInfo.getPageNumber() + 1;
                        }
                        mListView.onFinishLoading(false, items);
                        final int finalNewPageNum = newPageNum;
                        // The listener is replaced on every non-empty reply, so load-more always
                        // asks for the page after the latest one received.
                        mListView.setPagingableListener(new PagingListView.Pagingable() {
                            @Override
                            public void onLoadMoreItems() {
                                requestData(finalNewPageNum);
                            }
                        });
                    }
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure on the first page hides the loading view and the list.
                mListView.onRefreshCompleteHeader();
                if (pageNum == 1) {
                    getLoadingView().setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                }
            }
        }).execute();
    }

    /**
     * Called by the injector with the clicked position; the body is empty.
     */
    @OnItemClick(R.id.newHouseList)
    public void oagingListItemClick(final int position) {
    }
}
