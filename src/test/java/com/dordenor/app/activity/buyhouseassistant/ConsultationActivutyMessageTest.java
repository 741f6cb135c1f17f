/*
 * Runs the buy-house assistant feed and the consultation thread against the stub server. Each test
 * logs in as its own user through TestApi.formLogIn, so records stored under one username stay
 * apart from those of other tests. TestApi.rows reads stored server records by username, letting a
 * test check what a click sent. innerTexts flattens each row's nested list of houses or shared
 * items into one string per row.
 */
package com.dordenor.app.activity.buyhouseassistant;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The buy-house assistant: choosing an analyst, then messages to him are stored and shown in the thread; each feed and thread row shows its own houses or shared items, and a house followed there stays followed. */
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
        // The feed is a PullToRefreshListView; its refreshable inner ListView holds both the
        // analyst header and the rows.
        ListView list = ((PullToRefreshListView) feed.findViewById(R.id.lv_buy_house_assistant)).getRefreshableView();
        // The analyst header is added once the feed loads, so one header view marks the screen as
        // ready.
        waitFor(() -> list.getHeaderViewsCount() == 1);
        assertEquals("王析", ((TextView) list.findViewById(R.id.buy_house_zl_assistant1_name1)).getText().toString());
        list.findViewById(R.id.buy_house_zl_assistant1_head2).performClick();
        waitFor(() -> !TestApi.rows("fhChoices", "username", "asker").isEmpty());
        // Clicking the second analyst's head stores a choice row, and adviser 2 is the value
        // expected for that analyst.
        assertEquals(2, TestApi.rows("fhChoices", "username", "asker").get(0).getIntValue("adviser"));

        ConsultationActivuty chat = Robolectric.buildActivity(ConsultationActivuty.class).setup().get();
        ListView thread = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        ((EditText) chat.findViewById(R.id.chat_content_et)).setText("天府花园值得买吗");
        // The send button stores the typed text as a message; the thread must grow to one row, and
        // the server must hold the same text under the user.
        chat.findViewById(R.id.sendbtn).performClick();
        waitFor(() -> Screens.rows(thread).size() == 1);
        assertEquals("天府花园值得买吗", TestApi.rows("fhMessages", "username", "asker").get(0).getString("message"));

        // the thread read back from the server holds it too
        ConsultationActivuty again = Robolectric.buildActivity(ConsultationActivuty.class).setup().get();
        // This screen is built from nothing, so its one row can only come from reading the server
        // again.
        ListView thread2 = ((PullToRefreshListView) again.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> Screens.rows(thread2).size() == 1);
        List<View> rows = Screens.rows(thread2);
        // The message shows in its row's outgoing-message view.
        assertEquals("天府花园值得买吗", ((TextView) rows.get(0).findViewById(R.id.buy_house_assistant7_to_msg)).getText().toString());
    }

    @Test
    public void eachRowShowsItsOwnHousesAndSharedItems() throws Exception {
        TestApi.formLogIn("tworows");
        // Both StubServer.start() calls are used only for their db, giving the message array and
        // the feed array.
        JSONArray messages = StubServer.start().db.getJSONArray("fhMessages"), feed = StubServer.start().db.getJSONArray("assistantFeed");
        // the analyst's two shares, shown in the feed and in the thread
        messages.add(JSON.parseObject("{\"username\":\"tworows\",\"type\":6,\"name\":\"王析\",\"datetime\":\"2016-04-21 10:00:00\",\"chainmessagelist\":[{\"title\":\"学区政策\"}]}"));
        messages.add(JSON.parseObject("{\"username\":\"tworows\",\"type\":6,\"name\":\"王析\",\"datetime\":\"2016-04-22 10:00:00\",\"chainmessagelist\":[{\"title\":\"限购细则\"}]}"));
        // a second row of recommended houses
        JSONObject houses = JSON.parseObject("{\"type\":1,\"datetime\":\"2016-04-30 10:00:00\",\"name\":\"搜小淘\",\"houses\":[201]}");
        feed.add(houses);
        try {
            BuyHouseAssistantAcitivity a = Robolectric.buildActivity(BuyHouseAssistantAcitivity.class).setup().get();
            ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv_buy_house_assistant)).getRefreshableView();
            // Six rows are expected in all, and four of them carry an inner list. The feed shows
            // the two shared titles latest first, while the thread below shows them earliest
            // first.
            waitFor(() -> Screens.rows(list).size() == 6);
            assertEquals(Arrays.asList("天府花园 锦江公馆", "山城国际", "限购细则", "学区政策"), innerTexts(list));
        } finally {
            // Only the feed entry is removed here, before the thread part, which reads messages
            // rather than the feed.
            feed.remove(houses);
        }
        ConsultationActivuty chat = Robolectric.buildActivity(ConsultationActivuty.class).setup().get();
        ListView thread = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        // The thread shows just this user's two share messages, and each row's item list holds
        // only its own title.
        waitFor(() -> Screens.rows(thread).size() == 2);
        assertEquals(Arrays.asList("学区政策", "限购细则"), innerTexts(thread));
    }

    /** Each row's own list of houses or shared items, read after every row is made: the names or titles it draws. */
    private static List<String> innerTexts(ListView list) {
        List<String> out = new ArrayList<>();
        for (View row : Screens.rows(list)) {
            // A row may have a house list, an item list, or neither, and rows with neither add
            // nothing; this is how six rows above give four strings.
            ListView houses = (ListView) row.findViewById(R.id.lv_in_buy_house_zl_assistant2), items = (ListView) row.findViewById(R.id.lv_consultation);
            // Names are joined with single spaces, so a row with two houses yields one string such
            // as the first entry expected above.
            if (houses != null) out.add(String.join(" ", Screens.texts(houses, R.id.tv_building_name)));
            if (items != null) out.add(String.join(" ", Screens.texts(items, R.id.tv_message_title)));
        }
        return out;
    }

    @Test
    public void aFollowedHouseStaysFollowedWhenItsRowIsRebound() throws Exception {
        TestApi.formLogIn("feedfollower");
        BuyHouseAssistantAcitivity a = Robolectric.buildActivity(BuyHouseAssistantAcitivity.class).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv_buy_house_assistant)).getRefreshableView();
        // The third row, at index 2, holds the house list used here.
        waitFor(() -> Screens.rows(list).size() == 3);
        ListView houses = (ListView) Screens.rows(list).get(2).findViewById(R.id.lv_in_buy_house_zl_assistant2);
        // A freshly made view of house 0 from the inner adapter is clicked to follow it.
        houses.getAdapter().getView(0, null, houses).findViewById(R.id.tv_guanzhu).performClick();
        // Success is detected through the latest toast's text, since the follow answer arrives
        // asynchronously.
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // the row scrolled away and back: bound again from the house
        TextView toggle = (TextView) houses.getAdapter().getView(0, null, houses).findViewById(R.id.tv_guanzhu);
        // A newly bound view shows the cancel label, so the follow state lives in the house data
        // and not only in the clicked view.
        assertEquals("取消关注", toggle.getText().toString());
        toggle.performClick();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // After cancelling, no follow record remains for the user, and another fresh view shows
        // the follow-now label again.
        assertTrue(TestApi.rows("fhFollows", "username", "feedfollower").isEmpty());
        assertEquals("立即关注", Screens.text(houses.getAdapter().getView(0, null, houses), R.id.tv_guanzhu));
    }
}
