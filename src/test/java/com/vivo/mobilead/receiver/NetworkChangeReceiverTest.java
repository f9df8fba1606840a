package com.vivo.mobilead.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.vivo.mobilead.manager.AdTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import ads.sdkinit.AdSdkManager;

/** The manifest's receiver lets the SDK's held reports go again once the network is back, and not before. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkChangeReceiverTest {

    private Application start() {
        Application app = RuntimeEnvironment.getApplication();
        // the service name is a hidden string, which this build does not decode
        shadowOf(app).setSystemService("", app.getSystemService(NotificationManager.class));
        AdSdkManager.getInstance().initWithDefaults(app, app, "test", 1, "qtmm", false, true);
        AdTaskManager.getInstance().pause();
        return app;
    }

    private static void setNetwork(Application app, NetworkInfo.DetailedState state) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0,
                true, state == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED
                        : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void connectivityBroadcastResumesTheHeldReports() {
        Application app = start();
        setNetwork(app, NetworkInfo.DetailedState.CONNECTED);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AdTaskManager.getInstance().isPaused());
    }

    @Test
    public void withoutNetworkTheReportsStayHeldUntilItComes() {
        Application app = start();
        setNetwork(app, NetworkInfo.DetailedState.DISCONNECTED);
        NetworkChangeReceiver receiver = new NetworkChangeReceiver();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        receiver.onReceive(app, change);
        assertTrue(AdTaskManager.getInstance().isPaused());

        setNetwork(app, NetworkInfo.DetailedState.CONNECTED);
        receiver.onReceive(app, change);
        assertFalse(AdTaskManager.getInstance().isPaused());
    }
}
