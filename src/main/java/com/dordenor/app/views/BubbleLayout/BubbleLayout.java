/*
 * Places children in rows, filling each row left to right until the next child would pass the
 * width, and centres each row. addViewSortByWidth measures a child on its own and inserts it so
 * children stay widest first. onMeasure and onLayout break rows by the same rule, so the measured
 * height matches the layout.
 */
package com.dordenor.app.views.BubbleLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 气泡布局：子View按宽度从大到小排列，逐行居中摆放
 */
public class BubbleLayout extends ViewGroup {

	public BubbleLayout(Context context) {
		super(context);
	}

	public BubbleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 按测得的宽度插入，保持子View由宽到窄 */
	public void addViewSortByWidth(View child) {
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(spec, spec);
		int index = 0;
		// Using >= places a new child after others of equal width, so equal widths keep their
		// insertion order.
		while (index < getChildCount() && getChildAt(index).getMeasuredWidth() >= child.getMeasuredWidth()) {
			index++;
		}
		addView(child, index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec), x = 0, rowHeight = 0, height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// x > 0 gives a child wider than the whole width a row of its own, without an empty
			// row before it.
			if (x > 0 && x + child.getMeasuredWidth() > width) {
				height += rowHeight;
				x = 0;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth();
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// Example: width 300 and children 200, 150 and 100 wide, each 40 high. 150 would reach
		// 350, so it starts row 2; 100 joins it at 250; the height is 80.
		setMeasuredDimension(width, resolveSize(height + rowHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l, start = 0, top = 0;
		while (start < getChildCount()) {
			int end = start, rowWidth = 0, rowHeight = 0;
			while (end < getChildCount() && (end == start || rowWidth + getChildAt(end).getMeasuredWidth() <= width)) {
				rowWidth += getChildAt(end).getMeasuredWidth();
				rowHeight = Math.max(rowHeight, getChildAt(end).getMeasuredHeight());
				end++;
			}
			// Math.max keeps an over-wide single child at the left edge instead of at a negative
			// x.
			int x = Math.max(0, (width - rowWidth) / 2);
			for (int i = start; i < end; i++) {
				View child = getChildAt(i);
				// Children shorter than their row are centred vertically in it.
				int y = top + (rowHeight - child.getMeasuredHeight()) / 2;
				child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
				x += child.getMeasuredWidth();
			}
			top += rowHeight;
			start = end;
		}
	}
}
