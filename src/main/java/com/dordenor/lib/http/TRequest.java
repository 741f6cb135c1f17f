/*
 * Parses the UTF-8 body straight into T with the given TypeReference, with no BaseModel code check
 * and no header capture. Only a null model is toasted as a server error. Decoding and parse
 * exceptions become ParseError results without a toast. Successful models go to the listener,
 * after which the tag is removed from its group.
 */
package com.dordenor.lib.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dordenor.lib.util.LogUtil;
import com.dordenor.lib.util.VolleyUtil;

import java.io.UnsupportedEncodingException;

public class TRequest<T> extends BaseRequest<T> {
    private Response.Listener<T> mListener;
    private TypeReference<T> mTypeReference;

    public TRequest(Context context, TypeReference<T> type, int method, String url, Object request, Response.Listener<T> response, Response.ErrorListener errlistener) {
        super(context, method, url, errlistener, request);
        mListener = response;
        mTypeReference = type;
        LogUtil.i((method == Method.POST ? "PostUrl" : "GetUrl") + url);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> resp;
        try {
            LogUtil.i("HttpStatus Code " + response.statusCode);
            String jsonString = new String(response.data, CHARSET);
            LogUtil.i("Parsed" + jsonString);
            // Malformed JSON throws into the generic catch. For example, a body of "abc" yields a
            // ParseError with no toast, where MiddleRequest would toast the server-error text.
            T model = JSON.parseObject(jsonString, mTypeReference);
            String errorMsg = null;
            if (model == null) {
                errorMsg = "服务端异常";
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                resp = Response.error(new VolleyError(errorMsg));
                showToast(errorMsg);
            } else {
                // The cache entry is derived from the response headers by HttpHeaderParser.
                resp = Response.success(model, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException ex) {
            LogUtil.e("UnsupportedEncodingException" + ex.getMessage());
            ex.printStackTrace();
            resp = Response.error(new ParseError(ex));
        } catch (Exception e) {
            LogUtil.e("Exception" + e.getMessage());
            e.printStackTrace();
            resp = Response.error(new ParseError(e));
        }
        return resp;
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
        VolleyUtil.removeTag(mTagGroup, getTag());
    }
}
