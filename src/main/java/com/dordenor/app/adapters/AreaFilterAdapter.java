/*
 * Feeds a list view with area names taken from the first element of each (name, filter list) pair.
 * The row at the selected index gets a white background and the others get a transparent selector.
 * The caller sets the selection in the constructor or through setSelectIndex, which redraws the
 * list. Taps are passed to an OnAreaItemClickListener along with the adapter, the tapped view and
 * its position. The filter lists inside the pairs are not read here.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.Filter;

import java.util.List;

public class AreaFilterAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Each pair holds a display title in first; a title may carry extra text after a comma, which
	 * getView drops.
	 */
	private List<Pair<String, List<Filter>>> mAreas;
	private OnAreaItemClickListener mListener;
	/**
	 * Position of the row drawn as selected; a value outside 0..getCount()-1 leaves every row
	 * unhighlighted.
	 */
	private int mSelectIndex = 0;

	public AreaFilterAdapter(Context context,
			List<Pair<String, List<Filter>>> areas, int selectIndex) {
		mContext = context;
		mAreas = areas;
		this.mSelectIndex = selectIndex;
	}

	@Override
	public int getCount() {
		return mAreas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the pair's title string, not its filter list.
		return mAreas.get(position).first;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectIndex(int selectIndex) {
		this.mSelectIndex = selectIndex;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AreaViewHolder holder;
		// A recycled view without a tag is not treated as a cell from this adapter, so a fresh
		// cell is inflated instead.
		if (convertView == null || convertView.getTag() == null) {
			holder = new AreaViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_filters_cell, parent, false);
			holder.areaTitle = (TextView) convertView
					.findViewById(R.id.filter_title);
			holder.viewLine = convertView.findViewById(R.id.viewLine);
			convertView.setTag(holder);
		} else {
			holder = (AreaViewHolder) convertView.getTag();
		}
		// Both branches set a background, so a recycled row never keeps the highlight of the row
		// it last showed.
		if (position == mSelectIndex) {
			convertView.setBackgroundResource(R.color.white);
		} else {
			convertView
					.setBackgroundResource(R.drawable.selector_common_background_transparent);
		}
		// The divider line is hidden on every row, whether new or recycled.
		holder.viewLine.setVisibility(View.GONE);
		String title = mAreas.get(position).first;
		// Only the part before the first comma is shown, e.g. "Downtown,North" becomes "Downtown".
		if (title.contains(",")) {
			title = title.split(",")[0];
		}
		holder.areaTitle.setText(title);
		// The listener is read at tap time, so setmListener must be called before any row is
		// tapped; the position is the one captured when the row was bound.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onClick(AreaFilterAdapter.this, v, position);
			}
		});
		return convertView;
	}

	public OnAreaItemClickListener getmListener() {
		return mListener;
	}

	public void setmListener(OnAreaItemClickListener mListener) {
		this.mListener = mListener;
	}

	public static interface OnAreaItemClickListener {

		public void onClick(AreaFilterAdapter adapter, View v, int position);
	}

	private static class AreaViewHolder {

		TextView areaTitle;
		View viewLine;
	}
}
