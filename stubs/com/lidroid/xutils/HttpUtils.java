// Stand-in for xUtils 2 com.lidroid.xutils.HttpUtils: sends the request with HttpURLConnection on a worker
// thread (form POST of the body parameters, or GET) and calls the RequestCallBack back on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {
    private static final int TIMEOUT = 15000;
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }
    });
    /** GET answers by URL: {time stored, body}. */
    private static final Map<String, Object[]> GET_CACHE = new HashMap<String, Object[]>();

    private long cacheExpiry = 60 * 1000;

    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        this.cacheExpiry = expiry;
        return this;
    }

    /**
     * This stub returns nothing, while xUtils returns an HttpHandler that can cancel the request.
     */
    public <T> void send(final HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<T> callBack) {
        final long expiry = cacheExpiry;
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        POOL.execute(new Runnable() {
            public void run() {
                Runnable answer;
                try {
                    final String body = request(method, url, params, expiry);
                    answer = new Runnable() {
                        @SuppressWarnings("unchecked")
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<T>((T) body));
                        }
                    };
                } catch (final HttpException e) {
                    answer = new Runnable() {
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    };
                } catch (final Throwable e) { // no answer at all: code 0
                    answer = new Runnable() {
                        public void run() {
                            callBack.onFailure(new HttpException(0, e.toString(), e), e.toString());
                        }
                    };
                }
                main.post(answer);
            }
        });
    }

    private static String request(HttpMethod method, String url, RequestParams params, long expiry)
            throws Exception {
        if (method == HttpMethod.GET) {
            synchronized (GET_CACHE) {
                Object[] hit = GET_CACHE.get(url);
                if (hit != null && System.currentTimeMillis() - (Long) hit[0] < expiry) {
                    return (String) hit[1];
                }
            }
        }
        // The request is tried once here, while xUtils retries a failed request up to three times
        // by default.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method.name());
            if (params != null) {
                for (NameValuePair h : params.getHeaders()) {
                    if (h.getValue() != null) {
                        conn.addRequestProperty(h.getName(), h.getValue());
                    }
                }
            }
            if (method == HttpMethod.POST) {
                StringBuilder form = new StringBuilder();
                if (params != null) {
                    for (NameValuePair p : params.getBodyParams()) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                                .append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue(), "UTF-8"));
                    }
                }
                byte[] bytes = form.toString().getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new HttpException(status, conn.getResponseMessage(), null);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
            }
            in.close();
            String charset = "UTF-8";
            String type = conn.getContentType();
            Matcher m = type == null ? null : Pattern.compile("charset=\"?([^;\"\\s]+)", Pattern.CASE_INSENSITIVE).matcher(type);
            if (m != null && m.find()) {
                charset = m.group(1);
            }
            String body = buf.toString(charset);
            if (method == HttpMethod.GET) {
                synchronized (GET_CACHE) {
                    // Entries here are never evicted, only replaced, while the xUtils GET cache is
                    // size-bounded.
                    GET_CACHE.put(url, new Object[]{System.currentTimeMillis(), body});
                }
            }
            return body;
        } finally {
            conn.disconnect();
        }
    }
}
