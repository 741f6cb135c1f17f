/*
 * Drives the login screen against the stub server. loginAs clears any stored user, builds the
 * screen, types a phone and a password, and taps the button. A right password must finish the
 * screen with RESULT_OK and store that user. A wrong one must show the server's toast and store
 * nothing. Empty fields must be refused at once, and each test ends with TestApi.settle.
 */
package com.dordenor.app.activities;

import android.app.Activity;

import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.util.DataUtil;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Log in with the phone and password; a wrong password shows the server's message and keeps the screen. */
@RunWith(com.dordenor.AppTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void settle() throws Exception {
        TestApi.settle();
    }

    private static LoginActivity loginAs(String name, String password) throws Exception {
        // Clearing first means the later getUser checks only see what this login stored.
        DataUtil.logoutClear();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.login_username, name);
        type(activity, R.id.login_password, password);
        click(activity.findViewById(R.id.login_button));
        return activity;
    }

    @Test
    public void logInAndTheUserIsKept() throws Exception {
        LoginUser user = TestApi.register();
        // "secret" is the password the registered user gets; the invite test logs back in with it
        // too.
        LoginActivity activity = loginAs(user.getCellphone(), "secret");
        // The login answer arrives asynchronously, and finishing the screen is the sign that it
        // succeeded.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(user.getUserID(), DataUtil.getUser().getUserID());
    }

    @Test
    public void aWrongPasswordShowsTheMessage() throws Exception {
        LoginUser user = TestApi.register();
        LoginActivity activity = loginAs(user.getCellphone(), "wrong");
        // The toast carries the server's message, so the test waits for the request to come back
        // instead of checking right away.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A failed login leaves no user stored.
        assertNull(DataUtil.getUser());
    }

    @Test
    public void emptyFieldsAreNotSent() throws Exception {
        LoginActivity activity = loginAs("", "");
        // This is checked right after the click with no wait, because empty fields are refused
        // before any request is made.
        assertEquals("请输入登录名或密码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
