/*
 * Binds the frame with id matter_ft_search_list into MatterSearchListActivity's
 * matterSearchFragment field and nulls it on reset. findRequiredView is used, so a layout lacking
 * that id fails at bind time.
 */
package com.dordenor.app.activities.matter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class MatterSearchListActivity$$ViewInjector<T extends MatterSearchListActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.matter_ft_search_list, "field 'matterSearchFragment'");
    target.matterSearchFragment = finder.castView(view, R.id.matter_ft_search_list, "field 'matterSearchFragment'");
  }

  @Override public void reset(T target) {
    target.matterSearchFragment = null;
  }
}
