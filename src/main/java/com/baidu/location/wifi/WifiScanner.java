/*
 * Keeps one process-wide Wi-Fi helper that throttles scan requests, caches the latest scan
 * snapshot and builds a text descriptor of the connected access point. register must run first: it
 * obtains the WifiManager and registers WifiStateReceiver, and until then most methods return
 * false, null or an empty snapshot. tryScan and shouldScan check several time windows before
 * startScan asks the platform to scan and records scanTime. The receiver stamps lastScanSeconds on
 * one broadcast and posts a ScanTask to handler, and shouldScan also measures its windows from
 * that stamp. isSameScan and isSimilarScan compare snapshots by the BSSIDs they share.
 */
package com.baidu.location.wifi;

import app.strings.StringLookup;

import com.baidu.location.LocationApp;
import com.baidu.location.cache.ClientManager;
import com.baidu.location.network.DeviceUtils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;

import java.util.List;

public class WifiScanner {

    private WifiManager wifiManager = null;
    private static WifiScanner instance;

    /** Receiver for Wi-Fi broadcasts */
    private WifiStateReceiver receiver = null;

    /** Latest scan snapshot */
    private WifiScanSnapshot lastScan = null;

    /** Last initiated scan time (ms) */
    private long scanTime = 0;

    /**
     * Time of the last tryScan call that passed its 5 s gate; only tryScan reads or writes it.
     */
    private long lastCheckTime = 0;
    /**
     * Set by register and cleared by unregister, so each runs its body once per cycle.
     */
    private boolean registered = false;
    private ConnectivityManager connectivityManager = null;

    /** Runs the handling of received scan results. */
    private Handler handler = new Handler();
    boolean scanPending = false;

    /** Extra delay added to the minimum interval between scans (ms). */
    private long backoffMs = 0;
    /**
     * Wall-clock seconds, not milliseconds, at the last broadcast of the receiver's first action;
     * shouldScan scales it by 1000 and unregister zeroes it.
     */
    public static long lastScanSeconds;
    /**
     * Stamped on every startScan attempt that passes the 2 s gate, whether or not a scan is then
     * issued.
     */
    private long lastStartScanTime = 0;

    private WifiScanner() {}

    /**
     * Synchronized lazy creation, so concurrent first callers share a single instance.
     */
    public static synchronized WifiScanner getInstance() {
        if (instance == null) {
            instance = new WifiScanner();
        }
        return instance;
    }

    /**
     * Prints the lowest byte first, so an address stored low byte first comes out in dotted order:
     * 0x0101A8C0 gives 192.168.1.1.
     */
    private String ipToString(long ip) {
        return (new StringBuffer())
                .append( ( (int)(ip & 0xFF) ) ).append('.')
                .append( ( (int)(ip >> 8 & 0xFF) ) ).append('.')
                .append( ( (int)(ip >> 16 & 0xFF) ) ).append('.')
                .append(( (int)(ip >> 24 & 0xFF))).toString();
    }

    /**
     * Starts from isSimilarScan with DeviceUtils.filterRatio, then calls a similar pair different
     * when a client request came within the last 30 s and tmp's average age exceeds last's by more
     * than 30. Example: request 10 s ago, ages 50 and 10, difference 40, so false.
     */
    public static boolean isSameScan(final WifiScanSnapshot last,
            final WifiScanSnapshot tmp) {
        boolean same = isSimilarScan(last, tmp, DeviceUtils.filterRatio);

        if (same) {
            final long tr = System.currentTimeMillis() - ClientManager.lastRequestTime;
            // A non-positive tr, as when the clock moves back, skips the age check and keeps the
            // similarity result.
            if ((0 < tr) && (tr < 30000)) { // recent 30s
                if (tmp.getAverageAge() - last.getAverageAge() > 30) {
                    same = false;
                }
            }
        }
        return same;
    }

    /**
     * Counts entries of a whose BSSID also appears in b and succeeds when the count reaches ratio
     * times a's size, so only a sets the threshold and swapping arguments can change the answer.
     * Example: 4 entries in a, 3 found in b, ratio 0.7: 3 >= 2.8, true.
     */
    public static boolean isSimilarScan(final WifiScanSnapshot a,
            final WifiScanSnapshot b, float ratio) {
        if (null == a || null == b) {
            return false;
        }

        List<ScanResult> la = a.scanResults;
        List<ScanResult> lb = b.scanResults;

        if (la == lb) {
            return true;
        }

        if (la == null || lb == null) {
            return false;
        }

        int sa = la.size();
        int sb = lb.size();

        if (sa == 0 && sb == 0) {
            return true;
        }

        if (sa == 0 || sb == 0) {
            return false;
        }

        int count = 0;
        // Null entries or null BSSIDs in a are never counted but still raise the threshold through
        // sa; the inner break counts each entry of a at most once even when b repeats a BSSID.
        for (int i = 0; i < sa; i++) {
            String xa = null;
            if (la.get(i) != null) {
                xa = la.get(i).BSSID;
            }
            if (xa != null) {
                for (int j = 0; j < sb; j++) {
                    String xb = null;
                    if (lb.get(j) != null) {
                        xb = lb.get(j).BSSID;
                    }
                    if (xb != null && xa.equals(xb)) {
                        count++;
                        break;
                    }
                }
            }
        }

        return count >= sa * ratio;
    }

    /** Refresh cached scan results from WifiManager */
    final void updateScanResults() {
        // One local reference serves both the null check and the call, even if unregister clears
        // the field meanwhile.
        WifiManager wifiManager = this.wifiManager;
        if (wifiManager == null) {
            return;
        }

        List<ScanResult> srs;
        try {
            srs = wifiManager.getScanResults();
            if (srs == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        WifiScanSnapshot currentScan =
                new WifiScanSnapshot(srs, System.currentTimeMillis());
        // lastScan is replaced only when matchesBssids reports a difference, so an unchanged set
        // keeps the older snapshot and its timestamp.
        if (lastScan == null || !currentScan.matchesBssids(lastScan)) {
            lastScan = currentScan;
        }
    }

    public void resetBackoff() {
        backoffMs = 0;
    }

    /**
     * Returns early when already registered or when LocationApp.isServing is false; registered
     * becomes true even if registerReceiver throws, so later calls return early too.
     */
    public synchronized void register() {
        if (registered) {
            return;
        }

        if (!LocationApp.isServing) {
            return;
        }

        wifiManager = (WifiManager) LocationApp.getServiceContext()
                .getApplicationContext().getSystemService(StringLookup.decode("", ""));
        receiver = new WifiStateReceiver();

        try {
            LocationApp.getServiceContext().registerReceiver(receiver,
                    new IntentFilter(StringLookup.decode("", "")));
        } catch (Exception e) {
        }

        registered = true;
    }

    /**
     * lastScanSeconds is zeroed only if unregisterReceiver returns normally; the references and
     * the flag are cleared either way, so register can run again.
     */
    public synchronized void unregister() {
        if (!registered) {
            return;
        }

        try {
            LocationApp.getServiceContext().unregisterReceiver(receiver);
            lastScanSeconds = 0;
        } catch (Exception e) {
        }

        receiver = null;
        wifiManager = null;
        registered = false;
    }

    /**
     * Admits at most one check per 5 s, clears backoffMs, then defers to shouldScan. Calls at 0 s,
     * 3 s and 6 s: the 3 s call returns false, the 6 s call proceeds. A clock behind lastCheckTime
     * also passes.
     */
    public boolean tryScan() {
        long t = System.currentTimeMillis();
        if (t - lastCheckTime > 0 && t - lastCheckTime <= 5000) {
            return false;
        }

        lastCheckTime = t;
        resetBackoff();
        return shouldScan();
    }

    /**
     * When scanTime is not in the past, every window is skipped and startScan decides. With
     * backoffMs 0 and a scan 8 s ago, the 5 s windows pass but the 25 s rule on API 28+ returns
     * false.
     */
    public boolean shouldScan() {
        if (wifiManager == null) {
            return false;
        }
        long t = System.currentTimeMillis();
        if (t - scanTime > 0) {
            if (t - scanTime <= backoffMs + 5000) {
                return false;
            }
            // After unregister lastScanSeconds is 0, so this window always passes.
            if (t - lastScanSeconds * 1000 <= backoffMs + 5000) {
                return false;
            }
            // API 28+: require a longer interval between scans
            if (Build.VERSION.SDK_INT >= 28 && (t - scanTime < 25000)) {
                return false;
            }
            // Scan less often while connected to Wi-Fi
            if (isWifiConnected() && (t - scanTime <= backoffMs + 10000)) {
                return false;
            }
        }
        return startScan();
    }

    /**
     * Gives a decoded value when Wi-Fi is on or, above API 17, scanning is always available;
     * without a manager, or on any exception or NoSuchMethodError, the initial value is returned.
     */
    @SuppressLint("NewApi")
    public String getWifiStatus() {
        String r = "";
        try {
            if (wifiManager != null) {
                // The version test stops isScanAlwaysAvailable being called on releases that lack
                // it, and the NoSuchMethodError catch covers the rest.
                if (wifiManager.isWifiEnabled() || Build.VERSION.SDK_INT > 17 &&
                        (wifiManager.isScanAlwaysAvailable())) {
                    r = StringLookup.decode("", "");
                }
            }
        } catch (NoSuchMethodError e) {
        } catch (Exception e) {
        }

        return r;
    }

    /**
     * lastStartScanTime is stamped before the attempt, so a failed or refused attempt still blocks
     * the next 2 s. scanTime moves only when startScan returned without throwing; a null
     * wifiManager ends in the caught exception and false.
     */
    @SuppressLint("NewApi")
    public boolean startScan() {
        long t = System.currentTimeMillis();
        long diff = t - lastStartScanTime;
        if (diff >= 0 && diff <= 2000) {
            return false;
        }

        lastStartScanTime = System.currentTimeMillis();
        try {
            if (wifiManager.isWifiEnabled() || (Build.VERSION.SDK_INT > 17 &&
                    wifiManager.isScanAlwaysAvailable())) {
                wifiManager.startScan();
                scanTime = System.currentTimeMillis();
                return true;
            }
        } catch (NoSuchMethodError e) {
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Caches the ConnectivityManager on first use; any exception or Error, such as a null
     * NetworkInfo, leaves the result false.
     */
    public boolean isWifiConnected() {
        boolean r = false;
        try {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) LocationApp.
                        getServiceContext().getSystemService(StringLookup.decode("", ""));
            }

            if (connectivityManager != null) {
                NetworkInfo wifiNet = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                r = wifiNet.isConnected();
            }
        } catch (Exception e) {
        } catch (Error e) {
        }

        return r;
    }

    /**
     * Returns false while connected to Wi-Fi; otherwise wraps the current results with timestamp 0
     * and returns that snapshot's isStale.
     */
    @SuppressLint("NewApi")
    public boolean hasUsableWifi() {
        boolean result = false;
        try {
            if (wifiManager.isWifiEnabled() || Build.VERSION.SDK_INT > 17 &&
                    (wifiManager.isScanAlwaysAvailable())) {
                if (isWifiConnected()) {
                    return false;
                }
                WifiScanSnapshot scan = new WifiScanSnapshot(wifiManager.getScanResults(), 0);
                result = scan.isStale();
            }
        } catch (NoSuchMethodError e) {
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Returns the connection info only if a BSSID exists, RSSI is above -100, and the BSSID with
     * one decoded substring removed is neither empty nor either of two decoded values; every other
     * case, including thrown errors, gives null.
     */
    public WifiInfo getCurrentWifiInfo() {
        if (wifiManager == null) {
            return null;
        }
        try {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getBSSID() != null &&
                    wifiInfo.getRssi() > -100) {
                String temp = wifiInfo.getBSSID();
                if (temp != null) {
                    temp = temp.replace(StringLookup.decode("", ""), "");
                    if (!StringLookup.decode("", "").equals(temp) && !"".equals(temp)
                            && !temp.equals(StringLookup.decode("", ""))) {
                        return wifiInfo;
                    }
                    return null;
                }
                return wifiInfo;
            }
        } catch (Exception e) {
        } catch (Error e) {
        }
        return null;
    }

    /**
     * Joins decoded separators, the cleaned BSSID, the RSSI magnitude, the SSID after an optional
     * replacement and, when DHCP info exists, the gateway address; null when there is no accepted
     * connection.
     */
    public String getWifiDescriptor() {
        // build current Wi-Fi descriptor for online location

        StringBuffer sb = new StringBuffer();
        WifiInfo curWifiInfo = WifiScanner.getInstance().getCurrentWifiInfo();
        if (curWifiInfo != null && curWifiInfo.getBSSID() != null) {
            String tmp = curWifiInfo.getBSSID().replace(StringLookup.decode("", ""), "");
            int f = curWifiInfo.getRssi();
            String gwip = WifiScanner.getInstance().getGatewayIp();

            // RSSI is reported as a negative dBm value, so -67 is written as 67.
            if (f < 0) {
                f = -f;
            }

            if (tmp != null && f < 100) {
                if (!tmp.equals(StringLookup.decode("", ""))) {
                    sb.append(StringLookup.decode("", ""));
                    sb.append(tmp);
                    sb.append(StringLookup.decode("", ""));
                    sb.append(f + StringLookup.decode("", ""));
                    String str = curWifiInfo.getSSID();
                    if (str != null && (str.contains(StringLookup.decode("", "")) ||
                            str.contains(StringLookup.decode("", "")))) {
                        str = str.replace(StringLookup.decode("", ""), StringLookup.decode("", ""));
                    }
                    sb.append(str).append(StringLookup.decode("", ""));
                    if (gwip != null) {
                        sb.append(StringLookup.decode("", "")).append(gwip);
                    }
                    return sb.toString();
                }
            }
        }
        return null;
    }

    /**
     * Null when unregistered or DHCP info is absent; otherwise the gateway in dotted form.
     */
    public String getGatewayIp() {
        if (wifiManager != null) {
            DhcpInfo dhcp = wifiManager.getDhcpInfo();
            if (dhcp != null) {
                return ipToString(dhcp.gateway);
            }
        }
        return null;
    }

    /**
     * Reuses lastScan while its isFresh holds, else reads current results.
     */
    public WifiScanSnapshot getFreshScan() {
        if (lastScan != null && lastScan.isFresh()) {
            return lastScan;
        }
        return getCurrentScan();
    }

    /**
     * Same fallback as getFreshScan but gated on isRecent.
     */
    public WifiScanSnapshot getRecentScan() {
        if (lastScan != null && lastScan.isRecent()) {
            return lastScan;
        }
        return getCurrentScan();
    }

    /**
     * Stamped with scanTime, the last issued scan, rather than now. Without a manager or on an
     * exception it returns an empty snapshot with time 0 instead of null.
     */
    public WifiScanSnapshot getCurrentScan() {
        if (wifiManager != null) {
            try {
                return new WifiScanSnapshot(
                        wifiManager.getScanResults(), scanTime);
            } catch (Exception e) {
            }
        }
        return new WifiScanSnapshot(null, 0L);
    }

    /**
     * Inner class, so it writes the outer lastScanSeconds and posts to the outer handler.
     */
    class WifiStateReceiver extends BroadcastReceiver {

        private long lastConnectTime = 0;
        /**
         * Set true on the first counted connection and never cleared here.
         */
        private boolean connected = false;

        private WifiStateReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null) {
                return;
            }

            String action = intent.getAction();

            // Stamps lastScanSeconds and passes the boolean extra, true when absent, to a ScanTask
            // posted on handler, so the handling runs through the handler rather than inside
            // onReceive.
            if (action.equals(StringLookup.decode("", ""))) {

                lastScanSeconds = System.currentTimeMillis() / 1000;

                boolean result = intent.getBooleanExtra(
                        StringLookup.decode("", ""), true);

                handler.post(new ScanTask(this, result));

            } else if (action.equals(StringLookup.decode("", ""))) {
                NetworkInfo netInfo = intent.getParcelableExtra(StringLookup.decode("", ""));
                NetworkInfo.State state = netInfo.getState();

                // Only CONNECTED states at least 5 s after the previous counted one refresh
                // lastConnectTime; connected latches on the first.
                if (!state.equals(NetworkInfo.State.CONNECTED)) {
                    return;
                }
                if (System.currentTimeMillis() - lastConnectTime < 5000) {
                    return;
                }

                lastConnectTime = System.currentTimeMillis();
                if (connected) {
                    return;
                }
                connected = true;
            }
        }
    }
}
