/*
 * Pages over a fixed list of ready-made Views: instantiateItem adds the view at that position to
 * the pager and returns it as the page key, and destroyItem removes it again.
 */
package com.dordenor.app.adapters.matter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 兴趣选择页的ViewPager适配器，每页一个View
 */
public class MatterInterestsViewPagerAdapter extends PagerAdapter {

	private final List<View> mListViews;

	public MatterInterestsViewPagerAdapter(List<View> listViews) {
		mListViews = listViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A View can have only one parent, so each listed view must not already sit in another
		// container when the pager asks for it.
		container.addView(mListViews.get(position));
		return mListViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is found by position rather than by the passed object; both refer to the same
		// view while the list stays unchanged.
		container.removeView(mListViews.get(position));
	}
}
