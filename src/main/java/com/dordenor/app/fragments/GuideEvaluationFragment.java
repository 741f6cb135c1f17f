/*
 * Shows a paged list of evaluation reports fetched 20 at a time, and opens a news detail screen
 * when a row is tapped. onCreateView binds the list, starts the loading animation, sets the
 * adapter and click handler, then requests page 1. requestData puts the page number and page size
 * into the URL. Each successful page hands its items to the list and installs a load-more listener
 * that calls requestData with the next page. A first-page failure or empty result swaps the list
 * for the error or empty layout, and onRetry starts over from page 1.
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
import com.dordenor.app.adapters.GuideEvaluationAdapter;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.Evaluation;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.List;

public class GuideEvaluationFragment extends BaseFragment {

    /**
     * Items requested per page, formatted into the URL next to the page number.
     */
    private static final int PAGE_SIZE = 20;

    @InjectView(R.id.guideEvaluationList)
    PagingListView mGuideEvaluationList;

    private int iconId;
    private String title;

    private GuideEvaluationAdapter mAdapter;

    private TextView mLoadingView;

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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guide_evaluation, container, false);
        ButterKnife.inject(this, rootView);

        mLoadingView = (TextView) rootView.findViewById(R.id.loading_text);
        if (mLoadingView != null) {
            // The top compound drawable must be an AnimationDrawable for this cast; its start is
            // posted so it runs after the view has been laid out.
            final AnimationDrawable anim = (AnimationDrawable) mLoadingView.getCompoundDrawables()[1];
            mLoadingView.post(new Runnable() {
                public void run() {
                    anim.start();
                }
            });
        }

        mAdapter = new GuideEvaluationAdapter(getActivity());
        mGuideEvaluationList.setAdapter(mAdapter);
        mGuideEvaluationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the list header, so rows map to adapter index position minus one;
                // for example, position 1 opens item 0.
                if (position - 1 >= 0) {
                    Evaluation.EvaluationItem evaluationItem = (Evaluation.EvaluationItem) mAdapter.getItem(position - 1);
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    // The detail screen gets the subject, web page URL, summary and cover image as
                    // extras.
                    intent.putExtra("PARAM_NEWS_TITLE", evaluationItem.getSubject());
                    intent.putExtra("PARAM_NEWS_URL", evaluationItem.getReportWebPageUrl());
                    intent.putExtra("PARAM_NEWS_CONTENT", evaluationItem.getSummary());
                    intent.putExtra("PARAM_NEWS_IMAGE", evaluationItem.getCoverImage());
                    startActivity(intent);
                }
            }
        });
        requestData(1);
        return rootView;
    }

    private void requestData(final int pageNum) {

        // Only the first page hides the empty and error layouts and shows the loading view.
        if (pageNum == 1) {
            initView();
        }

        // pageNum and PAGE_SIZE are turned into strings for getFormatUrl; for example, page 2
        // passes "2" and "20".
        new WrappedRequest.Builder<>(getActivity(), new TypeReference<BaseModel<Evaluation>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.EVALUATION_LIST, pageNum + "", PAGE_SIZE + ""))
                .setListener(new WrappedRequest.Listener<Evaluation>() {
                    @Override
                    public void onResponse(BaseModel<Evaluation> response) {
                        if (pageNum == 1) {
                            mLoadingView.setVisibility(View.GONE);
                            mGuideEvaluationList.setVisibility(View.VISIBLE);
                        }
                        // Reported as finished with no items and no more pages before anything is
                        // checked, so every response ends the load, even with a non-zero code or
                        // an empty page; rows are added only by the later call with items.
                        mGuideEvaluationList.onFinishLoading(false, null);

                        if (response.getCode() == 0) {

                            if (response.getData() == null
                                    || response.getData().getItemList() == null
                                    || response.getData().getItemList().size() == 0) {
                                if (pageNum == 1) {
                                    showEmpty(mGuideEvaluationList, getString(R.string.empty_evaluation_content));
                                }
                                return;
                            }

                            List<Evaluation.EvaluationItem> items = response.getData().getItemList();
                            ListInfoModel listInfo = response.getData().getListInfo();

                            // The next page is the server's page number plus one when listInfo
                            // exists, and otherwise the requested page plus one. Without listInfo,
                            // the items are not passed to the list.
                            int finalNewPageNum = pageNum + 1;
                            if (listInfo != null) {
                                finalNewPageNum = listInfo.getPageNumber() + 1;
                                mGuideEvaluationList.onFinishLoading(!listInfo.isEnd(), items);
                            }
                            final int finalNewPageNum1 = finalNewPageNum;
                            // Replaced on every successful non-empty page, so load-more always
                            // targets the page after the latest response.
                            mGuideEvaluationList.setPagingableListener(new PagingListView.Pagingable() {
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

                        // Only a first-page failure swaps the list for the error layout. Later
                        // failures just end the load.
                        if (pageNum == 1) {
                            mLoadingView.setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.VISIBLE);
                            mGuideEvaluationList.onRefreshCompleteHeader();
                            mGuideEvaluationList.setVisibility(View.GONE);
                            setErrorText(error.getMessage());
                        } else {
                            mGuideEvaluationList.onFinishLoading(false, null);
                        }
                    }
                })
                .execute("GuideEvaluationFragment");
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Restarts from page 1 after the base class's retry step.
        this.requestData(1);
    }

    private void initView() {
        // Hidden only when both layouts exist, while the loading view and the list are switched in
        // every case.
        if (getEmpty() != null && getErrorLayout() != null) {
            getEmpty().setVisibility(View.GONE);
            getErrorLayout().setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mGuideEvaluationList.setVisibility(View.GONE);
    }
}
