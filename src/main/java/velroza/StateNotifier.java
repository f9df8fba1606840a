package velroza;

import java.util.concurrent.CopyOnWriteArraySet;

/** The callbacks that the app registered for the client's state. */
public final class StateNotifier {
    public static final CopyOnWriteArraySet<app.adsdk.StateCallback> callbacks = new CopyOnWriteArraySet<>();

    private StateNotifier() {
    }

    /** Registers the callback; null registers nothing. */
    public static void notifyState(app.adsdk.StateCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    /** Tells each callback that the client's ids are loaded, with the device id. */
    public static void onIdsLoaded(String deviceId) {
        app.adsdk.StateCallback.StateInfo info = new app.adsdk.StateCallback.StateInfo(deviceId);
        for (app.adsdk.StateCallback callback : callbacks) {
            callback.onState(info);
        }
    }
}
