/*
 * Shows one image in a zoomable PhotoView, built through newInstance with a URL, a pager position
 * and a target size. onCreateView reads those arguments back and loads the bitmap through
 * Universal Image Loader. When loading finishes, it sizes the view and sets the bitmap. Taps are
 * reported to the listener as the fragment's position. The owner must call setListener for taps to
 * go anywhere; until then they are ignored. onDestroyView detaches the shown drawable from the
 * view.
 */
package com.dordenor.app.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dordenor.app.R;
import com.dordenor.app.adapters.ImageViewPagerAdapter;
import com.dordenor.lib.util.ImageUrlFormatter;
import com.dordenor.lib.util.ScreenUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewFragment extends Fragment {

    public static final String PARAM_URL          = "PARAM_URL";
    public static final String PARAM_POSITION     = "PARAM_POSITION";
    public static final String PARAM_IMAGE_WIDTH  = "PARAM_IMAGE_WIDTH";
    public static final String PARAM_IMAGE_HEIGHT = "PARAM_IMAGE_HEIGHT";


    private PhotoView    photoView;
    private int          mPosition;
    private int          mWidth;
    private int          mHeight;
    private ImageViewPagerAdapter.OnImageClickListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Requires the bundle built by newInstance; without arguments getArguments() is null and
        // this line throws.
        String url = (String) getArguments().get(PARAM_URL);
        mPosition = getArguments().getInt(PARAM_POSITION);
        mWidth = getArguments().getInt(PARAM_IMAGE_WIDTH);
        mHeight = getArguments().getInt(PARAM_IMAGE_HEIGHT);

        View rootView = inflater.inflate(R.layout.image_viewer_item, container, false);
        photoView = (PhotoView) (rootView.findViewById(R.id.photoView));
        final ProgressBar progressBar = (ProgressBar) (rootView.findViewById(R.id.progressBar));

        /** 加载图片 */
        final int width = mWidth;
        final int height = mHeight;

        // Stays 0 when the fragment has no activity, so the fitting step later falls back to the
        // bitmap's own height.
        int screenHeight = 0;

        if (getActivity() != null) {
            // Usable height is the screen height minus the status bar, the area the image may
            // fill.
            screenHeight = ScreenUtil.getScreenHeight(getActivity()) - ScreenUtil
                    .getStatusBarHeight(getActivity());

        }

        // RGB_565 stores two bytes per pixel and drops alpha. Passing 0 for the loading, failure
        // and empty-URI images sets no placeholder drawable.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)// 缩放方式
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)// 磁盘缓存
                .showImageOnLoading(0)
                .showImageOnFail(0)
                .showImageForEmptyUri(0)
                .build();

        ImageLoader imageLoader = ImageLoader.getInstance();

        // A final copy is needed so the anonymous listener below can read the value.
        final int finalScreenHeight = screenHeight;
        // With a positive height the URL is rewritten by ImageUrlFormatter using sizes from
        // ScreenUtil.getDpByPx. A height of 0 or less loads the URL unchanged. loadImage is not
        // tied to a view, so the listener applies the result itself.
        imageLoader.loadImage(height <= 0 ? url : ImageUrlFormatter.format(getActivity(), url,
                ScreenUtil.getDpByPx(width, getActivity()), ScreenUtil.getDpByPx(height, getActivity())), options,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Only completion hides the progress bar; a failed or cancelled load
                        // leaves it showing.
                        progressBar.setVisibility(View.GONE);

                        int actualHeight;

                        // With a known height the view fills its parent vertically. Otherwise it
                        // takes the larger of the usable screen height and the bitmap height.
                        // Example: with a usable height of 1800 and a bitmap of 1200, the view is
                        // 1800 tall; with a bitmap of 2400, it is 2400.
                        if (height > 0) {
                            actualHeight = FrameLayout.LayoutParams.MATCH_PARENT;

                        } else {

                            if (finalScreenHeight > loadedImage.getHeight()) {
                                actualHeight = finalScreenHeight;
                            } else {
                                actualHeight = loadedImage.getHeight();
                            }
                        }
                        // The width argument is used directly as the layout width in pixels, in
                        // both branches.
                        photoView.setLayoutParams(new FrameLayout.LayoutParams(width, actualHeight));
                        photoView.invalidate();
                        photoView.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });


        // Both the PhotoView tap listener and the plain click listener report the same position,
        // so either path reaches the owner's callback.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (mListener != null) {
                    mListener.onClick(mPosition);
                }
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(mPosition);
                }
            }
        });

        return rootView;
    }

    /**
     * The arguments bundle is the only place these values are kept, so they survive the fragment
     * being recreated.
     */
    public static ImageViewFragment newInstance(String url, int position, int width, int height) {
        ImageViewFragment fragment = new ImageViewFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_URL, url);
        args.putInt(PARAM_POSITION, position);
        args.putInt(PARAM_POSITION, position);
        args.putInt(PARAM_IMAGE_WIDTH, width);
        args.putInt(PARAM_IMAGE_HEIGHT, height);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ImageViewPagerAdapter.OnImageClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // photoView was set in onCreateView, which precedes this call. Clearing the callback stops
        // the drawable from calling back into the torn-down view.
        Drawable drawable = photoView.getDrawable();
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }
}
