package com.dordenor.app.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.dordenor.app.R;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.utils.AppDataUtil;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.DeviceConfig;
import com.dordenor.lib.util.MD5Util;
import com.dordenor.lib.views.DropdownListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static com.dordenor.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Part A1's tests: a fresh install, a registered user, the main looper's clock moved on while waiting, and what a screen shows. */
public final class A1Support {
    private static int next = (int) (System.nanoTime() % 90000);

    public static void setUp() throws Exception {
        StubServer.start();
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().denyNetworkDownloads(true);
    }

    /** Forgets the config and site an earlier test left in the app's static stores, as on a new install. */
    public static void freshInstall() throws Exception {
        clear(AppDataUtil.class, "sConfigInfo");
        clear(DataUtil.class, "site");
    }

    /** The device's id (ANDROID_ID, which Robolectric leaves unset), as the app reads it at start-up. */
    public static void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1-device-" + next);
        DeviceConfig.init(RuntimeEnvironment.getApplication());
    }

    /** The main screen as the app opens it without the splash (after a push, a restart). */
    public static MainActivity main() {
        device();
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.PARAM_LAUNCH_WITHOUT_WELCOME, true)).setup().get();
    }

    /** True once the home list holds the items of v1/home. */
    public static boolean homeFilled(MainActivity main) {
        DropdownListView home = (DropdownListView) main.findViewById(R.id.home_list_view);
        return home != null && home.getAdapter() != null && home.getAdapter().getCount() > home.getHeaderViewsCount() + home.getFooterViewsCount() + 1;
    }

    /** A user registered through the API (SMS code, register), kept as the app's logged-in user. */
    public static LoginUser register() throws Exception {
        String phone = String.format("1371%07d", next++);
        call(HttpConfig.SMS_CAPTCHA_SEND, "CellPhone", phone, "Module", 200);
        String code = StubServer.start().db.getJSONObject("sms").getString(phone);
        LoginUser user = call(HttpConfig.MINE_REGISTER, "LoginName", "a1u" + phone, "CellPhone", phone,
                "Password", MD5Util.md5("secret"), "Captcha", code, "PasswordStrength", 1).getData();
        DataUtil.setUser(user);
        return user;
    }

    private static BaseModel<LoginUser> call(String url, Object... kv) throws Exception {
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) body.put((String) kv[i], kv[i + 1]);
        List<BaseModel<LoginUser>> answer = new ArrayList<>();
        new WrappedRequest.Builder<LoginUser>(RuntimeEnvironment.getApplication(), new TypeReference<BaseModel<LoginUser>>() {}, url)
                .setRequestInfo(body)
                .setListener(new WrappedRequest.Listener<LoginUser>() {
                    public void onResponse(BaseModel<LoginUser> model) { answer.add(model); }
                }).execute(url);
        waitFor(() -> !answer.isEmpty());
        return answer.get(0);
    }

    private static void clear(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper, its clock moving on (splash delays, posted refreshes), until the condition holds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The texts of the text views under root that are shown and on screen, in tree order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
