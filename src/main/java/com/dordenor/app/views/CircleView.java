/*
 * Draws a filled circle fitting the smaller side and, when text is set, writes it centred across
 * the circle in white. The text size starts at a third of the circle and shrinks in proportion
 * when the text is wider than 80% of the diameter.
 */
package com.dordenor.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle with a name written across it, shown in place of a missing avatar.
 */
public class CircleView extends View {
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(Color.parseColor("#E57373"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        // Null is stored as empty, so onDraw can check the length without a null test.
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()), cx = getWidth() / 2f, cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2, mCirclePaint);
        if (mText.length() > 0) {
            // The name is shrunk until it fits inside the circle.
            mTextPaint.setTextSize(size / 3);
            float width = mTextPaint.measureText(mText);
            // Example: size 90 starts the text at 30; text measuring 90 is wider than 72, so the
            // size becomes 30 * 72 / 90 = 24.
            if (width > size * 0.8f) mTextPaint.setTextSize(size / 3 * size * 0.8f / width);
            // Subtracting half of descent plus ascent puts the middle of the glyphs, not the
            // baseline, at cy.
            canvas.drawText(mText, cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        }
    }
}
