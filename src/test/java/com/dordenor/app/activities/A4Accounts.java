package com.dordenor.app.activities;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dordenor.app.R;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.MD5Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import server.StubServer;

import static com.dordenor.TestSupport.waitFor;

/** Part A4's tests: users registered and logged in through the API (as Regist and Login do), kept as the app's user. */
final class A4Accounts {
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
     * Clicks and lets the main looper run: ButterKnife's click listeners ignore every click until a runnable posted by
     * the last one has run (one flag for the whole process).
     */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for DialogHelper's verify dialog (not the progress dialog) and answers it with its confirm button. */
    static void confirmDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
    }

    /** A phone number no other test uses. */
    static String phone() {
        return String.format("1390%07d", next++);
    }

    /** A new user with a validated phone, logged in. */
    static LoginUser register() throws Exception {
        String phone = phone(), name = "a4u" + phone;
        call(HttpConfig.SMS_CAPTCHA_SEND, map("CellPhone", phone, "Module", 200));
        String code = StubServer.start().db.getJSONObject("sms").getString(phone);
        return keep(call(HttpConfig.MINE_REGISTER, map("LoginName", name, "CellPhone", phone, "Password", MD5Util.md5("secret"),
                "Captcha", code, "PasswordStrength", 1)));
    }

    static LoginUser login(String name, String password) throws Exception {
        return keep(call(HttpConfig.MINE_LOGIN, map("LoginName", name, "Password", MD5Util.md5(password))));
    }

    @SuppressWarnings("unchecked")
    private static LoginUser keep(Object answer) {
        LoginUser user = ((BaseModel<LoginUser>) answer).getData();
        DataUtil.setUser(user);
        return user;
    }

    /** The first row of a server store collection whose key holds value, or null. */
    static JSONObject row(String collection, String key, Object value) {
        return StubServer.start().db.getJSONArray(collection).stream().map(o -> (JSONObject) o)
                .filter(o -> String.valueOf(value).equals(o.getString(key))).findFirst().orElse(null);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
