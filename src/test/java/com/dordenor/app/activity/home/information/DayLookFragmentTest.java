/*
 * Runs DayLookFragment in a bare FragmentActivity under Robolectric against the stub server
 * started once for the class, and checks the day rows it builds from the site's articles. Each
 * test first sets the application's site code, then adds a new fragment with commitNow and waits
 * on the list adapter, since the rows arrive from the stub asynchronously. One test adds articles
 * to the stub's shared "articles" array and removes them again in finally, so other tests see the
 * original data. Two others drive the host's lifecycle to check the loading dialog and a reply
 * that lands after the screen is gone.
 */
package com.dordenor.app.activity.home.information;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import server.StubServer;

import static com.dordenor.Screens.texts;
import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The day-by-day news feed: one row a day, each with up to four articles and their type labels. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class DayLookFragmentTest {
    @BeforeClass
    public static void setUp() {
        // Started once for the whole class; the reused-row test calls start() again to reach the
        // db, relying on it giving the data of the running server that the fragment reads.
        StubServer.start();
    }

    /**
     * Builds a fresh host and fragment for the given site and returns the list only once its
     * adapter holds exactly rows day rows, e.g. 4 for "cd"; any other count keeps waitFor polling.
     */
    private static ListView feed(String site, int rows) throws Exception {
        // The site code is set before the fragment exists, so the fragment's first request is made
        // for this site.
        DordenorApplication.getInstance().setWebsitecode(site);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DayLookFragment fragment = new DayLookFragment();
        // commitNow runs the transaction at once, so fragment.getView() on the next line already
        // has the inflated layout; a plain commit would leave it null here.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView feed = (ListView) fragment.getView().findViewById(R.id.daylook_fragmet_expan);
        // The adapter can still be null before the first reply, hence the null check ahead of
        // getCount.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getCount() == rows);
        return feed;
    }

    @Test
    public void typeLabelsShowTheirColours() throws Exception {
        ListView feed = feed("cd", 4);
        // newest first: the site's articles are of types 4, 3, 2 and 1
        int[] colours = {R.color.COLOR_NEW_DISCOUNT, R.color.COLOR_NEW_DISCOUNT, R.color.COLOR_NEW_COMMENT, R.color.COLOR_NEW_GUIDE};
        // Each row is inflated afresh with a null convertView, so row i's first type label
        // reflects only its own day; the label's background must be a ColorDrawable or the cast
        // fails the test.
        for (int i = 0; i < 4; i++) {
            View label = feed.getAdapter().getView(i, null, feed).findViewById(R.id.market_information_item_type1);
            assertEquals(feed.getResources().getColor(colours[i]), ((ColorDrawable) label.getBackground()).getColor());
        }
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnArticles() throws Exception {
        JSONArray articles = StubServer.start().db.getJSONArray("articles");
        // Both articles belong to site code 2 ("cq"): the first shares a publish day with the
        // site's existing article, so day 0 gets two titles, and the second is a day earlier,
        // giving the second row that feed("cq", 2) waits for.
        JSONObject second = JSONObject.parseObject("{\"ArticleID\": 90001, \"SiteCode\": 2, \"estateID\": 201, \"ArticleCategoryID\": 1,"
                + " \"Title\": \"山城国际加推\", \"Summary\": \"新推房源\", \"PublishDate\": \"2016-03-12\"}");
        JSONObject older = JSONObject.parseObject("{\"ArticleID\": 90002, \"SiteCode\": 2, \"estateID\": 201, \"ArticleCategoryID\": 1,"
                + " \"Title\": \"重庆三月楼市\", \"Summary\": \"成交平稳\", \"PublishDate\": \"2016-03-11\"}");
        articles.addAll(Arrays.asList(second, older));
        try {
            ListView feed = feed("cq", 2);
            View row = feed.getAdapter().getView(0, null, feed);
            // Counts the two titles expected on day 0 among all texts of the freshly inflated row.
            assertEquals(2, texts(row).stream().filter(t -> t.equals("重庆写字楼市场观察") || t.equals("山城国际加推")).count());
            // Passing the day-0 row as convertView makes the adapter reuse it for day 1.
            row = feed.getAdapter().getView(1, row, feed);
            // Compared with a freshly inflated day-1 row, any article left over from day 0 in the
            // reused view would make the two text lists differ.
            assertEquals(texts(feed.getAdapter().getView(1, null, feed)), texts(row));
        } finally {
            // Removing in finally restores the shared stub data even when an assertion fails.
            articles.removeAll(Arrays.asList(second, older));
        }
    }

    @Test
    public void theLoadingDialogShowsOnlyWhileAPageIsLoading() throws Exception {
        DordenorApplication.getInstance().setWebsitecode("xa");   // 西安 has no news: the first page is empty
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        DayLookFragment fragment = new DayLookFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The dialog is already up when commitNow returns, before any reply has come in.
        assertTrue(fragment.loadingDialog.isShowing());
        // Once the empty page for "xa" is in, the dialog closes.
        waitFor(() -> !fragment.loadingDialog.isShowing());
        host.pause().stop().restart().start().resume();   // the user comes back to the screen
        // After the return to the screen, resuming must not reopen the dialog while no page is
        // loading.
        assertFalse(fragment.loadingDialog.isShowing());
    }

    @Test
    public void aReplyAfterTheUserLeftIsTakenWithoutAnException() throws Exception {
        DordenorApplication.getInstance().setWebsitecode("cd");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        DayLookFragment fragment = new DayLookFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The list is captured before the screen goes, so it can still be polled afterwards.
        ListView feed = (ListView) fragment.getView().findViewById(R.id.daylook_fragmet_expan);
        // before the reply: back closes the loading dialog, back again leaves the screen
        fragment.loadingDialog.onBackPressed();
        // With the dialog closed, this back press reaches the activity.
        host.get().onBackPressed();
        // Destroying the host before the stub replies makes the reply land on a fragment whose
        // activity is gone; the wait below passes only if handling that reply still fills the
        // list.
        host.pause().stop().destroy();
        // HttpApi catches what onSuccess throws, so the reply counts as taken once the (gone) list has its rows
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getCount() == 4);
    }
}
