/*
 * Logs in a form user and goes through the assistant in two steps. BuyHouseAssistantAcitivity
 * shows the analysts in a header of its pull-to-refresh list, and tapping the second head stores a
 * choice in fhChoices. ConsultationActivuty then sends a typed message, which is stored in
 * fhMessages and shown in the thread. Building the chat screen a second time checks that the
 * thread is read back from the server, not just kept on the first screen.
 */
package com.dordenor.app.activity.buyhouseassistant;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.List;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/** The buy-house assistant: choosing an analyst, then messages to him are stored and shown in the thread. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class ConsultationActivutyMessageTest {

    @BeforeClass
    public static void setUp() {
        TestApi.setUp();
    }

    @Test
    public void theChosenAnalystIsKeptAndAMessageIsStoredAndShown() throws Exception {
        TestApi.formLogIn("asker");
        BuyHouseAssistantAcitivity feed = Robolectric.buildActivity(BuyHouseAssistantAcitivity.class).setup().get();
        ListView list = ((PullToRefreshListView) feed.findViewById(R.id.lv_buy_house_assistant)).getRefreshableView();
        // The analysts come as a single header view, so the wait is for that header before any
        // name is read from it.
        waitFor(() -> list.getHeaderViewsCount() == 1);
        assertEquals("王析", ((TextView) list.findViewById(R.id.buy_house_zl_assistant1_name1)).getText().toString());
        list.findViewById(R.id.buy_house_zl_assistant1_head2).performClick();
        // The choice is stored only after the server answers, so the wait is for the user's row in
        // fhChoices; the second head records adviser 2.
        waitFor(() -> !TestApi.rows("fhChoices", "username", "asker").isEmpty());
        assertEquals(2, TestApi.rows("fhChoices", "username", "asker").get(0).getIntValue("adviser"));

        ConsultationActivuty chat = Robolectric.buildActivity(ConsultationActivuty.class).setup().get();
        ListView thread = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        ((EditText) chat.findViewById(R.id.chat_content_et)).setText("天府花园值得买吗");
        chat.findViewById(R.id.sendbtn).performClick();
        // Exactly one row after sending shows that the message was added to the thread once.
        waitFor(() -> Screens.rows(thread).size() == 1);
        assertEquals("天府花园值得买吗", TestApi.rows("fhMessages", "username", "asker").get(0).getString("message"));

        // the thread read back from the server holds it too
        ConsultationActivuty again = Robolectric.buildActivity(ConsultationActivuty.class).setup().get();
        ListView thread2 = ((PullToRefreshListView) again.findViewById(R.id.chat_list)).getRefreshableView();
        // A new chat screen starts empty, so a single row here can only come from the thread
        // loaded from the server.
        waitFor(() -> Screens.rows(thread2).size() == 1);
        List<View> rows = Screens.rows(thread2);
        assertEquals("天府花园值得买吗", ((TextView) rows.get(0).findViewById(R.id.buy_house_assistant7_to_msg)).getText().toString());
    }
}
