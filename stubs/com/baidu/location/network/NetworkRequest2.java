// Stand-in for the Baidu location SDK's network request under its readable names: the engine's own request
// base com.baidu.location.e.e, whose threads post the params to the url and hand the reply to onResult.
package com.baidu.location.network;

import java.util.concurrent.ExecutorService;

public abstract class NetworkRequest2 extends com.baidu.location.e.e {
    public String text;

    /** Fills url and params before the request goes out. */
    public abstract void prepare();

    public abstract void onResult(boolean success);

    @Override
    public final void a() {
        prepare();
    }

    @Override
    public final void a(boolean success) {
        text = responseText;
        onResult(success);
    }

    public void executeInThread(String appName) {
        b(appName);
    }

    public void executeAsync(ExecutorService executor, String appName) {
        a(executor, appName);
    }

    public void executeAsyncWithFlag(ExecutorService executor, boolean keepResponse, String appName) {
        a(executor, keepResponse, appName);
    }
}
