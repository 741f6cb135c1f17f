/*
 * Logs a user in through the test API, applies for one red packet over HTTP, and checks that
 * sending the identical request again is refused. It then opens the packet screen and checks its
 * list. The list is read from the refreshable view inside the pull-to-refresh widget. Rows are
 * read only once the loading footer is gone and exactly two rows exist, so no assertion runs
 * against a half-loaded list. The second row holds its own nested list of packets on offer, which
 * is read the same way through Screens.rows.
 */
package com.dordenor.app.activity.buyhousepackage;

import android.view.View;
import android.widget.ListView;

import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.dordenor.Screens.text;
import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The red-packet campaigns: the packets on offer, marked once applied for, and the notice of the application. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class PackageMessageActivityListTest {

    /**
     * Runs once before any test in the class, so server state from one test method is not reset
     * before the next.
     */
    @BeforeClass
    public static void setUp() {
        TestApi.setUp();
    }

    @Test
    public void thePacketsOnOfferShowAndAnAppliedOneIsMarked() throws Exception {
        TestApi.formLogIn("packetuser");
        assertEquals(true, TestApi.formPost("redpackets/applying", "type=2&id=2").getBooleanValue("result"));
        // a second application of the same packet is refused
        assertFalse(TestApi.formPost("redpackets/applying", "type=2&id=2").getBooleanValue("result"));

        // The screen is built only after the application has been made, so its first load already
        // includes the application notice.
        PackageMessageActivity a = Robolectric.buildActivity(PackageMessageActivity.class).setup().get();
        ListView messages = ((com.dordenor.app.view.threew.widget.PullToRefreshListView) a.findViewById(R.id.lv_buy_house_package)).getRefreshableView();
        waitFor(() -> messages.getFooterViewsCount() == 0 && Screens.rows(messages).size() == 2);
        List<View> rows = Screens.rows(messages);
        // newest first: the notice of the application, then the packets on offer
        assertEquals("红包申请已提交，等待审核", text(rows.get(0), R.id.tv_package_content3));
        assertEquals("天府花园购房红包", text(rows.get(0), R.id.tv_activity_title));
        // The offer row nests a second ListView. Its second packet carries the same title as the
        // notice in row 0 and shows the applied state, while the first still offers the grab
        // button.
        ListView offer = (ListView) rows.get(1).findViewById(R.id.lv_in_package);
        List<View> packets = Screens.rows(offer);
        assertEquals(2, packets.size());
        assertEquals("话费红包天天抢", text(packets.get(0), R.id.tv_package_title));
        assertEquals("抢", text(packets.get(0), R.id.tv_package));
        assertEquals("天府花园购房红包", text(packets.get(1), R.id.in_activity_title));
        assertEquals("已申请", text(packets.get(1), R.id.buy_house_hb_state));
    }
}
