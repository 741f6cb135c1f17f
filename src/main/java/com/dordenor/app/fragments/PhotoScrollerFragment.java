/*
 * Base fragment for screens with a zoomable photo header above a scrolling body. onCreateView
 * inflates the subclass layout, adds a header view and a zoom view to the pull-to-zoom scroll
 * view, and maps pull and scroll offsets to alpha values for the photo caption and, through an
 * optional listener, the toolbar. The header can expand by pulling, by tapping a photo, or
 * collapse via onBackPressed; each path calls both onExpandStatusChange and adjustAlpha so the
 * subclass and listener stay in step. setPhotos uses the header and zoom views, so it must be
 * called after onCreateView.
 */
package com.dordenor.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.dordenor.app.R;
import com.dordenor.app.adapters.ImageViewPagerAdapter;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.pullToZoom.PullToZoomBase;
import com.dordenor.lib.views.pullToZoom.PullToZoomScrollViewEx;
import com.dordenor.lib.widget.PhotoViewPager;

import java.util.List;

public abstract class PhotoScrollerFragment extends BaseFragment {

	@InjectView(R.id.scroll_view)
	PullToZoomScrollViewEx mScrollView;
	View mPhotoBriefView;

	private ActionBarActivity mActivity;
	private ImageViewPagerAdapter mViewPagerAdapter;
	private PhotoViewPager mViewPager;
	private TextView mNameTextView;
	/**
	 * Optional; while null, alpha changes only affect mPhotoBriefView.
	 */
	private AlphaChangeListener mListener;
	// 头部View
	private View mHeaderView;
	// 放大View
	private View mZoomView;

	public interface AlphaChangeListener {
		public void onAlphaChange(float alpha);

		public void onToolbarAlphaChange(float alpha);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mActivity = (ActionBarActivity) getActivity();
		// The subclass layout must contain scroll_view for injection to succeed.
		View view = inflater.inflate(getRootViewLayoutId(), container, false);
		ButterKnife.inject(this, view);

		// The scroll view is passed as parent only for layout parameters; both views are attached
		// through setHeaderView and setZoomView.
		mHeaderView = inflater.inflate(R.layout.view_photos_header,
				mScrollView, false);

		mZoomView = inflater.inflate(R.layout.view_photos_zoom, mScrollView,
				false);

		mPhotoBriefView = mHeaderView.findViewById(R.id.hd_header_photo_brief);
		mViewPager = (PhotoViewPager) mZoomView
				.findViewById(R.id.hd_photo_viewpager);
		mNameTextView = (TextView) mHeaderView.findViewById(R.id.houses_name);

		mScrollView.setHeaderView(mHeaderView);
		mScrollView.setZoomView(mZoomView);

		// The header is three quarters of the screen width tall, e.g. 1080 px wide gives 810 px;
		// setPhotos sizes images with the same ratio.
		int height = 3 * ScreenUtil.sScreenWidth / 4;
		mScrollView.setHeaderViewSize(ScreenUtil.sScreenWidth, height);
		// 设置false的时候 是不隐藏的header 否则是隐藏的
		mScrollView.setHideHeader(false);
		// parallax是指视差，增加可滚动的视觉效果
		mScrollView.setParallax(true);
		mScrollView.setZoomEnabled(true);

		mScrollView
				.setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {
					@Override
					public void onPullZooming(int newScrollValue) {
						// Example: screen height 1920 gives a divisor of 480; a value of -120
						// makes offset 240 and percent 0.5, so the caption alpha becomes 1 - 0.5 =
						// 0.5.
						int offset = Math.abs(newScrollValue) * 2;
						// 因为值是大于0 小于（屏幕高度-48）+ 一部分高度 然后需要在图片向下滚动变淡时需要的是 1 再到0过程
						// 这里假定一部分高度为屏幕高度的1/4
						float percent = (float) offset
								/ (ScreenUtil.sScreenHeight / 4);
						if (newScrollValue > 0) {
							adjustAlpha(percent);
						} else {
							adjustAlpha(1 - percent);
						}
						onPulling(newScrollValue);
					}

					@Override
					public void onPullZoomEnd(boolean isExpanding) {
						// Expanded hides the caption (alpha 0); collapsed shows it fully (alpha
						// 1).
						if (isExpanding) {
							adjustAlpha(0);
							onExpandStatusChange(true);
						} else {
							onExpandStatusChange(false);
							adjustAlpha(1);
						}
						onPullEnd(isExpanding);
					}
				});

		mScrollView.setOnScrollListener(new PullToZoomScrollViewEx.OnScrollListener() {

			@Override
			public void onScroll(int scrollY) {
				int headerHeight = ScreenUtil.getPxByDp(150, mActivity);
				// Toolbar alpha grows linearly to 1 over 150 dp of scroll, e.g. 450 px for 150 dp
				// and scrollY 225 gives 0.5.
				float alpha = Math
						.min((float) Math.abs(scrollY) / headerHeight, 1);
				setToolBarAlpha(alpha);
			}

			@Override
			public void onStop() {

			}
		});

		// The toolbar starts fully transparent until the first scroll.
		setToolBarAlpha(0);

		return view;
	}

	private void adjustAlpha(float alpha) {
		// A zero-duration animation sets the alpha at once.
		ObjectAnimator.ofFloat(mPhotoBriefView, "alpha", alpha)
				.setDuration(0).start();
		if (mListener != null) {
			mListener.onAlphaChange(alpha);
		}
	}

	private void setToolBarAlpha(float alpha) {
		if (mListener != null) {
			mListener.onToolbarAlphaChange(alpha);
		}
	}

	public void setListener(AlphaChangeListener mListener) {
		this.mListener = mListener;
	}

	protected void setPhotos(final List<String> images) {
		final TextView indicator = (TextView) mZoomView
				.findViewById(R.id.hd_photos_tabs_indicator);
		final TextView indicatorHeader;
		indicatorHeader = (TextView) mHeaderView
				.findViewById(R.id.hd_header_indicator);
		// Both indicators start at 1 of the list's size, e.g. "1/5"; images must not be null.
		indicator.setText("1/" + images.size());
		indicatorHeader.setText("1/" + images.size());

		mViewPagerAdapter = new ImageViewPagerAdapter(getChildFragmentManager(),
				images, ScreenUtil.sScreenWidth, 3 * ScreenUtil.sScreenWidth / 4,
				0, new ImageViewPagerAdapter.OnImageClickListener() {

					@Override
					public void onClick(int position) {
						// A tap toggles the header: expanded collapses to the top and shows the
						// caption, otherwise it expands and hides it.
						if (mScrollView.getIsExpanded()) {
							mScrollView.smoothScrollToTop();
							onExpandStatusChange(false);
							adjustAlpha(1);
						} else {
							mScrollView.smoothScrollToEnd();
							onExpandStatusChange(true);
							adjustAlpha(0);
						}
					}
				});

		mViewPager.setAdapter(mViewPagerAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int index) {
				// The pager index is 0-based and shown 1-based, e.g. index 2 of five images reads
				// "3/5".
				indicator.setText((index + 1) + "/" + images.size());
				indicatorHeader.setText((index + 1) + "/" + images.size());
				onPhotoSelected(index);
			}
		});
	}

	protected PullToZoomScrollViewEx getScrollView() {
		return mScrollView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 延迟一下，使得获取的值正常
		mScrollView.post(new Runnable() {
			@Override
			public void run() {
				// Expanded height is screen height minus 48 dp minus the status bar, e.g. 1920 -
				// 144 - 72 = 1704 px at three pixels per dp with a 72 px status bar.
				mScrollView.setExpandToHeight(ScreenUtil.sScreenHeight
						- ScreenUtil.getPxByDp(48, mActivity)
						- ScreenUtil.getStatusBarHeight(mActivity));
			}
		});
	}

	/**
	 * 像HouseActivity等外部容器如果拦截了onBackPressed事件,需要调用这个判断是否需要拦截,
	 * 如果自己也拦截会是Fragment全部退出
	 */
	public boolean onBackPressed() {
		// False means this press was used to collapse the header; true lets the caller handle back
		// itself.
		if (mScrollView != null && mScrollView.getIsExpanded()) {
			mScrollView.smoothScrollToTop();
			onExpandStatusChange(false);
			adjustAlpha(1);
			return false;
		} else {
			return true;
		}
	}

	protected void setEstateName(String name) {
		// A null or empty name leaves the current text in place.
		if (mNameTextView != null && !StringUtil.isEmpty(name)) {
			mNameTextView.setText(name);
		}
	}

	// -------------------------------------------------------------------------------------------
	// 子类实现的抽象方法
	// --------------------------------------------------------------------------------------------
	protected abstract int getRootViewLayoutId();

	/**
	 * Called after both indicators show the new page, with the 0-based index.
	 */
	protected abstract void onPhotoSelected(int position);

	/**
	 * Receives the raw pull value after the caption alpha has been adjusted.
	 */
	protected abstract void onPulling(int newScrollValue);

	protected abstract void onPullEnd(boolean isExpanding);

	/**
	 * Called on pull end, photo tap and back press alike.
	 */
	protected abstract void onExpandStatusChange(boolean isExpanding);

}
