/*
 * A TextView made square at the larger of its measured sides and drawn over a filled circle. The
 * circle stays transparent until setCircleColor gives it a colour.
 */
package com.dordenor.app.views.BubbleLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 气泡标签：圆形底色上的文字
 */
public class BubbleView extends TextView {

	private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BubbleView(Context context) {
		this(context, null);
	}

	public BubbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCirclePaint.setColor(Color.TRANSPARENT);
	}

	/** 圆形底色（颜色资源id） */
	public void setCircleColor(int colorResId) {
		// Takes a colour resource id, not a colour value.
		mCirclePaint.setColor(getResources().getColor(colorResId));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: text measured at 120 by 40 becomes 120 by 120, so the circle fits the wider
		// side.
		int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The circle is drawn before super.onDraw so the text lands on top.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mCirclePaint);
		super.onDraw(canvas);
	}
}
