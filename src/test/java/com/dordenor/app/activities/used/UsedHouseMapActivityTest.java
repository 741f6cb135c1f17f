/*
 * Checks the used-house map screen. Markers are read through MapOverlays and selected by the
 * PARAM_MODEL_TYPE key plus a level number, and the first test taps levels 1, 2 and 3 in turn,
 * each tap expected to load the next level's markers. The second test keeps an ActivityController
 * so a new intent can be delivered to the same running instance, as when the screen is brought
 * forward from another list.
 */
package com.dordenor.app.activities.used;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapOverlays;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.activities.HouseLists;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Map search: districts, then their trading areas, then projects; a project opens its houses below the map; a metro line is drawn; a map brought forward from the rental list serves rentals. */
@RunWith(com.dordenor.AppTestRunner.class)
public class UsedHouseMapActivityTest {
    /**
     * The key passed with a level number to MapOverlays.markers to select the markers of one
     * level.
     */
    private static final String TYPE = "PARAM_MODEL_TYPE";

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void settle() throws Exception {
        TestApi.settle();
    }

    /**
     * Waits for at least one marker of the level, then returns the one whose latitude is within
     * 1e-6 of lat; for example, 30.650 matches a marker at 30.6500000001, and an AssertionError
     * naming the latitude is thrown if none matches.
     */
    private static Marker named(MapView map, int type, double lat) throws Exception {
        waitFor(() -> !MapOverlays.markers(map, TYPE, type).isEmpty());
        List<Marker> markers = MapOverlays.markers(map, TYPE, type);
        for (Marker m : markers) if (Math.abs(m.getPosition().latitude - lat) < 1e-6) return m;
        throw new AssertionError("no marker at " + lat);
    }

    @Test
    public void zoomFromADistrictToAProjectAndSeeItsHouses() throws Exception {
        UsedHouseMapActivity activity = Robolectric.buildActivity(UsedHouseMapActivity.class).setup().get();
        MapView map = (MapView) activity.findViewById(R.id.uhm_map);
        waitFor(() -> activity.findViewById(R.id.uhm_filter_layout).getVisibility() == View.VISIBLE);
        // Three level-1 markers must exist as soon as the filter bar is visible.
        assertEquals(3, MapOverlays.markers(map, TYPE, 1).size());

        // Each tap goes one level deeper; named waits for that level's markers before choosing
        // one, which keeps the taps in order.
        MapOverlays.tap(map, named(map, 1, 30.650));
        MapOverlays.tap(map, named(map, 2, 30.655));
        MapOverlays.tap(map, named(map, 3, 30.645));
        waitFor(() -> activity.findViewById(R.id.uhm_pop_container).getVisibility() == View.VISIBLE);
        assertEquals("望江名门", ((TextView) activity.findViewById(R.id.uhm_house_name)).getText().toString());
        // The pop-up names the project and its house count, and the list in the pop-up fragment
        // must show the same three houses.
        assertEquals("共3套", ((TextView) activity.findViewById(R.id.uhm_house_count)).getText().toString());
        waitFor(() -> HouseLists.shown(activity.findViewById(R.id.uhm_pop_fragment_layout)).size() == 3);

        HouseLists.pick(activity, R.id.view_filter_area, 1); // a metro line is drawn from end to end
        waitFor(() -> MapOverlays.has(map, Polyline.class));
    }

    @Test
    public void aMapBroughtForwardFromTheRentalListShowsRentalsAndReturnsThere() throws Exception {
        // Page type 1 opens the map for used houses; the controller is kept so a second intent can
        // reach this same activity.
        ActivityController<UsedHouseMapActivity> controller = Robolectric.buildActivity(UsedHouseMapActivity.class,
                new Intent().putExtra("PARAM_PAGE_TYPE", 1)).setup();
        UsedHouseMapActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.uhm_filter_layout).getVisibility() == View.VISIBLE);
        // the rental list's map button brings this map forward (REORDER_TO_FRONT)
        controller.newIntent(new Intent().putExtra("PARAM_PAGE_TYPE", 2));
        // Idling the main looper lets the screen handle page type 2 before the rental filter's
        // visibility is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.uhm_rent_filter).getVisibility());
        Screens.click(activity.findViewById(R.id.house_maplist_type));
        // The list-type button must now lead to the rental list, which shows the reused instance
        // switched to rentals.
        assertEquals(ZfListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
