/*
 * Binds the password-change screen's three text fields and its button to the activity's fields.
 * Clicks on the button go to the activity's onClick through a debouncing listener. reset nulls all
 * four references so the activity no longer holds the views after unbinding.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

public class UpdatePwdActivity$$ViewInjector<T extends UpdatePwdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.up_confirm_password, "field 'mConfirmPassword'");
    target.mConfirmPassword = finder.castView(view, R.id.up_confirm_password, "field 'mConfirmPassword'");
    view = finder.findRequiredView(source, R.id.up_new_password, "field 'mNewPassword'");
    target.mNewPassword = finder.castView(view, R.id.up_new_password, "field 'mNewPassword'");
    view = finder.findRequiredView(source, R.id.up_old_password, "field 'mOldPassword'");
    target.mOldPassword = finder.castView(view, R.id.up_old_password, "field 'mOldPassword'");
    // One view serves both the field and the click handler, so the description names both;
    // findRequiredView fails when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.button, "field 'mButton' and method 'onClick'");
    target.mButton = finder.castView(view, R.id.button, "field 'mButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0
        );
      }
    });
  }

  @Override public void reset(T target) {
    target.mConfirmPassword = null;
    target.mNewPassword = null;
    target.mOldPassword = null;
    target.mButton = null;
  }
}
