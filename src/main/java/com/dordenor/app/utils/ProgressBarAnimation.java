/*
 * Drives ProgressBar.setProgress from each animation frame, moving linearly between two values by
 * the interpolated time.
 */
package com.dordenor.app.utils;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Moves a progress bar's value from one level to another over the animation's duration.
 */
public class ProgressBarAnimation extends Animation {

    private final ProgressBar mProgressBar;
    private final float mFrom;
    private final float mTo;

    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
        mProgressBar = progressBar;
        mFrom = from;
        mTo = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // interpolatedTime runs from 0 to 1: going from 20 to 80, a time of 0.5 gives 50; the int
        // cast drops any fraction.
        mProgressBar.setProgress((int) (mFrom + (mTo - mFrom) * interpolatedTime));
    }
}
