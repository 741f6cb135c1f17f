/*
 * Binds the history list and title views of BrowsingHistoryActivity into its fields and routes
 * title clicks to onClickTitle through a debouncing listener; reset nulls both fields again.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

public class BrowsingHistoryActivity$$ViewInjector<T extends BrowsingHistoryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.browsingList, "field 'mBrowsingList'");
    target.mBrowsingList = finder.castView(view, R.id.browsingList, "field 'mBrowsingList'");
    // One lookup of the title view serves both the field and the click binding; a missing view
    // fails with the quoted description.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onClickTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickTitle();
        }
      });
  }

  /**
   * Only the two view fields are cleared here; the click listener stays on the view.
   */
  @Override public void reset(T target) {
    target.mBrowsingList = null;
    target.mTitle = null;
  }
}
