package velroza;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.logging.Logger2;

/**
 * The loggers of the event log clients, each under the name of its scene.
 */
public final class LoggerRegistry {
    private static final Map<String, Logger2> LOGGERS = new ConcurrentHashMap<>();

    private LoggerRegistry() {
    }

    public static void register(String name, Logger2 logger) {
        if (name != null && logger != null) {
            LOGGERS.put(name, logger);
        }
    }

    public static Logger2 findByName(String name) {
        return name == null ? null : LOGGERS.get(name);
    }
}
