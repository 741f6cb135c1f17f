/*
 * Binds the submit screen: it finds and stores the tag-group container, the requirement text box,
 * the scroll view and the login hint text. It wires the submit button to the activity's onClick.
 * reset clears the four fields but leaves the button listener in place.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

public class SeekEstateSubActivity$$ViewInjector<T extends com.dordenor.app.activities.SeekEstateSubActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seekEstateLayout, "field 'mSeekEstateLayout'");
    target.mSeekEstateLayout = finder.castView(view, R.id.seekEstateLayout, "field 'mSeekEstateLayout'");
    view = finder.findRequiredView(source, R.id.seek_estate_requirement, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.seek_estate_requirement, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.textView, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.textView, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.seek_sub_btn, "method 'onClick'");
    // The debouncing listener drops repeated taps that arrive in quick succession, so a double tap
    // cannot start two submissions.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          final View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mSeekEstateLayout = null;
    target.mEditText = null;
    target.scrollView = null;
    target.mTextView = null;
  }
}
