/*
 * Binds RegistActivity's form views to its fields when ButterKnife injects the activity. It also
 * routes clicks on the captcha, rule, next and register views to the activity's handler methods.
 * Each view is looked up by id and cast to its field's type, and reset clears those fields
 * afterwards.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

public class RegistActivity$$ViewInjector<T extends RegistActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modifyFrameLayout, "field 'mModifyFrameLayout'");
    target.mModifyFrameLayout = (FrameLayout) finder.castView(view, R.id.modifyFrameLayout, "field 'mModifyFrameLayout'");
    view = finder.findRequiredView(source, R.id.regist_phone_edit, "field 'mRegistPhoneEdit'");
    target.mRegistPhoneEdit = (EditText) finder.castView(view, R.id.regist_phone_edit, "field 'mRegistPhoneEdit'");
    // The description names both the field and the method, because this one view is stored in a
    // field and also given a click handler.
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'captchaButton' and method 'captchaButton'");
    target.captchaButton = (Button) finder.castView(view, R.id.btn_getcode, "field 'captchaButton'");
    // Clicks pass through ButterKnife's DebouncingOnClickListener, which drops further clicks that
    // arrive right after one is handled, so a quick double tap does not send two captcha requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.captchaButton();
        }
      });
    view = finder.findRequiredView(source, R.id.edtv_code, "field 'mEdtvCode'");
    target.mEdtvCode = (EditText) finder.castView(view, R.id.edtv_code, "field 'mEdtvCode'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'");
    target.mEditPassword = (EditText) finder.castView(view, R.id.edit_password, "field 'mEditPassword'");
    view = finder.findRequiredView(source, R.id.edit_password_again, "field 'mEditPasswordAgain'");
    target.mEditPasswordAgain = (EditText) finder.castView(view, R.id.edit_password_again, "field 'mEditPasswordAgain'");
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'mTvRule' and method 'mTvRuleClick'");
    target.mTvRule = (TextView) finder.castView(view, R.id.tv_rule, "field 'mTvRule'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.mTvRuleClick();
        }
      });
    view = finder.findRequiredView(source, R.id.cb_rule, "field 'mCbRule'");
    target.mCbRule = (CheckBox) finder.castView(view, R.id.cb_rule, "field 'mCbRule'");
    // The next and register buttons are looked up only to attach handlers; they have no fields,
    // which is why reset does not touch them.
    view = finder.findRequiredView(source, R.id.resetNextBtn, "method 'resetNextClikc'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.resetNextClikc();
        }
      });
    view = finder.findRequiredView(source, R.id.register_button, "method 'registerButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.registerButton();
        }
      });
  }

  /**
   * Only the injected fields are cleared; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.mModifyFrameLayout = null;
    target.mRegistPhoneEdit = null;
    target.captchaButton = null;
    target.mEdtvCode = null;
    target.mEditPassword = null;
    target.mEditPasswordAgain = null;
    target.mTvRule = null;
    target.mCbRule = null;
  }
}
