/*
 * Drives the app's crash path in one test. Starting the main screen lets the app install its
 * default uncaught-exception handler. The test then hands that handler an exception and catches
 * the process exit. Last, it builds the report screen the handler started and waits for the stub
 * server's log list to grow by exactly one row.
 */
package com.dordenor.app.activities;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.dordenor.AppStart;
import com.dordenor.TestApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A crash on the main screen: the app's crash handler opens the report screen, which sends the report to the server's log. */
@RunWith(com.dordenor.AppTestRunner.class)
public class LogExceptionActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestApi.setUp();
    }

    @Test
    @SuppressWarnings("removal")
    public void crashReportIsLogged() throws Exception {
        // The logs array is read again after the report is sent, so it must be the server's own
        // list. before is the index the new row takes: with 4 rows already logged, the report
        // lands at index 4.
        JSONArray logs = StubServer.start().db.getJSONArray("logs");
        int before = logs.size();
        AppStart.main();
        // The manager is installed only after the main screen has started, so start-up runs
        // without it.
        System.setSecurityManager(new SecurityManager() { // the handler ends the process: here it stops at the exit
            // Every other permission is allowed, so the handler and Robolectric keep working while
            // the manager is in place.
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            // The handler is called directly on the test thread, so no thread really dies; the
            // SecurityException from checkExit is swallowed as the expected end.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (SecurityException exited) {
        } finally {
            // The manager is removed in finally so later tests in the same JVM can exit normally
            // even if the handler throws something else.
            System.setSecurityManager(null);
        }
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LogExceptionActivity.class.getName(), report.getComponent().getClassName());
        Robolectric.buildActivity(LogExceptionActivity.class, report).setup();
        // The report is sent asynchronously, so the test polls until one row has been added.
        waitFor(() -> logs.size() == before + 1);
        String content = logs.getJSONObject(before).getString("content");
        assertTrue(content, content.contains("Channel: official") && content.contains("EXCEPTION: java.lang.IllegalStateException: boom"));
        assertEquals("dordenor-android-app", logs.getJSONObject(before).getString("categoryName"));
    }
}
