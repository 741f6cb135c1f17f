/*
 * Opens FilterBuildingActivity under Robolectric against the stub server and checks that the
 * city's two buildings narrow when a filter is picked. A filter is chosen by clicking its tab
 * (tv_price or tv_region), then clicking entries by position in the popup lists lv_first and
 * lv_second; the tab then shows the choice and the building list reloads. Row counts go through
 * rows(), which leaves out the list's header and footer views. The district filter takes its
 * districts and business areas from the local city tables, so that test writes those tables before
 * opening the screen.
 */
package com.dordenor.app.activity.home.newhouse;

import android.widget.ListView;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.city.entity.Area;
import com.dordenor.app.activity.home.city.entity.Business;
import com.dordenor.app.db.CityDbManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/** Finding new houses: the list of the city's buildings, narrowed by a price range or a district's business area. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = com.dordenor.app.application.DordenorApplication.class)
public class FilterBuildingActivityFilterTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    /**
     * A ListView with header or footer views wraps its adapter, so getCount includes them: a count
     * of 4 with one header and one footer gives 2 buildings.
     */
    private static int rows(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    @Test
    public void aPriceRangeNarrowsTheList() throws Exception {
        FilterBuildingActivity a = Robolectric.buildActivity(FilterBuildingActivity.class).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.lv_filterhouse);
        // Both tests start from the city's two buildings before filtering.
        waitFor(() -> rows(lv) == 2);
        a.findViewById(R.id.tv_price).performClick();
        ListView prices = (ListView) a.findViewById(R.id.lv_first);
        // Position and id 8 in the price list; the test expects this entry to set the tab label
        // asserted below and to leave one building.
        prices.performItemClick(null, 8, 8);
        waitFor(() -> rows(lv) == 1);
        // The first building row comes after the header views, so its position equals the header
        // count.
        android.view.View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("锦江公馆", ((android.widget.TextView) row.findViewById(R.id.tv_buildingname)).getText().toString());
        assertEquals("15000元以上", ((android.widget.TextView) a.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void aBusinessAreaNarrowsTheList() throws Exception {
        // the city tables as the home fills them: 锦江区's business areas 春熙路 (锦江公馆's) and 东大街
        DbUtils db = CityDbManager.getDbUtils(RuntimeEnvironment.application);
        // Gson parses the lenient JSON into two Area rows of city 273, and saveBindingIdAll writes
        // them with their given ids; areaid 2731 is 锦江区, whose business areas are seeded below.
        db.saveBindingIdAll(new Gson().<List<Area>>fromJson("[{id:1,areaid:2731,aname:'锦江区',cityid:273},"
                + "{id:3,areaid:2733,aname:'高新区',cityid:273}]", new TypeToken<List<Area>>() {}.getType()));
        // The Business table is created before its rows are saved.
        db.createTableIfNotExist(Business.class);
        // 春熙路 and 东大街 belong to areaid 2731, 天府软件园 to 2733.
        db.saveBindingIdAll(new Gson().<List<Business>>fromJson("[{id:1,name:'春熙路',areaid:2731},"
                + "{id:2,name:'东大街',areaid:2731},{id:4,name:'天府软件园',areaid:2733}]", new TypeToken<List<Business>>() {}.getType()));
        FilterBuildingActivity a = Robolectric.buildActivity(FilterBuildingActivity.class).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.lv_filterhouse);
        waitFor(() -> rows(lv) == 2);
        // Opens the region popup; position 1 in lv_first is expected to be 锦江区, whose business
        // areas then fill lv_second.
        a.findViewById(R.id.tv_region).performClick();
        ((ListView) a.findViewById(R.id.lv_first)).performItemClick(null, 1, 1);
        ListView businesses = (ListView) a.findViewById(R.id.lv_second);
        // Position 2 in lv_second is expected to be 东大街, which the tab then shows.
        businesses.performItemClick(null, 2, 2);
        assertEquals("东大街", ((android.widget.TextView) a.findViewById(R.id.tv_region)).getText().toString());
        // The footer's removal is taken as the end of the reload, after which 东大街, with no
        // building, must leave no rows.
        waitFor(() -> lv.getFooterViewsCount() == 0);
        assertEquals(0, rows(lv));
        a.findViewById(R.id.tv_region).performClick();
        ((ListView) a.findViewById(R.id.lv_first)).performItemClick(null, 1, 1);
        // Position 1 is 春熙路, the business area of 锦江公馆, so the list comes back with that one
        // building.
        businesses.performItemClick(null, 1, 1);
        waitFor(() -> rows(lv) == 1);
    }
}
