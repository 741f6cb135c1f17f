/*
 * Checks the map search for new houses: with the city set to 成都, MapSearchActivity opened with
 * htype 1 shows one bubble per district, and tapping a district's bubble twice shows markers for
 * its buildings. Markers are read and tapped through the test helper MapOverlays, with waits
 * because districts and buildings come from the stub server. A second test checks that a
 * MapArea.MapBuilding parsed by Gson can be written with Java serialization. The city is written
 * into the shared application, so an @After hook clears it for later tests.
 */
package com.dordenor.app.activity.home.newhouse;

import android.content.Intent;

import com.baidu.mapapi.map.MapOverlays;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.Gson;
import com.dordenor.AppStart;
import com.dordenor.app.R;
import com.dordenor.app.activity.home.newhouse.entity.MapArea;
import com.dordenor.app.application.DordenorApplication;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Comparator;

import server.StubServer;

import static com.dordenor.Screens.waitFor;

/** Finding new houses on the map: a bubble for each district of the city's buildings, and a tapped district's buildings. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class MapSearchActivityAreasTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    @After
    public void forgetCity() {
        // Clears the city set on the application so other tests do not inherit 成都.
        AppStart.forgetCity();
    }

    @Test
    public void eachDistrictHasABubbleThatLeadsToItsBuildings() throws Exception {
        DordenorApplication.getInstance().setCityname("成都");
        DordenorApplication.getInstance().setWebsitecode("cd");
        MapSearchActivity a = Robolectric.buildActivity(MapSearchActivity.class, new Intent().putExtra("htype", 1)).setup().get();
        MapView map = (MapView) a.findViewById(R.id.mv_body);
        // Two markers are the two districts holding the stub's buildings.
        waitFor(() -> MapOverlays.markers(map).size() == 2);
        // 高新区 lies south of 锦江区: a first tap centres the map on its bubble, a second zooms into it
        Marker south = MapOverlays.markers(map).stream().min(Comparator.comparingDouble(m -> m.getPosition().latitude)).get();
        MapOverlays.tap(map, south);
        // Runs the main-thread work queued by the first tap, so the second tap meets the map as
        // the first one left it.
        ShadowLooper.idleMainLooper();
        MapOverlays.tap(map, south);
        // District bubbles may carry no extra Bundle, hence the null check; a building marker
        // carries its name under "buildingname".
        waitFor(() -> MapOverlays.markers(map).stream().map(Marker::getExtraInfo)
                .anyMatch(b -> b != null && "天府花园".equals(b.getString("buildingname"))));
    }

    @Test
    public void aBuildingCanBeWrittenToAnObjectStream() throws Exception {
        MapArea.MapBuilding building = new Gson().fromJson("{\"hid\": \"101\", \"buildingname\": \"天府花园\", \"point\": \"104.06,30.58\","
                + " \"price\": 12000, \"types\": {\"hasdwell\": true}}", MapArea.MapBuilding.class);
        // writeObject throws NotSerializableException if the building or any object it holds, such
        // as its parsed types, is not serializable; the written bytes are discarded.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(building);
    }
}
