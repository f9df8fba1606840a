/*
 * Builds one analytics event as a name plus a JSON property map, filled through chained put calls
 * and then handed to the SensorsDataAPI shared instance. Sending first adds common properties: the
 * timestamp, fields read from the AdRequestManager singleton, and the SDK name from AdSdkManager.
 * It then tracks the event and flushes only when asked. sendAsync posts that same send through
 * CpuCoreUtils.postTask and flushes only when HttpManager.isDebugable returns true for the
 * context.
 */
package analytics.event2;

import ads.request.AdRequestManager;
import ads.sdkinit.AdSdkManager;
import app.Logger2;
import app.strings.StringLookup;

import com.meltezo.adsdkgroup.loader.HttpManager;
import com.meltezo.adsdkgroup.utils.CpuCoreUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {
    /**
     * Shared by the put methods and fillCommonProperties; because JSONObject.put replaces existing
     * values, a common property sharing a caller's key overwrites the caller's value at send time.
     */
    private JSONObject properties;
    private String eventName;

    private EventTracker(String eventName) {
        this.eventName = eventName;
        properties = new JSONObject();
    }

    public static EventTracker create(String eventName) {
        return new EventTracker(eventName);
    }

    /**
     * All puts sit in one try, so the first JSONException skips every later common property; it is
     * printed and logged rather than thrown.
     */
    private EventTracker fillCommonProperties() {
        try {
            properties.put(StringLookup.lookup("", ""), AdRequestManager.getInstance().appId);
            properties.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            properties.put(StringLookup.lookup("", ""), AdRequestManager.getInstance().sdkVersion);
            properties.put(StringLookup.lookup("", ""), AdRequestManager.getInstance().deviceUuid);
            // The timestamp is taken when send runs, not when the tracker was created.
            properties.put(StringLookup.lookup("", ""), System.currentTimeMillis());
            properties.put(StringLookup.lookup("", ""), AdRequestManager.getInstance().channelId);
            properties.put(StringLookup.lookup("", ""), AdRequestManager.getInstance().sessionId);
            properties.put(StringLookup.lookup("", ""), AdRequestManager.getInstance().extraInfo);
            properties.put(StringLookup.lookup("", ""), AdRequestManager.getInstance().channel);
            properties.put(StringLookup.lookup("", ""), AdRequestManager.getInstance().appVersion);
            properties.put(StringLookup.lookup("", ""), AdSdkManager.getInstance().getSdkName());
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.debug(StringLookup.lookup("", "") + e.getMessage());
        }
        return this;
    }

    /**
     * Properties are filled before the null check, so a missing SDK instance still leaves them
     * populated but sends nothing.
     */
    public void send(boolean isFlush) {
        fillCommonProperties();
        SensorsDataAPI analytics = SensorsDataAPI.sharedInstance(AdRequestManager.getInstance().context);
        if (analytics == null) {
            Logger2.debug(StringLookup.lookup("", "") + analytics);
            return;
        }
        analytics.track(eventName, properties);
        // flush asks the SDK to upload queued events now instead of waiting for its batching.
        if (isFlush) {
            analytics.flush();
        }
    }

    /**
     * The posted task reads this same properties object when it runs, so puts made after this call
     * may race with it.
     */
    public void sendAsync() {
        CpuCoreUtils.postTask(new Runnable() {
            @Override
            public void run() {
                send(HttpManager.isDebugable(AdRequestManager.getInstance().context));
            }
        });
    }

    /**
     * As with the other put methods, a failed put is printed and skipped, and this is returned so
     * calls can be chained.
     */
    public EventTracker putObject(String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public EventTracker putLong(String key, long value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public EventTracker putString(String key, String value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
