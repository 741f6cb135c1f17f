/*
 * An empty subclass of the base activity; it adds no state or behavior.
 */
package com.dordenor.app.activities;

import com.dordenor.app.base.BaseActivity;

public class AttentionActivity extends BaseActivity {

}
