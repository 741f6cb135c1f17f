package com.dordenor.app.activities.matter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.MD5Util;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import server.StubServer;

import static com.dordenor.TestSupport.waitFor;

/** Part A7b's tests: a user registered through the API and kept as the app's user; the texts a screen shows. */
final class A7bSupport {
    private static int next = (int) (System.nanoTime() % 90000);

    @SuppressWarnings("unchecked")
    static LoginUser register() throws Exception {
        String phone = String.format("1370%07d", next++);
        call(HttpConfig.SMS_CAPTCHA_SEND, map("CellPhone", phone, "Module", 200));
        String code = StubServer.start().db.getJSONObject("sms").getString(phone);
        Object answer = call(HttpConfig.MINE_REGISTER, map("LoginName", "a7b" + phone, "CellPhone", phone,
                "Password", MD5Util.md5("secret"), "Captcha", code, "PasswordStrength", 1));
        LoginUser user = ((BaseModel<LoginUser>) answer).getData();
        DataUtil.setUser(user);
        return user;
    }

    private static Object call(String url, Object body) throws Exception {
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

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** All the texts in a view and its children. */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup && !(v instanceof ListView))
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The texts of a list's rows (header views included), as its adapter draws them. */
    static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) b.append(texts(adapter.getView(i, null, list)));
        return b.toString();
    }
}
