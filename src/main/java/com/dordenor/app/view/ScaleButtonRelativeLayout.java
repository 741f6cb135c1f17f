/*
 * Gives a RelativeLayout press feedback by scaling it to 95% on touch down and back to full size
 * on up or cancel. RelativeLayout's own handling still runs afterwards.
 */
package com.dordenor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** A RelativeLayout that shrinks a little while it is pressed, as a button. */
public class ScaleButtonRelativeLayout extends RelativeLayout {
    public ScaleButtonRelativeLayout(Context context) {
        super(context);
    }

    public ScaleButtonRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Moves and other actions reuse the current scale, so the view stays shrunk until the
        // finger lifts or the gesture is cancelled.
        float scale = action == MotionEvent.ACTION_DOWN ? 0.95f : action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 1f : getScaleX();
        setScaleX(scale);
        setScaleY(scale);
        // Passing the event on keeps the normal click and pressed-state handling.
        return super.onTouchEvent(event);
    }
}
