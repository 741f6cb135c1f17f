/*
 * Supplies a ListView to PullToRefreshBase and judges from its visible child views when the list
 * is at its top or its end, which is when pulls are allowed.
 */
package com.dordenor.app.view.threew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.dordenor.app.view.threew.widget.internal.EmptyViewMethodAccessor;

/** A ListView that refreshes when pulled down at its top or up at its end. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new InternalListView(context, attrs);
		// Gives the list the platform's list id, so lookups by that id find it.
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView lv = getRefreshableView();
		// Ready when empty, or when item 0 is visible and its top edge is not above the top
		// padding; a list scrolled down even a few pixels fails this.
		return lv.getChildCount() == 0 || lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView lv = getRefreshableView();
		int last = lv.getChildCount() - 1;
		// Ready when empty, or when the last adapter item is visible and its bottom is within the
		// bottom padding. Example: height 800 with no padding, a last-row bottom of 790 is ready,
		// but 810 still has content below.
		return last < 0 || lv.getLastVisiblePosition() == lv.getCount() - 1 && lv.getChildAt(last).getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}

	/**
	 * Exposes ListView's setEmptyView under the accessor interface's method name.
	 */
	static class InternalListView extends ListView implements EmptyViewMethodAccessor {
		InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}
}
