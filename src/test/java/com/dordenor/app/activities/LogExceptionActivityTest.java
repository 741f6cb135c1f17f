package com.dordenor.app.activities;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static com.dordenor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** After a crash the report screen sends the report to the server's log. */
@RunWith(com.dordenor.AppTestRunner.class)
public class LogExceptionActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        A1Support.setUp();
    }

    @Test
    public void crashReportIsLogged() throws Exception {
        JSONArray logs = StubServer.start().db.getJSONArray("logs");
        int before = logs.size();
        Robolectric.buildActivity(LogExceptionActivity.class, new Intent("com.dordenor.app.SEND_LOG")
                .putExtra(LogExceptionActivity.PARAM_EXCEPTION, "EXCEPTION: java.lang.IllegalStateException: boom")).setup();
        waitFor(() -> logs.size() == before + 1);
        assertEquals("EXCEPTION: java.lang.IllegalStateException: boom", logs.getJSONObject(before).getString("content"));
        assertEquals("dordenor-android-app", logs.getJSONObject(before).getString("categoryName"));
    }
}
