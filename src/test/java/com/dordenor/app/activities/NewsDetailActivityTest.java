/*
 * Covers two ways into the web page screen. The first goes through the home list as a visitor
 * would: it finds the article row by its title and clicks it. It then drains the started intents
 * down to the one for the page screen and builds that screen from it. It checks the loaded URL, an
 * x-user-agent header and the title on screen. The second passes a tel: URL, which must start the
 * dialer with that number and finish the screen.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.AppStart;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page screen: an article of the home page loads with the app's headers under its title; a tel: link goes to the dialer. */
@RunWith(com.dordenor.AppTestRunner.class)
public class NewsDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestApi.setUp();
    }

    @Test
    public void pageLoadsUnderItsTitle() throws Exception {
        // a visitor taps an article of the home page (Robolectric's CookieManager refuses a null web cookie)
        JSONObject article = StubServer.start().find("articles", "ArticleID", 1);
        MainActivity main = AppStart.main();
        // The home list is read only after homeFilled reports it ready; before that, rows may be
        // missing.
        Screens.idleUntil(() -> AppStart.homeFilled(main));
        ListView home = (ListView) main.findViewById(R.id.home_list_view);
        for (int i = 0; i < home.getAdapter().getCount(); i++) {
            // Each row is built through the adapter so that every item is checked; performClick
            // then runs that row's click handler.
            View row = home.getAdapter().getView(i, null, home);
            TextView title = (TextView) row.findViewById(R.id.title);
            if (title != null && title.getText().toString().contains(article.getString("Title"))) row.performClick();
        }
        Intent opened;
        while ((opened = shadowOf(main).getNextStartedActivity()) != null && !opened.getComponent().getClassName().equals(NewsDetailActivity.class.getName())) ;
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, opened).setup().get();
        WebView web = (WebView) news.findViewById(R.id.news_web_view);
        assertEquals(article.getString("ArticleWebPageUrl"), shadowOf(web).getLastLoadedUrl());
        // Only the header's presence is checked, not its value.
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("x-user-agent"));
        assertTrue(Screens.visibleTexts(news.getWindow().getDecorView()).contains(article.getString("Title")));
    }

    @Test
    public void telLinkOpensTheDialer() {
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, new Intent()
                .putExtra(NewsDetailActivity.PARAM_NEWS_URL, "tel:4008001234")).setup().get();
        // The dialer intent is already recorded once setup returns, with no page load involved.
        Intent dial = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        assertTrue(news.isFinishing());
    }
}
