/*
 * Binds the two required EditText views, content and contactInfo, into the feedback activity's
 * fields by id, failing if either is missing. reset sets both fields back to null.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class FeedBackActivity$$ViewInjector<T extends com.dordenor.app.activities.FeedBackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.contactInfo, "field 'contactInfo'");
    target.contactInfo = finder.castView(view, R.id.contactInfo, "field 'contactInfo'");
  }

  @Override public void reset(T target) {
    target.content = null;
    target.contactInfo = null;
  }
}
