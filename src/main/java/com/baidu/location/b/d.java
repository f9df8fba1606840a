/*
 * Builds a location request from the device's cell and Wi-Fi surroundings, sends it through the
 * inner request object b, and hands the parsed reply to a listener. The constructor fixes the
 * service handles and a suffix string i built from the product name, package, auth info,
 * coordinate type and option flags. b() reads the current cell and scan list through a(int) and
 * joins them with that suffix into m_3, and e() may then append digests of the scan list and the
 * saved networks. c() passes m_3 to b, whose a() fills the query parameters and whose a(boolean)
 * turns responseText into a BDLocation for the listener. c() reads the m_3 left by the last
 * a(int), so b() must run before c(); a reply can also store a scan switch and an interval in
 * shared preferences.
 */
package com.baidu.location.b;

import app.auth.AuthManager;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.LocationClientOption;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONObject;

public class d {
    private static char[] q = StringLookup.lookup("", "").toCharArray();
    /**
     * Held as the application context because it is used for system services and shared
     * preferences for the object's whole life.
     */
    private Context d_4 = null;
    private TelephonyManager e = null;
    /**
     * Last cell snapshot; a(int) replaces it, and a(CellLocation, ...) falls back to its MCC and
     * MNC when freshly parsed values are negative.
     */
    private com.baidu.location.c.a f = new com.baidu.location.c.a();
    private WifiManager g = null;
    /**
     * Wrapper around the latest scan results; a(int) resets it to null on every call and rebuilds
     * it only when a(g) reports Wi-Fi as usable.
     */
    private d_2 h = null;
    /**
     * Suffix built once in the constructor and appended to every request text.
     */
    private String i = null;
    private String j_3 = null;
    /**
     * Pending request text: cell text, then Wi-Fi text, then i, plus any digests from e(); null
     * when neither cell nor Wi-Fi text was produced, which c() reports as type 62.
     */
    private String m_3 = null;
    /**
     * Filled only when an aptag option is set; b.a() adds this and o only when both are non-null.
     */
    private String n = null;
    private String o = null;
    /**
     * Package name, used in i and in the location ID built for a type 161 result.
     */
    String a_4 = null;
    /**
     * Auth info, or null when AuthManager throws.
     */
    String b_3 = null;
    /**
     * Set in the constructor; c() sends m_3 only while this is true.
     */
    private boolean p = false;
    /**
     * One request object, reused for every c() call.
     */
    b c = new b();
    /**
     * Marks that extra Wi-Fi data was gathered; a(int) passes the value left by the previous e()
     * call into d_2.a, and b.a(String) uses it to start location updates.
     */
    private boolean r = false;
    private long s = 0;
    /**
     * Set true once a type 161 result has been delivered to the listener.
     */
    private boolean t = false;

    private LocationClientOption k;
    private a l;

    /**
     * If AuthManager throws, both service handles are dropped, so later cell and Wi-Fi reads fail
     * inside their catch blocks and a(int) returns null.
     */
    public d(Context context, LocationClientOption option, a listener, String extra) {
        this.d_4 = context.getApplicationContext();
        try {
            // Publishes the package name in a static field of j; a failure here is ignored and
            // construction goes on.
            com.baidu.location.e.j.ax = this.d_4.getPackageName();
        } catch (Exception ex) {
        }

        this.p = true;
        this.k = new LocationClientOption(option);
        this.l = listener;
        this.a_4 = this.d_4.getPackageName();
        this.b_3 = null;

        try {
            // The WifiManager is fetched from the application context as well, like the telephony
            // service.
            this.e = (TelephonyManager)this.d_4.getSystemService(StringLookup.lookup("", ""));
            this.g = (WifiManager)this.d_4.getApplicationContext().getSystemService(StringLookup.lookup("", ""));
        } catch (Exception ex) {
        }

        this.j_3 = StringLookup.lookup("", "") + this.a_4 + StringLookup.lookup("", "") + (String)null;

        try {
            this.b_3 = AuthManager.getInstance(this.d_4).getAuthInfo();
        } catch (Throwable ex) {
            this.b_3 = null;
            this.e = null;
            this.g = null;
        }

        // With auth info, i carries that value; without it, the same layout is built with a null
        // in its place.
        if (this.b_3 != null) {
            com.baidu.location.e.j.o = "" + this.b_3;
            this.i = StringLookup.lookup("", "") + this.k.prodName + StringLookup.lookup("", "") + this.a_4 + StringLookup.lookup("", "") + this.b_3 + StringLookup.lookup("", "") + option.getCoorType();
        } else {
            this.i = StringLookup.lookup("", "") + this.k.prodName + StringLookup.lookup("", "") + this.a_4 + StringLookup.lookup("", "") + (String)null + StringLookup.lookup("", "") + option.getCoorType();
        }

        // Collects the model text and SDK level, which are appended to i only at the end of the
        // constructor.
        StringBuffer buffer = new StringBuffer(256);
        buffer.append(StringLookup.lookup("", "")).append(StringLookup.lookup("", "")).append(StringLookup.lookup("", "")).append(StringLookup.lookup("", "")).append(StringLookup.lookup("", "")).append(StringLookup.lookup("", "")).append(Build.MODEL).append(StringLookup.lookup("", "")).append(StringLookup.lookup("", ""));
        option.getAddrType();
        // A matching address type adds one piece to i, and the newer reverse-geocoding flag adds
        // another to the buffer.
        if (option.getAddrType() != null && option.getAddrType().equals(StringLookup.lookup("", ""))) {
            this.i = this.i + StringLookup.lookup("", "");
            if (option.isNeedNewVersionRgc) {
                buffer.append(StringLookup.lookup("", ""));
            }
        }

        // Either aptag flag adds a shared piece to i, each flag adds its own piece, and n and o
        // are read for later use in b.a().
        if (option.isNeedAptag || option.isNeedAptagd) {
            this.i = this.i + StringLookup.lookup("", "");
            if (option.isNeedAptag) {
                this.i = this.i + StringLookup.lookup("", "");
            }

            if (option.isNeedAptagd) {
                this.i = this.i + StringLookup.lookup("", "");
            }

            this.n = com.baidu.location.a.a.b(this.d_4);
            this.o = com.baidu.location.a.a.c(this.d_4);
        }

        // Closes i with the buffer contents and the SDK level, so every optional piece sits before
        // the device part.
        this.i = this.i + buffer.append(StringLookup.lookup("", "")).append(StringLookup.lookup("", "")).append(Build.VERSION.SDK).toString();
    }

    /**
     * Returns null unless both arguments are non-null and cell.b() returns true for the filled
     * record. The MCC comes from the first three characters of the operator code and the MNC from
     * the leading digits after them; for example "46000" gives MCC 460 and MNC 0, and "310260"
     * gives 310 and 260.
     */
    public static com.baidu.location.c.a a(CellLocation cellLocation, TelephonyManager manager, com.baidu.location.c.a previous) {
        com.baidu.location.c.a result = null;
        if (cellLocation != null && manager != null) {
            com.baidu.location.c.a cell = new com.baidu.location.c.a();
            cell.l = 1;
            String operator = manager.getNetworkOperator();
            if (operator != null && operator.length() > 0) {
                try {
                    if (operator.length() >= 3) {
                        int mcc = Integer.valueOf(operator.substring(0, 3));
                        cell.c = mcc < 0 ? previous.c : mcc;
                    }

                    // For an operator code shorter than three characters this substring throws,
                    // the catch skips the MNC, and the record keeps its defaults.
                    String mncText = operator.substring(3);
                    if (mncText != null) {
                        char[] chars = mncText.toCharArray();

                        int end;
                        // Keep only the leading digits
                        for(end = 0; end < chars.length && Character.isDigit(chars[end]); ++end) {
                        }

                        // With no leading digit the text is empty, Integer.valueOf throws, and the
                        // catch leaves the MNC unset.
                        mncText = mncText.substring(0, end);
                        int mnc = Integer.valueOf(mncText);
                        cell.d = mnc < 0 ? previous.d : mnc;
                    }
                } catch (Exception ex) {
                }
            }

            // GSM cells give location area and cell ID, and the tag character marks the GSM path.
            if (cellLocation instanceof GsmCellLocation) {
                GsmCellLocation gsmLocation = (GsmCellLocation)cellLocation;
                cell.a = gsmLocation.getLac();
                cell.b = gsmLocation.getCid();
                cell.i = (char)103;
            } else if (cellLocation instanceof CdmaCellLocation) {
                cell.i = (char)99;
                Class cdmaClass;
                try {
                    // If the looked-up class cannot be loaded, the whole call returns null,
                    // dropping the MCC and MNC already parsed.
                    cdmaClass = Class.forName(StringLookup.lookup("", ""));
                } catch (Exception ex) {
                    return null;
                }

                if (cdmaClass.isInstance(cellLocation)) {
                    try {
                        // For CDMA the system ID overwrites the MNC taken from the operator code,
                        // and negative IDs become -1.
                        cell.d = ((CdmaCellLocation)cellLocation).getSystemId();
                        cell.d = cell.d < 0 ? -1 : cell.d;
                        cell.b = ((CdmaCellLocation)cellLocation).getBaseStationId();
                        cell.a = ((CdmaCellLocation)cellLocation).getNetworkId();
                        int coordinate = ((CdmaCellLocation)cellLocation).getBaseStationLatitude();
                        // Integer.MAX_VALUE is the platform's value for an unknown base-station
                        // coordinate, so it is never stored.
                        if (coordinate < Integer.MAX_VALUE) {
                            cell.e = coordinate;
                        }

                        coordinate = ((CdmaCellLocation)cellLocation).getBaseStationLongitude();
                        if (coordinate < Integer.MAX_VALUE) {
                            cell.f = coordinate;
                        }
                    } catch (Exception ex) {
                    }
                }
            }

            if (cell.b()) {
                result = cell;
            }
        }

        return result;
    }

    /**
     * getField sees public fields only and throws when the name is absent; callers catch Throwable
     * and keep their default.
     */
    private Object a(Object obj, String fieldname) throws Exception {
        Class cls = obj.getClass();
        Field field = cls.getField(fieldname);
        Object value = field.get(obj);
        return value;
    }

    /**
     * Asks com.baidu.location.c.b for the cell first and uses the legacy getCellLocation only on
     * API 28 or lower when that gives nothing usable. On the legacy path f takes whatever comes
     * back, even null, and cell text is then skipped. Wi-Fi text is added after the cell text.
     */
    private String a(int maxWifiNum)
    {
        String cellString = null;
        try {
            com.baidu.location.c.a cell = com.baidu.location.c.b.a(this.f, this.e);
            if (cell != null && cell.b()) {
                this.f = cell;
            } else if (Build.VERSION.SDK_INT <= 28) {
                cell = a(this.e.getCellLocation(), this.e, this.f);
                this.f = cell;
            }

            cell = this.f;
            if (cell != null && cell.b()) {
                cellString = this.f.h();
            }

            if (!TextUtils.isEmpty(cellString)) {
                cell = this.f;
                if (cell != null && cell.m != null) {
                    cellString = cellString + this.f.m;
                }
            }
        } catch (Throwable ex) {
        }

        String wifiString = null;

        try {
            this.h = null;
            // Scan results are read only when Wi-Fi is on or scan-always is available; a
            // once-location request then starts a new scan for the next call.
            if (a(this.g)) {
                this.h = new d_2(this.g.getScanResults());
                wifiString = this.h.a(maxWifiNum, b(this.g), this.r, com.baidu.location.b.a.a().b_3);
                if (this.k != null && this.k.isOnceLocation()) {
                    this.g.startScan();
                }
            }
        } catch (Exception ex) {
        }

        // With neither part available m_3 is cleared, so a following c() reports type 62.
        if (cellString == null && wifiString == null) {
            this.m_3 = null;
            return null;
        } else {
            if (wifiString != null) {
                if (cellString == null) {
                    cellString = wifiString;
                } else {
                    cellString = cellString + wifiString;
                }
            }

            if (cellString == null) {
                return null;
            } else {
                // m_3 must be set before e(), which appends its digests to it.
                this.m_3 = cellString;
                if (this.i != null) {
                    this.m_3 = this.m_3 + this.i;
                }

                this.e();
                // The returned string is cell and Wi-Fi text plus i only; the digests added by e()
                // exist only in m_3.
                cellString = cellString + this.i;
                return cellString;
            }
        }
    }

    /**
     * Keeps saved networks whose priority, read by reflection, is above 0 and whose SSID is
     * non-empty, then orders them with comparator e. The first four go out, each followed by a
     * separator, and a fifth follows without one; six entries give entries 0 to 3 with separators
     * and then entry 4, dropping entry 5. Returns null when no network qualifies.
     */
    private String a(List<WifiConfiguration> configurations) {
        String result = null;
        List entries = null;
        int appended = 0;
        if (configurations != null && configurations.size() > 0) {
            entries = new ArrayList();

            for (Iterator<WifiConfiguration> iterator = configurations.iterator(); iterator.hasNext(); ) {
                WifiConfiguration configuration = iterator.next();
                String ssid = configuration.SSID;
                int priority = 0;

                try {
                    // When the field is missing or not an Integer, priority stays 0 and the
                    // network is skipped.
                    priority = (Integer)this.a(configuration, StringLookup.lookup("", ""));
                } catch (Throwable ex) {
                }

                if (priority > 0 && !TextUtils.isEmpty(ssid)) {
                    entries.add(new c(ssid, priority));
                }
            }
        }

        if (entries != null && !entries.isEmpty()) {
            if (entries.size() > 1) {
                Collections.sort(entries, new e(this));
            }

            StringBuffer buffer = new StringBuffer(200);
            Iterator entryIterator = entries.iterator();

            while(entryIterator.hasNext()) {
                c entry = (c)entryIterator.next();
                buffer.append(entry.a);
                buffer.append(StringLookup.lookup("", ""));
                buffer.append(entry.b);
                buffer.append(StringLookup.lookup("", ""));
                ++appended;
                if (appended == 4) {
                    break;
                }
            }

            // Only the fifth entry is added here; anything after it is never written.
            if (entries.size() >= 5) {
                buffer.append(((c)entries.get(4)).a);
                buffer.append(StringLookup.lookup("", ""));
                buffer.append(((c)entries.get(4)).b);
            }

            result = buffer.toString();
            return result;
        } else {
            return null;
        }
    }

    /**
     * Reads a nested config object from a reply and, when its value holds the separator, stores
     * the first part as an int and the second as a long in shared preferences; parts 1 and 300
     * store 1 and 300L. A non-numeric part throws NumberFormatException, which is printed and
     * nothing is stored.
     */
    private void a(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject configObject = jsonObject.getJSONObject(StringLookup.lookup("", ""));
            String scanControl = null;

            if (configObject.has(StringLookup.lookup("", ""))) {
                scanControl = configObject.getString(StringLookup.lookup("", ""));
            }

            if (!TextUtils.isEmpty(scanControl) && scanControl.contains(StringLookup.lookup("", ""))) {
                String[] onOffSwitch = scanControl.split(StringLookup.lookup("", ""));
                if (onOffSwitch != null && onOffSwitch.length >= 2) {
                    int scanOn = Integer.parseInt(onOffSwitch[0]);
                    long interval = Long.parseLong(onOffSwitch[1]);
                    SharedPreferences sharedPrefs = d_4.getSharedPreferences(StringLookup.lookup("", ""), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putInt(StringLookup.lookup("", ""), scanOn);
                    editor.putLong(StringLookup.lookup("", ""), interval);
                    editor.apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when Wi-Fi is on, or on API above 17 when scanning stays available with Wi-Fi off; a
     * null manager throws inside the try and gives false.
     */
    public static boolean a(WifiManager wifiManager) {
        boolean result = false;
        try {
            if (wifiManager.isWifiEnabled()) {
                result = true;
            } else if (Build.VERSION.SDK_INT > 17 && wifiManager.isScanAlwaysAvailable()) {
                result = true;
            }
        } catch (Throwable e) {
            result = false;
        }
        return result;
    }

    /**
     * Returns the connected BSSID with the looked-up separator removed, only when exactly 12
     * characters remain; other lengths give null, and a null BSSID reaches new String(null), whose
     * exception also gives null.
     */
    public static String b(WifiManager wifiManager) {
        if (wifiManager == null) {
            return null;
        } else {
            try {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo == null) {
                    return null;
                } else {
                    String bssid = wifiInfo.getBSSID();
                    if (bssid != null) {
                        bssid = bssid.replace(StringLookup.lookup("", ""), "");
                    }

                    return bssid != null && bssid.length() != 12 ? null : new String(bssid);
                }
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Failure types reach the listener only for once-location requests, as a BDLocation carrying
     * just that type.
     */
    private void b(int locType) {
        if (this.k.isOnceLocation()) {
            BDLocation bdLocation = new BDLocation();
            bdLocation.setLocType(locType);
            if (this.l != null) {
                this.l.onReceiveLocation(bdLocation);
            }
        }
    }

    // Checks the stored switch, the minimum interval and the Wi-Fi state before collecting extra data
    private boolean d() {
        // Returns false at the first failed gate, in order: the config field, the stored switches,
        // the minimum interval, j.b(d_4), Wi-Fi usability, and more than three scan results.
        if (com.baidu.location.b.a.a().d == 0) {
            return false;
        } else {
            SharedPreferences prefs = this.d_4.getApplicationContext().getSharedPreferences(StringLookup.lookup("", ""), Context.MODE_PRIVATE);
            // On the first run the stored switch does not exist yet, so it is decided by j.b with
            // a looked-up name; only the positive case is written with apply().
            if (!prefs.contains(StringLookup.lookup("", ""))) {
                SharedPreferences.Editor editor;
                if (!com.baidu.location.e.j.b(this.d_4, StringLookup.lookup("", ""))) {
                    editor = prefs.edit();
                    editor.putInt(StringLookup.lookup("", ""), 0);
                    return false;
                }

                editor = prefs.edit();
                editor.putInt(StringLookup.lookup("", ""), 1);
                editor.apply();
            } else if (prefs.getInt(StringLookup.lookup("", ""), -1) == 0) {
                return false;
            }

            if (prefs.getInt(StringLookup.lookup("", ""), 1) == 0) {
                return false;
            } else {
                // The interval is compared in seconds with a default of 60; a last run 30 seconds
                // ago gives 30 < 60 and returns false, while 90 seconds passes this gate.
                long elapsed = System.currentTimeMillis() - prefs.getLong(StringLookup.lookup("", ""), 0L);
                if (elapsed / 1000L < prefs.getLong(StringLookup.lookup("", ""), 60L)) {
                    return false;
                } else if (com.baidu.location.e.j.b(this.d_4) < 2) {
                    return false;
                } else if (!a(this.g)) {
                    return false;
                } else {
                    return this.h.a() > 3;
                }
            }
        }
    }

    // Appends digests of the scan list and the saved networks to the pending request
    private void e() {
        String scanDigest = null;
        String configDigest = null;
        if (this.d()) {
            // r is set before building the scan text, so d_2.a gets scanPending true and returns
            // the bare list without connected index, tail or ages.
            this.r = true;
            int scanSize = this.h.a();
            String text;
            // Passing 9 gives ten entries, because d_2.a stops only once its count exceeds the
            // limit; shorter lists pass their full size.
            if (scanSize >= 10) {
                text = this.h.a(9, b(this.g), this.r, com.baidu.location.b.a.a().b_3);
                if (!TextUtils.isEmpty(text)) {
                    scanDigest = com.baidu.location.e.j.a(text.getBytes(), false);
                }
            } else {
                d_2 scanList = this.h;
                text = scanList.a(scanList.a(), b(this.g), this.r, com.baidu.location.b.a.a().b_3);
                if (!TextUtils.isEmpty(text)) {
                    scanDigest = com.baidu.location.e.j.a(text.getBytes(), false);
                }
            }

            // Digests of the saved-network text from f() and a(List); either may be empty and is
            // then left out.
            text = this.a(this.f());
            if (!TextUtils.isEmpty(text)) {
                configDigest = com.baidu.location.e.j.a(text.getBytes(), false);
            }

            // r ends true if either digest was appended and false if neither was, which decides
            // whether b.a(String) starts location updates.
            if (!TextUtils.isEmpty(scanDigest)) {
                text = this.m_3;
                this.m_3 = text + StringLookup.lookup("", "") + scanDigest;
                this.r = true;
            } else {
                this.r = false;
            }

            if (!TextUtils.isEmpty(configDigest)) {
                text = this.m_3;
                this.m_3 = text + StringLookup.lookup("", "") + configDigest;
                this.r = true;
            }

        } else {
            this.r = false;
        }
    }

    /**
     * Returns null when the manager is missing or the call throws, for example on a
     * SecurityException.
     */
    private List<WifiConfiguration> f() {
        List<WifiConfiguration> configurations = null;
        try {
            if (this.g != null) {
                configurations = this.g.getConfiguredNetworks();
            }
        } catch (Exception ex) {
        }

        return configurations;
    }

    /**
     * Runs b() only for its side effect on m_3, dropping the returned text.
     */
    public void a() {
        this.b();
    }

    public String b() {
        String result;
        try {
            // A limit of 15 lets up to 16 scan entries into the main part of the Wi-Fi text.
            result = this.a(15);
        } catch (Exception ex) {
            result = null;
        }

        return result;
    }

    public void c() {
        // With no pending text the caller gets type 62 instead of a request.
        if (this.m_3 == null) {
            this.b(62);
        } else {
            if (!this.p) {
                return;
            }

            this.c.a(this.m_3);
        }
    }

    public interface a {
        void onReceiveLocation(BDLocation bdLocation);
    }

    /**
     * Holds one scan list together with its creation time, sorted strongest first on construction,
     * and turns it into request text; e caps the extra tail entries, 16 until a(int, ...) sets it.
     */
    public static class d_2 {
        public List<ScanResult> a = null;
        private long c = 0L;
        public String b = null;
        private String d = null;
        private int e = 16;

        /**
         * Keeps the given list itself and sorts it in place, so the caller's list is reordered
         * too; a sort failure is printed and the list keeps its order.
         */
        public d_2(List<ScanResult> scanResults) {
            this.a = scanResults;
            this.c = System.currentTimeMillis();

            try {
                this.b();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        // Bubble sort, strongest signal first
        private void b() {
            if (this.a() < 1) {
                return;
            }
            int count = this.a.size();

            // Each pass shortens the unsorted range by one and the loop stops after a pass with no
            // swap; levels are negative, so -40 moves ahead of -70. Pairs with a null entry are
            // left where they are.
            for(boolean swapped = true; count >= 1 && swapped; --count) {
                swapped = false;

                for(int i = 0; i < count - 1; ++i) {
                    if (this.a.get(i) != null && this.a.get(i + 1) != null && this.a.get(i).level < this.a.get(i + 1).level) {
                        ScanResult tempResult = this.a.get(i + 1);
                        this.a.set(i + 1, this.a.get(i));
                        this.a.set(i, tempResult);
                        swapped = true;
                    }
                }
            }
        }

        public int a() {
            return this.a == null ? 0 : this.a.size();
        }

        /**
         * Writes entries that are non-null and have a non-zero level, each as a cleaned BSSID and
         * its absolute level. The connected network's 1-based position among written entries is
         * recorded, and writing stops once the count exceeds maxScanNum. Unless scanPending is
         * set, it then adds that position, an optional tail of further entries, and scan ages.
         */
        public String a(int maxScanNum, String bssid, boolean scanPending, int maxCount) {
            int count = this.a();
            if (count < 1) {
                return null;
            } else {
                this.e = maxCount;

                List<Long> timestamps = new ArrayList<>();
                long elapsedMicros = 0L;
                boolean isElapsedValid = false;

                // Scan timestamps are microseconds since boot, so the current time is taken in the
                // same unit, and ages are skipped when it cannot be read.
                if (Build.VERSION.SDK_INT >= 19) {
                    try {
                        elapsedMicros = SystemClock.elapsedRealtimeNanos() / 1000L;
                    } catch (Error error) {
                    }
                    if (elapsedMicros > 0L) {
                        isElapsedValid = true;
                    }
                }

                long maxTimestamp = 0L;
                StringBuffer strBuffer = new StringBuffer(512);
                boolean skipLevel = true;
                int scanCount = 0;
                int appendedCount = 0;
                int connectedIndex = 0;
                count = this.a.size();

                String scanResultBssid;
                int scanResultLevel = 0;
                for(int i = 0; i < count; ++i) {
                    if (this.a.get(i) != null && this.a.get(i).level != 0) {
                        ++scanCount;
                        if (skipLevel) {
                            strBuffer.append(StringLookup.lookup("", ""));
                            skipLevel = false;
                        } else {
                            strBuffer.append(StringLookup.lookup("", ""));
                        }

                        scanResultBssid = this.a.get(i).BSSID.replace(StringLookup.lookup("", ""), "");
                        strBuffer.append(scanResultBssid);
                        if (bssid != null && scanResultBssid.equals(bssid)) {
                            connectedIndex = scanCount;
                        }

                        scanResultLevel = this.a.get(i).level;
                        if (scanResultLevel < 0) {
                            scanResultLevel = -scanResultLevel;
                        }

                        strBuffer.append(String.format(Locale.CHINA, StringLookup.lookup("", ""), scanResultLevel));
                        ++appendedCount;
                        if (isElapsedValid) {
                            // Age of the scan result in seconds
                            long timeDiff = 0L;
                            try {
                                // Age in seconds; with a current time of 500,000,000 and a
                                // timestamp of 488,000,000 this gives 12.
                                timeDiff = (elapsedMicros - this.a.get(i).timestamp) / 1000000L;
                            } catch (Throwable ex) {
                            }

                            timestamps.add(timeDiff);
                            if (timeDiff > maxTimestamp) {
                                maxTimestamp = timeDiff;
                            }
                        }

                        if (appendedCount > maxScanNum) {
                            break;
                        }
                    }
                }

                // The pending form returns the list as written, which is an empty string rather
                // than null when no entry qualified.
                if (scanPending) {
                    return strBuffer.toString();
                } else {
                    if (connectedIndex > 0) {
                        strBuffer.append(StringLookup.lookup("", ""));
                        strBuffer.append(connectedIndex);
                    }

                    // The tail runs only when the main part was cut off and e leaves room; with a
                    // limit of 15, 30 results and e of 20, indices 16 to 20 are added, five
                    // entries.
                    if (appendedCount > maxScanNum && this.e > maxScanNum + 1) {
                        for(int i = appendedCount; i < count; ++i) {
                            if (i == appendedCount) {
                                strBuffer.append(StringLookup.lookup("", ""));
                            } else {
                                strBuffer.append(StringLookup.lookup("", ""));
                            }

                            strBuffer.append(this.a.get(i).BSSID.replace(StringLookup.lookup("", ""), ""));
                            scanResultLevel = this.a.get(i).level;
                            if (scanResultLevel < 0) {
                                scanResultLevel = -scanResultLevel;
                            }

                            strBuffer.append(String.format(Locale.CHINA, StringLookup.lookup("", ""), scanResultLevel));
                            if (i >= this.e) {
                                break;
                            }
                        }
                    }

                    // Still true means no entry was written, so null is returned.
                    if (skipLevel) {
                        return null;
                    } else {
                        // Ages are added only when the oldest is over 10 seconds and the first is
                        // positive; the first age is written in full and the rest as differences
                        // from it, so ages 12, 12 and 15 give 12, an empty field and 3, each
                        // followed by a separator.
                        if (maxTimestamp > 10L && timestamps.size() > 0 && (Long)timestamps.get(0) > 0L) {
                            StringBuffer timeBuffer = new StringBuffer(128);
                            timeBuffer.append(StringLookup.lookup("", ""));
                            long baseTime = ((Long)timestamps.get(0)).longValue();
                            boolean isFirst = true;

                            Iterator<Long> iterator = timestamps.iterator();

                            while(iterator.hasNext()) {
                                Long timestamp = iterator.next();
                                if (isFirst) {
                                    timeBuffer.append(timestamp.longValue());
                                    isFirst = false;
                                } else {
                                    long timeDiff = timestamp - baseTime;
                                    if (timeDiff != 0L) {
                                        timeBuffer.append("" + timeDiff);
                                    }
                                }

                                timeBuffer.append(StringLookup.lookup("", ""));
                            }

                            strBuffer.append(timeBuffer.toString());
                        }

                        scanResultBssid = strBuffer.toString();
                        return scanResultBssid;
                    }
                }
            }
        }
    }

    /**
     * Pairs a saved network's SSID with its priority for sorting in a(List).
     */
    class c {
        public String a;
        public int b;

        c(String ssid, int priority) {
            this.a = ssid;
            this.b = priority;
        }
    }

    /**
     * Request object reused across calls: a(String) stores the text and starts the request, a()
     * builds url and params from that text, and a(boolean) handles the reply.
     */
    class b extends com.baidu.location.e.e {
        a c;
        String a = null;
        boolean d_4 = false;
        LocationManager b_4;

        b() {
            this.params = new HashMap<>();
        }

        private void b() {
            try {
                // Location updates are requested with a 1-second minimum time and no minimum
                // distance, on the main looper so the calling thread needs no looper of its own.
                this.b_4 = (LocationManager)d.this.d_4.getSystemService(StringLookup.lookup("", ""));
                this.c = new a();
                if (this.b_4 != null) {
                    try {
                        this.b_4.requestLocationUpdates(StringLookup.lookup("", ""), 1000L, 0.0F, this.c, Looper.getMainLooper());
                    } catch (SecurityException ex) {
                        ex.printStackTrace();

                    }
                }
            } catch (Throwable ex) {
            }
        }

        /**
         * Removes the listener only when both it and the manager exist; errors are ignored.
         */
        final void c() {
            if (this.c != null && this.b_4 != null) {
                try {
                    this.b_4.removeUpdates(this.c);
                } catch (Exception ex) {
                }
            }

        }

        @Override
        public void a() {
            // The request text in field a gains n and o when both exist, is passed through
            // Jni.encodeTp4 into params, and is then set to null.
            this.url = com.baidu.location.e.j.d();
            if (d.this.n != null && d.this.o != null) {
                this.a = this.a + String.format(Locale.CHINA, StringLookup.lookup("", ""), d.this.n, d.this.o);
            }

            this.a = this.a + StringLookup.lookup("", "");
            String wiCryptKey = Jni.encodeTp4(this.a);
            this.a = null;
            this.params.put(StringLookup.lookup("", ""), wiCryptKey);
            // Adds the current time in milliseconds as a second parameter.
            String timestamp = String.format(Locale.CHINA, StringLookup.lookup("", ""), System.currentTimeMillis());
            this.params.put(StringLookup.lookup("", ""), timestamp);
        }

        /**
         * Stores the text for a() and calls the inherited b with j.f_3. When extra Wi-Fi data was
         * gathered, it starts location updates, schedules f with this object and the timer after
         * 10 seconds, and records the current time in shared preferences.
         */
        public void a(String location) {
            this.a = location;
            this.b(com.baidu.location.e.j.f_3);
            if (d.this.r) {
                this.b();
                Timer timer = new Timer();
                timer.schedule(new f(this, timer), 10000L);
                SharedPreferences sharedPrefs = d.this.d_4.getSharedPreferences(StringLookup.lookup("", ""), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putLong(StringLookup.lookup("", ""), System.currentTimeMillis());
                editor.apply();
            }

        }

        @Override
        public void a(boolean success) {
            String response = this.responseText;
            // A reply holding the marker is parsed as JSON, and its field is replaced by what
            // m.a().b returns; parse errors are printed and the raw reply is kept.
            if (success && response != null) {
                try {
                    if (response.contains(StringLookup.lookup("", ""))) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has(StringLookup.lookup("", ""))) {
                                String responseBase64 = jsonObject.getString(StringLookup.lookup("", ""));
                                response = m.a().b(responseBase64);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    BDLocation bdLocation;
                    try {
                        // The scan config is stored only when the BDLocation constructor succeeds;
                        // a parse failure gives type 63 instead.
                        bdLocation = new BDLocation(response);
                        d.this.a(response);
                    } catch (Exception ex) {
                        bdLocation = new BDLocation();
                        bdLocation.setLocType(63);
                    }

                    // Only type 161 counts as success: it gets the requested coordinate type, a
                    // location ID from Jni.en1 over package, auth info and time, and goes to the
                    // listener whatever the request mode. Other types are reported only for
                    // once-location requests.
                    if (bdLocation.getLocType() == 161) {
                        bdLocation.setCoorType(d.this.k.coorType);
                        String locationId = Jni.en1(d.this.a_4 + StringLookup.lookup("", "") + d.this.b_3 + StringLookup.lookup("", "") + bdLocation.getTime());
                        bdLocation.setLocationID(locationId);
                        bdLocation.setRoadLocString(0.0F, 0.0F);
                        d.this.t = true;
                        d.this.l.onReceiveLocation(bdLocation);
                    } else {
                        d.this.b(bdLocation.getLocType());
                    }
                } catch (Exception ex) {
                    d.this.b(63);
                    ex.printStackTrace();
                }
            } else {
                d.this.b(63);
            }

            // Parameters are cleared after every reply so the next request starts with empty
            // params.
            if (this.params != null) {
                this.params.clear();
            }

        }

        /**
         * Stops the updates on the first fix and marks in the outer d_4 flag that one arrived.
         */
        private class a implements LocationListener {
            @Override
            public void onLocationChanged(Location location) {
                b.this.c();
                b.this.d_4 = true;
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        }
    }
}
