package com.dordenor.app.jpush;

import android.app.Application;
import android.content.Intent;

import com.dordenor.TestApi;
import com.dordenor.app.activities.ChatListActivity;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.app.activities.NewsDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tapped push notification opens its link, else the screen of its business type, else the main screen with the text. */
@RunWith(com.dordenor.AppTestRunner.class)
public class JpushReceiverTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestApi.setUp();
    }

    private static Intent open(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra).putExtra(JPushInterface.EXTRA_ALERT, "新楼盘开盘"));
        ShadowLooper.idleMainLooper();
        Intent started; // half B's MyReceiver answers the same broadcast with its own screen
        do started = shadowOf(app).getNextStartedActivity();
        while (started != null && !started.getComponent().getClassName().startsWith("com.dordenor.app.activities."));
        return started;
    }

    @Test
    public void openedNotificationGoesToItsScreen() {
        Intent link = open("{\"LinkUrl\":\"http://example.invalid/news/1\"}");
        assertEquals(NewsDetailActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://example.invalid/news/1", link.getStringExtra(NewsDetailActivity.PARAM_NEWS_URL));
        assertEquals("新楼盘开盘", link.getStringExtra(NewsDetailActivity.PARAM_NEWS_TITLE));

        assertEquals(ChatListActivity.class.getName(), open("{\"BusinessType\":1}").getComponent().getClassName());

        Intent main = open("{}");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("新楼盘开盘", main.getStringExtra(MainActivity.EXTRA_MESSAGE));
    }
}
