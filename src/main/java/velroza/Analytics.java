package velroza;

import org.json.JSONObject;

/**
 * Told by the tracker of the v3 events it stored, and of the launches and immediate events the server took or
 * refused; the launch results are not passed on.
 */
public interface Analytics {
    void onEventV3(String eventName, JSONObject params);

    /** A launch that the server refused. */
    default void markRejected(JSONObject params) {
    }

    /** A launch that the server took. */
    default void markAccepted(JSONObject params) {
    }

    /** An immediate event that went out. */
    default void markImmediateSent(JSONObject params) {
    }
}
