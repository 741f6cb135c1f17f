/*
 * Builder collects titles and options into the fragment's arguments and gives the listener
 * straight to the new instance before showing it. onCreateDialog builds a vertical panel of
 * buttons from those arguments inside a bottom-aligned, full-width dialog. Every close goes
 * through onDismiss, which reports mIsCancel, and only a non-cancel button clears that flag.
 */
package com.dordenor.lib.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A sheet of buttons at the bottom of the screen with a cancel button under them. Tapping a button
 * reports its index and closes the sheet; cancel, back or (if allowed) a touch outside close it
 * as cancelled.
 */
public class ActionSheet extends DialogFragment {

    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    /**
     * Set only by Builder.show and not kept in the arguments, so a sheet that the fragment manager
     * re-creates has no listener.
     */
    private ActionSheetListener mListener;
    /**
     * Stays true unless a non-cancel button was tapped. onDismiss passes it on, so back, an
     * outside touch and the cancel button all count as a cancel.
     */
    private boolean mIsCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout panel = new LinearLayout(getActivity());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        // A null title array gives a sheet with only the cancel button.
        for (int i = 0; titles != null && i < titles.length; i++) {
            // A final copy, so each click reports its own index; the second title gives 1.
            final int index = i;
            addButton(panel, titles[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before dismiss so that onDismiss reports false.
                    mIsCancel = false;
                    dismiss();
                    if (mListener != null) {
                        mListener.onOtherButtonClick(ActionSheet.this, index);
                    }
                }
            });
        }
        // The cancel button only dismisses and leaves mIsCancel true. A missing cancel title gives
        // a button with no text.
        addButton(panel, args.getString(ARG_CANCEL_TITLE)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        // A missing flag reads as false, so outside touches close the sheet only when the builder
        // asked for it.
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private Button addButton(LinearLayout panel, String title) {
        Button button = new Button(getActivity());
        button.setText(title);
        panel.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reached however the sheet closes, so the listener's onDismiss covers the buttons, back
        // and outside touches alike.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this, mIsCancel);
        }
    }

    public static class Builder {
        private final FragmentManager mFragmentManager;
        /**
         * Holds every option; keys left unset read as null or false in onCreateDialog.
         */
        private final Bundle mArgs = new Bundle();
        private ActionSheetListener mListener;

        Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mArgs.putString(ARG_CANCEL_TITLE, title);
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mArgs.putStringArray(ARG_OTHER_TITLES, titles);
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mArgs.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, cancelable);
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(mArgs);
            // The listener is set directly on the instance before show, so it is in place before
            // onCreateDialog runs.
            sheet.mListener = mListener;
            sheet.show(mFragmentManager, "actionSheet");
            return sheet;
        }
    }
}
