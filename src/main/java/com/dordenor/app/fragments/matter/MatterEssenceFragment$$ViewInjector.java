/*
 * Binds MatterEssenceFragment's toolbar and essence list. inject finds each required id in the
 * source and casts it into the matching target field, and reset sets both fields back to null.
 */
package com.dordenor.app.fragments.matter;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class MatterEssenceFragment$$ViewInjector<T extends MatterEssenceFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name passed here appears in the failure message if the id is absent.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.lv_essence_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_essence_list, "field 'mListView'");
  }

  /**
   * Undoes inject; both fields stay null until the next inject.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mListView = null;
  }
}
