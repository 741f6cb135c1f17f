/*
 * Binds the red-bag screen's web view after the base web-view activity's own bindings, and clears
 * it after the base reset; the web view is required, so a layout without it fails.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class RedBagDetailActivity$$ViewInjector<T extends com.dordenor.app.activities.RedBagDetailActivity> extends com.dordenor.app.activities.BaseWebViewActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.news_web_view, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.news_web_view, "field 'webView'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.webView = null;
  }
}
