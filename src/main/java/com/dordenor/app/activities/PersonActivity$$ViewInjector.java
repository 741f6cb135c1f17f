/*
 * Binds PersonActivity's views to its fields and click handlers, and later clears those fields.
 * inject looks up each required view by id in source, casts it to the field's type where the field
 * is narrower than View, and stores it on target. It then attaches ButterKnife debouncing click
 * listeners that forward taps to the target's handler methods. reset nulls the same eight fields.
 * inject needs the layout in place first, which PersonActivity.onCreate ensures by calling
 * ButterKnife.inject right after setContentView.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class PersonActivity$$ViewInjector<T extends PersonActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field and method so the failure says which binding broke.
    view = finder.findRequiredView(source, R.id.mdPassword, "field 'mdPassword' and method 'mdOnclick'");
    target.mdPassword = finder.castView(view, R.id.mdPassword, "field 'mdPassword'");
    // The listener goes on the view just stored, so tapping mdPassword calls mdOnclick; the
    // debouncing base class suppresses rapid repeat taps.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.mdOnclick();
        }
      });
    view = finder.findRequiredView(source, R.id.phoneNumber, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.phoneNumber, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.userName, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.userName, "field 'mUserName'");
    // mUploadLayout and mUploadInfoLayout are declared as plain View, so the found view is
    // assigned without a cast.
    view = finder.findRequiredView(source, R.id.oc_upload_layout, "field 'mUploadLayout'");
    target.mUploadLayout = view;
    view = finder.findRequiredView(source, R.id.oc_upload_info_layout, "field 'mUploadInfoLayout'");
    target.mUploadInfoLayout = view;
    view = finder.findRequiredView(source, R.id.oc_upload_progress_bar, "field 'mUploadProgressBar'");
    target.mUploadProgressBar = finder.castView(view, R.id.oc_upload_progress_bar, "field 'mUploadProgressBar'");
    view = finder.findRequiredView(source, R.id.oc_upload_info_text, "field 'mUploadInfoText'");
    target.mUploadInfoText = finder.castView(view, R.id.oc_upload_info_text, "field 'mUploadInfoText'");
    view = finder.findRequiredView(source, R.id.ps_upload_photo, "field 'mUploadPhoto' and method 'onImageUploadClick'");
    target.mUploadPhoto = finder.castView(view, R.id.ps_upload_photo, "field 'mUploadPhoto'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onImageUploadClick(p0);
        }
      });
    // userNameLayout has no field on the target; only its click is bound, forwarding the tapped
    // view to nameClick.
    view = finder.findRequiredView(source, R.id.userNameLayout, "method 'nameClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.nameClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.mdPassword = null;
    target.mPhoneNumber = null;
    target.mUserName = null;
    target.mUploadLayout = null;
    target.mUploadInfoLayout = null;
    target.mUploadProgressBar = null;
    target.mUploadInfoText = null;
    target.mUploadPhoto = null;
  }
}
