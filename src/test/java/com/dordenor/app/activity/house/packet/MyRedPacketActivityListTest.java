/*
 * Applies for two red packets through TestApi and checks how MyRedPacketActivity presents them.
 * They are listed newest first with their state or action, and confirming the exchange dialog on
 * the phone-fare packet changes that packet's stored status. The list sits inside a
 * pull-to-refresh wrapper, so the test reads its inner ListView.
 */
package com.dordenor.app.activity.house.packet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.view.threew.widget.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.dordenor.Screens.text;
import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/** My red packets: the ones applied for are listed with their state; a phone-fare packet can be exchanged once. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class MyRedPacketActivityListTest {

    @BeforeClass
    public static void setUp() {
        TestApi.setUp();
    }

    @Test
    public void theAppliedPacketsAreListedAndThePhoneFareOneIsExchanged() throws Exception {
        TestApi.formLogIn("walletuser");
        // The order of these two posts fixes the list order. Because the list is newest first, the
        // second post (type 1, id 1) becomes row 0.
        TestApi.formPost("redpackets/applying", "type=2&id=2");
        TestApi.formPost("redpackets/applying", "type=1&id=1");

        MyRedPacketActivity a = Robolectric.buildActivity(MyRedPacketActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv_buy_house_assistant)).getRefreshableView();
        // The test waits both for the loading footer to go and for two rows, since the rows can
        // come after the footer has been removed.
        waitFor(() -> list.getFooterViewsCount() == 0 && Screens.rows(list).size() == 2);
        List<View> rows = Screens.rows(list);
        // newest first
        assertEquals("话费红包天天抢", text(rows.get(0), R.id.myredpacket_name));
        assertEquals("兑换", text(rows.get(0), R.id.myredpacket_add));
        assertEquals("天府花园购房红包", text(rows.get(1), R.id.myredpacket_name));
        assertEquals("审核中", text(rows.get(1), R.id.myredpacket_state));

        // Exchanging goes through a confirmation dialog, and only its positive button sends the
        // request.
        rows.get(0).findViewById(R.id.myredpacket_add).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The only effect of the exchange the test can see is on the server, so it polls the
        // user's stored packets until one has usestatus 8.
        waitFor(() -> TestApi.rows("myRedpackets", "username", "walletuser").stream().anyMatch(m -> m.getIntValue("usestatus") == 8));
    }
}
