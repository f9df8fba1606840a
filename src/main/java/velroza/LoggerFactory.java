package velroza;

import app.logging.AppLogger;
import app.logging.Logger2;

/**
 * The event log code's shared logger: the app's logger.
 */
public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger2 getInstance() {
        return AppLogger.getInstance();
    }
}
