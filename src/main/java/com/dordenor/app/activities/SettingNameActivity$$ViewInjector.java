/*
 * Looks up the required et_user_name view in source, casts it to EditText and stores it in the
 * target's mEtUserName, and reset sets that field back to null.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class SettingNameActivity$$ViewInjector<T extends com.dordenor.app.activities.SettingNameActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the field description when the id is missing from source.
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'mEtUserName'");
    target.mEtUserName = (EditText) finder.castView(view, R.id.et_user_name, "field 'mEtUserName'");
  }

  @Override public void reset(T target) {
    target.mEtUserName = null;
  }
}
