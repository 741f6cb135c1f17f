/*
 * Binds the live-time screen's start and end time labels and routes a click on each to
 * OnStartClick or OnEndClick through debouncing listeners. reset nulls both field references; the
 * listeners stay attached to the views.
 */
package com.dordenor.app.activities.matter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

public class LiveTimeActivity$$ViewInjector<T extends LiveTimeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lt_start_time, "field 'mStartTimeTv' and method 'OnStartClick'");
    target.mStartTimeTv = finder.castView(view, R.id.lt_start_time, "field 'mStartTimeTv'");
    // The listener goes on the view just found, before the shared view variable is reused for the
    // end label.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnStartClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.lt_end_time, "field 'mEndTimeTv' and method 'OnEndClick'");
    target.mEndTimeTv = finder.castView(view, R.id.lt_end_time, "field 'mEndTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnEndClick(p0
        );
      }
    });
  }

  @Override public void reset(T target) {
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
  }
}
