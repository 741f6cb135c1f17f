/*
 * Tests registration on RegistActivity. The user requests an SMS code, enters it to reveal the
 * password step, then sets a password and ends up logged in. TestApi.sms reads the code the stub
 * server sent to a phone, so a test can enter the real code or one sure to differ. Every test
 * starts logged out and runs TestApi.settle afterwards.
 */
package com.dordenor.app.activities;

import android.app.Activity;
import android.view.View;

import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.lib.util.DataUtil;

import org.junit.Before;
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
import static com.dordenor.TestApi.sms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Register with the SMS code: the code is checked first, then the password is set and the user is logged in. */
@RunWith(com.dordenor.AppTestRunner.class)
public class RegistActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void settle() throws Exception {
        TestApi.settle();
    }

    @Before
    public void loggedOut() {
        // Starting logged out keeps the null user check in the wrong-code test meaningful.
        DataUtil.logoutClear();
    }

    @Test
    public void registerWithTheSmsCodeAndLandLoggedIn() throws Exception {
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        String phone = TestApi.phone();
        type(activity, R.id.regist_phone_edit, phone);
        click(activity.findViewById(R.id.btn_getcode));
        waitFor(() -> sms(phone) != null);
        // The code button is disabled once a code has gone out.
        assertFalse(activity.findViewById(R.id.btn_getcode).isEnabled());

        type(activity, R.id.edtv_code, sms(phone));
        click(activity.findViewById(R.id.resetNextBtn));
        // modifyFrameLayout is the password step; it becomes visible only after the code is
        // accepted.
        waitFor(() -> activity.findViewById(R.id.modifyFrameLayout).getVisibility() == View.VISIBLE);

        type(activity, R.id.edit_password, "secret");
        type(activity, R.id.edit_password_again, "secret");
        click(activity.findViewById(R.id.register_button));
        // A successful registration closes the screen with RESULT_OK, stores the user locally and
        // creates a server row whose loginName is the phone.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(phone, DataUtil.getUser().getCellphone());
        assertEquals(phone, TestApi.row("users", "cellphone", phone).getString("loginName"));
    }

    @Test
    public void aWrongCodeKeepsThePasswordStepHidden() throws Exception {
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        String phone = TestApi.phone();
        type(activity, R.id.regist_phone_edit, phone);
        click(activity.findViewById(R.id.btn_getcode));
        waitFor(() -> sms(phone) != null);
        // Enters a code sure to be wrong: 111111 if the sent code happens to be 000000, otherwise
        // 000000.
        type(activity, R.id.edtv_code, sms(phone).equals("000000") ? "111111" : "000000");
        click(activity.findViewById(R.id.resetNextBtn));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong code the password step stays hidden and no user is stored.
        assertEquals(View.GONE, activity.findViewById(R.id.modifyFrameLayout).getVisibility());
        assertNull(DataUtil.getUser());
    }

    @Test
    public void mismatchedPasswordsAreNotSent() throws Exception {
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // The code step is skipped and the password fields are filled directly; the toast is
        // checked with no wait right after the click, and the screen stays open.
        type(activity, R.id.edit_password, "secret");
        type(activity, R.id.edit_password_again, "secre7");
        click(activity.findViewById(R.id.register_button));
        assertEquals(activity.getString(R.string.regist_pwd_same), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
