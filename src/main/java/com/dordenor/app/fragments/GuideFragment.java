/*
 * Shows a paged list of articles fetched over HTTP, opens a detail screen for a tapped row, and
 * toggles a collapsible panel with a height animation. onCreateView binds the views, starts the
 * loading animation, wires the adapter and click handler, requests page 1 and installs the panel
 * toggle. Each successful response stores the next page number in a new load-more listener, so
 * scrolling drives requestData page by page. Only page 1 switches between the loading, content,
 * empty and error views.
 */
package com.dordenor.app.fragments;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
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
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends BaseFragment {

    private static final int PAGE_SIZE = 20;
    /**
     * Starts as the list given to the adapter; each successful response then assigns its own item
     * list to this field.
     */
    private List<ArticleInfoItem> items;
    private NewsListAdapter mAdapter;
    private TextView mLoadingView;
    @InjectView(R.id.gu_expand_button)
    TextView mExpandBtn;
    @InjectView(R.id.gu_folder_properties)
    LinearLayout mFolderProperties;
    @InjectView(R.id.guideList)
    PagingListView mGuideList;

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
        View rootView = inflater.inflate(R.layout.fragment_guide, container, false);
        ButterKnife.inject(this, rootView);

        // The loading text is optional in the layout. When present, its top compound drawable
        // (index 1 in left, top, right, bottom order) is started from a posted Runnable, so it
        // starts on a later pass of the UI thread rather than during inflation.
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


        items = new ArrayList<>();
        mAdapter = new NewsListAdapter(items, getActivity());
        mGuideList.setAdapter(mAdapter);

        mGuideList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted down by one, so position 0 opens nothing and position 3
                // opens adapter item 2. That row's title, URL, summary and thumbnail go to the
                // detail activity as extras.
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
        setExpandAnimation();
        return rootView;
    }

    /**
     * Builds the article-list URL from the page number, PAGE_SIZE and the string "3" (the char '3'
     * joined to an empty string). It parses the reply as BaseModel<ArticleInfoList> and runs the
     * request tagged with this class's simple name. Only page 1 resets the views first, through
     * initView.
     */
    private void requestData(final int pageNum) {
        if (pageNum == 1) {
            initView();
        }
        new WrappedRequest.Builder<>(
                        getActivity(), new TypeReference<BaseModel<ArticleInfoList>>() {
                }, HttpConfig.getFormatUrl(HttpConfig.ARTICLE_LIST, pageNum + "", PAGE_SIZE + "", '3' + ""))
                .setListener(new WrappedRequest.Listener<ArticleInfoList>() {
                    @Override
                    public void onResponse(BaseModel<ArticleInfoList> response) {
                        // A non-zero code ends loading only on later pages; on page 1 it changes
                        // no view, so the loading view stays up.
                        if (response.getCode() == 0) {
                            // Null data, a null list or an empty list counts as no items: page 1
                            // then shows the empty view, and later pages change nothing.
                            if (response.getData() != null && response.getData().getItemList() != null && response.getData().getItemList().size() != 0) {
                                items = response.getData().getItemList();
                                mAdapter.notifyDataSetChanged();
                                ListInfoModel listInfo = response.getData().getListInfo();
                                // The next page is pageNum + 1 unless list info is present, in
                                // which case it is the server's page number plus one. For example,
                                // if page 2 is requested and the server reports page 2, the next
                                // request is for page 3.
                                int newPageNum = pageNum + 1;
                                if (listInfo != null) {
                                    newPageNum = listInfo.getPageNumber() + 1;
                                    // Gets the new items and whether more remain, the inverse of
                                    // isEnd; it is called only when list info exists.
                                    mGuideList.onFinishLoading(!listInfo.isEnd(), items);
                                }
                                final int finalNewPageNum = newPageNum;
                                // The load-more listener is replaced on every successful page,
                                // each one capturing its own next page number.
                                mGuideList.setPagingableListener(new PagingListView.Pagingable() {
                                    @Override
                                    public void onLoadMoreItems() {
                                        requestData(finalNewPageNum);
                                    }
                                });
                                // Only the first page swaps the loading view for the list; later
                                // pages leave visibility as it is.
                                if (pageNum == 1) {
                                    showContent(mGuideList);
                                }
                            } else if (pageNum == 1) {

                                showEmpty(mGuideList,
                                        getString(R.string.empty_guide_content));
                            }
                        } else if (pageNum > 1) {
                            mGuideList.onFinishLoading(false, null);
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures of later pages silently end the load. Only page 1 shows the
                        // error view with the Volley message.
                        if (pageNum == 1) {
                            mGuideList.onRefreshCompleteHeader();
                            showError(mGuideList,
                                    error.getMessage());
                        } else {
                            mGuideList.onFinishLoading(false, null);
                        }
                    }
                })
                .execute(GuideFragment.class.getSimpleName());
    }


    /**
     * Runs the base retry handling, then reloads from page 1, which also resets the views.
     */
    @Override
    protected void onRetry() {
        super.onRetry();
        requestData(1);
    }


    /**
     * Hides the empty and error layouts, but only when both exist. It then shows the loading view
     * and hides the list until a page-1 response decides what to show.
     */
    private void initView() {
        if (getEmpty() != null && getErrorLayout() != null) {
            getEmpty().setVisibility(View.GONE);
            getErrorLayout().setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mGuideList.setVisibility(View.GONE);
    }

    /**
     * The click handler animates the folder panel's height open or shut and swaps the button's
     * arrow once the animation ends.
     */
    private void setExpandAnimation() {
        mExpandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int startHeight = 0;
                int targetHeight = 0;
                final int drawableId;

                // A measured height above zero counts as open. The click then collapses from the
                // freshly measured height to 0 with the down arrow; otherwise it expands from 0
                // with the up arrow.
                if (mFolderProperties.getMeasuredHeight() > 0) {
                    mFolderProperties.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    startHeight = mFolderProperties.getMeasuredHeight();
                    targetHeight = 0;
                    drawableId = R.drawable.icon_down_arrow;
                } else {
                    mFolderProperties.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The open height is the measured content height plus 30 dp. With 200 px
                    // measured at a density of 2, the panel grows from 0 to 260 px.
                    targetHeight = mFolderProperties.getMeasuredHeight() +
                            ScreenUtil.getPxByDp(30, getActivity());
                    drawableId = R.drawable.icon_up_arrow;
                }
                // Each animation frame writes the current value into the panel's layout params and
                // sets them again so the new height is applied.
                ValueAnimator anim = ValueAnimator.ofInt(startHeight, targetHeight);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int val = (Integer) valueAnimator.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = mFolderProperties.getLayoutParams();
                        layoutParams.height = val;
                        mFolderProperties.setLayoutParams(layoutParams);
                    }
                });

                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // setCompoundDrawables uses the drawable's bounds as they are, so the
                        // bounds are first set to its minimum size.
                        Drawable rightDrawable = getResources().getDrawable(drawableId);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                                rightDrawable.getMinimumHeight());
                        mExpandBtn.setCompoundDrawables(null, null, rightDrawable, null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

                anim.setDuration(100);
                anim.start();
            }
        });
    }

}
