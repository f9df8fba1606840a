package ads.request;

import app.Logger2;

/** Logs the outcome of the config and event requests in debug mode. */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static void reportConfigResult(String data, String source) {
        Logger2.debug("config " + (data != null ? "ok " : "failed ") + source);
    }

    public static void reportConfigError(String data, String message) {
        Logger2.debug("config error " + message);
    }

    public static void reportEventResult(Boolean flag, Boolean reset, String message) {
        Logger2.debug("event " + message);
    }

    public static void reportEventError(Boolean flag, String message) {
        Logger2.debug("event error " + message);
    }
}
