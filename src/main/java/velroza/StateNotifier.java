package velroza;

import java.util.concurrent.CopyOnWriteArraySet;

/** The callbacks that the app registered for the client's state. */
public final class StateNotifier {
    public static final CopyOnWriteArraySet<ExtraSources.StateCallback> callbacks = new CopyOnWriteArraySet<>();

    private StateNotifier() {
    }

    /** Registers the callback; null registers nothing. */
    public static void notifyState(ExtraSources.StateCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }
}
