/*
 * Shows the driver review layout and adds one submit item that always sits in the action bar.
 */
package com.dordenor.app.activities;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;

import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;

public class ReviewDriverActivity extends BaseActivity {
	/**
	 * Item id given to the submit entry added in onCreateOptionsMenu.
	 */
	public static final int MENU_ITEM_ID = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_driver, true, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	//提交按钮, 始终显示在ActionBar上
    	MenuItemCompat.setShowAsAction(menu.add(0, MENU_ITEM_ID, 0, getString(R.string.ci_review_submit)),
    			MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    	// Returning true lets the menu be displayed.
    	return true;
    }
}
