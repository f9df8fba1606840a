/*
 * Obtains a device identifier for the anti-fraud SDK and delivers a server-issued id to the app. A
 * lazily created singleton owns an IdRequest whose background SendTask takes a token from getToken
 * and an app id from getAppId, then posts the token bytes through HttpClient. serverCallback
 * checks the response code, passes successful bodies to parseResponse, and turns failures into
 * negative error codes for the registered server-id callback. parseResponse persists the returned
 * id and stores it in AppContextHolder.serverId, which getDeviceId reads first before falling back
 * to persisted, cached or locally built ids.
 */
package com.vivo.mobilead.antifraud.identity;

import strings.StringLookup;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.context.AntiFraudConfig;
import com.vivo.mobilead.antifraud.context.AntiFraudReporter;
import com.vivo.mobilead.antifraud.context.FraudConfigManager;
import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.context.reporting.FailureReporter;
import com.vivo.mobilead.antifraud.context.stats.Counter;
import com.vivo.mobilead.antifraud.crypto.PayloadEncoder;
import com.vivo.mobilead.antifraud.crypto.StringUtils2;
import com.vivo.mobilead.antifraud.device.DeviceStatus;
import com.vivo.mobilead.antifraud.http.HttpClient;
import com.vivo.mobilead.antifraud.http.HttpParams;
import com.vivo.mobilead.antifraud.threads.ScheduledTask;
import com.vivo.mobilead.antifraud.threads.ThreadDispatcher;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class DeviceIdManager implements IdProvider, AppInfoSource {

    private static final String BASE_VALUE = StringLookup.lookup("", "");
    private static final int ERROR_UNKNOWN = -1;
    private static final int ERROR_NETWORK = -2;
    private static final int ERROR_SERVER = -3;
    private static int lastErrorCode = -4;
    /**
     * Counts consecutive postponements of refreshTask and is reset once the request is sent, so
     * each refresh cycle gets the full retry limit; it is atomic because the task runs on
     * dispatcher threads.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Built in the constructor with this instance as both token and app-id source and
     * serverCallback as its HTTP callback.
     */
    private IdRequest request;
    private ScheduledTask refreshTask = new ScheduledTask(true, 1) {
        @Override
        public final void run() {
            try {
                AntiFraudConfig settings = FraudConfigManager.getInstance().getSettings();
                // Postpone the request while the device is blocked, up to the configured number of retries
                if (settings != null && settings.getRetryLimit() > 0 && !DeviceStatus.isBlocked() && DeviceIdManager.this.retryCount.incrementAndGet() <= settings.getRetryLimit()) {
                    // Re-posts this same task after 1000 ms; with a retry limit of 3 and the other
                    // conditions unchanged, runs one to three re-post and the fourth run sends,
                    // about three seconds after the first.
                    ThreadDispatcher.getInstance().post(this, 1, 1000L, false);
                    return;
                }
                // Reached when settings are missing, the limit is zero or less, the device check
                // fails, or the count passes the limit; resetting lets the next refresh start
                // counting from zero.
                DeviceIdManager.this.retryCount.set(0);
                // Any exception here is swallowed by the catch below, so the refresh just ends
                // without another attempt.
                DeviceIdManager.this.request.execute();
            } catch (Exception e) {
            }
        }
    };
    /**
     * Receives the HttpClient result for the id request; non-success codes from onSuccess are
     * routed into onError so retry and reporting stay in one place.
     */
    private HttpClient.HttpCallback<?> serverCallback = new HttpClient.HttpCallback<Object>(true, 2) {
        @Override
        public final void onSuccess(String str) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                // Only code 1100 counts as success; any other value, such as 1902, goes to onError
                // with that same code.
                int i = jSONObject.getInt(StringLookup.lookup("", ""));
                if (i != 1100) {
                    onError("", i);
                    return;
                }
                if (requestData.disabled) {
                    VivoAntiFraud.getServerIdCallback().onError(-3);
                } else if (!DeviceIdManager.this.parseResponse(jSONObject)) {
                    onError("", i);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public final boolean onError(String str, int i) {
            boolean onError;
            // On error 1902 the body is regenerated before another attempt
            if (i == 1902 && this.requestData.attempt + 1 < this.requestData.maxAttempts) {
                // Regeneration happens only while attempt + 1 < maxAttempts, e.g. attempt 0 of 2
                // but not attempt 1 of 2; the fetch uses flag 1 in test mode or 0 otherwise,
                // without the enabled bit that getToken adds.
                byte[] bytes = DeviceIdSource.getInstance().fetchId(VivoAntiFraud.option.isTestMode() ? 1 : 0).getBytes();
                this.requestData.body = bytes;
                onError = super.onError(str, i);
            } else {
                onError = super.onError(str, i);
            }
            // Only when the superclass returns true is the failing body sent to FailureReporter
            // and the app callback notified; the same boolean is returned to HttpClient.
            if (onError) {
                FailureReporter.getInstance().report(new String(this.requestData.body), this.requestData.logTag);
                // Codes 0 or 1 map to ERROR_UNKNOWN (-1), 2 or 3 to ERROR_NETWORK (-2), and
                // anything else, such as 1902 or 1100, stays ERROR_SERVER (-3).
                int i2 = ERROR_SERVER;
                switch (i) {
                    case 0:
                    case 1:
                        i2 = ERROR_UNKNOWN;
                        break;
                    case 2:
                    case 3:
                        i2 = ERROR_NETWORK;
                        break;
                }
                if (VivoAntiFraud.getServerIdCallback() != null) {
                    VivoAntiFraud.getServerIdCallback().onError(i2);
                }
            }
            return onError;
        }
    };

    /**
     * Holds the token and app-id sources and the callback for one request; each execute reads both
     * values afresh on a background task, so they are current at send time.
     */
    public static class IdRequest {
        private static String cachedDeviceId;
        private static String cachedOaid;
        private static String cachedSecret;
        private static int lastStatus = -1;
        private static String cachedUdid;
        private static boolean forceRefresh;
        private static boolean reportEnabled;
        HttpClient.HttpCallback<?> callback;
        IdProvider idProvider;
        private String logTag;
        AppInfoSource appInfoSource;
        boolean enabled;
        int retryTimes;
        String token;
        String appId;

        public IdRequest() {
        }

        /**
         * enabled and retryTimes are set to true and 1 whatever values are passed; token and appId
         * start as null and are filled in by SendTask.
         */
        IdRequest(IdProvider idProvider, AppInfoSource appInstance, boolean enabled, int retryTimes, HttpClient.HttpCallback<?> httpCallback, String logTag) {
            this.token = null;
            this.appId = null;
            this.appInfoSource = null;
            this.callback = null;
            this.idProvider = idProvider;
            this.appInfoSource = appInstance;
            this.enabled = true;
            this.retryTimes = 1;
            this.callback = httpCallback;
            this.logTag = logTag;
        }

        private void execute(boolean z) {
            // Sends only when the report option is on; otherwise execute does nothing and the
            // callback is never invoked.
            if (VivoAntiFraud.option.isReportEnabled()) {
                new SendTask(z, this.retryTimes, false, 0L, false).start();
            }
        }

        final void execute() {
            execute(this.enabled);
        }

        final class SendTask extends ScheduledTask {
            SendTask(boolean z, int i, boolean z1, long l, boolean z2) {
                // Only the first two arguments are passed on; the remaining superclass arguments
                // are fixed at false, 0 and false.
                super(z, i, false, 0L, false);
            }

            @Override
            public final void run() {
                try {
                    if (IdRequest.this.idProvider != null) {
                        // If no provider was set, token stays null, the contains call below
                        // throws, and the catch swallows it, so nothing is sent.
                        IdRequest.this.token = IdRequest.this.idProvider.getToken();
                    }
                    if (IdRequest.this.appInfoSource != null) {
                        IdRequest.this.appId = IdRequest.this.appInfoSource.getAppId();
                    }
                    HttpParams create = HttpParams.create(IdRequest.this.appId, VivoAntiFraud.option.getServerUrl(), VivoAntiFraud.option.getServerKey());
                    // Whether the token contains a looked-up substring is passed to send as its
                    // flag argument; the body bytes use a charset name that is also looked up.
                    boolean contains = IdRequest.this.token.contains(StringLookup.lookup("", ""));
                    new HttpClient().withBuilder(create).send(IdRequest.this.token.getBytes(StringLookup.lookup("", "")), contains, null, IdRequest.this.callback);
                } catch (Exception e) {
                }
            }
        }
    }

    static final class InstanceHolder {
        /**
         * Class initialisation runs once, so the single instance is created on the first
         * getInstance call and every caller gets the same object.
         */
        private static final DeviceIdManager INSTANCE = new DeviceIdManager((byte) 0);

        private InstanceHolder() {
        }
    }

    /**
     * The byte argument is ignored; it only lets the holder reach the private constructor.
     */
    DeviceIdManager(byte b) {
        this();
    }

    private DeviceIdManager() {
        // Field initialisers run before this body, so serverCallback already exists when it is
        // handed to the request.
        this.request = new IdRequest(this, this, true, 1, this.serverCallback, "");
    }

    @Override
    public String getToken() {
        boolean z;
        AntiFraudConfig settings = FraudConfigManager.getInstance().getSettings();
        // Missing settings count as enabled; the flags combine test mode as 1 and enabled as 2, so
        // test mode with enabled settings gives 3.
        if (settings != null && !settings.isEnabled()) {
            z = false;
        } else {
            z = true;
        }
        return DeviceIdSource.getInstance().fetchId((VivoAntiFraud.option.isTestMode() ? 1 : 0) | (z ? 2 : 0));
    }

    public final void refresh() {
        // refreshTask may postpone itself several times before calling request.execute.
        this.refreshTask.start();
    }

    @Override
    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }

    public static DeviceIdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback iDeviceIdCallback, boolean z) {
        // Each call starts a new plain thread rather than using ThreadDispatcher, passing this
        // manager, the flag and the callback to RequestRunnable.
        new Thread(new RequestRunnable(this, z, iDeviceIdCallback)).start();
    }

    public static String joinWithPrefix(String prefix, String value, boolean flag) {
        // Empty values give null; a value already starting with the looked-up marker is returned
        // unchanged, and when prefix equals value the prefix is replaced so the value is not
        // doubled.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        if (TextUtils.isEmpty(prefix)) {
            prefix = StringLookup.lookup("", "");
        }
        if (value.startsWith(StringLookup.lookup("", ""))) {
            return value;
        }
        StringBuilder sb;
        if (prefix.startsWith(StringLookup.lookup("", ""))) {
            sb = new StringBuilder();
        } else {
            if (prefix.equals(value)) {
                prefix = StringLookup.lookup("", "");
            }
            sb = flag ? new StringBuilder(StringLookup.lookup("", "")) : new StringBuilder(StringLookup.lookup("", ""));
        }
        sb.append(prefix);
        sb.append(value);
        return sb.toString();
    }

    /**
     * Returns the server id if known, otherwise a locally built id or an encoded error report.
     */
    public final synchronized String getDeviceId() {
        // Lookup order is in-memory server id, then persisted id, then cached id; copying the
        // persisted id into serverId lets later calls stop at this first check.
        if (!TextUtils.isEmpty(AppContextHolder.serverId)) {
            return StringLookup.lookup("", "") + AppContextHolder.serverId;
        }
        String prefsId = DeviceIdManager2.getInstance().getPrefsId();
        if (!TextUtils.isEmpty(prefsId)) {
            AppContextHolder.serverId = prefsId;
            return StringLookup.lookup("", "") + AppContextHolder.serverId;
        }
        String cachedId = DeviceIdSource.getInstance().cachedId();
        if (!TextUtils.isEmpty(cachedId)) {
            return StringLookup.lookup("", "") + cachedId;
        }
        VivoAntiFraud.VivoOption vivoOption = VivoAntiFraud.option;
        // Without options no id can be fetched, so an IllegalAccessException with a decoded
        // message is encoded as an error report, falling back to Base64 of the message and
        // exception text.
        if (vivoOption == null) {
            String str = StringUtils2.decodeHexString(StringLookup.lookup("", ""));
            try {
                return StringLookup.lookup("", "") + PayloadEncoder.encode(AntiFraudReporter.getInstance().buildErrorReport(new IllegalAccessException(str)).getBytes());
            } catch (Exception e) {
                return StringLookup.lookup("", "") + Base64.encodeToString((str + StringLookup.lookup("", "") + e).getBytes(), 0);
            }
        }
        // Uses the same flag scheme as getToken, but without the enabled bit.
        String fetchId = DeviceIdSource.getInstance().fetchId(vivoOption.isTestMode() ? 1 : 0);
        if (!TextUtils.isEmpty(fetchId)) {
            try {
                return StringLookup.lookup("", "") + PayloadEncoder.encode(fetchId.getBytes());
            } catch (Exception e2) {
                // Nested fallbacks turn an encoding failure into an encoded error report, and a
                // failure of that into Base64 of the exception text, so this branch returns a
                // string instead of throwing.
                try {
                    return StringLookup.lookup("", "") + PayloadEncoder.encode(AntiFraudReporter.getInstance().buildErrorReport(e2).getBytes());
                } catch (Exception e3) {
                    return StringLookup.lookup("", "") + Base64.encodeToString(e3.toString().getBytes(), 0);
                }
            }
        } else {
            try {
                // An empty fetched id is reported as an IllegalStateException; only IOException is
                // caught here, unlike the branches above.
                return StringLookup.lookup("", "") + PayloadEncoder.encode(AntiFraudReporter.getInstance().buildErrorReport(new IllegalStateException()).getBytes());
            } catch (IOException e4) {
                return StringLookup.lookup("", "") + Base64.encodeToString(e4.toString().getBytes(), 0);
            }
        }
    }

    public final boolean parseResponse(JSONObject jSONObject) {
        // Returns true only when the nested object holds a non-empty id; any exception while
        // reading leaves it false, which makes onSuccess call onError.
        boolean z = false;
        try {
            JSONObject jSONObject2 = jSONObject.getJSONObject(StringUtils2.decodeHexString(StringLookup.lookup("", "")));
            String decodeHexString = StringUtils2.decodeHexString(StringLookup.lookup("", ""));
            String optString = jSONObject2.optString(decodeHexString);
            int optInt = jSONObject2.optInt(StringLookup.lookup("", ""), -1);
            int optInt2 = jSONObject2.optInt(StringLookup.lookup("", ""), -1);
            if (optInt >= 0 && optInt2 >= 0) {
                // Both counts must be zero or more, -1 marking a missing key, and are passed to
                // Counter in reverse order of reading.
                Counter.getInstance().record(optInt2, optInt);
            }
            if (!TextUtils.isEmpty(optString)) {
                z = true;
                // The id is persisted whether or not a callback is registered, but serverId is set
                // only when one is; getDeviceId still finds a persisted id through its second
                // check.
                DeviceIdManager2.getInstance().saveId(optString);
                if (VivoAntiFraud.getServerIdCallback() != null) {
                    AppContextHolder.serverId = optString;
                    VivoAntiFraud.getServerIdCallback().onSuccess(StringLookup.lookup("", "") + optString);
                }
                ThreadDispatcher.release();
            }
        } catch (Exception e) {
        }
        return z;
    }

    private static void recordCounts(JSONObject jSONObject) {
        // Applies the same rule as parseResponse to the given object: both values must be present
        // and non-negative, otherwise nothing is recorded.
        int optInt = jSONObject.optInt(StringLookup.lookup("", ""), -1);
        int optInt2 = jSONObject.optInt(StringLookup.lookup("", ""), -1);
        if (optInt >= 0 && optInt2 >= 0) {
            Counter.getInstance().record(optInt2, optInt);
        }
    }
}

/**
 * Supplies the app id that SendTask reads before each send.
 */
interface AppInfoSource {
    String getAppId();
}

/**
 * Supplies the token whose bytes form the request body.
 */
interface IdProvider {
    String getToken();
}
