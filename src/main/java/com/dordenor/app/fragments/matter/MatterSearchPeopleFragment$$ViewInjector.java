/*
 * Binds the people search fragment's list and empty-text fields to the views with those ids under
 * the source, casting each one to its field type. reset nulls both fields so the fragment no
 * longer holds those views.
 */
package com.dordenor.app.fragments.matter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.grouping.PinnedHeaderListView;

public class MatterSearchPeopleFragment$$ViewInjector<T extends com.dordenor.app.fragments.matter.MatterSearchPeopleFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'empty_text'");
    target.empty_text = finder.castView(view, R.id.empty_text, "field 'empty_text'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.empty_text = null;
  }
}
