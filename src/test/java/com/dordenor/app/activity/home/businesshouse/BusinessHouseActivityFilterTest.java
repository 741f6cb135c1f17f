/*
 * Tests the shop tab of the business-house screen. openShops seeds the local city database with
 * one district and two business areas, opens the screen, switches to the shop tab and returns that
 * fragment's view; pick opens the region filter and clicks a district and then a business area.
 * rows counts only data rows, so a visible loading footer is never counted. Tests that change the
 * stub server's estates array restore it in finally.
 */
package com.dordenor.app.activity.home.businesshouse;

import android.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.city.entity.Area;
import com.dordenor.app.activity.home.city.entity.Business;
import com.dordenor.app.db.CityDbManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Offices and shops: the shop tab's list of the city's buildings, narrowed by a district's business area. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = com.dordenor.app.application.DordenorApplication.class)
public class BusinessHouseActivityFilterTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    private static int rows(ListView lv) {
        // Subtracts headers and footers from the adapter count; for example, a count of 3 with one
        // header and one footer gives 1.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The shop tab, over the city tables as the home fills them: 高新区's business areas 天府软件园 (天府花园's) and 金融城. */
    private static View openShops() throws Exception {
        // The district is saved first, and the Business table is created before its two rows are
        // saved.
        DbUtils db = CityDbManager.getDbUtils(RuntimeEnvironment.application);
        db.saveBindingIdAll(new Gson().<List<Area>>fromJson("[{id:3,areaid:2733,aname:'高新区',cityid:273}]",
                new TypeToken<List<Area>>() {}.getType()));
        db.createTableIfNotExist(Business.class);
        db.saveBindingIdAll(new Gson().<List<Business>>fromJson("[{id:4,name:'天府软件园',areaid:2733},{id:7,name:'金融城',areaid:2733}]",
                new TypeToken<List<Business>>() {}.getType()));
        BusinessHouseActivity a = Robolectric.buildActivity(BusinessHouseActivity.class).setup().get();
        ((RadioButton) a.findViewById(R.id.rb_shop)).setChecked(true);
        // Idling lets the tab switch run, so the fragment tagged shop exists and has a view.
        ShadowLooper.idleMainLooper();
        return a.getFragmentManager().findFragmentByTag("shop").getView();
    }

    private static void pick(View shops, int business) {
        // Clicks position 1 in the district list and then the given position in the business list;
        // in these tests position 1 leaves one shop and position 2 leaves none.
        shops.findViewById(R.id.tv_region).performClick();
        ((ListView) shops.findViewById(R.id.lv_first)).performItemClick(null, 1, 1);
        ((ListView) shops.findViewById(R.id.lv_second)).performItemClick(null, business, business);
    }

    @Test
    public void aBusinessAreaNarrowsTheShops() throws Exception {
        View shops = openShops();
        ListView lv = (ListView) shops.findViewById(R.id.lv_filterhouse);
        // One shop is listed before any filter is applied.
        waitFor(() -> rows(lv) == 1);
        pick(shops, 2);
        // Loading has ended once the footer is gone, and only then is the zero count meaningful.
        waitFor(() -> lv.getFooterViewsCount() == 0);
        assertEquals(0, rows(lv));
        pick(shops, 1);
        waitFor(() -> rows(lv) == 1);
    }

    @Test
    public void onlyTheLastPickedBusinessAreaIsShown() throws Exception {
        View shops = openShops();
        ListView lv = (ListView) shops.findViewById(R.id.lv_filterhouse);
        waitFor(() -> rows(lv) == 1);
        // 金融城 picked before the answer for 天府软件园 is handled
        pick(shops, 1);
        // The two picks run back to back with no wait; if the earlier answer were applied last,
        // one row would show, so zero rows shows that only the later pick counts.
        pick(shops, 2);
        waitFor(() -> lv.getFooterViewsCount() == 0);
        assertEquals(0, rows(lv));
    }

    @Test
    public void aTabRestoredByTheSystemKeepsItsTypeAndFeatures() throws Exception {
        ActivityController<BusinessHouseActivity> c = Robolectric.buildActivity(BusinessHouseActivity.class).setup();
        // recreate destroys and rebuilds the activity, and the fragment manager restores the tab
        // on its own.
        c.recreate();
        // the office tab as the system restores it, before the screen adds its own
        Fragment restored = c.get().getFragmentManager().getFragments().get(0);
        // The feature filter's first list must hold as many entries as the feature3 array, so the
        // restored fragment has kept its type.
        restored.getView().findViewById(R.id.tv_feature).performClick();
        assertEquals(RuntimeEnvironment.application.getResources().getStringArray(R.array.feature3).length,
                ((ListView) restored.getView().findViewById(R.id.lv_first)).getAdapter().getCount());
    }

    @Test
    public void swipingUpAnEmptyListAfterAFailedLoadKeepsTheScreen() throws Exception {
        JSONObject db = StubServer.start().db;
        JSONArray estates = db.getJSONArray("estates");
        // Removing estates makes the shop load fail, and the finally block puts the array back
        // even if opening throws.
        db.remove("estates");
        View shops;
        try {
            shops = openShops();
            // The footer disappearing marks the end of the failed load.
            waitFor(() -> ((ListView) shops.findViewById(R.id.lv_filterhouse)).getFooterViewsCount() == 0);
        } finally {
            db.put("estates", estates);
        }
        ListView lv = (ListView) shops.findViewById(R.id.lv_filterhouse);
        ShadowLooper.idleMainLooper();
        // Down at y 400, move to y 100, then up, all at x 100: a 300-pixel upward swipe over the
        // empty list that must leave it with zero rows and raise nothing.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}})
            lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        assertEquals(0, rows(lv));
    }

    @Test
    public void tappingTheLoadingFooterOpensNothing() throws Exception {
        JSONObject db = StubServer.start().db;
        // Adds ten clones of each estate, with estateID raised by 1000 times i; for example,
        // estate 5 gains ids 1005 up to 10005. Ten rows fill the first page, which leaves the
        // eleventh shop for the next page.
        JSONArray estates = db.getJSONArray("estates"), more = new JSONArray(new ArrayList<>(estates));
        // eleven shops: the second page loads when the list is scrolled to its end
        for (int i = 1; i <= 10; i++)
            for (Object e : estates) more.add(((JSONObject) ((JSONObject) e).clone()).fluentPut("estateID", 1000 * i + ((JSONObject) e).getIntValue("estateID")));
        db.put("estates", more);
        try {
            ListView lv = (ListView) openShops().findViewById(R.id.lv_filterhouse);
            // Ten rows means the first page is shown and the eleventh shop is still unloaded.
            waitFor(() -> rows(lv) == 10);
            // The block runs while this thread holds the db lock, so the page request cannot be
            // answered before the asserts finish.
            synchronized (db) {
                // the server answers nothing while the page loads
                lv.setSelection(9);
                // Idling lets the scroll to row 9 start the next-page load, which adds the footer.
                ShadowLooper.idleMainLooper();
                assertEquals(1, lv.getFooterViewsCount());
                // Position 10 is the footer, just after the ten data rows; clicking it must start
                // no activity.
                lv.performItemClick(null, 10, 10);
                assertNull(shadowOf(RuntimeEnvironment.application).getNextStartedActivity());
            }
        } finally {
            // Puts back the original array, so later tests see the single estate again.
            db.put("estates", estates);
        }
    }
}
