// Stand-in for the HTTPDNS SDK's stats executor (vendor SDK not served): one background thread.
package com.alibaba.sdk.android.httpdns.analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultExecutor {

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "httpdns-stats");
        t.setDaemon(true);
        return t;
    });

    public ExecutorService getExecutor() {
        return executor;
    }
}
