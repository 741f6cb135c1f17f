/*
 * Tests the sales control table for estate 101 against StubServer, with TestApi.setUp run before
 * each test. The test gathers the visible, non-empty texts of every list row in order through
 * collect. It then checks the floor labels, flat numbers and price, and that floor 2 comes before
 * floor 1. Finally it taps one flat and reads its price fields from that same row view.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.model.EstateModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sales control table of an estate: one tab a building, the flats of a unit floor by floor with their status. */
@RunWith(com.dordenor.AppTestRunner.class)
public class SalesControlTableActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        TestApi.setUp();
    }

    @Test
    public void showsEachFlatsNumberAndPriceFloorByFloor() throws Exception {
        // Only the estate ID and property type are set on the model passed as the extra.
        EstateModel estate = new EstateModel();
        estate.setEstateID(101);
        estate.setPropertyTypeID(1);
        SalesControlTableActivity a = Robolectric.buildActivity(SalesControlTableActivity.class,
                new Intent().putExtra(SalesControlTableActivity.PARAM_ESTATE_DATA, estate)).setup().get();
        // The list view is looked up on every check and tested for null before its visibility.
        waitFor(() -> a.findViewById(R.id.sct_list_view) != null && a.findViewById(R.id.sct_list_view).getVisibility() == View.VISIBLE);
        ListView list = (ListView) a.findViewById(R.id.sct_list_view);
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) collect(adapter.getView(i, null, list), texts);
        // floors 2 then 1, each row led by its floor label
        assertEquals("2层", texts.get(0));
        assertTrue(texts.containsAll(java.util.Arrays.asList("201", "202", "1层", "101", "102", "98.00万")));
        // "1层" coming after "202" shows floor 2's row is listed before floor 1's.
        assertTrue(texts.indexOf("1层") > texts.indexOf("202"));
        assertEquals("1单元", ((TextView) a.findViewById(R.id.unit)).getText().toString());

        // a tapped flat shows its prices in their own fields
        View row = null;
        // Walks the rows until the first one holding a view with text "102".
        for (int i = 0; row == null; i++) {
            View r = list.getAdapter().getView(i, null, list);
            if (Screens.withText(r, "102") != null) row = r;
        }
        ((View) Screens.withText(row, "102").getParent().getParent()).performClick();
        assertEquals("98.00万", Screens.text(row, R.id.ListPrice));
        assertTrue(Screens.text(row, R.id.FitmentPrice).endsWith("元/㎡"));
    }

    /**
     * Walks the view tree depth first, a parent before its children, and adds each visible
     * TextView that has text. The list ends up holding what a user would read, in layout order.
     */
    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }
}
