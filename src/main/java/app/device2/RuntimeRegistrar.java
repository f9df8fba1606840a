package app.device2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;

/**
 * Stand-in for the native engine's own actions: 0x4000001 keeps an app's settings (a JSON array whose first
 * entry is the app id) and accepts them; 0x4000002 opens a session for an app whose settings it keeps and
 * answers its handle. Nothing is decoded or sent.
 */
final class RuntimeRegistrar {
    private static final Map<String, String> SETTINGS = new ConcurrentHashMap<>();
    private static final AtomicLong SESSIONS = new AtomicLong();

    private RuntimeRegistrar() {
    }

    static void registerHandlers() {
        MaterialHelper.register(0x4000001, new MaterialHelper.ActionBase() {
            @Override
            protected Object handle(int action, long code, String name, Object args) throws Throwable {
                JSONArray settings = new JSONArray((String) args);
                SETTINGS.put(settings.optString(0), (String) args);
                return Boolean.TRUE;
            }
        });
        MaterialHelper.register(0x4000002, new MaterialHelper.ActionBase() {
            @Override
            protected Object handle(int action, long code, String name, Object args) throws Throwable {
                return SETTINGS.containsKey((String) args) ? SESSIONS.incrementAndGet() : null;
            }
        });
    }
}
