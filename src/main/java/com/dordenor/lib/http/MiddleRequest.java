/*
 * Handles answers shaped as BaseModel. parseNetworkResponse first stores any auth key and "at"
 * cookie from the response headers through DataUtil. It then parses the UTF-8 body with the given
 * TypeReference and treats a null model or a non-zero code as failure. Failures become VolleyError
 * results with a toast. Successes go to the listener in deliverResponse, which then removes the
 * tag from its group. Because the headers are read first, a new auth key is stored even when the
 * body fails to parse or reports an error.
 */
package com.dordenor.lib.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.LogUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.VolleyUtil;

import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

public class MiddleRequest<T extends BaseModel> extends BaseRequest<T> {
    /**
     * May be null. In that case a success only removes the tag.
     */
    private Response.Listener<T> mListener;
    private TypeReference<T> mTypeReference;

    public MiddleRequest(Context context, TypeReference<T> type, int method, String url, Object request,
                         Response.Listener<T> response, Response.ErrorListener errlistener) {
        super(context, method, url, errlistener, request);
        mListener = response;
        mTypeReference = type;
        LogUtil.i((method == Method.POST ? "PostUrl" : "GetUrl") + url);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> resp;
        try {
            //get Headers first
            Map<String, String> headers = response.headers;
            final String TAG_AUTH_KEY = "X-Dordenor-Authentication";
            final String TAG_COOKIE = "Set-Cookie";
            final String COOKIE_AT = "at";
            if (headers != null) {
                if (headers.containsKey(TAG_AUTH_KEY)) {
                    String authKey = headers.get(TAG_AUTH_KEY);
                    DataUtil.setAuthKey(authKey);
                }
                if (headers.containsKey(TAG_COOKIE)) {
                    String cookieStr = headers.get(TAG_COOKIE);
                    // The whole Set-Cookie value is stored, and only when one of its parsed
                    // cookies is named exactly "at". For example, "at=abc; Path=/" is saved as is,
                    // while "sid=1" is ignored.
                    if (cookieStr != null && !StringUtil.isEmpty(cookieStr)) {
                        // HttpCookie.parse throws IllegalArgumentException on a malformed header.
                        // The generic catch below then turns the entire response into an error
                        // with a toast.
                        List<HttpCookie> httpCookies = HttpCookie.parse(cookieStr);
                        if (httpCookies != null && httpCookies.size() > 0) {
                            for (HttpCookie cookie : httpCookies) {
                                String name = cookie.getName();
                                if (COOKIE_AT.equals(name)) {
                                    DataUtil.setCookie(cookieStr);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            //get Body
            LogUtil.i("HttpStatus Code " + response.statusCode);
            String jsonString = new String(response.data, CHARSET);
            LogUtil.i("Parsed" + jsonString);
            // A body that is not valid JSON throws JSONException and goes to the first catch.
            T model = JSON.parseObject(jsonString, mTypeReference);
            String errorMsg = null;
            if (model == null) {
                errorMsg = "服务端异常";
            } else {
                // A non-zero code with an empty message uses the generic server error text.
                if (model.getCode() != 0) {
                    errorMsg = model.getMessage();
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = "服务端异常";
                    }
                }
            }
            // Example: code 0 gives success, with a cache entry parsed from the response headers.
            // Code 1 with message "expired" gives an error and toasts "expired". Code 1 with an
            // empty message toasts the server-error text.
            if (!TextUtils.isEmpty(errorMsg)) {
                resp = Response.error(new VolleyError(errorMsg));
                showToast(errorMsg);
            } else {
                resp = Response.success(model, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (JSONException jse) {
            LogUtil.e("JSONException" + jse.getMessage());
            jse.printStackTrace();
            showToast("服务端异常");
            resp = Response.error(new VolleyError(jse));
        } catch (UnsupportedEncodingException ex) {
            LogUtil.e("UnsupportedEncodingException" + ex.getMessage());
            ex.printStackTrace();
            showToast("服务端异常");
            resp = Response.error(new VolleyError(ex));
        } catch (Exception e) {
            LogUtil.e("Exception" + e.getMessage());
            e.printStackTrace();
            showToast("服务端异常");
            resp = Response.error(new VolleyError(e));
        }
        return resp;
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
        // This matches BaseRequest.deliverError, so the tag leaves its group on both success and
        // failure.
        VolleyUtil.removeTag(mTagGroup, getTag());
    }
}
