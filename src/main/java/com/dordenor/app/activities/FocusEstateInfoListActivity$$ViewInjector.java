/*
 * Binds the required paging list view focus_estate_info_list_view into mListView, and the view
 * menu_anchor into mAnchor without a cast because that field is a plain View. reset sets both
 * fields back to null.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class FocusEstateInfoListActivity$$ViewInjector<T extends com.dordenor.app.activities.FocusEstateInfoListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.focus_estate_info_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.focus_estate_info_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.menu_anchor, "field 'mAnchor'");
    target.mAnchor = view;
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mAnchor = null;
  }
}
