/*
 * Shows a fixed string array as rows of R.layout.textview_item2 and highlights the row whose index
 * is in the public pos field. getView reads pos each time it runs, so a new pos shows only after
 * the adapter is refreshed.
 */
package com.dordenor.app.activity.home.newhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.app.R;

/**
 * 筛选条件一级列表：每行一个文字，pos 行显示为选中。
 */
public class TextViewAdapter extends BaseAdapter {

	/**
	 * A value of -1 matches no position, so no row is highlighted until a caller sets pos.
	 */
	public int pos = -1;
	private Context context;
	private String[] texts;

	public TextViewAdapter(Context context, String[] texts) {
		this.context = context;
		this.texts = texts;
	}

	@Override
	public int getCount() {
		return texts.length;
	}

	@Override
	public Object getItem(int position) {
		return texts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.textview_item2, parent, false));
		textView.setText(texts[position]);
		// Selection and background are both set on every call because a recycled row may still
		// carry the highlight of the row it showed before.
		textView.setSelected(position == pos);
		// Opaque white marks the chosen row and light grey the others.
		textView.setBackgroundColor(position == pos ? 0xFFFFFFFF : 0xFFF2F2F2);
		return textView;
	}
}
