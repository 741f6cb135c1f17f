/*
 * Creates TRequest instances whose answer is parsed straight into T, with no BaseModel code check.
 * The Builder fills a mutable RequestParams. create returns the request, while each execute
 * overload builds one and queues it through VolleyUtil with a cancel flag, a tag group or neither.
 * Every create or execute call builds a new request from the same params, so one Builder can send
 * the same request repeatedly.
 */
package com.dordenor.lib.http;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.dordenor.lib.util.VolleyUtil;

public class NormalRequest<T> extends TRequest<T> {

    public NormalRequest(RequestParams requestParams) {
        super(requestParams.context, requestParams.typeReference, requestParams.method, requestParams.url, requestParams.requestInfo,
                requestParams.mListener, requestParams.errorlistener);
        // Runs after super, so the chosen content type replaces the JSON default.
        this.setContentType(requestParams.contentType);
    }

    public static class RequestParams<T> {
        /**
         * Defaults to GET. setRequestInfo here leaves the method unchanged, so a different method
         * needs setMethod.
         */
        public int method = Method.GET;
        public String contentType = CONTENT_TYPE_JSON;
        public Object requestInfo;
        public final Context context;
        public Listener<T> mListener;
        public Response.ErrorListener errorlistener;
        public final TypeReference<T> typeReference;
        public final String url;

        public RequestParams(Context context, TypeReference<T> typeReference, String url) {
            this.context = context;
            this.typeReference = typeReference;
            this.url = url;
        }
    }

    public static class Builder<T> {
        private final RequestParams<T> mRequestParams;

        public Builder(Context context, TypeReference<T> typeReference, String url) {
            mRequestParams = new RequestParams<T>(context, typeReference, url);
        }

        public Builder setMethod(int method) {
            mRequestParams.method = method;
            return this;
        }

        public Builder setListener(Listener<T> listener) {
            mRequestParams.mListener = listener;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener errlistener) {
            mRequestParams.errorlistener = errlistener;
            return this;
        }

        public Builder setRequestInfo(Object requestInfo) {
            mRequestParams.requestInfo = requestInfo;
            return this;
        }

        public Builder setContentType(String contentType) {
            mRequestParams.contentType = contentType;
            return this;
        }

        public void execute(boolean cancelable) {
            NormalRequest<T> result = new NormalRequest<T>(mRequestParams);
            VolleyUtil.addToRequestQueue(mRequestParams.context, result, cancelable);
        }

        public void execute(String tagGroup) {
            NormalRequest<T> result = new NormalRequest<T>(mRequestParams);
            VolleyUtil.addToRequestQueue(mRequestParams.context, result, tagGroup);
        }

        public void execute() {
            NormalRequest<T> result = new NormalRequest<T>(mRequestParams);
            VolleyUtil.addToRequestQueue(mRequestParams.context, result);
        }

        /**
         * The request is returned without being queued. The caller must add it to a queue for it
         * to run.
         */
        public NormalRequest<T> create() {
            NormalRequest<T> result = new NormalRequest<T>(mRequestParams);
            return result;
        }
    }

    /**
     * A named alias of Volley's listener, so callers can pass a NormalRequest.Listener<T>.
     */
    public interface Listener<T> extends Response.Listener<T> {
    }
}
