/*
 * When LocalLinkMovementMethod is set, the view's touch result is whether a clickable span was
 * under the touch. The method sets mLinkHit, and onTouchEvent reads it after super returns. With
 * any other movement method the usual TextView result stands.
 */
package com.dordenor.app.views;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text view with clickable spans that takes a touch only when it lands on a span, so taps on the
 * plain text still reach the list row or parent that holds it.
 */
public class TextViewFixTouch extends TextView {

    /**
     * Set only by LocalLinkMovementMethod when an event lands on a span.
     */
    boolean mLinkHit;

    public TextViewFixTouch(Context context) {
        super(context);
    }

    public TextViewFixTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared first so a hit from an earlier event does not carry over.
        mLinkHit = false;
        boolean result = super.onTouchEvent(event);
        return getMovementMethod() instanceof LocalLinkMovementMethod ? mLinkHit : result;
    }

    /** Like LinkMovementMethod, but tells its TextViewFixTouch whether a span was hit. */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        private static LocalLinkMovementMethod sInstance;

        /**
         * One shared instance serves every view; the hit is written onto the view, not kept here.
         */
        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return super.onTouchEvent(widget, buffer, event);
            }
            // Taking off padding and adding scroll gives content coordinates. For example, x 50
            // with 10 left padding and no scroll looks up horizontal position 40.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            // With no span here, any selection from the down event is cleared and false reports a
            // miss.
            if (links.length == 0) {
                Selection.removeSelection(buffer);
                return false;
            }
            // UP fires the span's click; DOWN only highlights it by selecting its range.
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            } else {
                Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
            }
            if (widget instanceof TextViewFixTouch) {
                ((TextViewFixTouch) widget).mLinkHit = true;
            }
            return true;
        }
    }
}
