/*
 * Binds and clears the list view of MatterEstateActivity: inject looks up the required matter_list
 * view in source and casts it into mMatterList, and reset sets that field back to null.
 */
package com.dordenor.app.activities.matter;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class MatterEstateActivity$$ViewInjector<T extends com.dordenor.app.activities.matter.MatterEstateActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.matter_list, "field 'mMatterList'");
    target.mMatterList = finder.castView(view, R.id.matter_list, "field 'mMatterList'");
  }

  @Override public void reset(T target) {
    target.mMatterList = null;
  }
}
