/*
 * Binds the push-setting screen's three mode check-mark images and wires its three row layouts to
 * click handlers. Every lookup is required, so inject fails on any missing view. reset clears only
 * the image fields, because the row layouts are not kept.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

public class PushBindActivity$$ViewInjector<T extends com.dordenor.app.activities.PushBindActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pb_closed_ImageView, "field 'mClosedImageView'");
    // castView casts the found view to the field's ImageView type and uses the description in its
    // error if that fails.
    target.mClosedImageView = (ImageView) finder.castView(view, R.id.pb_closed_ImageView, "field 'mClosedImageView'");
    view = (View) finder.findRequiredView(source, R.id.pb_night_open_imageView, "field 'mNightOpenImageView'");
    target.mNightOpenImageView = (ImageView) finder.castView(view, R.id.pb_night_open_imageView, "field 'mNightOpenImageView'");
    view = (View) finder.findRequiredView(source, R.id.pb_open_imageView, "field 'mOpenImageView'");
    target.mOpenImageView = (ImageView) finder.castView(view, R.id.pb_open_imageView, "field 'mOpenImageView'");
    // Each row layout is looked up only to attach its listener; the debouncing wrapper forwards to
    // closedClick, openClick or nightOpenClick.
    view = (View) finder.findRequiredView(source, R.id.pb_closed_layout, "method 'closedClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.closedClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.pb_open_layout, "method 'openClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.openClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.pb_night_open_layout, "method 'nightOpenClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.nightOpenClick(p0);
      }
    });
  }

  /**
   * Only field references are cleared here; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.mClosedImageView = null;
    target.mNightOpenImageView = null;
    target.mOpenImageView = null;
  }
}
