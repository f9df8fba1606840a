/*
 * Detects which Android ROM the device runs and caches the answer in static fields.
 * matchesRomBrand does the core work: on its first call it probes system properties, then the
 * manufacturer and display strings, and fills romBrand, romFamily and romVersion. Every later call
 * only compares against the cached romBrand. The brand checks and getters go through it, while the
 * variant checks use a separately cached property. getSystemProperty reads properties by
 * reflection or through a shell command, chosen by a global download setting; the jump queries at
 * the end return constant false.
 */
package com.ss.android.socialbase.appdownloader.rom;

import app.strings.StringLookup;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.appdownloader.PackageInfoUtils;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * rom基本信息
 */
public class RomUtils {
    /**
     * Package name that is empty until ensureRomInitialized builds it; matchesRomBrand uses it as
     * romFamily when PackageInfoUtils reports a version code above -1 for it.
     */
    public static String romKeyword = "";
    /**
     * Key for the fourth property probe in matchesRomBrand; it must be built by
     * ensureRomInitialized before that probe runs, otherwise the empty key would be read.
     */
    private static String romPropPrefix = "";
    /**
     * Brand assigned to romBrand when the romPropPrefix probe succeeds; set once from an
     * upper-case DownloadConstants value.
     */
    public static String romType;
    /**
     * Null means detection has not run yet; once set, matchesRomBrand returns early with a plain
     * comparison.
     */
    private static String romBrand;
    public static String romFamily;
    /**
     * Holds the non-empty property value that decided the brand, or the display string, a later
     * property read, or empty in the fallback.
     */
    private static String romVersion;
    /**
     * Shared by initSystemVersion and the first branch of matchesRomBrand; whichever fills it
     * first wins, because initSystemVersion only reads when it is null.
     */
    private static String romSystemVersion;
    /**
     * Boxed so that null can mean the isDefaultRom result is not yet computed.
     */
    private static Boolean romCachedFlag;

    /**
     * Either of two brand names counts; the first call triggers detection, so the second is only a
     * cached comparison.
     */
    public static boolean isColorOs() {
        return matchesRomBrand(StringLookup.lookup("", ""))
                || matchesRomBrand(StringLookup.lookup("", ""));
    }

    public static boolean isHuaweiRom() {
         return matchesRomBrand(StringLookup.lookup("", ""));
        }

    public static boolean isMiuiRom() {
         return matchesRomBrand(StringLookup.lookup("", ""));
        }

    public static boolean isFlymeRom() {
         return matchesRomBrand(StringLookup.lookup("", ""));
        }

    /**
     * romType is passed as an argument, which is evaluated before matchesRomBrand runs its own
     * initialization, so ensureRomInitialized must run here first or the comparison would be
     * against null.
     */
    public static boolean isOppoRom() {
        ensureRomInitialized();
             return matchesRomBrand(romType);
        }

    public static boolean isSmartisanRom() {
         return matchesRomBrand(StringLookup.lookup("", ""));
        }

    public static boolean isVivoRom() {
         return matchesRomBrand(StringLookup.lookup("", ""));
        }

    /**
     * The empty-string call is made only to run detection and its boolean is discarded; every
     * detection branch assigns romBrand.
     */
    public static String getRomBrand() {
        if (romBrand == null) {
             matchesRomBrand("");
        }
        return romBrand;
    }

    /**
     * Same trigger as getRomBrand; if romBrand is already cached, this call returns early and does
     * not refill romVersion.
     */
    public static String getRomVersion() {
        if (romVersion == null) {
             matchesRomBrand("");
        }
        return romVersion;
    }

    public static String getRomFamily() {
        if (romFamily == null) {
             matchesRomBrand("");
        }
        return romFamily;
    }

    @NonNull
    public static String getManufacturer() {
        // Trims whitespace and maps null to an empty string, so callers can upper-case the result
        // without a null check.
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim();
    }

    @NonNull
    public static String getDisplayVersion() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY.trim();
    }

    /**
     * The three variant checks share one cached property value and differ only in the string
     * compared; calling equals on the looked-up string gives false when the property was empty.
     */
    public static boolean isRomVariantA() {
        initSystemVersion();
        return StringLookup.lookup("", "").equals(romSystemVersion);
    }

    public static boolean isRomVariantB() {
        initSystemVersion();
        return StringLookup.lookup("", "").equals(romSystemVersion);
    }

    public static boolean isRomVariantC() {
        initSystemVersion();
        return StringLookup.lookup("", "").equals(romSystemVersion);
    }

    /**
     * Compares DeviceSettingsHelper.getSystemVersion once and caches the result, so later changes
     * to that value are not seen.
     */
    public static boolean isDefaultRom() {
        if (romCachedFlag == null) {
            romCachedFlag = DeviceSettingsHelper.getSystemVersion().equals(StringLookup.lookup("", ""));
        }
        return romCachedFlag;
    }

    /**
     * Lower-cases Build.BRAND and Build.MANUFACTURER and tests each for a prefix; either match is
     * enough, and TextUtils.isEmpty skips null or empty values before toLowerCase runs.
     */
    public static boolean isBrandOrManufacturerMatch() {
        if ((!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().startsWith(StringLookup.lookup("", ""))) ||
                (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().startsWith(StringLookup.lookup("", "")))) {
            return true;
        }

        return false;
    }

    /**
     * Its body runs only while romType is empty, so repeated calls do nothing; it calls
     * DownloadComponentManager's ensure method before filling the three strings.
     */
    private static void ensureRomInitialized() {
        if (TextUtils.isEmpty(romType)) {
            DownloadComponentManager.ensureOPPO();
            romType = DownloadConstants.UPPER_OPPO;
            romPropPrefix = StringLookup.lookup("", "") + DownloadConstants.LOWER_OPPO + StringLookup.lookup("", "");
            romKeyword = StringLookup.lookup("", "") + DownloadConstants.LOWER_OPPO + StringLookup.lookup("", "");
        }
    }

    private static void initSystemVersion() {
        if (romSystemVersion == null) {
            try {
                romSystemVersion = getSystemProperty(StringLookup.lookup("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Storing an empty string marks the value as loaded, so the property is read at most
            // once even when it is absent.
            if (romSystemVersion == null) {
                romSystemVersion = "";
            }
        }
    }

    /**
     * The first check that succeeds decides the brand, so property probes take precedence over
     * manufacturer checks, and the display-string check runs only when all earlier ones fail.
     * Example: when no property has a value and the manufacturer contains none of the checked
     * names, romBrand becomes the upper-cased manufacturer, and romFamily and romVersion become
     * empty.
     */
    public static boolean matchesRomBrand(String checkRomBrand) {
        ensureRomInitialized();
        if (romBrand != null) {
            return romBrand.equals(checkRomBrand);
        }
        // The assignment inside each condition stores the probed value in romVersion, so the
        // matching branch leaves its own property value as the version.
        if (!TextUtils.isEmpty(romVersion = getSystemProperty(StringLookup.lookup("", "")))) {
            romBrand = StringLookup.lookup("", "");
            romFamily = StringLookup.lookup("", "");
            // Filling romSystemVersion here makes a later initSystemVersion skip its own property
            // read.
            romSystemVersion = romVersion;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(StringLookup.lookup("", "")))) {
            // For this property the brand is picked by the Build.BRAND/MANUFACTURER prefix test,
            // and the family then follows from which brand was set.
            if (isBrandOrManufacturerMatch()) {
                romBrand = StringLookup.lookup("", "");
            } else {
                romBrand = StringLookup.lookup("", "");
            }
            if (TextUtils.equals(romBrand, StringLookup.lookup("", ""))) {
                romFamily = StringLookup.lookup("", "");
            } else {
                romFamily = StringLookup.lookup("", "");
            }
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(StringLookup.lookup("", "")))) {
            romBrand = StringLookup.lookup("", "");
            romFamily = StringLookup.lookup("", "");
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(romPropPrefix))) {
            romBrand = romType;
            // A version code above -1 for romKeyword makes romKeyword the family; otherwise a
            // fixed family name is used.
            if (PackageInfoUtils.getVersionCode(romKeyword) > -1) {
                romFamily = romKeyword;
            } else {
                romFamily = StringLookup.lookup("", "");
            }
        } else  if (!TextUtils.isEmpty(romVersion = getSystemProperty(StringLookup.lookup("", "")))) {
            romBrand = StringLookup.lookup("", "");
            romFamily = StringLookup.lookup("", "");
        } else  if (!TextUtils.isEmpty(romVersion = getSystemProperty(StringLookup.lookup("", "")))) {
            romBrand = StringLookup.lookup("", "");
            romFamily = StringLookup.lookup("", "");
        } else  if (!TextUtils.isEmpty(romVersion = getSystemProperty(StringLookup.lookup("", "")))) {
            romBrand = StringLookup.lookup("", "");
            romFamily = StringLookup.lookup("", "");
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(StringLookup.lookup("", "")))) {
            romBrand = StringLookup.lookup("", "");
            romFamily = StringLookup.lookup("", "");
        } else if (getManufacturer().toUpperCase().contains(StringLookup.lookup("", ""))) {
            romBrand = StringLookup.lookup("", "");
            romFamily = StringLookup.lookup("", "");
        } else if (getManufacturer().toUpperCase().contains(StringLookup.lookup("", ""))) {
            romBrand = StringLookup.lookup("", "");
            romFamily = StringLookup.lookup("", "");
        } else if (getManufacturer().toUpperCase().contains(StringLookup.lookup("", ""))) {
            romBrand = StringLookup.lookup("", "");
            romFamily = StringLookup.lookup("", "");
        } else if (getDisplayVersion().toUpperCase().contains(StringLookup.lookup("", ""))) {
            romBrand = StringLookup.lookup("", "");
            romFamily = StringLookup.lookup("", "");
            // In this branch the version comes from the trimmed display string rather than from a
            // property.
            romVersion = getDisplayVersion();
        } else if (getManufacturer().toUpperCase().contains(StringLookup.lookup("", ""))) {
            romBrand = StringLookup.lookup("", "");
            // Only this manufacturer branch reads its version from a property after matching; a
            // null read leaves romVersion null.
            romVersion = getSystemProperty(StringLookup.lookup("", ""));
            if (PackageInfoUtils.getVersionCode(romKeyword) > -1) {
                romFamily = romKeyword;
            } else {
                romFamily = StringLookup.lookup("", "");
            }
        } else {
            // Any device not matched above gets its upper-cased manufacturer as the brand, so this
            // branch also leaves romBrand set.
            romBrand = getManufacturer().toUpperCase();
            romFamily = "";
            romVersion = "";
        }
        return romBrand.equals(checkRomBrand);
    }

    /**
     * Runs a fixed command prefix followed by the given text and returns only the first output
     * line; it returns null when the output is empty or when anything throws.
     */
    public static String execShellLine(String line) {
        BufferedReader input = null;
        String lineResult;
        try {
            Process p = Runtime.getRuntime().exec(StringLookup.lookup("", "") + line);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            lineResult = input.readLine();
            input.close();
        } catch (Throwable ex) {
            DownloadUtils.safeClose(input);
            return null;
        }
        DownloadUtils.safeClose(input);
        return lineResult;
    }

    /**
     * Loads a class by name and invokes its static one-String method with a null receiver; any
     * reflection failure propagates to getSystemProperty.
     */
    public static String getSystemPropertyReflective(String key) throws Throwable {
        return (String) Class.forName(StringLookup.lookup("", "")).getMethod(StringLookup.lookup("", ""), String.class).invoke(null, key);
    }

    public static String getSystemProperty(String key) {
        String buildPropValue = null;

        // The global setting defaults to true, meaning reflection is tried first and the shell is
        // used only when reflection throws; a null returned by reflection is passed on without the
        // shell fallback.
        if (DownloadSetting.getGlobalSettings().optBoolean(StringLookup.lookup("", ""), true)) {
            try {
                buildPropValue = getSystemPropertyReflective(key);
            } catch (Throwable t) {
                t.printStackTrace();
                // 先反射获取 SystemProperty 获取不到改用shell
                buildPropValue = execShellLine(key);
            }
        } else {
            buildPropValue = execShellLine(key);
        }

        return buildPropValue;
    }

    /** The app that handles market links on this device, or null. */
    public static String getMarketPackageName() {
        android.content.Context context = DownloadComponentManager.getAppContext();
        // Without an application context there is nothing to query, so the result is null.
        if (context == null) {
            return null;
        }
        // Builds a view intent for this app's own market page and asks the package manager which
        // activity it would resolve to.
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                com.ss.android.download.api.util.UriHelper.buildMarketUri(context.getPackageName()));
        android.content.pm.ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }

    /** The ROM-specific ways of opening a market (own jump handler, delegate, service, task jumps, scheme rules):
     *  none is known for this device, so the plain market link is used. */
    public static boolean hasInternalJumpHandler() {
        return false;
    }

    /**
     * Like the other jump queries here, returns a constant, so callers that branch on it always
     * take the unsupported path.
     */
    public static boolean supportsKllkJump() {
        return false;
    }

    public static boolean supportsServiceJump() {
        return false;
    }

    public static boolean supportsDelegateJump() {
        return false;
    }

    public static boolean supportsTaskJump() {
        return false;
    }

    public static boolean supportsLegacyTaskJump() {
        return false;
    }

    public static boolean isSchemeCheckExempt() {
        return false;
    }

    public static boolean needsMarketSchemeRewrite() {
        return false;
    }

}
