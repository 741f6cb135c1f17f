/*
 * Binds MatterSearchLocationActivity's result list and search box from the given source into
 * mListView and mSearchET, and nulls both fields on reset. Each lookup goes through
 * findRequiredView, so a layout missing either id fails at bind time instead of leaving a field
 * null.
 */
package com.dordenor.app.activities.matter;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class MatterSearchLocationActivity$$ViewInjector<T extends MatterSearchLocationActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ml_search_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.ml_search_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'mSearchET'");
    target.mSearchET = finder.castView(view, R.id.search_edittext, "field 'mSearchET'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mSearchET = null;
  }
}
