/*
 * Opens an estate's news list by estate ID and checks two cases. For estate 101 the wrapped
 * adapter must hold at least two items. Clicking position 1 must then start the page screen with
 * that item's title and a URL built from the dordenor.server property. For estate 999 the empty
 * text must show the server's error message.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.TestApi;
import com.dordenor.app.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An estate's news, newest first, each opening its page. */
@RunWith(com.dordenor.AppTestRunner.class)
public class NewsListsActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        TestApi.setUp();
    }

    private static NewsListsActivity open(String estate) {
        return Robolectric.buildActivity(NewsListsActivity.class, new Intent().putExtra(NewsListsActivity.PARAM_ESTATE_ID, estate)).setup().get();
    }

    @Test
    public void listsTheEstatesNewsAndOpensOne() throws Exception {
        NewsListsActivity a = open("101");
        ListView list = (ListView) a.findViewById(R.id.news_list);
        // The list's adapter is a HeaderViewListAdapter, so the count is taken from the wrapped
        // adapter, which leaves out header and footer rows.
        waitFor(() -> list.getVisibility() == View.VISIBLE && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() >= 2);
        // performItemClick with a null view runs the list's item click handler for that position,
        // as a tap would.
        list.performItemClick(null, 1, 0);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("天府花园1栋加推", page.getStringExtra(NewsDetailActivity.PARAM_NEWS_TITLE));
        // The expected URL is the server base from the dordenor.server property plus the page path
        // and news id 3, so it follows whatever server address the run sets.
        assertEquals(System.getProperty("dordenor.server") + "app/html/news.html?id=3", page.getStringExtra(NewsDetailActivity.PARAM_NEWS_URL));
    }

    @Test
    public void anUnknownEstateShowsTheServersMessage() throws Exception {
        NewsListsActivity a = open("999");
        TextView empty = (TextView) a.findViewById(R.id.empty_text);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // An unknown estate shows the server's message in the empty text instead of the list.
        assertEquals("楼盘不存在", empty.getText().toString());
    }
}
