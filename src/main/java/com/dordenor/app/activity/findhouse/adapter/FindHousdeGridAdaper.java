package com.dordenor.app.activity.findhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.dordenor.app.R;

import java.util.List;

/** The chosen find-house tags, shown checked and read-only. */
public class FindHousdeGridAdaper extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> str;

	public FindHousdeGridAdaper(Context context, List<String> str) {
		this.str = str;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return str.size();
	}

	@Override
	public Object getItem(int position) {
		return str.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gride, null);
		}
		CheckBox tag = (CheckBox) convertView.findViewById(R.id.tv_grid);
		tag.setText(str.get(position));
		tag.setChecked(true);
		tag.setClickable(false);
		tag.setFocusable(false);
		return convertView;
	}
}
