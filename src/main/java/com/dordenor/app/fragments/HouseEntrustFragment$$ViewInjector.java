/*
 * Binds the five views that HouseEntrustFragment uses from its inflated layout, and clears them
 * again. inject looks up each required view by resource id and casts it to the field's type. The
 * quoted field name is the description used in the error if the lookup or cast fails. reset nulls
 * the same five fields, so the fragment stops holding references to that layout.
 */
package com.dordenor.app.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class HouseEntrustFragment$$ViewInjector<T extends HouseEntrustFragment> implements ButterKnife.Injector<T> {
   /**
    * Each id must exist in source. The order of the pairs does not matter, because each
    * find-and-cast pair fills exactly one field on its own.
    */
   @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.news_web_view, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.news_web_view, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.web_view_container, "field 'mWebViewContainer'");
    target.mWebViewContainer = (RelativeLayout) finder.castView(view, R.id.web_view_container, "field 'mWebViewContainer'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.loading_text, "field 'mLodaingText'");
    target.mLodaingText = (TextView) finder.castView(view, R.id.loading_text, "field 'mLodaingText'");
    view = (View) finder.findRequiredView(source, R.id.web_view_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.web_view_progress_bar, "field 'mProgressBar'");
   }

  /**
   * Undoes inject field by field. Afterwards every view field is null, so code that runs after
   * this must check before touching them.
   */
  @Override public void reset(T target) {
    target.mWebView = null;
    target.mWebViewContainer = null;
    target.mToolbar = null;
    target.mLodaingText = null;
    target.mProgressBar = null;
  }
}
