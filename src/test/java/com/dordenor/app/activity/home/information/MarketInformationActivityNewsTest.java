/*
 * Sets the site code to cd, opens the market information screen, and checks its day-by-day feed.
 * It then switches to the guide tab and checks that list. Rows are built straight from each
 * adapter with getView rather than read from laid-out children, so their content is checked
 * whether or not it would be on screen.
 */
package com.dordenor.app.activity.home.information;

import android.view.View;
import android.widget.ListView;

import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import server.StubServer;

import static com.dordenor.Screens.text;
import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/** 楼市资讯: the day-by-day feed and the new-house guide list the site's articles, newest first. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class MarketInformationActivityNewsTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    @Test
    public void listsTheSitesArticles() throws Exception {
        // The site code is set before the activity is built, so the first request the screen makes
        // already uses it.
        DordenorApplication.getInstance().setWebsitecode("cd");
        MarketInformationActivity a = Robolectric.buildActivity(MarketInformationActivity.class).setup().get();
        ListView feed = (ListView) a.findViewById(R.id.daylook_fragmet_expan);
        waitFor(() -> feed.getAdapter().getCount() == 4);
        View day = feed.getAdapter().getView(0, null, feed);
        assertEquals("2016-03-10", text(day, R.id.market_information_item_time));
        assertEquals("锦江公馆深度测评", text(day, R.id.market_information_item_tittle1));
        assertEquals("测评", text(day, R.id.market_information_item_type1));

        a.findViewById(R.id.rb_shopguide).performClick();
        // The guide list exists only after its tab has been shown. The wait therefore first checks
        // that findViewById no longer returns null, and only then that loading has finished.
        waitFor(() -> a.findViewById(R.id.comment_list) != null && ((ListView) a.findViewById(R.id.comment_list)).getFooterViewsCount() == 0);
        ListView guide = (ListView) a.findViewById(R.id.comment_list);
        assertEquals(1, guide.getAdapter().getCount());
        assertEquals("天府花园购房指南", text(guide.getAdapter().getView(0, null, guide), R.id.guide_information_item_tittle1));
    }
}
