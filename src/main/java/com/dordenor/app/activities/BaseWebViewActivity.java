package com.dordenor.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.dialog.DialogSelectedListener;
import com.dordenor.app.utils.ProgressBarAnimation;
import com.dordenor.app.utils.RegexUtil;
import com.dordenor.lib.util.StringUtil;

/**
 * Base of the web page screens: a progress bar fed by the page, a close button shown once the page
 * can go back, app links opened as screens, and back navigation inside the page first.
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    @Optional
    @InjectView(R.id.toolbar_close)
    View mToolbarClose;

    @Optional
    @InjectView(R.id.web_view_progress_bar)
    ProgressBar mProgressBar;

    private WebView mWebView;

    @Optional
    @OnClick(R.id.toolbar_close)
    void onClose() {
        finish();
    }

    /**
     * Called after the subclass has set its WebViewClient: adds only the progress and location
     * handling.
     */
    protected void setWebView(WebView webView) {
        mWebView = webView;
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                DialogHelper.showVerifyDialog(BaseWebViewActivity.this, origin + " 请求获取您的位置信息", "拒绝", "允许",
                        new DialogSelectedListener() {
                            @Override
                            public void onConfirm() {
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
                if (mProgressBar == null) {
                    return;
                }
                if (mProgressBar.getProgress() == 100) {
                    mProgressBar.setProgress(0);
                }
                mProgressBar.setVisibility(View.VISIBLE);
                ProgressBarAnimation anim = new ProgressBarAnimation(mProgressBar, mProgressBar.getProgress(), progress);
                anim.setDuration((long) (Math.abs(progress - mProgressBar.getProgress()) / 100f * 1000));
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mProgressBar.getProgress() == 100) {
                            mProgressBar.setVisibility(View.GONE);
                            mProgressBar.setProgress(0);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                mProgressBar.startAnimation(anim);
            }
        });
    }

    /** Shows the close button while the page has history to go back through. */
    public void invalidateCloseBtn() {
        if (mToolbarClose != null && mWebView != null) {
            mToolbarClose.setVisibility(mWebView.canGoBack() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens a dial for tel: links and the app's own screen for links it knows.
     *
     * @return true if the url has been handled
     */
    protected boolean dealWithUrl(String url) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("tel:")) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        }
        return RegexUtil.matchHouseDetail(this, url) || RegexUtil.matchActivityDetail(this, url)
                || RegexUtil.matchMatterDetail(this, url) || RegexUtil.matchLiveDetail(this, url)
                || RegexUtil.matchTopicList(this, url) || RegexUtil.matchUsedXQ(this, url)
                || RegexUtil.matchZFXQ(this, url) || RegexUtil.matchUsed(this, url)
                || RegexUtil.matchZF(this, url) || RegexUtil.matchHome(this, url);
    }

    /** Hook for a page's "#share" link. */
    protected void share() {
    }

    /** Hook for a page's "#nearby" link. */
    protected void nearby() {
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            invalidateCloseBtn();
        } else {
            super.onBackPressed();
        }
    }
}
