/*
 * Tests the forgotten-password flow on ResetPasswordActivity and the reset endpoint itself. The
 * first test resets a registered user's password through the screen, then logs in through
 * MINE_LOGIN with the old password and the new one. The second calls the SMS and reset endpoints
 * directly for a phone that has no account. Passwords go to the server as MD5Util.md5 hashes, as
 * the direct calls build them.
 */
package com.dordenor.app.activities;

import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.MD5Util;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.dordenor.Screens.click;
import static com.dordenor.Screens.type;
import static com.dordenor.Screens.waitFor;
import static com.dordenor.TestApi.call;
import static com.dordenor.TestApi.map;
import static com.dordenor.TestApi.sms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Forgotten password: the SMS code opens the password step; the new password then logs in, the old one not. */
@RunWith(com.dordenor.AppTestRunner.class)
public class ResetPasswordActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void settle() throws Exception {
        TestApi.settle();
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() throws Exception {
        LoginUser user = TestApi.register();
        // register leaves the user logged in, so the user is logged out to reach the screen as a
        // guest would.
        DataUtil.logoutClear();
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(activity, R.id.reset_phone_edit, user.getCellphone());
        click(activity.findViewById(R.id.btn_getcode));
        waitFor(() -> sms(user.getCellphone()) != null);
        type(activity, R.id.edtv_code, sms(user.getCellphone()));
        click(activity.findViewById(R.id.resetNextBtn));
        waitFor(() -> activity.findViewById(R.id.modifyFrameLayout).getVisibility() == View.VISIBLE);

        type(activity, R.id.edit_password, "newsecret");
        type(activity, R.id.edit_password_again, "newsecret");
        click(activity.findViewById(R.id.reset_button));
        waitFor(activity::isFinishing);
        // The toast is read once the screen finishes, because it is shown as part of the reset
        // finishing.
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

        // The old password "secret", hashed as the login sends it; an Exception back means the
        // server refused it.
        Object old = call(HttpConfig.MINE_LOGIN, map("LoginName", user.getCellphone(), "Password", MD5Util.md5("secret")));
        assertTrue(old instanceof Exception);
        // The TypeReference makes call parse the answer as a BaseModel holding a LoginUser, so the
        // user ID can be compared.
        BaseModel<?> fresh = (BaseModel<?>) call(HttpConfig.MINE_LOGIN, map("LoginName", user.getCellphone(), "Password", MD5Util.md5("newsecret")),
                new TypeReference<BaseModel<LoginUser>>() {});
        assertEquals(user.getUserID(), ((LoginUser) fresh.getData()).getUserID());
    }

    @Test
    public void anUnknownPhoneIsRefused() throws Exception {
        String phone = TestApi.phone();
        // A code is first sent to the unregistered phone, so the reset call carries a real
        // captcha; the refusal message shows the unknown phone is what rejects it.
        call(HttpConfig.SMS_CAPTCHA_SEND, map("CellPhone", phone, "Module", 201));
        Object answer = call(HttpConfig.ACCOUNT_RESET_PASSWORD, map("CellPhone", phone, "Captcha", sms(phone),
                "NewPassword", MD5Util.md5("x"), "PasswordStrength", "1"));
        assertEquals("该手机号未注册", ((Exception) answer).getMessage());
    }
}
