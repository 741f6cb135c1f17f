/*
 * Copies the three views of MatterNewInterestsSelectActivity into its fields by resource id, and
 * clears them again. ButterKnife runs inject while binding and reset when unbinding.
 */
package com.dordenor.app.activities.matter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class MatterNewInterestsSelectActivity$$ViewInjector<T extends MatterNewInterestsSelectActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the source, naming the field from
        // the description string. A layout that lacks any of these ids therefore fails at binding.
        view = finder.findRequiredView(source, R.id.iv_matter_go, "field 'iv_matter_go'");
        target.iv_matter_go = finder.castView(view, R.id.iv_matter_go, "field 'iv_matter_go'");
        view = finder.findRequiredView(source, R.id.interests_refresh, "field 'interests_refresh'");
        target.interests_refresh =
                finder.castView(view, R.id.interests_refresh, "field 'interests_refresh'");
        view = finder.findRequiredView(source, R.id.interests_page_viewpager, "field 'mPager'");
        target.mPager =
                finder.castView(view, R.id.interests_page_viewpager, "field 'mPager'");
    }

    @Override
    public void reset(T target) {
        target.iv_matter_go = null;
        target.interests_refresh = null;
        target.mPager = null;
    }
}
