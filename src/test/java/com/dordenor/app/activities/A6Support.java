package com.dordenor.app.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.MD5Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import server.StubServer;

import static com.dordenor.TestSupport.waitFor;

/** Part A6's tests: a user registered and logged in through the API, clicks, shown texts and the server's store. */
final class A6Support {
    private static int next = (int) (System.nanoTime() % 90000);

    /** Starts the server; no network images, and no lists cached by an earlier test's user. */
    static void setUp() {
        StubServer.start();
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().denyNetworkDownloads(true);
        for (String key : new String[]{"CACHE_KEY_ESTATE_EVALUATION", "CACHE_KEY_SEEK_ESTATE", "CACHE_KEY_FOUCS_ESTATE_INFO", "CACHE_KEY_CAR_INF0_LIST"})
            FileCache.getsInstance().remove(key);
        FileCache.getsInstance().clearFileCacheStartWith("CACHE_KEY_CHAT_LIST_PREFIX");
    }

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

    /** A new user, logged in and kept as the app's user. */
    @SuppressWarnings("unchecked")
    static LoginUser register() throws Exception {
        String phone = String.format("1396%07d", next++);
        call(HttpConfig.SMS_CAPTCHA_SEND, map("CellPhone", phone, "Module", 200));
        String code = StubServer.start().db.getJSONObject("sms").getString(phone);
        LoginUser user = ((BaseModel<LoginUser>) call(HttpConfig.MINE_REGISTER, map("LoginName", "a6u" + phone, "CellPhone", phone,
                "Password", MD5Util.md5("secret"), "Captcha", code, "PasswordStrength", 1))).getData();
        DataUtil.setUser(user);
        return user;
    }

    /** ButterKnife's listeners drop a click until the runnable posted by the last one has run. */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the visible text views under root, in tree order (root need not be attached). */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /** The texts of every row of a list, each row made by its adapter as the list would. */
    static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) out.addAll(texts(adapter.getView(i, null, list)));
        return out;
    }

    /** The first text view under root, shown or not, with this text. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The rows of a server store collection whose key holds value. */
    static List<JSONObject> rows(String collection, String key, Object value) {
        return StubServer.start().db.getJSONArray(collection).stream().map(o -> (JSONObject) o)
                .filter(o -> String.valueOf(value).equals(o.getString(key))).collect(Collectors.toList());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
