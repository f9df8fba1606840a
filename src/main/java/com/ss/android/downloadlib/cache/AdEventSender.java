/*
 * Builds analytics events for ad-driven downloads and hands them to the listener registered with
 * DownloadComponents. Public entry points look up an AdDownloadInfo or a DownloadBundle for a
 * download through DownloadStore. They fill a JSONObject with progress, error and device fields,
 * then pass through a chain of overloads into dispatchEvent. dispatchEvent rejects null or invalid
 * bundles, combines the model's own parameters from buildEventParams with the caller's extras,
 * builds a DownloadModel2 and passes it to notifyListener. The class holds no fields of its own,
 * so any shared state lives in the models and stores.
 */
package com.ss.android.downloadlib.cache;

import app.strings.StringLookup;

import android.os.Build;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadModel2;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.DownloadEvent;
import com.ss.android.downloadlib.DownloadEventHandler;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.cache.AdModelStorage;
import com.ss.android.downloadlib.addownload.cache.DownloadBundle;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.log.ErrorLogger;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.downloadlib.util.DownloadReportJson;
import com.ss.android.socialbase.appdownloader.notification.PermissionDialogManager;
import com.ss.android.socialbase.appdownloader.rom.RomUtils;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告数据计划类
 */
public class AdEventSender {
    /**
     * Private so that the only instance is the one created by SingletonHolder.
     */
    private AdEventSender() {
    }

    //==================广告下载数据上报===================
    public void sendDownloadStart(DownloadInfo downloadInfo) {
        // Downloads without a matching ad record are not reported; the method exits when the
        // lookup returns null.
        AdDownloadInfo adModel = DownloadStore.getInstance().findByDownloadInfo(downloadInfo);
        if (adModel == null) {
            return;
        }
        try {
            JSONObject extraJson = new JSONObject();
            DownloadReportJson.fillDownloadInfo(downloadInfo, extraJson);
            // The update time is stamped before sending because later finish events subtract it
            // from the current time; the model is then saved so the new time persists.
            adModel.setUpdateTime(System.currentTimeMillis());
            sendEventWithLabelAndExtras(adModel.getClickButtonTag(), StringLookup.lookup("", ""), extraJson, adModel);
            AdModelStorage.getInstance().save(adModel);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Sends caller-built JSON as extras under the model's click button tag; unlike
     * sendDownloadStart it neither stamps nor saves the model.
     */
    public void sendEventForModel(JSONObject eventJson, @NonNull AdDownloadInfo model) {
        sendEventWithLabelAndExtras(model.getClickButtonTag(), StringLookup.lookup("", ""), eventJson, model);
    }

    public void sendDownloadFinished(DownloadInfo downloadInfo, BaseException baseException) {
        if (downloadInfo == null) {
            return;
        }
        AdDownloadInfo adModel = DownloadStore.getInstance().findByDownloadInfo(downloadInfo);
        if (adModel == null) {
            return;
        }
        // Nothing is sent once the model's startedFlag is set; sendDownloadStatus applies the same
        // check.
        if (adModel.startedFlag.get()) {
            return;
        }
        JSONObject extraJson = new JSONObject();
        try {
            DownloadEventHandler.fillDownloadInfo(extraJson, downloadInfo);
            extraJson.putOpt(StringLookup.lookup("", ""), adModel.getInstallStatus());
            extraJson.putOpt(StringLookup.lookup("", ""), adModel.getStatusMessage());
            extraJson.put(StringLookup.lookup("", ""), adModel.getClickCount());
            // The ratio is guarded by totalBytes > 0 so an unknown size cannot divide by zero; for
            // example, 30 of 120 bytes gives 0.25.
            if (downloadInfo.getTotalBytes() > 0) {
                extraJson.put(StringLookup.lookup("", ""), (double) downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
            }
            extraJson.put(StringLookup.lookup("", ""), downloadInfo.getRealStatus());
            long currentTime = System.currentTimeMillis();
            // Durations are in milliseconds since creation and since the last update, and each is
            // skipped when its timestamp is zero or negative.
            if (adModel.getCreateTime() > 0) {
                extraJson.put(StringLookup.lookup("", ""), (currentTime - adModel.getCreateTime()));
            }
            if (adModel.getUpdateTime() > 0) {
                extraJson.put(StringLookup.lookup("", ""), (currentTime - adModel.getUpdateTime()));
            }
            // Booleans are encoded as 1 for true and 2 for false, the same scheme as the other
            // flags in this class.
            extraJson.put(StringLookup.lookup("", ""), adModel.isInstalled() ? 1 : 2);
            extraJson.put(StringLookup.lookup("", ""), PermissionDialogManager.areNotificationsEnabled2() ? 1 : 2);
            extraJson.put(StringLookup.lookup("", ""), adModel.installFinished.get() ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventWithLabelAndExtras(adModel.getClickButtonTag(), StringLookup.lookup("", ""), extraJson, adModel);
    }

    public void sendDownloadStatus(DownloadInfo downloadInfo, BaseException baseException) {
        if (downloadInfo == null) {
            return;
        }
        AdDownloadInfo adModel = DownloadStore.getInstance().findByDownloadInfo(downloadInfo);
        if (adModel == null) {
            // Unlike sendDownloadFinished, a missing ad record is logged as an error here.
            ErrorLogger.getInstance()
                    .logError(StringLookup.lookup("", ""));
            return;
        }
        if (adModel.startedFlag.get()) {
            return;
        }
        JSONObject extraJson = new JSONObject();
        try {
            DownloadReportJson.fillDownloadInfo(downloadInfo, extraJson);
            DownloadEventHandler.fillDownloadInfo(extraJson, downloadInfo);
            // Error code and message are reported and also copied onto the model, where
            // sendDownloadFinished later reads them back through getInstallStatus and
            // getStatusMessage.
            if (baseException != null) {
                extraJson.putOpt(StringLookup.lookup("", ""), baseException.getErrorCode());
                extraJson.putOpt(StringLookup.lookup("", ""), baseException.getErrorMessage());
                adModel.setInstallStatus(baseException.getErrorCode());
                adModel.setStatusMessage(baseException.getErrorMessage());
            }
            // Each status event increments the model's click count before reporting it, and the
            // model is saved after sending so the count persists.
            adModel.incrementClickCount();
            extraJson.put(StringLookup.lookup("", ""), adModel.getClickCount());
            if (downloadInfo.getTotalBytes() > 0) {
                extraJson.put(StringLookup.lookup("", ""), (double) downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
            }
            extraJson.put(StringLookup.lookup("", ""), adModel.installFinished.get() ? 1 : 2);
            DownloadReportJson.fillAdInfo(adModel, extraJson);
            extraJson.put(StringLookup.lookup("", ""), adModel.isInstalled() ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventWithLabelAndExtras(adModel.getClickButtonTag(), StringLookup.lookup("", ""), extraJson, adModel);
        AdModelStorage.getInstance().save(adModel);
    }

    //==================广告下载数据上报===================

    public static AdEventSender getInstance() {
        // The holder class is initialised on first access, and the JVM's class-initialisation
        // rules make that creation happen once even across threads.
        return SingletonHolder.INSTANCE;
    }

    /**
     * 发送点击事件
     */
    public void sendClickEvent(long downloadId, int clickPosition) {
        // The bundle is checked with isInvalid rather than for null; an invalid bundle is logged
        // and dropped.
        DownloadBundle eventInfo = DownloadStore.getInstance().buildModelBundle(downloadId);
        if (eventInfo.isInvalid()) {
            ErrorLogger.getInstance()
                    .logError(StringLookup.lookup("", ""));
            return;
        }
        // The event config can switch click reporting off entirely.
        if (!eventInfo.eventConfig.isEnableClickEvent()) {
            return;
        }

        DownloadEventConfig eventConfig = eventInfo.eventConfig;
        // Position 1 selects the item tag and any other value selects the button tag; for example,
        // 2 gives getClickButtonTag().
        String eventName = clickPosition == 1 ? eventConfig.getClickItemTag() : eventConfig.getClickButtonTag();
        String packName = AppUtils.concatStrings(new String[]{eventInfo.eventConfig.getClickLabel(), StringLookup.lookup("", "")});
        JSONObject jsonObject = new JSONObject();
        // 网络连接类型：'1有网 2无网'
        try {
            jsonObject.putOpt(StringLookup.lookup("", ""), clickPosition);
            jsonObject.putOpt(StringLookup.lookup("", ""), PermissionDialogManager.areNotificationsEnabled2() ? 1 : 2);
            jsonObject.putOpt(StringLookup.lookup("", ""), DownloadUtils.isNetworkConnected(DownloadComponents.getContext()) ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventWithLabelAndExtras(eventName, packName, jsonObject, eventInfo);

        // When the label equals a fixed value and a model is present, the model's log extra is
        // cached in RecordCache under the download id.
        if (StringLookup.lookup("", "").equals(packName)) {
            if (eventInfo.model != null) {
                RecordCache.getInstance().saveEntry(downloadId, eventInfo.model.getLogExtra());
            }
        }
    }

    /**
     * 发送action事件，包含下载对应的操作，无下载链接模型
     */
    public void sendActionEventNoInfo(long downloadId, int action) {
        // Passes a null DownloadInfo; actions 2 to 4 hand it straight to DownloadReportJson
        // helpers, while action 5 skips its extra fields when it is null.
        sendActionEvent(downloadId, action, null);
    }

    /**
     * 发送action事件，包含下载对应的操作
     */
    public void sendActionEvent(long downloadId, int action, DownloadInfo downloadInfo) {

        DownloadBundle eventInfo = DownloadStore.getInstance().buildModelBundle(downloadId);
        if (eventInfo.isInvalid()) {
            ErrorLogger.getInstance()
                    .logError(StringLookup.lookup("", ""));
            return;
        }

        String label = null;
        JSONObject jsonObject = new JSONObject();

        // The bundle id is written before any action-specific fields.
        AppUtils.putJsonOpt(jsonObject, StringLookup.lookup("", ""), eventInfo.getId());
        // Each action takes a label from the event config joined with a fixed suffix; an action
        // outside 1 to 5 leaves label null and still dispatches with only the id field.
        switch (action) {
            case 1:
                label = AppUtils.concatStrings(new String[]{eventInfo.eventConfig.getStorageDenyLabel(), StringLookup.lookup("", "")});
                break;
            case 2:
                label = AppUtils.concatStrings(new String[]{eventInfo.eventConfig.getClickStartLabel(), StringLookup.lookup("", "")});
                DownloadReportJson.fillBasicInfo(downloadInfo, jsonObject);
                break;
            case 3:
                label = AppUtils.concatStrings(new String[]{eventInfo.eventConfig.getClickPauseLabel(), StringLookup.lookup("", "")});
                DownloadReportJson.fillFinishInfo(downloadInfo, jsonObject);
                break;
            case 4:
                label = AppUtils.concatStrings(new String[]{eventInfo.eventConfig.getClickContinueLabel(), StringLookup.lookup("", "")});
                DownloadReportJson.fillDownloadInfo(downloadInfo, jsonObject);
                break;
            case 5:
                if (downloadInfo != null) {
                    // Failures while adding settings and size data are ignored, so the install
                    // event is still sent.
                    try {
                        DownloadReportJson.fillSettingsInfo(jsonObject, downloadInfo.getId());
                        DownloadEventHandler.appendSizeInfo(jsonObject, downloadInfo);
                    } catch (Throwable throwable) {
                    }
                }
                label = AppUtils.concatStrings(new String[]{eventInfo.eventConfig.getClickInstallLabel(), StringLookup.lookup("", "")});
        }

        // Sent with no event tag, no explicit timestamp and type 1, so setStatus receives 1 rather
        // than the default 2.
        dispatchEvent(null, label, jsonObject, 0, 1, eventInfo);
    }

    public void sendFailureEvent(long downloadId, BaseException baseException) {
        // There is no validity check here; an invalid bundle is rejected and logged later in
        // dispatchEvent.
        DownloadBundle eventInfo = DownloadStore.getInstance().buildModelBundle(downloadId);
        JSONObject jsonObject = new JSONObject();
        try {
            // A fixed 0 is written first, and code and message are added only when an exception is
            // given.
            jsonObject.putOpt(StringLookup.lookup("", ""), 0);
            if (baseException != null) {
                jsonObject.putOpt(StringLookup.lookup("", ""), baseException.getErrorCode());
                jsonObject.putOpt(StringLookup.lookup("", ""), baseException.getErrorMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventWithExtras(StringLookup.lookup("", ""), jsonObject, eventInfo);

    }

    public void sendSimpleEvent(String eventTag, DownloadEvent model) {
        sendEventWithLabel(null, eventTag, model);
    }

    /**
     * Delegates to sendLabeledEvent, which moves eventTag into the extras under a fixed key.
     */
    public void sendTaggedEvent(String eventTag, DownloadEvent model) {
        sendLabeledEvent(eventTag, (JSONObject) null, model);
    }

    /**
     * Prefers the stored AdDownloadInfo and otherwise falls back to a bundle built from the id,
     * which dispatchEvent rejects if it is invalid.
     */
    public void sendEventByDownloadId(String tag, long downloadId) {
        AdDownloadInfo adModel = DownloadStore.getInstance().getAdModel(downloadId);
        if (adModel != null) {
            sendSimpleEvent(tag, adModel);
        } else {
            sendSimpleEvent(tag, DownloadStore.getInstance().buildModelBundle(downloadId));
        }
    }

    /**
     * 发送事件，只包含模型
     */
    public void sendEventWithLabel(String eventTag, String label, DownloadEvent model) {
        sendEventWithLabelAndExtras(eventTag, label, null, model);
    }

    /**
     * Timestamp 0 makes dispatchEvent use the model's getExtraValue, and type 0 becomes status 2.
     */
    public void sendEventWithLabelAndExtras(String eventTag, String label, JSONObject jsonObject, DownloadEvent model) {
        dispatchEvent(eventTag, label, jsonObject, 0, 0, model);
    }

    /**
     * The caller's eventTag becomes the label, and the type is passed through unchanged, so any
     * value above zero is kept as the status.
     */
    public void sendEventWithType(String eventTag, int type, DownloadBundle model) {
        dispatchEvent(null, eventTag, null, type, 0, model);
    }

    public void sendEventWithExtras(String eventTag, JSONObject jsonObject, DownloadEvent model) {
        sendEventWithLabelAndExtras(null, eventTag, jsonObject, model);
    }

    /**
     * Builds a one-entry object holding eventTag, merges it with the caller's JSON (which may be
     * null), then sends the result under a fixed tag and label.
     */
    public void sendLabeledEvent(String eventTag, JSONObject jsonObject, DownloadEvent model) {
        JSONObject temp = new JSONObject();
        AppUtils.putJsonOpt(temp, StringLookup.lookup("", ""), eventTag);
        jsonObject = AppUtils.mergeJson(jsonObject, temp);
        sendEventWithLabelAndExtras(StringLookup.lookup("", ""), StringLookup.lookup("", ""), jsonObject, model);
    }

    /**
     * Uses the same lookup order as sendEventByDownloadId, but an invalid fallback bundle is
     * logged here instead of being passed on.
     */
    public void sendEventById(String eventTag, JSONObject jsonobject, long downloadId) {
        AdDownloadInfo adModel = DownloadStore.getInstance().getAdModel(downloadId);
        if (adModel != null) {
            sendLabeledEvent(eventTag, jsonobject, adModel);
        } else {
            DownloadBundle eventInfo = DownloadStore.getInstance().buildModelBundle(downloadId);
            if (eventInfo.isInvalid()) {
                ErrorLogger.getInstance()
                        .logError(StringLookup.lookup("", ""));
            } else {
                sendLabeledEvent(eventTag, jsonobject, eventInfo);
            }
        }
    }

    /**
     * 发送模型事件
     */
    public void sendModelEvent(String eventTag, @NonNull DownloadModel model, @NonNull DownloadEventConfig eventConfig,
                               @NonNull DownloadController downloadController) {
        // Wraps the caller's model, config and controller in a new bundle keyed by the model id,
        // without consulting DownloadStore.
        sendSimpleEvent(eventTag, new DownloadBundle(model.getId(), model, eventConfig, downloadController));
    }

    private void dispatchEvent(String eventTag, String label, JSONObject extraJson,
                               long timeStamp, int type, DownloadEvent modelBundle) {
        // A null model and an invalid DownloadBundle are both logged and dropped; other
        // DownloadEvent types skip the validity check.
        if (modelBundle == null) {
            ErrorLogger.getInstance()
                    .logError(StringLookup.lookup("", ""));
            return;
        }
        if (modelBundle instanceof DownloadBundle && ((DownloadBundle) modelBundle).isInvalid()) {
            ErrorLogger.getInstance()
                    .logError(StringLookup.lookup("", ""));
            return;
        }

        try {
            // The event name joins eventTag, the model's click button tag and a fixed suffix. The
            // timestamp falls back to getExtraValue when timeStamp is 0 or less. The status is
            // type, or 2 when type is 0 or negative, so type 1 gives 1 and type 0 gives 2. The
            // extras combine buildEventParams output with extraJson.
            notifyListener(new DownloadModel2.Builder()
                    .setVersion(AppUtils.concatStrings(new String[]{eventTag, modelBundle.getClickButtonTag(), StringLookup.lookup("", "")}))
                    .setPackageName(label)
                    .setEnabled(modelBundle.isAd())
                    .setSize(modelBundle.getSize())
                    .setFileName(modelBundle.getLogExtra())
                    .setTimestamp(timeStamp > 0 ? timeStamp : modelBundle.getExtraValue())
                    .setLabel(modelBundle.getRefer())
                    .setUrls(modelBundle.getTrackUrls())
                    .setExtra(AppUtils.copyJsons(new JSONObject[]{buildEventParams(modelBundle), extraJson}))
                    .setHeaders(modelBundle.getExtraJson())
                    .setTag(modelBundle.getExtraObject())
                    .setStatus(type <= 0 ? 2 : type)
                    .setSeparateExtra(modelBundle.isEnableV3Event())
                    .build());
        } catch (Exception e) {
            // Any exception while building or delivering the event is logged rather than thrown.
            ErrorLogger.getInstance().logException(e, StringLookup.lookup("", ""));
        }
    }

    private JSONObject buildEventParams(DownloadEvent adDownloadModel) {
        JSONObject json = new JSONObject();
        try {
            // The model's extra and event JSON are merged in before the fixed fields are added.
            AppUtils.mergeJson(adDownloadModel.getExtra(), json);
            AppUtils.mergeJson(adDownloadModel.getEventJson(), json);
            json.putOpt(StringLookup.lookup("", ""), adDownloadModel.getAdId());
            json.putOpt(StringLookup.lookup("", ""), adDownloadModel.getPackageName());
            json.putOpt(StringLookup.lookup("", ""), Build.VERSION.SDK_INT);
            json.putOpt(StringLookup.lookup("", ""), RomUtils.getRomBrand());
            json.putOpt(StringLookup.lookup("", ""), RomUtils.getRomVersion());
            json.putOpt(StringLookup.lookup("", ""), 1);
            json.putOpt(StringLookup.lookup("", ""), adDownloadModel.getFunnelType());
            // Funnel type 2 adds environment parameters, and device info is added only when the
            // ROM is the default one.
            if (adDownloadModel.getFunnelType() == 2) {
                DownloadReportJson.appendEnvParams(json, adDownloadModel);
            }
            if (RomUtils.isDefaultRom()) {
                DownloadReportJson.fillDeviceInfo(json);
            }
        } catch (Exception e) {
            // An exception stops the filling, but the partly filled object is still returned and
            // sent.
            DownloadComponents.getErrorLogger().logException(e, StringLookup.lookup("", ""));
        }

        return json;
    }


    public void sendQuickAppEvent(long downloadId, boolean isJump, int type) {
        DownloadBundle eventInfo = DownloadStore.getInstance().buildModelBundle(downloadId);
        if (eventInfo.isInvalid()) {
            ErrorLogger.getInstance()
                    .logError(StringLookup.lookup("", ""));
            return;
        }
        // Returns silently when the model has no quick-app model.
        if (eventInfo.model.getQuickAppModel() == null) {
            return;
        }

        // Only AdDownloadModel instances get funnel type 3, and the change is made on the model
        // object held by the bundle.
        if (eventInfo.model instanceof AdDownloadModel) {
            ((AdDownloadModel) eventInfo.model).setFunnelType(3);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(StringLookup.lookup("", ""), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // isJump picks one of two fixed event tags, which is passed as the label.
        sendEventWithExtras(isJump ?
                StringLookup.lookup("", "") : StringLookup.lookup("", ""), jsonObject, eventInfo);
    }

    private void notifyListener(DownloadModel2 model) {
        // With no listener registered, the event is dropped silently.
        if (DownloadComponents.getListener() == null) {
            return;
        }
        // isForced chooses sendEventForced over sendEvent.
        if (model.isForced()) {
            DownloadComponents.getListener().sendEventForced(model);
        }else {
            DownloadComponents.getListener().sendEvent(model);
        }
    }


    private static class SingletonHolder {
        private static AdEventSender INSTANCE = new AdEventSender();
    }
}
