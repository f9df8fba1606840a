package applog;

import java.io.Closeable;

import org.json.JSONObject;

import velroza.ViewInfoHelper;

/** The request client's helpers: the event log client's own. */
final class CommonUtils {
    private CommonUtils() {
    }

    static void closeQuietly(Closeable closeable) {
        ViewInfoHelper.closeQuietly(closeable);
    }

    static JSONObject copyJsonInto(JSONObject source, JSONObject dst) {
        return ViewInfoHelper.copyJsonInto(source, dst);
    }

    static boolean isNotEmpty(String s) {
        return ViewInfoHelper.isNotEmpty(s);
    }
}
