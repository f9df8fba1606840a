/*
 * Holds process-wide static SDK configuration. init copies the app id, debug flag and custom-made
 * object from a QySdkConfig, and the getters derive location, oaid and qyid from that state.
 * hasPrefixedAppId acts as a switch: when the stored app id starts with a fixed prefix, qyid comes
 * from QyCustomMade rather than the cache and preferences, and setQyid stops pushing the id into
 * DeviceInfo. Nothing is synchronized, and until init runs appId is null, so hasPrefixedAppId
 * returns false.
 */
package com.norvabex.sspsdk.ad;

import ZN6hfv.UxhSlYxRhr_2;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.QyLocation;
import com.norvabex.sspsdk.QySdkConfig;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.prefs.PrefStore;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk config.
 *
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SdkSettings {


    public static boolean adEnabled = true;

    public static boolean reportEnabled = true;
    /**
     * Starts true, so logging stays at the debug level until init applies the config's flag.
     */
    private static boolean debug = true;

    private static String appId;

    public static String channelId;

    public static String extraParam;
    public static QyCustomMade customMade;

    // 用于存放自定义key-value。
    private static final Map<String, Object> extras = new HashMap<>();

    /** Initialize sdk configuration.*/
    public static void init(QySdkConfig param) {
        appId = param.getAppId();
        param.getAppName();
        debug = param.isDebug();
        customMade = param.getQyCustomMade();
        // The logger level is 0 when debug is on and 3 otherwise.
        Logger2.setLevel(debug ? 0 : 3);
        Log.e(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    /**
     * Shared by setQyid and getQyid. It is filled lazily from preferences on the first read.
     */
    private static String cachedQyid;

    public static void setQyid(String qyid) {
        // An empty id or the id already cached is ignored, so repeated calls with the same value
        // do not rewrite preferences or DeviceInfo.
        if (WebViewUtils.isEmpty(qyid) || qyid.equals(cachedQyid)) {
            return;
        }
        cachedQyid = qyid;
        PrefStore.getInstance(AppContext.getContext()).saveString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), qyid);
        if (!hasPrefixedAppId()) {
            DeviceInfo.getInstance().setUniqueId(qyid);
        }
    }

    public static String getLongitude() {
        QyLocation location = customMade != null ? customMade.getQyLocation() : null;
        // Concatenating with "" gives the string form of the coordinate. A missing customMade or
        // location yields an empty string rather than null.
        return location != null ? "" + location.mLongitude : "";
    }

    @Nullable
    public static String getOaid() {
        return customMade != null ? customMade.getOaid() : null;
    }

    /**
     * With a prefixed app id and a non-null customMade, its qyid is returned even when it is null.
     * A prefixed app id without customMade falls back to the cache and preferences.
     */
    public static String getQyid() {
        /*
         * 其余情况走SDK内部的获取qyid机制；此时 QyCustomMade 的qyid不会生效。
         */
        if (hasPrefixedAppId() && customMade != null) {
            return customMade.getQyid();
        }
        // getText returns "" for a missing key, so after the first read the cache is non-null and
        // preferences are not read again. Only setQyid changes the cached value afterwards.
        if (cachedQyid == null) {
            cachedQyid = PrefStore.getInstance(AppContext.getContext()).getText(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        return cachedQyid;
    }



    public static boolean isDebug() {
        return debug;
    }


    /**
     * appId 是否带有特定前缀；是则 qyid 取自 QyCustomMade
     */
    public static boolean hasPrefixedAppId() {
        // The isEmpty guard makes a null app id, as before init, count as unprefixed.
        return !TextUtils.isEmpty(appId) && appId.startsWith(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }


    public static String getLatitude() {
        QyLocation location = customMade != null ? customMade.getQyLocation() : null;
        return location != null ? "" + location.mLatitude : "";
    }



    public static String getAppId() {
        return appId;
    }

    /**
     * 这里的所有key-value与返回均为自定义。
     */
    @Nullable
    public static Object getExtra(String param) {
        return extras.get(param);
    }

    // Settings that the SDK's request and click code reads; the app's config sets none of them.
    public static boolean isHttpsUrl;
    private static boolean silentMode;
    private static boolean fullyConfigured;

    public static boolean isSilentMode() {
        return silentMode;
    }

    public static boolean isFullyConfigured() {
        return fullyConfigured;
    }

    public static boolean hasCustomAppId() {
        return hasPrefixedAppId();
    }
}
