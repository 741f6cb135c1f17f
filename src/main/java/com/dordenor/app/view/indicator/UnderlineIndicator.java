/*
 * Draws one filled bar under a tab row: the width inside the padding is split into pageCount
 * slots, and the bar fills the slot of currentItem. Both setters redraw at once, so they can be
 * called in any order.
 */
package com.dordenor.app.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 选项卡下划线：宽度均分为 pageCount 份，在 currentItem 处画线；currentItem 越界时不画。
 */
public class UnderlineIndicator extends View {

	private final Paint paint = new Paint();
	private int pageCount = 1;
	private int currentItem;

	public UnderlineIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFFE8453C);
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
		invalidate();
	}

	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (pageCount <= 0 || currentItem < 0 || currentItem >= pageCount)
			return;
		// Example: 300px wide with 10px padding on each side and 4 pages gives w = 70, so item 2
		// spans 150 to 220.
		float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) pageCount, left = getPaddingLeft() + w * currentItem;
		// Fills from the top padding to the bottom padding, so the view's height sets the line's
		// thickness.
		canvas.drawRect(left, getPaddingTop(), left + w, getHeight() - getPaddingBottom(), paint);
	}
}
