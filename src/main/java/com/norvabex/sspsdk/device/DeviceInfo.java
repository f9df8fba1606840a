/*
 * Collects and caches device and app facts for the SDK: hardware and OS identifiers, screen
 * metrics, user agent strings, network and memory state, and details of installed packages. Each
 * getter fills its field on first use and returns the cached value afterwards. getImei and
 * getAndroidId look in the field, then PrefStore, then a host-supplied override from
 * SdkSettings.customMade when the host disallows reading, and finally the platform API, saving
 * non-empty results to PrefStore; getMacAddress checks the host override before PrefStore.
 * getDeviceId and getUniqueId are built from those identifiers. oaid, auxId and secureSetting
 * change only through loadIdentifiers, and the stored user agent is written asynchronously by
 * refreshUserAgent, so those getters return their starting values until those methods have run.
 */
package com.norvabex.sspsdk.device;

import app.strings.StringLookup;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.prefs.PrefStore;
import com.norvabex.sspsdk.ad.SdkSettings;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.threadpool.ThreadManager;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.lang.reflect.Method;
import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DeviceInfo {

    /**
     * Created at class load, so getInstance never returns null and every caller shares one set of
     * cached fields.
     */
    private static DeviceInfo instance = new DeviceInfo();

    /* device fields */
    private String deviceId;
    private String androidId = null;
    private String imei;
    private String macAddress;
    private String systemAgent = null;
    /**
     * Null means computeScreenSize has not run yet; an empty string set by it is kept and returned
     * from then on.
     */
    private String screenSize = null;
    private String userAgent = null;
    /**
     * clearWifiSsid sets this back to null, and an empty value is re-read on every getWifiSsid
     * call.
     */
    private String wifiSsid = null;
    private String auxId = StringLookup.lookup("", "");
    private String oaid = StringLookup.lookup("", "");
    private String uniqueId;

    /**
     * -1 means not computed; computeScreenSize sets 8 or 16.
     */
    private int screenType = -1;
    /**
     * -1 means not computed; isLowMemory stores 1 for low memory and 0 otherwise.
     */
    private int lowMemory = -1;
    /**
     * Stays -1 unless loadIdentifiers reads the secure setting, whose own default is also -1.
     */
    private int secureSetting = -1;

    public static DeviceInfo getInstance() {
        return instance;
    }

    private DeviceInfo() {
    }

    public static boolean isWifiNetwork() {
        String networkType = NetworkTypeHelper.getNetworkType();
        // TextUtils.equals tolerates a null network type and simply returns false.
        return TextUtils.equals(networkType, StringLookup.lookup("", ""));
    }

    /*计算屏幕分辨率 */
    private void computeScreenSize() {
        WindowManager windowManager = (WindowManager)AppContext.getContext().getSystemService(
                StringLookup.lookup("", ""));
        Pair<Integer, Integer> wh;
        if (windowManager != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = windowManager.getDefaultDisplay();
            // From API 17 getRealMetrics reports the full physical display including system bars;
            // older devices only offer getMetrics, which leaves those areas out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(dm);
            } else {
                display.getMetrics(dm);
            }
            wh = new Pair<>(dm.widthPixels, dm.heightPixels);
        } else {
            wh = new Pair<>(0, 0);
        }
        // Zero dimensions occur when no WindowManager is available; size then becomes empty and
        // the type falls back to 8.
        if (wh.first == 0 || wh.second == 0) {
            screenSize = "";
            screenType = 8;
        } else {
            screenSize = wh.first
                        + StringLookup.lookup("", "")
                        + wh.second;
            // Height divided by width: 1080x2340 gives about 2.17, so type 16; 1080x1920 gives
            // about 1.78, so type 8. A landscape reading gives a ratio below 1 and therefore 8.
            double mHwRatio = (double) wh.second / wh.first;
            if (mHwRatio > 1.8) {
                screenType = 16; // 超HD屏即全面屏的类型为16
            } else {
                screenType = 8;//HD屏幕
            }
        }
    }

    /**
     * 获得app的version name
     */
    public String getAppVersionName() {
        // Starts empty so that a failed package lookup returns an empty string instead of null.
        String versionName = "";
        try {
            Context context = AppContext.getContext();
            versionName = PrivacyProxyCall.Proxy.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), e);
        }
        return versionName;
    }

    /**
     * 优先使用imei，其次androidId，都为空时将mac地址进行md5加密后作为deviceId
     */
    @NonNull
    public String getDeviceId() {
        // Computed only while the cached value is empty; afterwards the same id is returned.
        if (WebViewUtils.isEmpty(deviceId)) {
            // With no IMEI and no Android ID, the MAC address has a looked-up substring removed
            // and is lowercased before hashing, so upper- and lower-case spellings of one MAC give
            // the same md5 hex string.
            deviceId = !WebViewUtils.isEmpty(getImei())
                        ? getImei()
                        : !WebViewUtils.isEmpty(getAndroidId())
                            ? getAndroidId()
                            : CommonUtils.md5Hex(
                                    getMacAddress().replace(StringLookup.lookup("", ""), "").toLowerCase());
        }

        return deviceId;
    }

    public String getUserAgent() {
        // When the field is empty, the value saved by refreshUserAgent is loaded from PrefStore;
        // it can still be empty if no refresh has stored one yet.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = PrefStore.getInstance(AppContext.getContext())
                    .getText(StringLookup.lookup("", ""));
        }
        return userAgent;
    }

    public String getOaid() {
        return oaid;
    }

    public int getSecureSetting() {
        return secureSetting;
    }

    @NonNull
    public String getSystemAgent() {
        if (!TextUtils.isEmpty(systemAgent)) {
            return systemAgent;
        }

        try {
            // Primary form is a system property followed by two looked-up suffixes; the fallback
            // below is used only if building this throws.
            String regex = System.getProperty(StringLookup.lookup("", ""))
                    + StringLookup.lookup("", "")
                    + StringLookup.lookup("", "");
            systemAgent = regex;
        } catch (Exception e) {
            // Fallback assembles the agent from the OS release, getLocaleTag and the lowercased
            // device model.
            systemAgent = StringLookup.lookup("", "")
                    + Build.VERSION.RELEASE
                    + StringLookup.lookup("", "")
                    + getLocaleTag()
                    + StringLookup.lookup("", "")
                    + Build.MODEL.toLowerCase()
                    + StringLookup.lookup("", "")
                    + StringLookup.lookup("", "");
        }

        return systemAgent;
    }

    @NonNull
    public String getImei() {
        if (!WebViewUtils.isEmpty(imei)) {
            return imei;
        }
        // get imei in shared preference
        imei = PrefStore.getInstance(AppContext.getContext())
                .getText(StringLookup.lookup("", ""));
        if (!WebViewUtils.isEmpty(imei)) {
            return imei;
        }
        // check whether app is available to access imei
        if (SdkSettings.customMade != null && !SdkSettings.customMade.isCanUsePhoneIMEI()) {
            if (WebViewUtils.isEmpty(imei = SdkSettings.customMade.getDevImei())) {
                return imei;
            }
            PrefStore.getInstance(AppContext.getContext())
                    .saveString(StringLookup.lookup("", ""), imei);
            return imei;
        }
        // get imei using telephonyManager
        Context context = AppContext.getContext();
        try {
            // The platform is queried only when the permission is granted; otherwise imei keeps
            // whatever PrefStore returned.
            if (ContextCompat.checkSelfPermission(context, StringLookup.lookup("", ""))
                     == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm =
                        (TelephonyManager) context.getSystemService(StringLookup.lookup("", ""));
                if (tm != null) {
                    // From API 26 getImei is tried first with getMeid as fallback for devices that
                    // report an MEID; older versions use getDeviceId.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imei = tm.getImei();
                        if (TextUtils.isEmpty(imei)) {
                            imei = tm.getMeid();
                        }
                    } else {
                        imei = tm.getDeviceId();
                    }
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        // Normalizes null to an empty string to keep the NonNull contract of the return value.
        imei = TextUtils.isEmpty(imei) ? "" : imei;
        if (!WebViewUtils.isEmpty(imei)) {
            PrefStore.getInstance(AppContext.getContext())
                    .saveString(StringLookup.lookup("", ""), imei);
        }
        return imei;
    }

    @NonNull
    public String getMacAddress() {
        if (!WebViewUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        // check whether app is available to access mac address
        if (SdkSettings.customMade != null && !SdkSettings.customMade.isCanUsePhoneMacAddress()) {
            macAddress = SdkSettings.customMade.getDevMac();
            // Null from the host becomes an empty string so callers such as getDeviceId can call
            // string methods on the result.
            if (macAddress == null) {
                macAddress = "";
            }
            if (WebViewUtils.isEmpty(macAddress)) {
                return macAddress;
            }
            PrefStore.getInstance(AppContext.getContext())
                    .saveString(StringLookup.lookup("", ""),macAddress);
            return macAddress;
        }
        // get mac address in shared preference
        macAddress = PrefStore.getInstance(AppContext.getContext())
                .getText(StringLookup.lookup("", ""));
        if (!WebViewUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        // get mac address using MacAddressUtil
        macAddress = MacAddressUtil.getMacAddress(AppContext.getContext());
        // Saved only when non-empty, so a failed lookup is retried on the next call.
        if (!WebViewUtils.isEmpty(macAddress)) {
            PrefStore.getInstance(AppContext.getContext())
                    .saveString(StringLookup.lookup("", ""), macAddress);
        }
        return macAddress;
    }

    public String getNetworkType() {
        return NetworkTypeHelper.getNetworkType();
    }

    public String getAuxId() {
        return auxId;
    }

    /*获取屏幕类型 type为8表示 屏幕不是超HD屏幕 , type为16表示是超HD全面屏屏幕*/
    public int getScreenType() {
        // computeScreenSize fills both screenType and screenSize, so whichever getter runs first
        // initializes both.
        if (screenType != -1) {
            return screenType;
        }
        computeScreenSize();
        return screenType;
    }

    public String getScreenSize() {
        // A null check rather than an emptiness check, so an empty size from zero dimensions is
        // cached and not recomputed.
        if (screenSize != null) {
            return screenSize;
        } else {
            //  首次调用时进行初始化
            computeScreenSize();
        }
        return screenSize;
    }

    @NonNull
    public String getUniqueId() {
        if (!WebViewUtils.isEmpty(uniqueId)) {
            return uniqueId;
        }
        // The SDK-wide qyid is preferred; if it is empty, the id is the md5 of the Android ID plus
        // a looked-up suffix, which stays stable as long as getAndroidId does.
        uniqueId = SdkSettings.getQyid();
        if (WebViewUtils.isEmpty(uniqueId)) {
            uniqueId = CommonUtils.md5Hex(
                    getAndroidId() + StringLookup.lookup("", ""));
        }
        return uniqueId;
    }

    @NonNull
    public String getWifiSsid() {
        String networkType = getNetworkType();
        // For any other network type an empty string is returned without touching the cache, so a
        // cached SSID persists until clearWifiSsid is called.
        if (!StringLookup.lookup("", "").equals(networkType)) {
            return "";
        }
        if (!TextUtils.isEmpty(wifiSsid)) {
            return wifiSsid;
        }
        // 检查业务线有没有限制Wifi ssid
        if (SdkSettings.customMade != null && !SdkSettings.customMade.isCanUsePhoneWifiSSID()) {
            // A non-empty host-supplied SSID is kept in the field and returned on later calls.
            if (!TextUtils.isEmpty(wifiSsid = SdkSettings.customMade.getWifiSSID())) {
                return wifiSsid;
            }
            return "";
        }
        // 检查到wifi连接，获取wifi ssid
        wifiSsid = "";
        try {
            WifiManager wifiManager =
                    (WifiManager) AppContext.getContext().getApplicationContext()
                            .getSystemService(StringLookup.lookup("", ""));
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String ssid;
                // Before KitKat the raw SSID is used; from KitKat on a looked-up substring is
                // removed first.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    // Android 4.4以下，直接获取
                    ssid = wifiInfo.getSSID();
                } else {
                    // Android 4.4以上，需要处理后再使用
                    ssid = wifiInfo.getSSID()
                            .replace(StringLookup.lookup("", ""), "");
                }
                // An SSID equal to a looked-up constant is treated as no SSID and leaves the
                // result empty.
                if (!StringLookup.lookup("", "").equals(ssid)) {
                    wifiSsid = ssid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            wifiSsid = "";
        }
        return wifiSsid;
    }

    public boolean isLowMemory() {
        if (lowMemory > 0) {
            return lowMemory == 1;
        }

        // Stays -1 on API levels below 16 or without an ActivityManager, which the check below
        // counts as low memory.
        int totalMem = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) AppContext.getContext()
                    .getSystemService(StringLookup.lookup("", ""));
            if (activityManager != null) {
                activityManager.getMemoryInfo(outInfo);
                // 变成G
                totalMem = (int) (outInfo.totalMem / 1024 / 1024 / 1024);
            }
        }

        lowMemory = totalMem < 4 ? 1 : 0;
        return lowMemory == 1;
    }

    public void loadIdentifiers() {
        Context context = AppContext.getContext();

        // check the identifier provider via reflection
        boolean loadOAID = false;
        try {
            // The receiver passed to invoke is ignored for a static method; a non-static method
            // would throw here and leave loadOAID false.
            Class<?> providerClass = Class.forName(StringLookup.lookup("", ""));
            Method providerMethod = providerClass.getMethod(StringLookup.lookup("", ""));
            Object providerResult = providerMethod.invoke(providerClass);
            // Calling equals on the looked-up constant means a null result gives false instead of
            // throwing.
            loadOAID = StringLookup.lookup("", "").equals(providerResult);
        } catch (Exception e) {
            StringLookup.lookup("", "");
            e.toString();
        }

        // otherwise check whether the identifier library is present
        if (!loadOAID) {
            try {
                // Availability is checked via WebViewUtils first and then by loading a class;
                // catching Throwable also covers class-loading errors, which are not Exceptions.
                boolean libraryAvailable =
                        WebViewUtils.isAvailable(StringLookup.lookup("", ""));

                if (!libraryAvailable) {
                    try {
                        Class.forName(StringLookup.lookup("", ""));
                        libraryAvailable = true;
                    } catch (Throwable t) {
                        StringLookup.lookup("", "");
                        t.toString();
                    }
                }

                loadOAID = libraryAvailable;
            } catch (Throwable t) {
                StringLookup.lookup("", "");
                t.toString();
            }
        }

        if (loadOAID) {
            // auxId is set before the fetch, so it stays set even if fetching the identifier below
            // fails.
            this.auxId = StringLookup.lookup("", "");
            try {
                Class helperClass = Class.forName(StringLookup.lookup("", ""));
                Method helperMethod = helperClass.getMethod(StringLookup.lookup("", ""),
                        String.class);

                // Invokes a static one-String method reflectively; its result, possibly null,
                // replaces oaid as-is.
                String oaid = (String) helperMethod.invoke(helperClass,
                        StringLookup.lookup("", ""));
                this.oaid = oaid;
            } catch (Exception e) {
                StringLookup.lookup("", "");
                e.toString();
            }

            if (context != null) {
                // read secure setting
                try {
                    // Read only on the loadOAID path; -1 is returned when the setting is absent.
                    this.secureSetting = Settings.Secure.getInt(context.getContentResolver(),
                            StringLookup.lookup("", ""), -1);
                } catch (RuntimeException e) {
                    StringLookup.lookup("", "");
                    e.toString();
                }
            }
        }
    }

    public void clearWifiSsid() {
        // Forces the next getWifiSsid call to query the system again.
        wifiSsid = null;
    }

    public String getLocaleTag() {
        // Language, a looked-up separator, and the lowercased country; a locale without a country
        // ends with the separator.
        return Locale.getDefault().getLanguage()
                + StringLookup.lookup("", "")
                + Locale.getDefault().getCountry().toLowerCase();
    }

    public void refreshUserAgent() {
        // The work runs on the compute pool, so this method returns immediately and the new value
        // appears later in the field and PrefStore.
        ThreadManager.getComputePool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The refresh is skipped only when a user agent is already known and the
                    // looked-up package's versionName equals a looked-up constant; any failure
                    // here falls through to a refresh.
                    if (!TextUtils.isEmpty(getUserAgent())) {
                        //versionName 一致时无需更新userAgent
                        PackageInfo packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(AppContext.getContext().getPackageManager(),
                                StringLookup.lookup("", ""),
                                PackageManager.GET_META_DATA);
                        if (StringLookup.lookup("", "").equals(packageInfo.versionName)) {
                            return;
                        }
                    }
                } catch (Throwable e) {
                    //no-op
                }

                String newUserAgent = null;
                try {
                    // API 17 and later can read the default user agent without creating a WebView;
                    // older versions construct one to read its settings.
                    if (Build.VERSION.SDK_INT >= 17) {
                        newUserAgent = WebSettings.getDefaultUserAgent(AppContext.getContext());
                    } else {
                        newUserAgent = new WebView(AppContext.getContext()).getSettings().getUserAgentString();
                    }
                } catch (Throwable e) {
                    Logger2.error(StringLookup.lookup("", ""),
                            StringLookup.lookup("", ""), e);
                }

                // Only a non-empty result replaces the field and the stored value; on failure the
                // previous user agent is kept.
                if (!TextUtils.isEmpty(newUserAgent)) {
                    userAgent = newUserAgent;
                    PrefStore.getInstance(AppContext.getContext())
                            .saveString(StringLookup.lookup("", ""), newUserAgent);
                }
            }
        });
    }

    @NonNull
    public String getAndroidId() {
        if (!WebViewUtils.isEmpty(androidId)) {
            return androidId;
        }
        androidId = PrefStore.getInstance(AppContext.getContext())
                .getText(StringLookup.lookup("", ""));
        if (!WebViewUtils.isEmpty(androidId)) {
            return androidId;
        }
        // check whether app is available to access android id
        if (SdkSettings.customMade != null && !SdkSettings.customMade.isCanUsePhoneAndroidId()) {
            if (!WebViewUtils.isEmpty(androidId = SdkSettings.customMade.getDevAndroidId())) {
                PrefStore.getInstance(AppContext.getContext())
                        .saveString(StringLookup.lookup("", ""), androidId);
            }
            return androidId;
        }
        String androidIDValue = PrivacyProxyCall.Proxy.getString(AppContext.getContext().getContentResolver(), StringLookup.lookup("", ""));
        // The value read through the PrivacyProxyCall proxy is normalized from null to empty and
        // saved only when non-empty.
        androidId = TextUtils.isEmpty(androidIDValue) ? "" : androidIDValue;
        if (!WebViewUtils.isEmpty(androidId)) {
            PrefStore.getInstance(AppContext.getContext())
                    .saveString(StringLookup.lookup("", ""), androidId);
        }
        return androidId;
    }

    public void setUniqueId(String qyid) {
        // Empty input is ignored, so this cannot clear uniqueId; a value set here makes
        // getUniqueId skip the qyid and hash path.
        if (WebViewUtils.isEmpty(qyid)) {
            return;
        }
        this.uniqueId = qyid;
    }

    public static AppInfo2 getAppInfo(Context context, String packageName) {
        // Returns null for a missing context or an empty package name instead of querying the
        // PackageManager.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(packageManager,
                    packageName.trim(), 256);
            String appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            String installTime = String.valueOf(packageInfo.firstInstallTime);
            String updateTime = String.valueOf(packageInfo.lastUpdateTime);
            // Install and update times are milliseconds since the epoch as decimal strings;
            // String.valueOf turns a null versionName into the text null.
            String versionName = String.valueOf(packageInfo.versionName);
            return new AppInfo2(packageName.trim(), appName, installTime, updateTime, versionName);
        } catch (Exception e) {
            return null;
        }
    }


}
