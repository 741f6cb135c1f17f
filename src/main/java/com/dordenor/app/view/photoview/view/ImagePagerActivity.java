/*
 * Turns a launch intent carrying image_urls, image_index and image_names into the extras
 * ImageViewActivity reads, then adds a caption that follows the pager. The extras are rewritten
 * before super.onCreate runs, and the views are looked up only after it.
 */
package com.dordenor.app.view.photoview.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activities.ImageViewActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 图片浏览：extras image_urls (String[])、image_index、image_names (String[]，可无)；翻页时显示"n/总数 名称"。
 */
public class ImagePagerActivity extends ImageViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String[] urls = getIntent().getStringArrayExtra("image_urls");
		final String[] names = getIntent().getStringArrayExtra("image_names");
		// Copies the url array into an ArrayList under PARAM_IMAGES together with the start index;
		// when urls is absent the intent is left as it came.
		if (urls != null)
			getIntent().putExtra(PARAM_IMAGES, new ArrayList<String>(Arrays.asList(urls)))
					.putExtra(PARAM_IMAGES_CURRENT_INDEX, getIntent().getIntExtra("image_index", 0));
		super.onCreate(savedInstanceState);
		// Without names no caption listener is added.
		if (urls == null || names == null)
			return;
		final TextView countTv = (TextView) findViewById(R.id.image_count);
		ViewPager pager = (ViewPager) findViewById(R.id.iv_pager);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The length check covers a names array shorter than the page count; those pages
				// keep the previous caption.
				if (position < names.length)
					countTv.setText((position + 1) + "/" + names.length + " " + names[position]);
			}
		});
		// The listener reports only later changes, so the page already selected gets its caption
		// here. Example: index 0 with 3 names shows "1/3 " followed by the first name.
		int index = pager.getCurrentItem();
		if (index < names.length)
			countTv.setText((index + 1) + "/" + names.length + " " + names[index]);
	}
}
