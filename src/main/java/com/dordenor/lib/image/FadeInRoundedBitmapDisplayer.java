/*
 * Universal Image Loader displayer that pairs the library's rounded drawable with its fade-in
 * animation, using the constructor's values.
 */
package com.dordenor.lib.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the bitmap with rounded corners and fades it in, unless it came from the memory cache.
 */
public class FadeInRoundedBitmapDisplayer implements BitmapDisplayer {

    private final int durationMillis;
    private final int cornerRadiusPixels;

    public FadeInRoundedBitmapDisplayer(int durationMillis, int cornerRadiusPixels) {
        this.durationMillis = durationMillis;
        this.cornerRadiusPixels = cornerRadiusPixels;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The drawable is set before any animation, with the constructor's corner radius; the
        // third argument, 0, leaves no margin.
        imageAware.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(bitmap, cornerRadiusPixels, 0));
        // Memory-cache hits show at once, so images already seen do not fade in again when a list
        // row is rebound.
        if (loadedFrom != LoadedFrom.MEMORY_CACHE) {
            FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), durationMillis);
        }
    }
}
