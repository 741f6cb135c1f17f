/*
 * Shows filter groups, each as a title above a flow of radio buttons with one button per filter.
 * Clicking a button flips that filter's checked flag and adds it to or removes it from the
 * selection list given to the constructor. It then stores that list under the group key, drops the
 * group key from the public id map and redraws, so each button's state is rebuilt from the
 * filters' own flags. setMoreFilter starts a new empty selection and unchecks every filter, and
 * getMoreFilter hands out the current selection list.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.Filter;
import com.dordenor.app.model.FilterGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class UsedMoreFilterAdapter extends BaseAdapter {

	private Context mContext;
	private List<FilterGroup> mPrices;
	/**
	 * The constructor replaces this default with the caller's list, so clicks change the caller's
	 * list directly until setMoreFilter swaps in a new one.
	 */
	private List<Filter> mParamFilters = new ArrayList<Filter>();
	/**
	 * Each put stores the current selection list itself, so the entries share one list and each
	 * holds selections from all groups, not only its own.
	 */
	private Map<String, List<Filter>> mapFilters = new HashMap<String, List<Filter>>();
	private OnMoreItemClickListener mListener;
	public Map<String, List<Integer>> mMapFilter;

	public UsedMoreFilterAdapter(Context context, List<FilterGroup> prices,
			List<Filter> paramFilters, Map<String, List<Integer>> mapFilter) {
		super();
		this.mContext = context;
		this.mPrices = prices;
		this.mParamFilters = paramFilters;
		this.mMapFilter = mapFilter;
	}

	public void setListener(OnMoreItemClickListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public int getCount() {
		return mPrices.size();
	}

	@Override
	public Object getItem(int position) {
		return mPrices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AreaViewHolder holder = null;
		// A recycled view with no holder tag is treated like no view at all and is inflated again.
		if (convertView == null || convertView.getTag() == null) {
			holder = new AreaViewHolder();
			convertView = LayoutInflater.from(this.mContext).inflate(
					R.layout.view_filters_more_call, parent, false);

			holder.pricesTitle = (TextView) convertView
					.findViewById(R.id.filter_title);
			holder.mFlow = (FlowLayout) convertView.findViewById(R.id.flow);
			convertView.setTag(holder);
		} else {
			holder = (AreaViewHolder) convertView.getTag();
		}

		final FilterGroup group = this.mPrices.get(position);
		holder.pricesTitle.setText(group.getGroupTitle());
		List<Filter> filter = group.getFilters();
		// The flow is rebuilt on every bind, so buttons left over from a recycled row's earlier
		// group don't pile up.
		holder.mFlow.removeAllViews();
		if (filter != null && filter.size() > 0) {
			for (int i = 0; i < filter.size(); i++) {
				final Filter filter2 = filter.get(i);
				final RadioButton button = (RadioButton) LayoutInflater.from(
						this.mContext).inflate(
						R.layout.view_used_more_button, holder.mFlow, false);
				button.setText(filter2.getTitle());
				if (filter2.isChecked()) {
					button.setChecked(true);
				} else {
					button.setChecked(false);
				}
				// The button's view id is the filter id, so two filters with the same id get equal
				// view ids within one flow.
				button.setId(filter2.getId());
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stamping the group key on the filter lets a filter in the selection list
						// be traced back to its group.
						filter2.setGroupKey(group.getGroupKey());
						if (filter2.isChecked()) {
							filter2.setIsChecked(false);
							button.setChecked(false);
							mParamFilters.remove(filter2);
						} else {
							filter2.setIsChecked(true);
							button.setChecked(true);
							mParamFilters.add(filter2);
						}
						mapFilters.put(group.getGroupKey(), mParamFilters);
						// Once the user changes this group here, any ids the caller's map held for
						// the group are discarded.
						mMapFilter.remove(group.getGroupKey());
						// Redrawing rebinds every row from the filters' checked flags.
						notifyDataSetChanged();
					}

				});
				holder.mFlow.addView(button);
			}
		}
		return convertView;
	}

	// Only the first selected filter is compared against the id.
	private boolean isChecked(int id, String groupKey) {
		boolean result = false;
		int j = 0;
		if (j < mParamFilters.size()) {
			Filter filter = mParamFilters.get(j);
			if (id == filter.getId()) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Returns the live list rather than a copy, so later clicks keep changing what the caller
	 * holds.
	 */
	public List<Filter> getMoreFilter() {
		return mParamFilters;
	}

	public void setMoreFilter() {
		mParamFilters = new ArrayList<Filter>();
		// Unlike getView, this loop calls size() on each group's filter list without a null check,
		// so every group needs a non-null list when this runs.
		for (int i = 0; i < mPrices.size(); i++) {
			FilterGroup filter = mPrices.get(i);
			for (int j = 0; j < filter.getFilters().size(); j++) {
				filter.getFilters().get(j).setIsChecked(false);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Caches the row's title and flow on the row's tag so that a rebind skips findViewById.
	 */
	private static class AreaViewHolder {
		TextView pricesTitle;
		FlowLayout mFlow;
	}

	public interface OnMoreItemClickListener {
		void onClick(View view, Filter filter);
	}

}
