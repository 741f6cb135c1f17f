/*
 * Checks that NormalRequest sends the caller's Content-Type header, using a JDK HttpServer on a
 * free port that records the header and answers {"ok":true}.
 */
package com.dordenor.lib.http;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static com.dordenor.TestApi.map;
import static org.junit.Assert.assertEquals;

/** A plain request (no BaseModel wrapper) as the server receives it. */
@RunWith(com.dordenor.AppTestRunner.class)
public class NormalRequestTest {

    @BeforeClass
    public static void startServer() {
        // The returned server is not kept; this test's request goes to its own HttpServer instead.
        StubServer.start();
    }

    /** A body sent as text: the server is told the content type the caller set. */
    @Test
    public void theContentTypeSetIsSent() throws Exception {
        List<String> received = new ArrayList<>();
        // Port 0 lets the system pick a free port, read back with getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            received.add(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] out = "{\"ok\":true}".getBytes(StandardCharsets.UTF_8);
            // The body length is given exactly, so the client reads a fixed-length response.
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
        });
        server.start();
        try {
            // A one-slot array because the listeners, being lambdas and an inner class, cannot
            // assign a local; it ends up holding the response or the error.
            Object[] answer = new Object[1];
            new NormalRequest.Builder<JSONObject>(RuntimeEnvironment.getApplication(), new TypeReference<JSONObject>() {},
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/note")
                    .setMethod(Request.Method.POST)
                    .setContentType(BaseRequest.CONTENT_TYPE_TEXT_PLAIN)
                    .setRequestInfo(map("Text", "看房"))
                    .setListener(new NormalRequest.Listener<JSONObject>() {
                        public void onResponse(JSONObject response) { answer[0] = response; }
                    })
                    .setErrorListener(error -> answer[0] = error)
                    .execute();
            waitFor(() -> answer[0] != null);
            assertEquals(true, ((JSONObject) answer[0]).getBoolean("ok"));
            assertEquals(BaseRequest.CONTENT_TYPE_TEXT_PLAIN, received.get(0));
        } finally {
            // stop(0) closes at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
