/*
 * Feeds a list or grid widget from a list of Area objects, showing each item's getAname() text in
 * a row that holds a single TextView.
 */
package com.dordenor.app.activity.home.newhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.app.activity.home.city.entity.Area;

import java.util.List;

/**
 * 雷达区域网格：每格一个区域名。
 */
public class RadarAreaAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The list is kept by reference, not copied. Changes the caller makes to it show only after
	 * notifyDataSetChanged().
	 */
	private List<Area> areas;

	public RadarAreaAdapter(Context context, List<Area> areas) {
		this.context = context;
		this.areas = areas;
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids do not stay with an item when the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when the widget hands one back. The platform layout
		// simple_list_item_1 has a TextView as its root, so the result of either branch can be
		// cast directly.
		TextView textView = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		textView.setText(areas.get(position).getAname());
		return textView;
	}
}
