package com.dordenor.app.dialog;

/**
 * Empty defaults let callers override only the callback they need.
 */
public abstract class DialogSelectedListener {

    /***
     * default do nothing.
     */
    public void onConfirm() {

    }

    /***
     * default do nothing.
     */
    public void onCancel() {

    }
}
