package com.baidu.location.cache;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientManagerTest {
    @After
    public void tearDown() {
        ClientManager.getInstance().clearClients();
    }

    @Test
    public void clientInfoNamesTheFirstRegisteredClient() {
        register("first.app");
        register("second.app");

        String info = ClientManager.getInstance().getClientInfo();
        assertTrue(info, info.contains("first.app"));
    }

    private static void register(String name) {
        Message msg = Message.obtain();
        msg.replyTo = new Messenger(new Handler(Looper.getMainLooper()));
        Bundle data = new Bundle();
        // under the string stand-ins every key is "", so this is both the package and the product name
        data.putString("", name);
        msg.setData(data);
        ClientManager.getInstance().registerClient(msg);
    }
}
