/*
 * Forces left gravity so the drawable and text start at the left padding, then onDraw shifts the
 * whole canvas right by half the unused width, which centres them as one block.
 */
package com.dordenor.lib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView that centres its left drawable and its text together, as one block.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set after super so it overrides any gravity from XML; the shift in onDraw assumes the
        // content starts at the left.
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // Block width is text width plus drawable padding plus drawable width: content width
            // 300, text 100, padding 10 and icon 40 leave 150 free, so the shift is 75.
            float bodyWidth = getPaint().measureText(getText().toString())
                    + getCompoundDrawablePadding() + left.getIntrinsicWidth();
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
            // Clamped at zero so that text wider than the view stays left-aligned instead of
            // shifting left.
            canvas.translate(Math.max(0, free / 2), 0);
        }
        super.onDraw(canvas);
    }
}
