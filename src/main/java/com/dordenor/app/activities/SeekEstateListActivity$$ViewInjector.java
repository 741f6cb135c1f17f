/*
 * Binds the list screen's paging list view: inject finds the required view
 * seek_estate_info_list_view and stores it in mListView, and reset clears it.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class SeekEstateListActivity$$ViewInjector<T extends com.dordenor.app.activities.SeekEstateListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seek_estate_info_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.seek_estate_info_list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
