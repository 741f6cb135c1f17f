/*
 * Loads the 淘优惠 screen for one site and checks both of its tabs. The coupon list shows two
 * coupons. The group-buy list shows one open group buy, with a headcount that must match the
 * stub's enrolment rows. The shown helper treats a list as loaded once it is visible and its
 * loading footer is gone.
 */
package com.dordenor.app.activity.home.taofavorable;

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

/** 淘优惠: the site's current coupons, then its open group buys (an ended one is not listed). */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class TaoFavorableActivityDealsTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    @Test
    public void listsCouponsThenGroupBuys() throws Exception {
        // The site code chooses which site's coupons and group buys the stub returns.
        DordenorApplication.getInstance().setWebsitecode("cd");
        TaoFavorableActivity a = Robolectric.buildActivity(TaoFavorableActivity.class).setup().get();
        waitFor(() -> shown(a) != null);
        ListView coupons = shown(a);
        assertEquals(2, coupons.getAdapter().getCount());
        assertEquals("天府花园购房优惠券", text(coupons.getAdapter().getView(0, null, coupons), R.id.tv_buildingname));

        a.findViewById(R.id.rb_groupbuy).performClick();
        // The group-buy tab shows a different ListView under the same id, so waiting for a new
        // instance keeps the first tab's list from passing the check.
        waitFor(() -> shown(a) != null && shown(a) != coupons);
        ListView groups = shown(a);
        // Only 1 row appears, because the ended group buy is left out of the list.
        assertEquals(1, groups.getAdapter().getCount());
        View row = groups.getAdapter().getView(0, null, groups);
        assertEquals("天府花园  团购截止时间", text(row, R.id.tv_title));
        // The expected count is taken from the stub at assert time, so the text stays correct
        // whatever enrolments exist for group buy 1 when this runs.
        long joined = StubServer.start().rows("groupEnrolls").filter(e -> "1".equals(e.getString("gid"))).count();
        assertEquals("已有" + joined + "人参加", text(row, R.id.tv_privilegeinfo));
    }

    /** The shown list once its first page has arrived, else null. */
    private static ListView shown(TaoFavorableActivity a) {
        ListView l = (ListView) a.findViewById(R.id.listview);
        return l != null && l.getVisibility() == View.VISIBLE && l.getFooterViewsCount() == 0 ? l : null;
    }
}
