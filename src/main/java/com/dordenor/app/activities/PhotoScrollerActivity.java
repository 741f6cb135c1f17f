/*
 * Base screen with a zoomable photo header: a pull-to-zoom scroll view carries a header view and a
 * zoom view holding a photo pager, and pulling or scrolling it fades the surrounding controls.
 * onCreate inflates both views, wires the pull and scroll listeners and shows a one-page
 * placeholder pager. setPhotos, open to subclasses, refills the pager, optionally with album tabs,
 * and later page changes reach onPhotoSelected. adjustAlpha is the shared fade routine, called
 * from pulls, image taps and back presses.
 */
package com.dordenor.app.activities;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.nineoldandroids.animation.ObjectAnimator;
import com.dordenor.app.R;
import com.dordenor.app.adapters.ImageViewPagerAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.model.AlbumGroup;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.pullToZoom.PullToZoomBase;
import com.dordenor.lib.views.pullToZoom.PullToZoomScrollViewEx;
import com.dordenor.lib.widget.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片滚动的基类Activity
 */
public abstract class PhotoScrollerActivity extends BaseActivity {

	@InjectView(R.id.back_button)
	View mBackBtn;                          //返回按钮
	@InjectView(R.id.share_button)
	View mShareBtn;                         //分享按钮
	@InjectView(R.id.scroll_view)
	PullToZoomScrollViewEx mScrollView;     //头部支持上下拉动的ScrollView
	@InjectView(R.id.hd_bottom_buttons)
	View mBottomButtonsViews;                //底部工具栏按钮
	@InjectView(R.id.toolbar)
	@Optional
	Toolbar mToolbar;                       //TitleBar

	/**
	 * Estate name label inside the header, written only by setEstateName.
	 */
	private TextView mNameTextView;
	private View mHeaderView;               //头部ScrollView的HeaderView
	View mPhotoBriefView;                   //HeaderView中"共*张图片"的View
	private View mZoomView;                 //头部下拉之后显示的View
	private PhotoViewPager mViewPager;      //头部显示的ViewPager
	private ImageViewPagerAdapter mViewPagerAdapter; //头部ViewPager的Adapter
	private View mPhotoTabs;                //滑动切换组图切换的Tab
	private HorizontalScrollView mPhotoScroller;     //组图切换Tab的TabScroller
	private LinearLayout mPhotoTabContainer;         //组图切换Tab的容器
	private ArrayList<TextView> mPhotoBtns;          //组图切换Tab的集合


	/**
	 * The injector binds this to the back button; finishing here skips the collapse step in
	 * onBackPressed.
	 */
	@OnClick(R.id.back_button)
	public void onClick(View view) {
		finish();
	}

	/**
	 * <b>获取当前Activity的布局view资源id.</b>
	 *
	 * @return the layout id
	 * @必须添加到继承该Activity的其他的Activity中
	 * @overwireOlny 该方法一定要和 {@link PhotoScrollerActivity#setContentView}一起调用
	 */
	protected abstract int getRootViewLayoutId();

	/**
	 * <b>图片被选中的回调.</b>
	 *
	 * @param position Adapter中的Item的位置
	 * @必须添加到继承该Activity的其他Activity中
	 * @overwrite only 和{@link PhotoScrollerActivity#setPhotos(List, boolean, List)}一起回调
	 */
	protected abstract void onPhotoSelected(int position);

	/**
	 * <b>下拉回调第一阶段.</b>
	 *
	 * @param newScrollValue 下拉的距离的正值
	 * @必须添加到继承该Activity的其他Activity中
	 * @overwrite only 最顶部的ScrollView下拉时的中间阶段
	 */
	protected abstract void onPulling(int newScrollValue);

	/**
	 * <b>下拉回调第二阶段.</b>
	 *
	 * @param isExpanding 是否已把效果展开
	 * @必须添加到继承该Activity的其他Activity中
	 * @overwrite only 最顶部的ScrollView下拉时的最后阶段
	 */
	protected abstract void onPullEnd(boolean isExpanding);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The injected views must be in place once this returns, because mScrollView is used right
		// below.
		setContentView(getRootViewLayoutId(), true, false);

		// Both layouts are inflated against mScrollView for layout params without being attached,
		// then handed over through setHeaderView and setZoomView.
		mHeaderView = getLayoutInflater().inflate(
				R.layout.view_photos_header, mScrollView, false);
		mZoomView = getLayoutInflater()
				.inflate(R.layout.view_photos_zoom, mScrollView, false);
		mPhotoBriefView = mHeaderView.findViewById(R.id.hd_header_photo_brief);
		mViewPager = (PhotoViewPager) mZoomView.findViewById(R.id.hd_photo_viewpager);
		mShareBtn = findViewById(R.id.share_button);
		mNameTextView = (TextView) mHeaderView.findViewById(R.id.houses_name);
		mScrollView.setHeaderView(mHeaderView);
		mScrollView.setZoomView(mZoomView);
		//设置view的宽度
		int width = ScreenUtil.sScreenWidth;
		// The header keeps a 4:3 ratio, e.g. a 1080 px wide screen gives an 810 px tall header;
		// setPager sizes images to the same box.
		int height = width * 3 / 4;
		mScrollView.setHeaderViewSize(width, height);
		// 设置是否隐藏头部
		mScrollView.setHideHeader(false);
		// 设置是否具有视差
		mScrollView.setParallax(true);
		// 设置是否可以下拉放大
		mScrollView.setZoomEnabled(true);
		// 实现下拉放大的监听
		mScrollView.setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {
			@Override
			public void onPullZooming(int newScrollValue) {
				// The pull distance is doubled and measured against a quarter of the screen
				// height. With a 1920 px screen (480 px), a pull of 60 gives alpha 0.25; a
				// positive value passes 0.25 to adjustAlpha, a negative one passes 0.75.
				int Value = Math.abs(newScrollValue) * 2;
				int height = ScreenUtil.sScreenHeight / 4;
				float alpha = Value / (float) height;
				if (newScrollValue > 0) {
					adjustAlpha(alpha);
				} else {
					adjustAlpha(1f - alpha);
				}
				onPulling(newScrollValue);
			}

			@Override
			public void onPullZoomEnd(boolean isExpanding) {
				// On release the controls snap fully hidden if the header expanded and fully shown
				// otherwise, before the subclass is told.
				if (isExpanding) {
					adjustAlpha(0);
				} else {
					adjustAlpha(1f);
				}
				onPullEnd(isExpanding);
			}
		});

		// 上拉的监听
		mScrollView.setOnScrollListener(new PullToZoomScrollViewEx.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				// The toolbar fades in over the first 150 dp of scrolling and stays opaque after
				// that, e.g. at density 2 (300 px) a scrollY of 150 gives alpha 0.5.
				int headerHeight = ScreenUtil.getPxByDp(150, PhotoScrollerActivity.this);
				float alpha = Math.min(Math.abs(scrollY) / (float) headerHeight, 1);
				setToolBarAlpha(alpha, 0);
			}

			@Override
			public void onStop() {
			}
		});

		// A single placeholder entry gives the pager one page before setPhotos runs; the toolbar
		// starts fully transparent.
		List<String> imageUrls = new ArrayList<String>();
		imageUrls.add("");
		// 设置view的内容，即content
		((TextView) mHeaderView.findViewById(R.id.hd_header_indicator)).setText("");
		setPager(imageUrls);
		setToolBarAlpha(0, 0);
	}

	/**
	 * <b>下拉放大回调的时候调整透明度.</b>
	 *
	 * @param alpha 透明度
	 */
	private void adjustAlpha(float alpha) {
		// Tabs exist only after setPhotos with needGroup, and they fade opposite to the other
		// controls: alpha 0 shows the tabs fully and hides the rest, each applied at once by a
		// zero-length animation.
		if (mPhotoTabs != null) {
			if (mPhotoTabs.getVisibility() == View.VISIBLE) {
				ObjectAnimator.ofFloat(mPhotoTabs, "alpha", 1f - alpha).setDuration(0)
						.start();
			}

		}
		if (mShareBtn != null) {
			ObjectAnimator.ofFloat(mShareBtn, "alpha", alpha).setDuration(0).start();
		}
		ObjectAnimator.ofFloat(mBackBtn, "alpha", alpha).setDuration(0).start();
		// The bottom bar leaves the layout only at exactly 0, so any partial fade keeps it
		// visible.
		mBottomButtonsViews.setVisibility(alpha == 0 ? View.GONE : View.VISIBLE);
		ObjectAnimator.ofFloat(mBottomButtonsViews, "alpha", alpha).setDuration(0)
				.start();

		ObjectAnimator.ofFloat(mPhotoBriefView, "alpha", alpha).setDuration(0).start();
	}

	/**
	 * <b>设置ToolBar的透明度</b>
	 *
	 * @param alpha    透明度
	 * @param duration 动画时长
	 */
	private void setToolBarAlpha(float alpha, int duration) {
		// mToolbar is optional in the injector, so on layouts without a toolbar this runs with a
		// null target.
		ObjectAnimator.ofFloat(mToolbar, "alpha", alpha).setDuration(duration)
				.start();
	}


	/**
	 * <b>设置头部viewPager、用于组图展示界面</b>.
	 * 如果needGroup为true时使用组图（Albums）并显示组图切换Tab，
	 * 如果needGroup为false时使用imagesUrl中的图片。
	 * 回调方法{@link PhotoScrollerActivity#onPhotoSelected(int)} 用于子类重载实现自定义效果。
	 *
	 * @param groupList    Albums
	 * @param needGroup    是否按组图展示，true为组图，false为普通图片列表
	 * @param imagesUrl    图片列表
	 */
	protected void setPhotos(List<AlbumGroup> groupList, final boolean needGroup,
	                         List<String> imagesUrl) {

		// images is the flat page list fed to the pager, and imagePairs holds one entry per page
		// with the album index it came from, so the two lists line up index for index.
		final List<String> images = new ArrayList<String>();
		final List<Pair<Integer, String>> imagePairs = new ArrayList<Pair<Integer, String>>();

		if (needGroup) {
			mPhotoTabs = mZoomView.findViewById(R.id.hd_photos_tabs);
			mPhotoTabs.setVisibility(View.VISIBLE);
			ObjectAnimator.ofFloat(mPhotoTabs, "alpha", 0f).setDuration(0).start();
			mPhotoScroller = (HorizontalScrollView) mZoomView
					.findViewById(R.id.hd_photos_scroller);
			mPhotoTabContainer = (LinearLayout) mZoomView
					.findViewById(R.id.hd_photos_tab_container);
			mPhotoBtns = new ArrayList<TextView>();
			// Example: albums of 3 and 2 images give pages 0-2 for album 0 and pages 3-4 for album
			// 1, so the second tab's startIndex is 3.
			for (int i = 0; i < groupList.size(); i++) {
				final AlbumGroup albumGroup = groupList.get(i);
				List<String> groupImages = albumGroup.getImageList();
				for (String groupImage : groupImages) {
					Pair<Integer, String> pair = new Pair<Integer, String>(i,
							groupImage);
					imagePairs.add(pair);
				}
				// Captured before addAll, so it is the page of this album's first image; the tab
				// jumps there without animation and does nothing for an empty album.
				final int startIndex = images.size();
				images.addAll(albumGroup.getImageList());
				// create tab
				final TextView photoBtn = (TextView) getLayoutInflater().inflate(
						R.layout.view_photos_tab_cell, mPhotoTabContainer, false);
				photoBtn.setSelected(false);
				photoBtn.setText(albumGroup.getAlbumName());
				photoBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (albumGroup.getImageList().size() > 0) {
							mViewPager.setCurrentItem(startIndex, false);
						}
					}
				});
				mPhotoTabContainer.addView(photoBtn);
				mPhotoBtns.add(photoBtn);
			}
			// groupList must be non-empty here, since the first tab is selected unconditionally.
			mPhotoBtns.get(0).setSelected(true);
		} else {
			// Pages come only from imagesUrl, and tabs left visible by an earlier grouped call are
			// hidden.
			images.clear();
			images.addAll(imagesUrl);
			if (mPhotoTabs != null) {
				mPhotoTabs.setVisibility(View.GONE);
			}
		}

		final TextView indicatorText = (TextView) mZoomView
				.findViewById(R.id.hd_photos_tabs_indicator);
		final TextView headerIndicatorText = (TextView) mHeaderView
				.findViewById(R.id.hd_header_indicator);
		// Both indicators start at one of the total, e.g. 1/5.
		indicatorText.setText(1 + "/" + images.size());

		headerIndicatorText.setText(1 + "/" + images.size());

		setPager(images);


		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
			                           int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

				// With the example above, selecting page 4 reads album 1 from imagePairs, selects
				// the second tab and scrolls the tab strip to that tab's left edge. If the album
				// index has no tab, the method returns before the indicators and onPhotoSelected
				// are updated.
				if (needGroup) {
					// 改变导航
					for (TextView tv : mPhotoBtns) {
						tv.setSelected(false);
					}
					Pair<Integer, String> pair = imagePairs.get(position);
					int groupPos = pair.first;
					if (groupPos >= mPhotoBtns.size()) {
						return;
					}
					mPhotoBtns.get(groupPos).setSelected(true);
					mPhotoScroller.smoothScrollTo(mPhotoBtns.get(groupPos).getLeft(), 0);
				}

				// Indicators are one-based, so page 0 of 5 reads 1/5.
				indicatorText.setText((position + 1) + "/" + images.size());
				headerIndicatorText.setText((position + 1) + "/" + images.size());
				onPhotoSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * <b>设置图片加载器</b>
	 *
	 * @param images 图片集合
	 */
	private void setPager(final List<String> images) {
		// Each call builds a fresh adapter, which replaces the placeholder pager from onCreate.
		mViewPagerAdapter = new ImageViewPagerAdapter(
				getSupportFragmentManager(), images,
				ScreenUtil.sScreenWidth,
				ScreenUtil.sScreenWidth * 3 / 4, 0, new ImageViewPagerAdapter.OnImageClickListener() {
			@Override
			public void onClick(int position) {
				// Tapping an image toggles the header: an expanded header scrolls back and
				// restores the controls, and a collapsed one expands and hides them.
				if (mScrollView.getIsExpanded()) {
					mScrollView.smoothScrollToTop();
					adjustAlpha(1f);
				} else {
					mScrollView.smoothScrollToEnd();
					adjustAlpha(0f);
				}
			}
		});
		mViewPager.setAdapter(mViewPagerAdapter);
		mViewPager.setOffscreenPageLimit(1);
	}

	protected PullToZoomScrollViewEx getScrollView() {
		return mScrollView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posted to run later on the view's queue. The expanded header height is the screen height
		// minus the status bar, e.g. 1920 - 72 = 1848 px.
		mScrollView.post(new Runnable() {
			@Override
			public void run() {
				mScrollView.setExpandToHeight(ScreenUtil.sScreenHeight
						- ScreenUtil.getStatusBarHeight(PhotoScrollerActivity.this));
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back first collapses an expanded header and restores the controls; the activity closes
		// only when the header is already collapsed.
		if (mScrollView.getIsExpanded()) {
			mScrollView.smoothScrollToTop();
			adjustAlpha(1f);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * <b>设置楼盘名</b>
	 *
	 * @param name 楼盘名
	 */
	protected void setEstateName(String name) {
		// Names that StringUtil.isEmpty rejects leave the current text unchanged.
		if (mNameTextView != null && !StringUtil.isEmpty(name)) {
			mNameTextView.setText(name);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();


		// Detaches listeners whose anonymous classes hold this activity, then drops the view
		// references.
		if (mViewPager != null) {
			mViewPager.setOnPageChangeListener(null);
			mViewPager = null;
		}
		if (mScrollView != null) {
			mScrollView.setOnPullZoomListener(null);
			mScrollView = null;
		}
		mViewPagerAdapter = null;

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
