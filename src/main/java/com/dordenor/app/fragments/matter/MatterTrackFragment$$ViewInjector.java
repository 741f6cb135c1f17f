/*
 * Binds the fragment's mListView field to the view with id pinned_list_view, found in the source
 * and cast to PinnedHeaderListView, and sets it back to null on reset.
 */
package com.dordenor.app.fragments.matter;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.grouping.PinnedHeaderListView;

public class MatterTrackFragment$$ViewInjector<T extends com.dordenor.app.fragments.matter.MatterTrackFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pinned_list_view, "field 'mListView'");
    target.mListView = (PinnedHeaderListView) finder.castView(view, R.id.pinned_list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    // Dropping the reference means the fragment no longer holds the old list view.
    target.mListView = null;
  }
}
