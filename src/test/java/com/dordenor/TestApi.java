/*
 * Drives the in-process StubServer the way the app does, so tests can create accounts and read
 * back what the server stored. call sends through the app's own WrappedRequest, then blocks in
 * waitFor until the listener or the error listener fills a one-slot array. register and login
 * build on call and hand the user to DataUtil. The server's db object is shared with the server
 * thread, so code here locks on it before writing. settle reaches into the shared Volley queue,
 * and the form helpers use the credentials that the application keeps.
 */
package com.dordenor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.RequestQueue;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.MD5Util;
import com.dordenor.lib.util.VolleyUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.stream.Collectors;

import server.StubServer;

import static com.dordenor.Screens.waitFor;

/** The server replacement as the tests use it: its API called as the app calls it, users registered and logged in through it, its store's rows. */
public final class TestApi {
    /**
     * The starting value comes from the clock, so runs against the same store seldom reuse a
     * number. Each phone() call moves it on by one.
     */
    private static int next = (int) (System.nanoTime() % 90000);

    /** Starts the server in-process (once); images stay off the network. */
    public static StubServer setUp() {
        // sms, rows and row call start again to reach this same server's store.
        StubServer server = StubServer.start();
        // The image loader is changed only if it has already been initialised; otherwise this step
        // is skipped.
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().denyNetworkDownloads(true);
        return server;
    }

    /** Calls half A's API as the app does: the answer's model, its data read as the type, or the Volley error. */
    public static <T> Object call(String url, Object body, TypeReference<BaseModel<T>> type) throws Exception {
        // A one-element array lets the lambdas, which may capture only effectively final locals,
        // store the answer. A non-null slot means the call is done.
        Object[] answer = new Object[1];
        new WrappedRequest.Builder<T>(RuntimeEnvironment.getApplication(), type, url)
                .setRequestInfo(body)
                .setListener(new WrappedRequest.Listener<T>() {
                    public void onResponse(BaseModel<T> model) { answer[0] = model; }
                })
                .setErrorListener(error -> answer[0] = error)
                .execute(url);
        // A listener that delivered a null model would leave the slot empty, and the wait would
        // time out after 30 s.
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** A call whose data is read as fastjson's own objects. */
    public static Object call(String url, Object body) throws Exception {
        return call(url, body, new TypeReference<BaseModel<Object>>() {});
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Keys and values alternate. An odd count throws ArrayIndexOutOfBoundsException at the
        // last key, and a repeated key keeps the later value.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A phone number no other test uses. */
    public static String phone() {
        // For example, next 1234 gives "13700001234": four fixed digits and seven zero-padded
        // ones, eleven in all.
        return String.format("1370%07d", next++);
    }

    /** The SMS code the server sent to the phone. */
    public static String sms(String phone) {
        // This reads the code the server stored for the phone; fastjson's getString gives null if
        // no code was sent.
        return StubServer.start().db.getJSONObject("sms").getString(phone);
    }

    /** A new user (login name = phone, password "secret") with the SMS code it was sent, logged in and kept as the app's user. */
    public static LoginUser register() throws Exception {
        String phone = phone();
        // The send must come first, because the register call reads the code back from the store.
        call(HttpConfig.SMS_CAPTCHA_SEND, map("CellPhone", phone, "Module", 200));
        return keep(call(HttpConfig.MINE_REGISTER, map("LoginName", phone, "CellPhone", phone, "Password", MD5Util.md5("secret"),
                "Captcha", sms(phone), "PasswordStrength", 1), new TypeReference<BaseModel<LoginUser>>() {}));
    }

    public static LoginUser login(String name, String password) throws Exception {
        return keep(call(HttpConfig.MINE_LOGIN, map("LoginName", name, "Password", MD5Util.md5(password)), new TypeReference<BaseModel<LoginUser>>() {}));
    }

    @SuppressWarnings("unchecked")
    private static LoginUser keep(Object answer) {
        // A Volley error, or any other answer, ends the test with that answer as the message.
        if (!(answer instanceof BaseModel)) throw new AssertionError(answer);
        LoginUser user = ((BaseModel<LoginUser>) answer).getData();
        // The user is kept as the app's user, so the screens a test opens afterwards act as this
        // user.
        DataUtil.setUser(user);
        return user;
    }

    /**
     * Waits until the app has no request in flight. Its one Volley queue outlives a test, and a request whose
     * answer comes after the test ended holds every later request to the same URL in the queue for good.
     */
    public static void settle() throws Exception {
        // RequestQueue keeps its in-flight requests in this private set, and Volley changes it
        // under the set's own lock. The set is therefore read under that same lock.
        Field field = RequestQueue.class.getDeclaredField("mCurrentRequests");
        field.setAccessible(true);
        // The set is fetched once, and the lambda then only watches it become empty.
        Set<?> current = (Set<?>) field.get(VolleyUtil.getRequestQueue(RuntimeEnvironment.getApplication()));
        waitFor(() -> {
            synchronized (current) {
                return current.isEmpty();
            }
        });
    }

    /** The rows of a server store collection whose key holds the value. */
    public static List<JSONObject> rows(String collection, String key, Object value) {
        // This reads the live store, so it sees whatever the server has written by now.
        return StubServer.start().where(collection, key, value).collect(Collectors.toList());
    }

    /** The first such row, or null. */
    public static JSONObject row(String collection, String key, Object value) {
        return StubServer.start().find(collection, key, value);
    }

    /** Half B's user: added to the store (once) and kept by its application as logged in. */
    public static void formLogIn(String loginName) {
        // A fixed hex digest, used both as the stored password and as the password the application
        // sends.
        String hash = "e10adc3949ba59abbe56e057f20f883e";
        JSONObject db = StubServer.start().db;
        // The check and the add share one lock, so calling this twice for the same name adds only
        // one user.
        synchronized (db) { // the server reads its users after each request
            if (row("users", "loginName", loginName) == null)
                db.getJSONArray("users").add(JSON.parseObject(
                        "{\"loginName\":\"" + loginName + "\",\"cellphone\":\"" + loginName + "\",\"password\":\"" + hash + "\"}"));
        }
        DordenorApplication.getInstance().setUsername(loginName);
        DordenorApplication.getInstance().setPassword(hash);
    }

    public static void formLogOut() {
        // These are empty strings, not null, so formPost then sends empty credentials.
        DordenorApplication.getInstance().setUsername("");
        DordenorApplication.getInstance().setPassword("");
    }

    /** A form POST to half B's API as the app's web pages send it, with the logged-in user's credentials. */
    public static JSONObject formPost(String path, String form) throws Exception {
        // The base URL comes from the dordenor.server system property and must end with a slash,
        // since "app/v1/" is appended to it directly.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("dordenor.server") + "app/v1/" + path).openConnection();
        c.setDoOutput(true);
        // Values are joined without encoding, so form must already be URL-encoded, and the
        // credentials must contain no & or =.
        String body = "i=1&username=" + DordenorApplication.getInstance().getUsername() + "&password=" + DordenorApplication.getInstance().getPassword() + "&" + form;
        c.getOutputStream().write(body.getBytes("UTF-8"));
        // With \A as the delimiter, next() returns the whole body at once. An error status makes
        // getInputStream throw.
        return JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }
}
