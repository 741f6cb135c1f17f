/*
 * Keeps a scrolling parent from taking over a drag that starts on this WebView, so the page itself
 * can be scrolled.
 */
package com.dordenor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 放在 ScrollView 中的 WebView：触摸时不让父视图拦截，可在网页内拖动。
 */
public class TouchWebView extends WebView {

	public TouchWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// True for down and move, false once the finger lifts or the gesture is cancelled, which
		// hands interception back to the parent.
		getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL);
		return super.onTouchEvent(event);
	}
}
