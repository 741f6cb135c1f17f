/*
 * Feeds a list of plain strings into rows of a single-choice list and marks the row at curitem as
 * selected. Each row reuses a recycled view when one is given; the selected state is set again on
 * every bind.
 */
package com.dordenor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.app.R;

public class DialogRadioAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private String[] radioList;

	/**
	 * Index of the marked row, fixed at construction; -1 or any index past the end marks no row.
	 */
	private int curitem;

	public DialogRadioAdapter(Context context, String[] radioList, int curitem) {
		super();
		this.context = context;
		this.radioList = radioList;
		this.curitem = curitem;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// One row per string, so a null array throws here.
		return radioList.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.dialog_radio_item, null);
			holder.radioTv = (TextView) convertView
					.findViewById(R.id.tv_radioitem);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches are needed because a recycled row may still be selected from an earlier
		// position.
		if (curitem == position) {
			holder.radioTv.setSelected(true);

		} else {
			holder.radioTv.setSelected(false);

		}

		holder.radioTv.setText(radioList[position]);

		return convertView;
	}

	class ViewHolder {
		TextView radioTv;

	}

}
