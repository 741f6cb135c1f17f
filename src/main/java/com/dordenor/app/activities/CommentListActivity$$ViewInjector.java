/*
 * Binds the comment list view into the activity's mCommentList field and attaches a debounced
 * click listener on the write-comment view that calls commentIssueClick; reset clears only the
 * list field.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

public class CommentListActivity$$ViewInjector<T extends com.dordenor.app.activities.CommentListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the target in the error ButterKnife raises when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.comment_list_view, "field 'mCommentList'");
    target.mCommentList = finder.castView(view, R.id.comment_list_view, "field 'mCommentList'");
    view = finder.findRequiredView(source, R.id.comment_list_write_comment, "method 'commentIssueClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.commentIssueClick();
        }
      });
  }

  @Override public void reset(T target) {
    // The click listener set in inject stays attached to its view.
    target.mCommentList = null;
  }
}
