/*
 * Shows one of four recommendation lists, chosen by an int request type from the launching intent:
 * V users, estates, analysts or hot topics. It fills that list page by page from the server.
 * onCreate builds one adapter over four activity-owned lists, then starts the request that matches
 * the type, with page 1. Each response appends its items to the matching list, hands that list to
 * the adapter and makes the list view visible. When paging info is present, it also installs a
 * load-more listener that requests the next page through the same method. Request types other than
 * 2, 3, 4 and 5 start no request.
 */
package com.dordenor.app.activities.matter;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.matter.MatterFocusMoreAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.app.model.matter.AnalysersEntities;
import com.dordenor.app.model.matter.AnalysersEntity;
import com.dordenor.app.model.matter.EstatesEntities;
import com.dordenor.app.model.matter.EstatesEntity;
import com.dordenor.app.model.matter.HotTopicEntities;
import com.dordenor.app.model.matter.HotTopicEntity;
import com.dordenor.app.model.matter.VUsersEntities;
import com.dordenor.app.model.matter.VUsersEntity;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class MatterFocusMoreActivity extends BaseActivity {

    /**
     * Set by the generated injector during ButterKnife.inject, so it must not be used before that
     * call in onCreate.
     */
    @InjectView(R.id.matter_focus_more_list) PagingListView mListView;

    /**
     * Intent extra key for the page title; a missing extra yields null.
     */
    public static final String PAGE_TITLE = "PAGE_TITLE";

    public static final String RECOMMEND_ANALYST_DATA = "RECOMMEND_ANALYST_DATA";
    public static final String RECOMMEND_V_USER_DATA = "RECOMMEND_V_USER_DATA";
    public static final String RECOMMEND_ESTATE_DATA = "RECOMMEND_ESTATE_DATA";
    /**
     * Read as an int in onCreate with 0 as the default; the same value is also sent as the type
     * part of the user recommendation URLs.
     */
    public static final String RECOMMEND_REQUEST_TYPE = "RECOMMEND_REQUEST_TYPE";

    /**
     * Only the first request uses this; later pages come from the server's page number plus one.
     */
    private static final int PAGE_NUMBER = 1;
    /**
     * Items asked for per page, sent in every request URL.
     */
    private static final int PAGE_SIZE = 10;

    private MatterFocusMoreAdapter mAdapter;

    /**
     * Accumulating lists, one per request type, given to the adapter at construction and again on
     * each updateView; pages are appended and the lists are never cleared here.
     */
    private List<AnalysersEntity> mAnalysersEntities = new ArrayList<>();
    private List<VUsersEntity> mVUsersEntities = new ArrayList<>();
    private List<EstatesEntity> mEstatesEntities = new ArrayList<>();
    private List<HotTopicEntity> mHotTopicEntities = new ArrayList<>();

    /**
     * Selects which list is loaded; only 2, 3, 4 and 5 start a request, so the default 0 loads
     * nothing.
     */
    private int mRequestType = 0;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_matter_focus_more, true, true, false);
        setTitle(getIntent().getStringExtra(PAGE_TITLE));

        // Must follow setContentView so the list view can be found, and must come before mListView
        // is used below.
        ButterKnife.inject(this);

        mRequestType = getIntent().getIntExtra(RECOMMEND_REQUEST_TYPE, 0);

        // The adapter gets the request type and all four lists, although only one of the lists is
        // ever filled.
        mAdapter = new MatterFocusMoreAdapter(mAnalysersEntities,
                mVUsersEntities, mEstatesEntities, mHotTopicEntities, this, mRequestType);

        mListView.setAdapter(mAdapter);

        // request type: 2 = V users, 4 = estates, 3 = analysts, 5 = hot topics
        if(mRequestType == 2) {
            requestVUserData(PAGE_NUMBER);
        } else if (mRequestType == 4) {
            requestEstatesData(PAGE_NUMBER);
        } else if (mRequestType == 3) {
            requestAnalysersData(PAGE_NUMBER);
        } else if (mRequestType == 5) {
            requestHotTopicData(PAGE_NUMBER);
        }
    }

    /**
     * Requests one page of recommended analysts; the URL is built from the request type, page size
     * and page number in that order, e.g. 3, 10, 1 for the first page.
     */
    public void requestAnalysersData(int pageNumber) {
        new WrappedRequest.Builder<AnalysersEntities>(
                this,
                new TypeReference<BaseModel<AnalysersEntities>>() { },
                HttpConfig.getFormatUrl(HttpConfig.WEIBO_USER_RECOMMEND, mRequestType + "", "" + PAGE_SIZE, pageNumber + "")
        ).setListener(new WrappedRequest.Listener<AnalysersEntities>() {
            @Override
            public void onResponse(BaseModel<AnalysersEntities> response) {

                // A response without data changes nothing: no items are added, visibility is
                // unchanged and onFinishLoading is not called.
                if (response.getData() != null) {

                    AnalysersEntities data = response.getData();

                    // Pages are appended, so after pages 1 and 2 the list holds up to 20 items.
                    mAnalysersEntities.addAll(data.getItemList());

                    ListInfoModel listInfo = data.getListInfo();

                    mListView.setVisibility(View.VISIBLE);
                    // Only the analyst list is passed; the other three arguments are null.
                    mAdapter.updateView(mAnalysersEntities, null, null, null);
                    // Without list info the items still show, but no loading state is finished and
                    // no next-page listener is set.
                    if (listInfo != null) {

                        // Passes true while the server reports more pages, false on the last page.
                        mListView.onFinishLoading(!listInfo.isEnd(), null);

                        // The next page follows the page the server reports, not the one
                        // requested: a response saying page 2 makes the next load ask for page 3.
                        final int newPageNum = listInfo.getPageNumber() + 1;

                        // Replaces any earlier listener, so load-more always asks for the page
                        // after the latest successful response.
                        mListView.setPagingableListener(new PagingListView.Pagingable() {
                            @Override
                            public void onLoadMoreItems() {
                                requestAnalysersData(newPageNum);
                            }
                        });
                    }
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure it passes false, the same value a last page gives; items and the
                // earlier listener are left as they were.
                mListView.onFinishLoading(false, null);
            }
        }).execute("requestAnalysersData");
    }

    /**
     * Same flow as requestAnalysersData, but it fills and passes only the V user list.
     */
    public void requestVUserData(int pageNumber) {
        new WrappedRequest.Builder<VUsersEntities>(
                this,
                new TypeReference<BaseModel<VUsersEntities>>() { },
                HttpConfig.getFormatUrl(HttpConfig.WEIBO_USER_RECOMMEND, mRequestType + "", "" + PAGE_SIZE, pageNumber + "")
        ).setListener(new WrappedRequest.Listener<VUsersEntities>() {
            @Override
            public void onResponse(BaseModel<VUsersEntities> response) {

                if (response.getData() != null) {

                    VUsersEntities data = response.getData();

                    mVUsersEntities.addAll(data.getItemList());

                    ListInfoModel listInfo = data.getListInfo();

                    mListView.setVisibility(View.VISIBLE);
                    // Only the V user list is passed; the others are null.
                    mAdapter.updateView(null, mVUsersEntities, null, null);
                    if (listInfo != null) {

                        mListView.onFinishLoading(!listInfo.isEnd(), null);

                        final int newPageNum = listInfo.getPageNumber() + 1;

                        mListView.setPagingableListener(new PagingListView.Pagingable() {
                            @Override
                            public void onLoadMoreItems() {
                                requestVUserData(newPageNum);
                            }
                        });
                    }
                }
            }

        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListView.onFinishLoading(false, null);
            }
        }).execute("requestVUserData");
    }

    /**
     * Same flow again, filling and passing only the estate list, with the same URL arguments.
     */
    public void requestEstatesData(int pageNumber) {
        new WrappedRequest.Builder<EstatesEntities>(
                this,
                new TypeReference<BaseModel<EstatesEntities>>() { },
                HttpConfig.getFormatUrl(HttpConfig.WEIBO_USER_RECOMMEND, mRequestType + "", "" + PAGE_SIZE, pageNumber + "")
        ).setListener(new WrappedRequest.Listener<EstatesEntities>() {
            @Override
            public void onResponse(BaseModel<EstatesEntities> response) {

                if (response.getData() != null) {

                    EstatesEntities data = response.getData();

                    mEstatesEntities.addAll(data.getItemList());

                    ListInfoModel listInfo = data.getListInfo();

                    mListView.setVisibility(View.VISIBLE);
                    // Only the estate list is passed; the others are null.
                    mAdapter.updateView(null, null, mEstatesEntities, null);
                    if (listInfo != null) {

                        mListView.onFinishLoading(!listInfo.isEnd(), null);

                        final int newPageNum = listInfo.getPageNumber() + 1;

                        mListView.setPagingableListener(new PagingListView.Pagingable() {
                            @Override
                            public void onLoadMoreItems() {
                                requestEstatesData(newPageNum);
                            }
                        });
                    }
                }
            }


        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListView.onFinishLoading(false, null);
            }
        }).execute("requestEstatesData");
    }

    /**
     * Same flow for hot topics, but this URL takes the page number first and the page size second,
     * with no request type.
     */
    public void requestHotTopicData(int pageNumber) {
        new WrappedRequest.Builder<HotTopicEntities>(
                this,
                new TypeReference<BaseModel<HotTopicEntities>>() { },
                HttpConfig.getFormatUrl(HttpConfig.WEIBO_TOPIC_HOT, "" + pageNumber, "" + PAGE_SIZE)
        ).setListener(new WrappedRequest.Listener<HotTopicEntities>() {
            @Override
            public void onResponse(BaseModel<HotTopicEntities> response) {

                if (response.getData() != null) {

                    HotTopicEntities data = response.getData();

                    mHotTopicEntities.addAll(data.getItemList());

                    ListInfoModel listInfo = data.getListInfo();

                    mListView.setVisibility(View.VISIBLE);
                    // Only the hot topic list is passed; the others are null.
                    mAdapter.updateView(null, null, null, mHotTopicEntities);
                    if (listInfo != null) {

                        mListView.onFinishLoading(!listInfo.isEnd(), null);

                        // As above, the next page is the reported page plus one, e.g. 1 becomes 2.
                        final int newPageNum = listInfo.getPageNumber() + 1;

                        mListView.setPagingableListener(new PagingListView.Pagingable() {
                            @Override
                            public void onLoadMoreItems() {
                                requestHotTopicData(newPageNum);
                            }
                        });
                    }
                }
            }


        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure handling matches the other three request methods.
                mListView.onFinishLoading(false, null);
            }
        }).execute("requestHotTopicData");
    }
}
