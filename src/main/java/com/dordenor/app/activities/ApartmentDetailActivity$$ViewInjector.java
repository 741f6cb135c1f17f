/*
 * Binds the apartment detail activity on top of its parent's bindings. inject first lets the
 * parent bind its own views, then stores the container view and hooks two click targets to
 * onContact and onCar. reset clears only the container field besides what the parent clears.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

public class ApartmentDetailActivity$$ViewInjector<T extends ApartmentDetailActivity> extends PhotoScrollerActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first, so the fields the subclass inherits are set before its own.
    super.inject(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.apartment_detail_container, "field 'mContainer'");
    target.mContainer = view;
    // Clicks go through a debouncing listener, which drops quick repeat taps before calling the
    // target method.
    view = (View) finder.findRequiredView(source, 2131427472, "method 'onContact'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onContact(p0);
        }
      });
    view = (View) finder.findRequiredView(source, 2131427471, "method 'onCar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCar(p0);
        }
      });
  }

  /**
   * The click listeners are left on their views; only the container reference is released.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.mContainer = null;
  }
}
