/*
 * Sends the host's device details to a remote endpoint on a background thread, then acts on the
 * reply on the UI thread. The constructor copies its inputs from SimulateLaunchActivity's static
 * fields, the host's device id, a stored pair of integers and the app version. It also writes the
 * base URL onto the host's shared ReportClient, which doInBackground later reads to build request
 * URLs. doInBackground sends one request or polls once per second, depending on entryMode, and
 * returns the parsed reply or null. onPostExecute uses the reply to update settings, restart a
 * task, show a toast or log a warning.
 */
package velroza;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.bytedance.applog.simulate.SimulateLaunchActivity;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Every failure in doInBackground becomes a null result, and onPostExecute shows a toast for null.
 */
public class LoginTask extends AsyncTask<Void, Void, JSONObject> {
    public final AppLogClient host;
    public String entryType;
    public String entryQrParam;
    public String did;
    /**
     * stateCode and urlPrefix stay 0 unless the constructor finds a non-empty stored value.
     */
    public int stateCode;
    public int urlPrefix;
    public String versionName;

    /**
     * A new task is built on each call because an AsyncTask instance can execute only once.
     */
    public static void start(AppLogClient client) {
        new LoginTask(client).execute();
    }

    public LoginTask(AppLogClient client) {
        this.host = client;
        ReportClient reportClient = client.lifecycleHandler;
        // This assignment changes the shared ReportClient, so any later request through it also
        // uses this base URL.
        reportClient.baseUrl = SimulateLaunchActivity.entryUrlPrefix;
        this.entryType = SimulateLaunchActivity.entryType;
        this.entryQrParam = SimulateLaunchActivity.entryQrParam;
        did = client.getDid();
        String stored = client.getValue(StringTable.StringLookup.lookup("", ""), null, String.class);
        // The stored text is split on a looked-up separator, and its first two parts become the
        // integers. For example, 3 and 7 joined by the separator give stateCode 3 and urlPrefix 7.
        // Fewer than two parts, or a part that is not numeric, makes the constructor throw.
        if (ViewInfoHelper.isNotEmpty(stored)) {
            String[] parts = stored.split(StringTable.StringLookup.lookup("", ""));
            this.stateCode = Integer.parseInt(parts[0]);
            this.urlPrefix = Integer.parseInt(parts[1]);
        }
        PackageInfo packageInfo = DeviceUtils.getPackageInfo(client.application, client.application.getApplicationInfo().packageName, 0);
        // When package info is unavailable, a looked-up default stands in for the version name.
        this.versionName = packageInfo != null ? packageInfo.versionName : StringTable.StringLookup.lookup("", "");
        client.logger.traceTagged(Collections.singletonList(StringTable.StringLookup.lookup("", "")), StringTable.StringLookup.lookup("", ""), new Object[0]);
    }

    @Override
    public JSONObject doInBackground(Void... params) {
        AppLogClient appLogClient;
        ReportClient reportClient;
        // Mode 0 sends a single request that carries the QR parameter. Any other mode polls
        // without that parameter.
        if (SimulateLaunchActivity.entryMode == 0) {
            appLogClient = this.host;
            reportClient = appLogClient.lifecycleHandler;
            String appId = appLogClient.appId;
            String versionName = this.versionName;
            int urlPrefix = this.urlPrefix;
            int stateCode = this.stateCode;
            String did = this.did;
            String qrParam = this.entryQrParam;
            reportClient.netContext.logger.logAtDebugLevel(11, StringTable.StringLookup.lookup("", ""), did, qrParam);
            JSONObject body = new JSONObject();
            try {
                // urlPrefix, stateCode and did are added to the device parameters, which are
                // nested under one key of the body. The QR parameter sits at the top level of the
                // body.
                JSONObject deviceParams = ReportClient.buildDeviceParams(appId, versionName);
                deviceParams.put(StringTable.StringLookup.lookup("", ""), urlPrefix);
                deviceParams.put(StringTable.StringLookup.lookup("", ""), stateCode);
                deviceParams.put(StringTable.StringLookup.lookup("", ""), did);
                body.put(StringTable.StringLookup.lookup("", ""), deviceParams);
                body.put(StringTable.StringLookup.lookup("", ""), qrParam);
            } catch (Throwable e) {
                reportClient.netContext.logger.logAtLevelThrowable(11, StringTable.StringLookup.lookup("", ""), e, new Object[0]);
                return null;
            }
            HashMap<String, String> commonParams = reportClient.buildCommonParams();
            try {
                // The reply bytes become a String in the platform default charset. The request has
                // a 60000 ms timeout.
                String response = new String(reportClient.netContext.getStorage().request((byte) 1, reportClient.baseUrl + StringTable.StringLookup.lookup("", ""), body, commonParams, (byte) 0, true, 60000));
                Log2.Logger2 logger = reportClient.netContext.logger;
                logger.logAtDebugLevel(11, StringTable.StringLookup.lookup("", ""), response);
                // An empty reply returns null instead of failing in the JSONObject parser.
                if (ViewInfoHelper.isEmpty(response)) {
                    return null;
                }
                return new JSONObject(response);
            } catch (Throwable e) {
                Log2.Logger2 logger = reportClient.netContext.logger;
                logger.logAtLevelThrowable(11, StringTable.StringLookup.lookup("", ""), e, new Object[0]);
                return null;
            }
        } else {
            appLogClient = this.host;
            reportClient = appLogClient.lifecycleHandler;
            String appId = appLogClient.appId;
            String versionName = this.versionName;
            int urlPrefix = this.urlPrefix;
            int stateCode = this.stateCode;
            String did = this.did;
            reportClient.netContext.logger.logAtDebugLevel(11, StringTable.StringLookup.lookup("", ""), new Object[]{did});
            JSONObject body = new JSONObject();
            JSONObject deviceParams;
            try {
                deviceParams = ReportClient.buildDeviceParams(appId, versionName);
                // The snapshot is merged before the three puts. JSONObject.put replaces existing
                // keys, so these three values take priority over any snapshot entries with the
                // same keys.
                ViewInfoHelper.mergeJson(deviceParams, reportClient.netContext.getSnapshot());
                deviceParams.put(StringTable.StringLookup.lookup("", ""), urlPrefix);
                deviceParams.put(StringTable.StringLookup.lookup("", ""), stateCode);
                deviceParams.put(StringTable.StringLookup.lookup("", ""), did);
            } catch (Throwable e) {
                reportClient.netContext.logger.logAtLevelThrowable(11, StringTable.StringLookup.lookup("", ""), e, new Object[0]);
                return null;
            }
            String modelKey = StringTable.StringLookup.lookup("", "");
            try {
                // Build.MODEL is added here only in the polling mode.
                deviceParams.put(modelKey, Build.MODEL);
                body.put(StringTable.StringLookup.lookup("", ""), deviceParams);
            } catch (Throwable e) {
                reportClient.netContext.logger.logAtLevelThrowable(11, StringTable.StringLookup.lookup("", ""), e, new Object[0]);
                return null;
            }
            HashMap<String, String> commonParams = reportClient.buildCommonParams();
            // The token starts empty. Each reply that is not final supplies the next token, which
            // is sent in the body of the following request.
            String token = "";
            String response = null;
            // Poll once per second until the server reports a final state or the task is cancelled
            while (!isCancelled()) {
                // The start time is taken before the request, so the one-second pacing counts the
                // request's own duration.
                long startTime = System.currentTimeMillis();
                try {
                    body.put(StringTable.StringLookup.lookup("", ""), token);
                    response = new String(reportClient.netContext.getStorage().request((byte) 1, reportClient.baseUrl + StringTable.StringLookup.lookup("", ""), body, commonParams, (byte) 0, true, 60000));
                    JSONObject responseJson = new JSONObject(response);
                    int status = responseJson.getJSONObject(StringTable.StringLookup.lookup("", "")).getInt(StringTable.StringLookup.lookup("", ""));
                    // Status 0 ends the task with null. Status 2 leaves the loop and keeps this
                    // reply. Any other status reads the next token and polls again.
                    if (status == 0) {
                        return null;
                    }
                    if (status == 2) {
                        break;
                    }
                    token = responseJson.getJSONObject(StringTable.StringLookup.lookup("", "")).getString(StringTable.StringLookup.lookup("", ""));
                } catch (Throwable e) {
                    Log2.Logger2 logger = reportClient.netContext.logger;
                    logger.logAtLevelThrowable(11, StringTable.StringLookup.lookup("", ""), e, new Object[0]);
                }
                long elapsed = System.currentTimeMillis() - startTime;
                // Only the rest of the second is slept. For example, a 300 ms request sleeps 700
                // ms, and a 1200 ms request does not sleep at all. An interrupt is logged but does
                // not end the loop; only cancellation does.
                if (elapsed < 1000) {
                    try {
                        Thread.sleep(1000 - elapsed);
                    } catch (InterruptedException e) {
                        Log2.Logger2 logger = reportClient.netContext.logger;
                        logger.logAtLevelThrowable(11, StringTable.StringLookup.lookup("", ""), e, new Object[0]);
                    }
                }
            }
            // The loop is left either through status 2 or through cancellation. A cancelled
            // AsyncTask calls onCancelled rather than onPostExecute, so this result is only
            // delivered on status 2.
            Log2.Logger2 logger = reportClient.netContext.logger;
            logger.logAtDebugLevel(11, StringTable.StringLookup.lookup("", ""), new Object[]{response});
            if (ViewInfoHelper.isEmpty(response)) {
                return null;
            }
            try {
                return new JSONObject(response);
            } catch (Throwable e) {
                Log2.Logger2 errorLogger = reportClient.netContext.logger;
                errorLogger.logAtLevelThrowable(11, StringTable.StringLookup.lookup("", ""), e, new Object[0]);
                return null;
            }
        }
    }

    @Override
    public void onPostExecute(JSONObject result) {
        // This method runs on the main thread, which is why it can show Toasts directly.
        JSONObject response = result;
        this.host.logger.traceTagged(Collections.singletonList(StringTable.StringLookup.lookup("", "")), StringTable.StringLookup.lookup("", ""), response);
        // A null result shows a long toast, since 1 is Toast.LENGTH_LONG.
        if (response == null) {
            Toast.makeText(this.host.application, StringTable.StringLookup.lookup("", ""), 1).show();
            return;
        }
        String status = response.optString(StringTable.StringLookup.lookup("", ""));
        String payload = response.optString(StringTable.StringLookup.lookup("", ""));
        // optInt returns 0 when the key is missing, so a reply without a code passes the code
        // check.
        int optInt = response.optInt(StringTable.StringLookup.lookup("", ""));
        // In mode 1, entryType is reset to one of two looked-up values, depending on a field in a
        // nested object of the reply. If that object is absent, entryType is left unchanged.
        if (SimulateLaunchActivity.entryMode == 1) {
            JSONObject extra = response.optJSONObject(StringTable.StringLookup.lookup("", ""));
            if (extra != null) {
                String typeValue = extra.optString(StringTable.StringLookup.lookup("", ""), "");
                String expectedType = StringTable.StringLookup.lookup("", "");
                this.entryType = typeValue.equals(expectedType) ? StringTable.StringLookup.lookup("", "") : StringTable.StringLookup.lookup("", "");
            }
        }
        // Success needs both a code of 0 and a status string equal to the looked-up value.
        if (optInt == 0 && StringTable.StringLookup.lookup("", "").equals(status)) {
            // One entryType value sends the payload to updateSetting. Any other value notifies the
            // log listener, if one is set, and then restarts the host task with the same payload.
            if (StringTable.StringLookup.lookup("", "").equals(this.entryType)) {
                this.host.updateSetting(true, payload);
            } else {
                Listeners.LogListener logListener = null;
                // getSettings is checked for null before its listener is read, so a host without
                // settings skips the notification but still restarts.
                if (this.host.getSettings() != null) {
                    if (this.host.getSettings().getLogListener() != null) {
                        logListener = this.host.getSettings().getLogListener();
                    }
                }
                if (logListener != null) {
                    logListener.onLog(payload);
                }
                this.host.restartTask(payload);
            }
        } else if (optInt != 0 && ViewInfoHelper.isNotEmpty(response.optString(StringTable.StringLookup.lookup("", "")))) {
            Toast.makeText(this.host.application, StringUtils2.create(StringTable.StringLookup.lookup("", "")).append(response.optString(StringTable.StringLookup.lookup("", ""))).toString(), 1).show();
        } else {
            // Any other reply, such as a failed status with code 0, is only logged as a warning.
            this.host.logger.warnTagged(Collections.singletonList(StringTable.StringLookup.lookup("", "")), StringTable.StringLookup.lookup("", ""), response);
        }
    }
}
