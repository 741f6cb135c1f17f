/*
 * Pages through image URLs, creating one ImageViewFragment per page with the given width, height
 * and click listener. When count is positive, getCount reports a very large page count and getItem
 * wraps positions back into the list, so paging seems endless. removeAllFragments removes every
 * fragment the manager holds and asks the pager to rebuild.
 */
package com.dordenor.app.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.dordenor.app.fragments.ImageViewFragment;

import java.util.List;

public class ImageViewPagerAdapter extends FragmentStatePagerAdapter {

    private final FragmentManager mFragmentManager;

    private OnImageClickListener mListener;
    private List<String> mImages;
    private int mWidth;
    private int mHeight;
    private int mCount;

    public interface OnImageClickListener {
        void onClick(int position);
    }

    public ImageViewPagerAdapter(FragmentManager fm, List<String> images, int width, int height, OnImageClickListener listener) {
        // Without a count, paging stops at the last image.
        this(fm, images, width, height, 0, listener);
    }

    public ImageViewPagerAdapter(FragmentManager fm, List<String> images, int width, int height, int count, OnImageClickListener listener) {
        super(fm);
        mFragmentManager = fm;
        mImages = images;
        mListener = listener;
        mWidth = width;
        mHeight = height;
        mCount = count;
    }

    public void setListener(OnImageClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // a positive count turns on endless paging over the images
        return mCount<=0? mImages.size():100000;
    }

    @Override
    public Fragment getItem(int position) {
        // Wraps the page index into the list: with 3 images, page 7 shows image 1. The list must
        // not be empty here, since the modulo divides by its size.
        int fixedPosition  = position % mImages.size();

        ImageViewFragment f = ImageViewFragment.newInstance(mImages.get(fixedPosition), fixedPosition, mWidth, mHeight);
        f.setListener(mListener);
        return f;
    }

    public void removeAllFragments() {
        for (final Fragment fragment : mFragmentManager.getFragments()) {
            final FragmentTransaction trans = mFragmentManager.beginTransaction();
            trans.remove(fragment);
            // Each removal is its own transaction, committed even if the manager's state was
            // already saved.
            trans.commitAllowingStateLoss();
        }
        notifyDataSetChanged();
    }
}
