/*
 * Copies the view with id orderList from the inflated layout into the fragment's mListView field
 * on inject, and sets that field back to null on reset.
 */
package com.dordenor.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class MyOrderFragment$$ViewInjector<T extends com.dordenor.app.fragments.MyOrderFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is the text ButterKnife uses to name this binding if the view
    // is missing from source.
    view = finder.findRequiredView(source, R.id.orderList, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.orderList, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
