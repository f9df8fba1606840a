/*
 * Fans each network callback out to a set of registered listeners. It implements the same callback
 * interface, so callers notify one broadcaster, and each method forwards its arguments unchanged
 * to every listener in the set.
 */
package velroza;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class ListenerBroadcaster implements Listeners.NetworkCallback {

    // Thread safe Set
    public final CopyOnWriteArraySet<Listeners.NetworkCallback>
            listeners = new CopyOnWriteArraySet<Listeners.NetworkCallback>();

    /**
     * Null listeners are ignored on both add and remove, and adding a listener that is already
     * present has no effect because the collection is a set.
     */
    public void removeListener(Listeners.NetworkCallback listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void addListener(Listeners.NetworkCallback listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void onEventRecorded(@NonNull String event, @NonNull String platform, @NonNull String platformAppId) {
        // CopyOnWriteArraySet iterates over a snapshot, so listeners added or removed during
        // dispatch don't change the current loop, and no ConcurrentModificationException can
        // arise.
        for (Listeners.NetworkCallback listener : listeners) {
            listener.onEventRecorded(event, platform, platformAppId);
        }
    }

    @Override
    public void onHeaderResult(boolean success, @NonNull JSONObject header) {
        for (Listeners.NetworkCallback listener : listeners) {
            listener.onHeaderResult(success, header);
        }
    }

    @Override
    public void onConfigResult(boolean success, JSONObject config) {
        for (Listeners.NetworkCallback listener : listeners) {
            listener.onConfigResult(success, config);
        }
    }

    @Override
    public void onSessionRecorded(@NonNull String sessionId, @NonNull String sessionConfig) {
        for (Listeners.NetworkCallback listener : listeners) {
            listener.onSessionRecorded(sessionId, sessionConfig);
        }
    }

    @Override
    public void onEventBatchSent(boolean session, String platform, @NonNull String operaSystem, @NonNull String platformAppId,
                                 @NonNull String deviceId, @NonNull String events, @NonNull String headers) throws JSONException {
        // A JSONException from one listener propagates out of the loop, so the listeners after it
        // in the set are not notified for that batch.
        for (Listeners.NetworkCallback listener : listeners) {
            listener.onEventBatchSent(session, platform, operaSystem, platformAppId, deviceId, events, headers);
        }
    }

}
