/*
 * Sets the inherited mOval flag after each superclass constructor has run, so it overrides
 * whatever value that constructor assigned, including one read from XML attributes.
 */
package com.dordenor.lib.views;

import android.content.Context;
import android.util.AttributeSet;

import com.dordenor.lib.views.roundedimageview.RoundedImageView;

/**
 * ImageView drawn as a circle (the largest one centred in the view).
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context) {
        super(context);
        mOval = true;
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOval = true;
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mOval = true;
    }
}
