/*
 * Draws a column of 28 index entries in equal rows and turns a touch position into an entry.
 * onTouchEvent maps the finger's y to a row and keeps it in choose, which onDraw paints red. The
 * listener is called once per change of row, and lifting or cancelling clears choose so no row
 * stays marked.
 */
package com.dordenor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The index beside the city list: "定位", "热门" and A to Z; touching an entry reports it. */
public class MyLetterListView extends View {
	/**
	 * Touch rows map straight into this array, so entries are drawn and reported top to bottom in
	 * this order.
	 */
	private static final String[] LETTERS = {"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	private OnTouchingLetterChangedListener listener;
	/**
	 * Index of the entry under the finger, or -1 when none is pressed.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float rowHeight = getHeight() / (float) LETTERS.length;
		// The smaller of 60% of a row and 40% of the width, so entries neither overlap nor
		// overflow sideways.
		paint.setTextSize(Math.min(rowHeight * 0.6f, getWidth() * 0.4f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.RED : Color.DKGRAY);
			canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 0.7f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: on a 560px view each row is 20px, so y = 45 gives 45 / 560 * 28 = 2.25,
		// truncated to 2, entry "A".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
		} else if (index != choose && index >= 0 && index < LETTERS.length) {
			choose = index;
			// Reached only when the row changes and is in range, so a finger held on one entry
			// reports it once.
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
		}
		invalidate();
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
