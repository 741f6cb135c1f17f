/*
 * Sends JPush broadcasts to the app's own receivers under Robolectric and checks which activities
 * they start. open first empties the application's queue of started activities, then broadcasts a
 * received and then an opened notification with the same alert and optional extra JSON, idling the
 * main looper after each. It returns every started intent, and screens maps those intents to class
 * names. The second test reads the application's two string counters after one received
 * notification with MessageType 3.
 */
package com.dordenor.app.jpush;

import android.app.Application;
import android.content.Intent;

import com.dordenor.TestApi;
import com.dordenor.app.activities.ChatListActivity;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.app.activities.NewsDetailActivity;
import com.dordenor.app.activity.findhouse.FindHouseActivity;
import com.dordenor.app.application.DordenorApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tapped push notification opens its link, else the screen of its business type, else the main screen with the text;
 * one carrying half B's MessageType opens half B's screen instead. Each opens its own screens only.
 */
@RunWith(com.dordenor.AppTestRunner.class)
public class JpushReceiverTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestApi.setUp();
    }

    /** Every screen that receiving, then opening the notification starts (both halves' receivers get the broadcasts). */
    private static List<Intent> open(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        for (String action : new String[]{JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.ACTION_NOTIFICATION_OPENED}) {
            // Both broadcasts carry the alert 新楼盘开盘, which the tests expect back as the page title
            // or the main screen's message.
            Intent notification = new Intent(action).addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_ALERT, "新楼盘开盘");
            if (extra != null) notification.putExtra(JPushInterface.EXTRA_EXTRA, extra);
            app.sendBroadcast(notification);
            // Idling after each broadcast delivers it before the next is sent, so the receivers
            // see received, then opened.
            ShadowLooper.idleMainLooper();
        }
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, i); // the latest comes first
        return started;
    }

    private static List<String> screens(List<Intent> started) {
        return started.stream().map(i -> i.getComponent().getClassName()).collect(Collectors.toList());
    }

    @Test
    public void openedNotificationGoesToItsScreen() {
        List<Intent> link = open("{\"LinkUrl\":\"http://example.invalid/news/1\"}");
        assertEquals(Arrays.asList(NewsDetailActivity.class.getName()), screens(link));
        assertEquals("http://example.invalid/news/1", link.get(0).getStringExtra(NewsDetailActivity.PARAM_NEWS_URL));
        assertEquals("新楼盘开盘", link.get(0).getStringExtra(NewsDetailActivity.PARAM_NEWS_TITLE));

        // With the list reversed, BusinessType 1 means ChatListActivity is started first and
        // MainActivity after it.
        assertEquals(Arrays.asList(MainActivity.class.getName(), ChatListActivity.class.getName()), screens(open("{\"BusinessType\":1}")));

        // An empty JSON object and no extra at all both fall back to MainActivity with the alert
        // as EXTRA_MESSAGE.
        for (String none : new String[]{"{}", null}) {
            List<Intent> main = open(none);
            assertEquals(Arrays.asList(MainActivity.class.getName()), screens(main));
            assertEquals("新楼盘开盘", main.get(0).getStringExtra(MainActivity.EXTRA_MESSAGE));
        }

        // half B's notification: its own screen only
        assertEquals(Arrays.asList(FindHouseActivity.class.getName()), screens(open("{\"MessageType\":2}")));
    }

    @Test
    public void receivedCopyOrderCountsOnlyItsOwnCounter() {
        DordenorApplication app = DordenorApplication.getInstance();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"MessageType\":3}"));
        ShadowLooper.idleMainLooper();
        // After this one notification the cp counter must read "1" and the wt counter "0".
        assertEquals("1", app.getNumbercp());
        assertEquals("0", app.getNumberwt());
    }
}
