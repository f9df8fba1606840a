package com.ixtavio.cmn.func.dl.base.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.strings.StringLookup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The download engine's network watch: a change broadcast reaches the listeners once, three seconds later, as sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkMonitorTest {

    @Test
    public void changeReachesListenersAfterTheSettleDelay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new CopyOnWriteArrayList<>();
        NetworkMonitor.getInstance(app).addListener(new NetworkMonitor.NetworkListener() {
            @Override
            public void onMobile() {
                events.add("mobile");
            }

            @Override
            public void onWifi() {
                events.add("wifi");
            }

            @Override
            public void onDisconnected() {
                events.add("disconnected");
            }
        });

        // the action is a hidden string; its stand-in hands back the text the receiver registered for
        app.sendBroadcast(new Intent(StringLookup.lookup("", "")));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        Thread.sleep(300);
        assertEquals(0, events.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (int i = 0; i < 50 && events.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, events.size());
        // no connectivity service under the stand-ins: the change is a disconnect, read after the message is recycled
        assertEquals("disconnected", events.get(0));
    }
}
