/*
 * Callbacks for the input dialogs, each with an empty default body.
 */
package com.dordenor.app.utils.dialog;

public abstract class DialogInPutListener {
	public void onConfirm(String input){};
	public void onCancel(){};
	public void onClick(){}
}
