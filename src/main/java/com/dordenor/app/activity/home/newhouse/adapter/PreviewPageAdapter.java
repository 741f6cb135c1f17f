/*
 * Supplies ViewPager pages, one full-size ImageView per entry of images. The constructor with an
 * ImageHelper leaves showType at 0, so each page loads its URL with a fallback drawable. The
 * constructor with type and res sets showType, and a nonzero type shows the same drawable resource
 * on every page. Tapping any page opens AlbumActivity with the pictures list. Each page is tagged
 * with its position so destroyItem can find and remove it.
 */
package com.dordenor.app.activity.home.newhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.newhouse.AlbumActivity;
import com.dordenor.app.activity.home.newhouse.entity.Picture;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.stlib.serverinterfaces.StImgUrl;

import java.util.ArrayList;
import java.util.List;

public class PreviewPageAdapter extends PagerAdapter {

	private Context context;
	private List<String> images;
	private ImageHelper imageHelper;
	private List<Picture> pictures;
	/**
	 * Selects the page content in instantiateItem: 0 loads from a URL, any other value shows
	 * imageRes.
	 */
	private int showType = 0;
	private int imageRes;

	public PreviewPageAdapter(Context context, List<String> images, int type,
			int res) {
		this.context = context;
		this.images = images;
		showType = type;
		imageRes = res;
	}

	public PreviewPageAdapter(Context context, List<String> images,
			ImageHelper imageHelper, List<Picture> pictures) {
		this.context = context;
		this.images = images;
		this.imageHelper = imageHelper;
		this.pictures = pictures;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Finds the page by the Integer tag set in instantiateItem; findViewWithTag compares tags
		// with equals, so the boxed position matches.
		container.removeView(container.findViewWithTag(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setTag(position);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(params);
		// FIT_XY stretches the image to fill the page without keeping its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		if (showType == 0) {
			String imgurl = images.get(position);
			// The URL is rewritten by StImgUrl.getActImgUrl with the fixed argument 12 before
			// loading.
			imgurl = StImgUrl.getActImgUrl(imgurl, 12);
			imageHelper.loadImg(imageView, imgurl,
					context.getResources().getDrawable(R.drawable.default_image2));
			container.addView(imageView);
		} else {
			imageView.setImageResource(imageRes);
			container.addView(imageView);
		}

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AlbumActivity.class);
				intent.putParcelableArrayListExtra("pictures",
						(ArrayList<? extends Parcelable>) pictures);
				context.startActivity(intent);
			}
		});

		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}
}
