/*
 * Keeps an analytics client's sampling, sync and identity settings, backed by three
 * SharedPreferences files: one named by the SDK config and two named from the client through
 * UxhSlYxRhr. Getters read stored keys with defaults taken from the SDK config. applyConfig turns
 * a JSON object into bounded sampling fields. filterBlocked strips events whose name is in a
 * lazily loaded block list. uploadSnapshot packs stored values into JSON that is built only when
 * the tracker invokes its callable. Volatile caches for the block list, extras and device id are
 * filled on first use.
 */
package velroza;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncManager {
    /**
     * Set only by applyConfig, from a value in seconds multiplied by 1000, so 90 becomes 90000.
     */
    public long expireMillis;
    public int state;
    public final Context appContext;
    public final ExtraSources.AdSdkConfig settings;
    public final SharedPreferences prefs;
    public final SharedPreferences devicePrefs;
    public final SharedPreferences sessionPrefs;
    public final EventRecorder store;
    /**
     * applyConfig keeps this within 0..10000; any value outside that range becomes 0.
     */
    public int sampleRate;
    /**
     * Kept within 1..27 by applyConfig; 27 is also the starting value.
     */
    public int sampleLevel;
    /**
     * Null until filterBlocked first needs it; after that it stays non-null, holding an empty set
     * when loading failed.
     */
    public volatile HashSet<String> blockedEvents;
    /**
     * Holds the wall-clock time of the first switch to a positive sampleRate; 0 while sampling is
     * off.
     */
    public long startTime;
    public int enabledFlag;
    public boolean flagEnabled;
    /**
     * Filled once by getExtras and returned unchanged afterwards.
     */
    public volatile JSONObject extrasCache;
    public volatile JSONObject reportJson;
    public volatile String cachedDeviceId;
    /**
     * Starts empty and is copied into every snapshot that uploadSnapshot builds.
     */
    public final Set<String> pendingKeys;
    public final AppLogClient config;

    public SyncManager(AppLogClient config, Context context, ExtraSources.AdSdkConfig adSdkConfig) {
        new HashSet<>();
        this.pendingKeys = new HashSet<>();
        this.sampleRate = 0;
        this.sampleLevel = 27;
        this.startTime = 0L;
        this.enabledFlag = 0;
        this.expireMillis = 0L;
        this.flagEnabled = false;
        this.state = 1;
        this.config = config;
        this.appContext = context;
        this.settings = adSdkConfig;
        // Mode 0 is Context.MODE_PRIVATE; store below shares this same file, so it must be opened
        // first.
        this.prefs = PreferenceStore.openPreferences(context, adSdkConfig.getPrefsName(), 0);
        // The device and session files get their names from the client through UxhSlYxRhr.
        this.devicePrefs = PreferenceStore.openPreferences(context, com.bytedance.bdtracker.UxhSlYxRhr_2.UxhSlYxRhr(config, StringTable.StringLookup.lookup("",
        "")), 0);
        this.sessionPrefs = PreferenceStore.openPreferences(context, com.bytedance.bdtracker.UxhSlYxRhr_2.UxhSlYxRhr(config, StringTable.StringLookup.lookup("",
        "")), 0);
        this.store = new EventRecorder(this.prefs, config.logger);
    }

    /**
     * Tries the configured key, then the fallback key, then a manifest meta-data entry; the result
     * can still be null or empty when all three fail.
     */
    public String loadAppKey() {
        String appKey = this.settings.getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            appKey = this.settings.getFallbackAppKey();
        }
        if (TextUtils.isEmpty(appKey)) {
            // A missing metaData bundle or package lookup failure lands in the catch, and the
            // empty key from the earlier steps is returned.
            try {
                ApplicationInfo applicationInfo = this.appContext.getPackageManager().getApplicationInfo(this.appContext.getPackageName(), PackageManager.GET_META_DATA);
                appKey = applicationInfo.metaData.getString(StringTable.StringLookup.lookup("",
                ""));
            } catch (Throwable th) {
                Log2.Logger2 logger = this.config.logger;
                logger.logTaggedThrowable(Collections.singletonList(StringTable.StringLookup.lookup("",
                "")), StringTable.StringLookup.lookup("", ""), th, new Object[0]);
            }
        }
        return appKey;
    }

    /**
     * Mutates the caller's list by removing blocked events, and returns the removed ones in order,
     * or null (not an empty list) when nothing was removed. Only cqHX9OlNWe_2 events are checked.
     * For example, with the block list {"b"} and events named a and b, the input keeps a and [b]
     * is returned.
     */
    public List<BaseEvent> filterBlocked(List<BaseEvent> eventList) {
        List<BaseEvent> arrayList = null;
        Iterator<BaseEvent> it = eventList.iterator();
        while (it.hasNext()) {
            BaseEvent baseEvent = it.next();
            if (baseEvent instanceof com.bytedance.bdtracker.cqHX9OlNWe_2) {
                com.bytedance.bdtracker.cqHX9OlNWe_2 crashEvent = (com.bytedance.bdtracker.cqHX9OlNWe_2) baseEvent;
                // The volatile field is read once into a local, so the check and the later
                // contains use the same set.
                HashSet<String> blocked = this.blockedEvents;
                // lazily load the blocked names from the stored JSON array
                if (blocked == null) {
                    try {
                        JSONArray array = new JSONArray(this.prefs.getString(StringTable.StringLookup.lookup("",
                        ""), StringTable.StringLookup.lookup("", "")));
                        int length = array.length();
                        blocked = new HashSet<>();
                        for (int i = 0; i < length; i++) {
                            String name = array.getString(i);
                            // Empty names in the stored array are skipped, so they can never block
                            // an event.
                            if (!TextUtils.isEmpty(name)) {
                                blocked.add(name);
                            }
                        }
                    } catch (Throwable th) {
                        Log2.Logger2 logger = this.config.logger;
                        logger.logTaggedThrowable(Collections.singletonList(StringTable.StringLookup.lookup("",
                        "")), StringTable.StringLookup.lookup("", ""), th, new Object[0]);
                        // The empty set is cached on failure, so later calls do not retry parsing
                        // and block nothing.
                        blocked = new HashSet<>();
                    }
                }
                this.blockedEvents = blocked;
                if (blocked.contains(crashEvent.cb9qbNu)) {
                    // Removes through the iterator, so the caller's list must support removal.
                    it.remove();
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                    }
                    arrayList.add(baseEvent);
                }
            }
        }
        return arrayList;
    }

    /**
     * Missing keys fall back to defaults, so an empty object switches sampling off (rate 0, level
     * 27, flags cleared).
     */
    public void applyConfig(@NonNull JSONObject json) {
        int roundInt = json.optInt(StringTable.StringLookup.lookup("", ""), 0);
        this.sampleRate = roundInt;
        if (roundInt < 0 || roundInt > 10000) {
            this.sampleRate = 0;
        }
        // The default level depends on the rate: 1 when sampling is on, 27 when it is off.
        int i2 = this.sampleRate > 0 ? 1 : 27;
        int i3 = json.optInt(StringTable.StringLookup.lookup("", ""), i2);
        this.sampleLevel = i3;
        // Example: rate 500 with level 40 gives level 1; rate 20000 is reset to 0, so level falls
        // back to 27.
        if (i3 < 1 || i3 > 27) {
            this.sampleLevel = i2;
        }
        // startTime is set only on the move from off to on, so repeated configs with a positive
        // rate keep the first start time; a zero rate clears both fields.
        if (this.sampleRate > 0 && this.startTime == 0) {
            this.startTime = System.currentTimeMillis();
            this.enabledFlag = 1;
        } else if (this.sampleRate == 0) {
            this.startTime = 0L;
            this.enabledFlag = 0;
        }
        this.expireMillis = json.optLong(StringTable.StringLookup.lookup("",
        ""), 0L) * 1000;
        // optInt returns 0 for a missing key, so flagEnabled is true only when the value is
        // exactly 1.
        this.flagEnabled = json.optInt(StringTable.StringLookup.lookup("", ""))
                == 1;
        this.config.logger.traceTagged(Collections.singletonList(StringTable.StringLookup.lookup("",
                "")),
                StringUtils2.newBuilder(StringTable.StringLookup.lookup("",
                ""))
                        .append(this.sampleRate).append(StringTable.StringLookup.lookup("",
                ""))
                        .append(this.sampleLevel).append(StringTable.StringLookup.lookup("",
                ""))
                        .append(this.startTime).append(StringTable.StringLookup.lookup("",
                ""))
                        .append(this.enabledFlag).append(StringTable.StringLookup.lookup("",
                ""))
                        .append(this.expireMillis).toString());
    }

    /**
     * Nothing is sent unless a stored long is positive; a missing key reads as 0 and skips the
     * upload.
     */
    public void uploadSnapshot() {
        if (this.prefs.getLong(StringTable.StringLookup.lookup("",
        ""), 0) <= 0) {
            return;
        }
        // The callable reads the preferences when the tracker runs it, not when uploadSnapshot is
        // called, so it sees values current at that moment.
        Log2.Tasks.Callable2 callable2 = new Log2.Tasks.Callable2() {
            @Override
            public Object call() {
                String str;
                String str2;
                String str3;
                Object value;
                JSONObject jSONObject = new JSONObject();
                JSONObject jSONObject2 = new JSONObject();
                try {
                    jSONObject.put(StringTable.StringLookup.lookup("",
                    ""), SyncManager.this.config.appId);
                    long j = SyncManager.this.prefs.getLong(StringTable.StringLookup.lookup("",
                    ""), 0);
                    String lookup = StringTable.StringLookup.lookup("",
                    "");
                    // Positive longs are written as the number plus a suffix; zero, negative or
                    // missing values become a fixed placeholder string.
                    if (j > 0) {
                        str = j + StringTable.StringLookup.lookup("", "");
                    } else {
                        str = StringTable.StringLookup.lookup("", "");
                    }
                    jSONObject2.put(lookup, str);
                    long j2 = SyncManager.this.prefs.getLong(StringTable.StringLookup.lookup("",
                    ""), 0);
                    String lookup2 = StringTable.StringLookup.lookup("",
                    "");
                    if (j2 > 0) {
                        str2 = j2 + StringTable.StringLookup.lookup("", "");
                    } else {
                        str2 = StringTable.StringLookup.lookup("", "");
                    }
                    jSONObject2.put(lookup2, str2);
                    long j3 = SyncManager.this.prefs.getLong(StringTable.StringLookup.lookup("",
                    ""), 0);
                    String lookup3 = StringTable.StringLookup.lookup("",
                    "");
                    if (j3 > 0) {
                        str3 = j3 + StringTable.StringLookup.lookup("", "");
                    } else {
                        str3 = StringTable.StringLookup.lookup("", "");
                    }
                    jSONObject2.put(lookup3, str3);
                    jSONObject2.put(StringTable.StringLookup.lookup("",
                    ""), SyncManager.this.prefs.getBoolean(StringTable.StringLookup.lookup("",
                    ""), false));
                    jSONObject2.put(StringTable.StringLookup.lookup("",
                    ""), SyncManager.this.prefs.getBoolean(StringTable.StringLookup.lookup("",
                    ""), false));
                    jSONObject2.put(StringTable.StringLookup.lookup("",
                    ""), SyncManager.this.prefs.getString(StringTable.StringLookup.lookup("",
                    ""), StringTable.StringLookup.lookup("", "")));
                    jSONObject2.put(StringTable.StringLookup.lookup("",
                    ""), SyncManager.this.prefs.getBoolean(StringTable.StringLookup.lookup("",
                    ""), false));
                    long j4 = SyncManager.this.prefs.getLong(StringTable.StringLookup.lookup("",
                    ""), 0);
                    String lookup5 = StringTable.StringLookup.lookup("",
                    "");
                    if (j4 > 0) {
                        str3 = j4 + StringTable.StringLookup.lookup("", "");
                    } else {
                        str3 = StringTable.StringLookup.lookup("", "");
                    }
                    jSONObject2.put(lookup5, str3);
                    jSONObject2.put(StringTable.StringLookup.lookup("",
                    ""), SyncManager.this.prefs.getBoolean(StringTable.StringLookup.lookup("",
                    ""), false));
                    // -1 marks a missing int; any negative value is replaced by the placeholder
                    // before the suffix is appended.
                    int i = SyncManager.this.prefs.getInt(StringTable.StringLookup.lookup("",
                    ""), -1);
                    String lookup6 = StringTable.StringLookup.lookup("",
                    "");
                    StringBuilder sb = new StringBuilder();
                    if (i >= 0) {
                        value = Integer.valueOf(i);
                    } else {
                        value = StringTable.StringLookup.lookup("", "");
                    }
                    jSONObject2.put(lookup6, sb.append(value).append(StringTable.StringLookup.lookup("", "")).toString());
                    jSONObject2.put(StringTable.StringLookup.lookup("",
                    ""), SyncManager.this.prefs.getString(StringTable.StringLookup.lookup("",
                    ""), StringTable.StringLookup.lookup("", "")));
                    jSONObject2.put(StringTable.StringLookup.lookup("",
                    ""), SyncManager.this.pendingKeys);
                    jSONObject.put(StringTable.StringLookup.lookup("",
                    ""), jSONObject2);
                } catch (Throwable th) {
                    // whatever was collected so far is still returned
                }
                return jSONObject;
            }
        };
        Log2.Tracker.sendWithCallback(StringTable.StringLookup.lookup("",
        ""), callable2);
    }

    /**
     * True only when the config supports sync and the stored list does not yet contain the lookup
     * key.
     */
    public boolean isSyncNeeded() {
        if (this.settings.isSyncSupported() && !hasEntry(StringTable.StringLookup.lookup("",
        ""))) {
            return true;
        }
        return false;
    }

    /**
     * The stored flag defaults to the config flag, so when the key is missing and the config
     * enables opt-in, this returns true.
     */
    public boolean isOptedIn() {
        if (this.settings.isOptInEnabled() && this.prefs.getBoolean(StringTable.StringLookup.lookup("",
        ""), this.settings.isOptInEnabled())) {
            return true;
        }
        return false;
    }

    /**
     * The state has three values: 0 is unknown, 1 or 2 come from the process name. An empty
     * process name leaves it at 0, so the next call checks again. The method returns true only
     * when the name is present and lacks the marker.
     */
    public boolean isTestDevice() {
        if (this.settings.getTestDeviceState() == 0) {
            String readProcessName = ViewInfoHelper.readProcessName();
            if (!TextUtils.isEmpty(readProcessName)) {
                this.settings.setTestDeviceState(readProcessName.contains(StringTable.StringLookup.lookup("",
                "")) ? 2 : 1);
            } else {
                this.settings.setTestDeviceState(0);
            }
        }
        if (this.settings.getTestDeviceState() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Returns null, not an empty string, when nothing is stored.
     */
    public String getStoredToken() {
        return this.devicePrefs.getString(StringTable.StringLookup.lookup("",
        ""), null);
    }

    /**
     * Falls back to 30000 when the key has never been written.
     */
    public long getSyncInterval() {
        return this.prefs.getLong(StringTable.StringLookup.lookup("", ""), 30000);
    }

    /**
     * Plain substring test on one stored string: "ab" matches a stored "xabc", and an empty or
     * missing value never matches.
     */
    public final boolean hasEntry(String str) {
        String string = this.prefs.getString(StringTable.StringLookup.lookup("",
        ""), "");
        if (!TextUtils.isEmpty(string) && string.contains(str)) {
            return true;
        }
        return false;
    }

    public String getAccountId() {
        return this.devicePrefs.getString(StringTable.StringLookup.lookup("",
        ""), "");
    }

    /**
     * Both ends are inclusive: 10000 and 300000 pass, while 9999 and 300001 fail.
     */
    public final boolean isValidTimeout(long j) {
        if (j >= 10000 && j <= 300000) {
            return true;
        }
        return false;
    }

    /**
     * Becomes 1 only after applyConfig saw a positive sampleRate, and drops back to 0 when the
     * rate is 0.
     */
    public boolean isEnabled() {
        return this.enabledFlag == 1;
    }

    public boolean getFeatureOn() {
        return isFeatureOn();
    }

    /**
     * When the key has never been written, the default comes from the SDK config.
     */
    public boolean isFeatureOn() {
        SharedPreferences sharedPreferences = this.prefs;
        return sharedPreferences.getBoolean(StringTable.StringLookup.lookup("", ""),
                this.settings.isFeatureOnByDefault());
    }

    /**
     * The emptiness check runs outside the lock. Because a stored empty value never fills the
     * cache, every call then reads the file again.
     */
    public String getDeviceId() {
        if (TextUtils.isEmpty(this.cachedDeviceId)) {
            synchronized (this) {
                this.cachedDeviceId = this.devicePrefs.getString(StringTable.StringLookup.lookup("",
                ""), "");
            }
        }
        return this.cachedDeviceId;
    }

    /**
     * A fixed prefix followed by the config's suffix, so keys differ only by that suffix.
     */
    public String buildCacheKey() {
        return StringUtils2.newBuilder(StringTable.StringLookup.lookup("",
        "")).append(this.settings.getCacheKeySuffix()).toString();
    }

    /**
     * Parsed once under the lock; a missing key gives "", which fails to parse, so an empty object
     * is cached. Later changes to the stored value are not seen.
     */
    public JSONObject getExtras() {
        if (this.extrasCache == null) {
            synchronized (this) {
                JSONObject jSONObject = null;
                try {
                    jSONObject = new JSONObject(this.devicePrefs.getString(StringTable.StringLookup.lookup("",
                    ""), ""));
                } catch (Throwable th) {
                    // an unparsable value falls back to an empty object
                }
                if (jSONObject == null) {
                    jSONObject = new JSONObject();
                }
                this.extrasCache = jSONObject;
            }
        }
        return this.extrasCache;
    }

    /**
     * Both ends are inclusive: 50 and 9999 pass, while 49 and 10000 fail.
     */
    public boolean isValidRate(int i) {
        if (i >= 50 && i <= 9999) {
            return true;
        }
        return false;
    }
}
