/*
 * Checks chats with an analyser and with a consultant against the stub server. Each test registers
 * a new user, opens the chat through an ActivityController, waits for the list to show, and reads
 * rows back through the adapter. Messages this user sent are read from the server's store by
 * owner. Every chat is taken through pause, stop and destroy before the test ends.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.AppStart;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.model.AnalyserInfoItem;
import com.dordenor.app.model.ConsultantItemModel;
import com.dordenor.lib.model.LoginUser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chatting with an analyser or a consultant: sent messages are stored by the server and polled back. */
@RunWith(com.dordenor.AppTestRunner.class)
public class ChatActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        TestApi.setUp();
        AppStart.forgetCachedLists();
    }

    /**
     * Only the ID is set. In these tests analyser 1 has news to show and analyser 2 has a plain
     * conversation.
     */
    private static AnalyserInfoItem analyser(int id) {
        AnalyserInfoItem a = new AnalyserInfoItem();
        a.setAnalyserID(id);
        return a;
    }

    private static List<JSONObject> sent(LoginUser user) {
        // Sent messages are stored under "u" plus the user ID; user 7, for example, gives "u7".
        return TestApi.rows("chatMessages", "owner", "u" + user.getUserID());
    }

    private static void send(android.app.Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.input_sms)).setText(text);
        // Screens.click resets ButterKnife's debounce first, so every send registers even after an
        // earlier click.
        Screens.click(chat.findViewById(R.id.send_sms));
    }

    @Test
    public void aSentMessageComesBackInTheConversation() throws Exception {
        LoginUser user = TestApi.register();
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra(ChatActivity.ANALYSER_KEY, analyser(2))).setup();
        ListView list = (ListView) c.get().findViewById(R.id.chatListView);
        // The test waits for the first load to finish before it sends anything.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        send(c.get(), "锦江公馆还有三房吗");
        waitFor(() -> Screens.rowTexts(list).contains("锦江公馆还有三房吗"));
        // A sent message clears the input box.
        assertEquals("", ((EditText) c.get().findViewById(R.id.input_sms)).getText().toString());
        assertEquals(1, sent(user).size());
        // This ends the screen's lifecycle with the test.
        c.pause().stop().destroy();
    }

    @Test
    public void openedFromTheListItShowsTheAnalysersNewsAndSendsNoGreeting() throws Exception {
        LoginUser user = TestApi.register();
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra(ChatActivity.ANALYSER_KEY, analyser(1))).setup();
        ListView list = (ListView) c.get().findViewById(R.id.chatListView);
        waitFor(() -> Screens.rowTexts(list).contains("天府花园1栋加推"));
        // oldest first: the single news card, then the two-article card
        List<String> texts = Screens.rowTexts(list);
        // A missing second card makes indexOf return -1, which fails this check.
        assertTrue(texts.indexOf("天府花园1栋加推") < texts.indexOf("三月成都楼市"));
        assertTrue(texts.contains("锦江公馆深度测评"));
        // Opening from the list sends nothing, unlike opening from an estate.
        assertTrue(sent(user).isEmpty());
        c.pause().stop().destroy();
    }

    @Test
    public void openedFromAnEstateAnEmptyConversationStartsWithTheInquiry() throws Exception {
        LoginUser user = TestApi.register();
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra(ChatActivity.ANALYSER_KEY, analyser(2)).putExtra(ChatActivity.PARAM_ESTATE_NAME, "锦江公馆")
                .putExtra(ChatActivity.PARAM_IS_ESTATE_DETAIL, true)).setup();
        ListView list = (ListView) c.get().findViewById(R.id.chatListView);
        // The inquiry is sent on its own when the conversation is empty, so it appears without any
        // send.
        waitFor(() -> Screens.rowTexts(list).contains("我想咨询锦江公馆"));
        // The text sits in the summary of the stored message's first item.
        assertEquals("我想咨询锦江公馆", sent(user).get(0).getJSONArray("items").getJSONObject(0).getString("summary"));
        c.pause().stop().destroy();
    }

    @Test
    public void aConsultantChatIsListedWithItsLastMessage() throws Exception {
        TestApi.register();
        ConsultantItemModel zhang = new ConsultantItemModel();
        // This ID and name are what the consultant list must show after one message.
        zhang.setId(9101);
        zhang.setName("张顾问");
        ActivityController<ConsultantChatActivity> c = Robolectric.buildActivity(ConsultantChatActivity.class,
                new Intent().putExtra(ConsultantChatActivity.PARAM_CONSULTANT, zhang)).setup();
        ListView list = (ListView) c.get().findViewById(R.id.chatListView);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        send(c.get(), "周末可以看房吗");
        waitFor(() -> Screens.rowTexts(list).contains("周末可以看房吗"));
        // The chat is closed before the list screen opens.
        c.pause().stop().destroy();

        ConsultantChatListActivity chats = Robolectric.buildActivity(ConsultantChatListActivity.class).setup().get();
        ListView rows = (ListView) chats.findViewById(R.id.attentionList);
        waitFor(() -> rows.getVisibility() == View.VISIBLE);
        // One consultant talked to gives exactly one row, which holds the name and the last
        // message.
        assertEquals(1, rows.getAdapter().getCount());
        List<String> texts = Screens.rowTexts(rows);
        assertTrue(texts.contains("张顾问"));
        assertTrue(texts.contains("周末可以看房吗"));
    }
}
