/*
 * Clears a view tree so that its views stop holding drawables and listeners. The public method
 * walks the children depth first, detaches the children of ordinary groups, and then strips each
 * view of its background, its image drawables and its listeners. The private helpers expect a
 * non-null view, and only the public entry point checks for null.
 */
package com.dordenor.lib.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

/**
 * 处理view显示的工具类
 * 
 */
public class ViewHelper {

    /**
     * 递归将控件的子控件的drawable变为null, 同时去除view的所有直接或者间接的监听器
     */
    public static void nullViewDrawablesRecursive(View view) {
        if (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View child = viewGroup.getChildAt(index);
                    nullViewDrawablesRecursive(child);
                }
                // AdapterView throws UnsupportedOperationException from removeAllViews, so
                // adapter-backed lists keep their children, which have still been cleared one by
                // one above.
                if (!(viewGroup instanceof AdapterView<?>)) {
                    viewGroup.removeAllViews();
                }

            }

            // A group is cleared only after all of its children, so the walk tears the tree down
            // from the leaves upward.
            nullViewDrawable(view);
            nullViewListeners(view);
        }
    }

    // 去除view的drawable
    private static void nullViewDrawable(View view) {
        view.setBackgroundDrawable(null);
        if (view instanceof ImageView) {
            nullImageViewDrawable((ImageView) view);
        }
    }

    // 去除imageview的drawable
    private static void nullImageViewDrawable(ImageView imageView) {
        Drawable src = imageView.getDrawable();
        if (src != null) {
            // Setting the callback to null unlinks the drawable from this view before the view
            // lets go of it, so the drawable no longer points back to the view.
            src.setCallback(null);
        }
        Drawable background = imageView.getBackground();
        if (background != null) {
            background.setCallback(null);
        }

        imageView.setImageDrawable(null);
        imageView.setBackgroundDrawable(null);
    }

    // 去除view的所有监听器
    private static void nullViewListeners(View view) {
        if (view instanceof AdapterView<?>) {
            AdapterView<?> adapaterView = (AdapterView<?>) view;
            adapaterView.setOnHierarchyChangeListener(null);
            adapaterView.setOnItemLongClickListener(null);
            adapaterView.setOnItemSelectedListener(null);
            // Spinner throws if setOnItemClickListener is called on it, even with null, so
            // spinners skip this call.
            if (!(adapaterView instanceof Spinner)) {
                adapaterView.setOnItemClickListener(null);
            }
        } else {
            view.setOnClickListener(null);
        }

        view.setOnCreateContextMenuListener(null);
        // These three setters exist only from API 11 (Honeycomb), so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setOnDragListener(null);
            view.setOnGenericMotionListener(null);
            view.setOnSystemUiVisibilityChangeListener(null);
        }

        view.setOnFocusChangeListener(null);
        view.setOnKeyListener(null);
        view.setOnLongClickListener(null);
        view.setOnTouchListener(null);
    }
}
