package com.dordenor.app.activities;

import android.content.Intent;
import android.webkit.WebView;

import com.dordenor.app.R;
import com.dordenor.lib.util.DataUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page screen: the page loads with the app's headers under its title; a tel: link goes to the dialer. */
@RunWith(com.dordenor.AppTestRunner.class)
public class NewsDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        A1Support.setUp();
    }

    @Test
    public void pageLoadsUnderItsTitle() {
        // a web session cookie, as a login stores it (Robolectric's CookieManager refuses a null cookie)
        DataUtil.setCookie("at=a1; Path=/");
        String url = StubServer.start().find("articles", "ArticleID", 1).getString("ArticleWebPageUrl");
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, new Intent()
                .putExtra(NewsDetailActivity.PARAM_NEWS_URL, url).putExtra(NewsDetailActivity.PARAM_NEWS_TITLE, "购房指南")).setup().get();
        WebView web = (WebView) news.findViewById(R.id.news_web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("x-user-agent"));
        assertTrue(A1Support.visibleTexts(news.getWindow().getDecorView()).contains("购房指南"));
    }

    @Test
    public void telLinkOpensTheDialer() {
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, new Intent()
                .putExtra(NewsDetailActivity.PARAM_NEWS_URL, "tel:4008001234")).setup().get();
        Intent dial = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        assertTrue(news.isFinishing());
    }
}
