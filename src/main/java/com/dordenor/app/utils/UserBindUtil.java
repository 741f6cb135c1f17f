/*
 * Creates a request builder that POSTs to HttpConfig.BIND_USER and reads the response as a
 * BaseModel with an untyped Object payload.
 */
package com.dordenor.app.utils;

import android.content.Context;

import com.android.volley.Request;
import com.alibaba.fastjson.TypeReference;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;

/**
 * 绑定用户
 * 
 */
public class UserBindUtil {

    /**
     * Returns the builder without building it; the caller finishes configuring and sending the
     * request.
     */
    public static WrappedRequest.Builder getBindRequestBuilder(Context context) {
        WrappedRequest.Builder builder =
                new WrappedRequest.Builder<BaseModel<Object>>(context, new TypeReference<BaseModel<Object>>() {
                }, HttpConfig.BIND_USER).setMethod(Request.Method.POST);
        return builder;
    }
}
