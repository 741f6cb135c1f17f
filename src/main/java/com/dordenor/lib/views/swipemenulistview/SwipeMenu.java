/*
 * Holds the ordered buttons for one row's menu and the view type it was built for; rows read the
 * items to build buttons and to sum the menu width.
 */
package com.dordenor.lib.views.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed behind one row; built by a SwipeMenuCreator for the row's view type.
 */
public class SwipeMenu {

    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();
    private final int mViewType;

    /**
     * Package-private; the list's adapter creates one per row, with the view type of the row's
     * item.
     */
    SwipeMenu(Context context, int viewType) {
        mContext = context;
        mViewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public int getViewType() {
        return mViewType;
    }

    Context getContext() {
        return mContext;
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
