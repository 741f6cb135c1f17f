/*
 * Binds the activity's paging list field to the view with id matter_list when injected, failing
 * through the finder if that view is absent, and clears the field again on reset.
 */
package com.dordenor.app.activities.matter;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class MatterRankActivity$$ViewInjector<T extends com.dordenor.app.activities.matter.MatterRankActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.matter_list, "field 'mMatterList'");
    target.mMatterList = finder.castView(view, R.id.matter_list, "field 'mMatterList'");
  }

  @Override public void reset(T target) {
    target.mMatterList = null;
  }
}
