// Stand-in for the Baidu location SDK's public client: start() hands the app's options to the engine's own
// in-process locator (com.baidu.location.b.d), which gathers the cell and Wi-Fi state, asks for a fix and reports
// it (type 62 when it has nothing to ask with, 63 when no answer comes); each report goes to the registered
// listeners on the main thread while the client is started.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        LocationApp.attach(this.context);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                com.baidu.location.b.d locator = new com.baidu.location.b.d(context, option,
                        new com.baidu.location.b.d.a() {
                            @Override
                            public void onReceiveLocation(final BDLocation fix) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (started) {
                                            for (BDAbstractLocationListener l : listeners) {
                                                l.onReceiveLocation(fix);
                                            }
                                        }
                                    }
                                });
                            }
                        }, null);
                locator.a();
                locator.c();
            }
        });
    }

    public void stop() {
        started = false;
    }
}
