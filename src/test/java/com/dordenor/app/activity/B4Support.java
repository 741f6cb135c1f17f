package com.dordenor.app.activity;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.app.application.DordenorApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Part B4's tests: the server in-process, a half-B user of the test's own logged in. */
public final class B4Support {
    public static StubServer server;

    public static StubServer setUp() {
        server = StubServer.start();
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().denyNetworkDownloads(true);
        return server;
    }

    /** Adds the user to the store (once) and logs in with it. */
    public static void logIn(String loginName) {
        String hash = "e10adc3949ba59abbe56e057f20f883e";
        if (server.find("users", "loginName", loginName) == null)
            server.db.getJSONArray("users").add(com.alibaba.fastjson.JSON.parseObject(
                    "{\"loginName\":\"" + loginName + "\",\"cellphone\":\"" + loginName + "\",\"password\":\"" + hash + "\"}"));
        DordenorApplication.getInstance().setUsername(loginName);
        DordenorApplication.getInstance().setPassword(hash);
    }

    public static void logOut() {
        DordenorApplication.getInstance().setUsername("");
        DordenorApplication.getInstance().setPassword("");
    }

    /** A form POST as the app's web pages send it, with the logged-in user's credentials. */
    public static JSONObject post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("dordenor.server") + "app/v1/" + path).openConnection();
        c.setDoOutput(true);
        String body = "i=1&username=" + DordenorApplication.getInstance().getUsername() + "&password=" + DordenorApplication.getInstance().getPassword() + "&" + form;
        c.getOutputStream().write(body.getBytes("UTF-8"));
        return com.alibaba.fastjson.JSON.parseObject(new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    public static List<JSONObject> rows(String collection, String key, Object value) {
        List<JSONObject> out = new ArrayList<>();
        server.where(collection, key, value).forEach(out::add);
        return out;
    }

    /** The data rows of a list (header and footer rows left out), made by its adapter. */
    public static List<View> rows(ListView list) {
        List<View> out = new ArrayList<>();
        int from = list.getHeaderViewsCount(), to = list.getAdapter().getCount() - list.getFooterViewsCount();
        for (int i = from; i < to; i++) out.add(list.getAdapter().getView(i, null, list));
        return out;
    }
}
