/*
 * Opens the map screen, waits for its filters and for the first view's district markers, then
 * searches for an estate by name with the enter key. Each wait stands for one answer of the stub
 * server arriving, in the order the screen asks. The search answer moves the screen to that
 * estate, whose title and address then fill the bottom card.
 */
package com.dordenor.app.activities;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapOverlays;
import com.baidu.mapapi.map.MapView;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.fragments.HouseMapFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The map opens on the city's estates; finding an estate on it by name. */
@RunWith(com.dordenor.AppTestRunner.class)
public class HouseMapActivityTest {
    @BeforeClass
    public static void setUp() {
        TestApi.setUp();
    }

    @Test
    public void keywordPutsTheEstateOnTheMapWithItsName() throws Exception {
        HouseMapActivity a = Robolectric.buildActivity(HouseMapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the map is laid out and loads
        View discount = a.findViewById(R.id.view_filter_has_discount_checked_text_view);
        waitFor(discount::hasOnClickListeners); // the map's first answer (its filters) is in
        // the first view, centred on the city, shows the districts of its estates
        MapView map = (MapView) a.findViewById(R.id.hm_map);
        // Markers are counted through MapOverlays for this map type at level 1; exactly two are
        // expected for the stub's estates.
        waitFor(() -> MapOverlays.markers(map, HouseMapFragment.DETAIL_MAP_TYPE, 1).size() == 2);
        TextView box = (TextView) a.findViewById(R.id.search_edittext);
        box.setText("锦江");
        // A single key-down of enter is enough to run the search; no key-up is sent.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TextView title = (TextView) a.findViewById(R.id.house_map_title);
        waitFor(() -> "锦江公馆".equals(title.getText().toString()));
        assertEquals("锦江区东大街8号", ((TextView) a.findViewById(R.id.house_map_address)).getText().toString());
        // The right-hand view of the card is INVISIBLE rather than GONE for this estate, so it
        // keeps its space in the layout.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.house_map_right).getVisibility());
    }
}
