/*
 * A ScrollView that leaves vertical moves alone at its edges: when it cannot scroll up and the
 * finger moves down, or cannot scroll down and the finger moves up, on a mostly vertical move, it
 * does not intercept the event, so the event keeps going to the child views. Every other move,
 * down or up event is decided by ScrollView itself; any other action is not intercepted.
 */
package com.dordenor.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	private float mLastX;
	private float mLastY;

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			intercepted = super.onInterceptTouchEvent(ev);
			break;
		case MotionEvent.ACTION_UP:
			intercepted = super.onInterceptTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// Distances are measured from the previous event, not from the down point.
			float xDistance = ev.getX() - mLastX;
			float yDistance = ev.getY() - mLastY;

			// Let the parent handle vertical drags beyond the top or bottom edge
			if (!canScrollVertically(-1) &&
					Math.abs(xDistance) < Math.abs(yDistance) &&
					yDistance > 0) {
				intercepted = false;
			} else if (!canScrollVertically(1) &&
					Math.abs(xDistance) < Math.abs(yDistance) &&
					yDistance < 0) {
				intercepted = false;
			}else{
				intercepted = super.onInterceptTouchEvent(ev);
			}
			break;
		}
		// The position is stored after every event, including the down event, so the next move's
		// distance starts from here.
		mLastX = ev.getX();
		mLastY = ev.getY();
		return intercepted;
	}

}
