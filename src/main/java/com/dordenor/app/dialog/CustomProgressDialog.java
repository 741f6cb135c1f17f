/*
 * Builds its layout in code: a vertical, centred LinearLayout with an ImageView for animRes and,
 * only for a non-empty message, a TextView below it. The window has no title and a transparent
 * background, and touches outside do not dismiss it.
 */
package com.dordenor.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.app.R;

/**
 * A small modal loading dialog: the loading animation above an optional message.
 */
public class CustomProgressDialog extends Dialog {

    private final ImageView mImage;

    public CustomProgressDialog(Context context, String msg) {
        this(context, msg, R.drawable.loading);
    }

    public CustomProgressDialog(Context context, String msg, int animRes) {
        super(context);
        // Must precede setContentView; the platform throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        mImage = new ImageView(context);
        mImage.setImageResource(animRes);
        layout.addView(mImage);
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(context);
            text.setText(msg);
            layout.addView(text);
        }
        setContentView(layout);
    }

    @Override
    public void show() {
        super.show();
        // Started after super.show() so the window is attached; a non-animation resource is simply
        // shown still.
        if (mImage.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) mImage.getDrawable()).start();
        }
    }
}
