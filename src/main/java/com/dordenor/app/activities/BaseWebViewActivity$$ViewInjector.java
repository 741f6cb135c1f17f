package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

// Butter Knife 6 injector for BaseWebViewActivity, kept by hand like the others (the processor is off).
public class BaseWebViewActivity$$ViewInjector<T extends com.dordenor.app.activities.BaseWebViewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.toolbar_close, null);
    target.mToolbarClose = view;
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClose();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.web_view_progress_bar, null);
    target.mProgressBar = finder.castView(view, R.id.web_view_progress_bar, "field 'mProgressBar'");
  }

  @Override public void reset(T target) {
    target.mToolbarClose = null;
    target.mProgressBar = null;
  }
}
