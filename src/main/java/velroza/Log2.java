package velroza;

import app.logging.AppLogger;

/**
 * The event log's names for the app's logging: the logger type, a logger, and where to get the shared one.
 */
public final class Log2 {
    private Log2() {
    }

    /** A logger of the event log: the app's logger interface. */
    public interface Logger extends monitor.Logger {
        default void debug(int level, String msg, Object... args) {
            logAtDebugLevel(level, msg, args);
        }

        default void info(int level, String msg, Object... args) {
            logLevel(level, msg, args);
        }

        default void warn(int level, String msg, Object... args) {
            logLevel(level, msg, args);
        }

        default void error(int level, String msg, Throwable th, Object... args) {
            logAtLevelThrowable(level, msg, th, args);
        }

        default void logError(String msg, Throwable th) {
            error(msg, th);
        }

        default void warnTagged(java.util.List<String> tags, String msg, Object... args) {
            logAtWarnLevelTagged(0, tags, msg, args);
        }
    }

    /** A logger of one event log client, logging as the app's logger does. */
    public static class Logger2 extends AppLogger implements Logger {
        /** An error under the given tags. */
        public void error(java.util.List<String> tags, String msg, Throwable th, Object... args) {
            logTaggedThrowable(tags, msg, th, args);
        }

        public static app.logging.Logger2 getInstance() {
            return AppLogger.getInstance();
        }
    }

    public static final class LogManager {
        private static final Logger2 LOGGER = new Logger2();

        private LogManager() {
        }

        public static Logger2 getLogger() {
            return LOGGER;
        }
    }

    public static final class LoggerFactory {
        private LoggerFactory() {
        }

        public static app.logging.Logger2 getInstance() {
            return AppLogger.getInstance();
        }
    }

    /** One logged message: its tag and the error it carries. */
    public static class LogRecord {
        private final String tag;
        private final Throwable throwable;

        public LogRecord(String tag, Throwable throwable) {
            this.tag = tag;
            this.throwable = throwable;
        }

        public String getTag() {
            return tag;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }

    /** Told of each message that a client logs. */
    public interface LogListener {
        void onLog(LogRecord log);
    }

    public static app.logging.Logger2 getInstance() {
        return AppLogger.getInstance();
    }

    /** Work the client hands to the debug tracker. */
    public static final class Tasks {
        private Tasks() {
        }

        /** Makes the value that the debug tracker publishes, when it is asked for. */
        public interface Callable2 extends app.logging.EventBus.ValueProvider {
            Object call();

            @Override
            default Object get() {
                return call();
            }
        }
    }

    /** The client's debug tracker: publishes the client's state on the app's event bus while it is switched on. */
    public static final class Tracker {
        public static volatile boolean enabled;

        private Tracker() {
        }

        public static void sendWithCallback(String key, Tasks.Callable2 callable) {
            if (enabled && !android.text.TextUtils.isEmpty(key)) {
                app.logging.EventBus.instance.get().publishProvided(key, callable);
            }
        }

        public static void sendText(String key, String text) {
            if (enabled && !android.text.TextUtils.isEmpty(key)) {
                app.logging.EventBus.instance.get().publish(key, text);
            }
        }

        public static void sendObject(String key, Object value) {
            if (enabled && !android.text.TextUtils.isEmpty(key)) {
                app.logging.EventBus.instance.get().publish(key, value);
            }
        }
    }

    /** The log listener of each client, by the client's logger name. */
    public static final class LogRegistry {
        private LogRegistry() {
        }

        public static void register(String name, final LogListener listener) {
            app.logging.LogRegistry.register(name, record -> listener.onLog(new LogRecord(record.getTag(), record.getThrowable())));
        }
    }
}
