package com.dordenor.app.utils.dialog;

/**
 * Receives the clicked row's position; by default it does nothing.
 */
public abstract class DialogRadioListener {

	public void onChecked(int pos){};

}
