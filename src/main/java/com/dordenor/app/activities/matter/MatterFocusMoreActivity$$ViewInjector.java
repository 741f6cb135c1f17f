/*
 * Binds the activity's paging list view from its layout on inject and clears that reference again
 * on reset.
 */
package com.dordenor.app.activities.matter;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class MatterFocusMoreActivity$$ViewInjector<T extends com.dordenor.app.activities.matter.MatterFocusMoreActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent instead of returning
    // null.
    view = finder.findRequiredView(source, R.id.matter_focus_more_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.matter_focus_more_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
