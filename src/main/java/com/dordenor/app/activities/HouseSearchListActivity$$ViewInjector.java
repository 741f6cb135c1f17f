/*
 * Binds the two views HouseSearchListActivity uses. inject looks up each id as a required view,
 * casts it to the field's type and stores it on the target. reset sets both fields back to null.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class HouseSearchListActivity$$ViewInjector<T extends HouseSearchListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a missing or mistyped view can be reported
    // against it.
    view = finder.findRequiredView(source, R.id.houseSearchList, "field 'mListView'");
    target.mListView = (PagingListView) finder.castView(view, R.id.houseSearchList, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.no_data_layout, "field 'mNoDataLayout'");
    target.mNoDataLayout = (LinearLayout) finder.castView(view, R.id.no_data_layout, "field 'mNoDataLayout'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mNoDataLayout = null;
  }
}
