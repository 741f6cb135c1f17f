/*
 * Wires the map activity's list button: a click on house_maplist_type calls onListClick through a
 * listener that drops rapid repeat clicks, and reset has nothing to clear because no view is kept
 * in a field.
 */
package com.dordenor.app.activities.used;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

public class UsedHouseMapActivity$$ViewInjector<T extends com.dordenor.app.activities.used.UsedHouseMapActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_maplist_type, "method 'onListClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onListClick();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
