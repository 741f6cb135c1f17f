/*
 * Robolectric tests of the analyser list and of one analyser's profile, run against the stub
 * server that is started once for the class. Before each test TestApi.setUp resets the client and
 * AppStart.forgetCachedLists is called, so the list screen is filled by a fresh fetch. The list
 * test first registers and messages analyser 2 through the API, which makes that analyser the
 * user's own. Both tests then build the screen and poll with waitFor until the loaded view turns
 * visible before reading it.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.AppStart;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.AnalyserInfoItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The analyser list (the user's own analysers first, then the site's) and an analyser's profile. */
@RunWith(com.dordenor.AppTestRunner.class)
public class ChatListActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        TestApi.setUp();
        AppStart.forgetCachedLists();
    }

    @Test
    public void anAnalyserTheUserTalkedToHeadsTheListUnderMyAnalysers() throws Exception {
        TestApi.register();
        // Analyser 2 is the same one the profile test opens; sending him a message is what puts
        // him in the user's own section of the list.
        TestApi.call(HttpConfig.getFormatUrl(HttpConfig.ANALYSERS_CONVERSATION_SEND, "2"), TestApi.map("Message", "你好"));
        ChatListActivity screen = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.attentionList);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        // Row 1 is already a site analyser, so the user's section holds exactly one analyser here.
        AnalyserInfoItem mine = (AnalyserInfoItem) list.getAdapter().getItem(0), site = (AnalyserInfoItem) list.getAdapter().getItem(1);
        assertEquals("李评", mine.getAnalyserDisplayName());
        assertTrue(mine.isUserAnalyser() && mine.isFirstUserAnalyser());
        assertFalse(site.isUserAnalyser());
        assertTrue(site.isFirstEstateAnalyser());
        List<String> texts = Screens.rowTexts(list);
        // Row texts start with the section header, not with an analyser's name.
        assertEquals("我的分析师", texts.get(0));
        assertTrue(texts.containsAll(java.util.Arrays.asList("楼盘分析师", "王析", "2")));
    }

    @Test
    public void theProfileShowsTheAnalysersReportCounts() throws Exception {
        AnalyserDetailActivity screen = Robolectric.buildActivity(AnalyserDetailActivity.class,
                new Intent().putExtra(AnalyserDetailActivity.ANALYSER_KEY_ID, 2)).setup().get();
        // The content layout turning visible is the sign that the profile has loaded.
        waitFor(() -> screen.findViewById(R.id.analyser_content_layout).getVisibility() == View.VISIBLE);
        assertEquals("李评", ((TextView) screen.findViewById(R.id.analyser_name)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.evaluationReportCount)).getText().toString());
    }
}
