/*
 * Keeps static collections of unnamed and named LogListeners; dispatch hands a record only to the
 * unnamed set, while named listeners are reached through find or namedIterator.
 */
package app.logging;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class LogRegistry {
    private static final CopyOnWriteArraySet<LogListener> listeners = new CopyOnWriteArraySet<>();
    private static final Map<String, LogListener> namedListeners = new ConcurrentHashMap<>();

    public static void register(String name, LogListener l) {
        // Replaces any listener already registered under this name.
        namedListeners.put(name, l);
    }


    public static boolean isEmpty() {
        return listeners.isEmpty() && namedListeners.isEmpty();
    }

    public static void dispatch(LogRecord rec) {
        if (rec == null) return;
        // Returns early when the unnamed set is empty, even if named listeners exist; the
        // copy-on-write iterator lets listeners change during delivery without errors.
        if (listeners.isEmpty()) return;
        for (Iterator<LogListener> it = listenerIterator(); it.hasNext(); ) {
            LogListener l = it.next();
            l.onLog(rec);
        }
    }

    public static Iterator<LogListener> namedIterator() {
        return namedListeners.values().iterator();
    }

    private static boolean isNonEmpty(String value) {
        return value != null && value.length() > 0;
    }

    public static LogListener find(String name) {
        // A null or empty name returns null without touching the map.
        return isNonEmpty(name) ? namedListeners.get(name) : null;
    }

    public static Iterator<LogListener> listenerIterator() {
        return listeners.iterator();
    }

}
