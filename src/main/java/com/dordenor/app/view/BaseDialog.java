/*
 * Builds an AlertDialog through one static factory; the caller still has to call show.
 */
package com.dordenor.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A titled dialog with an optional message and two buttons. */
public class BaseDialog extends AlertDialog {

	protected BaseDialog(Context context) {
		super(context);
	}

	public static BaseDialog getDialog(Context context, String title, String message, String negative,
			DialogInterface.OnClickListener negativeListener, String positive, DialogInterface.OnClickListener positiveListener) {
		BaseDialog dialog = new BaseDialog(context);
		dialog.setTitle(title);
		// A null message skips setMessage, leaving a dialog with only a title and buttons.
		if (message != null) {
			dialog.setMessage(message);
		}
		dialog.setButton(BUTTON_NEGATIVE, negative, negativeListener);
		// Both buttons are always added; AlertDialog dismisses on a click even when the listener
		// is null.
		dialog.setButton(BUTTON_POSITIVE, positive, positiveListener);
		return dialog;
	}
}
