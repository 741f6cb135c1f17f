/*
 * setup must come first, because every button is created with the stored activity and added to the
 * stored container. Then addItem is called for each item and addMainItem once, so the main button
 * is added last and drawn above the items. All buttons share the same bottom-right spot with 16 dp
 * margins, and opening the menu lifts the items by translation rather than by changing their
 * layout. The open state lives in mMenuOpened and only openMenu and closeMenu change it.
 */
package com.dordenor.lib.views.MenuAnimation;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.dordenor.lib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A floating main button at the bottom right of a container; tapping it opens a column of item
 * buttons above it (and shows its close icon), tapping again closes them.
 */
public class PromotedActionsLibrary {

    public interface PromotedListener {
        /** The menu has just been opened. */
        void onPromotedClick();
    }

    private Activity mActivity;
    private FrameLayout mContainer;
    private final List<ImageButton> mItems = new ArrayList<ImageButton>();
    private ImageButton mMainButton;
    private Drawable mOpenIcon;
    private Drawable mCloseIcon;
    private boolean mMenuOpened;
    private PromotedListener mPromotedListener;

    public void setup(Activity activity, FrameLayout container) {
        mActivity = activity;
        mContainer = container;
    }

    public void setmPromtedLister(PromotedListener listener) {
        mPromotedListener = listener;
    }

    public void addItem(Drawable icon, View.OnClickListener onClickListener) {
        ImageButton button = addButton(icon);
        button.setOnClickListener(onClickListener);
        // Items start hidden and stay hidden until the main button opens the menu.
        button.setVisibility(View.GONE);
        mItems.add(button);
    }

    /** The main button, added last so it lies above the items; its icon turns to closeIcon when open. */
    public void addMainItem(Drawable openIcon, Drawable closeIcon) {
        mOpenIcon = openIcon;
        mCloseIcon = closeIcon;
        mMainButton = addButton(openIcon);
        mMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuOpened) {
                    closeMenu();
                } else {
                    openMenu();
                }
            }
        });
    }

    private ImageButton addButton(Drawable icon) {
        ImageButton button = new ImageButton(mActivity);
        button.setImageDrawable(icon);
        // Removing the default button background leaves only the icon visible.
        button.setBackgroundDrawable(null);
        int margin = ScreenUtil.getPxByDp(16, mActivity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
        lp.setMargins(margin, margin, margin, margin);
        mContainer.addView(button, lp);
        return button;
    }

    private void openMenu() {
        mMenuOpened = true;
        mMainButton.setImageDrawable(mCloseIcon);
        // Spacing is the open icon's height plus 10 dp: a 120 px icon at density 2 gives 140 px
        // steps, so the second item sits 280 px above the main button.
        int step = mOpenIcon.getIntrinsicHeight() + ScreenUtil.getPxByDp(10, mActivity);
        for (int i = 0; i < mItems.size(); i++) {
            // Item i is raised by i+1 steps, so the first item added sits closest to the main
            // button.
            mItems.get(i).setTranslationY(-(i + 1) * step);
            mItems.get(i).setVisibility(View.VISIBLE);
        }
        if (mPromotedListener != null) {
            mPromotedListener.onPromotedClick();
        }
    }

    public void closeMenu() {
        mMenuOpened = false;
        // The null check lets closeMenu run before addMainItem has created the main button.
        if (mMainButton != null) {
            mMainButton.setImageDrawable(mOpenIcon);
        }
        for (ImageButton item : mItems) {
            // Items are hidden but keep their translation, which the next open sets again.
            item.setVisibility(View.GONE);
        }
    }
}
