/*
 * Shows SearchCode rows, one searchCode string per row, in the platform single-TextView layout.
 * The list must be non-null, since getCount calls size() on it without a check.
 */
package com.dordenor.app.activity.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.app.entity.SearchCode;

import java.util.List;

/**
 * 搜索历史列表：每行一个搜索词。
 */
public class HouseSearchAdapter extends BaseAdapter {

	private Context context;
	private List<SearchCode> searchCodes;

	public HouseSearchAdapter(Context context, List<SearchCode> searchCodes) {
		this.context = context;
		this.searchCodes = searchCodes;
	}

	/**
	 * Keeps the passed reference rather than a copy, then redraws through notifyDataSetChanged.
	 */
	public void updateView(List<SearchCode> searchCodes) {
		this.searchCodes = searchCodes;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return searchCodes.size();
	}

	@Override
	public Object getItem(int position) {
		return searchCodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast relies on simple_list_item_1 having a TextView root; a recycled convertView
		// came from that same layout, so it is one too.
		TextView textView = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		textView.setText(searchCodes.get(position).getSearchCode());
		return textView;
	}
}
