/*
 * Binds and clears the list view of MatterFansActivity: inject finds the required mListView view
 * in source and casts it into the mListView field, and reset sets that field back to null.
 */
package com.dordenor.app.activities.matter;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.grouping.PinnedHeaderListView;

public class MatterFansActivity$$ViewInjector<T extends com.dordenor.app.activities.matter.MatterFansActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
