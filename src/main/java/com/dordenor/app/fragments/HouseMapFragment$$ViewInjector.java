/*
 * Binds the nine view fields of a HouseMapFragment to views in its layout through ButterKnife's
 * Finder, and clears them again. inject looks up each id in the given source, casts the view to
 * the field's declared type and assigns it. reset sets the same nine fields back to null.
 */
package com.dordenor.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.dordenor.app.R;
import com.dordenor.app.views.FilterViews;
import com.dordenor.lib.widget.PhotoViewPager;

public class HouseMapFragment$$ViewInjector<T extends HouseMapFragment> implements ButterKnife.Injector<T> {
	/**
	 * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here. The
	 * quoted field name is the text the Finder uses to describe the view in that failure, and
	 * castView converts the view to types such as MapView or PhotoViewPager.
	 */
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The one local view is reused for every lookup. The pairs are independent, so their order
		// does not matter.
		view = finder.findRequiredView(source, R.id.hm_map, "field 'mMapView'");
		target.mMapView = finder.castView(view, R.id.hm_map, "field 'mMapView'");
		view = finder.findRequiredView(source, R.id.location_text_view, "field 'mLocationTextView'");
		target.mLocationTextView = finder.castView(view, R.id.location_text_view, "field 'mLocationTextView'");
		view = finder.findRequiredView(source, R.id.filter, "field 'mFilterView'");
		target.mFilterView = finder.castView(view, R.id.filter, "field 'mFilterView'");
		view = finder.findRequiredView(source, R.id.house_mapimg_viewpager, "field 'mEstateViewPagerContainer'");
		target.mEstateViewPagerContainer = finder.castView(view, R.id.house_mapimg_viewpager,
				"field 'mEstateViewPagerContainer'");
		view = finder.findRequiredView(source, R.id.hd_photo_viewpager, "field 'mViewPager'");
		target.mViewPager = finder.castView(view, R.id.hd_photo_viewpager, "field 'mViewPager'");
		view = finder.findRequiredView(source, R.id.house_map_left, "field 'mEstateLeftImageView'");
		target.mEstateLeftImageView = finder.castView(view, R.id.house_map_left, "field 'mEstateLeftImageView'");
		view = finder.findRequiredView(source, R.id.house_map_right, "field 'mEstateRightImageView'");
		target.mEstateRightImageView = finder.castView(view, R.id.house_map_right, "field 'mEstateRightImageView'");
		view = finder.findRequiredView(source, R.id.house_map_title, "field 'mEstateTitleTv'");
		target.mEstateTitleTv = finder.castView(view, R.id.house_map_title, "field 'mEstateTitleTv'");
		view = finder.findRequiredView(source, R.id.house_map_address, "field 'mEstateAddress'");
		target.mEstateAddress = finder.castView(view, R.id.house_map_address, "field 'mEstateAddress'");
	}

	/**
	 * Drops the target's references to the nine views. It touches only these fields, not the views
	 * themselves.
	 */
	@Override
	public void reset(T target) {
		target.mMapView = null;
		target.mLocationTextView = null;
		target.mFilterView = null;
		target.mEstateViewPagerContainer = null;
		target.mViewPager = null;
		target.mEstateLeftImageView = null;
		target.mEstateRightImageView = null;
		target.mEstateTitleTv = null;
		target.mEstateAddress = null;
	}
}
