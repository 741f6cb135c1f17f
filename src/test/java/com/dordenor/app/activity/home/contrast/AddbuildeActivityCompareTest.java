/*
 * Seeds buildings marked for comparison into the default xUtils database, opens the comparison
 * picker, selects every listed row, and presses compare. With two buildings the picker starts the
 * property comparison screen. Its fragments expose their views as static fields, which the test
 * reads directly. With a single building only a toast appears. The building details shown in the
 * fragments come from the StubServer started once for the class.
 */
package com.dordenor.app.activity.home.contrast;

import android.content.Intent;
import android.widget.ListView;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.newhouse.entity.Building;
import com.dordenor.app.application.DordenorApplication;
import com.lidroid.xutils.DbUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 房屋对比: pick two buildings from the comparison list, then compare them side by side. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class AddbuildeActivityCompareTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    /**
     * Each hid becomes a Building saved with addContrast set to true, the flag that puts it in the
     * picker's list. Once the adapter exists, every row is clicked once, with a freshly built view
     * for that position, to select it.
     */
    private AddbuildeActivity openWith(String... hids) throws Exception {
        DbUtils db = DbUtils.create(RuntimeEnvironment.application);
        for (String hid : hids) {
            Building b = new Building();
            b.setHid(hid);
            b.setName("楼盘" + hid);
            b.setAddContrast(true);
            db.save(b);
        }
        AddbuildeActivity a = Robolectric.buildActivity(AddbuildeActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.add_build_list);
        waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return a;
    }

    @Test
    public void comparesTwoBuildings() throws Exception {
        AddbuildeActivity a = openWith("101", "102");
        a.findViewById(R.id.tv_apply_duibi).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The joined hid list comes out as 102 then 101, the reverse of the order in which the
        // buildings were saved and clicked.
        assertEquals("102,101", next.getStringExtra("hid"));

        Robolectric.buildActivity(AddpropertyActivity.class, next).setup();
        // Waiting on the first column's name covers the asynchronous detail load; the other static
        // fields are read only after it. Column 1 holds 102 and column 2 holds 101, matching the
        // hid order above.
        waitFor(() -> "锦江公馆".equals(InfromationFragment.common_build_rellay1_text.getText().toString()));
        assertEquals("天府花园", InfromationFragment.common_build_rellay2_text.getText().toString());
        assertEquals("锦江地产", InfromationFragment.common_build_lay1_content1.getText().toString());
        assertEquals("天府置业有限公司", InfromationFragment.common_build_lay1_content2.getText().toString());
        assertEquals("8.0分", ReputationFragment.reputation_lay5_content1.getText().toString());
        assertEquals("8.5分", ReputationFragment.reputation_lay5_content3.getText().toString());
        // house types: 天府花园 has 2 and 3 rooms, 锦江公馆 3 rooms: two rows, the 3-room one on both sides
        assertEquals(2, ApartmentFragment.apartmentlist.getAdapter().getCount());
    }

    @Test
    public void needsExactlyTwoBuildings() throws Exception {
        AddbuildeActivity a = openWith("201");
        a.findViewById(R.id.tv_apply_duibi).performClick();
        // With one building the compare button only warns through a toast, and no activity is
        // started.
        assertEquals("请选择2个楼盘进行对比", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
