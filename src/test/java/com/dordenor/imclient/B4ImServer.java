package com.dordenor.imclient;

import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.SocketAcceptor;
import org.apache.vysper.mina.TCPEndpoint;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.modules.extension.xep0119_xmppping.XmppPingModule;
import org.apache.vysper.xmpp.server.XMPPServer;

import java.net.ServerSocket;

/** The chat server of part B4's tests: Apache Vysper in-process, its address given to the app by the setting dordenor.xmpp. */
public final class B4ImServer {
    private static AccountManagement accounts;
    private static String domain;

    public static synchronized void start(String domain) throws Exception {
        if (accounts != null) return;
        B4ImServer.domain = domain;
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        MemoryStorageProviderRegistry providers = new MemoryStorageProviderRegistry();
        accounts = (AccountManagement) providers.retrieve(AccountManagement.class);
        XMPPServer server = new XMPPServer(domain);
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
        });
        server.getServerRuntimeContext().getServerFeatures().setStartTLSRequired(false);
        server.addModule(new XmppPingModule());
        System.setProperty("dordenor.xmpp", "127.0.0.1:" + port);
    }

    /** Vysper needs a certificate even when no client asks for TLS: a throwaway one made by keytool. */
    private static java.io.File keystore() throws Exception {
        java.io.File ks = java.io.File.createTempFile("b4im", ".jks");
        ks.delete();
        ks.deleteOnExit();
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "im", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + domain,
                "-validity", "2", "-storetype", "JKS", "-keystore", ks.getPath(), "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
        return ks;
    }

    public static void addUser(String user, String password) throws Exception {
        accounts.addUser(EntityImpl.parse(user + "@" + domain), password);
    }
}
