/*
 * Binds MainActivity's layout views to its public fields and clears them again, following
 * ButterKnife's Injector contract. inject looks up each view by resource id through the Finder's
 * required lookup, which carries the quoted field description for its error when a view is
 * missing. Where the field is narrower than View, it then casts. reset nulls the same fields. The
 * activity's fields are assigned directly, so they must stay non-private, and every id-to-field
 * pair here must match an @InjectView annotation in MainActivity.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.app.views.HomeTabLayout;
import com.dordenor.lib.views.ParentViewPager;

/**
 * T is bounded to MainActivity so the field assignments below compile against its public members.
 */
public class MainActivity$$ViewInjector<T extends com.dordenor.app.activities.MainActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is fetched once and stored before the next lookup, so a missing id stops injection
   * at that field and leaves the later fields unassigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup first, then castView narrows the View to the field's declared type
    // (ParentViewPager here).
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    // Fields declared as plain View need no cast, so the found view is assigned as is.
    target.mContainer = view;
    view = finder.findRequiredView(source, R.id.launch_image, "field 'mLaunchImage'");
    target.mLaunchImage = finder.castView(view, R.id.launch_image, "field 'mLaunchImage'");
    view = finder.findRequiredView(source, R.id.home_pass, "field 'homePassBtn'");
    target.homePassBtn = finder.castView(view, R.id.home_pass, "field 'homePassBtn'");
    view = finder.findRequiredView(source, R.id.messageCount, "field 'mMessageCount'");
    target.mMessageCount = finder.castView(view, R.id.messageCount, "field 'mMessageCount'");
    view = finder.findRequiredView(source, R.id.messageCountMatter, "field 'mMessageCountMatter'");
    target.mMessageCountMatter = finder.castView(view, R.id.messageCountMatter, "field 'mMessageCountMatter'");
    view = finder.findRequiredView(source, R.id.new_activity_count, "field 'mNewActivityCount'");
    target.mNewActivityCount = finder.castView(view, R.id.new_activity_count, "field 'mNewActivityCount'");
    view = finder.findRequiredView(source, R.id.guide_layout, "field 'mGuideLayout'");
    target.mGuideLayout = view;
    view = finder.findRequiredView(source, R.id.guide_anonymity_layout, "field 'mGuideAnonymityLayout'");
    target.mGuideAnonymityLayout = view;
    view = finder.findRequiredView(source, R.id.guide_anonymity_sd_layout, "field 'mGuideAnonymitySDLayout'");
    target.mGuideAnonymitySDLayout = view;
    view = finder.findRequiredView(source, R.id.more_text, "field 'mMoreText'");
    target.mMoreText = view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_flag, "field 'mToolbarMatterFlag'");
    target.mToolbarMatterFlag = view;
    view = finder.findRequiredView(source, R.id.toolbar_housekeeper_flag, "field 'mToolbarHouseKeeperFlag'");
    target.mToolbarHouseKeeperFlag = view;
  }

  /**
   * Drops every reference set by inject so the activity no longer holds its views after they are
   * released.
   */
  @Override public void reset(T target) {
    target.mPager = null;
    target.mContainer = null;
    target.mLaunchImage = null;
    target.homePassBtn = null;
    target.mMessageCount = null;
    target.mMessageCountMatter = null;
    target.mNewActivityCount = null;
    target.mGuideLayout = null;
    target.mGuideAnonymityLayout = null;
    target.mGuideAnonymitySDLayout = null;
    target.mMoreText = null;
    target.mTabLayout = null;
    target.mToolbarMatterFlag = null;
    target.mToolbarHouseKeeperFlag = null;
  }
}
