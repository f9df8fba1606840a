// Stand-in for the Honor advertising-id service connection: available on Honor devices only; the id is read
// from the bound service's reply, which this host never binds, so the info stays empty.
package com.hihonor.ads.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

class AdLoadListener implements ServiceConnection {
    Context context;
    final CountDownLatch latch = new CountDownLatch(1);
    AdvertisingIdClient.Info adInfo;
    private boolean bound;

    boolean isAvailable(Context ctx) {
        return ctx != null && "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        bound = true;
        latch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        bound = false;
        latch.countDown();
    }

    void release() {
        if (bound && context != null) {
            try {
                context.unbindService(this);
            } catch (Exception ignored) {
            }
            bound = false;
        }
    }
}
