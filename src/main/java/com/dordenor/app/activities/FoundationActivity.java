/*
 * Shows either task progress for the fund or an introduction page, using data fetched from
 * HttpConfig.FUND. requestData feeds bindData, which picks a mode from getRequestID(): a positive
 * id gives a scroll view of task cells, and any other value gives a WebView loading the introduce
 * URL. When a later page in that WebView finishes on a URL containing "#join", postData posts to
 * FUND_REQUEST and then calls requestData again, so the screen can switch to progress mode. The
 * model and isIntroduce fields are shared with the toolbar menu, which is rebuilt after each bind.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.FoundationModel;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.ToastUtil;

import java.util.List;

/**
 * 666置业基金
 *
 */
public class FoundationActivity extends BaseActivity {

    @InjectView(R.id.foundation_content)
    TextView mFoundationContent;
    @InjectView(R.id.maxAmount)
    TextView maxAmount;
    @InjectView(R.id.view_foundation_cell_layout)
    LinearLayout foundationCellLayout;
    private FoundationModel model;

    @InjectView(R.id.webView)
    WebView mWebView;

    @InjectView(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * Counts finished page loads in the WebView; the first load never triggers postData because
     * flag must already be above zero.
     */
    private int flag = 0;

    /**
     * True only while progress mode is shown; onPrepareOptionsMenu uses it to show or hide the
     * introduce menu item.
     */
    private boolean isIntroduce = false;

    /**
     * Action labels for unfinished tasks, indexed by getTaskType(), so a task type must lie in 0
     * to 4; entries 1 and 2 hold the same text.
     */
    private String taskStatuss[] = {"立即报名", "立即预约", "立即预约", "立即邀请", "领取置业基金"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_foundation, true, true);

        ButterKnife.inject(this);
        String text = "赶紧完成剩下的任务，还可以领<font color='#ed242c'>¥200</font>哦~";

        mFoundationContent.setText(Html.fromHtml(text));


        // A menu click opens the introduce page in NewsDetailActivity, and nothing happens before
        // model has arrived; the handler returns false in every case.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (model != null) {
                    Intent intent = new Intent(FoundationActivity.this, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", model.getIntroducePageUrl());
                    intent.putExtra("PARAM_NEWS_TITLE", "666置业基金规则");
                    startActivity(intent);
                }
                return false;
            }
        });
        requestData();
    }

    /**
     * Fetches a FoundationModel and routes the result: code 0 with null data shows the empty view,
     * code 0 with data is stored in model and passed to bindData, and a network failure shows the
     * error layout with the error's message. It runs on create, on retry and after postData gets a
     * response.
     */
    public void requestData() {
        new WrappedRequest.Builder<FoundationModel>(this, new TypeReference<BaseModel<FoundationModel>>() {
        }, HttpConfig.FUND)
                .setListener(new WrappedRequest.Listener<FoundationModel>() {
                    @Override
                    public void onResponse(BaseModel<FoundationModel> response) {
                        // Code 0 is handled here. Responses with any other code show the error
                        // layout so the user can retry.
                        if (response.getCode() == 0) {
                            if (response.getData() == null) {
                                getLoadingView().setVisibility(View.GONE);
                                getEmpty().setVisibility(View.VISIBLE);
                                setEmptyText("赶快去报名吧~");
                            } else {
                                // Stored in the field so that the toolbar menu listener can later
                                // read the introduce URL.
                                model = response.getData();
                                bindData(model);
                            }
                        } else {
                            getLoadingView().setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.VISIBLE);
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getLoadingView().setVisibility(View.GONE);
                getErrorLayout().setVisibility(View.VISIBLE);
                setErrorText(error.getMessage());
            }
        }).execute();
    }

    /**
     * Picks the display mode from the model; a null model only refreshes the menu. Example: with
     * getMaxAmount() 500 and getTotalAmount() 200, the header reads ¥300 and the maxAmount view
     * shows 200, the amount already earned.
     */
    public void bindData(FoundationModel model) {
        if (model != null && model.getRequestID() > 0) {
            isIntroduce = true;
            mScrollView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            getLoadingView().setVisibility(View.GONE);
            String text = "赶紧完成剩下的任务，还可以领<font color='#ed242c'>¥" + (model.getMaxAmount() - model.getTotalAmount()) + "</font>哦~";
            mFoundationContent.setText(Html.fromHtml(text));
            maxAmount.setText(model.getTotalAmount() + "");
            List<FoundationModel.Progress> list = model.getProgressList();
            // Cells are cleared and rebuilt only when the new list has entries, so a refresh after
            // postData does not duplicate them; an empty or null list leaves any earlier cells in
            // place.
            if (list != null && list.size() > 0) {
                foundationCellLayout.removeAllViews();
                for (final FoundationModel.Progress progress : list) {
                    View v = LayoutInflater.from(this).inflate(R.layout.view_foundation_cell_info, foundationCellLayout, false);
                    LinearLayout mLayout = (LinearLayout) v.findViewById(R.id.foundation_item_layout);
                    TextView status = (TextView) v.findViewById(R.id.status);
                    TextView taskName = (TextView) v.findViewById(R.id.taskName);
                    TextView taskStatus = (TextView) v.findViewById(R.id.taskStatus);

                    taskName.setText(progress.getTaskName());
                    // A task whose total equals its max counts as finished: it gets a red dot, a
                    // large green "+amount" label and no click handler. Otherwise it gets a grey
                    // dot and an orange action label chosen by task type.
                    if (progress.getTotalAmount() == progress.getMaxAmount()) {
                        status.setBackgroundResource(R.drawable.red_circle);
                        taskStatus.setText("+" + progress.getTotalAmount());
                        taskStatus.setTextColor(Color.parseColor("#30ca5e"));
                        taskStatus.setTextSize(20f);
                    } else {
                        status.setBackgroundResource(R.drawable.gray_circle);
                        taskStatus.setTextColor(Color.parseColor("#ff8a00"));
                        taskStatus.setText(taskStatuss[progress.getTaskType()]);
                        // Types 1 to 4 each open their own screen, and types 1 to 3 also log a
                        // UmengUtils event; type 0 matches no case, so its label does nothing when
                        // tapped.
                        taskStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (progress.getTaskType()) {
                                    case 1:
                                        UmengUtils.event(FoundationActivity.this, "butler_fund_submit_delegate");
                                        Intent intent1 = new Intent(FoundationActivity.this, SeekEstateListActivity.class);
                                        startActivity(intent1);
                                        break;
                                    case 2:
                                        UmengUtils.event(FoundationActivity.this, "butler_fund_contact_car");
                                        Intent intent2 = new Intent(FoundationActivity.this, CarInfoListActivity.class);
                                        startActivity(intent2);
                                        break;
                                    case 3:
                                        UmengUtils.event(FoundationActivity.this, "butler_fund_invite_friend");
                                        Intent intent3 = new Intent(FoundationActivity.this, MyInviteActivity.class);
                                        startActivity(intent3);
                                        break;
                                    case 4:
                                        Intent intent4 = new Intent(FoundationActivity.this,NewsDetailActivity.class);
                                        // This model is the bindData parameter, which shadows the
                                        // field of the same name.
                                        intent4.putExtra("PARAM_NEWS_URL", model.getRulePageUrl());
                                        intent4.putExtra("PARAM_NEWS_TITLE", "666置业基金申领规则");
                                        startActivity(intent4);
                                        break;

                                }
                            }
                        });
                    }

                    // Sub-item chips appear only for task types 2 and 3, since types 0, 1 and 4
                    // hide the chip row. Each chip reads "+ " plus its unit amount and is green
                    // with white text when getProgressID() is positive, grey otherwise.
                    if (progress.getTaskType() == 0 || progress.getTaskType() == 1 || progress.getTaskType() == 4) {
                        mLayout.setVisibility(View.GONE);
                    } else if (progress.getItems() != null && progress.getItems().size() > 0) {
                        mLayout.removeAllViews();
                        List<FoundationModel.Progress.Item> items = progress.getItems();
                        for (int i = 0; i < items.size(); i++) {
                            FoundationModel.Progress.Item item = items.get(i);
                            TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.view_foundation_info_cell_button, mLayout, false);
                            view.setText("+ " + item.getUnitAmount());
                            if (item.getProgressID() > 0) {
                                view.setBackgroundResource(R.drawable.label_foundation_green_background);
                                view.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                view.setBackgroundResource(R.drawable.label_foundation_gary_background);
                                view.setTextColor(Color.parseColor("#909090"));
                            }
                            mLayout.addView(view);
                        }
                    }
                    // This runs after the finished or unfinished choice, so a partly earned task
                    // (total above zero but below max) also gets the red dot while keeping its
                    // action label.
                    if (progress.getTotalAmount() > 0) {
                        status.setBackgroundResource(R.drawable.red_circle);
                    }
                    foundationCellLayout.addView(v);
                }
            }
            setTitle("666置业基金");
        } else if (model != null) {
            // In introduce mode the scroll view is hidden at once, but the WebView and the loading
            // view change only in onPageFinished.
            isIntroduce = false;
            mScrollView.setVisibility(View.GONE);
            setTitle("666置业基金规则");
            initWebView(model.getIntroducePageUrl());
        }
        // Rebuilds the menu so that onPrepareOptionsMenu applies the new isIntroduce value.
        getSupportActionBar().invalidateOptionsMenu();
    }

    /**
     * Enables JavaScript and utf-8 text, then loads url with the headers from
     * DataUtil.getWebViewHeader(). Each finished page hides the loading view and shows the
     * WebView. Example: the first page finishes with flag 0 and only raises flag to 1; a following
     * load of a "#join" URL then calls postData.
     */
    public void initWebView(String url) {
        WebSettings settings = mWebView.getSettings();

        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        mWebView.loadUrl(url, DataUtil.getWebViewHeader());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                getLoadingView().setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                if (url.contains("#join") && flag > 0) {
                    postData();
                }
                flag++;
            }
        });
    }

    /**
     * Logs an event, shows the progress dialog and posts to HttpConfig.FUND_REQUEST. Any response,
     * whatever its code, dismisses the dialog and calls requestData so that bindData can switch
     * modes; a failure only dismisses the dialog and toasts the error message.
     */
    public void postData() {
        UmengUtils.event(this, "butler_fund_register");
        progressDialog.show();
        new WrappedRequest.Builder<Object>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.FUND_REQUEST)
                .setMethod(Method.POST).setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        progressDialog.dismiss();
                        requestData();
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ToastUtil.show(FoundationActivity.this, error.getMessage());
            }
        }).execute(this.getClass().getSimpleName());
    }

    @Override
    protected void onRetry() {
        getErrorLayout().setVisibility(View.GONE);
        getEmpty().setVisibility(View.GONE);
        getLoadingView().setVisibility(View.VISIBLE);
        requestData();
        super.onRetry();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_foundation, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null && menu.findItem(R.id.introduce) != null)
            menu.findItem(R.id.introduce).setVisible(isIntroduce);
        return super.onPrepareOptionsMenu(menu);
    }
}
