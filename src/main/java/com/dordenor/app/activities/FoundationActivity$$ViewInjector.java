/*
 * Binds the five views that FoundationActivity reads: each is looked up by id in the source, cast
 * to the field's type and stored in the target. reset sets the same fields back to null. Every
 * lookup is required, so inject must run after the layout is set, and it fails when any id is
 * absent.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class FoundationActivity$$ViewInjector<T extends FoundationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in any failure message, and the local view is reused for
    // each lookup.
    view = (View) finder.findRequiredView(source, R.id.foundation_content, "field 'mFoundationContent'");
    target.mFoundationContent = finder.castView(view, R.id.foundation_content, "field 'mFoundationContent'");
    view = (View) finder.findRequiredView(source, R.id.maxAmount, "field 'maxAmount'");
    target.maxAmount = finder.castView(view, R.id.maxAmount, "field 'maxAmount'");
    view = (View) finder.findRequiredView(source, R.id.view_foundation_cell_layout, "field 'foundationCellLayout'");
    target.foundationCellLayout = finder.castView(view, R.id.view_foundation_cell_layout, "field 'foundationCellLayout'");
    view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
  }

  @Override public void reset(T target) {
    target.mFoundationContent = null;
    target.maxAmount = null;
    target.foundationCellLayout = null;
    target.mScrollView = null;
    target.mWebView = null;
  }
}
