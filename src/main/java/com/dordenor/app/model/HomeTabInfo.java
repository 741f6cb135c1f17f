/*
 * Pairs a home tab's view with its toolbar view and a selected flag. The getter is isSelected
 * while the setter is setIsSelected, and nothing here keeps the flag in step with the views.
 */
package com.dordenor.app.model;

import android.view.View;

import java.io.Serializable;

public class HomeTabInfo implements Serializable {
    private boolean isSelected;
    private View tabView;
    private View toolbar;

    public View getTabView() {
        return tabView;
    }

    public void setTabView(View tabView) {
        this.tabView = tabView;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public View getToolbar() {
        return toolbar;
    }

    public void setToolbar(View toolbar) {
        this.toolbar = toolbar;
    }
}
