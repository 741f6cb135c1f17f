package com.dordenor.app.activities;

import com.alibaba.fastjson.TypeReference;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.MD5Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import server.StubServer;

import static com.dordenor.TestSupport.waitFor;

/** Part A3's tests: a user registered through the API and kept as the app's user; images stay off the network. */
final class A3Support {
    private static int next = (int) (System.nanoTime() % 90000);

    static void noNetworkImages() {
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().denyNetworkDownloads(true);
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

    @SuppressWarnings("unchecked")
    static LoginUser register() throws Exception {
        String phone = String.format("1370%07d", next++);
        call(HttpConfig.SMS_CAPTCHA_SEND, map("CellPhone", phone, "Module", 200));
        String code = StubServer.start().db.getJSONObject("sms").getString(phone);
        Object answer = call(HttpConfig.MINE_REGISTER, map("LoginName", "a3u" + phone, "CellPhone", phone,
                "Password", MD5Util.md5("secret"), "Captcha", code, "PasswordStrength", 1));
        if (!(answer instanceof BaseModel)) throw new AssertionError(answer);
        LoginUser user = ((BaseModel<LoginUser>) answer).getData();
        DataUtil.setUser(user);
        return user;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
