/*
 * Builds a header JSON object from data held by the SyncManager passed in. populate writes two
 * fixed numbers and a looked-up string first. It then adds the app key and values from settings,
 * and preference strings, some of which fall back from settings to prefs. Next come two JSON blobs
 * parsed from devicePrefs, and last the account ID and token when present. Parse failures are
 * logged through the AppLogClient.
 */
package velroza;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringLookup;

public class DeviceInfoCollector extends BaseHandler {
    public final AppLogClient collectorContext;
    public final SyncManager dataSource;

    public DeviceInfoCollector(final AppLogClient collectorContext, Context context, SyncManager dataSource) {
        super(false, false);
        this.collectorContext = collectorContext;
        this.dataSource = dataSource;
    }

    @Override
    public String getName() {
        return StringLookup.lookup("", "");
    }

    @Override
    public boolean populate(JSONObject jSONObject) throws JSONException {
        jSONObject.put(StringLookup.lookup("", ""), 6160690);
        jSONObject.put(StringLookup.lookup("", ""), 16160289);
        jSONObject.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        String appKey = this.dataSource.loadAppKey();
        jSONObject.put(StringLookup.lookup("", ""), appKey);
        // The enabled flag is written as the integer 1 or 0, not as a JSON boolean.
        jSONObject.put(StringLookup.lookup("", ""), this.dataSource.settings.isEnabled() ? 1 : 0);
        appKey = this.dataSource.settings.getSdkVersion();
        JsonUtils.put(jSONObject, StringLookup.lookup("", ""), appKey);
        appKey = this.dataSource.settings.getPlatform();
        JsonUtils.put(jSONObject, StringLookup.lookup("", ""), appKey);
        appKey = this.dataSource.prefs.getString(StringLookup.lookup("", ""), null);
        JsonUtils.put(jSONObject, StringLookup.lookup("", ""), appKey);
        appKey = this.dataSource.devicePrefs.getString(StringLookup.lookup("", ""), "");
        JsonUtils.put(jSONObject, StringLookup.lookup("", ""), appKey);
        appKey = this.dataSource.settings.getEventListener();
        // An empty or null value from settings falls back to the prefs entry; if that is also
        // absent, null is passed on to JsonUtils.put.
        if (TextUtils.isEmpty(appKey)) {
            appKey = this.dataSource.prefs.getString(StringLookup.lookup("", ""), null);
        }
        JsonUtils.put(jSONObject, StringLookup.lookup("", ""), appKey);
        appKey = this.dataSource.settings.isTracingEnabled();
        if (TextUtils.isEmpty(appKey)) {
            appKey = this.dataSource.prefs.getString(StringLookup.lookup("", ""), null);
        }
        JsonUtils.put(jSONObject, StringLookup.lookup("", ""), appKey);
        String string = this.dataSource.devicePrefs.getString(StringLookup.lookup("", ""), null);
        // A stored string that is not valid JSON is logged and its key is left out, and the rest
        // of populate still runs.
        if (!TextUtils.isEmpty(string)) {
            try {
                jSONObject.put(StringLookup.lookup("", ""), new JSONObject(string));
            } catch (Throwable e) {
                this.collectorContext.logger.error(StringLookup.lookup("", ""), e, new Object[0]);
            }
        }

        appKey = this.dataSource.devicePrefs.getString(StringLookup.lookup("", ""), null);
        if (!(appKey == null || appKey.length() <= 0)) {
            try {
                JSONObject storedObject = new JSONObject(appKey);
                // One key is dropped from the parsed copy before it is nested, so the stored
                // preference string itself stays unchanged.
                storedObject.remove(StringLookup.lookup("", ""));
                jSONObject.put(StringLookup.lookup("", ""), storedObject);
            } catch (Throwable e) {
                this.collectorContext.logger.error(StringLookup.lookup("", ""), e, new Object[0]);
            }
        }

        appKey = this.dataSource.getAccountId();
        // Account ID and token are added only when non-empty, so the header lacks those keys
        // rather than carrying blank values.
        if (!TextUtils.isEmpty(appKey)) {
            JsonUtils.put(jSONObject, StringLookup.lookup("", ""), appKey);
        }
        appKey = this.dataSource.getStoredToken();
        if (!TextUtils.isEmpty(appKey)) {
            JsonUtils.put(jSONObject, StringLookup.lookup("", ""), appKey);
        }
        // Always returns true; a JSONException from the unguarded put calls above propagates
        // instead.
        return true;
    }
}
