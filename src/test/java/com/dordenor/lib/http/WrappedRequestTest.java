/*
 * Runs WrappedRequest against StubServer, which is started once for the class. call sends a
 * request typed as BaseModel<LoginUser> and returns whatever reaches the shared answer slot first:
 * the model from the listener or the VolleyError from the error listener. register chains the
 * captcha send, the code read back with sms, and the registration. The tests expect a wrong
 * password to give an error that is also shown as a toast. They also expect the user-info call to
 * fail with the forbidden broadcast when there is no token, and to succeed with the token from a
 * login.
 */
package com.dordenor.lib.http;

import android.app.Application;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.MD5Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static com.dordenor.TestApi.map;
import static com.dordenor.TestApi.sms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(com.dordenor.AppTestRunner.class)
public class WrappedRequestTest {
    private final Object[] answer = new Object[1];

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private Object call(String url, Map<String, Object> body) throws Exception {
        // Reset before each request because the wait below ends as soon as the slot is non-null;
        // an answer left from the previous call would otherwise be returned at once.
        answer[0] = null;
        new WrappedRequest.Builder<LoginUser>(RuntimeEnvironment.getApplication(), new TypeReference<BaseModel<LoginUser>>() {}, url)
                .setRequestInfo(body)
                .setListener(new WrappedRequest.Listener<LoginUser>() {
                    public void onResponse(BaseModel<LoginUser> model) { answer[0] = model; }
                })
                .setErrorListener(error -> answer[0] = error)
                .execute();
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    private void register(String name, String phone, String password) throws Exception {
        // The send's own answer is ignored; the code it produces is read back by sms and sent as
        // Captcha.
        call(HttpConfig.SMS_CAPTCHA_SEND, map("CellPhone", phone, "Module", 200));
        String code = sms(phone);
        BaseModel<?> done = (BaseModel<?>) call(HttpConfig.MINE_REGISTER, map("LoginName", name, "CellPhone", phone,
                "Password", MD5Util.md5(password), "Captcha", code, "PasswordStrength", 1));
        assertEquals(0, done.getCode());
    }

    @Test
    public void errorCodeWithMessageIsAnErrorAndAToast() throws Exception {
        register("wrongpwd", "13900000001", "secret1");
        // Registered with secret1 but logging in with the hash of other, so the answer must be a
        // VolleyError; a model here would fail the cast.
        Object answer = call(HttpConfig.MINE_LOGIN, map("LoginName", "wrongpwd", "Password", MD5Util.md5("other")));
        String message = ((VolleyError) answer).getMessage();
        assertTrue(message != null && !message.isEmpty());
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tokenFromLoginIsSentAndForbiddenIsBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the stored user and auth key cleared, the user-info call must fail and a broadcast
        // with the forbidden action must have gone out.
        DataUtil.logoutClear();
        assertTrue(call(HttpConfig.ACCOUNT_GET_USER_INFO, null) instanceof VolleyError);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> BaseRequest.BROADCAST_FOR_AUTH_FORBIDDEN.equals(i.getAction())));

        register("tokenuser", "13900000002", "secret2");
        // Cleared again after registering, so a non-null auth key afterwards can only have been
        // stored from this login's answer.
        DataUtil.logoutClear();
        BaseModel<?> login = (BaseModel<?>) call(HttpConfig.MINE_LOGIN, map("LoginName", "tokenuser", "Password", MD5Util.md5("secret2")));
        assertEquals(0, login.getCode());
        assertTrue(DataUtil.getAuthKey() != null);
        BaseModel<LoginUser> me = (BaseModel<LoginUser>) call(HttpConfig.ACCOUNT_GET_USER_INFO, null);
        assertEquals("tokenuser", me.getData().getLoginName());
    }
}
