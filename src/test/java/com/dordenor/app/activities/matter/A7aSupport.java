package com.dordenor.app.activities.matter;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.MD5Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;

import static com.dordenor.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Part A7a's tests: users registered through the API, the main screen on a tab, the texts a list shows, the server's rows. */
public final class A7aSupport {
    private static int next = (int) (System.nanoTime() % 90000);

    /** A new user, logged in and kept as the app's user. */
    @SuppressWarnings("unchecked")
    public static LoginUser register() throws Exception {
        String phone = String.format("1360%07d", next++);
        call(HttpConfig.SMS_CAPTCHA_SEND, map("CellPhone", phone, "Module", 200));
        String code = StubServer.start().db.getJSONObject("sms").getString(phone);
        LoginUser user = ((JSONObject) ((BaseModel<Object>) call(HttpConfig.MINE_REGISTER, map("LoginName", "a7a" + phone, "CellPhone", phone,
                "Password", MD5Util.md5("secret"), "Captcha", code, "PasswordStrength", 1))).getData()).toJavaObject(LoginUser.class);
        DataUtil.setUser(user);
        return user;
    }

    public static Object call(String url, Object body) throws Exception {
        Object[] answer = new Object[1];
        new WrappedRequest.Builder<Object>(RuntimeEnvironment.getApplication(), new TypeReference<BaseModel<Object>>() {}, url)
                .setRequestInfo(body)
                .setListener(new WrappedRequest.Listener<Object>() {
                    public void onResponse(BaseModel<Object> model) { answer[0] = model; }
                })
                .setErrorListener(error -> answer[0] = error)
                .execute(url);
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The main screen past its splash, on the given tab. */
    public static MainActivity main(int tab) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.PARAM_LAUNCH_WITHOUT_WELCOME, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idleUntil(() -> main.mPager.getAdapter() != null);
        main.setCurrentItem(tab);
        return main;
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** All the texts in a view and its children. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup && !(v instanceof ListView))
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The texts of a list's rows as its adapter draws them. */
    public static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) b.append(texts(adapter.getView(i, null, list)));
        return b.toString();
    }

    /** The server's rows of a collection whose key holds the value. */
    public static java.util.List<JSONObject> rows(String collection, String key, Object value) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (Object o : StubServer.start().db.getJSONArray(collection))
            if (String.valueOf(value).equals(String.valueOf(((JSONObject) o).get(key)))) out.add((JSONObject) o);
        return out;
    }
}
