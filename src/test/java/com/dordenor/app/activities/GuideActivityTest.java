/*
 * Walks the guide screen's three tabs and waits, on each, for a title the stub server serves to
 * appear among the visible texts. It then taps an evaluation row and checks which report URL the
 * started activity receives. Tabs are switched without animation and every check polls, because
 * the lists fill asynchronously.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.widget.ListView;

import com.dordenor.TestApi;
import com.dordenor.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static com.dordenor.Screens.idleUntil;
import static com.dordenor.Screens.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The buying guide: its three tabs list the site's guide articles, evaluations and news from the server; an evaluation opens its report. */
@RunWith(com.dordenor.AppTestRunner.class)
public class GuideActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestApi.setUp();
    }

    @Test
    public void tabsListGuidesEvaluationsAndNews() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        String[] shown = {"天府花园1栋加推", "天府花园测评", "天府花园购房指南"};
        for (int tab = 0; tab < shown.length; tab++) {
            // Each shown[tab] is a title known to be on that tab, so the loop proves every tab
            // loaded its own list, not merely that the screen drew.
            guide.mViewPager.setCurrentItem(tab, false);
            String text = shown[tab];
            idleUntil(() -> visibleTexts(guide.getWindow().getDecorView()).contains(text));
        }
        // an evaluation opens its report
        guide.mViewPager.setCurrentItem(1, false);
        ListView evaluations = (ListView) guide.findViewById(R.id.guideEvaluationList);
        // Position 1 is the second row of the evaluation list; the tap is checked only through the
        // intent it starts.
        evaluations.performItemClick(null, 1, 0);
        Intent report = shadowOf(guide).getNextStartedActivity();
        // The expected extra is the stub's configured evaluation report URL with the text 1
        // appended, so the tapped row's report URL carries that suffix; StubServer.start() is used
        // here only to reach the running stub's db.
        assertEquals(StubServer.start().db.getJSONObject("reportUrls").getString("evaluation") + 1, report.getStringExtra(NewsDetailActivity.PARAM_NEWS_URL));
    }
}
