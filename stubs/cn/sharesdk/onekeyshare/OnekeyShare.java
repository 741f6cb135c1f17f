// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (the share dialog). It collects the content;
// show() has no share platform to offer here, so the share ends cancelled: the callback's onCancel runs
// on the main thread with no platform.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setDialogMode() {
        params.put("dialogMode", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        params.put("customizeCallback", callback);
    }

    /**
     * Unlike ShareSDK, which shows a dialog of share platforms, this stub shows nothing and posts
     * onCancel with a null platform; with no callback set, nothing happens.
     */
    public void show(Context context) {
        final PlatformActionListener listener = callback;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    listener.onCancel(null, Platform.ACTION_SHARE);
                }
            });
        }
    }
}
