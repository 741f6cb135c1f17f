/*
 * Binds the single required switch-to-list text view of HouseMapActivity by id and clears it again
 * in reset.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenor.app.R;

// Generated code from Butter Knife. Do not modify!
public class HouseMapActivity$$ViewInjector<T extends com.dordenor.app.activities.HouseMapActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_maplist_type, "field 'mSwitchToListTv'");
    target.mSwitchToListTv = finder.castView(view, R.id.house_maplist_type, "field 'mSwitchToListTv'");
  }

  @Override public void reset(T target) {
    target.mSwitchToListTv = null;
  }
}
