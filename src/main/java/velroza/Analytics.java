package velroza;

import org.json.JSONObject;

/** What the tracker hands back to its client: the events it stored, and the launches the server took or refused. */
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
