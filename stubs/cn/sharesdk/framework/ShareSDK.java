// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (share service): nothing to set up without share platforms.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /**
     * Empty in this stub, unlike ShareSDK, which reads its platform configuration here.
     */
    public static void initSDK(Context context) {
    }
}
