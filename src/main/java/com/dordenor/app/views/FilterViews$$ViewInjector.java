/*
 * Binds the nine widget fields of FilterViews to views found by id inside a source, so that the
 * ButterKnife.inject(this, root) call in FilterViews can fill them; ButterKnife finds this class
 * through its FilterViews$$ViewInjector name. inject has to run before any FilterViews code uses
 * those fields, and reset clears them again.
 */
package com.dordenor.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class FilterViews$$ViewInjector<T extends FilterViews> implements ButterKnife.Injector<T> {
    /**
     * Each field takes two steps. findRequiredView looks the id up in source and fails with the
     * quoted field text if the view is absent. castView then casts the view to the field's
     * declared type and names the field again if the cast fails. The one local view is reused for
     * every lookup, so the pairs are independent of each other, but every id must exist in the
     * inflated layout.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.view_filter_area, "field 'mAreaContainer'");
        target.mAreaContainer = (RelativeLayout) finder.castView(view, R.id.view_filter_area, "field 'mAreaContainer'");
        view = (View) finder.findRequiredView(source, R.id.view_filter_area_title, "field 'mAreaContainerTitle'");
        target.mAreaContainerTitle = (TextView) finder.castView(view, R.id.view_filter_area_title, "field 'mAreaContainerTitle'");
        view = (View) finder.findRequiredView(source, R.id.view_filter_price, "field 'mPriceContainer'");
        target.mPriceContainer = (RelativeLayout) finder.castView(view, R.id.view_filter_price, "field 'mPriceContainer'");
        view = (View) finder.findRequiredView(source, R.id.view_filter_price_title, "field 'mPriceContainerTitle'");
        target.mPriceContainerTitle = (TextView) finder.castView(view, R.id.view_filter_price_title, "field 'mPriceContainerTitle'");
        view = (View) finder.findRequiredView(source, R.id.view_filter_has_discount, "field 'mHasDiscountContainer'");
        target.mHasDiscountContainer = (RelativeLayout) finder.castView(view, R.id.view_filter_has_discount, "field 'mHasDiscountContainer'");
        view = (View) finder.findRequiredView(source, R.id.view_filter_traffic_title, "field 'mTrafficContainerTitle'");
        target.mTrafficContainerTitle = (TextView) finder.castView(view, R.id.view_filter_traffic_title, "field 'mTrafficContainerTitle'");
        view = (View) finder.findRequiredView(source, R.id.view_filter_more, "field 'mMoreContainer'");
        target.mMoreContainer = (RelativeLayout) finder.castView(view, R.id.view_filter_more, "field 'mMoreContainer'");
        view = (View) finder.findRequiredView(source, R.id.view_filter_feature_title, "field 'mFeatureContainerTitle'");
        target.mFeatureContainerTitle = (TextView) finder.castView(view, R.id.view_filter_feature_title, "field 'mFeatureContainerTitle'");
        view = (View) finder.findRequiredView(source, R.id.view_filter_more_img, "field 'mMoreContainerImg'");
        target.mMoreContainerImg = (ImageView) finder.castView(view, R.id.view_filter_more_img, "field 'mMoreContainerImg'");
    }

    /**
     * Sets every field that inject assigned back to null, so the target no longer refers to the
     * views it was bound to; FilterViews code that reads one of these fields afterwards gets null.
     */
    @Override public void reset(T target) {
        target.mAreaContainer = null;
        target.mAreaContainerTitle = null;
        target.mPriceContainer = null;
        target.mPriceContainerTitle = null;
        target.mHasDiscountContainer = null;
        target.mTrafficContainerTitle = null;
        target.mMoreContainer = null;
        target.mFeatureContainerTitle = null;
        target.mMoreContainerImg = null;

    }
}
