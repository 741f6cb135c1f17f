/*
 * Clipboard helpers behind a lazily created shared instance. They copy a view's whole text, copy a
 * trimmed string with a success toast, and paste clipboard text into an EmojiconEditText. Each
 * method picks the text-only clipboard API below Honeycomb and the content ClipboardManager from
 * Honeycomb on. closeSelectablePop dismisses the static popover if one is set.
 */
package com.dordenor.app.utils;

import android.content.ClipData;
import android.content.Context;
import android.view.View;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.dordenor.app.R;
import com.dordenor.app.views.TextViewFixTouch;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.MenuPopover;

/**
 * TextView复用Text选择
 * 
 */
public class TextSelectableUtils {

    /**
     * Created on the first getInstance call and reused after that; the constructor takes no state.
     */
    private static TextSelectableUtils instance = null;
    /**
     * Static, so it is shared across all callers; closeSelectablePop ignores it while it is null.
     */
    private static MenuPopover pop = null;

    /**
     * Copies the whole text of v, which must be a TextViewFixTouch or the cast throws
     * ClassCastException. From Honeycomb on, the text goes in as a ClipData with the label "Copied
     * Text".
     */
    public void getSelectablePop(Context context, View v, boolean isTextView) {
        TextViewFixTouch tv = (TextViewFixTouch) v;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard =
                    (android.text.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(tv.getText());
        } else {
            android.content.ClipboardManager clipboard =
                    (android.content.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", tv.getText());
            clipboard.setPrimaryClip(clip);
        }

    }

    /**
     * Trims the string before copying, so " abc " is stored as "abc", then shows the success toast
     * on both API paths.
     */
    public void copy(String info, Context mContext) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager cmb =
                    (android.content.ClipboardManager) mContext
                            .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(info.trim());
        } else {
            android.text.ClipboardManager cmb =
                    (android.text.ClipboardManager) mContext
                            .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(info.trim());
        }
        ToastUtil.show(mContext, mContext.getString(R.string.ma_copy_success));
    }

    @SuppressWarnings("deprecation")
    public void paste(Context context, EmojiconEditText e) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager cmb =
                    (android.content.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence text = cmb.getText();
            if (text != null) {
                e.setText(text.toString());
            }
        } else {
            android.text.ClipboardManager cmb =
                    (android.text.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence text = cmb.getText();
            if (text != null) {
                e.setText(text.toString());
            }
        }
    }

    public void closeSelectablePop() {
        if (pop != null) {
            pop.dismiss();
        }
    }

    /**
     * Lazy creation without synchronization; all calls made from one thread get the same instance.
     */
    public static TextSelectableUtils getInstance() {
        if (instance == null) {
            instance = new TextSelectableUtils();
        }
        return instance;
    }
}
