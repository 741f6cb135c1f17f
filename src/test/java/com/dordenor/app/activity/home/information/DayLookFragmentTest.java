package com.dordenor.app.activity.home.information;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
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

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/** The day-by-day news feed: one row a day, each with up to four articles and their type labels. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class DayLookFragmentTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    private static ListView feed(String site, int rows) throws Exception {
        DordenorApplication.getInstance().setWebsitecode(site);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DayLookFragment fragment = new DayLookFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView feed = (ListView) fragment.getView().findViewById(R.id.daylook_fragmet_expan);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getCount() == rows);
        return feed;
    }

    @Test
    public void typeLabelsShowTheirColours() throws Exception {
        ListView feed = feed("cd", 4);
        // newest first: the site's articles are of types 4, 3, 2 and 1
        int[] colours = {R.color.COLOR_NEW_DISCOUNT, R.color.COLOR_NEW_DISCOUNT, R.color.COLOR_NEW_COMMENT, R.color.COLOR_NEW_GUIDE};
        for (int i = 0; i < 4; i++) {
            View label = feed.getAdapter().getView(i, null, feed).findViewById(R.id.market_information_item_type1);
            assertEquals(feed.getResources().getColor(colours[i]), ((ColorDrawable) label.getBackground()).getColor());
        }
    }
}
