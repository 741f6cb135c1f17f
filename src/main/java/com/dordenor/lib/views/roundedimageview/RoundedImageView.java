/*
 * Clips the image view's drawing to a rounded rectangle, or to a centred circle when mOval is set,
 * by drawing into an offscreen layer and masking it with the shape. The image is drawn into one
 * layer, a second layer with a DST_IN paint receives the shape, and restoring both merges them so
 * only image pixels under the shape remain. A radius of zero or less skips the layers and draws as
 * a plain ImageView.
 */
package com.dordenor.lib.views.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dordenor.lib.R;

/**
 * ImageView that clips what it draws to a rounded rectangle of the corner radius (attribute
 * riv_corner_radius).
 */
public class RoundedImageView extends ImageView {

    /**
     * Merges the shape layer onto the image layer with DST_IN, set in the constructor, so image
     * pixels survive only where the shape was painted.
     */
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mCornerRadius;
    /** Draw the largest centred circle instead of a rounded rectangle. */
    protected boolean mOval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        mCornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        a.recycle();
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // For an oval view of 200 by 100 px the radius is 50, and the rectangle set below becomes
        // (50, 0, 150, 100), a circle of diameter 100.
        float radius = mOval ? Math.min(w, h) / 2f : mCornerRadius;
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        if (mOval) {
            mRect.set(w / 2f - radius, h / 2f - radius, w / 2f + radius, h / 2f + radius);
        } else {
            mRect.set(0, 0, w, h);
        }
        canvas.saveLayer(0, 0, w, h, mMaskPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(mRect, radius, radius, mShapePaint);
        // Restoring to the first save pops the mask layer, applying DST_IN, and then the image
        // layer onto the canvas.
        canvas.restoreToCount(save);
    }
}
