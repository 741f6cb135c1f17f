/*
 * A WheelView that takes its items from a WheelYearAdapter of YearModel entries, drawing each
 * entry's text and answering its value through the overridden hooks.
 */
package com.dordenor.app.view.time;

import android.content.Context;
import android.util.AttributeSet;

/** The date wheel: shows each day's text, answers its value (yyyy-MM-dd). */
public class WheelViewYear extends WheelView {
	private WheelYearAdapter yearAdapter;

	public WheelViewYear(Context context) {
		super(context);
	}

	public WheelViewYear(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Overloads rather than overrides the base setAdapter, and sets only yearAdapter, which is the
	 * field these hooks read.
	 */
	public void setAdapter(WheelYearAdapter adapter) {
		this.yearAdapter = adapter;
		invalidate();
	}

	@Override
	int count() {
		return yearAdapter == null ? 0 : yearAdapter.getItemsCount();
	}

	@Override
	String text(int index) {
		return yearAdapter.getItem(index).getYearText();
	}

	@Override
	String value(int index) {
		return yearAdapter.getItem(index).getYearValue();
	}
}
