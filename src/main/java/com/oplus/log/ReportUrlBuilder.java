/*
 * Builds report URLs by taking a base host, adding a fixed suffix, substituting the event into it,
 * and then appending values and looked-up separators in a fixed order. getBaseUrl picks the host
 * from the debug flag and region checks. resolveSignKey and resolveSalt turn the session header
 * and the extra info into encrypted tokens held in static fields, so the tokens from the first
 * successful call are reused by all three builders. buildSignedUrl also passes those same tokens
 * to RequestSigner, then places the resulting signature in the URL next to them.
 */
package com.oplus.log;

import app.strings.StringLookup;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.log.device.AesEncryptor;
import com.oplus.log.device.AppInfo2;
import com.oplus.log.device.DeviceRomDetector;
import com.oplus.log.device.RequestSigner;
import com.oplus.log.tag.LogTag;
import com.oplus.log.env.oversea.AreaEnv;
import com.oplus.log.env.test.TestAreaEnv;

import java.net.URLEncoder;

public class ReportUrlBuilder {
    private static final String EMPTY = "";
    /**
     * Starts empty and cachedSalt starts null; TextUtils.isEmpty treats both as not yet computed.
     */
    private static String cachedSignKey = EMPTY;
    private static String cachedSalt;
    /**
     * Prefix joined to each encrypted token; a cached value equal to this prefix alone is treated
     * as having no usable token.
     */
    private static String fallbackSalt = StringLookup.lookup("", "");

    private static String getBaseUrl() {
        String baseUrl = EMPTY;
        try {
            // The test host is read first and its failure is swallowed, so in debug mode the
            // result is an empty string if this lookup throws.
            baseUrl = TestAreaEnv.getHostTest();
        } catch (Throwable t) {
        }
        try {
            if (OplusLogger.isDebugEnabled()) {
                return baseUrl;
            }
            // Debug mode wins over the region checks; overseas devices then choose getIndiaHost
            // when isChina is true and getSingaporeHost otherwise, and all other devices use
            // LogTag.getTag.
            if (AppInfo2.isOverseas()) {
                return AppInfo2.isChina() ? AreaEnv.getIndiaHost() : AreaEnv.getSingaporeHost();
            }
            return LogTag.getTag();
        } catch (Throwable t) {
            if (OplusLogger.isDebugEnabled()) {
                Log.e(StringLookup.lookup("", ""), StringLookup.lookup("", "").concat(String.valueOf(t)));
                t.printStackTrace();
            } else {
                Log.e(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
            return EMPTY;
        }
    }

    /**
     * A null session gives an empty header, which then goes to resolveSignKey as its input.
     */
    private static String getHeaderString(LogConfig.SessionInfo deviceId) {
        if (deviceId == null) {
            return EMPTY;
        }
        return deviceId.getHeader();
    }

    private static String buildExtraParams(LogConfig.ExtraInfo extraInfo) {
        if (extraInfo == null) {
            return EMPTY;
        }
        // Each null part becomes empty, so a null name still leaves the two separators around the
        // value.
        String extraName = extraInfo.getName() == null ? EMPTY : extraInfo.getName();
        String extraSub = extraInfo.getValue() == null ? EMPTY : extraInfo.getValue();
        String extraSuffix = extraInfo.getSuffix() != null ? extraInfo.getSuffix() : EMPTY;
        String extra = extraName + StringLookup.lookup("", "") + extraSub + StringLookup.lookup("", "") + extraSuffix;
        return extra;
    }

    // The encrypted value is computed once and reused for later calls.
    private static String resolveSalt(String header) {
        // Falls back to the caller's string when encryption throws or yields only the prefix.
        String resolved = header;
        try {
            // Once filled, the cached salt is returned even when later calls pass a different
            // header, so only the first successful input counts.
            if (TextUtils.isEmpty(cachedSalt)) {
                cachedSalt = fallbackSalt + AesEncryptor.encrypt(StringLookup.lookup("", ""), header);
            }
            if (!TextUtils.isEmpty(cachedSalt) && !fallbackSalt.equals(cachedSalt)) {
                resolved = cachedSalt;
            }
        } catch (Exception e) {
            if (OplusLogger.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return resolved;
    }

    public static String buildUrl(String event, String reportId, LogConfig.SessionInfo deviceId, LogConfig.ExtraInfo extraInfo, String payload) {
        // The suffix holds a placeholder that replace swaps for every occurrence of the event
        // text; an event of null would throw here.
        String baseUrl = getBaseUrl() + StringLookup.lookup("", "");
        baseUrl = baseUrl.replace(StringLookup.lookup("", ""), event);
        StringBuilder result = new StringBuilder(baseUrl);
        result.append(StringLookup.lookup("", ""));
        result.append(reportId);
        result.append(StringLookup.lookup("", ""));
        // The sign key comes before the salt in the URL, and both come from the static caches, not
        // only from this call's arguments.
        String signKey = resolveSignKey(getHeaderString(deviceId));
        result.append(signKey);
        result.append(StringLookup.lookup("", ""));
        String salt = resolveSalt(buildExtraParams(extraInfo));
        result.append(salt);
        result.append(StringLookup.lookup("", ""));
        result.append(payload);
        String finalResult = result.toString();
        // replaceAll reads its first argument as a regex, and its replacement treats $ and
        // backslash as special, so the looked-up replacement text must avoid them.
        finalResult = finalResult.replaceAll(" ", StringLookup.lookup("", ""));
        return finalResult;
    }

    public static String buildDeviceUrl(String event, String reportPath, String chip, int appId, String build, String wifiInfo, LogConfig.SessionInfo deviceId, LogConfig.ExtraInfo extraInfo, String payload) {
        String baseUrl = getBaseUrl() + StringLookup.lookup("", "");
        baseUrl = baseUrl.replace(StringLookup.lookup("", ""), event);
        StringBuilder result = new StringBuilder(baseUrl);
        result.append(StringLookup.lookup("", ""));
        result.append(reportPath);
        result.append(StringLookup.lookup("", ""));
        // The app's version name is read from the stored application context, not from any
        // argument.
        String version = AppInfo2.getVersionName(AppInfo2.getAppContext());
        result.append(version);
        result.append(StringLookup.lookup("", ""));
        // The int appId is appended in decimal form, for example 12 becomes the characters 1 and
        // 2.
        result.append(appId);
        result.append(StringLookup.lookup("", ""));
        result.append(wifiInfo);
        result.append(StringLookup.lookup("", ""));
        String brand = DeviceRomDetector.getBrand();
        result.append(brand);
        result.append(StringLookup.lookup("", ""));
        result.append(Build.MODEL);
        result.append(StringLookup.lookup("", ""));
        String romType = DeviceRomDetector.getRomType();
        result.append(romType);
        result.append(StringLookup.lookup("", ""));
        String romVersion = DeviceRomDetector.getRomVersion();
        result.append(romVersion);
        result.append(StringLookup.lookup("", ""));
        result.append(Build.VERSION.RELEASE);
        result.append(StringLookup.lookup("", ""));
        String signKey = resolveSignKey(getHeaderString(deviceId));
        result.append(signKey);
        result.append(StringLookup.lookup("", ""));
        String salt = resolveSalt(buildExtraParams(extraInfo));
        result.append(salt);
        result.append(StringLookup.lookup("", ""));
        result.append(payload);
        // Chip and build are added only when non-empty, so each adds its separator and value only
        // when it has text, after the payload.
        if (!TextUtils.isEmpty(chip)) {
            result.append(StringLookup.lookup("", ""));
            result.append(chip);
        }
        if (!TextUtils.isEmpty(build)) {
            result.append(StringLookup.lookup("", ""));
            result.append(build);
        }
        String finalResult = result.toString();
        finalResult = finalResult.replaceAll(" ", StringLookup.lookup("", ""));
        return finalResult;
    }

    public static String buildSignedUrl(String event, String reportPath, String chip, int appId, String build, String wifiInfo, LogConfig.SessionInfo deviceId, LogConfig.ExtraInfo extraInfo, String payload, String version, String platform, long timestamp, String nonce, String parity, ReportLogger logger) {
        String baseUrl = getBaseUrl() + StringLookup.lookup("", "");
        baseUrl = baseUrl.replace(StringLookup.lookup("", ""), event);
        // Both tokens are resolved before signing so the signature covers exactly the values that
        // go into the URL.
        String signKey = resolveSignKey(getHeaderString(deviceId));
        String salt = resolveSalt(buildExtraParams(extraInfo));
        String sign = RequestSigner.buildSignedRequest(reportPath, platform, timestamp, appId, wifiInfo, signKey, salt, payload, version, chip, build, nonce, parity, logger);
        StringBuilder result = new StringBuilder(baseUrl);
        result.append(StringLookup.lookup("", ""));
        result.append(reportPath);
        result.append(StringLookup.lookup("", ""));
        // The single-argument URLEncoder.encode uses the platform default charset; platform is the
        // only value encoded, so the others go into the URL as they are.
        String encodedPlatform = URLEncoder.encode(platform);
        result.append(encodedPlatform);
        result.append(StringLookup.lookup("", ""));
        result.append(version);
        result.append(StringLookup.lookup("", ""));
        // The timestamp is appended as a decimal long and must be the same value that was signed
        // above.
        result.append(timestamp);
        result.append(StringLookup.lookup("", ""));
        result.append(sign);
        result.append(StringLookup.lookup("", ""));
        String appVersion = AppInfo2.getVersionName(AppInfo2.getAppContext());
        result.append(appVersion);
        result.append(StringLookup.lookup("", ""));
        result.append(appId);
        result.append(StringLookup.lookup("", ""));
        result.append(wifiInfo);
        result.append(StringLookup.lookup("", ""));
        String brand = DeviceRomDetector.getBrand();
        result.append(brand);
        result.append(StringLookup.lookup("", ""));
        result.append(Build.MODEL);
        result.append(StringLookup.lookup("", ""));
        String romType = DeviceRomDetector.getRomType();
        result.append(romType);
        result.append(StringLookup.lookup("", ""));
        String romVersion = DeviceRomDetector.getRomVersion();
        result.append(romVersion);
        result.append(StringLookup.lookup("", ""));
        result.append(Build.VERSION.RELEASE);
        result.append(StringLookup.lookup("", ""));
        result.append(signKey);
        result.append(StringLookup.lookup("", ""));
        result.append(salt);
        result.append(StringLookup.lookup("", ""));
        result.append(payload);
        if (!TextUtils.isEmpty(chip)) {
            result.append(StringLookup.lookup("", ""));
            result.append(chip);
        }
        if (!TextUtils.isEmpty(build)) {
            result.append(StringLookup.lookup("", ""));
            result.append(build);
        }
        String finalResult = result.toString();
        // The URL is logged both before and after the spaces are replaced, so the two log lines
        // show the effect of that step.
        logger.log(StringLookup.lookup("", ""), StringLookup.lookup("", "").concat(String.valueOf(finalResult)));
        finalResult = finalResult.replaceAll(" ", StringLookup.lookup("", ""));
        logger.log(StringLookup.lookup("", ""), StringLookup.lookup("", "").concat(String.valueOf(finalResult)));
        return finalResult;
    }

    // The encrypted value is computed once and reused for later calls.
    private static String resolveSignKey(String deviceId) {
        // Shares fallbackSalt with resolveSalt but keeps its own cache, so the sign key and the
        // salt are cached separately.
        String resolved = deviceId;
        try {
            // A null or empty deviceId is still passed to the encryptor; if that throws, the cache
            // stays empty and the next call tries again.
            if (TextUtils.isEmpty(cachedSignKey)) {
                cachedSignKey = fallbackSalt + AesEncryptor.encrypt(StringLookup.lookup("", ""), deviceId);
            }
            if (!TextUtils.isEmpty(cachedSignKey) && !fallbackSalt.equals(cachedSignKey)) {
                resolved = cachedSignKey;
            }
        } catch (Exception e) {
            if (OplusLogger.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return resolved;
    }
}
