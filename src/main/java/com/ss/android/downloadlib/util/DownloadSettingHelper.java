/*
 * Reads download feature flags, limits and intervals from setting objects and JSON. Most methods
 * first pick a source: the host's settings JSON from DownloadComponents, a DownloadSetting
 * obtained by download id, or the setting that getAdDownloadSetting resolves for an event. They
 * then read one looked-up key with a fixed fallback. Flag checks treat only the value 1 as on, so
 * any other value, or a missing key read with its zero default, counts as off. Every method is
 * static and the class keeps no state of its own.
 */
package com.ss.android.downloadlib.util;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.DownloadEvent;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

public class DownloadSettingHelper {
    public static boolean isGlobalSettingEnabled() {
        // No default is passed to optInt, so under org.json a missing key reads as 0 and the flag
        // is off.
        return DownloadComponents.getSettingsJson().optInt(StringLookup.lookup("", "")) == 1;
    }

    @NonNull
    public static DownloadSetting getModelSetting(DownloadModel model) {
        // When the model is null, getDownloadSettingsJson returns null and that null is what
        // reaches obtain.
        return DownloadSetting.obtain(getDownloadSettingsJson(model));
    }

    public static int getModelIntSetting(@NonNull DownloadModel model) {
        // Chains the model's setting into getIntSetting, so a missing key yields 0.
        return getIntSetting(getModelSetting(model));
    }

    public static boolean isSettingLongEnabled(int downloadSetting) {
        return DownloadSetting.obtain(downloadSetting).optLong(StringLookup.lookup("", ""), 0) == 1;
    }

    public static boolean isSettingLongOn(int downloadSetting) {
        return DownloadSetting.obtain(downloadSetting).optLong(StringLookup.lookup("", ""), 0) == 1;
    }

    public static boolean isIntSettingEnabled(int downloadSetting) {
        return DownloadSetting.obtain(downloadSetting).optInt(StringLookup.lookup("", ""), 0) == 1;
    }

    public static boolean isIntSettingOn(int downloadSetting) {
        return DownloadSetting.obtain(downloadSetting).optInt(StringLookup.lookup("", ""), 0) == 1;
    }

    /**
     * Ad models get the global settings JSON combined with their own settings through
     * AppUtils.copyJsons, other models use only their own settings, and a null model gives null.
     */
    public static JSONObject getDownloadSettingsJson(DownloadModel model) {
        if (model == null) {
            return null;
        } else if (model.isAd()) {
            return AppUtils.copyJsons(DownloadComponents.getSettingsJson(),
                    model.getDownloadSettings()
            );
        } else {
            return model.getDownloadSettings();
        }
    }

    public static boolean isAdSettingEnabled(DownloadEvent downloadEvent) {
        // The looked-up flag must equal 1 and the event must report its feature enabled; because
        // of the short-circuit, isFeatureEnabled is not called when the flag is off.
        return getAdDownloadSetting(downloadEvent).optInt(StringLookup.lookup("", ""), 0) == 1
                && downloadEvent.isFeatureEnabled();
    }

    public static boolean isBugFixEnabled() {
        // Unlike the per-id readers, this reads only the global DownloadSetting.
        return DownloadSetting.obtainGlobal().optBugFix(StringLookup.lookup("", ""));
    }

    public static long getPollIntervalMillis() {
        long pollInterval = DownloadComponents.getSettingsJson().optLong(StringLookup.lookup("", ""));
        // A stored 0 or a missing key falls back to 300000 ms, which is five minutes, while a
        // stored 60000 is returned unchanged.
        return pollInterval == 0 ? 300000 : pollInterval;
    }

    public static long getRetryIntervalMillis() {
        long retryInterval = DownloadComponents.getSettingsJson().optLong(StringLookup.lookup("", ""));
        // Uses the same zero fallback rule, here 10000 ms, which is ten seconds.
        return retryInterval == 0 ? 10000 : retryInterval;
    }

    public static int getRetryCount(AdDownloadInfo adDownloadInfo) {
        // Returns 60 when the resolved setting lacks the key.
        return getAdDownloadSetting(adDownloadInfo).optInt(StringLookup.lookup("", ""), 60);
    }

    public static long getTimeoutMillis(AdDownloadInfo adDownloadInfo) {
        // The default works out to 10 * 60 * 1000 = 600000 ms, which is ten minutes.
        return getAdDownloadSetting(adDownloadInfo).optLong(StringLookup.lookup("", ""), 10 * 60 * 1000);
    }

    public static boolean isAdSettingOn(DownloadEvent downloadEvent) {
        return getAdDownloadSetting(downloadEvent).optInt(StringLookup.lookup("", ""), 0) == 1
                && downloadEvent.isFeatureEnabled();
    }

    public static long getLongSettingById(int downloadSetting) {
        return DownloadSetting.obtain(downloadSetting).optLong(StringLookup.lookup("", ""), 0);
    }

    public static double getDoubleSetting(int downloadSetting) {
        return DownloadSetting.obtain(downloadSetting).optDouble(StringLookup.lookup("", ""), 0);
    }

    public static boolean isGlobalOrAdSettingEnabled(AdDownloadInfo adDownloadInfo) {
        // The global JSON is checked first, and the event's resolved setting is read only when the
        // global value is not 1, so either source can switch the feature on.
        return DownloadComponents.getSettingsJson().optInt(StringLookup.lookup("", ""), 0) == 1
                || getAdDownloadSetting(adDownloadInfo).optInt(StringLookup.lookup("", ""), 0) == 1;
    }

    public static boolean isGlobalOrAdSettingOn(AdDownloadInfo adDownloadInfo) {
        return DownloadComponents.getSettingsJson().optInt(StringLookup.lookup("", ""), 0) == 1
                || getAdDownloadSetting(adDownloadInfo).optInt(StringLookup.lookup("", ""), 0) == 1;
    }

    // Resolution order: download id, then global settings, then the event's own settings, else the global setting.
    @NonNull
    public static DownloadSetting getAdDownloadSetting(DownloadEvent downloadEvent) {
        // A null event still gets the global setting, which keeps the @NonNull contract of this
        // method.
        if (downloadEvent == null) {
            return DownloadSetting.obtainGlobal();
        } else if (downloadEvent.getDownloadId() != 0) {
            return DownloadSetting.obtain(downloadEvent.getDownloadId());
        } else if (downloadEvent.useGlobalSettings()) {
            return DownloadSetting.obtain(getGlobalSettings());
        } else if (downloadEvent.getDownloadSettings() != null) {
            return DownloadSetting.obtain(downloadEvent.getDownloadSettings());
        } else {
            return DownloadSetting.obtainGlobal();
        }
    }

    public static boolean isSettingEnabled(DownloadSetting downloadSetting) {
        // A null setting counts as off instead of throwing.
        return downloadSetting != null && downloadSetting.optInt(StringLookup.lookup("", ""), 0) == 1;
    }

    public static long getDelayMillis(int downloadSetting) {
        // Falls back to 800 ms when the key is missing.
        return DownloadSetting.obtain(downloadSetting).optLong(StringLookup.lookup("", ""), 800);
    }

    public static int getMaxRetryCount(AdDownloadInfo adDownloadInfo) {
        return getAdDownloadSetting(adDownloadInfo).optInt(StringLookup.lookup("", ""), 15);
    }

    public static int getConnectTimeout(AdDownloadInfo adDownloadInfo) {
        // Falls back to 20000, which as milliseconds is twenty seconds.
        return getAdDownloadSetting(adDownloadInfo).optInt(StringLookup.lookup("", ""), 20000);
    }

    public static boolean isGlobalOrAdFlagOn(AdDownloadInfo adDownloadInfo) {
        return DownloadComponents.getSettingsJson().optInt(StringLookup.lookup("", ""), 0) == 1
                || getAdDownloadSetting(adDownloadInfo).optInt(StringLookup.lookup("", ""), 0) == 1;
    }

    public static int getIntSetting(@NonNull DownloadSetting downloadSetting) {
        // The caller must pass a non-null setting, and a missing key gives 0.
        return downloadSetting.optInt(StringLookup.lookup("", ""), 0);
    }

    @Nullable
    public static JSONObject getGlobalSettings() {
        // optJSONObject returns null when the nested value is absent or is not a JSON object, and
        // getAdDownloadSetting hands this result straight to obtain.
        return DownloadComponents.getSettingsJson().optJSONObject(StringLookup.lookup("", ""));
    }
}
