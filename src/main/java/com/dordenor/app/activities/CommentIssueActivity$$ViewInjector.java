/*
 * Binds the eight views of the comment form to the fields of CommentIssueActivity. These are the
 * purchase intention radio group, five rating bars, the comment text and the anonymous check box.
 * inject finds each view by id in the source, casts it to the field's declared type, and fails
 * when a required view is missing. reset sets every field back to null.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class CommentIssueActivity$$ViewInjector<T extends com.dordenor.app.activities.CommentIssueActivity> implements ButterKnife.Injector<T> {
  /**
   * The field name in each description string appears in the failure message when that view cannot
   * be found.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_issue_purchase_intent_container, "field 'mPurchaseIntentLayout'");
    target.mPurchaseIntentLayout = finder.castView(view, R.id.comment_issue_purchase_intent_container, "field 'mPurchaseIntentLayout'");
    view = finder.findRequiredView(source, R.id.rating_bar_region, "field 'mRegionRB'");
    target.mRegionRB = finder.castView(view, R.id.rating_bar_region, "field 'mRegionRB'");
    view = finder.findRequiredView(source, R.id.rating_bar_house_type, "field 'mHouseTypeRB'");
    target.mHouseTypeRB = finder.castView(view, R.id.rating_bar_house_type, "field 'mHouseTypeRB'");
    view = finder.findRequiredView(source, R.id.rating_bar_facility, "field 'mFacilityRB'");
    target.mFacilityRB = finder.castView(view, R.id.rating_bar_facility, "field 'mFacilityRB'");
    view = finder.findRequiredView(source, R.id.rating_bar_price, "field 'mPriceRB'");
    target.mPriceRB = finder.castView(view, R.id.rating_bar_price, "field 'mPriceRB'");
    view = finder.findRequiredView(source, R.id.rating_bar_env, "field 'mEnvRB'");
    target.mEnvRB = finder.castView(view, R.id.rating_bar_env, "field 'mEnvRB'");
    view = finder.findRequiredView(source, R.id.comment_content, "field 'mCommentET'");
    target.mCommentET = finder.castView(view, R.id.comment_content, "field 'mCommentET'");
    view = finder.findRequiredView(source, R.id.is_anonymous, "field 'mAnonymousCB'");
    target.mAnonymousCB = finder.castView(view, R.id.is_anonymous, "field 'mAnonymousCB'");
  }

  /**
   * Drops the view references that the target holds.
   */
  @Override public void reset(T target) {
    target.mPurchaseIntentLayout = null;
    target.mRegionRB = null;
    target.mHouseTypeRB = null;
    target.mFacilityRB = null;
    target.mPriceRB = null;
    target.mEnvRB = null;
    target.mCommentET = null;
    target.mAnonymousCB = null;
  }
}
