/*
 * Binds the news detail screen's web view and its container from the layout onto the activity's
 * fields. The parent injector binds its own fields first, and reset clears the parent's fields
 * before these.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class NewsDetailActivity$$ViewInjector<T extends com.dordenor.app.activities.NewsDetailActivity> extends BaseWebViewActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView is given the field description so that a view missing from the layout is
    // reported by field name.
    view = finder.findRequiredView(source, R.id.news_web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.news_web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.web_view_container, "field 'mWebViewContainer'");
    target.mWebViewContainer = finder.castView(view, R.id.web_view_container, "field 'mWebViewContainer'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mWebView = null;
    target.mWebViewContainer = null;
  }
}
