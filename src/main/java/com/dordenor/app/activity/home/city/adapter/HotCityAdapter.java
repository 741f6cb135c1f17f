package com.dordenor.app.activity.home.city.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.app.activity.home.city.entity.City;

import java.util.List;

/** The hot cities, one name a cell. */
public class HotCityAdapter extends BaseAdapter {
	private final Context context;
	private final List<City> cities;

	public HotCityAdapter(Context context, List<City> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(0, 24, 0, 24);
			textView.setBackgroundColor(0xFFF2F2F2);
			textView.setTextColor(0xFF333333);
		}
		textView.setText(cities.get(position).getCityname());
		return textView;
	}
}
