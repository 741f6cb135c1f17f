/*
 * Sizes a ListView to the full height of all its rows, so a scrolling parent does the scrolling
 * and the list never does. Each row is built from the adapter and measured, and the layout height
 * is set to their sum plus the dividers.
 */
package com.dordenor.app.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 按所有行的高度设置 ListView 的高度（放在 ScrollView 中时用）。
 */
public class ListViewRelayout {

	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
			return;
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 3 rows with 2px dividers add 4px, and Math.max keeps an
		// empty adapter at 0.
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}
}
