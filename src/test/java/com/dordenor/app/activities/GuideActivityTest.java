package com.dordenor.app.activities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dordenor.app.activities.A1Support.idleUntil;
import static com.dordenor.app.activities.A1Support.visibleTexts;

/** The buying guide: its three tabs list the site's guide articles, evaluations and news from the server. */
@RunWith(com.dordenor.AppTestRunner.class)
public class GuideActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        A1Support.setUp();
    }

    @Test
    public void tabsListGuidesEvaluationsAndNews() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        String[] shown = {"天府花园1栋加推", "天府花园测评", "天府花园购房指南"};
        for (int tab = 0; tab < shown.length; tab++) {
            guide.mViewPager.setCurrentItem(tab, false);
            String text = shown[tab];
            idleUntil(() -> visibleTexts(guide.getWindow().getDecorView()).contains(text));
        }
    }
}
