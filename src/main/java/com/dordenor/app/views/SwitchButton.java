/*
 * Holds one boolean and draws it as a rounded track with a white knob. The view is its own click
 * listener, so a tap goes through onClick to setSwitch and then to the listener, while direct
 * setSwitch calls only redraw.
 */
package com.dordenor.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a track with a round knob at the left (off) or right (on). A tap flips it and
 * tells the listener; setSwitch sets the state without telling it. setSwitchBottom draws a bitmap
 * as the track instead of the plain coloured one.
 */
public class SwitchButton extends View implements View.OnClickListener {

    public interface OnChangeListener {
        void onChange(SwitchButton sb, boolean state);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mState;
    private Bitmap mBottom;
    private OnChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // View keeps a single click listener, so a later setOnClickListener call replaces this one
        // and taps stop toggling.
        setOnClickListener(this);
    }

    public void setSwitch(boolean state) {
        mState = state;
        invalidate();
    }

    public void setSwitchBottom(Bitmap bottom) {
        mBottom = bottom;
        invalidate();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The state is flipped first, so the listener receives the new value.
        setSwitch(!mState);
        if (mListener != null) {
            mListener.onChange(this, mState);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Default 52 by 30 dp, which is 104 by 60 px at density 2; resolveSize lets an exact or
        // smaller parent size win.
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (mBottom != null) {
            // A null source rect stretches the whole bitmap over the view.
            canvas.drawBitmap(mBottom, null, new Rect(0, 0, w, h), mPaint);
        } else {
            mPaint.setColor(mState ? 0xFF4CAF50 : 0xFFBDBDBD);
            // A corner radius of half the height gives fully round ends.
            canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2f, h / 2f, mPaint);
        }
        mPaint.setColor(0xFFFFFFFF);
        // The knob is 2px smaller in radius than half the height, leaving a rim of track around
        // it.
        float r = h / 2f - 2;
        // Example: at 104 by 60 the knob centre sits at x 30 when off and x 74 when on.
        canvas.drawCircle(mState ? w - h / 2f : h / 2f, h / 2f, r, mPaint);
    }
}
