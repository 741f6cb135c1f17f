/*
 * Supplies ViewPager pages that each show one image in a ZoomImageView. The URL is rewritten by
 * StImgUrl.getActImgUrl with the fixed argument 12 and then loaded through ImageHelper with a
 * fallback drawable. Each page is tagged with its position for destroyItem, and the view itself
 * serves as the page key.
 */
package com.dordenor.app.activity.home.newhouse.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dordenor.app.R;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.view.zoom.ZoomImageView;
import com.dordenor.stlib.serverinterfaces.StImgUrl;

import java.util.List;

public class PreviewPageAdapter2 extends PagerAdapter {

	private Context context;
	private List<String> images;
	private ImageHelper imageHelper;

	public PreviewPageAdapter2(Context context, List<String> images,
			ImageHelper imageHelper) {
		this.context = context;
		this.images = images;
		this.imageHelper = imageHelper;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// findViewWithTag compares the boxed position with equals, so it finds the page tagged in
		// instantiateItem.
		container.removeView(container.findViewWithTag(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {		
		ZoomImageView image = new ZoomImageView(context);
		image.setTag(position);

		String imgurl = images.get(position);
		imgurl = StImgUrl.getActImgUrl(imgurl, 12);
		imageHelper.loadImg(image, imgurl,
				context.getResources().getDrawable(R.drawable.default_image2));

		container.addView(image);

		return image;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
