/*
 * Binds MyInviteActivity's invite views, list and scroll container to views in the given source,
 * wires the submit and invite buttons to their handlers, and nulls every bound field on reset.
 * Every lookup is required, so a missing id fails at injection with the quoted description.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class MyInviteActivity$$ViewInjector<T extends com.dordenor.app.activities.MyInviteActivity>
        implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.count, "field 'mCountText'");
    target.mCountText = finder.castView(view, R.id.count, "field 'mCountText'");
    view = finder.findRequiredView(source, R.id.MyInviteCode, "field 'MyInviteCode'");
    target.MyInviteCode = finder.castView(view, R.id.MyInviteCode, "field 'MyInviteCode'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    // One lookup serves both the mSubInvite field and its click handler, so the description names
    // both for the failure message.
    view = finder.findRequiredView(source, R.id.sub_invite_code, "field 'mSubInvite' and method 'subInviteCodeClick'");
    target.mSubInvite = finder.castView(view, R.id.sub_invite_code, "field 'mSubInvite'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.subInviteCodeClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.MyRecommendInviteCode, "field 'MyRecommendInviteCode'");
    target.MyRecommendInviteCode = finder.castView(view, R.id.MyRecommendInviteCode, "field 'MyRecommendInviteCode'");
    view = finder.findRequiredView(source, R.id.MyRecommendInviteCodeLayout, "field 'MyRecommendInviteCodeLayout'");
    target.MyRecommendInviteCodeLayout = finder.castView(view, R.id.MyRecommendInviteCodeLayout, "field 'MyRecommendInviteCodeLayout'");
    view = finder.findRequiredView(source, R.id.invite_line, "field 'mInviteLine'");
    // mInviteLine is declared as a plain View, so the found view is assigned directly without a
    // cast.
    target.mInviteLine = view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.invite_button, "method 'inviteButtonClick'");
    // As with the submit button, clicks go through a debouncing listener, so rapid repeated taps
    // call the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.inviteButtonClick(p0);
        }
      });
  }

  /**
   * Clears all eight bound fields; the invite button has no field, so there is nothing to clear
   * for it, and the listeners remain attached.
   */
  @Override public void reset(T target) {
    target.mCountText = null;
    target.MyInviteCode = null;
    target.mScrollView = null;
    target.mSubInvite = null;
    target.MyRecommendInviteCode = null;
    target.MyRecommendInviteCodeLayout = null;
    target.mInviteLine = null;
    target.mListView = null;
  }
}
