/*
 * Decides whether the current network's probe response looks intercepted: it fetches a probe URL
 * and reports a hit when a 200 or 204 body matches one of PORTAL_PATTERNS, or when the TLS peer
 * cannot be verified. startProbe marks the shared state as running and runs the work inline, or on
 * a ThreadManager thread when called from the main looper. The work stores the result and the
 * current network name under lock, then wakes any caller blocked in isOnline. Redirects are
 * followed by handleRedirect throwing RedirectSignal back into runProbe's retry loop. There are
 * two lazily created instances, and each passes its probe type to the connection opener as
 * dnsType.
 */
package com.vivo.ic.dm.config;

import app.strings.StringLookup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.DeepLinkListener;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

public class NetworkProbe {
    private static final String TAG =
            StringLookup.lookup("", "");
    public static final String CONFIG_KEY_PROBE_URL =
            StringLookup.lookup("", "");
    public static final int MAX_REDIRECTS = 7;
    private static final int MAX_RETRIES = 3;
    /**
     * Despite the name, this is used only as the cap on how many leading characters
     * getSimOperatorCode scans.
     */
    private static final int MAX_PATTERNS = 6;
    private static final int TIMEOUT_MS = 6000;
    /**
     * Six case-insensitive regular expressions, tried in order against the probe body; the first
     * match makes the probe report true.
     */
    private static final String[] PORTAL_PATTERNS =
            new String[] {StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", "")};
    private static final String USER_AGENT =
            StringLookup.lookup("", "");
    public static final int STATE_IDLE = 0;
    /**
     * STATE_IDLE and STATE_UNSET share the value 0, and no code sets state back to 0, so idle
     * means a probe has never started.
     */
    private static final int STATE_UNSET = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCEEDED = 3;
    private static NetworkProbe sInstance;
    private static NetworkProbe sSecondInstance;
    private final Object lock = new Object();
    /**
     * Written only inside the probe task under lock; it can stay null when neither an SSID nor a
     * SIM code is available, which forces isOnline to re-probe.
     */
    private String lastNetworkName = null;
    private volatile int state = STATE_IDLE;
    private int probeType;
    /**
     * null means not resolved yet, and isProbeAllowed will build it from ConfigManager; an empty
     * value disables probing.
     */
    public String probeUrl = null;

    private NetworkProbe(int probeType) {
        this.probeType = probeType;
        // When the system property differs from the compared lookup value, probeUrl is preset
        // here, so isProbeAllowed never consults ConfigManager for this instance.
        String pkgAppMarketPkg = getSystemProperty(StringLookup.lookup("",
                ""), StringLookup.lookup("", ""));
        if(!pkgAppMarketPkg.equals(StringLookup.lookup("", ""))){
            probeUrl=StringLookup.lookup("", "");

        }
    }

    /**
     * Starts a probe only when none has ever been started; once state leaves idle, later calls do
     * nothing.
     */
    public void startIfIdle(Context context) {
        if (state == STATE_IDLE) {
            startProbe(context);
        }
    }

    /**
     * Blocks for up to 5 seconds and returns true only if the finished probe reported a pattern
     * hit or an unverified peer. On timeout it returns false while the probe is still running.
     */
    public boolean isOnline(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String networkName = getNetworkName(context);
        // A cached failure on the same network name is returned without re-probing; a cached
        // success, a changed name or a missing name always triggers a new probe.
        if (lastNetworkName == null || !lastNetworkName.equals(networkName) || state != STATE_FAILED) {
            startProbe(context);
            synchronized (lock) {
                // When startProbe ran inline on a background thread, the result is already set
                // here and the wait is skipped; a main-thread caller waits for the posted task's
                // notifyAll.
                if (state != STATE_FAILED && state != STATE_SUCCEEDED) {
                    try {
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return state == STATE_SUCCEEDED;
    }

    /**
     * Double-checked lazy creation of the type 1 instance; its probes run only on connected Wi-Fi.
     */
    public static NetworkProbe getInstance() {
        if (sInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sInstance == null) {
                    sInstance = new NetworkProbe(0x00000001);
                }
            }
        }
        return sInstance;
    }

    /**
     * 返回当前设备SIM卡所属运营商的MCC+MNC。
     *
     * @return 运营商代码，获取异常时返回null，未取到运营商代码时返回0
     */
    private String getSimOperatorCode(Context context) {
        if(context == null) {
            return null;
        }

        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(StringLookup.lookup("", ""));
            if(telManager == null){
                return String.valueOf(0);
            }

            String simOperator = telManager.getSimOperator();
            // Fewer than 5 characters is treated as no operator code and yields "0", unlike the
            // null returned when context is null or an exception escapes.
            if(simOperator == null || simOperator.length() < 5) {
                return String.valueOf(0);
            }

            StringBuilder simOperatorState = new StringBuilder();
            try {
                int length = simOperator.length();
                // Keeps the first unbroken run of digits within the first 6 characters: "460-01"
                // gives "460", "A46001X" gives "46001", and "12345678" gives "123456".
                if(length > MAX_PATTERNS){
                    length = MAX_PATTERNS;
                }
                for (int i = 0; i < length; i++) {
                    if(Character.isDigit(simOperator.charAt(i))){
                        simOperatorState.append(simOperator.charAt(i));
                    } else if(simOperatorState.length()>0) {
                        // 数字后面跟着非数字，就直接跳出循环，避免数字后面又跟数字的情况
                        break;
                    }
                }
                return simOperatorState.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    private String getWifiSsid(Context context){
        if(context == null) {
            return null;
        }

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringLookup.lookup("", ""));
            if (cm == null) {
                return null;
            }

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Only an active Wi-Fi network yields an SSID; any other network returns null, so
            // getNetworkName falls back to the SIM code.
            if (null == networkInfo || ConnectivityManager.TYPE_WIFI != networkInfo.getType()) {//未连接Wi-Fi
                return null;
            }

            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringLookup.lookup("", ""));
            if (wifiManager == null){
                return null;
            }

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if(wifiInfo == null){
                return null;
            }

            return wifiInfo.getSSID();
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Type 2 instance; isProbeAllowed treats type 2 as probe-anywhere and skips the network type
     * checks.
     */
    public static NetworkProbe getSecondInstance() {
        if (sSecondInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sSecondInstance == null) {
                    sSecondInstance = new NetworkProbe(0x00000002);
                }
            }
        }
        return sSecondInstance;
    }

    /**
     * Gives the key isOnline compares against lastNetworkName: the Wi-Fi SSID when non-empty,
     * otherwise the SIM operator code, and possibly null.
     */
    private String getNetworkName(Context context) {
        String networkName = getWifiSsid(context);
        if(TextUtils.isEmpty(networkName)){
            networkName = getSimOperatorCode(context);
        }
        return networkName;
    }

    /**
     * 返回 true：探测页面命中特征或证书校验失败；false：未命中、探测地址为空或不满足探测条件。
     */
    private boolean isProbeAllowed(Context context, int dnsType) {
        // probeUrl is resolved once; a config value that changes after the first resolution is not
        // picked up.
        if (probeUrl == null) {
            String probe = ConfigManager.getInstance().getString(CONFIG_KEY_PROBE_URL, null);
            if (probe == null) {
                // default value
                probeUrl = "";
            } else {
                probeUrl = StringLookup.lookup("", "") +
                        probe +
                        StringLookup.lookup("", "");
            }
        }

        if (TextUtils.isEmpty(probeUrl)) {
            return false;
        }
        // The dnsType argument is the instance's probeType, so only the second instance reaches
        // this unconditional probe.
        if(dnsType == 2){
            return runProbe(dnsType);
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringLookup.lookup("", ""));
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // For type 1, a mobile network never probes, and neither does any network that is not a
        // connected Wi-Fi one.
        if(networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return false;
        }

        if(networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return runProbe(dnsType);
        }
        return false;
    }

    /**
     * Calls a static one-argument String method, obtained by reflection, with key. Any Throwable,
     * a null result or an empty result falls back to defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName(StringLookup.lookup("", ""));
            Method get = c.getMethod(StringLookup.lookup("", ""), String.class);
            value = (String)get.invoke(null, key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value == null || value.length() == 0 ? defaultValue : value;
    }

    /**
     * Carries redirect progress across loop iterations. originalUrl stays fixed as the base for
     * resolving Location headers, and currentUrl is what the next attempt opens.
     */
    private static class ProbeState {
        String originalUrl;
        String currentUrl;
        int redirectCount;
    }

    /**
     * Extends Throwable rather than Exception, so it passes through the IOException handlers in
     * checkPortalResponse and is caught only by runProbe's dedicated clause.
     */
    private static class RedirectSignal extends Throwable {}

    private boolean runProbe(int dnsType) {
        HttpURLConnection connection = null;
        boolean allowed = false;  // 假定非劫持
        // This local named state shadows the volatile field; inside runProbe, state always means
        // the ProbeState.
        ProbeState state = new ProbeState();
        state.originalUrl = state.currentUrl = probeUrl;
        int tries = 0;
        boolean finished;
        do {
            finished = false;
            try {
                // Redirects and timeouts share the tries counter. For example, after two redirects
                // a single timeout brings tries to 3 and ends the loop with false.
                connection = openConnection(state.currentUrl, dnsType);
                if (connection != null) {
                    allowed = checkPortalResponse(state, connection);
                    connection.disconnect();
                    finished = true;
                } else {
                    // A null connection from the opener ends the probe immediately with false,
                    // without retrying.
                    return false;  // 无效连接
                }
            } catch (RedirectSignal redirectSignal) {
                // A redirect has already updated currentUrl, so the next iteration opens the new
                // location. The redirect cap of 7 comes from handleRedirect, not from this loop.
                VLog.i(TAG, StringLookup.lookup("", "") + tries);
                tries++;
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (SocketTimeoutException e) {
                // A timeout retries the same currentUrl, which may be a redirected one.
                VLog.i(TAG, StringLookup.lookup("", "") + tries);
                if (++tries >= MAX_RETRIES) {
                    finished = true;
                    allowed = false;
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Any other exception, including a malformed URL from openConnection, ends the
                // probe with false.
                if (connection != null) {
                    connection.disconnect();
                }
                allowed = false;
                VLog.i(TAG, StringLookup.lookup("", "") + e);
                e.printStackTrace();
                finished = true;
            }
        } while (!finished && tries < 10);
        VLog.i(TAG, StringLookup.lookup("", "") + allowed + StringLookup.lookup("", "")+probeType);
        return allowed;
    }

    /**
     * Returns null when the opener returns null; both connect and read timeouts are 6 seconds per
     * attempt.
     */
    private HttpURLConnection openConnection(String urlString, int dnsType) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection)DeepLinkListener.getInstance().openConnection(url, null, dnsType);
        if (conn == null) {
            return null;
        }
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestProperty(StringLookup.lookup("", ""), USER_AGENT);
        conn.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        conn.setDoOutput(true);
        conn.setDoInput(true);
        return conn;
    }

    /**
     * Returns true on a pattern hit or SSLPeerUnverifiedException, and false for other status
     * codes or I/O errors. It throws RedirectSignal only when handleRedirect accepts a redirect.
     */
    private boolean checkPortalResponse(ProbeState state, HttpURLConnection conn) throws RedirectSignal {
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        boolean result = false;  // 默认非劫持
        try {
            int responseCode = conn.getResponseCode();
            VLog.d(TAG, StringLookup.lookup("", "") + responseCode);
            if (responseCode == 204 || responseCode == 200) {
                result = false;
                inputStream = conn.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StringLookup.lookup("", "")));
                StringBuilder builder = new StringBuilder();
                String line;
                // readLine drops line separators, so patterns are matched against the body with
                // all lines joined together.
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                }
                String htmlString = builder.toString();
                VLog.d(TAG, StringLookup.lookup("", "") + htmlString);
                if (!TextUtils.isEmpty(htmlString)) {
                    for (String pattern : PORTAL_PATTERNS) {
                        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                        Matcher m = p.matcher(htmlString);
                        if (m.find()) {
                            VLog.d(TAG, StringLookup.lookup("", "") + m.group());
                            result = true;
                            break;
                        }
                    }
                }
            } else if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307) {
                // If handleRedirect returns normally (cap reached, empty Location or unparsable
                // URI), the redirect response is treated as no hit.
                result = false;
                handleRedirect(state, conn, responseCode);
            } else {
                result = false;
            }
        } catch (SSLPeerUnverifiedException e) {
            // Caught before the broader IOException clause, which would otherwise turn this case
            // into false.
            VLog.i(TAG, StringLookup.lookup("", "") + e);
            result = true;  // https劫持
        } catch (IOException e){
            VLog.i(TAG, StringLookup.lookup("", "") + e);
            e.printStackTrace();
            result = false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * On success it always ends by throwing RedirectSignal, and returns normally only when the
     * redirect is not followed.
     */
    private void handleRedirect(ProbeState state, HttpURLConnection conn, int code) throws RedirectSignal {
        String method = StringLookup.lookup("", "") + code;
        VLog.i(TAG, method);
        // After 7 followed redirects, further redirects are not followed, and the probe finishes
        // with false.
        if (state.redirectCount >= MAX_REDIRECTS) {
            return;
        }
        String location = conn.getHeaderField(StringLookup.lookup("", ""));
        if (TextUtils.isEmpty(location)) {
            return;
        }
        VLog.d(TAG, StringLookup.lookup("", "") + location);
        try {
            // A relative Location is resolved against originalUrl rather than currentUrl, so a
            // path-only value keeps the first URL's scheme and host.
            URI original = new URI(state.originalUrl);
            URI relative = new URI(location);
            URI resolved = original.resolve(relative);
            location = resolved.toString();
        } catch (URISyntaxException e) {
            VLog.d(TAG, StringLookup.lookup("", "") + location + StringLookup.lookup("", "") + state.originalUrl);
            return;
        }
        state.redirectCount++;
        state.currentUrl = location;
        throw new RedirectSignal();
    }

    /**
     * Returns without touching state when DownloadManager is not initialised, so startIfIdle can
     * try again later.
     */
    public void startProbe(final Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        // Prevents a second concurrent probe; callers arriving now just wait on lock in isOnline.
        if (state == STATE_RUNNING) {
            String method = StringLookup.lookup("", "") + probeType;
            VLog.i(TAG, method);
            return;
        }
        state = STATE_RUNNING;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The network request runs outside lock; only the state and name update and the
                // notifyAll are synchronised, so waiters see both values together.
                boolean allowed = isProbeAllowed(context, probeType);
                synchronized (lock) {
                    state = allowed ? STATE_SUCCEEDED : STATE_FAILED;
                    lastNetworkName = getNetworkName(context);
                    VLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + lastNetworkName + StringLookup.lookup("", "") + state);
                    lock.notifyAll();
                }
            }
        };
        // Main-thread callers get the probe posted to a background thread; any other thread runs
        // it inline and blocks until it ends.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadManager.getInstance().post2(task, StringLookup.lookup("", ""));
        } else {
            task.run();
        }
    }
}
