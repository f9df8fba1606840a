/*
 * Builds flat JSON reports about a download for event logging; every method writes looked-up keys
 * into a JSONObject the caller passes in. fillBasicInfo and fillFinishInfo both start with
 * fillDownloadInfo and then add fields from the ad record that DownloadStore holds for the same
 * download. The settings, device and environment methods add context that does not depend on one
 * record. Most booleans are written as 1 for true and 2 for false, and most methods catch and
 * print their own failures, so a caller can receive a partly filled object.
 */
package com.ss.android.downloadlib.util;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.DownloadEvent;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.cache.AdModelStorage;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.socialbase.appdownloader.InstallEventHandler;
import com.ss.android.socialbase.appdownloader.AppInfo2;
import com.ss.android.socialbase.appdownloader.notification.PermissionDialogManager;
import com.ss.android.socialbase.appdownloader.rom.DeviceSettingsHelper;
import com.ss.android.socialbase.appdownloader.rom.DownloadRuleChecker;
import com.ss.android.socialbase.appdownloader.rom.RomUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadReportJson {

    public static void fillBasicInfo(DownloadInfo downloadInfo, JSONObject jsonObject) {

        try {

            //将下载数据塞入
            fillDownloadInfo(downloadInfo, jsonObject);

            // The ad record is looked up only after the download fields are written, so when no
            // record exists the object still carries those fields but no ad fields.
            AdDownloadInfo adDownloadInfo = DownloadStore.getInstance().findByDownloadInfo(downloadInfo);
            if (adDownloadInfo == null) {
                return;
            }
            jsonObject.put(StringLookup.lookup("", ""), adDownloadInfo.isInstalled() ? 1 : 2);

            fillAdInfo(adDownloadInfo, jsonObject);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }


    }

    public static void fillFinishInfo(DownloadInfo downloadInfo, JSONObject jsonData) {

        if (jsonData == null) {
            return;
        }

        // Unlike fillBasicInfo, a missing ad record here means nothing at all is written, because
        // this check comes before fillDownloadInfo.
        AdDownloadInfo adDownloadInfo = DownloadStore.getInstance().findByDownloadInfo(downloadInfo);
        if (adDownloadInfo == null) {
            return;
        }

        try {
            //将下载数据塞入
            fillDownloadInfo(downloadInfo, jsonData);
            jsonData.putOpt(StringLookup.lookup("", ""), System.currentTimeMillis() - adDownloadInfo.getLastResumeTime());
            jsonData.putOpt(StringLookup.lookup("", ""), adDownloadInfo.getLastPauseTime());
            jsonData.putOpt(StringLookup.lookup("", ""), downloadInfo.getCurBytes());
            jsonData.putOpt(StringLookup.lookup("", ""), downloadInfo.getTotalBytes());
            // Side effect: every call counts one more retry and persists the record, so calling
            // this twice for one finish event counts two retries; the incremented value is what
            // gets reported below.
            adDownloadInfo.incrementRetryCount();
            AdModelStorage.getInstance().save(adDownloadInfo);

            jsonData.put(StringLookup.lookup("", ""), adDownloadInfo.getRetryCount());
            long totalBytes = downloadInfo.getTotalBytes();
            long curBytes = downloadInfo.getCurBytes();
            double downloadProgress = 0;
            // Progress is a fraction, not a percentage: 50 of 200 bytes gives 0.25, while an
            // unknown or zero total leaves it at 0 instead of dividing by zero.
            if (curBytes >= 0 && totalBytes > 0) {
                downloadProgress = (double) curBytes / (totalBytes);
            }
            jsonData.put(StringLookup.lookup("", ""), downloadProgress);
            jsonData.put(StringLookup.lookup("", ""), downloadInfo.getRealStatus());


            // One timestamp is shared by both age values below so they are measured from the same
            // instant; each is written only when its stored time is positive, so a zero time does
            // not turn into an age equal to the whole current epoch time.
            long currentTimeMillis = System.currentTimeMillis();//系统当前时间
            long downloadCreateTime = adDownloadInfo.getCreateTime();
            if (downloadCreateTime > 0) {
                jsonData.put(StringLookup.lookup("", ""), currentTimeMillis - downloadCreateTime);
            }

            long downloadFinishTime = adDownloadInfo.getUpdateTime();
            if (downloadFinishTime > 0) {
                jsonData.put(StringLookup.lookup("", ""), currentTimeMillis - downloadFinishTime);
            }
            jsonData.putOpt(StringLookup.lookup("", ""), adDownloadInfo.getInstallStatus());
            jsonData.putOpt(StringLookup.lookup("", ""), adDownloadInfo.getStatusMessage());

            jsonData.put(StringLookup.lookup("", ""), adDownloadInfo.getClickCount());
            jsonData.put(StringLookup.lookup("", ""), PermissionDialogManager.areNotificationsEnabled2() ? 1 : 2);
            jsonData.put(StringLookup.lookup("", ""), downloadInfo.getFirstSpeedTime());
            jsonData.put(StringLookup.lookup("", ""), downloadInfo.getAllConnectTime());
            jsonData.put(StringLookup.lookup("", ""), downloadInfo.getDownloadPrepareTime());
            // Total duration is the sum of three phases, for example 3000 ms downloading, 200 ms
            // connecting and 50 ms preparing report 3250.
            jsonData.put(StringLookup.lookup("", ""), downloadInfo.getRealDownloadTime() + downloadInfo.getAllConnectTime() + downloadInfo.getDownloadPrepareTime());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Download fields are written only when info is non-null, but the notification,
     * network-connected and Wi-Fi flags are attempted either way; putOpt skips null values such as
     * a missing title. Only Exception is caught here, so an Error propagates to the caller.
     */
    public static void fillDownloadInfo(DownloadInfo info, JSONObject jsonData) {
        try {
            if (info != null) {
                jsonData.putOpt(StringLookup.lookup("", ""), info.getTotalBytes());
                jsonData.putOpt(StringLookup.lookup("", ""), info.getCurBytes());
                jsonData.putOpt(StringLookup.lookup("", ""), info.getChunkCount());
                jsonData.putOpt(StringLookup.lookup("", ""), info.getTitle());
                jsonData.putOpt(StringLookup.lookup("", ""), info.getNetworkQuality());
                jsonData.putOpt(StringLookup.lookup("", ""), info.getSavePath());
                jsonData.putOpt(StringLookup.lookup("", ""), info.getName());
                jsonData.putOpt(StringLookup.lookup("", ""), info.getRealStatus());

                // Here the ad record is found by download id, whereas the other methods look it up
                // from the DownloadInfo object itself.
                AdDownloadInfo downloadModel = DownloadStore.getInstance().getAdModel(info.getId());
                if (downloadModel != null) {
                    jsonData.putOpt(StringLookup.lookup("", ""), downloadModel.getLastResumeTime());
                    jsonData.putOpt(StringLookup.lookup("", ""), downloadModel.getLastPauseTime());
                }


            }
            jsonData.putOpt(StringLookup.lookup("", ""), PermissionDialogManager.areNotificationsEnabled2() ? 1 : 2);
            jsonData.putOpt(StringLookup.lookup("", ""), DownloadUtils.isNetworkConnected(DownloadComponents.getContext()) ? 1 : 2);
            jsonData.putOpt(StringLookup.lookup("", ""), DownloadUtils.isWifi(DownloadComponents.getContext()) ? 1 : 2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null object or record writes nothing; the patch flag uses 1 and 0, unlike the 1 and 2
     * flags elsewhere in this class.
     */
    public static void fillAdInfo(AdDownloadInfo adInfo, JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }

        if (adInfo == null) {
            return;
        }

        try {
            jsonData.put(StringLookup.lookup("", ""), adInfo.isPatchApply() ? 1 : 0);
            jsonData.put(StringLookup.lookup("", ""), adInfo.getMimeType());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    //支持传外面的JSONObject
    public static void fillSettingsInfo(JSONObject jsonObject, int id) {

        if (jsonObject == null) {
            return;
        }
        // The settings for this download id supply a list of package names; for each one that
        // DownloadRuleChecker has a rule for, a key derived from the name by pattern replacement
        // maps to versionCode, a separator and versionName joined as one string. A failure on any
        // entry ends the loop but keeps the entries already written.
        JSONArray array = DownloadSetting.obtain(id).optJSONArray(StringLookup.lookup("", ""));
        if (array != null) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    String packageName = array.getString(i);
                    AppInfo2 ruleInfo = DownloadRuleChecker.getRule(packageName);
                    if (ruleInfo != null) {
                        jsonObject.put(packageName.replaceAll(StringLookup.lookup("", ""), StringLookup.lookup("", "")), ruleInfo.getVersionCode() + StringLookup.lookup("", "") + ruleInfo.getVersionName());
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        // This runs even when the list is missing or the loop failed; any failure here is
        // swallowed without output, so the flag may simply be absent.
        try {
            boolean isEnable = InstallEventHandler.isEnabled(DownloadComponentManager.getAppContext());
            jsonObject.put(StringLookup.lookup("", ""), isEnable ? 1 : 2);
        } catch (Throwable FailedThrow) {
        }
    }

    /**
     * Appends a looked-up suffix to the event's open URL and stores the result, returning the same
     * object for chaining; adEvent must not be null because its getter is called unguarded, and
     * nothing here catches exceptions.
     */
    public static JSONObject appendAdParams(@NonNull JSONObject jsonObject, DownloadEvent adEvent) {
        String openUrl = adEvent.getOpenUrl2();
        String openUrlV2 = AppUtils.concatStrings(new String[]{openUrl, StringLookup.lookup("", "")});
        AppUtils.putJsonOpt(jsonObject, StringLookup.lookup("", ""), openUrlV2);
        return jsonObject;
    }

    /**
     * Writes device and ROM properties plus install-permission, MIUI and compatibility flags, each
     * boolean as 1 or 2.
     */
    public static void fillDeviceInfo(@NonNull JSONObject jsonObject) {

        try {
            jsonObject.putOpt(StringLookup.lookup("", ""), DeviceSettingsHelper.getPropSecondary());
            jsonObject.putOpt(StringLookup.lookup("", ""), DeviceSettingsHelper.getPropPrimary());
            jsonObject.putOpt(StringLookup.lookup("", ""), DeviceSettingsHelper.getPropQuaternary());
            jsonObject.putOpt(StringLookup.lookup("", ""), DeviceSettingsHelper.isInstallAllowed(DownloadComponents.getContext()) ? 1 : 2);
            jsonObject.putOpt(StringLookup.lookup("", ""), DeviceSettingsHelper.isMiui() ? 1 : 2);
            jsonObject.putOpt(StringLookup.lookup("", ""), DeviceSettingsHelper.getPropTertiary());
            jsonObject.putOpt(StringLookup.lookup("", ""), DeviceSettingsHelper.isInstallAllowedStrict(DownloadComponents.getContext()) ? 1 : 2);
            jsonObject.putOpt(StringLookup.lookup("", ""), DeviceSettingsHelper.isRomCompatible() ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JSONObject appendEnvParams(@NonNull JSONObject jsonObject, DownloadEvent event) {
        // Both keys come from the ROM family name with the same pattern replacement but different
        // suffixes, so one family yields a distinct pair of keys; the same family name is passed
        // to AppUtils to get the version code and name, and no exception is caught here.
        String versionCodeKey = RomUtils.getRomFamily().replaceAll(StringLookup.lookup("", ""), StringLookup.lookup("", "")) + StringLookup.lookup("", "");
        int version_code = AppUtils.getVersionCode(DownloadComponents.getContext(), RomUtils.getRomFamily());
        AppUtils.putJsonOpt(jsonObject, versionCodeKey, version_code);
        String versionNameKey = RomUtils.getRomFamily().replaceAll(StringLookup.lookup("", ""), StringLookup.lookup("", "")) + StringLookup.lookup("", "");
        String versionName = AppUtils.getVersionName(DownloadComponents.getContext(), RomUtils.getRomFamily());
        AppUtils.putJsonOpt(jsonObject, versionNameKey, versionName);
        return jsonObject;
    }
}
