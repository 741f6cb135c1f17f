package server;

import com.alibaba.fastjson.JSONObject;

import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.DefaultWriteRequest;
import org.apache.mina.core.write.WriteRequest;
import org.apache.mina.transport.socket.SocketAcceptor;
import org.apache.vysper.mina.TCPEndpoint;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.StanzaWriteInfo;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.modules.extension.xep0119_xmppping.XmppPingModule;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.stanza.Stanza;

import java.io.File;
import java.net.ServerSocket;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Stands in for half B's chat server (XMPP, which can't be had): Apache Vysper in-process, for the domain that
 * the app's chat names (res xmpp_host). StubServer starts it and sets dordenor.xmpp to its host:port. Accounts:
 * the seed's consultants (chatConsultants: username -> password) at start, and each user, named by cellphone
 * (the username half B's login takes), once registered or given a new password through either half's API, with
 * the password the chat login (STLoginTask) sends: half B's hash, MD5 three times (half A sends MD5 once).
 */
final class ChatServer {
    static final String DOMAIN = "im.househub.example";
    final int port;
    private final XMPPServer server = new XMPPServer(DOMAIN);
    private final AccountManagement accounts;
    /** Each user row's password when last seen; the seed's users start seen, so they get no account. */
    private final Map<JSONObject, Object> seen = new IdentityHashMap<>();

    ChatServer(StubServer s) throws Exception {
        // Port 0 lets the system hand out any free port. XMPP servers, and Vysper's TCPEndpoint by
        // default, listen on client port 5222 instead.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        MemoryStorageProviderRegistry providers = new MemoryStorageProviderRegistry();
        accounts = (AccountManagement) providers.retrieve(AccountManagement.class);
        server.setStorageProviderRegistry(providers);
        server.setTLSCertificateInfo(keystore(), "changeit");
        TCPEndpoint endpoint = new TCPEndpoint();
        endpoint.setPort(port);
        server.addEndpoint(endpoint);
        server.start();
        // Vysper 0.7 offers log-in only on an encrypted stream; the app connects without TLS (Smack 3.2.1's TLS
        // needs a desktop trust store), so each new session is taken as already encrypted.
        java.lang.reflect.Field acceptor = TCPEndpoint.class.getDeclaredField("acceptor");
        acceptor.setAccessible(true);
        ((SocketAcceptor) acceptor.get(endpoint)).getFilterChain().addLast("plain", new IoFilterAdapter() {
            @Override
            public void messageReceived(NextFilter next, IoSession session, Object message) throws Exception {
                SessionStateHolder state = (SessionStateHolder) session.getAttribute(XmppIoHandlerAdapter.ATTRIBUTE_VYSPER_SESSIONSTATEHOLDER);
                if (state != null && state.getState() == SessionState.INITIATED) state.setState(SessionState.ENCRYPTED);
                next.messageReceived(session, message);
            }

            // Vysper answers on pool threads that share, unlocked, the flag saying whether the stream header is due, so
            // under load a reply could come with the header's XML prolog and no end tag (the client's parser then
            // stops): only the stream header gets the prolog.
            @Override
            public void filterWrite(NextFilter next, IoSession session, WriteRequest request) throws Exception {
                if (request.getMessage() instanceof StanzaWriteInfo) {
                    Stanza stanza = ((StanzaWriteInfo) request.getMessage()).getStanza();
                    request = new DefaultWriteRequest(new StanzaWriteInfo(stanza, "stream".equals(stanza.getName())), request.getFuture(), request.getDestination());
                }
                next.filterWrite(session, request);
            }
        });
        server.getServerRuntimeContext().getServerFeatures().setStartTLSRequired(false);
        server.addModule(new XmppPingModule());
        for (Map.Entry<String, Object> c : s.db.getJSONObject("chatConsultants").entrySet()) account(c.getKey(), c.getValue().toString());
        s.rows("users").forEach(u -> seen.put(u, u.get("password")));
    }

    /** After a request: a user new or with a changed password gets the account; halfA: the request was half A's. */
    void update(StubServer s, boolean halfA) throws Exception {
        for (JSONObject u : StubServer.list(s.rows("users"))) {
            Object password = u.get("password");
            if (password != null && !password.equals(seen.put(u, password)) && u.get("cellphone") != null)
                account(u.getString("cellphone"), halfA ? StubServer.md5(StubServer.md5(password.toString())) : password.toString());
        }
    }

    private void account(String user, String password) throws Exception {
        accounts.addUser(EntityImpl.parse(user + "@" + DOMAIN), password);
    }

    void stop() {
        server.stop();
    }

    /** Vysper needs a certificate even when no client asks for TLS: a throwaway one made by keytool. */
    private static File keystore() throws Exception {
        File ks = File.createTempFile("chat", ".jks");
        ks.delete();
        ks.deleteOnExit();
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "im", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + DOMAIN,
                "-validity", "2", "-storetype", "JKS", "-keystore", ks.getPath(), "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
        return ks;
    }
}
