/*
 * Binds the widgets of the UsedFilterViews header to that class's fields. For each field, inject
 * looks up the view by resource id inside the source through the ButterKnife finder and requires
 * that it exists. It then casts the view to the field's type and stores it on the target. reset
 * sets the same eleven fields back to null. UsedFilterViews.initView calls ButterKnife.inject on
 * the inflated layout, which routes to this injector, so every field here is set before initView
 * reads any title or container.
 */
package com.dordenor.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenor.app.R;

/**
 * The type bound lets inject and reset write straight to the package-private fields of
 * UsedFilterViews or any subclass of it.
 */
public class UsedFilterViews$$ViewInjector<T extends UsedFilterViews> implements ButterKnife.Injector<T>{

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup: findRequiredView returns the raw view, and
		// castView converts it to the field's type. The quoted field name is passed to both calls
		// so that a missing or wrongly typed view is reported by field.
		View view;
		view = (View) finder.findRequiredView(source, R.id.view_filter_area,
				"field 'mAreaContainer'");
		target.mAreaContainer = (RelativeLayout) finder.castView(view, R.id.view_filter_area,
				"field 'mAreaContainer'");

		view = (View) finder.findRequiredView(source,
				R.id.view_filter_area_title, "field 'mAreaContainerTitle'");
		target.mAreaContainerTitle = (TextView) finder.castView(view,
				R.id.view_filter_area_title, "field 'mAreaContainerTitle'");

		view = (View) finder.findRequiredView(source, R.id.view_filter_price,
				"field 'mPriceContainer'");
		target.mPriceContainer = (RelativeLayout) finder.castView(view,
				R.id.view_filter_price, "field 'mPriceContainer'");

		view = (View) finder.findRequiredView(source,
				R.id.view_filter_price_title,
				"field 'mPriceContainerTitle'");
		target.mPriceContainerTitle = (TextView) finder.castView(view,
				R.id.view_filter_price_title,
				"field 'mPriceContainerTitle'");

		view = (View) finder.findRequiredView(source, R.id.view_filter_has_discount,
				"field 'mHasDiscountContainer'");
		target.mHasDiscountContainer = (RelativeLayout) finder.castView(view, R.id.view_filter_has_discount,
				"field 'mHasDiscountContainer'");

        view = (View) finder.findRequiredView(source,
                R.id.view_filter_house_type_title,
                "field 'mHouseTypeContainerTitle'");
        target.mHouseTypeContainerTitle = (TextView) finder.castView(view,
                R.id.view_filter_house_type_title,
                "field 'mHouseTypeContainerTitle'");

        view = (View) finder.findRequiredView(source,
                R.id.view_filter_more,
                "field 'mMoreContainer'");
        target.mMoreContainer = (RelativeLayout) finder.castView(view,
                R.id.view_filter_more,
                "field 'mMoreContainer'");

        view = (View) finder.findRequiredView(source,
                R.id.view_filter_feature_title,
                "field 'mFeatureContainerTitle'");
        target.mFeatureContainerTitle = (TextView) finder.castView(view,
                R.id.view_filter_feature_title,
                "field 'mFeatureContainerTitle'");

		view = (View) finder.findRequiredView(source,
				R.id.view_filter_more_img,
				"field 'mMoreContainerImg'");
		target.mMoreContainerImg = (ImageView) finder.castView(view,
				R.id.view_filter_more_img,
				"field 'mMoreContainerImg'");

		view = (View) finder.findRequiredView(source,
				R.id.view_filter_zf,
				"field 'mZfContainer'");
		// mZfContainer is declared as a plain View, so the found view is stored without a castView
		// step.
		target.mZfContainer = view;

		view = (View) finder.findRequiredView(source,
				R.id.view_filter_zf_title,
				"field 'mRentTypeContainerTitle'");
		target.mRentTypeContainerTitle = (TextView) finder.castView(view,
				R.id.view_filter_zf_title,
				"field 'mRentTypeContainerTitle'");
	}

	/**
	 * Clears every field that inject sets, in the same order, so the target holds no view
	 * references afterwards.
	 */
	@Override
	public void reset(T target) {
		target.mAreaContainer = null;
		target.mAreaContainerTitle = null;
		target.mPriceContainer = null;
		target.mPriceContainerTitle = null;
		target.mHasDiscountContainer = null;
        target.mHouseTypeContainerTitle = null;
        target.mMoreContainer = null;
        target.mFeatureContainerTitle = null;
		target.mMoreContainerImg = null;
		target.mZfContainer = null;
		target.mRentTypeContainerTitle = null;
	}
}
