/*
 * Looks up each view the reset-password screen needs by resource id, casts it into the matching
 * field of the target activity, and attaches click listeners that forward to the activity's
 * captchaButton, resetNextClikc and resetClick methods. inject has to run after the layout is set
 * on the source, because every lookup is required and a missing id fails with the description
 * string given. reset later clears the six view fields; the listeners stay attached to their
 * views.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class ResetPasswordActivity$$ViewInjector<T extends com.dordenor.app.activities.ResetPasswordActivity> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modifyFrameLayout, "field 'mModifyFrameLayout'");
    target.mModifyFrameLayout = finder.castView(view, R.id.modifyFrameLayout, "field 'mModifyFrameLayout'");
    view = finder.findRequiredView(source, R.id.reset_phone_edit, "field 'mResetPhoneEdit'");
    target.mResetPhoneEdit = finder.castView(view, R.id.reset_phone_edit, "field 'mResetPhoneEdit'");
    // The get-code button needs both a field and a listener, so one lookup serves both.
    // DebouncingOnClickListener filters out rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'captchaButton' and method 'captchaButton'");
    target.captchaButton = finder.castView(view, R.id.btn_getcode, "field 'captchaButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.captchaButton();
        }
      });
    view = finder.findRequiredView(source, R.id.edtv_code, "field 'mEdtvCode'");
    target.mEdtvCode = finder.castView(view, R.id.edtv_code, "field 'mEdtvCode'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'");
    target.mEditPassword = finder.castView(view, R.id.edit_password, "field 'mEditPassword'");
    view = finder.findRequiredView(source, R.id.edit_password_again, "field 'mEditPasswordAgain'");
    target.mEditPasswordAgain = finder.castView(view, R.id.edit_password_again, "field 'mEditPasswordAgain'");
    // resetNextBtn and reset_button have no field. The view is looked up only to attach its
    // listener, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.resetNextBtn, "method 'resetNextClikc'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.resetNextClikc();
        }
      });
    view = finder.findRequiredView(source, R.id.reset_button, "method 'resetClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Only resetClick receives the clicked view; the other two handlers take no arguments.
          target.resetClick(p0
          );
        }
      });
  }

  @Override public void reset(T target) {
    target.mModifyFrameLayout = null;
    target.mResetPhoneEdit = null;
    target.captchaButton = null;
    target.mEdtvCode = null;
    target.mEditPassword = null;
    target.mEditPasswordAgain = null;
  }
}
