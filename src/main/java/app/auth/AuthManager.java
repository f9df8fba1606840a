/*
 * Singleton that runs an authorization check against an app id taken from a preset or from the
 * manifest metadata, and caches the last result as JSON in per-process SharedPreferences.
 * authenticate registers a listener under a millisecond timestamp key, counts the pending request,
 * derives a status from the cache and posts a RetryTask to a looper worker thread. sendRequest and
 * sendRequestWithCallback build the request parameter maps and hand them to RequestChain or
 * AuthRequest with a forwarder that carries the listener key. handleResult stores a response,
 * posts it to a main-thread handler, decrements the pending count and stops the worker once it
 * reaches zero. The context, worker thread, counter and listener table are static and shared by
 * every caller.
 */
package app.auth;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import decoder.StringDecoder;
import device.DeviceInfo;

public class AuthManager {

    /**
     * Shared by all methods; getInstance replaces it with each later non-null context, so every
     * method uses the most recent one.
     */
    static Context context;
    private static AuthManager instance;
    /**
     * Decoded once at class load and sent in both request maps.
     */
    public static final String sdkKey = StringDecoder.decode("", "");
    /**
     * Created lazily by ensureThread and dropped by handleResult when the pending count reaches
     * zero, so the next authenticate builds a fresh thread.
     */
    static LooperThread workerThread = null;
    /**
     * Incremented by authenticate only after the app id check passes, and decremented by
     * handleResult.
     */
    private static int requestCount = 0;
    /**
     * Keyed by the millisecond timestamp string made in authenticate; two calls in the same
     * millisecond share a key, and the later put replaces the earlier listener.
     */
    static Hashtable<String, AuthResultListener> listeners = new Hashtable<>();
    /**
     * When non-empty, this wins over the manifest metadata in getAppId and getMetaAppId.
     */
    private static String presetAppId = "";
    /**
     * When non-empty, this is used instead of the package signature in both the request map and
     * getDeviceId.
     */
    private static String presetSignature = "";
    static String[] requestArgs = null;
    private AuthRequest authRequest = null;
    private RequestChain requestChain = null;
    /**
     * Reset on every authenticate call and read by checkStatus to also expire a cached success
     * from an earlier calendar day.
     */
    private boolean dailyCheck = false;
    /**
     * Bound to the main looper, so results reach AuthHandler on the main thread whatever thread
     * calls handleResult.
     */
    private final Handler resultHandler = new AuthHandler(this, Looper.getMainLooper());

    private AuthManager(Context context) {
        AuthManager.context = context;
        // A finished thread cannot be restarted, so the stale reference is cleared for
        // ensureThread to replace.
        if (workerThread != null && !workerThread.isAlive()) {
            workerThread = null;
        }
        DebugLog.info(StringDecoder.decode("", ""));
        ensureThread();
    }

    /**
     * Returns true when the cache lacks the stored key, or when both values are present and
     * differ, for example a current id "abc" against a cached "xyz"; a parse failure compares
     * against "" instead.
     */
    final boolean isAppIdChanged(String str) {
        String appId = getAppId(context, str);
        String config = loadConfig();
        try {
            JSONObject json = new JSONObject(config);
            if (!json.has(StringDecoder.decode("", ""))) {
                return true;
            }
            config = json.getString(StringDecoder.decode("", ""));
        } catch (JSONException e) {
            e.printStackTrace();
            config = "";
        }
        // A null app id or stored value counts as unchanged.
        return (appId == null || config == null || appId.equals(config)) ? false : true;
    }

    /**
     * Gives "" when the cache lacks the key or cannot be parsed; callers add the value to the
     * request only when it is non-empty.
     */
    private String getStoredToken() {
        String string;
        String config = loadConfig();
        try {
            JSONObject json = new JSONObject(config);
            if (!json.has(StringDecoder.decode("", ""))) {
                return "";
            }
            string = json.getString(StringDecoder.decode("", ""));
        } catch (JSONException e) {
            string = "";
        }
        return string;
    }

    /**
     * Synchronized on the instance; a null response falls back to the cached config, so the
     * handler still receives the last stored status.
     */
    final synchronized void handleResult(String str, String str2) {
        int i = -1;
        Message obtainMessage = this.resultHandler.obtainMessage();
        if (str == null) {
            str = loadConfig();
        }
        try {
            JSONObject json = new JSONObject(str);
            // The status defaults to -1 and the timestamp to now, so checkStatus later always
            // finds both.
            if (!json.has(StringDecoder.decode("", ""))) {
                json.put(StringDecoder.decode("", ""), -1);
            }
            if (!json.has(StringDecoder.decode("", ""))) {
                json.put(StringDecoder.decode("", ""), System.currentTimeMillis());
            }
            str = json.toString();
            // Saved before the key below is removed, so the cache keeps that field while the copy
            // sent to the handler does not.
            saveConfig(str);
            if (json.has(StringDecoder.decode("", ""))) {
                json.remove(StringDecoder.decode("", ""));
            }
            i = json.getInt(StringDecoder.decode("", ""));
            obtainMessage.what = i;
            obtainMessage.obj = json.toString();
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode("", ""), str2);
            obtainMessage.setData(bundle);
            this.resultHandler.sendMessage(obtainMessage);
        } catch (JSONException e) {
            e.printStackTrace();
            obtainMessage.what = i;
            obtainMessage.obj = new JSONObject();
            Bundle bundle2 = new Bundle();
            bundle2.putString(StringDecoder.decode("", ""), str2);
            obtainMessage.setData(bundle2);
            this.resultHandler.sendMessage(obtainMessage);
        }
        // The worker is signalled before the count drops, and at zero its looper is stopped and
        // the reference cleared.
        if (workerThread != null) {
            workerThread.signalReady();
        }
        requestCount--;
        DebugLog.debug(StringDecoder.decode("", "") + requestCount);
        if (requestCount == 0 && workerThread != null) {
            workerThread.stopLooper();
            workerThread = null;
        }
    }

    /**
     * Does nothing when no app id is found; the caller's entries go in after the fixed entries and
     * can replace them, but not the device id, package name, sdkKey and later entries written
     * after them.
     */
    final void sendRequest(boolean z, String str, Hashtable<String, String> hashtable, String[] strArr, String str2) {
        String appId = getAppId(context, str2);
        if (appId != null && !appId.equals("")) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            hashMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            hashMap.put(StringDecoder.decode("", ""), appId);
            hashMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            if (hashtable != null && hashtable.size() > 0) {
                for (Map.Entry<String, String> entry : hashtable.entrySet()) {
                    String str3 = entry.getKey();
                    String str4 = entry.getValue();
                    // Entries with an empty key or value are skipped.
                    if (!TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str4)) {
                        hashMap.put(str3, str4);
                    }
                }
            }
            String fetchDeviceId;
            try {
                fetchDeviceId = DeviceInfo.INSTANCE.getDeviceId();
            } catch (Exception ex) {
                fetchDeviceId = "";
            }
            // Missing or failed device id lookups still write the key, with "".
            if (!TextUtils.isEmpty(fetchDeviceId)) {
                hashMap.put(StringDecoder.decode("", ""), fetchDeviceId);
            } else {
                hashMap.put(StringDecoder.decode("", ""), "");
            }
            hashMap.put(StringDecoder.decode("", ""), context.getPackageName());
            hashMap.put(StringDecoder.decode("", ""), sdkKey);
            hashMap.put(StringDecoder.decode("", ""), "");
            String value;
            try {
                value = SignatureUtils.getLanguage2();
            } catch (Exception ex) {
                value = "";
            }
            if (!TextUtils.isEmpty(value)) {
                hashMap.put(StringDecoder.decode("", ""), value);
            } else {
                hashMap.put(StringDecoder.decode("", ""), "");
            }
            // The flag is written only when true, and then always as "1".
            if (z) {
                hashMap.put(StringDecoder.decode("", ""), new StringBuilder().append(z ? 1 : 0).append("").toString());
            }
            if (str == null) {
                hashMap.put(StringDecoder.decode("", ""), "");
            } else {
                hashMap.put(StringDecoder.decode("", ""), str);
            }
            // The stored token is attached only when one is cached.
            value = getStoredToken();
            if (!TextUtils.isEmpty(value)) {
                hashMap.put(StringDecoder.decode("", ""), value);
            }
            this.requestChain = new RequestChain(context);
            // Unlike sendRequestWithCallback, this path sends no signature and passes strArr on to
            // RequestChain; the forwarder keeps str2 so the result can be matched to its listener.
            this.requestChain.start2(hashMap, strArr, new ResultForwarder(this, str2));
        }
    }

    // A cached success older than 24 hours (or from another day when the daily check is on)
    // and a pending 602 marker older than 180 seconds both turn into 601.
    private int checkStatus(String str) {
        // A missing status counts as -1, and a parse failure also returns -1.
        int i = -1;
        try {
            JSONObject json = new JSONObject(str);
            if (!json.has(StringDecoder.decode("", ""))) {
                json.put(StringDecoder.decode("", ""), -1);
            }
            i = json.getInt(StringDecoder.decode("", ""));
            if (json.has(StringDecoder.decode("", "")) && i == 0) {
                long lastTime = json.getLong(StringDecoder.decode("", ""));
                long now = System.currentTimeMillis();
                // Example: a success cached 25 hours ago gives 90,000,000 / 3,600,000 = 25.0,
                // which is at least 24, so the status becomes 601.
                if ((now - lastTime) / 3600000.0d >= 24.0d) {
                    i = 601;
                } else if (this.dailyCheck) {
                    // Both times are formatted with the same pattern, so the check turns on
                    // whether the formatted strings differ.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode("", ""));
                    if (!simpleDateFormat.format(Long.valueOf(now)).equals(simpleDateFormat.format(Long.valueOf(lastTime)))) {
                        i = 601;
                    }
                }
            }
            if (json.has(StringDecoder.decode("", "")) && i == 602) {
                long markTime = json.getLong(StringDecoder.decode("", ""));
                // Seconds are truncated before the compare, so a marker 180,999 ms old gives 180,
                // is not above 180, and stays 602; at 181,000 ms it becomes 601.
                if ((System.currentTimeMillis() - markTime) / 1000L > 180.0d) {
                    return 601;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Returns the shared context's package name when the process file cannot be read; the name
     * makes the preferences file per-process, so each process keeps its own cache.
     */
    private String getProcessName(Context context) {
        String str;
        int myPid = android.os.Process.myPid();
        try {
            str = readProcessName(myPid);
        } catch (IOException e) {
            str = null;
        }
        return str != null ? str : AuthManager.context.getPackageName();
    }

    /**
     * Builds the same map as sendRequest plus a signature, preset first and package signature
     * otherwise, and sends it once through AuthRequest with a ResponseForwarder keyed by callback.
     */
    final void sendRequestWithCallback(boolean forceAuth, String data, Hashtable<String, String> params, String callback) {
        String appId = getAppId(context, callback);
        if (appId == null || appId.equals("")) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        DebugLog.debug(StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), appId);
        DebugLog.debug(StringDecoder.decode("", "") + appId);
        if (!TextUtils.isEmpty(presetSignature)) {
            map.put(StringDecoder.decode("", ""), presetSignature);
        } else {
            map.put(StringDecoder.decode("", ""), SignatureUtils.getPackageSignature(context));
        }
        map.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // Caller entries go in after the signature entry, so they can replace it, but not entries
        // written after this loop.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String str = entry.getKey();
                String str2 = entry.getValue();
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                    map.put(str, str2);
                }
            }
        }
        String fetchDeviceId;
        try {
            fetchDeviceId = DeviceInfo.INSTANCE.getDeviceId();
        } catch (Exception e) {
            DebugLog.debug(StringDecoder.decode("", ""));
            e.printStackTrace();
            fetchDeviceId = "";
        }
        DebugLog.debug(StringDecoder.decode("", "") + fetchDeviceId);
        if (!TextUtils.isEmpty(fetchDeviceId)) {
            map.put(StringDecoder.decode("", ""), fetchDeviceId);
        } else {
            map.put(StringDecoder.decode("", ""), "");
        }
        map.put(StringDecoder.decode("", ""), context.getPackageName());
        map.put(StringDecoder.decode("", ""), sdkKey);
        map.put(StringDecoder.decode("", ""), "");
        String value;
        try {
            value = SignatureUtils.getLanguage2();
        } catch (Exception e) {
            value = "";
        }
        if (!TextUtils.isEmpty(value)) {
            map.put(StringDecoder.decode("", ""), value);
        } else {
            map.put(StringDecoder.decode("", ""), "");
        }
        if (forceAuth) {
            map.put(StringDecoder.decode("", ""), new StringBuilder().append(forceAuth ? 1 : 0).append("").toString());
        }
        if (data == null) {
            map.put(StringDecoder.decode("", ""), "");
        } else {
            map.put(StringDecoder.decode("", ""), data);
        }
        value = getStoredToken();
        if (!TextUtils.isEmpty(value)) {
            map.put(StringDecoder.decode("", ""), value);
        }
        this.authRequest = new AuthRequest(context);
        this.authRequest.execute(map, new ResponseForwarder(this, callback));
    }

    private void saveConfig(String str) {
        // commit writes synchronously, so a loadConfig right after in the same process sees the
        // new value.
        context.getSharedPreferences(StringDecoder.decode("", "") + getProcessName(context), 0).edit()
                .putString(StringDecoder.decode("", ""), str).commit();
    }

    // Reads the first line of the process file for the given pid; read failures give null.
    private String readProcessName(int i) throws IOException {
        String line = null;
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            // The path is built from the pid between two decoded parts.
            fileInputStream = new FileInputStream(new File(StringDecoder.decode("", "") + i
                    + StringDecoder.decode("", "")));
            inputStreamReader = new InputStreamReader(fileInputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            line = bufferedReader.readLine();
        } catch (IOException e) {
            line = null;
        } finally {
            // Closing happens in finally, and an IOException from close still propagates to the
            // caller.
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        }
        return line;
    }

    private String loadConfig() {
        // Returns the decoded default when nothing is stored yet, which checkStatus and the other
        // readers then parse as JSON.
        return context.getSharedPreferences(StringDecoder.decode("", "") + getProcessName(context), 0)
                .getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    /**
     * Holds the class lock and polls every 3 ms until the new thread has set its handler, so
     * callers never post to a thread whose handler is still null; an interrupt is logged and
     * polling continues.
     */
    private void ensureThread() {
        synchronized (AuthManager.class) {
            if (workerThread == null) {
                workerThread = new LooperThread(StringDecoder.decode("", ""));
                workerThread.start();
                while (workerThread.handler == null) {
                    try {
                        DebugLog.debug(StringDecoder.decode("", ""));
                        Thread.sleep(3);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The listener registered under str gets 101 when metadata is absent, the value is missing or
     * empty, or the package is not found; the metadata value is returned as given and may be null.
     */
    private String getAppId(Context context, String str) {
        String str2 = "";
        if (!TextUtils.isEmpty(presetAppId)) {
            return presetAppId;
        }
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            Bundle bundle = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            if (bundle == null) {
                AuthResultListener listener = listeners.get(str);
                if (listener != null) {
                    listener.onAuthResult(101, JsonBuilder.buildMessage(101, StringDecoder.decode("", "")));
                }
            } else {
                str2 = bundle.getString(StringDecoder.decode("", ""));
                if (str2 == null || str2.equals("")) {
                    AuthResultListener listener = listeners.get(str);
                    if (listener != null) {
                        listener.onAuthResult(101, JsonBuilder.buildMessage(101, StringDecoder.decode("", "")));
                    }
                }
            }
            return str2;
        } catch (PackageManager.NameNotFoundException e) {
            AuthResultListener listener = listeners.get(str);
            if (listener != null) {
                listener.onAuthResult(101, JsonBuilder.buildMessage(101, StringDecoder.decode("", "")));
            }
            return "";
        }
    }

    /**
     * Double-checked creation under the class lock; the first context is kept at creation, later
     * non-null contexts replace the shared one, and a null context after creation only logs when
     * debugging is on.
     */
    public static AuthManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager(context);
                }
            }
        } else if (context == null) {
            if (DebugLog.debugEnabled) {
                DebugLog.error(StringDecoder.decode("", ""));
                new RuntimeException(StringDecoder.decode("", "")).printStackTrace();
            }
        } else {
            AuthManager.context = context;
        }
        return instance;
    }

    /**
     * Returns the preset or package signature, not a device id, and "" before any context is set.
     */
    public String getDeviceId() {
        String signature;
        if (context == null) {
            return "";
        }
        if (!TextUtils.isEmpty(presetSignature)) {
            signature = presetSignature;
        } else {
            signature = SignatureUtils.getPackageSignature(context);
        }
        return signature;
    }

    /**
     * Unlike getAppId, this notifies no listener, and a missing package or absent metadata reaches
     * the caller as an exception.
     */
    public String getMetaAppId(Context context) throws PackageManager.NameNotFoundException {
        if (!TextUtils.isEmpty(presetAppId)) {
            return presetAppId;
        }
        String appPackageName = context.getPackageName();
        return context.getPackageManager().getApplicationInfo(appPackageName, PackageManager.GET_META_DATA).metaData
                .getString(StringDecoder.decode("", ""));
    }

    /**
     * Returns at once a status derived from the cache, not the result of the network request: 101
     * when no app id is found, -1 when the worker has no handler, otherwise the checkStatus value.
     */
    public int authenticate(boolean forceAuth, String data, Hashtable<String, String> params, AuthResultListener callback) {
        int i;
        synchronized (AuthManager.class) {
            this.dailyCheck = false;
            if (params != null) {
                String str = params.get(StringDecoder.decode("", ""));
                // A non-numeric value throws NumberFormatException out of this method.
                if (str != null && Integer.valueOf(str).intValue() == 1) {
                    this.dailyCheck = true;
                }
            }
            String str2 = "" + System.currentTimeMillis();
            if (callback != null) {
                listeners.put(str2, callback);
            }
            String appId = getAppId(context, str2);
            if (appId == null || appId.equals("")) {
                i = 101;
            } else {
                // Counted only once an app id exists, so a 101 return leaves the count untouched.
                requestCount++;
                DebugLog.debug(StringDecoder.decode("", "") + requestCount);
                String config = loadConfig();
                DebugLog.debug(StringDecoder.decode("", "") + config);
                i = checkStatus(config);
                if (i == 601) {
                    try {
                        // Replaces the whole cached object with one holding only the 602 status,
                        // dropping the token and timestamp until a new result is saved.
                        saveConfig(new JSONObject().put(StringDecoder.decode("", ""), 602).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ensureThread();
                if (workerThread == null || workerThread.handler == null) {
                    i = -1;
                } else {
                    DebugLog.debug(StringDecoder.decode("", "") + workerThread.handler);
                    // The task gets the status computed here plus the listener key, so the worker
                    // can act on the cached state.
                    workerThread.handler.post(new RetryTask(this, i, forceAuth, str2, data, params));
                }
            }
        }
        return i;
    }

    /**
     * Returns the DeviceInfo id, or "" when no context is set or the lookup throws.
     */
    public String getAuthInfo() {
        if (context == null) {
            return "";
        }
        try {
            return DeviceInfo.INSTANCE.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
