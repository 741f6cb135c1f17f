/*
 * Covers the find-house request form and the commission timeline it leads to. open waits until the
 * tag grid has one child for each entry in the server's findhouseTags, which lets check tick a tag
 * by index. A logged-in submit stores a request record that the test reads back with TestApi.rows;
 * a visitor's submit instead starts the login screen with the chosen tags in the intent. The last
 * test passes a report payload straight to FindHouseActivity.showView.
 */
package com.dordenor.app.activity.findhouse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.application.DordenorApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A find-house request: tags and wishes are stored by the server and come back in the commission timeline; each report row shows its own houses. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class SubmitFindHouseActivityRequestTest {

    @BeforeClass
    public static void setUp() {
        TestApi.setUp();
    }

    private static SubmitFindHouseActivity open() throws Exception {
        SubmitFindHouseActivity a = Robolectric.buildActivity(SubmitFindHouseActivity.class).setup().get();
        ViewGroup tags = (ViewGroup) a.findViewById(R.id.gv_direction1);
        // Tags load asynchronously; comparing the child count with the server array's length
        // ensures every tag is drawn before a test indexes into the grid.
        waitFor(() -> tags.getChildCount() == StubServer.start().db.getJSONArray("findhouseTags").size());
        return a;
    }

    /**
     * Ticks the CheckBox inside the i-th grid cell directly, with index 0 being the first tag in
     * the server's order.
     */
    private static void check(SubmitFindHouseActivity a, int i) {
        ((CheckBox) ((ViewGroup) a.findViewById(R.id.gv_direction1)).getChildAt(i).findViewById(R.id.tv_grid)).setChecked(true);
    }

    @Test
    public void theRequestIsStoredAndListed() throws Exception {
        TestApi.formLogIn("housefinder");
        SubmitFindHouseActivity a = open();
        check(a, 0);
        check(a, 2);
        ((EditText) a.findViewById(R.id.ed_fh_content)).setText("离公司近");
        a.findViewById(R.id.tv_tj_fh).performClick();
        // On a successful submit the form finishes itself, which the wait detects.
        waitFor(a::isFinishing);

        List<JSONObject> stored = TestApi.rows("fhRequests", "username", "housefinder");
        assertEquals(1, stored.size());
        assertEquals("离公司近", stored.get(0).getString("otherneeds"));
        // The two ticked tags are stored as one comma-joined string, so splitting it gives two
        // parts.
        assertEquals(2, stored.get(0).getString("tags").split(",").length);
        // The form starts the timeline next, and the timeline is built from that same intent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FindHouseActivity.class.getName(), next.getComponent().getClassName());

        FindHouseActivity timeline = Robolectric.buildActivity(FindHouseActivity.class, next).setup().get();
        ListView list = (ListView) timeline.findViewById(R.id.lv_find_house);
        // The footer leaves when loading ends, and the first row's tv_2_show then carries the
        // other-needs text.
        waitFor(() -> list.getFooterViewsCount() == 0 && !Screens.rows(list).isEmpty());
        assertEquals("离公司近", ((TextView) Screens.rows(list).get(0).findViewById(R.id.tv_2_show)).getText().toString());
    }

    @Test
    public void withoutATagNothingIsSent() throws Exception {
        TestApi.formLogIn("housefinder2");
        SubmitFindHouseActivity a = open();
        // With no tag ticked, the click must store nothing and leave the form open.
        a.findViewById(R.id.tv_tj_fh).performClick();
        assertTrue(TestApi.rows("fhRequests", "username", "housefinder2").isEmpty());
        assertEquals(false, a.isFinishing());
    }

    @Test
    public void aVisitorIsSentToLoginWithTheChosenTags() throws Exception {
        // Logs out, so the form treats the user as a visitor.
        TestApi.formLogOut();
        SubmitFindHouseActivity a = open();
        check(a, 1);
        a.findViewById(R.id.tv_tj_fh).performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("housemanagent", login.getStringExtra("code"));
        // submitfindmsg carries the ticked tag's tags text; ticking index 1 sends the value of the
        // second server tag.
        assertEquals(StubServer.start().db.getJSONArray("findhouseTags").getJSONObject(1).getString("tags"), login.getStringExtra("submitfindmsg"));
    }

    @Test
    public void eachReportRowShowsItsOwnHouses() throws Exception {
        TestApi.formLogIn("tworeports");
        FindHouseActivity a = Robolectric.buildActivity(FindHouseActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_find_house);
        // Waits for the first load to end, so showView's content is not replaced by a late answer.
        waitFor(() -> list.getFooterViewsCount() == 0);
        // two finished reports, each with the houses the analyst suggests
        a.showView("{\"count\":2,\"isshow\":true,\"isredpackets\":false,\"id\":0,\"title\":\"\",\"list\":["
                + "{\"type\":3,\"datetime\":\"2016-04-22 10:00:00\",\"name\":\"王析\",\"reportid\":\"2\",\"attentionid\":\"\",\"findhousecollection\":["
                + "{\"hid\":\"201\",\"houseid\":\"201\",\"htype\":1,\"housename\":\"山城国际\",\"price\":\"9000元/平\"}]},"
                + "{\"type\":3,\"datetime\":\"2016-04-21 10:00:00\",\"name\":\"王析\",\"reportid\":\"1\",\"attentionid\":\"\",\"findhousecollection\":["
                + "{\"hid\":\"101\",\"houseid\":\"101\",\"htype\":1,\"housename\":\"天府花园\",\"price\":\"12000元/平\"},"
                + "{\"hid\":\"102\",\"houseid\":\"102\",\"htype\":1,\"housename\":\"锦江公馆\",\"price\":\"15000元/平\"}]}]}", 0);
        // Each type-3 report carries its own findhousecollection; rows must list report 2's one
        // house and then report 1's two houses, with no mixing between rows.
        List<String> houses = new ArrayList<>();
        for (View row : Screens.rows(list)) houses.add(String.join(" ", Screens.texts((ListView) row.findViewById(R.id.lv_in_findhouse4), R.id.tv_building_name)));
        assertEquals(Arrays.asList("山城国际", "天府花园 锦江公馆"), houses);
    }
}
