/*
 * Binds the detail screen's web view. After the parent injector's bindings run, it finds the
 * required view news_web_view, casts it and stores it in webView. reset first calls the parent's
 * reset, then clears that field.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class SeekEstateDetailActivity$$ViewInjector<T extends com.dordenor.app.activities.SeekEstateDetailActivity> extends com.dordenor.app.activities.BaseWebViewActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.news_web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.news_web_view, "field 'webView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.webView = null;
  }
}
