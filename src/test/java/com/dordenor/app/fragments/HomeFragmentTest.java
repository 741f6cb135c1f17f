package com.dordenor.app.fragments;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.AppStart;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.activities.GuideActivity;
import com.dordenor.app.activities.HouseListActivity;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.app.activities.NewsDetailActivity;
import com.dordenor.lib.views.WrapViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static com.dordenor.Screens.idleUntil;
import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home page: a top banner opens its page, its click and view counted by the server; "more news" opens the guide, 新房 the list. */
@RunWith(com.dordenor.AppTestRunner.class)
public class HomeFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestApi.setUp();
    }

    private static MainActivity home() throws Exception {
        MainActivity main = AppStart.main();
        idleUntil(() -> AppStart.homeFilled(main));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    private static Intent opened(MainActivity main, Class<?> cls) throws Exception {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; )
                if (i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void topBannerOpensItsPageAndIsCounted() throws Exception {
        MainActivity main = home();
        int clicks = topBannerClicks();
        WrapViewPager pager = (WrapViewPager) main.findViewById(R.id.home_top_banner_viewpager);
        pager.getChildAt(0).performClick();
        Intent page = opened(main, NewsDetailActivity.class);
        JSONObject banner = StubServer.start().find("banners", "TargetURL", page.getStringExtra(NewsDetailActivity.PARAM_NEWS_URL));
        assertEquals("top", banner.getString("place"));
        assertEquals(banner.getString("Title"), page.getStringExtra(NewsDetailActivity.PARAM_NEWS_TITLE));
        waitFor(() -> topBannerClicks() == clicks + 1);

        // the page, opened by a visitor, reports the banner's view once loaded
        int views = banner.getIntValue("views");
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, page).setup().get();
        WebView web = (WebView) news.findViewById(R.id.news_web_view);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        waitFor(() -> banner.getIntValue("views") == views + 1);
    }

    private static int topBannerClicks() {
        return StubServer.start().where("banners", "place", "top").mapToInt(b -> b.getIntValue("clicks")).sum();
    }

    @Test
    public void moreNewsOpensTheGuide() throws Exception {
        MainActivity main = home();
        View more = main.findViewById(R.id.marketInformationMore);
        more.performClick();
        opened(main, GuideActivity.class);

        assertEquals("新房", ((TextView) main.findViewById(R.id.home_topmodule_texta)).getText().toString());
        main.findViewById(R.id.home_topmodule_layouta).performClick();
        opened(main, HouseListActivity.class);
    }
}
