package com.dordenor.app.activities;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.RequestQueue;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.MD5Util;
import com.dordenor.lib.util.VolleyUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import server.StubServer;

import static com.dordenor.TestSupport.waitFor;

/** Part A5's tests: calls to the API as the app makes them, users registered through it, and form filling. */
public final class A5Support {
    private static int next = (int) (System.nanoTime() % 90000);

    static Object call(String url, Object body) throws Exception {
        Object[] answer = new Object[1];
        new WrappedRequest.Builder<LoginUser>(RuntimeEnvironment.getApplication(), new TypeReference<BaseModel<LoginUser>>() {}, url)
                .setRequestInfo(body)
                .setListener(new WrappedRequest.Listener<LoginUser>() {
                    public void onResponse(BaseModel<LoginUser> model) { answer[0] = model; }
                })
                .setErrorListener(error -> answer[0] = error)
                .execute(url);
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Waits until the app has no request in flight. Its one Volley queue outlives a test, and a request whose
     * answer comes after the test ended holds every later request to the same URL in the queue for good.
     */
    public static void settle() throws Exception {
        Field field = RequestQueue.class.getDeclaredField("mCurrentRequests");
        field.setAccessible(true);
        Set<?> current = (Set<?>) field.get(VolleyUtil.getRequestQueue(RuntimeEnvironment.getApplication()));
        waitFor(() -> {
            synchronized (current) {
                return current.isEmpty();
            }
        });
    }

    static String phone() {
        return String.format("1380%07d", next++);
    }

    static String sms(String phone) {
        return StubServer.start().db.getJSONObject("sms").getString(phone);
    }

    /** A new user (login name = phone, password "secret"), logged in and kept as the app's user. */
    @SuppressWarnings("unchecked")
    static LoginUser register() throws Exception {
        String phone = phone();
        call(HttpConfig.SMS_CAPTCHA_SEND, map("CellPhone", phone, "Module", 200));
        LoginUser user = ((BaseModel<LoginUser>) call(HttpConfig.MINE_REGISTER, map("LoginName", phone, "CellPhone", phone,
                "Password", MD5Util.md5("secret"), "Captcha", sms(phone), "PasswordStrength", 1))).getData();
        DataUtil.setUser(user);
        return user;
    }

    /** The first row of a server collection whose key holds the value. */
    static JSONObject row(String collection, String key, Object value) {
        for (Object o : StubServer.start().db.getJSONArray(collection)) {
            JSONObject r = (JSONObject) o;
            if (String.valueOf(value).equals(String.valueOf(r.get(key)))) return r;
        }
        return null;
    }

    static JSONObject stored(LoginUser user) {
        return row("users", "userID", user.getUserID());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps a view and lets the main looper run. ButterKnife's click listeners take one click, then ignore all (a
     * static flag) until a runnable they post runs; a test that ended before it ran leaves them off, so it is reset.
     */
    static void click(Activity activity, int id) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
