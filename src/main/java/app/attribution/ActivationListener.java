package app.attribution;

import adsdk.ActionHandler;
import app.adsdk.NetworkCallback;
import app.adsdk.StateCallback;
import app.strings.StringLookup;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Listens for analytics state changes and triggers conversion event reporting
 * when appropriate conditions are met.
 */
public class ActivationListener implements StateCallback, NetworkCallback {

    private static final String LOG_TAG = StringLookup.lookup("", "");

    private ActionHandler manager;
    private Context appContext;

    /**
     * Constructor.
     *
     * @param context Application context.
     * @param manager Analytics instance.
     */
    public ActivationListener(Context context, ActionHandler manager) {
        this.appContext = context;
        this.manager = manager;
    }

    /**
     * Called when analytics state is updated.
     * Stores the reported value for later reports.
     */
    @Override
    public void onState(StateCallback.StateInfo info) {
        Log.d(LOG_TAG, StringLookup.lookup("", ""));
        EventReporter.configValue = info.message;
    }

    /**
     * Called when an analytics event is recorded.
     * Triggers reporting.
     */
    @Override
    public void onEventRecorded(String eventName, String eventType, String eventValue) {
        Log.d(LOG_TAG, StringLookup.lookup("", ""));
        EventReporter.reportAsync(appContext, manager);
    }

    /**
     * Called when header results are received.
     */
    @Override
    public void onHeaderResult(boolean success, JSONObject headerData) {
        // No action needed for this implementation
    }

    /**
     * Called when configuration results are received.
     */
    @Override
    public void onConfigResult(boolean success, JSONObject configData) {
        // No action needed for this implementation
    }

    /**
     * Called when a session is recorded.
     */
    @Override
    public void onSessionRecorded(String sessionId, String sessionData) {
        // No action needed for this implementation
    }

    /**
     * Called when an event batch is sent.
     * Triggers reporting.
     */
    @Override
    public void onEventBatchSent(boolean success, String eventName, String eventType,
                                 String eventData, String timestamp, String sessionId,
                                 String userId) {
        Log.d(LOG_TAG, StringLookup.lookup("", ""));
        EventReporter.reportAsync(appContext, manager);
    }
}
