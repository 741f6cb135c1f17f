/*
 * A preset request for answers whose body is a BaseModel with a String payload. It reuses
 * MiddleRequest's header capture, code check and toasts. Its Builder collects parameters and
 * switches to POST once a non-null request object is given. execute(boolean) differs from the
 * other overloads by setting the auth-check flag before queueing. No content type is set, so the
 * JSON default from BaseRequest applies.
 */
package com.dordenor.lib.http;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.VolleyUtil;

public class SilentRequest extends MiddleRequest<BaseModel<String>> {

    public SilentRequest(RequestParams requestParams) {
        // The anonymous TypeReference subclass keeps the BaseModel<String> type available at
        // runtime for fastjson to parse against.
        super(requestParams.context, new TypeReference<BaseModel<String>>() {}, requestParams.method, requestParams.url, requestParams.requestInfo,
                requestParams.mListener, requestParams.errorlistener);
    }

    public static class RequestParams {
        public int method = Method.GET;
        public Object requestInfo;
        public final Context context;
        public Listener mListener;
        public Response.ErrorListener errorlistener;
        public final String url;

        public RequestParams(Context context, String url) {
            this.context = context;
            this.url = url;
        }
    }

    public static class Builder {
        private final RequestParams mRequestParams;

        public Builder(Context context, String url) {
            mRequestParams = new RequestParams(context, url);
        }

        public Builder setMethod(int method) {
            mRequestParams.method = method;
            return this;
        }

        public Builder setListener(Listener listener) {
            mRequestParams.mListener = listener;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener errlistener) {
            mRequestParams.errorlistener = errlistener;
            return this;
        }

        /**
         * Non-null info forces POST over any earlier setMethod, and a later setMethod overrides it
         * again. Null info leaves the method as it is.
         */
        public Builder setRequestInfo(Object requestInfo) {
            if (requestInfo != null) {
                mRequestParams.method = Method.POST;
            }
            mRequestParams.requestInfo = requestInfo;
            return this;
        }

        public void execute(String tagGroup) {
            SilentRequest result = new SilentRequest(mRequestParams);
            VolleyUtil.addToRequestQueue(mRequestParams.context, result, tagGroup);
        }

        public void execute(boolean isCheckAuth) {
            SilentRequest result = new SilentRequest(mRequestParams);
            result.setNeedCheckAuth(isCheckAuth);
            VolleyUtil.addToRequestQueue(mRequestParams.context, result);
        }

        public void execute() {
            SilentRequest result = new SilentRequest(mRequestParams);
            VolleyUtil.addToRequestQueue(mRequestParams.context, result);
        }

        /**
         * Returns the request without queuing it.
         */
        public SilentRequest create() {
            return new SilentRequest(mRequestParams);
        }
    }

    /**
     * Through WrappedRequest.Listener this is a Response.Listener<BaseModel<String>>, the listener
     * type the MiddleRequest constructor takes.
     */
    public interface Listener extends WrappedRequest.Listener<String> {
    }
}
