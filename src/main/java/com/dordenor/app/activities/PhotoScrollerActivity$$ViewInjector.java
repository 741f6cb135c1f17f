/*
 * Binds the photo-scroller screen's views onto an activity's fields and clears them again. inject
 * looks up the scroll view, bottom buttons, back and share buttons as required views, so a layout
 * lacking any of them fails here. The toolbar is optional and may stay null. reset nulls every
 * bound field.
 */
package com.dordenor.app.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;
import com.dordenor.lib.views.pullToZoom.PullToZoomScrollViewEx;

public class PhotoScrollerActivity$$ViewInjector<T extends com.dordenor.app.activities.PhotoScrollerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = (PullToZoomScrollViewEx) finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = (View) finder.findRequiredView(source, R.id.hd_bottom_buttons, "field 'mBottomButtonsViews'");
    target.mBottomButtonsViews = view;
    // With a null description, findOptionalView returns null instead of failing when the layout
    // has no toolbar.
    view = (View) finder.findOptionalView(source, R.id.toolbar, null);
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.back_button, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = view;
    // A back-button click passes through a debouncing listener before reaching target.onClick,
    // which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.share_button, "field 'mShareBtn'");
    target.mShareBtn = view;
  }

  @Override public void reset(T target) {
    target.mScrollView = null;
    target.mBottomButtonsViews = null;
    target.mToolbar = null;
    target.mBackBtn = null;
    target.mShareBtn = null;
  }
}
