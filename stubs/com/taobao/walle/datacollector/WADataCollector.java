// Stand-in for the Walle data collector (vendor SDK not served): holds the host's context.
package com.taobao.walle.datacollector;

import android.content.Context;

public class WADataCollector {

    private static final WADataCollector INSTANCE = new WADataCollector();
    private volatile Context context;

    public static WADataCollector getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }
}
