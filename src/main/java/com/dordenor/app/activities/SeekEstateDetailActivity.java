/*
 * Shows a report page in a web view. The page address, share summary, share link and image, a
 * report id and a reviewed flag all arrive as intent extras. onCreate loads the address with the
 * stored cookie and request headers, then watches page events. Links that match a house detail are
 * consumed. A finished page whose address holds "#share" opens the share dialog and steps back.
 * The single added menu item opens the comment screen with request code 200. A RESULT_OK reply
 * marks the report reviewed and rebuilds the menu so the item hides.
 */
package com.dordenor.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.dordenor.app.R;
import com.dordenor.app.utils.RegexUtil;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.StringUtil;

/**
 * 代看房报告详情页
 */
public class SeekEstateDetailActivity extends BaseWebViewActivity {
    /**
     * Intent extra keys that callers use to pass the report's data to this screen.
     */
    public static final String REPORT_WEB_URL = "REPORT_WEB_URL";
    public static final String REPORT_SUMMARY_KEY = "REPORT_SUMMARY_KEY";
    public static final String REPORT_SHARE_WEB_URL = "REPORT_SHARE_WEB_URL";
    public static final String REPORT_SHARE_IMAGE_URL = "REPORT_SHARE_IMAGE_URL";
    public static final String REPORT_ID_KEY = "report_id_key";

    public static final String IS_REVIEWED_KEY = "IS_REVIEWED_KEY";
    /**
     * True once the report has a comment; starts from IS_REVIEWED_KEY and is set after the comment
     * screen returns RESULT_OK.
     */
    private boolean isReviewed = false;

    public static final int MENU_ITEM_ID = 4;

    @InjectView(R.id.news_web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail, true, true);
        getLoadingView().setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        setWebView(webView);
        isReviewed = getIntent().getBooleanExtra(IS_REVIEWED_KEY, false);
        String url = getIntent().getStringExtra(REPORT_WEB_URL);

        if (!StringUtil.isEmpty(url)) {
            final WebSettings webSettings = webView.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setJavaScriptEnabled(true);

            if (!StringUtil.isEmpty(url)) {
                CookieManager cookieManager = CookieManager
                        .getInstance();
                // Old cookies are cleared before the current session cookie is bound to the report
                // address, so the page request carries only that cookie.
                DataUtil.removeAllCookie();
                cookieManager.setAcceptCookie(true);
                cookieManager
                        .setCookie(url, DataUtil.getCookie());
            }
            webView.loadUrl(url, DataUtil.getWebViewHeader());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // When matchHouseDetail accepts the address, returning true stops the web view
                    // from loading it; any other link gets the default handling.
                    if (!StringUtil.isEmpty(url) && RegexUtil.matchHouseDetail(SeekEstateDetailActivity.this, url)) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    getLoadingView().setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    // A "#share" address acts as a signal from the page, not as content. It logs
                    // an event, opens sharing with the extras, then goBack returns to the page
                    // that was showing before.
                    if (url.contains("#share")) {
                        UmengUtils.event(SeekEstateDetailActivity.this, "butler_delegate_share");
                        String shareTitle = getString(R.string.share_title);
                        showShare(shareTitle, getIntent().getStringExtra(REPORT_SUMMARY_KEY),
                                getIntent().getStringExtra(REPORT_SHARE_WEB_URL), getIntent().getStringExtra(REPORT_SHARE_IMAGE_URL));
                        webView.goBack();
                    } else {
                        invalidateCloseBtn();
                    }
                }
            });

        }

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(SeekEstateDetailActivity.this, SeekEstateCommentActivity.class);
                // Forwards the report id to the comment screen; a missing extra becomes 0.
                intent.putExtra(REPORT_ID_KEY, getIntent().getIntExtra(REPORT_ID_KEY, 0));
                startActivityForResult(intent, 200);
                return false;
            }
        });
        // Rebuilds the menu so onPrepareOptionsMenu applies the reviewed flag read from the
        // intent.
        getSupportActionBar().invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Index 0 is the comment item added in onCreateOptionsMenu; it stays hidden once the
        // report is reviewed.
        menu.getItem(0).setVisible(!isReviewed);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, MENU_ITEM_ID, 0, getString(R.string.se_issue_comment)),
                MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 200 matches the request code used when the comment screen is opened from the menu.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            isReviewed = true;
            getSupportActionBar().invalidateOptionsMenu();
        }
    }
}
