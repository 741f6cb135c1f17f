/*
 * Binds the two view fields of MatterContactsListActivity through ButterKnife: inject finds each
 * required view by ID in the source, casts it to the field's type and assigns it to the target,
 * and reset nulls both fields again.
 */
package com.dordenor.app.activities.matter;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.grouping.LetterView;
import com.dordenor.lib.views.grouping.PinnedHeaderListView;

public class MatterContactsListActivity$$ViewInjector<T extends MatterContactsListActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = (PinnedHeaderListView) finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.mLetterListView, "field 'mLetterView'");
    target.mLetterView = (LetterView) finder.castView(view, R.id.mLetterListView, "field 'mLetterView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mLetterView = null;
  }

}
