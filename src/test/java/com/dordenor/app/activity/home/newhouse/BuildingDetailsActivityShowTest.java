package com.dordenor.app.activity.home.newhouse;

import android.content.Intent;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.view.HorizontalListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.dordenor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A building's detail page: what it shows from the server, and following it. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class BuildingDetailsActivityShowTest {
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

    private static String text(BuildingDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBuildingItsHouseTypesCommentsAndConsultants() throws Exception {
        BuildingDetailsActivity a = open();
        assertEquals("天府花园", text(a, R.id.tv_title));
        assertEquals("高新区天府大道100号", text(a, R.id.tv_address));
        assertTrue(text(a, R.id.tv_averageprive).contains("12000"));
        Object newest = server.rows("nhComments").filter(c -> "101".equals(c.getString("estateID")) && c.get("aid") == null)
                .max((x, y) -> x.getIntValue("id") - y.getIntValue("id")).get().get("content");
        assertEquals(newest, text(a, R.id.tv_commentcontent1));
        assertEquals(2, ((HorizontalListView) a.findViewById(R.id.hlv_housetype)).getAdapter().getCount());
        assertEquals(1, ((HorizontalListView) a.findViewById(R.id.hlv_lineuser)).getAdapter().getCount());
        assertEquals("天府花园样板间开放", text(a, R.id.tv_dynamicnewtitle));
    }

    @Test
    public void followingNeedsALoginAndIsStored() throws Exception {
        DordenorApplication.getInstance().setUsername("b2buser");
        DordenorApplication.getInstance().setPassword("5f4dcc3b5aa765d61d8327deb882cf99");
        BuildingDetailsActivity a = open();
        a.findViewById(R.id.ib_collect7).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.rows("nhCollects").anyMatch(c -> "b2buser".equals(c.get("username")) && "101".equals(c.get("id"))));
        a.findViewById(R.id.ib_collect7).performClick();
        waitFor(() -> server.rows("nhCollects").noneMatch(c -> "b2buser".equals(c.get("username"))));
    }
}
