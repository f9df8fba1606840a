package velroza;

import app.logging.AppLogger;

/**
 * The event log's names for the app's logging: the logger type, a logger, and where to get the shared one.
 */
public final class Log2 {
    private Log2() {
    }

    /** A logger of the event log: the app's logger interface. */
    public interface Logger extends app.logging.Logger2 {
        /** A message at the given level under the given tags. */
        default void logTagged(int level, java.util.List<String> tags, String msg, Object... args) {
            logLevelTagged(level, tags, msg, args);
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
}
