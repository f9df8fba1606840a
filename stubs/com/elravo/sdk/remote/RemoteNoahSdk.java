// Stand-in for the Noah SDK's init state: NoahSdk.init reports the engine's init here, and the callbacks
// registered before or after hear of it.
package com.elravo.sdk.remote;

import com.elravo.api.InitCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RemoteNoahSdk {
    private static final List<InitCallback> CALLBACKS = new CopyOnWriteArrayList<>();
    private static volatile boolean initialized;
    private static volatile boolean finished;

    private RemoteNoahSdk() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isInitFinished() {
        return finished;
    }

    public static void addInitCallback(InitCallback callback) {
        if (finished) {
            if (initialized) {
                callback.success();
            } else {
                callback.fail();
            }
            return;
        }
        CALLBACKS.add(callback);
    }

    /** Called once the engine's init has run. */
    public static void onInitFinished(boolean success) {
        initialized = success;
        finished = true;
        for (InitCallback c : CALLBACKS) {
            if (success) {
                c.success();
            } else {
                c.fail();
            }
        }
        CALLBACKS.clear();
    }
}
