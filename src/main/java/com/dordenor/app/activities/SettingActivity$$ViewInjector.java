/*
 * Binds the settings screen's views and click handlers to a SettingActivity instance. inject looks
 * up each required view in source through the finder, casts it, and stores it in the target's
 * matching field. It then attaches click listeners that forward each tap to the target's handler
 * method, and reset clears the stored fields again. The target's fields and methods must not be
 * private, and inject must run after the layout is set so that every id can be found.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;
import com.dordenor.app.views.SwitchButton;

public class SettingActivity$$ViewInjector<T extends com.dordenor.app.activities.SettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.setting_cache_value, "field 'mCacheValue'");
    target.mCacheValue = (TextView) finder.castView(view, R.id.setting_cache_value, "field 'mCacheValue'");
    // One lookup serves both the field and the logoutClick handler, so the description names both.
    view = finder.findRequiredView(source, R.id.logout_button, "field 'mLogoutButton' and method 'logoutClick'");
    target.mLogoutButton = (TextView) finder.castView(view, R.id.logout_button, "field 'mLogoutButton'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // normally reaches logoutClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.logoutClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.version, "field 'mVersion'");
    target.mVersion = (TextView) finder.castView(view, R.id.version, "field 'mVersion'");
    view = finder.findRequiredView(source, R.id.switchButton, "field 'mSwitchButton'");
    target.mSwitchButton = (SwitchButton) finder.castView(view, R.id.switchButton, "field 'mSwitchButton'");
    view = finder.findRequiredView(source, R.id.switchButtonDetail, "field 'mSwitchButtonDetail'");
    target.mSwitchButtonDetail = (SwitchButton) finder.castView(view, R.id.switchButtonDetail, "field 'mSwitchButtonDetail'");
    view = finder.findRequiredView(source, R.id.push_binding_layout, "field 'mPushBindingLayout'");
    target.mPushBindingLayout = (LinearLayout) finder.castView(view, R.id.push_binding_layout, "field 'mPushBindingLayout'");
    // From here on, views are looked up only to attach click handlers, and no field keeps them.
    view = finder.findRequiredView(source, R.id.setting_dordenor_summary, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.call_phone, "method 'onCallClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCallClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_cache_layout, "method 'onCacheClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCacheClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_feed_back, "method 'onFeedBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFeedBackClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.not_disturb, "method 'disturbClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.disturbClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.version_check_update, "method 'checkUpdateClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.checkUpdateClick(p0);
        }
      });
  }

  /**
   * Nulls only the fields that inject set; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.mCacheValue = null;
    target.mLogoutButton = null;
    target.mVersion = null;
    target.mSwitchButton = null;
    target.mSwitchButtonDetail = null;
    target.mPushBindingLayout = null;
  }
}
