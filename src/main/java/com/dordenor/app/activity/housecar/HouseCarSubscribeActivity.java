/*
 * An empty Activity subclass with no layout, fields or behavior of its own.
 */
package com.dordenor.app.activity.housecar;

import android.app.Activity;

public class HouseCarSubscribeActivity extends Activity {

}
