/*
 * Binds SeekEstateCommentActivity's comment box and rating bar. inject finds each required view by
 * its resource ID, casts it to the field's type and stores it on the target, and reset sets both
 * fields back to null.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class SeekEstateCommentActivity$$ViewInjector<T extends SeekEstateCommentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_edittext, "field 'mCommentEditText'");
    target.mCommentEditText = finder.castView(view, R.id.comment_edittext, "field 'mCommentEditText'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.ratingBar, "field 'mRatingBar'");
  }

  @Override public void reset(T target) {
    target.mCommentEditText = null;
    target.mRatingBar = null;
  }
}
