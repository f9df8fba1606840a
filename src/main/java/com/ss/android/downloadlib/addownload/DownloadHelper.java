/*
 * Starts a download task and decides what happens around it. startDownload checks the task builder
 * and gets a code from checkDownloadStatus. That code is stored on the builder and decides which
 * listeners are attached. The task is then enqueued with DownloadRuntime, and an AdDownloadInfo
 * record is stored in DownloadStore. Finally handleDownloadAction walks the download's rule list,
 * and its result decides whether the start toast is shown. The other static helpers sort models
 * and state codes or read one field out of a JSON extra string, and none of them keep state.
 */
package com.ss.android.downloadlib.addownload;

import app.strings.StringLookup;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadBundle;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.callback.AutoStartHandler;
import com.ss.android.downloadlib.callback.MediaRenameCompleteHandler;
import com.ss.android.socialbase.appdownloader.AppInstaller;
import com.ss.android.socialbase.appdownloader.DownloadRuntime;
import com.ss.android.socialbase.appdownloader.DownloadTaskBuilder;
import com.ss.android.socialbase.appdownloader.InstallEventHandler;
import com.ss.android.socialbase.appdownloader.ResultInfo;
import com.ss.android.socialbase.appdownloader.rom.DownloadRuleChecker;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHelper {

    /**
     * True only when all three hold: the model reports itself as an ad, is an AdDownloadModel
     * instance, and has model type 1. Type 2 is tested separately by isSpecialModel.
     */
    public static boolean isAdDownload(DownloadModel downloadModel) {
        return downloadModel.isAd() && downloadModel instanceof AdDownloadModel && downloadModel.getModelType() == 1;
    }

    /**
     * A null model gives false rather than throwing.
     */
    public static boolean isSpecialModel(DownloadModel model) {
        return model != null && model.getModelType() == 2;
    }

    /**
     * Returns an empty string when the parsed JSON lacks the key, because optString defaults to
     * "". Returns null when the log extra is empty or is not valid JSON.
     */
    public static String getLogExtraValue(DownloadModel downloadModel) {
        try {
            String logExtra = downloadModel.getLogExtra();
            if (!TextUtils.isEmpty(logExtra)) {
                return new JSONObject(logExtra).optString(StringLookup.lookup("", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps and same null/empty behaviour as getLogExtraValue, with the key taken from its
     * own lookup.
     */
    public static String getLogExtraField(DownloadModel downloadModel) {
        try {
            String logExtra = downloadModel.getLogExtra();
            if (!TextUtils.isEmpty(logExtra)) {
                return new JSONObject(logExtra).optString(StringLookup.lookup("", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the one-argument overload, this form ignores the model type and instance class.
     * Instead it requires a non-null click listener.
     */
    public static boolean isAdDownload(DownloadModel downloadModel, IDownloadButtonClickListener listener) {
        return downloadModel.isAd() && listener != null;
    }

    /**
     * State 1 is both startable and resumable, so it passes this check and isResumable.
     */
    public static boolean isStartable(int state) {
        return state == 0 || state == 1;
    }

    public static boolean isResumable(int state) {
        return state == 2 || state == 1;
    }

    /**
     * Returns the id from DownloadRuntime.enqueue. Returns 0 without enqueuing when the builder is
     * null, its URL is empty or its title is null, so 0 means nothing was started.
     */
    public static int startDownload(@NonNull DownloadBundle bundle, boolean isAd, DownloadTaskBuilder taskBuilder) {
        if (taskBuilder == null || TextUtils.isEmpty(taskBuilder.getUrl()) || taskBuilder.getTitle() == null) {
            return 0;
        }
        int downloadCheck;

        try {
            // Any throwable from the check is logged and mapped to code 4, so a failing check
            // never stops the download itself.
            downloadCheck = checkDownloadStatus(taskBuilder, taskBuilder.getUrl());
        } catch (Throwable throwable) {
            DownloadComponents.getLogger().logError(throwable, StringLookup.lookup("", ""));
            downloadCheck = 4;
        }

        taskBuilder.setCheckResult(downloadCheck);
        // checkDownloadStatus returns 0 only after it has put a save path on the builder: either a
        // reused redirected path, or the computed path under install policy 0. Only then is the
        // rename listener attached.
        boolean isRedirected = downloadCheck == 0;

        if (isRedirected) {
            taskBuilder.addListener(new MediaRenameCompleteHandler());
        }

        if (!taskBuilder.isAutoStart()) {
            taskBuilder.addListener(new AutoStartHandler());
        }

        // Enqueueing comes before the record is built because createDownloadRecord needs the id
        // returned here. The record then gets that id as its position, a resume time of now and a
        // pause time of 0.
        int downloadId = DownloadRuntime.getInstance().enqueue(taskBuilder);
        AdDownloadInfo model = createDownloadRecord(bundle, downloadId);
        DownloadStore.getInstance().addAdModel(model);
        model.setPosition(downloadId);
        model.setLastResumeTime(System.currentTimeMillis());
        model.setLastPauseTime(0L);

        // This looks up settings by the builder's own download id, whereas createDownloadRecord
        // looks them up by the id returned from enqueue.
        DownloadSetting clickSetting = DownloadSetting.obtain(taskBuilder.getDownloadId());
        boolean isActionExecuted = handleDownloadAction(taskBuilder, clickSetting, downloadId);

        // The toast is shown only when no rule action ran and the model asks for toasts. The text
        // falls back in order: the model's start toast, then a string from the settings, then a
        // default picked by isAd.
        if (!isActionExecuted && bundle.model.isShowToast()) {
            String toastText = bundle.model.getStartToast();
            if (TextUtils.isEmpty(toastText)) {
                toastText = clickSetting.optString(StringLookup.lookup("", ""));
            }
            if (TextUtils.isEmpty(toastText)) {
                String defaultToast = isAd
                        ? StringLookup.lookup("", "")
                        : StringLookup.lookup("", "");
                toastText = defaultToast;
            }

            DownloadComponents.getToastManager().show(2, taskBuilder.getTitle(), bundle.model, toastText, null, 0);
        }

        return downloadId;
    }


    /**
     * Ties the model, event config and controller to the download id. When an integer setting
     * (default 1) is above 1, it asks the PackageManager whether the package is installed and
     * marks the record. Any failure there is swallowed, so a record is still returned with its
     * default flag.
     */
    private static AdDownloadInfo createDownloadRecord(DownloadBundle downloadBundle, int id) {
        AdDownloadInfo model = new AdDownloadInfo(downloadBundle.model, downloadBundle.eventConfig, downloadBundle.controller, id);
        DownloadSetting clickSetting = DownloadSetting.obtain(id);
        if (clickSetting.optInt(StringLookup.lookup("", ""), 1) > 1) {
            try {
                String packageName = downloadBundle.model.getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    PackageInfo packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(DownloadComponents.getContext().getPackageManager(), packageName, 0);
                    model.setInstalled(packageInfo != null);
                }
            } catch (Throwable ignore) {
            }
        }
        return model;
    }

    /**
     * Scans the settings' rule array in order. Returns true only when a rule of type 7 was kept,
     * its flag equals 1, and installByRule reports success. A missing or empty array returns
     * false, which lets startDownload show its toast.
     */
    private static boolean handleDownloadAction(DownloadTaskBuilder downloadTask, @NonNull DownloadSetting download_setting, int downloadId) {
        JSONArray jSONArray = download_setting.optJSONArray(StringLookup.lookup("", ""));
        JSONObject deferredInstallRule = null;
        if (jSONArray == null || jSONArray.length() == 0) {
            return false;
        }
        int length = jSONArray.length();
        int i = 0;
        ruleLoop:
        while (i < length) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                String string = optJSONObject.optString(StringLookup.lookup("", ""));
                // An entry that passes neither the first test nor
                // DownloadRuleChecker.isRuleMatched is skipped. Its ruleType is never computed.
                if (string == StringLookup.lookup("", "") || DownloadRuleChecker.isRuleMatched(optJSONObject)) {
                    // Rule types are told apart by hash first, then by equals
                    int ruleType = -1;
                    switch (string.hashCode()) {
                        case -985763637:
                            if (string.equals(StringLookup.lookup("", ""))) {
                                ruleType = 0;
                            }
                            break;
                        case -985763636:
                            if (string.equals(StringLookup.lookup("", ""))) {
                                ruleType = 1;
                            }
                            break;
                        case -985763635:
                            if (string.equals(StringLookup.lookup("", ""))) {
                                ruleType = 7;
                            }
                            break;
                        case -985763634:
                            if (string.equals(StringLookup.lookup("", ""))) {
                                ruleType = 4;
                            }
                            break;
                        case -985763633:
                            if (string.equals(StringLookup.lookup("", ""))) {
                                ruleType = 2;
                            }
                            break;
                        case -985763632:
                            if (string.equals(StringLookup.lookup("", ""))) {
                                ruleType = 3;
                            }
                            break;
                        case -985763631:
                            if (string.equals(StringLookup.lookup("", ""))) {
                                ruleType = 6;
                            }
                            break;
                        case -985763630:
                            if (string.equals(StringLookup.lookup("", ""))) {
                                ruleType = 5;
                            }
                            break;
                        default:
                            break;
                    }
                    // Types 0 to 3 run checkInstallRule and type 6 runs checkUpdateRule; a result
                    // code of 0 from either ends the whole scan. Types 4 and 5 always end it. Type
                    // 7 is only remembered. Any unmatched type stays -1 and is ignored.
                    switch (ruleType) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            if (InstallEventHandler.checkInstallRule(optJSONObject, download_setting).code == 0) {
                                break ruleLoop;
                            }
                            break;
                        case 4:
                        case 5:
                            break ruleLoop;
                        case 6:
                            if (InstallEventHandler.checkUpdateRule(optJSONObject, download_setting).code == 0) {
                                break ruleLoop;
                            }
                            break;
                        case 7:
                            // A later type-7 rule replaces an earlier one. A type-7 rule that
                            // comes after the point where the scan stops is never seen.
                            deferredInstallRule = optJSONObject;
                            break;
                        default:
                            break;
                    }
                }
            }
            i++;
        }
        // optInt returns 0 when the flag is absent, so a deferred rule with no flag never triggers
        // an install.
        if (deferredInstallRule == null || deferredInstallRule.optInt(StringLookup.lookup("", "")) != 1)
            return false;
        // The return value of installByRule becomes this method's result, so a failed install
        // still lets the toast show.
        return InstallEventHandler.installByRule(
                DownloadComponentManager.getAppContext(),
                null,
                deferredInstallRule,
                downloadId,
                new ResultInfo());
    }

    /**
     * A null info, an empty extra or a parse error gives null. Because the default passed here is
     * null, a missing key also gives null, unlike getLogExtraValue which gives an empty string.
     */
    public static String getInfoExtra(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }
        try {
            String extra = downloadInfo.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                return new JSONObject(extra).optString(StringLookup.lookup("", ""), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns -1 and leaves the save path alone when the settings lack the media config object, or
     * when that object's key is empty.
     */
    private static int checkDownloadStatus(DownloadTaskBuilder downloadTask, String downloadUrl) {
        DownloadSetting downloadSetting = DownloadSetting.obtain(downloadTask.getDownloadId());
        JSONObject mediaExt = downloadSetting.optJSONObject(StringLookup.lookup("",
                ""));
        if (mediaExt == null || TextUtils.isEmpty(mediaExt.optString(StringLookup.lookup("", "")))) {
            return -1;
        }

        String taskFileName = downloadTask.getFileName();
        String customFileName = downloadTask.getCustomFileName();
        String canonicalName = customFileName;

        // A custom file name wins. Otherwise the name is derived from the URL, the task file name
        // and the MIME type.
        if (TextUtils.isEmpty(canonicalName)) {
            canonicalName = AppInstaller.getFileNameFromUrl(downloadUrl, taskFileName, downloadTask.getMimeType(), true);
        }

        // Long names keep their last 255 characters. For example, a 300-character name becomes
        // substring(45), which keeps the ending, including any extension.
        if (canonicalName.length() > 255) {
            canonicalName = canonicalName.substring(canonicalName.length() - 255);
        }

        String naming;
        // The saved file uses the task's file name when one is set. The length-limited canonical
        // name is still what the existing-file lookup below searches for.
        if (TextUtils.isEmpty(taskFileName)) {
            naming = canonicalName;
        } else {
            naming = taskFileName;
        }

        String storageDir = downloadTask.getSaveDir();
        if (TextUtils.isEmpty(storageDir)) {
            storageDir = AppInstaller.getDefaultDownloadPath();
        }
        String suffix = AppInstaller.getFileNameSuffix(naming, downloadSetting);
        String savePath = storageDir + File.separator + suffix;

        // A known task whose save path was redirected reuses that path and its stored settings.
        // The code is 0 even when those settings fail to parse, so the reused path still stands.
        DownloadInfo existingInfo = DownloadRuntime.getInstance().findInfo(downloadTask.getTitle(), downloadUrl);
        if (existingInfo != null && existingInfo.isSavePathRedirected()) {
            downloadTask.setSavePath(existingInfo.getSavePath());
            try {
                downloadTask.setDownloadSettingJson(new JSONObject(existingInfo.getDownloadSettingString()));
                return 0;
            } catch (Throwable ignore) {
                return 0;
            }
        }

        // The install policy is consulted only when no task info exists and the existing-file
        // lookup returns a fixed marker, compared without regard to case. Only policy 0 applies
        // the computed save path, and the policy itself is returned as the code.
        if (existingInfo == null && StringLookup.lookup("", "").equalsIgnoreCase(DownloadRuntime.getInstance().findExistingFile(canonicalName, downloadTask.getMimeType()))) {
            int policy = InstallEventHandler.getInstallPolicy(downloadSetting);
            if (policy == 0) {
                downloadTask.setSavePath(savePath);
            }
            return policy;
        }

        // Code 8 means a task is known but its path was not redirected. Code 9 means neither a
        // task nor a matching file was found.
        if (existingInfo != null) {
            return 8;
        }
        return 9;
    }
}
