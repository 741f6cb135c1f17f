/*
 * Shows a paged ranking list of matter items, fetching each page over HTTP into a PagingListView.
 * onCreate wires the adapter and an image-pausing scroll listener, then requests page 1. Each
 * successful response stores the server's start index in lastMsgId and installs a paging listener
 * that requests the following page, so pages chain one response at a time. A failed page 1 shows
 * the error layout, from which onRetry reloads page 1.
 */
package com.dordenor.app.activities.matter;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.dordenor.app.R;
import com.dordenor.app.adapters.matter.MatterCommonAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.app.model.matter.MatterInfo;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class MatterRankActivity extends BaseActivity {

    @InjectView(R.id.matter_list)
    PagingListView mMatterList;

    /**
     * Third URL argument of every request: reset to 0 for page 1 and replaced by the start index
     * of each successful response, so the next page request carries the value the server last
     * reported.
     */
    private int lastMsgId = 0;
    private static final int PAGE_SIZE = 20;
    MatterCommonAdapter mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matter_rank, true, true, false);
        ButterKnife.inject(this);

        mAdapter = new MatterCommonAdapter(this,
                2);
        mMatterList.setAdapter(mAdapter);

        // The two true flags make the image loader pause both while the list scrolls and while it
        // flings.
        PauseOnScrollListener l = new PauseOnScrollListener(ImageLoader.getInstance(),
                true, true);
        mMatterList.setOnNewScrollListener(l);
        requestData(1);
    }

    public void requestData(final int pageNumber) {
        // the first page starts again from the beginning of the ranking
        if (pageNumber == 1) {
            lastMsgId = 0;
        }

        TypeReference<BaseModel<MatterInfo>> tr = new TypeReference<BaseModel<MatterInfo>>() {
        };
        final String url = HttpConfig.getFormatUrl(HttpConfig.WEIBO_COMMON_RANKING,
                String.valueOf(PAGE_SIZE), String.valueOf(pageNumber),
                String.valueOf(lastMsgId));
        new WrappedRequest.Builder<BaseModel<MatterInfo>>(
                this, tr, url).setListener(
                new WrappedRequest.Listener<MatterInfo>() {

                    @Override
                    public void onResponse(BaseModel<MatterInfo> response) {
                        // A response whose data is null changes no view, so the loading view stays
                        // visible.
                        if (response.getData() != null) {
                            final MatterInfo matterInfo = response.getData();
                            getLoadingView().setVisibility(View.GONE);

                            // The list path runs when page 1 has items or for any later page. For
                            // example, an empty page 1 shows the empty text, while an empty page 3
                            // still reaches the list and finishes loading.
                            if ((matterInfo.getItemList() != null && matterInfo
                                    .getItemList().size() != 0)
                                    || pageNumber != 1) {
                                mMatterList.setVisibility(View.VISIBLE);

                                ListInfoModel listInfo = matterInfo.getListInfo();
                                if (listInfo != null) {
                                    // The first argument is the negation of isEnd, so true is
                                    // passed until the server reports the end.
                                    mMatterList
                                            .onFinishLoading(
                                                    listInfo.isEnd() ? false : true,
                                                    matterInfo.getItemList());

                                    // The next page comes from the server's page number, not the
                                    // requested one: if the server reports page 2, the next load
                                    // requests page 3. The listener is replaced on every response
                                    // and captures that value.
                                    final int finalNewPageNum = listInfo.getPageNumber() + 1;
                                    lastMsgId = listInfo.getStartIndex();
                                    mMatterList
                                            .setPagingableListener(new PagingListView.Pagingable() {
                                                @Override
                                                public void onLoadMoreItems() {
                                                    requestData(finalNewPageNum);
                                                }

                                            });
                                }
                                mMatterList.onRefreshCompleteHeader();
                            } else {
                                getEmpty().setVisibility(View.VISIBLE);
                                setEmptyText(getString(R.string.empty_keeper));
                            }
                        }

                    }
                }).setErrorListener(new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed later page shows no error layout; only the header refresh and the load
                // are completed.
                if (pageNumber == 1) {
                    getLoadingView().setVisibility(View.GONE);
                    getErrorLayout().setVisibility(View.VISIBLE);
                    setErrorText(error.getMessage());
                } else {
                    mMatterList.onFinishLoading(false, null);
                }
                // The header refresh is completed on both error paths.
                mMatterList.onRefreshCompleteHeader();
            }
        }).execute();
    }

    @Override
    protected void onRetry() {
        // Puts the views back into the loading state before requesting page 1 again, which also
        // resets lastMsgId to 0.
        getLoadingView().setVisibility(View.VISIBLE);
        getErrorLayout().setVisibility(View.GONE);
        mMatterList.setVisibility(View.GONE);
        requestData(1);
        super.onRetry();
    }

    /** {@inheritDoc} */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is assigned only in onCreate, so this check covers destruction before that
        // assignment.
        if (mAdapter != null) {
            mAdapter.unRegisterBroadcastReceiver();
        }
    }
}
