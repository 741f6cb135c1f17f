/*
 * Generated ButterKnife binder: inject looks up the required list view by its layout id and
 * assigns it to the activity's mListView field, and reset sets that field back to null.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class EstateEvaluationListActivity$$ViewInjector<T extends com.dordenor.app.activities.EstateEvaluationListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seek_estate_info_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.seek_estate_info_list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
