/*
 * Carries one menu button's settings, which Row.setMenu reads straight from the package-private
 * fields to build a TextView.
 */
package com.dordenor.lib.views.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: title, its size (sp) and colour, background and width (px).
 */
public class SwipeMenuItem {

    private final Context mContext;
    String title;
    int titleSize;
    int titleColor;
    Drawable background;
    /**
     * Width in px; the row sums the widths of all items to size its menu, so an item of width 0
     * adds nothing.
     */
    int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setBackground(int resId) {
        // Resolves the drawable at once through the context's resources; the button uses this same
        // object as its background.
        this.background = mContext.getResources().getDrawable(resId);
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
