/*
 * Confirm and cancel callbacks for the button dialogs, both doing nothing by default.
 */
package com.dordenor.app.utils.dialog;

public abstract class DialogSelectedListener {
	public void onConfirm(){};
	public void onCancel(){};
}
