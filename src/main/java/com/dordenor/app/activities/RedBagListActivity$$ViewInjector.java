/*
 * Binds the paging list view into a RedBagListActivity when ButterKnife injects it, and clears
 * that field again on reset.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class RedBagListActivity$$ViewInjector<T extends RedBagListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so the field is not left null after inject.
    view = finder.findRequiredView(source, R.id.seek_estate_info_list_view, "field 'mListView'");
    target.mListView = (PagingListView) finder.castView(view, R.id.seek_estate_info_list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
