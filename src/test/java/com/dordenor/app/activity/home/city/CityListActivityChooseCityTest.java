/*
 * Covers the city chooser in three ways: picking a city from the home screen, searching cities by
 * text, and accepting a city offered from the device location. Before each test the remembered
 * city is cleared and a fresh home activity is built. The test then waits until the xUtils city
 * database holds both cities and websites, since the home fills it asynchronously. A chosen city
 * is checked in three places: the home's city label, the preferences read through SpfHelper, and
 * the Area rows reloaded for that city, read through areas().
 */
package com.dordenor.app.activity.home.city;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.AppStart;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.activity.home.HomeActivity;
import com.dordenor.app.activity.home.city.entity.Area;
import com.dordenor.app.activity.home.city.entity.City;
import com.dordenor.app.activity.home.city.entity.Website;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.db.CityDbManager;
import com.dordenor.app.utils.SpfHelper;
import com.lidroid.xutils.DbUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a city from the home: the choice is kept, and the home loads that city's districts. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = com.dordenor.app.application.DordenorApplication.class)
public class CityListActivityChooseCityTest {
    /**
     * Both fields are set again by openHome before every test, so each test works on its own home
     * activity.
     */
    private HomeActivity home;
    private DbUtils db;

    @BeforeClass
    public static void setUp() {
        TestApi.setUp();
    }

    @Before
    public void openHome() throws Exception {
        // Clearing first makes every test start with no chosen city, so a choice made by an
        // earlier test cannot leak in.
        AppStart.forgetCity();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        db = CityDbManager.getDbUtils(home);
        waitFor(() -> db.count(City.class) > 0 && db.count(Website.class) > 0);
    }

    /**
     * Returns the stored area names in row order. When findAll yields null the loop guard returns
     * an empty list instead of throwing, so waitFor can keep polling until areas arrive.
     */
    private List<String> areas() throws Exception {
        List<String> names = new ArrayList<>();
        List<Area> rows = db.findAll(Area.class);
        for (int i = 0; rows != null && i < rows.size(); i++) names.add(rows.get(i).getAname());
        return names;
    }

    @Test
    public void chosenCityIsKeptAndItsDistrictsAreLoaded() throws Exception {
        home.findViewById(R.id.tv_city).performClick();
        // The home starts the chooser for a result. The same request intent is used to build the
        // chooser and later to hand the result back.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        CityListActivity chooser = Robolectric.buildActivity(CityListActivity.class, request.intent).setup().get();
        ListView cities = (ListView) chooser.findViewById(R.id.lv_city);
        List<String> names = Screens.texts(cities, R.id.tv_cityname);
        assertEquals(Arrays.asList("成都市", "重庆市", "西安市"), names);
        // Item positions count header views. The index within the visible names is therefore
        // shifted by getHeaderViewsCount(); for example, with one header, the city at index 1 is
        // clicked at position 2.
        cities.performItemClick(null, cities.getHeaderViewsCount() + names.indexOf("重庆市"), 0);
        assertTrue(chooser.isFinishing());

        // Only the chooser's result code is passed back, with no data intent. What the home shows
        // next therefore cannot come from the result data.
        shadowOf(home).receiveResult(request.intent, shadowOf(chooser).getResultCode(), null);
        // The label shows the short city name, while the list showed the full name ending in 市.
        assertEquals("重庆", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("cq", SpfHelper.getParam(home, "websitecode", ""));
        assertEquals(274, SpfHelper.getParam(home, "cityid", -1));
        waitFor(() -> areas().equals(Arrays.asList("渝中区")));

        // Even after forgetCity runs, the application still reports the full name of the city
        // chosen above.
        AppStart.forgetCity();
        assertEquals("重庆市", DordenorApplication.getInstance().getCityname());
    }

    @Test
    public void searchListsOnlyMatchingCities() throws Exception {
        // Typing a single character is enough to swap the lists: the search list becomes visible,
        // the full list is hidden, and only matching cities remain.
        CityListActivity chooser = Robolectric.buildActivity(CityListActivity.class).setup().get();
        ((EditText) chooser.findViewById(R.id.edtv_citysearch)).setText("西");
        ListView found = (ListView) chooser.findViewById(R.id.lv_citysearch);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.lv_city).getVisibility());
        assertEquals(Arrays.asList("西安市"), Screens.texts(found, R.id.tv_cityname));
    }

    @Test
    public void locatedCityIsOfferedAndTakenOnConfirm() throws Exception {
        // The position is given as latitude,longitude through the dordenor.location property. Each
        // poll idles the main looper for two seconds, so delayed location work can run until a
        // dialog appears.
        System.setProperty("dordenor.location", "30.6579,104.0847");
        waitFor(() -> {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("是否切换到成都市？", ((TextView) offer.findViewById(R.id.tv_hint)).getText().toString());
        // Confirming applies the offered city at once. The label and the stored website code
        // change before the areas finish loading, which is why only the areas are awaited.
        offer.findViewById(R.id.btn_confirm).performClick();
        assertEquals("成都", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("cd", SpfHelper.getParam(home, "websitecode", ""));
        waitFor(() -> areas().equals(Arrays.asList("锦江区", "青羊区", "高新区")));
    }
}
