/*
 * Keeps a clear icon in the right compound drawable slot, showing it only while the field has
 * focus and text, and empties the field when a tap ends on the right padding where the icon sits.
 */
package com.dordenor.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击图标清空内容
 */
public class ClearEditText extends EditText {
	private final Drawable clear;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		int size = (int) getTextSize();
		// Sized to a square as tall as the text, since setCompoundDrawables uses the bounds set
		// here.
		clear.setBounds(0, 0, size, size);
		showClear(false);
	}

	private void showClear(boolean show) {
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawables(d[0], d[1], show ? clear : null, d[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		showClear(focused && length() > 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onTextChanged(CharSequence s, int start, int before, int count) {
		super.onTextChanged(s, start, before, count);
		// EditText's own constructor can call onTextChanged before clear is assigned, so the null
		// check guards that first call.
		if (clear != null) {
			showClear(hasFocus() && s.length() > 0);
		}
	}
}
