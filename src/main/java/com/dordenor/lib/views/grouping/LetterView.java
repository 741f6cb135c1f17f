/*
 * Draws a string one character per equal-height cell down the view and reports which cell a finger
 * is over. onDraw paints each character centred in its cell, the touched one in black and the rest
 * in grey. onTouchEvent turns the touch height into a cell index and notifies the listener only
 * when that index changes during a press or drag. It clears the highlight when the touch ends.
 */
package com.dordenor.lib.views.grouping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dordenor.lib.util.ScreenUtil;

/**
 * Vertical letter bar: each letter gets an equal slice of the height, and touching a slice reports
 * its index (the section with that letter).
 */
public class LetterView extends View {

    public interface OnLetterChangeListener {
        void onLetterChange(int index);
    }

    private String mLetters = "";
    /**
     * -1 means no cell is touched.
     */
    private int mChosen = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener mListener;

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(ScreenUtil.sp2px(12, context));
    }

    public void setLetters(String letters) {
        mLetters = letters == null ? "" : letters;
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mLetters.length();
        if (count == 0) {
            return;
        }
        float cell = (float) getHeight() / count;
        // Offsets the baseline so the text's ascent-to-descent box is centred in the cell; ascent
        // is negative, so subtracting it moves the baseline down.
        float baseline = (cell - mPaint.descent() - mPaint.ascent()) / 2;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mChosen ? Color.BLACK : Color.GRAY);
            canvas.drawText(mLetters, i, i + 1, getWidth() / 2f, i * cell + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = mLetters.length();
        if (count == 0) {
            return false;
        }
        // Example: height 260, 26 letters, touch at y 55 gives 5.5, so index 5; touches above or
        // below the view are clamped to the first or last cell.
        int index = (int) (event.getY() / getHeight() * count);
        index = Math.max(0, Math.min(count - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != mChosen) {
                    mChosen = index;
                    if (mListener != null) {
                        mListener.onLetterChange(index);
                    }
                    invalidate();
                }
                break;
            // Up, cancel and any other action end the choice without a callback.
            default:
                mChosen = -1;
                invalidate();
                break;
        }
        return true;
    }
}
