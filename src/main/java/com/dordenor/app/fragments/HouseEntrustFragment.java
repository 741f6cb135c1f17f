/*
 * Hosts a WebView inside HouseEntrustActivity that loads a URL from the fragment arguments with
 * the app's cookie and request headers. onCreateView injects the views and calls initData.
 * initData configures the WebView, installs a WebViewClient that diverts login, house-detail, home
 * and tel: links, then calls setWebView to add geolocation prompts and an animated progress bar.
 * After each page finishes, injected JavaScript reads hidden page elements and hands their values
 * to WebAppInterface, registered as GetShareParam. The mNeedRefresh flag connects a login redirect
 * to onResume, which reloads the page with the current cookie.
 */
package com.dordenor.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.dordenor.app.R;
import com.dordenor.app.activities.HouseEntrustActivity;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.dialog.DialogSelectedListener;
import com.dordenor.app.model.ShareModel;
import com.dordenor.app.utils.ProgressBarAnimation;
import com.dordenor.app.utils.RegexUtil;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.StringUtil;

public class HouseEntrustFragment extends BaseFragment {

    /**
     * Argument key for the url to load.
     */
    public static final String PARAM_FINDHOUSE_URL = "PARAM_FINDHOUSE_URL";

    @InjectView(R.id.news_web_view)
    WebView mWebView;

    @InjectView(R.id.web_view_container)
    RelativeLayout mWebViewContainer;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.loading_text)
    TextView mLodaingText;

    @InjectView(R.id.web_view_progress_bar)
    ProgressBar mProgressBar;

    private String mContent;

    private String mImage;

    /**
     * Holds the first non-empty page title seen. Later titles still update the visible title but
     * never overwrite this field.
     */
    private String mTitle;

    private String mShareUrl;

    /**
     * Both this and mHouseEntrustActivity are set to the same host activity in onCreateView. Each
     * cast throws if the fragment is attached to any other activity.
     */
    HouseEntrustActivity mActivity;

    HouseEntrustActivity mHouseEntrustActivity;

    private ProgressBarAnimation mAnim;

    private String mUrl;

    /**
     * Set when a link sent the user to LoginActivity. onResume clears it and reloads the page
     * once.
     */
    private boolean mNeedRefresh = false;

    /**
     * True until the first page finishes loading. While it holds, a link handled by dealWithUrl
     * also closes the soft keyboard.
     */
    private boolean mIsRedirectForFirstUrl = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_news_detail, container, false);
        mActivity = (HouseEntrustActivity) getActivity();
        // Injection must come before initData, which touches mToolbar, mLodaingText and mWebView
        // straight away.
        ButterKnife.inject(this, view);
        mHouseEntrustActivity = (HouseEntrustActivity) getActivity();
        initData();
        return view;
    }

    /**
     * Without arguments nothing is loaded, but setWebView still runs, so the chrome client is
     * installed either way.
     */
    public void initData() {
        // 隐藏标题栏和底部加载提示
        mToolbar.setVisibility(View.GONE);
        mLodaingText.setVisibility(View.GONE);

        // 获得从activity传递过来的url
        if(getArguments() != null) {
            Bundle arguments = getArguments();
            mUrl = arguments.getString(PARAM_FINDHOUSE_URL);
            mWebView.setVisibility(View.VISIBLE);

            // 注册供页面回传分享参数的JS接口
            mWebView.addJavascriptInterface(new WebAppInterface(getActivity()), "GetShareParam");

            // webview 启用JavaScript
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // An empty URL, or one ending in isOpenedInDefaultWebView=true, gets no custom client.
            // Its links are then not intercepted, and no title, share or close-button handling
            // happens.
            if (!StringUtil.isEmpty(mUrl) && !mUrl.endsWith("isOpenedInDefaultWebView=true")) {
                mWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Login links are never loaded here. LoginActivity is started instead, and
                        // the flag makes onResume reload the original page.
                        if (RegexUtil.matchLogin(mActivity, url, false)) {
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            startActivity(intent);
                            mNeedRefresh = true;
                            return true;
                        } else {
                            // For example, a tel: link returns true from dealWithUrl. On the first
                            // page that also closes the keyboard; later it simply returns true.
                            boolean alreadyDeal = dealWithUrl(url);
                            if (alreadyDeal && mIsRedirectForFirstUrl) {
                                closeKeyWord();
                                return true;
                            } else {
                                // Links dealWithUrl does not handle fall back to the default
                                // WebViewClient answer, which lets the WebView load them itself.
                                return alreadyDeal || super.shouldOverrideUrlLoading(view, url);
                            }
                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Any finished page ends the first-load window, including about:blank.
                        mIsRedirectForFirstUrl = false;
                        // 加载的是about:blank时回退
                        if (url.contains("about:blank")) {
                            view.goBack();
                        } else {
                            if (view != null) {
                                String htmlPageTitle = view.getTitle();
                                if (!StringUtil.isEmpty(htmlPageTitle)) {
                                    setTitle(htmlPageTitle);
                                    if (StringUtil.isEmpty(mTitle)) {
                                        mTitle = htmlPageTitle;
                                    }
                                }
                                // url包含#share_时回退一步，并读取对应的分享信息
                                if (url.contains("#share_")) {
                                    String[] contents = url.split("_");
                                    if (contents.length >= 2) {
                                        view.goBack();
                                        reLoadJs(contents[1]);
                                    }
                                }
                            }
                            // Runs for every finished page except about:blank, so share data and
                            // the close button are refreshed after each navigation.
                            reLoadJs();
                            invalidateCloseBtn();
                        }
                    }
                });
            }
            // Old cookies are cleared through DataUtil before the stored cookie is set for mUrl.
            // This has to happen before loadUrl below, so the first request already carries it.
            if (!StringUtil.isEmpty(mUrl)) {
                CookieManager cookieManager = CookieManager.getInstance();
                DataUtil.removeAllCookie();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(mUrl, DataUtil.getCookie());
            }
            // 房源详情页不在本界面加载，直接关闭
            if (RegexUtil.matchHouseDetail(mHouseEntrustActivity, mUrl)) {
                mHouseEntrustActivity.finish();
            } else {
                // The request carries the extra headers from DataUtil.getWebViewHeader as well as
                // the cookie set above.
                mWebView.loadUrl(mUrl, DataUtil.getWebViewHeader());
            }
        }

        // mWebView is passed in, so the assignment inside setWebView leaves the field unchanged
        // here.
        setWebView(mWebView);
    }

    private class WebAppInterface {

        Context mContext;

        /**
         * Numeric codes that reLoadJs places after the element value, to tell its three calls
         * apart.
         */
        private static final int SHARE_TYPE = 1;

        private static final int NEARBY_TYPE = 2;

        private static final int TITLE = 3;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context context) {
            mContext = context;
        }

        /** Show the share dialog with the parameters passed from the web page */
        @JavascriptInterface
        public void processParam(String jsonString) {
            // If the JSON is malformed or parses to null, the exception is swallowed and no share
            // dialog appears.
            try {
                ShareModel shareModel = JSON.parseObject(jsonString, ShareModel.class);
                showShare(shareModel.getTitle(), shareModel.getContent(), shareModel.getUrl(), shareModel.getImage());
            } catch (Exception e) {
            }
        }
    }

    /**
     * method for dealing url
     *
     * @param url
     * @return true if the url has been handled
     */
    public boolean dealWithUrl(String url) {
        // A null or empty URL is never treated as handled.
        if (!StringUtil.isEmpty(url)) {
            // A house-detail or home match returns true with no further work in this method, so
            // the WebView does not load that link.
            if (RegexUtil.matchHouseDetail(mHouseEntrustActivity, url)) {
                return true;
            }
            //添加对拨号的跳转功能的支持
            if (url.startsWith("tel:")) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            if(RegexUtil.matchHome(mHouseEntrustActivity, url)) {
                return true;
            }
        }

        return false;
    }

    /**
     * method for set the web view
     *
     * @param webView
     */
    protected void setWebView(WebView webView) {

        this.mWebView = webView;

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                //询问用户是否允许页面获取地理位置
                DialogHelper.showVerifyDialog(mActivity, origin + " 请求获取您的位置信息", "拒绝", "允许",
                        new DialogSelectedListener() {
                            @Override
                            public void onConfirm() {
                                // The arguments are origin, allow and retain. Passing false for
                                // retain means the page must ask again next time.
                                callback.invoke(origin, true, false);
                            }

                            @Override
                            public void onCancel() {
                                callback.invoke(origin, false, false);
                            }
                        });
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // A bar left at 100 by the previous load restarts from 0, so the next animation
                // grows from empty.
                if(mProgressBar.getProgress() == 100) {
                    mProgressBar.setProgress(0);
                }
                mProgressBar.setVisibility(View.VISIBLE);
                // The duration scales with the distance to cover. Going from 20 to 70 gives a
                // delta of 50, so 50 / 100 * 1000 = 500 ms; a full 0 to 100 takes one second.
                float delta = Math.abs(progress - mProgressBar.getProgress());
                mAnim = new ProgressBarAnimation(mProgressBar, mProgressBar.getProgress(), progress);
                mAnim.setDuration((long) (delta / 100 * 1000));
                mProgressBar.startAnimation(mAnim);
                mAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The bar is hidden and reset only when it reads 100 at the end of an
                        // animation. Intermediate animations leave it visible.
                        if(mProgressBar.getProgress() == 100) {
                            mProgressBar.setVisibility(View.GONE);
                            mProgressBar.setProgress(0);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after a login redirect set the flag. The flag is cleared first, so later
        // resumes do not reload even if the cookie check below fails.
        if(mNeedRefresh && mWebView != null) {
            mNeedRefresh = false;
            if (DataUtil.getCookie() != null && !StringUtil.isEmpty(mUrl)) {
                CookieManager cookieManager = CookieManager.getInstance();
                DataUtil.removeAllCookie();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(mUrl, DataUtil.getCookie());
                // about:blank is loaded before mUrl. If it finishes, onPageFinished goes back from
                // it instead of reading share data.
                mWebView.loadUrl("about:blank");
                mWebView.loadUrl(mUrl, DataUtil.getWebViewHeader());
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * method for reLoadJs
     */
    private void reLoadJs() {
        // Each call reads a hidden input's value and passes it to processParam. If the element is
        // missing, the script fails inside the page and nothing reaches Java.
        mWebView.loadUrl("javascript:window.GetShareParam.processParam(document.getElementById('shareInfo').value," + WebAppInterface.SHARE_TYPE + ")");
        mWebView.loadUrl("javascript:window.GetShareParam.processParam(document.getElementById('nearbyInfo').value," + WebAppInterface.NEARBY_TYPE + ")");
        mWebView.loadUrl("javascript:window.GetShareParam.processParam(document.getElementById('titleInfo').value," + WebAppInterface.TITLE + ")");
    }

    /**
     * method for reloadJs while clicking share
     * @param urlTrait share id taken from the url
     */
    private void reLoadJs(String urlTrait) {
        // For example, urlTrait "abc" reads the element with id shareInfo_abc.
        String idName = "shareInfo_" + urlTrait;
        mWebView.loadUrl("javascript:window.GetShareParam.processParam(document.getElementById('" + idName + "').value)");
    }

    /**
     * method for showing or hiding the close button
     */
    public void invalidateCloseBtn() {
        // The close button shows only while the WebView has history to go back through.
        // mActivity.mToolbarClose must already exist by the time a page finishes.
        if (mWebView.canGoBack()) {
            mActivity.mToolbarClose.setVisibility(View.VISIBLE);
        } else {
            mActivity.mToolbarClose.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * 收起软键盘
     */
    public void closeKeyWord() {
        // peekDecorView returns null when the window has no decor view yet; in that case there is
        // no keyboard to hide.
        View view = mActivity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
