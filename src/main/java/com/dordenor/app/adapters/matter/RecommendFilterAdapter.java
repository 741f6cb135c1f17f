/*
 * Lists groups of recommendation filters, each row showing a group title above a flow of toggle
 * buttons, one per RecommendFilterEntity. Checked state is kept on the entities, not on the views.
 * A tap flips the entity's flag, mirrors it onto the button and logs a select or unselect event
 * through UmengUtils. Because the buttons are rebuilt from the entities on every bind, clearing
 * the flags with setRecommendFilter shows up when the rows are next bound.
 * getRecommendFilterPoList hands back that same list, so callers can read the choices.
 */
package com.dordenor.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.matter.RecommendFilterEntity;
import com.dordenor.app.model.matter.RecommendFilterPo;
import com.dordenor.app.utils.UmengUtils;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**推荐订阅过滤选项
 * @class RecommendFilterAdapter
 */
public class RecommendFilterAdapter extends BaseAdapter {

	private Context mContext;
	private List<RecommendFilterPo> mRecommendFilterPo;

	public RecommendFilterAdapter(Context context,
			List<RecommendFilterPo> recommendFilter) {
		mContext = context;
		mRecommendFilterPo = recommendFilter;
	}

	@Override
	public int getCount() {
		return mRecommendFilterPo.size();
	}

	@Override
	public Object getItem(int position) {
		return mRecommendFilterPo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parentView) {
		final AreaViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			holder = new AreaViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_filters_recommend, parentView, false);
			holder.pricesTitle = (TextView) convertView
					.findViewById(R.id.filter_title);
			holder.mFlow = (FlowLayout) convertView.findViewById(R.id.flow);
			convertView.setTag(holder);
		} else {
			holder = (AreaViewHolder) convertView.getTag();
		}

		RecommendFilterPo filterPo = mRecommendFilterPo.get(position);
		holder.pricesTitle.setText(filterPo.getGroupTitle());

		final List<RecommendFilterEntity> filters = filterPo.getEstates();
		// Buttons are rebuilt from scratch on every bind, so a recycled row never keeps buttons
		// from another group.
		holder.mFlow.removeAllViews();
		if (filters != null && filters.size() > 0) {
			for (int i = 0; i < filters.size(); i++) {
				final RecommendFilterEntity filter = filters.get(i);
				final RadioButton button = (RadioButton) LayoutInflater.from(
						mContext).inflate(R.layout.view_recommend_button,
						holder.mFlow, false);
				button.setText(filter.getFilterValue());
				if (filter.isChecked()) {
					button.setChecked(true);
				} else {
					button.setChecked(false);
				}
				// Each button takes the entity's filter ID as its view id.
				button.setId(filter.getFilterID());
				// A RadioButton's own click can only check it, so the explicit setChecked(false)
				// is what makes unselecting possible. The entity is updated together with the
				// button so the state survives rebinding; for example, tapping an unchecked filter
				// marks it checked and logs the select event.
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (filter.isChecked()) {
							UmengUtils.event(mContext,
									"weibo_recommend_filter_unselect_tag");
							filter.setChecked(false);
							button.setChecked(false);
						} else {
							UmengUtils.event(mContext,
									"weibo_recommend_filter_select_tag");
							filter.setChecked(true);
							button.setChecked(true);
						}

					}
				});
				holder.mFlow.addView(button);
			}
		}

		return convertView;
	}

	/**
	 * Unchecks every entity in every group. Unlike getView, which tolerates a null estates list,
	 * this loop needs getEstates to be non-null for each group.
	 */
	public void setRecommendFilter() {
		for (int i = 0; i < mRecommendFilterPo.size(); i++) {
			for (int j = 0; j < mRecommendFilterPo.get(i).getEstates().size(); j++) {
				mRecommendFilterPo.get(i).getEstates().get(j)
						.setChecked(false);
			}
		}
	}

	/**
	 * Returns the adapter's own list rather than a copy, so changes made through it change what
	 * the adapter shows.
	 */
	public List<RecommendFilterPo> getRecommendFilterPoList() {
		return mRecommendFilterPo;
	}

	/**
	 * Holds a row's title and flow container and is stored as the row tag.
	 */
	private static class AreaViewHolder {
		TextView pricesTitle;
		FlowLayout mFlow;
	}
}
