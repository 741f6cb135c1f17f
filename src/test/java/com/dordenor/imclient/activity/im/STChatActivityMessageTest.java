package com.dordenor.imclient.activity.im;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dordenor.app.R;
import com.dordenor.app.activity.MainActivity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.imclient.B4ImServer;
import com.dordenor.imclient.manager.XmppConnectionManager;
import com.dordenor.imclient.service.IMChatService;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

import static com.dordenor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Chat with a sales consultant: the app logs in to the chat server with the user's account, and messages go both ways. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class STChatActivityMessageTest {
    private static final String HASH = "0f9b8e6d3b1c2a4e5f60718293a4b5c6";
    private static String domain;

    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    @Before
    public void chatServer() throws Exception {
        if (domain != null) return;
        domain = RuntimeEnvironment.getApplication().getString(R.string.xmpp_host);
        B4ImServer.start(domain);
        B4ImServer.addUser("13900440001", HASH);
        B4ImServer.addUser("consultant1", "secret");
    }

    private static XMPPConnection consultant() throws Exception {
        String[] hostPort = System.getProperty("dordenor.xmpp").split(":");
        ConnectionConfiguration c = new ConnectionConfiguration(hostPort[0], Integer.parseInt(hostPort[1]), domain);
        c.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection xmpp = new XMPPConnection(c);
        xmpp.connect();
        xmpp.login("consultant1", "secret", "desk");
        return xmpp;
    }

    @Test
    public void theUsersMessageReachesTheConsultantAndTheAnswerIsShown() throws Exception {
        DordenorApplication.getInstance().setUsername("13900440001");
        DordenorApplication.getInstance().setPassword(HASH);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> XmppConnectionManager.getInstance().getConnection().isAuthenticated());
        Robolectric.buildService(IMChatService.class).create();

        XMPPConnection consultant = consultant();
        PacketCollector inbox = consultant.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        STChatActivity chat = Robolectric.buildActivity(STChatActivity.class, new Intent()
                .putExtra("to", ("consultant1@" + domain).toLowerCase()).putExtra("nickname", "置业顾问")).setup().get();
        ((EditText) chat.findViewById(R.id.b4_chat_input)).setText("还有三房吗");
        chat.findViewById(R.id.b4_chat_send).performClick();

        Message got = (Message) inbox.nextResult(5000);
        assertEquals("还有三房吗", got.getBody());
        assertEquals("13900440001@" + domain, got.getFrom().split("/")[0]);

        Chat reply = consultant.getChatManager().createChat(got.getFrom(), null);
        reply.sendMessage("有的，欢迎来看房");
        ListView messages = (ListView) chat.findViewById(R.id.b4_chat_messages);
        waitFor(() -> messages.getCount() == 2);
        assertEquals("我：还有三房吗", messages.getItemAtPosition(0));
        assertEquals("置业顾问：有的，欢迎来看房", messages.getItemAtPosition(1));
        consultant.disconnect();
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
        assertEquals(4, result);
        assertFalse(XmppConnectionManager.getInstance().getConnection().isAuthenticated());
        assertFalse(main.getSharedPreferences("Im_user_sharespf", 0).contains("imloginname"));
    }
}
