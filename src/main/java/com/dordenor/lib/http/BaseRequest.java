/*
 * Builds Volley requests that send an optional request object as a UTF-8 JSON body, serialized
 * with fastjson, and attach shared headers read from DataUtil and DeviceConfig. It also turns
 * network failures into user-facing messages. Subclasses supply response parsing and delivery,
 * while this class handles the outgoing side and the error side. Both constructors install the
 * same retry policy. The stored Context is used for the 403 broadcast and for every toast.
 */
package com.dordenor.lib.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.dordenor.lib.model.SiteList;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.DeviceConfig;
import com.dordenor.lib.util.LogUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.util.VolleyUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest<T> extends Request<T> {
    protected static final String CHARSET = "utf-8";

    /**
     * Evaluates to "application/json; charset=utf-8". It is the default body type unless
     * setContentType replaces it.
     */
    public static final String CONTENT_TYPE_JSON = String.format("application/json; charset=%1$s", CHARSET);
    public static final String CONTENT_TYPE_TEXT_PLAIN =
            String.format("text/plain; charset=%1$s", CHARSET);
    /**
     * Null unless setTagGroup is called. Error delivery here, and response delivery in subclasses,
     * passes it with this request's tag to VolleyUtil.removeTag.
     */
    protected String mTagGroup;
    private final static int HTTP_STATUS_AUTH_ERROR_FORBIDDEN = 403;
    private final static int HTTP_STATUS_SERVER_ERROR = 500;
    private boolean mCancelable = true;
    private boolean mNeedCheckAuth = true;
    private String mContentType = CONTENT_TYPE_JSON;
    /**
     * getBody serializes this object. When it is null, no body is produced.
     */
    private Object mRequest;
    /**
     * With zero retries and a backoff multiplier of 1, each request makes a single attempt that
     * times out after 10000 ms.
     */
    private final static int REQUEST_MAX_RETRIES = 0;
    private final static int REQUEST_TIMEOUT_MS = 10000;
    protected Context mContext;
    public static final String BROADCAST_FOR_AUTH_FORBIDDEN = "BROADCAST_FOR_AUTH_FORBIDDEN";

    protected BaseRequest(Context context, int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
        mContext = context;
        setRetry();
    }

    protected BaseRequest(Context context, int method, String url, Response.ErrorListener listener, Object request) {
        super(method, url, listener);
        mRequest = request;
        mContext = context;
        setRetry();
    }

    public boolean isNeedCheckAuth() {
        return mNeedCheckAuth;
    }

    public void setNeedCheckAuth(boolean isCheckAuth) {
        this.mNeedCheckAuth = isCheckAuth;
    }

    public void setCancelable(boolean cancelable) {
        this.mCancelable = cancelable;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        this.mContentType = contentType;
    }

    public void setTagGroup(String tagGroup) {
        this.mTagGroup = tagGroup;
    }

    private void setRetry() {
        RetryPolicy retryPolicy = new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, 1f);
        setRetryPolicy(retryPolicy);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The bytes use CHARSET, the same charset named in both content-type constants.
        String jsonStr = null;
        if (mRequest != null) {
            try {
                jsonStr = JSON.toJSONString(mRequest);
                LogUtil.i("JsonString:" + jsonStr);
                return jsonStr == null ? null : jsonStr.getBytes(CHARSET);
            } catch (UnsupportedEncodingException uee) {
                VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", jsonStr, CHARSET);
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return mContentType;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The map is built anew on each call, so site code, auth key and device id are read as
        // they stand when Volley asks for headers.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", getBodyContentType());
        SiteList site = DataUtil.getSite();
        if (site != null) {
            headers.put("x-sitecode", "" + site.getSiteCode());
        }
        // The auth and device headers are left out when their values are empty, so a request
        // without a stored key carries no auth header at all.
        if (!StringUtil.isEmpty(DataUtil.getAuthKey())) {
            headers.put("x-dordenor-authentication", DataUtil.getAuthKey());
        }
        if (!StringUtil.isEmpty(DeviceConfig.sDeviceID)) {
            headers.put("x-deviceid", DeviceConfig.sDeviceID);
        }
        headers.put("x-user-agent", DataUtil.USER_AGENT);

        LogUtil.i("Header:  " + headers.keySet().toString());
        return headers;
    }

    @Override
    public void deliverError(VolleyError error) {
        // The error listener runs first, and then the tag leaves its group.
        super.deliverError(error);
        VolleyUtil.removeTag(mTagGroup, getTag());
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // errorMsg decides the outcome. A non-empty message is toasted and replaces the error that
        // is passed on. A null or empty message keeps the original volleyError.
        String errorMsg = null;
        if (volleyError != null) {
            if (volleyError instanceof AuthFailureError) {
                // A 403 sets an empty message. This sends the broadcast instead of a toast and
                // forwards the original error unchanged. Any other auth failure gets the fixed
                // auth-error text.
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == HTTP_STATUS_AUTH_ERROR_FORBIDDEN) {
                    errorMsg = "";
                    Intent intent = new Intent(BROADCAST_FOR_AUTH_FORBIDDEN);
                    mContext.sendBroadcast(intent);
                } else {
                    errorMsg = "服务端授权异常";
                }
                LogUtil.e("volleyError instanceof AuthFailureError");
            } else if (volleyError instanceof NoConnectionError || volleyError instanceof NetworkError) {
                LogUtil.e("volleyError instanceof NoConnectionError or NetworkError");
                errorMsg = "网络异常,请检查您的网络设置";
            } else if (volleyError instanceof ServerError) {
                LogUtil.e("volleyError instanceof ServerError");
                errorMsg = "服务端异常";
            } else {
                // For any other error type, its own message is used if present. If it has none,
                // nothing is toasted and the original error passes through.
                if (!TextUtils.isEmpty(volleyError.getMessage())) {
                    errorMsg = volleyError.getMessage();
                    LogUtil.e("Error response : " + errorMsg);
                }
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                showToast(errorMsg);
            }
        }
        // For handled types, new VolleyError(errorMsg) carries no networkResponse. For example, a
        // ServerError reaches the listener with only the server-error text.
        return super.parseNetworkError(TextUtils.isEmpty(errorMsg) ? volleyError : new VolleyError(errorMsg));
    }

    // Toasts must be shown on the main thread
    protected void showToast(final String toast) {
        // This runs from Volley's parsing methods. Posting defers ToastUtil.show until the main
        // looper runs the runnable, with mContext read at that time.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(mContext, toast);
            }
        });
    }
}
