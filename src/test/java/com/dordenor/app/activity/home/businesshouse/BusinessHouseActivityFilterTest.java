package com.dordenor.app.activity.home.businesshouse;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/** Offices and shops: the shop tab's list of the city's buildings, narrowed by a district's business area. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = com.dordenor.app.application.DordenorApplication.class)
public class BusinessHouseActivityFilterTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    private static int rows(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The shop tab, over the city tables as the home fills them: 高新区's business areas 天府软件园 (天府花园's) and 金融城. */
    private static View openShops() throws Exception {
        DbUtils db = CityDbManager.getDbUtils(RuntimeEnvironment.application);
        db.saveBindingIdAll(new Gson().<List<Area>>fromJson("[{id:3,areaid:2733,aname:'高新区',cityid:273}]",
                new TypeToken<List<Area>>() {}.getType()));
        db.createTableIfNotExist(Business.class);
        db.saveBindingIdAll(new Gson().<List<Business>>fromJson("[{id:4,name:'天府软件园',areaid:2733},{id:7,name:'金融城',areaid:2733}]",
                new TypeToken<List<Business>>() {}.getType()));
        BusinessHouseActivity a = Robolectric.buildActivity(BusinessHouseActivity.class).setup().get();
        ((RadioButton) a.findViewById(R.id.rb_shop)).setChecked(true);
        ShadowLooper.idleMainLooper();
        return a.getFragmentManager().findFragmentByTag("shop").getView();
    }

    private static void pick(View shops, int business) {
        shops.findViewById(R.id.tv_region).performClick();
        ((ListView) shops.findViewById(R.id.lv_first)).performItemClick(null, 1, 1);
        ((ListView) shops.findViewById(R.id.lv_second)).performItemClick(null, business, business);
    }

    @Test
    public void aBusinessAreaNarrowsTheShops() throws Exception {
        View shops = openShops();
        ListView lv = (ListView) shops.findViewById(R.id.lv_filterhouse);
        waitFor(() -> rows(lv) == 1);
        pick(shops, 2);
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
        pick(shops, 2);
        waitFor(() -> lv.getFooterViewsCount() == 0);
        assertEquals(0, rows(lv));
    }
}
