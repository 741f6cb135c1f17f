/*
 * Builds one equal-width tab per group of HomeTabInfo, where the ViewPager's pages are all groups'
 * items laid end to end. Pager indices and tab indices are converted with running sums over the
 * group sizes. The layout registers itself as the pager's page-change listener, forwards every
 * pager event to an optional outside listener, and keeps tab selection, per-item selected flags
 * and toolbar visibility in step with the pager. setupWithViewPager must run first, since it sets
 * the pager and the groups every other method reads.
 */
package com.dordenor.app.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.HomeTabInfo;
import com.dordenor.lib.views.vpi.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Groups in tab order; with group sizes [2, 3], pages 0-1 belong to tab 0 and pages 2-4 to tab
	 * 1.
	 */
	List<List<HomeTabInfo>> mInfos = new ArrayList<List<HomeTabInfo>>();
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mOnPageChangeListener;
	private OnTabListener mOnTabListener;
	private UpdateToolbarListener mUpdateToolbarListener;
	/**
	 * Tab index currently marked selected; -1 until setup runs.
	 */
	private int mLastIndex = -1;
	
	public HomeTabLayout(Context context) {
		super(context);
		
	}
	
	public HomeTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public void setUpdateToolbarListener(UpdateToolbarListener updateToolbarListener) {
		this.mUpdateToolbarListener = updateToolbarListener;
	}

	public void setupWithViewPager(ViewPager viewPager, List<List<HomeTabInfo>> infos) {
		this.mInfos = infos;
		
		removeAllViews();

		this.mViewPager = viewPager;
		// This replaces any listener already on the pager, so outside code receives pager events
		// through this class's setOnPageChangeListener.
		viewPager.setOnPageChangeListener(this);

		final PagerAdapter adapter = viewPager.getAdapter();
		// Width 0 with weight 1 gives every tab equal width.
		LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		
		// This one params object is shared by the icon and the text of every tab.
		LayoutParams childLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		int count = infos.size();
		for (int i = 0; i < count; i++) {
			// Icon and title of each tab come from the first page of its group.
			int pagerIndex = getIndexByTabIndex(i);
			
			LinearLayout linearLayout = new LinearLayout(getContext());
			// The tab index is kept in the tag so onClick can read it back.
			linearLayout.setTag(i);
			linearLayout.setGravity(Gravity.CENTER);
			linearLayout.setOnClickListener(this);
			linearLayout.setOrientation(VERTICAL);
			
			if (adapter instanceof IconPagerAdapter) {
				ImageView imageView = new ImageView(getContext());
				final IconPagerAdapter iconAdapter = (IconPagerAdapter)adapter;
				imageView.setImageResource(iconAdapter.getIconResId(pagerIndex));
				childLp.topMargin =	getResources().getDimensionPixelSize(R.dimen.padding_s);
				linearLayout.addView(imageView, childLp);			
			}
			
			TextView textView = new TextView(getContext());			
			ColorStateList list = getResources().getColorStateList(R.color.comment_radio_btn); 
			
			textView.setTextColor(list);
			childLp.topMargin =	getResources().getDimensionPixelSize(R.dimen.padding_s);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_es));
			textView.setText(adapter.getPageTitle(pagerIndex));
			linearLayout.addView(textView, childLp);
			
			addView(linearLayout, lp);
		}
		// Marks the tab holding the pager's current page; the layout must have at least one tab
		// here.
		getChildAt(getCurrentTabIndex()).setSelected(true);
		mLastIndex = getCurrentTabIndex();
	}
	
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.mOnPageChangeListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
		// True only while dragging from a page that is not the last of its group, so the next page
		// is in the same group; that page's toolbar is then made visible.
		if (needShowFlag(position) && positionOffsetPixels > 0) {
			HomeTabInfo info = getTabInfo(position);
			if (info != null && info.getToolbar() != null) {
				if (info.getToolbar().getVisibility() == View.INVISIBLE
						|| info.getToolbar().getVisibility() == View.GONE) {
					info.getToolbar().setVisibility(View.VISIBLE);
				}
			}
		}

	}
	
	@Override
	public void onPageSelected(int position) {
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageSelected(position);
		}
		
		setGroupSelected(position);
		
		if (mUpdateToolbarListener != null) {
			mUpdateToolbarListener.onUpdate(position, getGroupIndex(position));
		}
		
		// Tab selection only changes when the new page lies in another group.
		int tabIndex = getTabIndexByIndex(position);
		if (tabIndex != mLastIndex) {
			getChildAt(mLastIndex).setSelected(false);
			getChildAt(tabIndex).setSelected(true);
			mLastIndex = tabIndex;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageScrollStateChanged(state);
		}
		
		// Once scrolling stops, the listener gets the current page and its place in its group, and
		// that page's toolbar is hidden.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			int index = mViewPager.getCurrentItem();			
			if (mUpdateToolbarListener != null) {
				mUpdateToolbarListener.onUpdate(index, getGroupIndex(index));
			}			
			HomeTabInfo tabInfo = getTabInfo(index);
			if (tabInfo != null) {
				View currentToolbar = tabInfo.getToolbar();
				if (currentToolbar != null) {
					currentToolbar.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	public void onClick(View sender) {
		int index = (Integer)sender.getTag();
		// With no listener set, a click on the current tab takes the other branch and jumps to the
		// page remembered for that tab.
		if (index == mLastIndex && mOnTabListener != null) {
			mOnTabListener.onTabReselected(index);
		} else {			
			// Jumps without animation to the page last selected inside the clicked group.
			mViewPager.setCurrentItem(getSelectedIndexByTabIndex(index), false);
			if (mOnTabListener != null) {
				mOnTabListener.onTabClick(index);
			}			
		}		
	}
	
	private int getCurrentTabIndex() {
		int i = mViewPager.getCurrentItem();
		return getTabIndexByIndex(i);
	}
	
	public void setOnTabReselectedListener(OnTabListener listener) {
		this.mOnTabListener = listener;
	}
	/**
	 * Running sum of group sizes; with sizes [2, 3] and index 3, the sum after group 0 is 2 (not
	 * above 3), after group 1 is 5, giving tab 1; an index past the end gives 0.
	 */
	private int getTabIndexByIndex(int index) {
		int count = 0;
		for (int i = 0; i < mInfos.size(); i++) {
			List<HomeTabInfo> group = mInfos.get(i);
			
			count += group.size();
			if (count > index) {
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * First pager index of a tab; with sizes [2, 3], tab 1 gives 2, and an unknown tab gives 0.
	 */
	private int getIndexByTabIndex(int tabIndex) {
		int count = 0;
		for (int i = 0; i < mInfos.size(); i++) {
			List<HomeTabInfo> group = mInfos.get(i);
			if (tabIndex == i) {
				return count;
			}
			count += group.size();
		}
		return 0;
	}
	
	/**
	 * Hides the first item's toolbar in every group, then flags only the chosen item in the
	 * selected group; other groups keep their flags, so each tab remembers its last page.
	 */
	private void setGroupSelected(int pagerIndex) {
		int tabIndex = getTabIndexByIndex(pagerIndex);
		
		int count = 0;
		for (int i = 0; i < mInfos.size(); i++) {
			List<HomeTabInfo> group = mInfos.get(i);
			// Each group must hold at least one item.
			View toolbar = group.get(0).getToolbar();
			if (toolbar != null) {
				toolbar.setVisibility(View.INVISIBLE);
			}			
			if (tabIndex == i) {
				int currentGroupIndex = pagerIndex - count;
				for (int j = 0; j < group.size(); j++) {
					group.get(j).setIsSelected(j == currentGroupIndex);
					View tabView = group.get(j).getTabView();
					if (tabView != null) {
						tabView.setSelected(j == currentGroupIndex);
					}
					
				}
			}
			count += group.size();
		}
	}
	
	/**
	 * With sizes [2, 3] and the third item of tab 1 flagged, this returns 2 + 2 = 4; if no item is
	 * flagged it returns 0.
	 */
	private int getSelectedIndexByTabIndex(int tabIndex) {
		int count = 0;
		for (int i = 0; i < mInfos.size(); i++) {
			List<HomeTabInfo> group = mInfos.get(i);
			
			if (tabIndex == i) {
				for (int j = 0; j < group.size(); j++) {
					HomeTabInfo info = group.get(j);
					if (info.isSelected()) {
						return count + j;
					}
				}
			}
			count += group.size();
		}
		
		return 0;
	}
	
	/**
	 * True for every page except the last of its group; with sizes [2, 3], pages 0, 2 and 3 give
	 * true, 1 and 4 false.
	 */
	private boolean needShowFlag(int index) {
		
		int count = 0;
		for (List<HomeTabInfo> info : mInfos) {
			if (index >= count && index < count + info.size() - 1) {
				return true;
			}
			count += info.size();
		}
		return false;
	}
	
	/**
	 * Returns the item behind a pager index, or null past the last page.
	 */
	private HomeTabInfo getTabInfo(int pagerIndex) {
		int count = 0;
		for (List<HomeTabInfo> infoGroup : mInfos) {
			if (pagerIndex < count + infoGroup.size()) {
				return infoGroup.get(pagerIndex - count);
			}
			count += infoGroup.size();
		}
		return null;
	}
	
	/**
	 * Position inside the group; with sizes [2, 3], page 3 gives 1, and a page past the end gives
	 * 0.
	 */
	private int getGroupIndex(int pagerIndex) {
		int count = 0;
		for (List<HomeTabInfo> infoGroup : mInfos) {
			if (pagerIndex < count + infoGroup.size()) {
				return pagerIndex - count;
			}
			count += infoGroup.size();
		}
		return 0;
	}
	
	/**
	 * Total number of pages across all groups.
	 */
	public int getPagerCount() {
		int count = 0;
		for (List<HomeTabInfo> infoGroup : mInfos) {
			count += infoGroup.size();
		}
		return count;
	}
	
	public interface OnTabListener {
		 /**
	     * @param index The reselected tabs index.
	     */
	    public void onTabReselected(int index);

	    /**
	     * Called with the tab index after the pager has switched to that tab's remembered page.
	     */
	    public void onTabClick(int index);
	}
	
	public interface UpdateToolbarListener {
		/**
		 * Gets the pager index and its position within its group.
		 */
		public void onUpdate(int pagerIndex, int groupIndex);
	}

}
