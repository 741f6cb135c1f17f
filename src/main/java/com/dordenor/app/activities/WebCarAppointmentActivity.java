/*
 * Shows a direct-sale car page in a WebView. The URL and title come from intent extras, and the
 * configured map page URL is used when no URL is passed. Before loading, it enables JavaScript and
 * DOM storage, clears cookies, sets the stored cookie for the URL and sends extra headers from
 * DataUtil. A custom WebViewClient lets dealWithUrl take over navigation and copies each loaded
 * page's title into the toolbar. When DataUtil.getUser() returns a user, a menu item opens the
 * configured plan page in NewsDetailActivity.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.dordenor.app.R;
import com.dordenor.app.model.ConfigInfo;
import com.dordenor.app.utils.AppDataUtil;
import com.dordenor.app.utils.RegexUtil;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.StringUtil;

/**
 * 直卖车详情
 *
 */
public class WebCarAppointmentActivity extends BaseWebViewActivity {

    /**
     * Extra keys callers use to pass the toolbar title and the page URL.
     */
    public static final String PARAM_NEWS_TITLE = "PARAM_NEWS_TITLE";
    public static final String PARAM_NEWS_URL = "PARAM_NEWS_URL";

    @InjectView(R.id.news_web_view)
    WebView mWebView;

    private String mTitle;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is added, so this precedes
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail, true, true);
        // The inherited loading view is hidden and the WebView shown at once, rather than waiting
        // for the page.
        getLoadingView().setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        //noinspection ConstantConditions
        if (getIntent() != null) {
            //noinspection ConstantConditions
            mTitle = getIntent().getStringExtra(PARAM_NEWS_TITLE);
            //noinspection ConstantConditions
            mUrl = getIntent().getStringExtra(PARAM_NEWS_URL);
            // No URL in the intent falls back to the configured map page; without that config the
            // method returns here, skipping settings, load and setWebView.
            if (StringUtil.isEmpty(mUrl)) {
                ConfigInfo config = AppDataUtil.getConfig();
                if (config == null || config.getDirectcar() == null || StringUtil.isEmpty(config.getDirectcar().getMapPageUrl())) {
                    return;
                }
                mUrl = config.getDirectcar().getMapPageUrl();
            }
            if (!StringUtil.isEmpty(mTitle)) {
                setTitle(mTitle);
            }
            WebSettings settings = mWebView.getSettings();
            settings.setDefaultTextEncodingName("utf-8");
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // A URL ending in the isOpenedInDefaultWebView=true flag keeps the default client, so
            // dealWithUrl and title updates do not apply to it.
            if (!StringUtil.isEmpty(mUrl) && !mUrl.endsWith("isOpenedInDefaultWebView=true")) {
                mWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                        // A true result from dealWithUrl cancels the WebView's own load; otherwise
                        // the default decision applies.
                        return dealWithUrl(url) || super.shouldOverrideUrlLoading(view, url);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (view != null) {
                            String title = view.getTitle();
                            if (!StringUtil.isEmpty(title)) {
                                WebCarAppointmentActivity.this.setTitle(title);
                                // Only the first non-empty page title fills mTitle when none was
                                // passed; later pages update the toolbar but not mTitle.
                                if (StringUtil.isEmpty(mTitle)) {
                                    mTitle = title;
                                }
                            }
                        }
                        invalidateCloseBtn();
                    }
                });

            }
            if (!StringUtil.isEmpty(mUrl)) {
                CookieManager manager = CookieManager.getInstance();
                // Clearing runs before setCookie, so afterwards the stored cookie is set for mUrl.
                DataUtil.removeAllCookie();
                manager.setAcceptCookie(true);
                manager.setCookie(mUrl, DataUtil.getCookie());
            }
            // When RegexUtil matches the URL, the screen finishes instead of loading it.
            if (RegexUtil.matchHouseDetail(this, mUrl))
                finish();
            else mWebView.loadUrl(mUrl, DataUtil.getWebViewHeader());

        }
        // Runs whenever onCreate reaches the end, including when getIntent() is null, but not
        // after the early return above.
        setWebView(mWebView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (DataUtil.getUser() != null) {
            // The appointment-history item exists only for a signed-in user, so
            // onOptionsItemSelected can only see it then.
            getMenuInflater().inflate(R.menu.menu_web_car_appointment, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                case R.id.icon_car_appointment_history:
                    ConfigInfo config = AppDataUtil.getConfig();
                    // Without a configured, non-empty plan page URL the tap does nothing beyond
                    // the super call.
                    if (config != null && config.getDirectcar() != null && !StringUtil.isEmpty(config.getDirectcar().getPlanPageUrl())) {
                        Intent intent = new Intent(this, NewsDetailActivity.class);
                        // The extras are passed with literal keys that NewsDetailActivity reads;
                        // no sharing is requested.
                        intent.putExtra("PARAM_NO_SHARE", true);
                        intent.putExtra("PARAM_NEWS_URL", config.getDirectcar().getPlanPageUrl());
                        startActivity(intent);
                    }
                    break;
            }
        }
        // Super is called even after the item was handled, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

}
