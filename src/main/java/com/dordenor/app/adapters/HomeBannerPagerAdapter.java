/*
 * Builds one ImageView per page, loading the URL at the page position modulo the image count, and
 * removes the view when the pager drops it. getCount is zero while the URL list is empty,
 * otherwise mCount, which starts at the URL count and can be raised through setCount. The click
 * listener receives the image index, not the page position.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordenor.app.R;
import com.dordenor.lib.image.ImageLoaderUtil;

import java.util.List;

/**
 * Banner images of the home page. The page count may exceed the image count (setCount), so pages
 * wrap round the images; the listener gets the image index.
 */
public class HomeBannerPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<String> mUrls;
    private final OnImageClickListener mListener;
    private int mCount;

    public HomeBannerPagerAdapter(Context context, List<String> urls, OnImageClickListener listener) {
        mContext = context;
        mUrls = urls;
        mListener = listener;
        mCount = urls.size();
    }

    /**
     * notifyDataSetChanged makes the pager re-read getCount; count is not checked against the URL
     * list, and a value below it hides the later images.
     */
    public void setCount(int count) {
        mCount = count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returning 0 for an empty list keeps instantiateItem from computing position % 0, which
        // would throw ArithmeticException.
        return mUrls.isEmpty() ? 0 : mCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 URLs and setCount(300), page 7 gives 7 % 3 = 1, so it shows and reports
        // the second image.
        final int index = position % mUrls.size();
        ImageView image = new ImageView(mContext);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderUtil.load(mContext, mUrls.get(index), image, R.drawable.default_image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter be built without a listener; taps then do
                // nothing.
                if (mListener != null) {
                    mListener.onClick(index);
                }
            }
        });
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnImageClickListener {
        void onClick(int position);
    }
}
