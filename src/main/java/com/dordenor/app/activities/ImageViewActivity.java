/*
 * Shows a list of image URLs full screen, one per page, with an "n/total" counter kept in step
 * with the pager. A tap on any image closes the screen. The save button downloads the current
 * page's URL through Universal Image Loader and inserts the bitmap into the device's image store.
 * All of this is set up in onCreate, and only when the PARAM_IMAGES extra is present.
 */
package com.dordenor.app.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dordenor.app.R;
import com.dordenor.app.adapters.ImageViewPagerAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.widget.PhotoViewPager;

import java.util.List;

public class ImageViewActivity extends BaseActivity {

    /**
     * PARAM_IMAGES carries a serializable List of URL strings; PARAM_IMAGES_CURRENT_INDEX gives
     * the start page (0 if absent).
     */
    public static final String PARAM_IMAGES = "PARAM_IMAGES";


    public static final String PARAM_IMAGES_CURRENT_INDEX = "PARAM_IMAGES_CURRENT_INDEX";

    @InjectView(R.id.iv_pager)
    PhotoViewPager mViewPager;

    @InjectView(R.id.image_count)
    TextView mTextView;

    @InjectView(R.id.image_save)
    TextView mSaveImage;

    private List<String> mImages;

    ImageViewPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        // Without the image list the layout stays empty: no adapter, counter text or save listener
        // is set up.
        if (getIntent() == null || getIntent().getSerializableExtra(PARAM_IMAGES) == null)
            return;
        mImages = (List<String>) getIntent().getSerializableExtra(PARAM_IMAGES);
        int index = getIntent().getIntExtra(PARAM_IMAGES_CURRENT_INDEX, 0);
        // The counter is 1-based: index 2 of five images shows "3/5".
        mTextView.setText((index + 1) + "/" + mImages.size());
        mAdapter = new ImageViewPagerAdapter(getSupportFragmentManager(), mImages, ScreenUtil.sScreenWidth, 0, new ImageViewPagerAdapter.OnImageClickListener() {

            @Override
            public void onClick(int position) {
                finish();
            }
        });
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                mTextView.setText((position + 1) + "/" + mImages.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Called after setAdapter so the pager has pages to move to.
        mViewPager.setCurrentItem(index);

        mSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the page at click time, so the saved image is the one showing. loadImage
                // fetches asynchronously, and only onLoadingComplete acts: it inserts the bitmap
                // with empty title and description and shows a toast. Failure and cancel are
                // silent.
                String url = mImages.get(mViewPager.getCurrentItem());
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.loadImage(url, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        MediaStore.Images.Media.insertImage(ImageViewActivity.this.getContentResolver(), bitmap, "", "");
                        ToastUtil.show(ImageViewActivity.this, getString(R.string.ma_save_successful));
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        });
    }
}
