/*
 * Builds MatterTrackActivity as a registered user who has praised message 11 and followed user
 * 9202 through the API, takes its first fragment and waits until the list shows the
 * followed-estates section. The rows must list 我看过的话题 with #学区房# and 我关注的楼盘 with 锦江公馆, while 天府花园
 * must be absent.
 */
package com.dordenor.app.fragments.matter;

import android.view.View;

import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.activities.matter.MatterTrackActivity;
import com.dordenor.app.base.HttpConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static com.dordenor.Screens.idleUntil;
import static org.junit.Assert.assertTrue;

/** Footprints: the topics the user took part in and the estate circles followed. */
@RunWith(com.dordenor.AppTestRunner.class)
public class MatterTrackFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void showsMyTopicsAndFollowedEstateCircles() throws Exception {
        TestApi.register();
        // The praise and the follow are made before the activity is built, so its first load
        // already includes them.
        TestApi.call(HttpConfig.WEIBO_MSG_PRAISE, TestApi.map("MsgID", 11));
        TestApi.call(HttpConfig.WEIBO_USER_FOLLOW, TestApi.map("FollowUserID", 9202, "FollowFlag", 1));
        MatterTrackActivity host = Robolectric.buildActivity(MatterTrackActivity.class).setup().get();
        MatterTrackFragment track = (MatterTrackFragment) host.getSupportFragmentManager().getFragments().get(0);
        // Waiting for the section title as well as visibility makes sure the followed estates have
        // loaded before the rows are read.
        idleUntil(() -> track.mListView != null && track.mListView.getVisibility() == View.VISIBLE && Screens.allRowText(track.mListView).contains("我关注的楼盘"));
        String shown = Screens.allRowText(track.mListView);
        assertTrue(shown, shown.contains("我看过的话题") && shown.contains("#学区房#"));
        assertTrue(shown, shown.contains("我关注的楼盘") && shown.contains("锦江公馆"));
        assertTrue(shown, !shown.contains("天府花园"));
    }
}
