/*
 * Opens the surroundings screen with an estate's coordinates and name as extras and reads the text
 * list that it fills. The default kind already lists a bus stop. Checking the hospital button must
 * reload the list with hospitals, keeping one inside 2 km and leaving out one farther away. The
 * server is started once per class, while TestApi.setUp runs before each test.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dordenor.TestApi;
import com.dordenor.app.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The estate's surroundings: places of the chosen kind within 2 km. */
@RunWith(com.dordenor.AppTestRunner.class)
public class NearByActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        TestApi.setUp();
    }

    @Test
    public void listsNearbyPlacesOfTheChosenKind() throws Exception {
        // 天府花园, as its detail screen passes it
        Intent intent = new Intent().putExtra(NearByActivity.PARAM_LAT, 30.662).putExtra(NearByActivity.PARAM_LON, 104.07)
                .putExtra(NearByActivity.PARAM_ESTATE_NAME, "天府花园");
        NearByActivity a = Robolectric.buildActivity(NearByActivity.class, intent).setup().get();
        TextView list = (TextView) a.findViewById(R.id.nearbyList);
        // The list starts empty and fills only after the search answers.
        waitFor(() -> list.getText().length() > 0);
        assertTrue(list.getText().toString().contains("顺城街公交站"));

        ((RadioGroup) a.findViewById(R.id.rgNearby)).check(R.id.rbHospital);
        // The test waits for hospital text to appear, because the old bus list would still be
        // showing until the reload for the new kind arrives.
        waitFor(() -> list.getText().toString().contains("医院"));
        assertTrue(list.getText().toString().contains("四川大学华西医院"));
        // 四川省人民医院 is 2.5 km away
        assertFalse(list.getText().toString().contains("四川省人民医院"));
    }
}
