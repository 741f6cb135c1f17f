/*
 * Covers two main-screen behaviours against the stub server. In the first, a registered user whose
 * auth key was replaced gets HTTP 403, and the app must clear both user and key and start the
 * login screen. In the second, a new intent carrying a push title and message must show them in a
 * dialog.
 */
package com.dordenor.app.activities;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dordenor.AppStart;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.lib.util.DataUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.dordenor.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's rules: an answer "log in again" (HTTP 403) logs the user out and opens the login. */
@RunWith(com.dordenor.AppTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestApi.setUp();
    }

    @Test
    public void forbiddenAnswerLogsOutAndOpensLogin() throws Exception {
        TestApi.register();
        // This overwrites the key that register stored with one the server refuses, so the first
        // authorised request gets the 403.
        DataUtil.setAuthKey("expired-token");
        MainActivity main = AppStart.main();
        List<String> started = new ArrayList<>();
        // getNextStartedActivity pops each intent, so every poll drains all starts into started;
        // checking only the latest intent could miss the login if another start followed it.
        idleUntil(() -> {
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) started.add(i.getComponent().getClassName());
            return started.contains(LoginActivity.class.getName());
        });
        assertNull(DataUtil.getUser());
        assertNull(DataUtil.getAuthKey());
        assertTrue(started.contains(MainActivity.class.getName()));
    }

    @Test
    public void anOpenedPushMessageShowsItsText() throws Exception {
        MainActivity main = AppStart.main();
        // onNewIntent is called directly on the running screen with both extras set.
        main.onNewIntent(new Intent().putExtra(MainActivity.EXTRA_NOTIFICATION_TITLE, "楼盘动态").putExtra(MainActivity.EXTRA_MESSAGE, "新楼盘开盘"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("楼盘动态", ((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString());
        assertEquals("新楼盘开盘", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // isShown requires the view and all its parents to be visible, so the message is really on
        // screen, not just set.
        assertTrue(dialog.findViewById(R.id.tv_content).isShown());
    }
}
