/*
 * Drives the home screen of MainActivity against the stub server: each test starts the app through
 * AppStart, waits until the home is filled, clears the activities started during launch, then
 * clicks a banner, link or module and checks which activity the resulting intent names. The
 * helpers home and opened share the shadow's queue of started intents, so home must run first to
 * empty it, and opened consumes everything queued and keeps the last match. Server-side effects
 * such as click and view counts are read back from StubServer's data. The module test adds a row
 * to that data and removes it in finally, so later tests see the seeded list.
 */
package com.dordenor.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordenor.AppStart;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.activities.BuildingDetailActivity;
import com.dordenor.app.activities.BusinessHouseListActivity;
import com.dordenor.app.activities.GuideActivity;
import com.dordenor.app.activities.HouseListActivity;
import com.dordenor.app.activities.HouseLists;
import com.dordenor.app.activities.HouseSelectedActivity;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.app.activities.NewsDetailActivity;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.views.WrapViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import server.StubServer;

import static com.dordenor.Screens.idleUntil;
import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home page: a top banner opens its page, its click and view counted by the server; "more news" opens the guide, the modules their lists. */
@RunWith(com.dordenor.AppTestRunner.class)
public class HomeFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test of the class, ahead of every AppStart.main call.
        TestApi.setUp();
    }

    /**
     * Starts the app, idles until AppStart reports the home filled, then drains the queue of
     * started activities so later checks see only the intents a test's own clicks start.
     */
    private static MainActivity home() throws Exception {
        MainActivity main = AppStart.main();
        idleUntil(() -> AppStart.homeFilled(main));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    /**
     * Idles until an intent naming cls has been started and returns it; the one-slot array lets
     * the lambda hand its result out. Every intent read is removed from the queue, including ones
     * for other classes, and if several match, the last one read wins.
     */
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
        // Sums the click counts of all top banners before the click, so the later wait can check
        // for exactly one more.
        int clicks = topBannerClicks();
        WrapViewPager pager = (WrapViewPager) main.findViewById(R.id.home_top_banner_viewpager);
        // The first child of the pager is clicked without knowing which banner it is; the banner
        // is found afterwards by the URL its intent carries.
        pager.getChildAt(0).performClick();
        Intent page = opened(main, NewsDetailActivity.class);
        // Looking the banner up by its TargetURL in the server's banners gives its place and title
        // to compare with what the intent carries.
        JSONObject banner = StubServer.start().find("banners", "TargetURL", page.getStringExtra(NewsDetailActivity.PARAM_NEWS_URL));
        assertEquals("top", banner.getString("place"));
        assertEquals(banner.getString("Title"), page.getStringExtra(NewsDetailActivity.PARAM_NEWS_TITLE));
        // The count may reach the server after the click, so the test waits for it rather than
        // asserting at once.
        waitFor(() -> topBannerClicks() == clicks + 1);

        // the page, opened by a visitor, reports the banner's view once loaded
        int views = banner.getIntValue("views");
        // Builds the news page from the very intent the click produced, as a visitor opening it
        // would.
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, page).setup().get();
        WebView web = (WebView) news.findViewById(R.id.news_web_view);
        // Robolectric's WebView loads nothing, so the page-finished callback is fired by hand with
        // the last URL the activity asked it to load; the view count is expected to rise only
        // after this call.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        waitFor(() -> banner.getIntValue("views") == views + 1);
    }

    /**
     * Reads the click counters live from the server's data for every banner whose place is top;
     * summing keeps the figure right whichever of them was clicked.
     */
    private static int topBannerClicks() {
        return StubServer.start().where("banners", "place", "top").mapToInt(b -> b.getIntValue("clicks")).sum();
    }

    @Test
    public void moreNewsOpensTheGuide() throws Exception {
        MainActivity main = home();
        // The more link of the market-information block; its click must start GuideActivity.
        View more = main.findViewById(R.id.marketInformationMore);
        more.performClick();
        opened(main, GuideActivity.class);

        // The first top module must be titled 新房 before its layout is clicked, so the click below
        // is known to reach the new-house module.
        assertEquals("新房", ((TextView) main.findViewById(R.id.home_topmodule_texta)).getText().toString());
        main.findViewById(R.id.home_topmodule_layouta).performClick();
        opened(main, HouseListActivity.class);

        // 尾房 and 商铺/写字楼 in the top menu, 在线选房 below: each opens its screen, which lists the city's estates
        Intent last = tap(main, "尾房", HouseListActivity.class);
        // HouseListActivity is built from the tapped intent, and HouseLists.names reads its rows;
        // three estates are expected.
        ListView lastList = (ListView) Robolectric.buildActivity(HouseListActivity.class, last).setup().get().findViewById(R.id.pagingList);
        waitFor(() -> HouseLists.names(lastList).size() == 3);
        BusinessHouseListActivity shops = Robolectric.buildActivity(BusinessHouseListActivity.class,
                tap(main, "商铺/写字楼", BusinessHouseListActivity.class)).setup().get();
        // BusinessHouseListActivity holds its list inside its first fragment, so the ListView is
        // reached through that fragment's view rather than the activity.
        ListView shopList = (ListView) shops.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.pagingList);
        // Exactly one shop estate, 天府花园, is expected.
        waitFor(() -> HouseLists.names(shopList).equals(Arrays.asList("天府花园")));
        HouseSelectedActivity online = Robolectric.buildActivity(HouseSelectedActivity.class, tap(main, "在线选房", HouseSelectedActivity.class)).setup().get();
        ListView onlineList = (ListView) online.findViewById(R.id.selected_list);
        waitFor(() -> onlineList.getAdapter().getCount() == 3);
        // The online list must have three rows loaded before its first row is clicked; the started
        // intent is read from that activity's own queue, not from main's.
        onlineList.performItemClick(null, 0, 0);
        assertEquals(BuildingDetailActivity.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linkedModuleNeedingLoginOpensItsPageAfterLogin() throws Exception {
        // Adds a link module that is not in the top menu, with service type 7 and a LinkUrl, to
        // the server's modules array; finally removes the same object, so tests after this one see
        // the seeded modules.
        JSONArray modules = StubServer.start().db.getJSONArray("modules");
        JSONObject loan = new JSONObject().fluentPut("menu", false).fluentPut("Title", "房贷服务").fluentPut("ServiceType", 7)
                .fluentPut("LinkUrl", "http://example.invalid/loan").fluentPut("ImageUrl", "");
        modules.add(loan);
        try {
            // Logged out, the tap on the module must ask for login first.
            DataUtil.logoutClear();
            MainActivity main = home();
            ((View) Screens.withText(main.findViewById(R.id.home_list_view), "房贷服务").getParent()).performClick();
            // The login screen is started for a result, so it is read from the for-result queue
            // rather than through opened.
            ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
            // Registers a user on the server before the result is delivered, so the module's page
            // can open logged in.
            TestApi.register();
            // Delivering RESULT_OK for the login intent makes the home go on to NewsDetailActivity
            // with the module's LinkUrl.
            shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
            assertEquals("http://example.invalid/loan", opened(main, NewsDetailActivity.class).getStringExtra(NewsDetailActivity.PARAM_NEWS_URL));
        } finally {
            modules.remove(loan);
        }
    }

    /** Taps the home module of this title and answers the screen it opened. */
    private static Intent tap(MainActivity main, String title, Class<?> cls) throws Exception {
        ((View) Screens.withText(main.findViewById(R.id.home_list_view), title).getParent()).performClick();
        return opened(main, cls);
    }
}
