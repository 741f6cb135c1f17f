package com.dordenor.app.activities;

import android.content.Intent;

import com.dordenor.AppStart;
import com.dordenor.TestApi;
import com.dordenor.lib.util.DataUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.dordenor.Screens.idleUntil;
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
        DataUtil.setAuthKey("expired-token");
        MainActivity main = AppStart.main();
        List<String> started = new ArrayList<>();
        idleUntil(() -> {
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) started.add(i.getComponent().getClassName());
            return started.contains(LoginActivity.class.getName());
        });
        assertNull(DataUtil.getUser());
        assertNull(DataUtil.getAuthKey());
        assertTrue(started.contains(MainActivity.class.getName()));
    }
}
