/*
 * Copies the view with id scroll_view from the fragment's inflated layout into the target's
 * mScrollView field on inject, and sets that field back to null on reset so the view is released.
 */
package com.dordenor.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.pullToZoom.PullToZoomScrollViewEx;

public class PhotoScrollerFragment$$ViewInjector<T extends com.dordenor.app.fragments.PhotoScrollerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
  }

  @Override public void reset(T target) {
    target.mScrollView = null;
  }
}
