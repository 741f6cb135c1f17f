/*
 * Drives the app under Robolectric against StubServer. The long test takes a new user from the
 * guide page through registration, with the SMS code read back from the server's db, then login
 * and the chat service's start. It then opens the same consultant's chat from three screens, while
 * a Smack XMPPConnection logged in as that consultant reads each question and answers it. The two
 * short tests run STLoginTask directly, once with the consultant's credentials and once with a
 * wrong password. The static server and the XmppConnectionManager singleton's connection outlive
 * each test, and endChats restarts the one and waits for the other to drop.
 */
package com.dordenor.imclient.activity.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dordenor.app.R;
import com.dordenor.app.activity.GuidePagesActivity;
import com.dordenor.app.activity.MainActivity;
import com.dordenor.app.activity.home.HomeActivity;
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.activity.home.newhouse.FilterBuildingActivity;
import com.dordenor.app.activity.home.newhouse.HouseTypeDetailsActivity;
import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.activity.more.RegistActivity;
import com.dordenor.app.activity.mysotao.MysotaoActivity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.imclient.manager.XmppConnectionManager;
import com.dordenor.imclient.service.IMChatService;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;

import static com.dordenor.Screens.type;
import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat with a building's consultant from half B's start: a new user registers, logs in, and messages go both ways, from
 * each of the consultant's entries (the building's row, its 聊天 button, a house type's row) at the chat's domain.
 */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class STChatActivityMessageTest {
    /**
     * Replaced by endChats after every test, so tests must read server.db through this field and
     * never keep an earlier instance.
     */
    private static StubServer server;

    @BeforeClass
    public static void setUp() {
        // Started once for the class; every later instance comes from endChats.
        server = StubServer.start();
    }

    /**
     * Ends the test's chat connections from the server's side: Smack 3.2.1's disconnect() can wait forever (its packet
     * writer may miss the shutdown's notify). The server is stopped, then started again on the HTTP port the app keeps.
     */
    @After
    public void endChats() throws Exception {
        int port = new java.net.URL(System.getProperty("dordenor.server")).getPort();
        server.stop();
        // Stopping the server is what ends the app's connection, so the next start waits until the
        // singleton reports it closed.
        waitFor(() -> !XmppConnectionManager.getInstance().getConnection().isConnected());
        System.setProperty("dordenor.port", String.valueOf(port));
        server = StubServer.start();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so the wait can poll without consuming
        // it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so repeated calls on the same activity
        // advance one started activity at a time; the building screen is used this way for both
        // chats opened from it.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static <T extends Activity> T tab(MainActivity main, String tag, Class<T> type) {
        // Builds a new activity from the tab's content intent rather than using one the TabHost
        // hosts; each call gives a separate instance with its own full lifecycle.
        return Robolectric.buildActivity(type, shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent()).setup().get();
    }

    @Test
    public void aNewUsersMessageReachesTheConsultantAndTheAnswerIsShown() throws Exception {
        SpfHelper.setParam(org.robolectric.RuntimeEnvironment.getApplication(), "versionName", "1.0");
        // The guide page gets no clicks: next() only returns once it has started MainActivity by
        // itself, with the versionName preference already stored.
        MainActivity main = next(Robolectric.buildActivity(GuidePagesActivity.class).setup().get(), MainActivity.class);
        MysotaoActivity mine = tab(main, MainActivity.TAB_MYSOTAO, MysotaoActivity.class);
        mine.findViewById(R.id.btn_regist).performClick();
        RegistActivity regist = next(mine, RegistActivity.class);
        type(regist, R.id.edtv_user, "13900440001");
        type(regist, R.id.edtv_password, "secret1");
        regist.findViewById(R.id.btn_getcode).performClick();
        // The code is not in the app's response; the test polls the stub's sms table until an
        // entry for the phone number appears and types that value.
        waitFor(() -> server.db.getJSONObject("sms").containsKey("13900440001"));
        type(regist, R.id.edtv_code, server.db.getJSONObject("sms").getString("13900440001"));
        regist.findViewById(R.id.btn_regist).performClick();
        LoginActivity login = next(regist, LoginActivity.class);
        type(login, R.id.edtv_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedService() != null); // the chat login succeeded
        // Robolectric records started services without running them, so the service is built from
        // the recorded intent and only create() is called, not onStartCommand.
        Robolectric.buildService(IMChatService.class, shadowOf(main).getNextStartedService()).create();

        HomeActivity home = tab(main, MainActivity.TAB_MAIN, HomeActivity.class);
        home.findViewById(R.id.tv_newhouse).performClick();
        FilterBuildingActivity buildings = next(home, FilterBuildingActivity.class);
        ListView list = (ListView) buildings.findViewById(R.id.lv_filterhouse);
        // The adapter's count includes footer views, e.g. one footer alone gives 1, so the list
        // holds a building only when the count exceeds the footer count.
        waitFor(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
        list.performItemClick(null, 0, 0);
        BuildingDetailsActivity building = next(buildings, BuildingDetailsActivity.class);
        AdapterView<?> consultants = (AdapterView<?>) building.findViewById(R.id.hlv_lineuser);
        waitFor(() -> consultants.getAdapter() != null && consultants.getAdapter().getCount() == 1);

        String domain = building.getString(R.string.xmpp_host); // the domain the chat logged in to
        ConnectionConfiguration c = new ConnectionConfiguration("127.0.0.1", Integer.parseInt(System.getProperty("dordenor.xmpp").split(":")[1]), domain);
        c.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        // Without this, Smack would try to reconnect when endChats stops the server.
        c.setReconnectionAllowed(false);
        XMPPConnection consultant = new XMPPConnection(c);
        consultant.connect();
        consultant.login("gw9101", server.db.getJSONObject("chatConsultants").getString("gw9101"), "desk");
        // Created before any message is sent so none is lost; it keeps collecting, so each
        // answered call takes the next chat message in arrival order.
        PacketCollector inbox = consultant.createPacketCollector(new MessageTypeFilter(Message.Type.chat));

        // the building's consultant row, then the row's 聊天 button, then a house type's consultant row: one conversation
        consultants.performItemClick(null, 0, 0);
        // held is 0 here, then 2 and 4: each exchange adds two rows, and a new STChatActivity on
        // the same conversation shows all earlier ones.
        answered(next(building, STChatActivity.class), consultant, inbox, "还有三房吗", "有的，欢迎来看房", 0);
        // getView with a null convertView gives a fresh row from the adapter; its 聊天 button is
        // clicked without the list laying out the row on screen.
        consultants.getAdapter().getView(0, null, consultants).findViewById(R.id.btn_call2).performClick();
        answered(next(building, STChatActivity.class), consultant, inbox, "周末能看房吗", "可以，周六上午", 2);
        AdapterView<?> types = (AdapterView<?>) building.findViewById(R.id.hlv_housetype);
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0);
        types.performItemClick(null, 0, 0);
        HouseTypeDetailsActivity houseType = next(building, HouseTypeDetailsActivity.class);
        AdapterView<?> typeConsultants = (AdapterView<?>) houseType.findViewById(R.id.hlv_lineuser);
        waitFor(() -> typeConsultants.getAdapter() != null && typeConsultants.getAdapter().getCount() == 1);
        typeConsultants.performItemClick(null, 0, 0);
        answered(next(houseType, STChatActivity.class), consultant, inbox, "这个户型还有吗", "还有两套", 4);
    }

    /** Sends the question from the chat; the consultant gets it from the user and answers, and the chat shows both under what it held. */
    private static void answered(STChatActivity chat, XMPPConnection consultant, PacketCollector inbox, String question, String answer, int held) throws Exception {
        String domain = chat.getString(R.string.xmpp_host);
        type(chat, R.id.et_chat_input, question);
        chat.findViewById(R.id.btn_chat_send).performClick();
        // Blocks up to 5000 ms and gives null on timeout, which the next assertion reports along
        // with the chat's "to" extra.
        Message got = (Message) inbox.nextResult(5000);
        assertNotNull("the consultant got nothing sent to " + chat.getIntent().getStringExtra("to"), got);
        assertEquals(question, got.getBody());
        // The sender is a full address such as 13900440001@domain/resource; only the part before
        // the slash is compared.
        assertEquals("13900440001@" + domain, got.getFrom().split("/")[0]);
        // The reply goes to the full address, resource included, and needs no listener because the
        // answer is checked on the chat's list.
        consultant.getChatManager().createChat(got.getFrom(), null).sendMessage(answer);
        ListView messages = (ListView) chat.findViewById(R.id.lv_chat_messages);
        // Each row is a string: the user's own lines carry the 我： prefix and the consultant's
        // lines carry 张顾问：.
        waitFor(() -> messages.getCount() == held + 2);
        assertEquals("我：" + question, messages.getItemAtPosition(held));
        assertEquals("张顾问：" + answer, messages.getItemAtPosition(held + 1));
    }

    /** A successful login leaves the screen free: the keep-alive ping, which waits for the server's answer, is not sent from the main thread. */
    @Test
    public void aSuccessfulLoginPingsOffTheMainThread() throws Exception {
        // Credentials are cleared while MainActivity is built and set only afterwards, so they are
        // in place only for the explicit STLoginTask below.
        DordenorApplication.getInstance().setUsername("");
        DordenorApplication.getInstance().setPassword("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DordenorApplication.getInstance().setUsername("gw9101");
        DordenorApplication.getInstance().setPassword(server.db.getJSONObject("chatConsultants").getString("gw9101"));
        com.dordenor.imclient.model.LoginConfig config = main.getLoginConfig();
        config.setXmppServiceName("android");
        // get() blocks until the task finishes; 0 is the result for a successful login, unlike the
        // 4 checked for a wrong password.
        assertEquals(0, (int) new com.dordenor.imclient.task.STLoginTask(main, config).execute().get());
        // Copy-on-write because the interceptor adds from the sending thread while the test polls
        // from its own.
        List<Thread> pings = new CopyOnWriteArrayList<>();
        // Added after login finished, so it sees only later packets; the filter selects those
        // whose XML carries the ping namespace and records the thread sending each.
        XmppConnectionManager.getInstance().getConnection().addPacketInterceptor(p -> pings.add(Thread.currentThread()),
                p -> p.toXML().contains("urn:xmpp:ping"));
        waitFor(() -> !pings.isEmpty()); // the login's end runs on the main thread, then the first ping is sent
        assertNotSame(Looper.getMainLooper().getThread(), pings.get(0));
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsSaved() throws Exception {
        DordenorApplication.getInstance().setUsername("");
        DordenorApplication.getInstance().setPassword("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DordenorApplication.getInstance().setUsername("13900440001");
        DordenorApplication.getInstance().setPassword("wrong");
        com.dordenor.imclient.model.LoginConfig config = main.getLoginConfig();
        config.setXmppServiceName("android");
        int result = new com.dordenor.imclient.task.STLoginTask(main, config).execute().get();
        // 4 is the task's result for a refused password.
        assertEquals(4, result);
        assertFalse(XmppConnectionManager.getInstance().getConnection().isAuthenticated());
        // The login name is written to this preferences file only on success, so its absence shows
        // nothing was kept.
        assertFalse(main.getSharedPreferences("Im_user_sharespf", Context.MODE_PRIVATE).contains("imloginname"));
    }
}
