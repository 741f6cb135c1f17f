/*
 * Tracks a downward drag that starts while the scroll is at the top, growing the header image's
 * layout height by half the drag distance and restoring it when the finger lifts. setImageView
 * must be called first; without it every event goes straight to ScrollView.
 */
package com.dordenor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/** A ScrollView whose header image stretches when it is pulled down at the top, and springs back on release. */
public class DampView extends ScrollView {
    private ImageView imageView;
    private int imageHeight = -1;
    private float startY = -1;

    public DampView(Context context) {
        super(context);
    }

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (imageView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        // A startY of -1 marks that no pull is in progress; the first move at the
                        // top records where the pull began and the image's height at that moment.
                        if (startY < 0) {
                            startY = ev.getY();
                            imageHeight = imageView.getHeight();
                        }
                        float pulled = (ev.getY() - startY) / 2;
                        if (pulled > 0) {
                            setImageHeight(imageHeight + (int) pulled);
                            // The event is consumed so ScrollView does not scroll while the image
                            // stretches: a 200 px drag grows the image by 100 px.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (startY >= 0) setImageHeight(imageHeight);
                    startY = -1;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setImageHeight(int height) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = height;
        imageView.setLayoutParams(lp);
    }
}
