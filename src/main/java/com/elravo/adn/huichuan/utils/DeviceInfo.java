/*
 * Gathers device and app facts for ad requests: SIM presence, a carrier label, OS and SDK version
 * text, a system-type string, a brand-and-model name and the package name. The legacy check, the
 * system info and the raw operator code are cached in static fields without locking. The device
 * name and package name are cached too, but only once they are non-empty. getOsVersion and
 * getSdkVersion both depend on isLegacyAndroid.
 */
package com.elravo.adn.huichuan.utils;

import app.strings.StringLookup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elravo.adn.huichuan.api.SdkConfig2;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.StringUtil;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeviceInfo {
    private static final int MIN_SDK_LEVEL = 14;
    private static final int MIN_OS_MAJOR = 4;
    /**
     * Replacement texts returned by getSdkVersion and getOsVersion when isLegacyAndroid is false
     * and the version passes their threshold.
     */
    private static final String sdkLevelOldText = StringLookup.lookup("", "");
    private static final String osVersionOldText = StringLookup.lookup("", "");
    private static String deviceName;
    private static String sPackageName;
    private static String operatorName = "";
    private static boolean legacyChecked = false;
    /**
     * Starts true, so isLegacyAndroid reports true unless one of its checks sets it false.
     */
    private static boolean legacyResult = true;
    private static boolean systemInfoLoaded = false;
    private static String systemInfo = "";

    public static boolean hasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringLookup.lookup("", ""));
        if (telephonyManager == null) {
            return false;
        }
        int simState = telephonyManager.getSimState();
        // States 0 and 1 are SIM_STATE_UNKNOWN and SIM_STATE_ABSENT. Every other state, including
        // locked ones, counts as a SIM present.
        if (simState == 0 || simState == 1) {
            return false;
        }
        return true;
    }

    public static int getAppVersionCode(@NonNull Context context) {
        PackageManager pm = context.getPackageManager();
        // Returns -1 if the package info is null or the name lookup fails. The query goes through
        // PrivacyProxyCall rather than calling PackageManager directly.
        int code = -1;
        try {
            PackageInfo pi = PrivacyProxyCall.Proxy.getPackageInfo(pm, context.getPackageName(), 0);
            if (pi != null) {
                code = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static String getOperatorName() {
        Context context = SdkConfig2.getAppContext();
        if (context != null && hasSimCard(context)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringLookup.lookup("", ""));
            // A previously stored operator code skips both telephony lookups, but the label
            // mapping below still runs each time.
            String operator = operatorName;
            if (TextUtils.isEmpty(operator)) {
                try {
                    String subscriberId = AdEngine.getAdContext().getSdkConfig().getOuterSettings().getSubscriberId(telephonyManager);
                    if (StringUtil.isNotEmpty(subscriberId)) {
                        // An ID shorter than five characters throws here and is caught, leaving
                        // the network operator as the fallback.
                        operator = subscriberId.substring(0, 5);
                    }
                } catch (Exception e) {
                    if (SdkConfig2.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
            if (TextUtils.isEmpty(operator)) {
                try {
                    AdContext adContext = AdEngine.getAdContext();
                    if (adContext != null) {
                        operator = adContext.getSdkConfig().getOuterSettings().getNetworkOperator(telephonyManager);
                    }
                } catch (Exception e) {
                    if (SdkConfig2.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
            if (TextUtils.isEmpty(operator)) {
                // With no code from either source, a fixed looked-up text is returned and nothing
                // is cached.
                return StringLookup.lookup("", "");
            }
            operatorName = operator;
            int operatorType = -1;
            // Switches on hashCode and then confirms with equals, so a hash collision cannot pick
            // the wrong type. A code matching none of the ten cases keeps type -1.
            switch (operator.hashCode()) {
                case 49679470:
                    if (operator.equals(StringLookup.lookup("", ""))) {
                        operatorType = 3;
                    }
                    break;
                case 49679471:
                    if (operator.equals(StringLookup.lookup("", ""))) {
                        operatorType = 0;
                    }
                    break;
                case 49679472:
                    if (operator.equals(StringLookup.lookup("", ""))) {
                        operatorType = 4;
                    }
                    break;
                case 49679473:
                    if (operator.equals(StringLookup.lookup("", ""))) {
                        operatorType = 7;
                    }
                    break;
                case 49679474:
                    if (operator.equals(StringLookup.lookup("", ""))) {
                        operatorType = 5;
                    }
                    break;
                case 49679475:
                    if (operator.equals(StringLookup.lookup("", ""))) {
                        operatorType = 8;
                    }
                    break;
                case 49679476:
                    if (operator.equals(StringLookup.lookup("", ""))) {
                        operatorType = 1;
                    }
                    break;
                case 49679477:
                    if (operator.equals(StringLookup.lookup("", ""))) {
                        operatorType = 6;
                    }
                    break;
                case 49679479:
                    if (operator.equals(StringLookup.lookup("", ""))) {
                        operatorType = 2;
                    }
                    break;
                case 49679502:
                    if (operator.equals(StringLookup.lookup("", ""))) {
                        operatorType = 9;
                    }
                    break;
                default:
                    break;
            }
            // Types 0 to 2, 3 to 6 and 7 to 9 each return one looked-up label. An unmatched code
            // returns a label followed by the raw code.
            switch (operatorType) {
                case 0:
                case 1:
                case 2:
                    return StringLookup.lookup("", "");
                case 3:
                case 4:
                case 5:
                case 6:
                    return StringLookup.lookup("", "");
                case 7:
                case 8:
                case 9:
                    return StringLookup.lookup("", "");
                default:
                    return StringLookup.lookup("", "") + operator;
            }
        }
        // No app context or no SIM gives another fixed text, without consulting the cache.
        return StringLookup.lookup("", "");
    }

    public static String getOsVersion() {
        String osVersion = Build.VERSION.RELEASE;
        if (osVersion == null || osVersion.length() <= 0) {
            return "";
        }
        // Reads only the first character, so release 12 is read as 1 and returned as is. A letter
        // such as Q reads as 26 and passes the test.
        boolean isOldOsMajorVersion = Character.getNumericValue(osVersion.trim().charAt(0)) >= 4;
        if (isOldOsMajorVersion && !isLegacyAndroid()) {
            return osVersionOldText;
        }
        return osVersion;
    }

    public static String getSdkVersion() {
        int sdk = Build.VERSION.SDK_INT;
        // From SDK 14 up the replacement text is returned unless isLegacyAndroid is true. Below 14
        // the number itself is returned, so 13 gives 13.
        boolean isOldSdkLevel = sdk >= 14;
        if (isOldSdkLevel && !isLegacyAndroid()) {
            return sdkLevelOldText;
        }
        return String.valueOf(sdk);
    }

    public static boolean isLegacyAndroid() {
        if (legacyChecked) {
            return legacyResult;
        }
        // Result is false when the first release digit is below 4 or the SDK is below 14; release
        // 10 reads as 1, so it gives false. For SDK 14 to 19 it is false only if the probed class
        // fails to load, and otherwise it stays true.
        boolean isPossibleOldOs = Character.getNumericValue(Build.VERSION.RELEASE.trim().charAt(0)) >= 4;
        if (isPossibleOldOs && Build.VERSION.SDK_INT >= 14) {
            if (Build.VERSION.SDK_INT < 20) {
                Class<?> probedClass = null;
                try {
                    probedClass = Class.forName(StringLookup.lookup("", ""));
                } catch (Throwable th) {
                }
                if (probedClass == null) {
                    legacyResult = false;
                }
            }
        } else {
            legacyResult = false;
        }
        legacyChecked = true;
        return legacyResult;
    }

    public static String getSystemInfo() {
        if (!systemInfoLoaded) {
            // The command runs only outside SDK 14 to 16. Its first output line is checked against
            // three looked-up markers in order, and the first match wins. A line matching none
            // leaves systemInfo empty.
            if (Build.VERSION.SDK_INT < 14 || Build.VERSION.SDK_INT > 16) {
                BufferedReader inBr = null;
                try {
                    Process exec = Runtime.getRuntime().exec(StringLookup.lookup("", ""));
                    inBr = new BufferedReader(new InputStreamReader(exec.getInputStream()));
                    String firstLine = inBr.readLine();
                    if (firstLine == null || !firstLine.contains(StringLookup.lookup("", ""))) {
                        if (firstLine != null && firstLine.contains(StringLookup.lookup("", ""))) {
                            systemInfo = StringLookup.lookup("", "");
                        } else if (firstLine != null && firstLine.contains(StringLookup.lookup("", ""))) {
                            systemInfo = StringLookup.lookup("", "");
                        }
                    } else {
                        systemInfo = StringLookup.lookup("", "");
                    }
                    try {
                        inBr.close();
                    } catch (Exception e) {
                    }
                } catch (Throwable th2) {
                    // Any failure, including the command being unavailable, is swallowed after
                    // closing the reader, and the property check below still runs.
                    try {
                        if (inBr != null) {
                            inBr.close();
                        }
                    } catch (Exception e2) {
                    }
                }
            }
            if (TextUtils.isEmpty(systemInfo)) {
                try {
                    // A missing property throws on toLowerCase and is swallowed. Otherwise the
                    // lowered value is kept unless it contains the marker, in which case it
                    // becomes a fixed text.
                    systemInfo = System.getProperty(StringLookup.lookup("", "")).toLowerCase();
                    if (systemInfo != null && systemInfo.contains(StringLookup.lookup("", ""))) {
                        systemInfo = StringLookup.lookup("", "");
                    }
                } catch (Throwable th3) {
                }
            }
            // Forces a non-null result before marking it loaded, so the lookup runs only once even
            // when nothing was found.
            if (systemInfo == null) {
                systemInfo = "";
            }
            systemInfoLoaded = true;
            return systemInfo;
        }
        return systemInfo;
    }

    public static String getDeviceName() {
        if (!TextUtils.isEmpty(deviceName)) {
            return deviceName;
        }
        try {
            // If encoding throws, deviceName stays null and the next call tries again.
            String modelInfo = URLEncoder.encode(Build.MODEL, StringLookup.lookup("", ""));
            String brand = URLEncoder.encode(Build.BRAND, StringLookup.lookup("", ""));
            deviceName = brand + StringLookup.lookup("", "") + modelInfo;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return deviceName;
    }

    public static String getPackageName() {
        if (!TextUtils.isEmpty(sPackageName)) {
            return sPackageName;
        }
        Context context = SdkConfig2.getAppContext();
        // Without a context the empty string is stored, but because it is empty the next call
        // looks for a context again.
        if (context == null) {
            sPackageName = "";
        } else {
            sPackageName = context.getPackageName();
        }
        return sPackageName;
    }
}
