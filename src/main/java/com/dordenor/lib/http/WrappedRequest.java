/*
 * Builder-driven requests for answers wrapped in BaseModel<T>, so MiddleRequest's header capture,
 * code check and toasts apply. The Builder accepts any TypeReference to a BaseModel and any
 * listener, and casts both unchecked into RequestParams. Keeping their types in agreement is left
 * to the caller. A non-null request object switches the method to POST. One execute overload also
 * swaps in a caller-supplied retry policy in place of the default.
 */
package com.dordenor.lib.http;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.VolleyUtil;

public class WrappedRequest<T> extends MiddleRequest<BaseModel<T>> {

    public WrappedRequest(RequestParams requestParams) {
        super(requestParams.context, requestParams.typeReference, requestParams.method, requestParams.url, requestParams.requestInfo,
                requestParams.listener, requestParams.errorlistener);
        // Runs after super, so a content type set on the Builder replaces the JSON default.
        this.setContentType(requestParams.contentType);
    }

    public static class RequestParams<T> {
        public int method = Method.GET;
        public String contentType = CONTENT_TYPE_JSON;
        public Object requestInfo;
        public final Context context;
        public Listener<T> listener;
        public Response.ErrorListener errorlistener;
        public final TypeReference<BaseModel<T>> typeReference;
        public final String url;

        public RequestParams(Context context, TypeReference<BaseModel<T>> typeReference, String url) {
            this.context = context;
            this.typeReference = typeReference;
            this.url = url;
        }
    }

    public static class Builder<T> {
        private final RequestParams<T> mRequestParams;

        /**
         * typeReference names the whole answer, BaseModel<T>; some callers write Builder<BaseModel<X>>
         * with a TypeReference<BaseModel<X>>, which parses the same answer.
         */
        public Builder(Context context, TypeReference<? extends BaseModel> typeReference, String url) {
            // The raw cast lets a TypeReference<BaseModel<X>> through for any X. fastjson parses
            // with the type this reference holds, whatever T is.
            mRequestParams = new RequestParams<T>(context, (TypeReference) typeReference, url);
        }

        public Builder setMethod(int aMethod) {
            mRequestParams.method = aMethod;
            return this;
        }

        public Builder setContentType(String aContentType) {
            mRequestParams.contentType = aContentType;
            return this;
        }

        public Builder setListener(Listener<?> aListener) {
            // This is an unchecked cast. The listener's type must match the TypeReference passed
            // to the Builder constructor.
            mRequestParams.listener = (Listener<T>) aListener;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener aListener) {
            mRequestParams.errorlistener = aListener;
            return this;
        }

        /**
         * Non-null info forces POST and overrides an earlier setMethod. Null info leaves the
         * method unchanged.
         */
        public Builder setRequestInfo(Object aRequestInfo) {
            if (aRequestInfo != null) {
                mRequestParams.method = Method.POST;
            }
            mRequestParams.requestInfo = aRequestInfo;
            return this;
        }

        public void execute(boolean canCancel) {
            WrappedRequest<T> result = new WrappedRequest<T>(mRequestParams);
            VolleyUtil.addToRequestQueue(mRequestParams.context, result, canCancel);
        }

        public void execute(String tagGroup) {
            WrappedRequest<T> result = new WrappedRequest<T>(mRequestParams);
            VolleyUtil.addToRequestQueue(mRequestParams.context, result, tagGroup);
        }

        public void execute(String tagGroup, RetryPolicy retryPolicy) {
            WrappedRequest<T> result = new WrappedRequest<T>(mRequestParams);
            // Replaces the single-attempt, 10000 ms policy that BaseRequest's constructor
            // installed. It is set before the request is queued.
            result.setRetryPolicy(retryPolicy);
            VolleyUtil.addToRequestQueue(mRequestParams.context, result, tagGroup);
        }

        public void execute() {
            WrappedRequest<T> result = new WrappedRequest<T>(mRequestParams);
            VolleyUtil.addToRequestQueue(mRequestParams.context, result);
        }

        public WrappedRequest<T> create() {
            WrappedRequest<T> result = new WrappedRequest<T>(mRequestParams);
            return result;
        }
    }


    /**
     * The listener receives the whole BaseModel<T>, not only its payload.
     */
    public interface Listener<T> extends Response.Listener<BaseModel<T>> {
    }
}
