/*
 * Exercises UpdatePwdActivity against the stub server: a correct current password replaces the
 * stored hash, a wrong one leaves it unchanged, and a mismatched confirmation is refused. The
 * change helper fills the three fields and clicks submit, and callers then wait for finishing or
 * for a toast, because the check against the server completes asynchronously. The tests expect
 * TestApi.register to leave the password "secret", and the users row holds MD5 hashes, compared
 * through MD5Util.
 */
package com.dordenor.app.activities;

import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.lib.model.LoginUser;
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
import static com.dordenor.TestApi.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Change the password with the current one; a wrong current password changes nothing. */
@RunWith(com.dordenor.AppTestRunner.class)
public class UpdatePwdActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void settle() throws Exception {
        TestApi.settle();
    }

    /**
     * Builds a new activity on every call, so each attempt starts with empty fields and no earlier
     * state.
     */
    private static UpdatePwdActivity change(String old, String fresh, String again) throws Exception {
        UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(activity, R.id.up_old_password, old);
        type(activity, R.id.up_new_password, fresh);
        type(activity, R.id.up_confirm_password, again);
        click(activity.findViewById(R.id.button));
        return activity;
    }

    @Test
    public void changeThePassword() throws Exception {
        LoginUser user = TestApi.register();
        UpdatePwdActivity activity = change("secret", "better", "better");
        waitFor(activity::isFinishing);
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
        // The row must hold the MD5 of the new password, not the plain text.
        assertEquals(MD5Util.md5("better"), row("users", "userID", user.getUserID()).getString("password"));
    }

    @Test
    public void aWrongCurrentPasswordIsRefused() throws Exception {
        LoginUser user = TestApi.register();
        UpdatePwdActivity activity = change("guess", "better", "better");
        // Waits for the server's refusal toast; the stored hash must still be that of "secret".
        waitFor(() -> "当前密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MD5Util.md5("secret"), row("users", "userID", user.getUserID()).getString("password"));

        UpdatePwdActivity mismatch = change("secret", "better", "bettr");
        // No wait is needed: the mismatch toast is already shown once the click returns, and the
        // screen stays open.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(mismatch.isFinishing());
    }
}
