/*
 * Shows a paged list of posts for one topic. The topic comes from an intent extra, or from the
 * last path segment of a VIEW intent's URI. onCreate puts "#topic#" in the title and bottom bar
 * and asks for page 1. requestData then fetches one page, loads it into the list and re-arms the
 * list's load-more callback with the next page number. lastMsgId carries the server's start index
 * from one request to the next, and mShareUrl holds the response's wap URL, which the share item
 * needs before it does anything. onRetry resets the visible layouts and starts again from page 1.
 */
package com.dordenor.app.activities.matter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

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
import com.dordenor.app.utils.SpanStringUtils;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class MatterTopicActivity extends BaseActivity {
    /**
     * Rows asked for per request; sent in the URL as the page size.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Start index taken from the last response and sent with the next page request; 0 means a
     * fresh load.
     */
    private int lastMsgId = 0;
    public static String PARAM_TOPIC_STR = "PARAM_TOPIC_STR";

    @InjectView(R.id.matter_list)
    PagingListView mMatterList;
    MatterCommonAdapter mAdapter = null;

    @InjectView(R.id.view_bottom_text_view)
    TextView mBottomTv;

    @InjectView(R.id.ph_bottom_input)
    View mBottomInput;

    private String topicStr;
    private String mShareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matter_topic, true, true, false);
        ButterKnife.inject(this);
        topicStr = getIntent().getStringExtra(PARAM_TOPIC_STR);
        // A VIEW intent with a non-empty last path segment overrides the extra; for example, a URI
        // ending in "/abc" gives the topic "abc".
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null && !StringUtil.isEmpty(uri.getLastPathSegment())) {
                topicStr = uri.getLastPathSegment();
            }
        }
        mAdapter = new MatterCommonAdapter(this, 3);
        mMatterList.setAdapter(mAdapter);
        // The input bar stays hidden until a response with items, or a later page, makes it
        // visible.
        mBottomInput.setVisibility(View.GONE);
        // preText is final so the click listener can capture it. The same "#topic#" string is the
        // title, the bottom bar text and the PARAM_PRE_TEXT extra handed to IssueMatterActivity.
        final String preText = "#" + topicStr + "#";
        setTitle(preText);
        mBottomTv.setText(SpanStringUtils.getSpannableStr(this, preText, null));
        mBottomTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatterTopicActivity.this,
                        IssueMatterActivity.class);
                intent.putExtra("PARAM_PRE_TEXT", preText);
                intent.putExtra("PARAM_ISSUE_TYPE", 17);
                startActivity(intent);
            }
        });
        // With both flags true, the image loader pauses while the list scrolls and while it
        // flings, and resumes when it stops.
        PauseOnScrollListener listener = new PauseOnScrollListener(
                ImageLoader.getInstance(), true, true);
        mMatterList.setOnNewScrollListener(listener);
        requestData(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sharing needs a non-empty mShareUrl, which is set only by a response with data; until
        // then the tap does nothing and no event is logged.
        if (item != null && item.getItemId() == R.id.icon_share) {
            String title = "#" + topicStr + "#";
            if (!StringUtil.isEmpty(mShareUrl)) {
                UmengUtils.event(this, "weibo_topic_share");
                showShare(title, getString(R.string.ma_share_topic), mShareUrl,
                        "");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches one page for the topic, built from topic, page number, PAGE_SIZE and lastMsgId. Page
     * 1 resets lastMsgId to 0, so a fresh or retried load does not continue from an older start
     * index.
     */
    public void requestData(final int pageNumber) {
        if (pageNumber == 1) {
            lastMsgId = 0;
        }
        new WrappedRequest.Builder<>(MatterTopicActivity.this,
                new TypeReference<BaseModel<MatterInfo>>() {
                }, HttpConfig.getFormatUrl(HttpConfig.WEIBO_MSG_TOPIC, ""
                + topicStr, "" + pageNumber, "" + PAGE_SIZE, ""
                + lastMsgId))
                .setListener(new WrappedRequest.Listener<MatterInfo>() {
                    @Override
                    public void onResponse(BaseModel<MatterInfo> response) {
                        // The refresh header is closed on every response, including one whose data
                        // is null.
                        mMatterList.onRefreshCompleteHeader();
                        // With null data nothing else changes, so the loading view stays on
                        // screen.
                        if (response.getData() != null) {
                            MatterInfo matterInfo = response.getData();
                            mShareUrl = matterInfo.getWapUrl();
                            getLoadingView().setVisibility(View.GONE);
                            // only an empty first page counts as an empty topic
                            if (matterInfo.getItemList() != null
                                    && matterInfo.getItemList().size() != 0
                                    || pageNumber != 1) {
                                mMatterList.setVisibility(View.VISIBLE);
                                mBottomInput.setVisibility(View.VISIBLE);
                                ListInfoModel listInfo = matterInfo.getListInfo();
                                // Without list info, the list is made visible but receives no
                                // items and keeps its previous load-more listener.
                                if (listInfo != null) {
                                    // A false isEnd means the server has more pages, so the list
                                    // keeps offering to load more.
                                    mMatterList
                                            .onFinishLoading(!listInfo.isEnd(),
                                                    matterInfo.getItemList());
                                    // The next page comes from the server's page number, not the
                                    // argument; a response reporting page 2 makes the next load
                                    // ask for page 3.
                                    final int finalNewPageNum = listInfo
                                            .getPageNumber() + 1;
                                    // Stored before the next request is built, so the following
                                    // page continues from this start index.
                                    lastMsgId = listInfo.getStartIndex();
                                    // The listener is replaced on every page, so each load-more
                                    // asks for the page after the latest response.
                                    mMatterList
                                            .setPagingableListener(new PagingListView.Pagingable() {
                                                @Override
                                                public void onLoadMoreItems() {
                                                    requestData(finalNewPageNum);
                                                }
                                            });
                                }
                            } else {
                                // An empty first page swaps the list and input bar for the empty
                                // view.
                                getEmpty().setVisibility(View.VISIBLE);
                                mMatterList.setVisibility(View.GONE);
                                mBottomInput.setVisibility(View.GONE);
                                setEmptyText(getString(R.string.empty_keeper));
                            }
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a failed first page switches to the error layout. A failed later page only
                // ends the refresh and the load.
                if (pageNumber == 1) {
                    getLoadingView().setVisibility(View.GONE);
                    getErrorLayout().setVisibility(View.VISIBLE);
                    setErrorText(error.getMessage());
                } else {
                    mMatterList.onFinishLoading(false, null);
                }
                mMatterList.onRefreshCompleteHeader();
            }
        }).execute();
    }

    @Override
    protected void onRetry() {
        // Shows the loading view again and hides the error, list and input bar, then reloads from
        // page 1, which also resets lastMsgId.
        getLoadingView().setVisibility(View.VISIBLE);
        getErrorLayout().setVisibility(View.GONE);
        mMatterList.setVisibility(View.GONE);
        mBottomInput.setVisibility(View.GONE);
        requestData(1);
        super.onRetry();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's broadcast receiver is unregistered on destroy; the null check covers a
        // destroy that comes before onCreate assigned the adapter.
        if (mAdapter != null) {
            mAdapter.unRegisterBroadcastReceiver();
        }
    }
}
