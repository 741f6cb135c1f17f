/*
 * Binds the image pager, the "n/total" counter and the save button of ImageViewActivity, casting
 * each to its field type. A missing id fails with the quoted field name. reset nulls the three
 * fields so the activity stops holding the views.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.widget.PhotoViewPager;

public class ImageViewActivity$$ViewInjector<T extends ImageViewActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.iv_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.image_count, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.image_count, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.image_save, "field 'mSaveImage'");
    target.mSaveImage = finder.castView(view, R.id.image_save, "field 'mSaveImage'");
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
    target.mTextView = null;
    target.mSaveImage = null;
  }
}
