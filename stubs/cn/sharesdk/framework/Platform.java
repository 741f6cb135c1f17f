// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (a share target such as "WechatMoments") and its
// ShareParams (the content sent to it). No platform is installed here.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_SHARE = 9;

    public abstract String getName();

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }
    }
}
