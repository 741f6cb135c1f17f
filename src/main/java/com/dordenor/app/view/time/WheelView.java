/*
 * Draws the adapter's items in rows two text sizes high, with the current item in the middle, and
 * turns vertical drags into item changes. Moves add up in offset, which shifts the drawn rows.
 * Each full row of offset steps currentItem by one, and on release a leftover of more than half a
 * row steps once more before offset resets. count, text and value are package-level hooks, so
 * WheelViewYear can serve items from another adapter type.
 */
package com.dordenor.app.view.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel of text items: five rows shown, the middle one selected; dragging turns it a row at a time
 * (round when cyclic).
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	/** Text size in pixels. */
	public int TEXT_SIZE = 24;
	private WheelAdapter adapter;
	private boolean cyclic;
	/**
	 * Index drawn in the middle row; setCurrentItem keeps it within 0 to count - 1.
	 */
	private int currentItem;
	private float lastY;
	/**
	 * Pixels the rows are shifted from rest; positive when the finger has moved down.
	 */
	private float offset;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setCurrentItem(int index) {
		int count = count();
		if (count == 0) {
			return;
		}
		// Cyclic wheels wrap any index: with count 12, -1 becomes 11 and 12 becomes 0. Non-cyclic
		// wheels ignore an out-of-range index and leave currentItem as it was.
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		currentItem = index;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public String getCurrentItemValue() {
		// An empty string when there are no items.
		return count() == 0 ? "" : value(currentItem);
	}

	int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/**
	 * text is what gets drawn and value is what getCurrentItemValue answers; they match here, and
	 * WheelViewYear overrides each one separately.
	 */
	String text(int index) {
		return adapter.getItem(index);
	}

	String value(int index) {
		return adapter.getItem(index);
	}

	private int itemHeight() {
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height forced to five rows: at TEXT_SIZE 24 rows are 48px and the view is 240px,
		// whatever the parent asks.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight() * VISIBLE_ITEMS, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		paint.setTextSize(TEXT_SIZE);
		paint.setTextAlign(Paint.Align.CENTER);
		float middle = getHeight() / 2f;
		// Rows -3 to 3: one extra row above and one below the five visible ones, so a row sliding
		// in during a drag is already drawn.
		for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
			int index = currentItem + row;
			if (cyclic && count > 0) {
				index = ((index % count) + count) % count;
			}
			if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
			// Adding TEXT_SIZE / 3 lowers the baseline so the text sits about centred on its row.
			canvas.drawText(text(index), getWidth() / 2f, middle + row * itemHeight() + offset + TEXT_SIZE / 3f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops a scrolling parent from intercepting the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Example: with 48px rows, a 100px move down in one event gives offset 100, then 52
			// after one step of -1, then 4 after another, so currentItem drops by 2.
			while (Math.abs(offset) >= itemHeight()) {
				int step = offset > 0 ? -1 : 1;
				int before = currentItem;
				setCurrentItem(currentItem + step);
				offset += step * itemHeight();
				// At an end of a non-cyclic wheel setCurrentItem refuses the step, so offset is
				// zeroed to end the loop and keep the rows from drifting past the end.
				if (before == currentItem) {
					offset = 0;
				}
			}
			invalidate();
			break;
		// Up, cancel and any other action settle the wheel: more than half a row rounds to the
		// next item in the drag direction.
		default:
			if (Math.abs(offset) > itemHeight() / 2) {
				setCurrentItem(currentItem + (offset > 0 ? -1 : 1));
			}
			offset = 0;
			invalidate();
			break;
		}
		return true;
	}
}
