/*
 * Wires four clickable views of TestPageActivity to its methods through ButterKnife. Each required
 * view id gets a DebouncingOnClickListener whose doClick calls the matching target method, and
 * that listener ignores further clicks until the current one has been handled. No fields are
 * stored on the target.
 */
package com.dordenor.app.activities.matter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

public class TestPageActivity$$ViewInjector<T extends com.dordenor.app.activities.matter.TestPageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_testpage_1, "method 'startActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_testpage_2, "method 'startUsedHouseActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startUsedHouseActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_testpage_3, "method 'startUsedHouseMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startUsedHouseMap();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_testpage_4, "method 'startZf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startZf();
      }
    });
  }

  /**
   * Only click listeners were set, so there is no field to clear.
   */
  @Override public void reset(T target) {
  }
}
