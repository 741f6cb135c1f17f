/*
 * Passes the inflated view and sizes straight to PopupWindow with focusable true, so the popup
 * takes key input, including the back key.
 */
package com.dordenor.lib.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow around an inflated layout, dropped below an anchor and closed by a touch outside.
 * A menu wraps its content; otherwise (wrapContent false) it is as wide as the window.
 */
public class MenuPopover extends PopupWindow {

    public MenuPopover(Context context, int layoutResId) {
        this(context, layoutResId, true);
    }

    public MenuPopover(Context context, int layoutResId, boolean wrapContent) {
        super(LayoutInflater.from(context).inflate(layoutResId, null),
                wrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets PopupWindow handle outside touches and the back key; transparent keeps
        // the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        // Shown with no offset, its top-left corner at the anchor's bottom-left edge.
        showAsDropDown(anchor);
    }
}
