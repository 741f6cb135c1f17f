/*
 * Tests MatterLocationActivity, which gets the current position and lists nearby places to attach
 * to a post. The position comes from the system property dordenor.location as "lat,lng", and with
 * no property set the fix fails. The @After hook clears the property so a fix never carries over
 * to the next test. Picking a row and then the done menu item returns the chosen place as a
 * MatterPoi under PARAM_LOCATION_RESULT with RESULT_OK.
 */
package com.dordenor.app.activities.matter;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dordenor.Screens;
import com.dordenor.app.R;
import com.dordenor.app.model.matter.MatterPoi;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking the place of a post: the current fix and the places around it, and a failed fix. */
@RunWith(com.dordenor.AppTestRunner.class)
public class MatterLocationActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void noFix() {
        System.clearProperty("dordenor.location");
    }

    @Test
    public void aNearbyPlaceIsChosen() throws Exception {
        System.setProperty("dordenor.location", "30.66396,104.07231");
        MatterLocationActivity location = Robolectric.buildActivity(MatterLocationActivity.class).setup().get();
        ListView list = (ListView) location.findViewById(R.id.listview);
        // The wait needs more than one row, because row 0 holds the issue_matter_location_name
        // entry and nearby places start at row 1.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 1);
        String shown = Screens.allRowText(list);
        assertTrue(shown, shown.startsWith(location.getString(R.string.issue_matter_location_name)));
        assertTrue(shown, shown.contains("天府广场地铁站"));
        // getView builds a fresh view for row 1, and clicking it selects that place.
        list.getAdapter().getView(1, null, list).performClick();
        location.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
        MatterPoi chosen = (MatterPoi) shadowOf(location).getResultIntent().getSerializableExtra("PARAM_LOCATION_RESULT");
        // The returned place must be the adapter's item 1, and its city must come back as well.
        assertEquals(((com.baidu.mapapi.search.core.PoiInfo) list.getAdapter().getItem(1)).name, chosen.getName());
        assertEquals("成都市", chosen.getCity());
    }

    @Test
    public void aFailedFixShowsTheError() throws Exception {
        // No position property is set, so the fix fails, the error layout shows and the list stays
        // hidden.
        MatterLocationActivity location = Robolectric.buildActivity(MatterLocationActivity.class).setup().get();
        waitFor(() -> location.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, location.findViewById(R.id.listview).getVisibility());
    }
}
