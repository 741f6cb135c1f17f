/*
 * Opens the building filter screen, waits for the city's two buildings, then picks a price range
 * and waits for the list to narrow to one. rows() counts data rows only, which keeps a loading
 * footer from being counted as a building. For example, 3 adapter items with one footer and no
 * header give 2.
 */
package com.dordenor.app.activity.home.newhouse;

import android.widget.ListView;

import com.dordenor.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/** Finding new houses: the list of the city's buildings, narrowed by a price range. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = com.dordenor.app.application.DordenorApplication.class)
public class FilterBuildingActivityFilterTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    private static int rows(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    @Test
    public void aPriceRangeNarrowsTheList() throws Exception {
        FilterBuildingActivity a = Robolectric.buildActivity(FilterBuildingActivity.class).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.lv_filterhouse);
        waitFor(() -> rows(lv) == 2);
        // Opening the price menu fills lv_first with ranges. Position 8 is the 15000元以上 range, as
        // the label check below confirms.
        a.findViewById(R.id.tv_price).performClick();
        ListView prices = (ListView) a.findViewById(R.id.lv_first);
        prices.performItemClick(null, 8, 8);
        waitFor(() -> rows(lv) == 1);
        // The first data row comes after any header views, so its position is the header count.
        android.view.View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("锦江公馆", ((android.widget.TextView) row.findViewById(R.id.tv_buildingname)).getText().toString());
        assertEquals("15000元以上", ((android.widget.TextView) a.findViewById(R.id.tv_price)).getText().toString());
    }
}
