/*
 * Sends this device's push binding to the server when a site is set and a push registration id is
 * cached. postData starts from the last binding the server answered, or a new one, and fills in
 * the registration id, device id and the cached message and disturb modes. It then posts the
 * binding to the APP_BINDING URL. Only a response saves the request back as the cached binding;
 * errors are ignored, so the next call starts again from the previous binding.
 */
package com.dordenor.app.utils;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.matter.PushBindingEntity;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.SiteList;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.DeviceConfig;
import com.dordenor.lib.util.StringUtil;

/**
 * Jpush工具类
 *
 */
public class JpushUtils {

    /**
     * 消息免打扰模式：0=开启夜间免打扰,1=开启免打扰,2=关闭免打扰
     */
    public static final int DISTURB_MODE_NIGHT_OPEN = 0;
    public static final int DISTURB_MODE_OPEN = 1;
    public static final int DISTURB_MODE_CLOSED = 2;

    /**
     * 消息推送模式：0=普通模式,1=简约模式
     */
    public static final int MESSAGE_MODE_NORMAL = 0;
    public static final int MESSAGE_MODE_SIMPLIFY = 1;

    /** 绑定类型*/
    public static final int BIND_TYPE = 0;

    /**
     * 上传推送绑定数据
     * @param context
     */
    public static void postData(Context context) {
        SiteList siteList = DataUtil.getSite();
        final String regId = FileCache.getsInstance().get("CACHE_KEY_PUSH_REGID");

        // Returns silently when there is no site, the site code is 0 or regId is empty; nothing is
        // sent or cached then.
        if (siteList != null && siteList.getSiteCode() != 0 && !StringUtil.isEmpty(regId)) {
            // Starts from the last binding the server accepted, or from an empty one, then
            // overwrites the registration id, device and mode fields.
            final PushBindingEntity request = FileCache.getsInstance().get("CACHE_KEY_PUSH_BINDING",new PushBindingEntity());
            request.setBindID(regId);
            request.setDeviceID(DeviceConfig.sDeviceID);

            // 消息推送模式
            int model = FileCache.getsInstance().get("CACHE_KEY_MESSAGE_MODE", 0);
            request.setMessageMode(model);
            // 消息免打扰模式
            int disturb = FileCache.getsInstance().get("CACHE_KEY_DISTURB_MODE", 0);
            request.setDisturbMode(disturb);

            // The response body is typed as BaseModel<Object> and is not read; only its arrival
            // matters.
            new WrappedRequest.Builder<Object>(
                    context,
                    new TypeReference<BaseModel<Object>>(){},
                    HttpConfig.getFormatUrl(HttpConfig.APP_BINDING))
                    .setRequestInfo(request)
                    .setListener(new WrappedRequest.Listener<Object>() {
                        @Override
                        public void onResponse(BaseModel<Object> response) {
                            FileCache.getsInstance().put("CACHE_KEY_PUSH_BINDING",request);
                        }
                    }).setErrorListener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }).execute("JpushUtils-postData");
        }
    }
}
