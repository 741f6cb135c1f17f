/*
 * Binds the sct_list_view view into SalesControlFragment's mListView during inject. The lookup is
 * required, so inject fails if the id is absent from the source; reset clears the field again.
 */
package com.dordenor.app.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class SalesControlFragment$$ViewInjector<T extends SalesControlFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sct_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.sct_list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
