package com.elravo.adn.huichuan.utils.http;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlConnectionClientTest {

    @Test
    public void requestWithParamsOpensTheUrlWithThem() throws Exception {
        UrlConnectionClient client = new UrlConnectionClient();
        AtomicReference<URL> opened = new AtomicReference<>();
        Field factory = UrlConnectionClient.class.getDeclaredField("connectionFactory");
        factory.setAccessible(true);
        factory.set(client, (UrlConnectionClient.ConnectionFactory) url -> {
            opened.set(url);
            throw new IOException("not sent");
        });
        Map<String, Object> params = new HashMap<>();
        params.put("page", 2);
        client.sendWithParams("http://127.0.0.1/t", null, params, null);
        assertTrue(opened.get().toString().startsWith("http://127.0.0.1/t"));
        assertTrue(opened.get().toString().contains("page"));
    }
}
