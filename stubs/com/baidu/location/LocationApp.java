// Stand-in for the Baidu location SDK's service host: the context its engine parts run in (the app's, once a
// LocationClient is made) and whether the location service is serving.
package com.baidu.location;

import android.content.Context;

public class LocationApp {
    public static volatile boolean isServing;
    private static Context serviceContext;

    static void attach(Context context) {
        if (serviceContext == null && context != null) {
            serviceContext = context.getApplicationContext();
        }
    }

    public static Context getServiceContext() {
        return serviceContext;
    }
}
