package com.ixtavio.cmn.an.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's own HttpURLConnection path: a request of the default kind goes out as a GET and its answer comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetDispatcherTest {
    private HttpServer server;
    private final List<String> methods = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            methods.add(exchange.getRequestMethod());
            byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void defaultRequestIsSentAsGetAndAnswered() throws Exception {
        String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/a";
        HttpRequest request = new HttpRequest.Builder().setUrl(url).setUserAgent("test")
                .setConnectTimeout(5000).setReadTimeout(5000).build();

        HttpResponse response = NetDispatcher.execute(RuntimeEnvironment.getApplication(),
                NetDispatcher.nextRequestId(), request);

        assertNotNull(response);
        assertEquals(200, response.statusCode);
        assertEquals("ok", read(response.body));
        assertEquals("[GET]", methods.toString());
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
