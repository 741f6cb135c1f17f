/*
 * Binds the four views of MatterRecommendActivity: inject looks up each required view by its
 * layout id in source, casts it to the field's type and stores it on the target, and reset sets
 * the same four fields back to null.
 */
package com.dordenor.app.activities.matter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.dordenor.app.R;

public class MatterRecommendActivity$$ViewInjector<T extends com.dordenor.app.activities.matter.MatterRecommendActivity> implements ButterKnife.Injector<T> {
	/**
	 * The four ids and cast types must match the annotated fields on the activity, since each
	 * result is cast and assigned straight to that field.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.flingContainer, "field 'flingContainer'");
		target.flingContainer = (SwipeFlingAdapterView) finder.castView(view, R.id.flingContainer, "field 'flingContainer'");
		view = finder.findRequiredView(source, R.id.cb_recommend_add, "field 'cb_recommend_add'");
		target.cb_recommend_add = (TextView) finder.castView(view, R.id.cb_recommend_add, "field 'cb_recommend_add'");
		view = finder.findRequiredView(source, R.id.iv_recommend_number, "field 'iv_recommend_number'");
		target.iv_recommend_number = (TextView) finder.castView(view, R.id.iv_recommend_number, "field 'iv_recommend_number'");
		view = finder.findRequiredView(source, R.id.lly_recommend_card_bg, "field 'lly_recommend_card_bg'");
		target.lly_recommend_card_bg = (LinearLayout) finder.castView(view, R.id.lly_recommend_card_bg, "field 'lly_recommend_card_bg'");
	}

	@Override public void reset(T target) {
		target.flingContainer = null;
		target.cb_recommend_add = null;
		target.iv_recommend_number = null;
		target.lly_recommend_card_bg = null;
	}
}
