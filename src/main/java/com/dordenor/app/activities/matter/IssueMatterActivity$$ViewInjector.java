/*
 * Binds the views of the IssueMatterActivity layout into the activity's fields by id, and attaches
 * click handlers that forward to the activity's handler methods. Every lookup is required, so
 * inject only works once the layout holding all these ids is in place. reset later clears the
 * stored view references. Both methods act on the target passed in, so the injector keeps no state
 * of its own.
 */
package com.dordenor.app.activities.matter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

/**
 * The type parameter is bounded by IssueMatterActivity, so the same injector can serve that
 * activity or a subclass of it, with typed access to its package-visible fields and handlers.
 */
public class IssueMatterActivity$$ViewInjector<T extends IssueMatterActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs the lookups in a fixed order. A view that carries both a field and a click handler is
   * stored first and then given its listener. Views that only have a handler are looked up, wired
   * and not kept.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up the view and fails with the quoted description if the id is absent. It
    // then casts the view to the field's declared type before assigning it.
    view = finder.findRequiredView(source, R.id.im_matter_et, "field 'mInputET'");
    target.mInputET = finder.castView(view, R.id.im_matter_et, "field 'mInputET'");
    view = finder.findRequiredView(source, R.id.im_matter_select_image_container, "field 'mImageContainer'");
    target.mImageContainer = finder.castView(view, R.id.im_matter_select_image_container, "field 'mImageContainer'");
    view = finder.findRequiredView(source, R.id.im_matter_title, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.im_matter_title, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.im_emoj_container, "field 'mEmojLayout'");
    // mEmojLayout is declared as a plain View, so the found view is assigned without a cast.
    target.mEmojLayout = view;
    view = finder.findRequiredView(source, R.id.im_emoj_viewpager, "field 'mEmojPager'");
    target.mEmojPager = finder.castView(view, R.id.im_emoj_viewpager, "field 'mEmojPager'");
    view = finder.findRequiredView(source, R.id.im_emoj_indicator, "field 'mEmojIndicator'");
    target.mEmojIndicator = finder.castView(view, R.id.im_emoj_indicator, "field 'mEmojIndicator'");
    // The description names both the field and the handler method because this one view feeds
    // both. A lookup failure then reports every binding that depends on it.
    view = finder.findRequiredView(source, R.id.im_emoj_btn, "field 'mEmojBtn' and method 'onEmojClick'");
    target.mEmojBtn = finder.castView(view, R.id.im_emoj_btn, "field 'mEmojBtn'");
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onEmojClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_loc_text, "field 'mLocTextView'");
    target.mLocTextView = finder.castView(view, R.id.im_loc_text, "field 'mLocTextView'");
    view = finder.findRequiredView(source, R.id.im_loc_delete_layout, "field 'mDeleteLocLayout'");
    target.mDeleteLocLayout = view;
    view = finder.findRequiredView(source, R.id.im_live_time_layout, "field 'mLiveTimeLayout' and method 'onLiveTimeClick'");
    target.mLiveTimeLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // onLiveTimeClick takes no argument, so the clicked view p0 is dropped here, unlike the
          // other handlers.
          target.onLiveTimeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.im_live_time, "field 'mLiveTimeTv'");
    target.mLiveTimeTv = finder.castView(view, R.id.im_live_time, "field 'mLiveTimeTv'");
    view = finder.findRequiredView(source, R.id.im_add_images_btn, "field 'mImageBtn' and method 'onAddImageClick'");
    target.mImageBtn = finder.castView(view, R.id.im_add_images_btn, "field 'mImageBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAddImageClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_locate, "field 'mLocateView' and method 'onLocateClick'");
    target.mLocateView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLocateClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.done, "field 'mDoneBtn'");
    target.mDoneBtn = finder.castView(view, R.id.done, "field 'mDoneBtn'");
    view = finder.findRequiredView(source, R.id.progressbar_layout, "field 'mProgressBarLayout'");
    target.mProgressBarLayout = view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancelBtn' and method 'onCancel'");
    target.mCancelBtn = finder.castView(view, R.id.cancel, "field 'mCancelBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCancel(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_repost_root, "field 'mRepostTv'");
    target.mRepostTv = finder.castView(view, R.id.im_repost_root, "field 'mRepostTv'");
    view = finder.findRequiredView(source, R.id.im_show_and_hide_title, "field 'mShowAndTitleTv' and method 'onAddTitleClick'");
    target.mShowAndTitleTv = finder.castView(view, R.id.im_show_and_hide_title, "field 'mShowAndTitleTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAddTitleClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_comment_and_repost, "field 'mCommentAndRepostCb'");
    target.mCommentAndRepostCb = finder.castView(view, R.id.im_comment_and_repost, "field 'mCommentAndRepostCb'");
    // The mention, subject, delete-location and content views are bound only for their clicks.
    // They have no field, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.im_at_build_btn, "method 'onAtBuildClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAtBuildClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_at_btn, "method 'onAtClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAtClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_subject_btn, "method 'onSubjectClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSubjectClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_delete_loc, "method 'onDeleteLocClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDeleteLocClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_content_layout, "method 'onContentClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onContentClick();
        }
      });
  }

  /**
   * Nulls every stored view field so the activity no longer holds them. The click listeners set in
   * inject stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mInputET = null;
    target.mImageContainer = null;
    target.mTitleTextView = null;
    target.mEmojLayout = null;
    target.mEmojPager = null;
    target.mEmojIndicator = null;
    target.mEmojBtn = null;
    target.mLocTextView = null;
    target.mDeleteLocLayout = null;
    target.mLiveTimeLayout = null;
    target.mLiveTimeTv = null;
    target.mImageBtn = null;
    target.mLocateView = null;
    target.mDoneBtn = null;
    target.mProgressBarLayout = null;
    target.mCancelBtn = null;
    target.mRepostTv = null;
    target.mShowAndTitleTv = null;
    target.mCommentAndRepostCb = null;
  }
}
