/*
 * Exercises an account from end to end against the stub server. It registers with an SMS code read
 * from the stub, logs in, checks that the my-sotao screen shows the logged-in layout, and logs
 * out. The server side is checked at each step through the stub's users, sessions and sms stores.
 * The other tests cover a wrong code, a wrong password and a phone that is already registered.
 * Each test starts logged out, and smsCode must be called only after the get-code button has been
 * clicked.
 */
package com.dordenor.app.activity.more;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.app.R;
import com.dordenor.app.activity.mysotao.MysotaoActivity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.MD5;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.SpfHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.dordenor.Screens.type;
import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Half B's account: register with an SMS code, log in, see "my sotao" filled, log out. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class RegistActivityAccountTest {
    /**
     * Kept so the tests can read the stub's stores directly and look up users and sessions.
     */
    private static StubServer server;

    @BeforeClass
    public static void start() {
        server = StubServer.start();
    }

    /**
     * Clearing both values makes every test start as a visitor, whatever an earlier test left
     * behind.
     */
    @Before
    public void loggedOut() {
        DordenorApplication.getInstance().setUsername(null);
        DordenorApplication.getInstance().setPassword(null);
    }

    /**
     * Fills the phone, a fixed password and the code without submitting, so each test can fetch or
     * change the code before pressing a button.
     */
    private static RegistActivity fill(String phone, String code) {
        RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(a, R.id.edtv_user, phone);
        type(a, R.id.edtv_password, "secret1");
        type(a, R.id.edtv_code, code);
        return a;
    }

    private static String smsCode(String phone) throws Exception {
        // The code exists in the stub only once sending has succeeded, so the test waits for the
        // success toast before reading the sms store by phone number.
        waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return server.db.getJSONObject("sms").getString(phone);
    }

    /**
     * The intent decides which account logs in, since the user name arrives with it (for example
     * as the "username" extra), and only the password is typed here.
     */
    private static LoginActivity logIn(Intent intent, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(a, R.id.edtv_password, password);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    @Test
    public void registeringThenLoggingInFillsMySotao() throws Exception {
        RegistActivity r = fill("13900319001", "");
        r.findViewById(R.id.btn_getcode).performClick();
        type(r, R.id.edtv_code, smsCode("13900319001"));
        r.findViewById(R.id.btn_regist).performClick();
        // Registering starts the login screen only after the server has accepted it.
        // peekNextStartedActivity leaves that intent in place for the next line to take.
        waitFor(() -> shadowOf(r).peekNextStartedActivity() != null);
        Intent login = shadowOf(r).getNextStartedActivity();
        JSONObject stored = server.find("users", "cellphone", "13900319001");
        // The server must receive the password already hashed by MD5.threeTimesMD5, never the
        // typed text.
        assertEquals(MD5.threeTimesMD5("secret1"), stored.getString("password"));

        logIn(login, "secret1");
        waitFor(PublicHelper::isUserLogined);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The user id the server assigned must be the one saved in the "user_info" preferences.
        assertEquals(stored.getString("userID"), SpfHelper.getParam(r, "user_info", "userid", ""));
        assertTrue(server.db.getJSONObject("bSessions").containsValue("13900319001"));

        MysotaoActivity m = Robolectric.buildActivity(MysotaoActivity.class).setup().get();
        assertEquals(View.VISIBLE, m.findViewById(R.id.lv_yesuserlogin).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.lv_nouserlogin).getVisibility());
        // A new account has no nickname, so the screen shows the prompt to set one.
        assertEquals("请设置昵称", ((TextView) m.findViewById(R.id.login_username)).getText().toString());

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The device forgets the login right after the confirm click, while the server session
        // ends asynchronously and has to be waited for.
        assertFalse(PublicHelper.isUserLogined());
        waitFor(() -> !server.db.getJSONObject("bSessions").containsValue("13900319001"));
        // Logging out also clears the saved user name to an empty string.
        assertEquals("", SpfHelper.getParam(more, "user_info", "username", ""));
    }

    @Test
    public void aWrongCodeOrPasswordIsRefused() throws Exception {
        RegistActivity r = fill("13900319002", "000000");
        r.findViewById(R.id.btn_getcode).performClick();
        String code = smsCode("13900319002");
        // Whatever code was sent, this picks a different one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(r, R.id.edtv_code, code.equals("000000") ? "111111" : "000000");
        r.findViewById(R.id.btn_regist).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must not create the user.
        assertNull(server.find("users", "cellphone", "13900319002"));

        // This is an existing account, the phone the last test shows as already registered, tried
        // with a wrong password.
        logIn(new Intent().putExtra("username", "13900310001"), "wrong1");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PublicHelper.isUserLogined());
    }

    @Test
    public void aRegisteredPhoneGetsNoNewCode() throws Exception {
        RegistActivity r = fill("13900310001", "");
        r.findViewById(R.id.btn_getcode).performClick();
        // The server refuses the phone before sending anything, so the sms store must have no
        // entry for it.
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.db.getJSONObject("sms").containsKey("13900310001"));
    }
}
