/*
 * A ScrollView that passes every change of scroll position to one optional listener, after
 * ScrollView has done its own handling.
 */
package com.dordenor.app.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时通知 ScrollViewListener 的 ScrollView。
 */
public class ObservableScrollView extends ScrollView {

	private ScrollViewListener scrollViewListener;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// super runs first so the listener sees the scroll state already updated; x and y are the
		// new offsets, oldx and oldy the previous ones.
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null)
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
	}
}
