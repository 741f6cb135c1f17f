/*
 * Lays out one child per adapter item in a row and scrolls by shifting the children's positions,
 * not by View scrolling. A GestureDetector turns drags into scrollTo and taps into
 * performItemClick. Any adapter change calls reset, which drops all children so the next measure
 * pass rebuilds them. scrollOffset is the only scroll state and is applied both in scrollTo and in
 * onLayout.
 */
package com.dordenor.app.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：子项从左到右排列，可左右拖动，点击子项回调 OnItemClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private int scrollOffset;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			reset();
		}

		@Override
		public void onInvalidated() {
			reset();
		}
	};
	private final GestureDetector gesture;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event is what makes the detector deliver the later scroll and
				// tap callbacks.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Stops a parent, such as a vertical list, from taking over the gesture once a
				// horizontal drag starts.
				getParent().requestDisallowInterceptTouchEvent(true);
				// dx is the distance since the last scroll event, positive when the finger moves
				// left, which pushes the row further left.
				scrollTo(scrollOffset + (int) dx);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight())
						return performItemClick(child, i, adapter.getItemId(i));
				}
				return false;
			}
		});
	}

	private void reset() {
		removeAllViewsInLayout();
		scrollOffset = 0;
		requestLayout();
	}

	private void scrollTo(int offset) {
		// The last child's right edge is shifted left by scrollOffset, so adding it back gives the
		// full row width.
		int content = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + scrollOffset;
		// The offset is clamped between 0 and the row width minus the view width; with 1000 px of
		// content in a 400 px view it stops at 600, and a row narrower than the view never
		// scrolls.
		int next = Math.max(0, Math.min(offset, content - getWidth()));
		if (next == scrollOffset)
			return;
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).offsetLeftAndRight(scrollOffset - next);
		scrollOffset = next;
		invalidate();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void fill() {
		// Builds every item at once with no view recycling, and skips the work while the child
		// count already equals the item count.
		if (adapter == null || getChildCount() == adapter.getCount())
			return;
		removeAllViewsInLayout();
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			addViewInLayout(child, -1, lp != null ? lp : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		fill();
		int height = 0, childHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeight);
			height = Math.max(height, child.getMeasuredHeight());
		}
		// An exact height from the parent wins; otherwise the tallest child sets the height.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = -scrollOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gesture.onTouchEvent(event);
	}
}
