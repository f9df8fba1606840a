package velroza;

import org.json.JSONException;
import org.json.JSONObject;

/** The event log client's listener types. */
public final class Listeners {
    private Listeners() {
    }

    /** Told of what the client records and sends. */
    public interface NetworkCallback {
        void onEventRecorded(String event, String platform, String platformAppId);

        void onHeaderResult(boolean success, JSONObject header);

        void onConfigResult(boolean success, JSONObject config);

        void onSessionRecorded(String sessionId, String sessionConfig);

        void onEventBatchSent(boolean session, String platform, String operaSystem, String platformAppId,
                              String deviceId, String events, String headers) throws JSONException;
    }

    /** Told of each message that the debug login hands back. */
    /** Extra query parameters of the client's requests. */
    public interface ParamProvider {
        java.util.Map<String, String> getParams();
    }

    public interface LogListener {
        void onLog(String message);
    }

    /** The start-up settings that the client's debug snapshot reads. */
    public interface DeviceSource {
        String getAppId();
        String getChannel();
        UrlConfig getUrlConfig();
        Crypto.Encryptor getEncryptor();
        String getProcessName();
        Marker getSessionTracker();
        String getLanguage();
        String getRegion();
        String getVersionName();
        int getVersionCode();
        int getUpdateVersionCode();
        java.util.List<String> getTagList();
        String getZoneId();
        int getLaunchMode();
        int getTrackFlags();
        boolean getAutoStart();
        boolean getAutoTrack();
        boolean getCrashTrack();
        boolean getDeferredLink();
        boolean getPageTrack();
        boolean getClickTrack();
        boolean getViewExposure();
        boolean getPlayTrack();
        boolean getLogOption();
        boolean getCacheOption();
        boolean getMacOption();
        boolean getImeiOption();
        boolean getSerialOption();
        boolean getLocationOption();
        boolean getOaidOption();
        int getModeFlags();
        int getStorageLimit();
        int getSessionInterval();
        int getFlushInterval();
        int getBatchSize();
        int getRetryCount();
        int getTimeout();
        String getUserAgent();
        java.util.Map<String, String> getCustomHeader();
        network.RequestSender getNetworkClient();
        boolean getHttpsOption();
        boolean getGzipOption();
        boolean getDebugOption();
        boolean isEventFilterEnabled();
        boolean getHeartbeatOption();
        String getEventFilter();
        boolean getCongestionOption();
    }
}
