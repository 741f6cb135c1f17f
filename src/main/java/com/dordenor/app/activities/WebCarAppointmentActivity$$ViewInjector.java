/*
 * Extends the base web-view injector. The parent's bindings run first, then news_web_view is bound
 * to mWebView; reset clears the parent's references before nulling mWebView.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class WebCarAppointmentActivity$$ViewInjector<T extends WebCarAppointmentActivity> extends BaseWebViewActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.news_web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.news_web_view, "field 'mWebView'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.mWebView = null;
  }
}
