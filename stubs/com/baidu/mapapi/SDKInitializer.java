// Stand-in for the Baidu Map SDK class com.baidu.mapapi.SDKInitializer (no native engine to load).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
