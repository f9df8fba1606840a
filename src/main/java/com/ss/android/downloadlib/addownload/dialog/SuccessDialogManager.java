/*
 * Singleton that offers one dialog to install a successfully downloaded package that is not yet
 * installed. It keeps a list of DownloadRecord entries, loaded from RecordStore at construction
 * and saved back by saveRecord. It also finds the newest qualifying successful DownloadInfo, and
 * shows whichever of the two has the newer file. Showing clears the list, sets the shown flag,
 * resets AdDownloadFacade's start time and writes to cacheStore. The title of the shown record
 * becomes pendingKey until the dialog's negative or cancel action or a matching resetPendingKey
 * clears it.
 */
package com.ss.android.downloadlib.addownload.dialog;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.ss.android.download.api.config.DownloadDialogFactory;
import com.ss.android.download.api.model.DialogInfo;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadFacade;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.cache.DownloadRecord;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.log.ErrorLogger;
import com.ss.android.downloadlib.util.AdLogger;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.socialbase.appdownloader.DownloadRuntime;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class SuccessDialogManager {
    private static final String logTag = "";
    /**
     * Set only in showRecord and never set back to false in this class, so the dialog appears at
     * most once per instance.
     */
    private boolean shown = false;
    @NonNull
    private CopyOnWriteArrayList<DownloadRecord> records;
    private RecordStore cacheStore = new RecordStore();
    private static SuccessDialogManager instance;
    private String pendingKey;

    private SuccessDialogManager() {
        records = cacheStore.getAdModelsByUrl(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    /**
     * Lazily created with no synchronization; showSuccessDialog is annotated main-thread.
     */
    public static SuccessDialogManager getInstance() {
        if (instance == null) {
            instance = new SuccessDialogManager();
        }
        return instance;
    }

    /**
     * A null or empty key clears pendingKey unconditionally; otherwise it is cleared only on a
     * match. With pendingKey "a", resetPendingKey("b") keeps it and resetPendingKey("a") clears
     * it.
     */
    public void resetPendingKey(String curKey) {
        if (TextUtils.isEmpty(curKey)) {
            pendingKey = "";
        } else if (TextUtils.equals(pendingKey, curKey)) {
            pendingKey = "";
        }
    }

    /**
     * Returns whether a dialog was requested. With an info and no records, the info is wrapped and
     * shown. Otherwise records are scanned from the end, and the first one whose package
     * (record.title) is not installed and whose file (record.logExtra) exists is compared with the
     * info by modification time. If none qualifies, nothing is shown even when an info exists. Any
     * exception returns false.
     */
    private boolean showFromRecordOrInfo(Activity context, DownloadInfo info, boolean isAllowImportant, ActionCallback callback) {
        try {
            if (info == null && records.isEmpty()) {
                return false;
            }
            if (context == null || context.isFinishing()) {
                return false;
            }

            boolean showSuccessDialog = false;

            if (info != null && records.isEmpty()) {
                DownloadRecord newRecord = new DownloadRecord(info.getId(), 0, 0, info.getPackageName(), info.getTitle(), null, info.getTargetFilePath());
                showRecord(context, newRecord, isAllowImportant, callback);
                showSuccessDialog = true;
                return showSuccessDialog;
            }

            // With no info this stays 0, so any qualifying record wins the comparison below.
            long infoLastModify = 0;
            if (info != null) {
                File infoFile = new File(info.getTargetFilePath());
                infoLastModify = infoFile.lastModified();
            }

            ListIterator<DownloadRecord> iterator = records.listIterator(records.size());
            while (iterator.hasPrevious()) {
                DownloadRecord record = iterator.previous();
                if (record != null && !AppUtils.isPackageInstalled(DownloadComponents.getContext(), record.title) &&
                        AppUtils.fileExists(record.logExtra)) {
                    File recordFile = new File(record.logExtra);
                    long recordLastModeify = recordFile.lastModified();
                    // Ties favour the record. For example, with a record file at 2000 the record
                    // is shown if the info file is at 1500, and the wrapped info if it is at 2500.
                    if (recordLastModeify >= infoLastModify) {
                        showRecord(context, record, isAllowImportant, callback);
                    } else {
                        DownloadRecord newRecord = new DownloadRecord(info.getId(), 0, 0, info.getPackageName(), info.getTitle(), null, info.getTargetFilePath());
                        showRecord(context, newRecord, isAllowImportant, callback);
                    }
                    showSuccessDialog = true;
                    break;
                }
            }
            AdLogger.log(logTag, StringLookup.lookup("", "") + showSuccessDialog, null);
            return showSuccessDialog;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * fromCache is passed through as isAllowImportant and later chooses the dialog's texts. A
     * settings value of 1 turns the feature off, and the shown flag blocks any second dialog.
     */
    @MainThread
    public boolean showSuccessDialog(Activity context, boolean fromCache, ActionCallback callback) {
        if (DownloadComponents.getSettings().optInt(StringLookup.lookup("", "")) == 1) {
            return false;
        }

        if (shown) {
            //已展示过
            return false;
        }
        DownloadInfo downloadInfo = findLatestSuccessInfo(context);
        return showFromRecordOrInfo(context, downloadInfo, fromCache, callback);
    }

    /**
     * The list is cleared and shown is set even when showRecordDialog returns early because the ad
     * model is missing.
     */
    public void showRecord(Context context, DownloadRecord record, boolean fromCache, ActionCallback callback) {
        records.clear();
        showRecordDialog(context, record, callback, fromCache);
        shown = true;
        AdDownloadFacade.getInstance(context).resetStartTime();
        cacheStore.setPackageNameByUrl(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        AdLogger.log(logTag, StringLookup.lookup("", ""), null);
    }

    /**
     * Returns null when the setting is 0 or absent. Otherwise it picks, among successful downloads
     * of one mime type, entries that are not installed, whose file exists and was modified no
     * earlier than the facade's start time, and whose extra JSON has a given key. The newest file
     * wins; on equal times the earlier entry in the list stays.
     */
    public DownloadInfo findLatestSuccessInfo(Context context) {
        DownloadInfo downloadInfo = null;
        try {
            long startTime = AdDownloadFacade.getInstance(context).getStartTime();
            if (DownloadComponents.getSettings().optInt(StringLookup.lookup("", ""), 0) == 0) {
                return null;
            }
            List<DownloadInfo> infoList = Downloader.getInstance(context).getSuccessedDownloadInfosWithMimeType(StringLookup.lookup("", ""));
            if (infoList == null || infoList.isEmpty()) {
                return null;
            }
            long lastModify = 0;
            for (DownloadInfo info : infoList) {
                if (info != null && !AppUtils.isPackageInstalled(context, info.getPackageName()) && AppUtils.fileExists(info.getTargetFilePath())) {
                    long curLastModify = new File(info.getTargetFilePath()).lastModified();
                    if (curLastModify < startTime) {
                        continue;
                    }
                    if (info.getExtra() == null) {
                        continue;
                    }
                    // Unparseable extra JSON skips only that entry.
                    try {
                        JSONObject extra = new JSONObject(info.getExtra());
                        if (extra.has(StringLookup.lookup("", "")) && (lastModify == 0 || curLastModify > lastModify)) {
                            downloadInfo = info;
                            lastModify = curLastModify;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadInfo;
    }

    /**
     * Upserts by adId: the first entry with the same adId is replaced in place, otherwise a new
     * one is appended, and the list is persisted either way.
     */
    public void saveRecord(long downloadId, long adId, long extraId, String packageName, String title, String url, String targetPath) {
        for (int i = 0; i < records.size(); i++) {
            DownloadRecord record = records.get(i);
            if (record != null && record.adId == adId) {
                records.set(i, new DownloadRecord(downloadId, adId, extraId, packageName, title, url, targetPath));
                cacheStore.saveAdModels(StringLookup.lookup("", ""), StringLookup.lookup("", ""), records);
                return;
            }
        }
        records.add(new DownloadRecord(downloadId, adId, extraId, packageName, title, url, targetPath));

        cacheStore.saveAdModels(StringLookup.lookup("", ""), StringLookup.lookup("", ""), records);
    }

    /**
     * Needs the ad model for record.adId; without it the error is logged and nothing is shown.
     * Wrapped DownloadInfo records carry adId 0. The dialog cannot be cancelled. The message falls
     * back to a fixed string when record.url is empty, and outside cache mode the negative button
     * includes the host app's label. Positive starts the install for the download id, narrowed to
     * int.
     */
    private void showRecordDialog(Context context, final DownloadRecord record, final ActionCallback callback, boolean fromCache) {
        final AdDownloadInfo adInfo = DownloadStore.getInstance().getAdModel(record.adId);
        if (adInfo == null) {
            ErrorLogger.getInstance().logError(StringLookup.lookup("", ""));
            return;
        }
        DownloadDialogFactory dialogFactory = DownloadComponents.getDialogFactory();
        DialogInfo.DialogBuilder dialogBuilder = new DialogInfo.DialogBuilder(context);
        dialogFactory.showAlertDialog(
                dialogBuilder.setTitle(fromCache ? StringLookup.lookup("", "") : StringLookup.lookup("", ""))
                        .setMessage(String.format(StringLookup.lookup("", ""), TextUtils.isEmpty(record.url) ? StringLookup.lookup("", "") : record.url))
                        .setPositiveButtonText(StringLookup.lookup("", ""))
                        .setNegativeButtonText(fromCache ? StringLookup.lookup("", "") : String.format(StringLookup.lookup("", ""), context.getResources().getString(context.getApplicationContext().getApplicationInfo().labelRes))).setCancelable(false)
                        .setIcon(AppUtils.getApkIcon(context, record.logExtra)).setListener(new DialogInfo.DialogListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        AdEventSender.getInstance().sendSimpleEvent(StringLookup.lookup("", ""), adInfo);
                        DownloadRuntime.startInstall(context, (int) record.downloadId);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        AdEventSender.getInstance().sendSimpleEvent(StringLookup.lookup("", ""), adInfo);
                        if (callback != null) {
                            callback.onAction();
                        }
                        //弹窗点击cancel，也会重置pendingKey
                        resetPendingKey("");
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        resetPendingKey("");
                    }
                }).setScene(1).build()
        );
        AdEventSender.getInstance().sendSimpleEvent(StringLookup.lookup("", ""), adInfo);
        // Set right after the show request; isPendingKey compares against this title.
        pendingKey = record.title;
    }

    public boolean isPendingKey(String curKey) {
        return TextUtils.equals(pendingKey, curKey);
    }

    /**
     * Runs only when the setting equals 1, and only for an ad not yet auto-started, with the new
     * activity enabled, below API 34. Auto-start is set before the launch, so a repeat call does
     * nothing.
     */
    public void showPendingDownload(AdDownloadInfo info) {
        if (DownloadComponents.getSettings().optInt(StringLookup.lookup("", ""), 0) != 1) {
            return;
        }
        if (!info.isAutoStart() && info.isEnableNewActivity() && Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            info.setAutoStart(true);
            TTDelegateActivity.startInstall(info);
        }
    }

    /**
     * Invoked only from the dialog's negative button.
     */
    public interface ActionCallback {
        void onAction();
    }
}
