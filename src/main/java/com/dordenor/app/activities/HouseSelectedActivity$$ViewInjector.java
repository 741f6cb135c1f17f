/*
 * Binds the selected_list view of HouseSelectedActivity into mListView as a ListView, and reset
 * sets that field back to null.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class HouseSelectedActivity$$ViewInjector<T extends HouseSelectedActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selected_list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.selected_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
