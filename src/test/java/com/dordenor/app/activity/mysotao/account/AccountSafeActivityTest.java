/*
 * Checks that AccountSafeActivity is in the application's private activityList, read by
 * reflection, after setup and is gone from it after destroy.
 */
package com.dordenor.app.activity.mysotao.account;

import com.dordenor.app.application.DordenorApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Account settings: the screen is held for the app's exit only while it is open. */
@RunWith(com.dordenor.AppTestRunner.class)
public class AccountSafeActivityTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void aClosedScreenIsNoLongerHeldForExit() throws Exception {
        ActivityController<AccountSafeActivity> c = Robolectric.buildActivity(AccountSafeActivity.class).setup();
        // activityList is private, so it is read through reflection with setAccessible.
        Field list = DordenorApplication.class.getDeclaredField("activityList");
        list.setAccessible(true);
        // The list object is fetched once; the second check sees the removal only if it is made on
        // this same list.
        List<?> held = (List<?>) list.get(c.get().getApplication());
        assertTrue(held.contains(c.get()));
        // Runs the lifecycle through onDestroy, by which point the screen must have left the list.
        c.pause().stop().destroy();
        assertFalse(held.contains(c.get()));
    }
}
