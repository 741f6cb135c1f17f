/*
 * Opens the detail page of building 101 and checks what it shows from the server. It then follows
 * links from the page: the nearby map, the queue-number form through to payment, and the follow
 * button. open() builds the activity from an intent carrying hid, htype and name, and waits until
 * the title is filled, which marks the first response as applied. The shared StubServer handle
 * lets tests compute expected values from its rows and check what the page wrote back.
 */
package com.dordenor.app.activity.home.newhouse;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.MapOverlays;
import com.baidu.mapapi.map.MapView;
import com.dordenor.app.R;
import com.dordenor.app.activity.pay.LinePayActivity;
import com.dordenor.app.activity.pay.RownumberOrderCreateActivity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.view.HorizontalListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import server.StubServer;

import static com.dordenor.Screens.text;
import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A building's detail page: what it shows from the server, and following it. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class BuildingDetailsActivityShowTest {
    /**
     * Held so tests can query stored rows such as nhComments and nhCollects directly.
     */
    private static StubServer server;

    @BeforeClass
    public static void setUp() {
        server = StubServer.start();
    }

    private static BuildingDetailsActivity open() throws Exception {
        Intent intent = new Intent().putExtra("hid", "101").putExtra("htype", 1).putExtra("name", "天府花园");
        BuildingDetailsActivity a = Robolectric.buildActivity(BuildingDetailsActivity.class, intent).setup().get();
        TextView title = (TextView) a.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().length() > 0);
        return a;
    }

    @Test
    public void showsTheBuildingItsHouseTypesCommentsAndConsultants() throws Exception {
        BuildingDetailsActivity a = open();
        assertEquals("天府花园", text(a, R.id.tv_title));
        assertEquals("高新区天府大道100号", text(a, R.id.tv_address));
        assertTrue(text(a, R.id.tv_averageprive).contains("12000"));
        // The expected comment is taken from building 101's rows that carry no aid, picking the
        // one with the highest id. The comparator subtracts ids, which works for the small ids
        // used here.
        Object newest = server.rows("nhComments").filter(c -> "101".equals(c.getString("estateID")) && c.get("aid") == null)
                .max((x, y) -> x.getIntValue("id") - y.getIntValue("id")).get().get("content");
        assertEquals(newest, text(a, R.id.tv_commentcontent1));
        // The building has two house types and one online consultant.
        assertEquals(2, ((HorizontalListView) a.findViewById(R.id.hlv_housetype)).getAdapter().getCount());
        assertEquals(1, ((HorizontalListView) a.findViewById(R.id.hlv_lineuser)).getAdapter().getCount());
        assertEquals("天府花园样板间开放", text(a, R.id.tv_dynamicnewtitle));
    }

    @Test
    public void thePriceTrendComparesWithLastMonthsPrice() throws Exception {
        BuildingDetailsActivity a = open();
        // 11800 last month, 12000 now: 200 up, 1.69% of last month's price
        waitFor(() -> text(a, R.id.jjzs_tilite).length() > 0);
        // The displayed text is passed as the failure message, so a mismatch shows what the page
        // actually said.
        assertTrue(text(a, R.id.jjzs_tilite), text(a, R.id.jjzs_tilite).contains("比上月涨1.69"));
    }

    @Test
    public void theSurroundingsShowThePlacesNearby() throws Exception {
        BuildingDetailsActivity a = open();
        a.findViewById(R.id.llyt_showpath).performClick();
        NearbyActivity n = Robolectric.buildActivity(NearbyActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        MapView map = (MapView) n.findViewById(R.id.mv_nearby);
        // Markers arrive asynchronously. The first marker of the default kind is expected to be
        // the bus stop.
        waitFor(() -> !MapOverlays.markers(map).isEmpty());
        assertEquals("天府五街公交站", MapOverlays.markers(map).get(0).getTitle());
        // every other kind finds its place around the building too
        int[] kinds = {R.id.rb_bank, R.id.rb_catering, R.id.rb_supermarket, R.id.rb_park, R.id.rb_entertainment};
        // kinds and nearest are parallel arrays, index for index. Each click starts a new search,
        // and the wait requires the first marker to be that kind's place, so markers left from the
        // previous kind cannot satisfy it. The place is copied to a local variable because the
        // lambda cannot capture the changing loop counter.
        String[] nearest = {"招商银行(天府大道支行)", "川味小馆(天府三街店)", "天府生活超市", "天府公园", "天府大道影城"};
        for (int i = 0; i < kinds.length; i++) {
            String place = nearest[i];
            n.findViewById(kinds[i]).performClick();
            waitFor(() -> !MapOverlays.markers(map).isEmpty() && place.equals(MapOverlays.markers(map).get(0).getTitle()));
        }
    }

    @Test
    public void aQueueNumberIsTakenForItsFee() throws Exception {
        // The username and password are set on the application object directly instead of going
        // through the login form.
        DordenorApplication.getInstance().setUsername("dealbuyer");
        DordenorApplication.getInstance().setPassword("5f933566e6a228758725650790720349");
        BuildingDetailsActivity a = open();
        assertEquals("天府花园二期排号", text(a, R.id.tv_baynumtitle));
        a.findViewById(R.id.llyt_baynumber).performClick();
        RownumberOrderCreateActivity form = Robolectric.buildActivity(RownumberOrderCreateActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // fields and values are parallel arrays, filled index for index.
        int[] fields = {R.id.edtv_purchaser, R.id.edtv_idnumber, R.id.edtv_purchaserphone, R.id.edtv_purchaseraddress, R.id.edtv_minprice, R.id.edtv_maxprice};
        String[] values = {"钱排号", "510101199001011234", "13900220009", "成都高新区", "100", "150"};
        for (int i = 0; i < fields.length; i++) ((TextView) form.findViewById(fields[i])).setText(values[i]);
        // The rule checkbox is ticked before pressing next.
        form.findViewById(R.id.cb_rule).performClick();
        form.findViewById(R.id.tv_btnnext).performClick();
        // peekNextStartedActivity waits without consuming the intent, so the
        // getNextStartedActivity call that follows still returns it.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        LinePayActivity pay = Robolectric.buildActivity(LinePayActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        waitFor(() -> text(pay, R.id.tv_goods).length() > 0);
        // The fee is shown with a currency sign, a thousands separator and two decimals.
        assertEquals("¥2,000.00", text(pay, R.id.tv_price));
    }

    @Test
    public void followingNeedsALoginAndIsStored() throws Exception {
        DordenorApplication.getInstance().setUsername("dealbuyer");
        DordenorApplication.getInstance().setPassword("5f933566e6a228758725650790720349");
        BuildingDetailsActivity a = open();
        // The first click follows the building. The stored row keeps the building's hid under id.
        a.findViewById(R.id.ib_collect7).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.rows("nhCollects").anyMatch(c -> "dealbuyer".equals(c.get("username")) && "101".equals(c.get("id"))));
        // A second click on the same button unfollows, which removes this user's rows altogether.
        a.findViewById(R.id.ib_collect7).performClick();
        waitFor(() -> server.rows("nhCollects").noneMatch(c -> "dealbuyer".equals(c.get("username"))));
    }
}
