/*
 * Lets each list row slide left to uncover a row of menu buttons, on top of PagingListView's
 * paging. setAdapter wraps the caller's adapter in MenuAdapter, which puts each item view into a
 * Row holding the content and, off its right edge, the buttons built from a SwipeMenu that the
 * SwipeMenuCreator fills. Touch events pass through handleSwipe from both onInterceptTouchEvent
 * and onTouchEvent; it decides per gesture whether the drag is a swipe, moves the row by scrollX
 * and snaps it open or shut on release. mOpenRow remembers the one open row so a touch elsewhere,
 * a rebind or a button click closes it.
 */
package com.dordenor.lib.views.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.dordenor.lib.views.paginglistview.PagingListView;

/**
 * Paging list whose rows slide left to reveal the buttons of a SwipeMenu. Positions given to the
 * listener are positions in the adapter passed to setAdapter.
 */
public class SwipeMenuListView extends PagingListView {

    /**
     * A false return, or no listener at all, scrolls the row shut and clears the open row;
     * position is the row's adapter position at the time of the click.
     */
    public interface OnMenuItemClickListener {
        /** Return true to keep the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Gesture states: NONE until the drag passes the touch slop, then SWIPE for a horizontal row
     * drag, or SCROLL, which leaves the gesture to the list until the finger lifts.
     */
    private static final int NONE = 0;
    private static final int SWIPE = 1;
    private static final int SCROLL = 2;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private final int mTouchSlop;
    private int mState = NONE;
    private float mDownX;
    private float mDownY;
    /**
     * The touched row's scrollX at ACTION_DOWN, so dragging a row that is already open continues
     * from its open offset.
     */
    private int mStartScroll;
    private Row mTouchRow;
    /**
     * The one row left open after a swipe; null when every row is shut.
     */
    private Row mOpenRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every row passes through MenuAdapter; a null adapter is passed on as null instead of
        // being wrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // handleSwipe sees events here while a child still owns the gesture; a true return makes
        // the list take the remaining events, which then arrive at onTouchEvent.
        return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (handleSwipe(ev)) {
            // The list must not also scroll or click for a swiping gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            // The cancel goes to a copy so ev itself is left unchanged, and the copy is recycled
            // once the list has seen it.
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Tracks a horizontal drag on one row; returns true while the drag belongs to the row. */
    private boolean handleSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mState = NONE;
                // pointToPosition gives -1 off any row and getChildAt returns null for an index
                // out of range, so such touches, like header or footer views that are not Rows,
                // leave mTouchRow null.
                View v = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                mTouchRow = v instanceof Row ? (Row) v : null;
                // Touching a different row snaps the open one shut without animation; touching the
                // open row itself keeps it open.
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    mOpenRow.scrollTo(0, 0);
                    mOpenRow = null;
                }
                mStartScroll = mTouchRow == null ? 0 : mTouchRow.getScrollX();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // The direction is decided once per gesture, and rows whose measured menu width is
                // 0 never leave NONE.
                if (mState == NONE && mTouchRow != null && mTouchRow.menuWidth() > 0) {
                    // With a slop of 16 px, dx -20 and dy 5 give SWIPE; dx 5 and dy 20 give
                    // SCROLL, and the row then ignores the rest of the gesture.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mState = SWIPE;
                    } else if (Math.abs(dy) > mTouchSlop) {
                        mState = SCROLL;
                    }
                }
                if (mState == SWIPE) {
                    // Dragging left makes dx negative and raises scrollX. With a 240 px menu
                    // starting closed, dx -100 gives 100 and dx 50 clamps to 0; starting open at
                    // 240, dx -50 clamps to 240.
                    int x = Math.max(0, Math.min(mTouchRow.menuWidth(), mStartScroll - (int) dx));
                    mTouchRow.scrollTo(x, 0);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == SWIPE) {
                    mState = NONE;
                    // Snaps open only past half the menu: width 240 and scrollX 130 opens to 240
                    // while scrollX 120 shuts; for width 241 the integer half is 120.
                    boolean open = mTouchRow.getScrollX() > mTouchRow.menuWidth() / 2;
                    mTouchRow.scrollTo(open ? mTouchRow.menuWidth() : 0, 0);
                    mOpenRow = open ? mTouchRow : null;
                    return true;
                }
                mState = NONE;
                return false;
            default:
                return false;
        }
    }

    /** A list row: the adapter's view, with the menu laid out just right of it. */
    private class Row extends ViewGroup {
        /**
         * The adapter's item view, which is also handed back to the wrapped adapter as its
         * convertView.
         */
        View content;
        SwipeMenu menu;
        /**
         * Updated by every getView, so button clicks report the position the recycled row shows
         * now.
         */
        int position;
        final LinearLayout menuView;

        Row(Context context, View content) {
            super(context);
            this.content = content;
            addView(content);
            menuView = new LinearLayout(context);
            addView(menuView);
        }

        /**
         * Rebuilds the buttons, one TextView per item in list order, each as wide as its item and
         * as tall as the row.
         */
        void setMenu(SwipeMenu menu) {
            this.menu = menu;
            menuView.removeAllViews();
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.title);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                button.setTextColor(item.titleColor);
                button.setBackgroundDrawable(item.background);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMenuItemClickListener == null
                                || !mOnMenuItemClickListener.onMenuItemClick(position, Row.this.menu, index)) {
                            scrollTo(0, 0);
                            mOpenRow = null;
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }

        /**
         * Measured width, so it is 0 before the first measure pass and for a row without a menu.
         */
        int menuWidth() {
            return menuView.getMeasuredWidth();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            // The menu is as wide as the sum of its item widths, e.g. 90 and 120 px give 210 px,
            // and exactly as tall as the content.
            int width = 0;
            if (menu != null) {
                for (SwipeMenuItem item : menu.getMenuItems()) {
                    width += item.width;
                }
            }
            menuView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
            // The row takes the full width offered and the content's height; the menu adds no
            // width to it.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), content.getMeasuredHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            content.layout(0, 0, w, h);
            // The menu sits just past the right edge at x = w, out of sight until scrollX shifts
            // the row left by up to the menu's width.
            menuView.layout(w, 0, w + menuView.getMeasuredWidth(), h);
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            // Used for the two children added in the constructor without layout params.
            return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    /** Wraps each row of the caller's adapter in a Row with its menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only Rows are reused; any other convertView is treated as none.
            Row row = convertView instanceof Row ? (Row) convertView : null;
            // The wrapped adapter gets the row's old content as its convertView, so it can rebind
            // that view in place.
            View content = mAdapter.getView(position, row == null ? null : row.content, parent);
            // A new Row is built when nothing is reused or the adapter returned a different view;
            // a view that has a parent is removed from it first, because addView rejects a child
            // that already has one.
            if (row == null || row.content != content) {
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                row = new Row(parent.getContext(), content);
            }
            // A menu is made once per Row, for the view type of the first item it shows; since
            // view types are passed through, a recycled Row only receives items of that same type.
            if (row.menu == null && mMenuCreator != null) {
                SwipeMenu menu = new SwipeMenu(getContext(), mAdapter.getItemViewType(position));
                mMenuCreator.create(menu);
                row.setMenu(menu);
            }
            row.position = position;
            // A recycled row may still be scrolled open, so each bind shuts it and stops tracking
            // it as the open row.
            row.scrollTo(0, 0);
            if (mOpenRow == row) {
                mOpenRow = null;
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so its change notices reach the list directly.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
