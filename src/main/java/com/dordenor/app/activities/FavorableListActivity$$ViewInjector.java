/*
 * Binds the paging list view with id favorableList into the target activity's mFavorableList
 * field, failing if that view is absent. reset sets the field back to null.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class FavorableListActivity$$ViewInjector<T extends com.dordenor.app.activities.FavorableListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.favorableList, "field 'mFavorableList'");
    target.mFavorableList = finder.castView(view, R.id.favorableList, "field 'mFavorableList'");
  }

  @Override public void reset(T target) {
    target.mFavorableList = null;
  }
}
