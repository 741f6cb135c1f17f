/*
 * Binds the ListView with id cp_list_view, which the layout must contain, to
 * ChooseApartmentFragment's mListView field; reset nulls that field so the fragment drops the
 * view.
 */
package com.dordenor.app.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class ChooseApartmentFragment$$ViewInjector<T extends com.dordenor.app.fragments.ChooseApartmentFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cp_list_view, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.cp_list_view, "field 'mListView'");
  }
  @Override public void reset(T target) {
    target.mListView = null;
  }
}
