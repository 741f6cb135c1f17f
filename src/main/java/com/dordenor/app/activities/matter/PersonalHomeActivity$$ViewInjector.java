/*
 * Binds the personal home layout's views into the activity's fields and wires its two click
 * handlers through ButterKnife's Injector contract. inject finds each required view by id in
 * source, casts it to the field's type and assigns it on target. For the back and message buttons
 * it also installs a debouncing listener that calls the activity's handler. reset afterwards nulls
 * the same six fields so the activity stops holding the views.
 */
package com.dordenor.app.activities.matter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;
import com.dordenor.lib.views.ParallaxScrollListView;

public class PersonalHomeActivity$$ViewInjector<T extends PersonalHomeActivity>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ph_list_view, "field 'mListView'");
    target.mListView = (ParallaxScrollListView) finder.castView(view, R.id.ph_list_view, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.ph_back_button, "field 'mBackBtn' and method 'onBackClick'");
    target.mBackBtn = (ImageButton) finder.castView(view, R.id.ph_back_button, "field 'mBackBtn'");
    // The listener goes on the view just looked up, and target is final so a later click reaches
    // the activity instance that was injected.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.ph_title, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.ph_title, "field 'mTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.ph_msg_button, "field 'mMsgBtn' and method 'onMsgClick'");
    target.mMsgBtn = (TextView) finder.castView(view, R.id.ph_msg_button, "field 'mMsgBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMsgClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.ph_bottom_input, "field 'mBottomInput'");
    // mBottomInput is declared as a plain View, so the found view is assigned without castView.
    target.mBottomInput = view;
    view = (View) finder.findRequiredView(source, R.id.view_bottom_text_view, "field 'mBottomTv'");
    target.mBottomTv = (TextView) finder.castView(view, R.id.view_bottom_text_view, "field 'mBottomTv'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mBackBtn = null;
    target.mTitleTv = null;
    target.mMsgBtn = null;
    target.mBottomInput = null;
    target.mBottomTv = null;
  }
}
