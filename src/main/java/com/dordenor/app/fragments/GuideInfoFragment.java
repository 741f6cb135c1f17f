/*
 * Shows a paged list of articles fetched over HTTP, using the same request and paging flow as the
 * guide list but a different category value, and opens a detail screen for a tapped row.
 * onCreateView binds the list, starts the loading animation, gives the adapter its own empty list
 * and requests page 1. Each successful page installs a load-more listener for the next page
 * number. Page 1 switches the loading, content, empty and error views itself; later pages only end
 * loading when they fail.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.activities.NewsDetailActivity;
import com.dordenor.app.adapters.NewsListAdapter;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.ArticleInfoItem;
import com.dordenor.app.model.ArticleInfoList;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class GuideInfoFragment extends BaseFragment {

    private static final int PAGE_SIZE = 20;
    /**
     * Each response's item list is assigned here and passed to the paging list; the adapter was
     * built with a separate list.
     */
    private List<ArticleInfoItem> items;
    private NewsListAdapter mAdapter;
    private TextView mLoadingView;
    @InjectView(R.id.guideInfoList)
    PagingListView mGuideInfoList;

    private int iconId;
    private String title;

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

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guide_info, container, false);
        ButterKnife.inject(this, rootView);

        // When the layout has a loading text, its top compound drawable is started as an
        // AnimationDrawable from a posted Runnable, so it runs after the current UI pass.
        if ((mLoadingView = (TextView) rootView.findViewById(R.id.loading_text)) != null) {
            // 动画初始化
            final AnimationDrawable anim = (AnimationDrawable) mLoadingView.getCompoundDrawables()[1];
            // 启动动画
            mLoadingView.post(new Runnable() {
                @Override
                public void run() {
                    anim.start();
                }
            });
        }

        mAdapter = new NewsListAdapter(new ArrayList<ArticleInfoItem>(), getActivity());
        mGuideInfoList.setAdapter(mAdapter);

        mGuideInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens nothing; other positions are shifted down by one, so position 1
                // opens adapter item 0, whose fields go to the detail activity as extras.
                final int pos = position - 1;
                if (pos >= 0) {
                    ArticleInfoItem newsInfoItem = mAdapter.getItem(pos);
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_TITLE", newsInfoItem.getTitle());
                    intent.putExtra("PARAM_NEWS_URL", newsInfoItem.getArticleUrl());
                    intent.putExtra("PARAM_NEWS_CONTENT", newsInfoItem.getSummary());
                    intent.putExtra("PARAM_NEWS_IMAGE", newsInfoItem.getThumbnailImage());
                    startActivity(intent);
                }
            }
        });

        requestData(1);
        return rootView;
    }

    /**
     * Requests the given page with PAGE_SIZE and the string "1" as the third URL argument, parsing
     * the reply into BaseModel<ArticleInfoList>. Page 1 first resets the views.
     */
    private void requestData(final int pageNum) {
        if (pageNum == 1) {
            initView();
        }
        new WrappedRequest.Builder<>(
                        getActivity(), new TypeReference<BaseModel<ArticleInfoList>>() {
                }, HttpConfig.getFormatUrl(HttpConfig.ARTICLE_LIST, pageNum + "", PAGE_SIZE + "", '1' + ""))
                .setListener(new WrappedRequest.Listener<ArticleInfoList>() {
                    @Override
                    public void onResponse(BaseModel<ArticleInfoList> response) {
                        if (response.getCode() == 0) {
                            // Null data, a null list or an empty list shows the empty view on page
                            // 1 and changes nothing on later pages. A non-zero code ends loading
                            // only for later pages.
                            if (response.getData() != null && response.getData().getItemList() != null && response.getData().getItemList().size() != 0) {
                                items = response.getData().getItemList();

                                ListInfoModel listInfo = response.getData().getListInfo();
                                // The next page is the server's page number plus one when list
                                // info exists, otherwise pageNum + 1. onFinishLoading runs only in
                                // the first case and is told more pages remain when isEnd is
                                // false.
                                int newPageNum = pageNum + 1;
                                if (listInfo != null) {
                                    newPageNum = listInfo.getPageNumber() + 1;
                                    mGuideInfoList.onFinishLoading(!listInfo.isEnd(), items);
                                }
                                final int finalNewPageNum = newPageNum;
                                mGuideInfoList.setPagingableListener(new PagingListView.Pagingable() {
                                    @Override
                                    public void onLoadMoreItems() {
                                        requestData(finalNewPageNum);
                                    }
                                });
                                // Later pages skip this, since load-more is only wired after page
                                // 1 succeeded and showed the list.
                                if (pageNum == 1) {
                                    mLoadingView.setVisibility(View.GONE);
                                    mGuideInfoList.setVisibility(View.VISIBLE);
                                }
                            } else if (pageNum == 1) {

                                showEmpty(mGuideInfoList, getString(R.string.empty_guide_info_content));
                            }
                        } else if (pageNum > 1) {
                            mGuideInfoList.onFinishLoading(false, null);
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only page 1 reports errors. Here the error layout is shown directly, the
                        // list is hidden, and the Volley message becomes the error text. Failures
                        // of later pages silently end the load.
                        if (pageNum == 1) {
                            mLoadingView.setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.VISIBLE);
                            mGuideInfoList.onRefreshCompleteHeader();
                            mGuideInfoList.setVisibility(View.GONE);
                            setErrorText(error.getMessage());

                        } else {
                            mGuideInfoList.onFinishLoading(false, null);
                        }
                    }
                })
                .execute(GuideInfoFragment.class.getSimpleName());
    }

    /**
     * Reloads from page 1 after the base retry handling, which resets the views through initView.
     */
    @Override
    protected void onRetry() {
        super.onRetry();
        requestData(1);
    }

    /**
     * Hides the empty and error layouts only if both exist, then shows the loading view in place
     * of the list.
     */
    private void initView() {
        if (getEmpty() != null && getErrorLayout() != null) {
            getEmpty().setVisibility(View.GONE);
            getErrorLayout().setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mGuideInfoList.setVisibility(View.GONE);
    }


}
