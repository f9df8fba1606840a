// Stand-in for the Baidu location SDK's service host: the context its engine parts run in (the app's, once a
// LocationClient is made, else the service's), whether the location service is serving, and the service itself,
// which runs the engine's service body (com.baidu.location.d.a) through LLSInterface.
package com.baidu.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class LocationApp extends Service {
    public static volatile boolean isServing;
    private static Context serviceContext;
    private LLSInterface body;

    static void attach(Context context) {
        if (serviceContext == null && context != null) {
            serviceContext = context.getApplicationContext();
        }
    }

    public static Context getServiceContext() {
        return serviceContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceContext = getApplicationContext();
        isServing = true;
        body = new com.baidu.location.d.a();
        body.onCreate(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return body.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return body.onUnBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return body.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        body.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        isServing = false;
        body.onDestroy();
        super.onDestroy();
    }
}
