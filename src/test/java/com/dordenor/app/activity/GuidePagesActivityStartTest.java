/*
 * Covers start-up with the full application class. GuidePagesActivity shows a three-page guide
 * unless the stored versionName marks it as seen, and in both cases it starts MainActivity, whose
 * tab host holds HomeActivity. setUp keeps the StubServer from TestApi.setUp so tests can read and
 * change its tables, and AppStart.forgetCity runs before every test. mainStartedBy waits for the
 * guide to start its next activity and checks that it is MainActivity. print writes a screen's
 * visible texts to standard output.
 */
package com.dordenor.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.AppStart;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.activity.home.HomeActivity;
import com.dordenor.app.utils.SpfHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.stream.Collectors;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Half B's start: the guide (once a version), then the tabs, the home filled with the server's news, the update offer.
 * The first test prints what each screen shows; run it alone with: mvn -B test -Dtest='GuidePagesActivityStartTest#firstStart*'
 */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = com.dordenor.app.application.DordenorApplication.class)
public class GuidePagesActivityStartTest {
    private static StubServer server;

    @BeforeClass
    public static void setUp() {
        server = TestApi.setUp();
    }

    @Before
    public void freshStart() {
        AppStart.forgetCity();
    }

    private static Intent mainStartedBy(GuidePagesActivity guide) throws Exception {
        // peekNextStartedActivity waits without consuming the intent; getNextStartedActivity then
        // takes it, so it can be read only once.
        waitFor(() -> shadowOf(guide).peekNextStartedActivity() != null);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void print(String screen, android.app.Activity a) {
        System.out.println("== " + screen + " shows:");
        for (String t : Screens.visibleTexts(a.getWindow().getDecorView())) System.out.println("  " + t);
    }

    @Test
    public void firstStartShowsTheGuideThenTheHomeWithTheServersNews() throws Exception {
        GuidePagesActivity guide = Robolectric.buildActivity(GuidePagesActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vPager);
        assertEquals(3, pager.getAdapter().getCount());
        print("GuidePagesActivity", guide);
        // Jumps to the last page without animation and idles the looper so its views exist before
        // the loop looks for the enter label.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        // Clicks only the page whose text is the enter label; the cast treats every pager child as
        // a TextView.
        for (int i = 0; i < pager.getChildCount(); i++)
            if ("点击进入".equals(((TextView) pager.getChildAt(i)).getText().toString())) pager.getChildAt(i).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_guide).getVisibility());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainStartedBy(guide)).setup().get();
        TabHost tabs = main.getTabHost();
        assertEquals(MainActivity.TAB_MAIN, tabs.getCurrentTabTag());
        ((RadioButton) main.findViewById(R.id.home_tab_search)).setChecked(true);
        assertEquals(MainActivity.TAB_SEARCH, tabs.getCurrentTabTag());
        // The home tab's content is an intent, so HomeActivity is built from it as a separate
        // activity.
        Intent homeTab = shadowOf(shadowOf(tabs).getSpecByTag(MainActivity.TAB_MAIN)).getContentAsIntent();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeTab).setup().get();
        ListView news = (ListView) home.findViewById(R.id.lv_info);
        // Waits until the news list has no footer views left, which is taken as its loading being
        // done.
        waitFor(() -> news.getFooterViewsCount() == 0);
        // Expected titles are the server's articles with SiteCode 1, sorted newest first by
        // comparing their PublishDate strings.
        List<String> expected = server.where("articles", "SiteCode", 1)
                .sorted((a, b) -> b.getString("PublishDate").compareTo(a.getString("PublishDate")))
                .map(a -> a.getString("Title")).collect(Collectors.toList());
        assertEquals(expected, Screens.texts(news, R.id.tv_title));
        print("MainActivity (tab host)", main);
        print("HomeActivity (its first tab)", home);
        // No dialog, such as the update offer, appears on this start.
        assertNull(ShadowDialog.getLatestDialog());

        // the next home shows the saved news at once
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // This is read with no waitFor, so the titles must already be there when setup returns.
        assertEquals(expected, Screens.texts((ListView) again.findViewById(R.id.lv_info), R.id.tv_title));
    }

    @Test
    public void guideSeenForThisVersionGoesStraightToTheTabs() throws Exception {
        // Storing versionName 1.0 marks the guide as seen. The pager is then gone, the guide image
        // is shown, and the guide still starts MainActivity.
        SpfHelper.setParam(org.robolectric.RuntimeEnvironment.getApplication(), "versionName", "1.0");
        GuidePagesActivity guide = Robolectric.buildActivity(GuidePagesActivity.class).setup().get();
        assertEquals(View.GONE, guide.findViewById(R.id.vPager).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_guide).getVisibility());
        mainStartedBy(guide);
    }

    @Test
    public void newerVersionOnTheServerIsOffered() throws Exception {
        // Raising the server's type-1 app record to version 1.1 makes MainActivity offer an
        // update. The finally block restores the old version so the other tests see the record
        // unchanged.
        JSONObject app = server.find("apps", "apptype", 1);
        String version = app.getString("version");
        app.put("version", "1.1");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog offer = ShadowDialog.getLatestDialog();
            // The offer dialog shows the record's content text.
            assertEquals(app.getString("content"), ((TextView) offer.findViewById(R.id.tv_content)).getText().toString());
        } finally {
            app.put("version", version);
        }
    }
}
