/*
 * Drives one download button. It binds a model, event config, controller and context, looks up any
 * existing download record in the background, and on each click decides whether to start a fresh
 * download, resume or re-dispatch an existing one, open a quick app, or hand off to a compliance
 * flow. Status listeners sit in a concurrent map keyed by an int. Downloader updates reach them
 * through a main-looper handler, whose message 3 replaces the cached DownloadInfo before
 * DownloadStateManager passes it on. onBind must follow setModel, because it stores state under
 * the model id and starts the lookup. removeListener tears everything down once the last listener
 * is gone.
 */
package com.ss.android.downloadlib.addownload;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.DefaultStatusChangeListener;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadEventRecorder;
import com.ss.android.downloadlib.addownload.cache.AdModelStorage;
import com.ss.android.downloadlib.addownload.cache.DownloadBundle;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.addownload.cache.DownloadTimingReporter;
import com.ss.android.downloadlib.addownload.cache.PackageCheckResult;
import com.ss.android.downloadlib.addownload.dialog.ReserveWifiCallback;
import com.ss.android.downloadlib.addownload.chain.DeepLinkListener;
import com.ss.android.downloadlib.addownload.chain.PromptChain;
import com.ss.android.downloadlib.addownload.chain.ShowChain;
import com.ss.android.downloadlib.addownload.compliance.ComplianceManager;
import com.ss.android.downloadlib.addownload.compliance.ComplianceReporter;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.log.ErrorLogger;
import com.ss.android.downloadlib.callback.DownloadEventScheduler;
import com.ss.android.downloadlib.util.AdLogger;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.downloadlib.util.DownloadSettingHelper;
import com.ss.android.downloadlib.util.EventLogger;
import com.ss.android.downloadlib.util.JumpHelper;
import com.ss.android.downloadlib.util.MainThreadHandler;
import com.ss.android.downloadlib.utils.QuickAppHelper;
import com.ss.android.downloadlib.utils.TaskExecutor;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.DownloadRuntime;
import com.ss.android.socialbase.appdownloader.api.DownloadActionHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessDispatcher;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Serves as the public DownloadHandler and as the callback of its own main-looper handler, so
 * handleMessage and everything it dispatches run on the main thread.
 */
public class DownloadTaskController implements DownloadHandler, MainThreadHandler.HandlerCallback {

    private static final String TAG = "";

    /**
     * Bound to the main looper with this object as callback. Messages from sendInfoMessage and
     * from the downloader's main listener both end up in handleMessage, and removeListener wipes
     * its queue on teardown.
     */
    private final MainThreadHandler mainHandler =
            new MainThreadHandler(Looper.getMainLooper(), this);
    /**
     * Values may be the listener itself, a WeakReference or a SoftReference, depending on settings
     * read in addListener. That is why readers go through DownloadStateManager.copyListeners
     * instead of iterating the values directly. Key Integer.MIN_VALUE is reserved for the default
     * listener added in onBind.
     */
    private final Map<Integer, Object> statusListeners = new ConcurrentHashMap<>();
    /**
     * Registered with the downloader for the cached record's id in InfoLoadTask, and handed to
     * startTask. It is built around mainHandler so that progress reaches this controller through
     * the handler path.
     */
    private final IDownloadListener downloadListener =
            new DownloadStateManager.MainListener(mainHandler);
    /**
     * Stays -1 until setModel or selectModel assigns an id. It is the key for every DownloadStore
     * read and write here, so setters that store under it must run after the model is set.
     */
    private long modelId = -1;
    /**
     * Held weakly so the controller does not keep a caller's context alive. getContext falls back
     * to the global context once it is cleared.
     */
    private WeakReference<Context> contextRef;
    private DownloadModel model = null;
    private DownloadEventConfig eventConfig = null;
    private DownloadController controller = null;
    private DownloadShortInfo shortInfo;
    /**
     * One-shot: dispatchItemClick drops it after the first successful call, so later clicks go to
     * the shared dispatcher.
     */
    private SoftReference<OnItemClickListener> itemClickRef;
    /**
     * Dropped after handleComplianceDialog succeeds once. If the soft reference is cleared,
     * handleComplianceButton passes null on to DownloadHelper.
     */
    private SoftReference<IDownloadButtonClickListener> buttonClickRef;
    /**
     * The current download record. It is null until InfoLoadTask finds one or handleMessage
     * delivers message 3, and removeListener and several InfoLoadTask branches reset it to null.
     */
    private DownloadInfo downloadInfo;
    private DownloadStateManager stateManager = new DownloadStateManager(this);
    private DownloadDelayHelper eventSender = new DownloadDelayHelper(mainHandler);
    private String extraUrl;
    /**
     * True from onBind until the last listener is removed. While false, handleMessage ignores
     * every message.
     */
    private boolean running;
    /**
     * Recomputed in setEventConfig as "download scene equals 0". startOrResume uses it to choose
     * between the button-compliance path and the dialog-compliance path.
     */
    private boolean directScene;
    /**
     * Wall-clock millis of the last teardown in removeListener, reported by getIdleTime. It stays
     * 0 if the controller never tore down.
     */
    private long stopTime;
    /**
     * At most one lookup is kept. loadDownloadInfo and teardown cancel an unfinished one, and
     * onPostExecute ignores a cancelled result.
     */
    private InfoLoadTask loadTask;
    /**
     * Read once at construction, and only InfoLoadTask uses this cached value. Every other method
     * queries the global setting again at call time, so the two can differ if the setting changes
     * later.
     */
    private final boolean bugFixEnabled = DownloadSetting.obtainGlobal().optBugFix(StringLookup.lookup("",
            ""));

    /**
     * A live item-click listener is called once and then released. With no listener, or once the
     * soft reference is cleared, the click goes to the dispatcher from DownloadComponents with the
     * same model, config and controller.
     */
    private void dispatchItemClick() {
        if (itemClickRef != null && itemClickRef.get() != null) {
            itemClickRef.get().onItemClick(model, getEventConfig(), getController());
            itemClickRef = null;
        } else {
            DownloadComponents.getItemClickDispatcher().dispatch(getContext(), model, getController(), getEventConfig());
        }
    }

    /**
     * Prefers the bound context and falls back to the process-wide one from DownloadComponents, so
     * callers never get null from a cleared weak reference alone.
     */
    private Context getContext() {
        if (contextRef != null && contextRef.get() != null) {
            return contextRef.get();
        }
        return DownloadComponents.getContext();
    }

    /**
     * Unlike getController, a missing config is not cached: each call builds a new default. Code
     * that stores or reads it, such as setEventConfig and onBind, gets a fresh default instance
     * each time.
     */
    @NonNull
    private DownloadEventConfig getEventConfig() {
        return eventConfig == null ? new DefaultDownloadEventConfig() : eventConfig;
    }

    /**
     * Creates the default controller lazily and keeps it, so changes made through getController in
     * setController, such as link mode, persist for later calls.
     */
    @NonNull
    private DownloadController getController() {
        if (controller == null) {
            controller = new DefaultDownloadController();
        }
        return controller;
    }

    /**
     * stateManager.isPending on the cached record decides whether a click runs the full
     * start-or-resume logic or only fires the item click.
     */
    private void handleDownloadStart() {
        AdLogger.log(TAG, StringLookup.lookup("",
                ""), null);
        if (stateManager.isPending(downloadInfo)) {
            AdLogger.log(TAG, StringLookup.lookup("",
                    ""), null);
            startOrResume(false);
        } else {
            AdLogger.log(TAG, StringLookup.lookup("",
                    ""), null);
            dispatchItemClick();
        }
    }

    private boolean isDownloadNeeded() {
        // Two rule sets are chosen by a global switch. With it on, a new download is needed when
        // there is no record, when status is -3 with no bytes written, when status is 0 or -4, or
        // when a successful status points at a file that no longer exists.
        if (DownloadSetting.obtainGlobal().optBugFix(StringLookup.lookup("",
                ""))) {
            if (downloadInfo == null) {
                return true;
            }
            if (downloadInfo.getStatus() == -3 && downloadInfo.getCurBytes() <= 0) {
                return true;
            }
            if (downloadInfo.getStatus() == 0 || downloadInfo.getStatus() == -4) {
                return true;
            }
            // A failure inside the file-existence check is swallowed and counts as "not needed",
            // so the method then returns false.
            try {
                if (DownloadUtils.isDownloadSuccessAndFileNotExist(downloadInfo.getStatus(), downloadInfo.getSavePath(), downloadInfo.getName())) {
                    return true;
                }
            } catch (Exception ignored) {
            }
            return false;
        }
        // With the switch off, a record whose status is not -3 and whose id the downloader cannot
        // resume needs a new download. Otherwise only status 0 does. Example: status -2 with a
        // resumable id gives false under both rule sets.
        if (downloadInfo == null) {
            return true;
        }
        if (downloadInfo.getStatus() != -3 && !Downloader.getInstance(DownloadComponents.getContext()).canResume(downloadInfo.getId())) {
            return true;
        }
        return downloadInfo.getStatus() == 0;
    }

    /**
     * Cancels an earlier lookup that has not finished, so its stale result cannot overwrite the
     * cached record. Because it reads the model's URL and package name, a model must already be
     * bound.
     */
    private void loadDownloadInfo() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        loadTask = new InfoLoadTask();
        // The extra URL is passed as a third parameter only when it is set. doInBackground reads
        // params[2] only when at least three are present.
        if (!TextUtils.isEmpty(extraUrl)) {
            TaskExecutor.execute(loadTask, model.getDownloadUrl(), model.getPackageName(), extraUrl);
        } else {
            TaskExecutor.execute(loadTask, model.getDownloadUrl(), model.getPackageName());
        }
    }

    /**
     * Created lazily and reused across dispatches. removeListener nulls it, so the next bind
     * starts from a fresh object.
     */
    private DownloadShortInfo getShortInfo() {
        if (shortInfo == null) {
            shortInfo = new DownloadShortInfo();
        }
        return shortInfo;
    }

    @Override
    public DownloadHandler bindStatusListener(int immortal, DownloadStatusChangeListener listener) {
        return addListener(immortal, listener);
    }

    /**
     * Gives eventSender a fresh bundle snapshot of the model, config and controller, then runs its
     * delayed check with id and byte counts all zero. The callback starts the task only if the
     * sender is no longer marked running. The reservable-status branch of startOrResume sets that
     * flag to hold starts back.
     */
    private void prepareDownload(boolean needPause) {
        eventSender.setListener(new DownloadBundle(modelId, model, getEventConfig(),
                getController()));
        eventSender.startDelayedCheck(0, 0, 0, new CompleteCallback() {
            @Override
            public void onComplete() {
                if (eventSender.isRunning()) {
                    return;
                }
                startDownloadNow(needPause);
            }
        });
    }

    /**
     * Every listener gets onDownloadStart before the task is created. A task id of 0 is the
     * failure case. It builds a placeholder record with status -1 and posts it as message 3, so
     * listeners see the failure through the normal handler path. It also sends a failure event
     * with a BaseException code 2 and logs a message.
     */
    private void startDownloadNow(boolean needPause) {
        for (DownloadStatusChangeListener listener : DownloadStateManager.copyListeners(statusListeners)) {
            listener.onDownloadStart(model, getController());
        }
        int downloadId = stateManager.startTask(DownloadComponents.getContext(), downloadListener);
        AdLogger.log(TAG, StringLookup.lookup("",
                "") + downloadId, null);
        if (downloadId != 0) {
            // Because this is an if/else-if, retry runs only when the first condition fails: there
            // is no cached record, or the global switch is on, and needPause is set. With a record
            // and the switch off, the record is re-applied through updateInfo instead.
            if (downloadInfo != null && !DownloadSetting.obtainGlobal().optBugFix(StringLookup.lookup("",
                    ""))) {
                stateManager.updateInfo(downloadInfo, false);
            } else if (needPause) {
                stateManager.retry();
            }
        } else {
            DownloadInfo info = new DownloadInfo.Builder(model.getDownloadUrl()).build();
            info.setStatus(-1);
            sendInfoMessage(info);
            AdEventSender.getInstance().sendFailureEvent(modelId, new BaseException(2,
                    StringLookup.lookup("",
                            "")));
            ErrorLogger.getInstance().logMessage(StringLookup.lookup("",
                    ""));
        }
        // checkActive receives whether a record with a non-zero status exists. When it returns
        // true, the item click also fires after the start attempt, whether or not the task id was
        // 0.
        if (stateManager.checkActive(hasActiveTask())) {
            AdLogger.log(TAG, StringLookup.lookup("",
                    "") + downloadId, null);
            dispatchItemClick();
        }
    }

    @Override
    public DownloadHandler bindContext(Context context) {
        return setContext(context);
    }

    /**
     * True for any cached record whose status is not 0, including failed or negative statuses.
     */
    public boolean hasActiveTask() {
        return downloadInfo != null && downloadInfo.getStatus() != 0;
    }

    @Override
    public long getIdleTime() {
        return stopTime;
    }

    /**
     * A non-zero value for the settings key turns quick apps off entirely. Otherwise all of these
     * must hold: the model has a quick-app model with a non-empty open URL, the funnel manager
     * reports the record as not downloading, and some activity can resolve an intent built with
     * that URL.
     */
    public boolean canOpenQuickApp() {
        if (DownloadComponents.getSettingsJson().optInt(StringLookup.lookup("",
                ""), 0) != 0) {
            return false;
        }
        return model.getQuickAppModel() != null
                && !TextUtils.isEmpty(model.getQuickAppModel().getOpenUrl())
                && DownloadFunnelManager.isNotDownloading(downloadInfo)
                && AppUtils.canResolveIntent(getContext(),
                new Intent(StringLookup.lookup("",
                        ""),
                        Uri.parse(model.getQuickAppModel().getOpenUrl())));
    }

    /**
     * Posted to the main looper, so listeners receive onInstalled on the main thread whatever
     * thread calls this. The listener snapshot is taken when the runnable runs, not when it is
     * posted.
     */
    public void notifyInstalled() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadStatusChangeListener listener : DownloadStateManager.copyListeners(statusListeners)) {
                    listener.onInstalled(getShortInfo());
                }
            }
        });
    }

    /**
     * Returns false when no button listener was ever set. Otherwise DownloadHelper decides from
     * the model and the listener, which can be null if its soft reference has been cleared.
     */
    public boolean handleComplianceButton() {
        if (buttonClickRef == null) {
            return false;
        }
        return DownloadHelper.isAdDownload(model, buttonClickRef.get());
    }

    /**
     * Maps click type 1 to handle way 5 and type 2 to 4; any other type keeps -1. The handle way
     * goes to the funnel manager only when the URL can be opened, and the return value tells the
     * caller whether to fall back to a normal download.
     */
    private boolean tryOpenQuickApp(int handleType) {
        if (!canOpenQuickApp()) {
            return false;
        }
        int handleWay = -1;
        String url = model.getQuickAppModel().getOpenUrl();
        switch (handleType) {
            case 1:
                handleWay = 5;
                break;
            case 2:
                handleWay = 4;
                break;
        }
        // Ad models are tagged with funnel type 3 before the open attempt, so the tag stays even
        // when opening fails.
        if (model instanceof AdDownloadModel) {
            ((AdDownloadModel) model).setFunnelType(3);
        }
        boolean isOpened = QuickAppHelper.canOpenUrl(DownloadComponents.getContext(), url);
        if (isOpened) {
            AdEventSender.getInstance().sendClickEvent(modelId, handleType);
            Message message = Message.obtain();
            message.what = handleWay;
            message.obj = model.getId();
            DownloadFunnelManager.getInstance().scheduleFunnel(this, handleWay, model);
        } else {
            AdEventSender.getInstance().sendQuickAppEvent(modelId, false, 0);
        }
        return isOpened;
    }

    /**
     * cancel=false calls the listener's compliance-dialog handler with true, and cancel=true calls
     * the market-failed variant. The listener is released only after a call returns normally. An
     * exception is logged and the method returns false, and then the listener is kept.
     */
    public boolean handleComplianceDialog(boolean cancel) {
        if (buttonClickRef == null || buttonClickRef.get() == null) {
            ErrorLogger.getInstance().logMessage(StringLookup.lookup("",
                    ""));
            return false;
        }
        try {
            if (!cancel) {
                buttonClickRef.get().handleComplianceDialog(true);
            } else {
                buttonClickRef.get().handleMarketFailedComplianceDialog();
            }
            buttonClickRef = null;
            return true;
        } catch (Exception e) {
            ErrorLogger.getInstance().logMessage(StringLookup.lookup("",
                    ""));
        }
        return false;
    }

    @Override
    public DownloadHandler bindEventConfig(DownloadEventConfig config) {
        return setEventConfig(config);
    }

    /**
     * Does nothing when there are no listeners, so the cached status stays as it was. Otherwise it
     * marks the record -4. Under the switch that makes isDownloadNeeded true, and it makes
     * InfoLoadTask drop the record instead of adopting a new one.
     */
    public void notifyIdle() {
        if (statusListeners.size() == 0) {
            return;
        }
        for (DownloadStatusChangeListener listener : DownloadStateManager.copyListeners(statusListeners)) {
            listener.onIdle();
        }
        if (downloadInfo != null) {
            downloadInfo.setStatus(-4);
        }
    }

    /**
     * A null context keeps the earlier weak reference, yet it is still passed to
     * DownloadComponents.setContext.
     */
    public DownloadTaskController setContext(Context context) {
        if (context != null) {
            contextRef = new WeakReference<>(context);
        }
        DownloadComponents.setContext(context);
        return this;
    }

    @Override
    public DownloadHandler bindModel(DownloadModel model) {
        return setModel(model);
    }

    /**
     * When the model's setting equals 1 and a record exists, the record's notification is
     * cancelled before the start-or-resume logic runs.
     */
    private void processComplianceNotification(boolean first) {
        if (DownloadSettingHelper.getModelSetting(model).optInt(StringLookup.lookup("",
                "")) == 1
                && downloadInfo != null) {
            DownloadNotificationManager.getInstance().cancelNotification(downloadInfo.getId());
        }
        startOrResume(first);
    }

    @Override
    public boolean isStarted() {
        return running;
    }

    @Override
    public void continueAfterCompliance(final int type) {
        // Only click types 1 and 2 are accepted; anything else throws before any state changes.
        if (type != 1 && type != 2) {
            throw new IllegalArgumentException(StringLookup.lookup("",
                    ""));
        }
        // The state manager is pointed at the current model id before the bundle is built. An
        // incomplete bundle is only logged, and the flow continues with it.
        stateManager.setModelId(modelId);
        DownloadBundle bundle = DownloadStore.getInstance().buildModelBundle(modelId);
        if (!bundle.isComplete()) {
            ErrorLogger.getInstance().logError(StringLookup.lookup("",
                    ""));
        }
        // When handleAction claims the click, the rest happens asynchronously in the reporter
        // callback and this method returns at once. The install and quick-app path below is
        // skipped.
        if (stateManager.handleAction(type, model)) {
            // onSuccess builds a JSON object with two fields and asks JumpHelper to handle the
            // module. If JumpHelper declines, the object gets an extra field of 0, is reported
            // under code 1, and the normal fallback runs. If it handles the jump, the field is 1
            // and the report uses code 0. An exception here is only logged, so no fallback starts.
            ComplianceReporter.getInstance().report(stateManager.bundle, new com.ss.android.downloadlib.addownload.compliance.DeepLinkListener() {
                @Override
                public void onSuccess(String module) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.putOpt(StringLookup.lookup("",
                                ""),
                                1);
                        jsonObject.putOpt(StringLookup.lookup("",
                                ""), module);
                        if (!JumpHelper.handleJumpResult(getContext(),
                                stateManager.bundle, module, jsonObject, true, type)) {
                            jsonObject.putOpt(StringLookup.lookup("",
                                    ""),
                                    0);
                            ComplianceReporter.getInstance().reportEventWithExtra(1, stateManager.bundle, jsonObject);
                            // Type 1 continues through resumeOnRetry and type 2 through
                            // processWithNotification, both with first=true.
                            switch (type) {
                                case 1:
                                    Logger.d(TAG, StringLookup.lookup("",
                                            "") +
                                            modelId + StringLookup.lookup("",
                                            ""),
                                            null);
                                    resumeOnRetry(true);
                                    break;
                                case 2:
                                    Logger.d(TAG, StringLookup.lookup("",
                                            "") +
                                            modelId + StringLookup.lookup("",
                                            ""),
                                            null);
                                    processWithNotification(true);
                                    break;
                            }
                        } else {
                            jsonObject.putOpt(StringLookup.lookup("",
                                    ""), 1);
                            ComplianceReporter.getInstance().reportEventWithExtra(0, stateManager.bundle, jsonObject);
                        }
                    } catch (Exception e) {
                        ErrorLogger.getInstance().logException(e,
                                StringLookup.lookup("",
                                        ""));
                    }
                }

                // A failed lookup skips reporting and goes straight to the same per-type fallback
                // as an unhandled jump.
                @Override
                public void onFailure() {
                    switch (type) {
                        case 1:
                            Logger.d(TAG, StringLookup.lookup("",
                                    "") +
                                    modelId + StringLookup.lookup("",
                                    ""),
                                    null);
                            resumeOnRetry(true);
                            break;
                        case 2:
                            Logger.d(TAG, StringLookup.lookup("",
                                    "") +
                                    modelId + StringLookup.lookup("",
                                    ""),
                                    null);
                            processWithNotification(true);
                            break;
                    }
                }
            });
            return;
        }
        // The quick-app attempt runs only when handleInstall did not handle the click. The
        // per-type fallback runs only when the quick app could not be opened.
        if (!stateManager.handleInstall(getContext(), type, directScene)) {
            boolean canOpen = tryOpenQuickApp(type);
            switch (type) {
                case 2:
                    if (!canOpen) {
                        AdLogger.log(TAG, StringLookup.lookup("",
                                "") + modelId +
                                StringLookup.lookup("",
                                        ""), null);
                        processWithNotification(true);
                    }
                    break;
                case 1:
                    if (!canOpen) {
                        AdLogger.log(TAG, StringLookup.lookup("",
                                "") + modelId +
                                StringLookup.lookup("",
                                        ""), null);
                        resumeOnRetry(true);
                    }
                    break;
            }
        }
    }

    @Override
    public DownloadHandler bindController(DownloadController controller) {
        return setController(controller);
    }

    /**
     * A null model is ignored and the controller keeps its earlier one. An ad model with a
     * non-positive id or empty log extra is only logged. A non-ad AdDownloadModel with id 0, under
     * the switch, has its id replaced by the download URL's hashCode, which can be negative. This
     * happens before it is stored, so modelId matches the stored id.
     */
    public DownloadTaskController setModel(DownloadModel model) {
        if (model != null) {
            if (model.isAd()) {
                if (model.getId() <= 0 || TextUtils.isEmpty(model.getLogExtra())) {
                    ErrorLogger.getInstance().logError(StringLookup.lookup("",
                            ""));
                }
            } else if (model.getId() == 0 && model instanceof AdDownloadModel) {
                ErrorLogger.getInstance().logErrorMessage(false,
                        StringLookup.lookup("",
                                ""));
                if (DownloadSetting.obtainGlobal().optBugFix(StringLookup.lookup("",
                        ""))) {
                    AdDownloadModel adModel = (AdDownloadModel) model;
                    adModel.setId(model.getDownloadUrl().hashCode());
                }
            }
            // The model is stored before modelId is updated, so DownloadStore lookups by id in
            // later setters find this model.
            DownloadStore.getInstance().addDownloadModel(model);
            modelId = model.getId();
            this.model = model;
            // Ad downloads get extra value 3. A stored ad record whose value differs gets
            // extraValue2 set to 3 and is saved, but its own extra value is left unchanged.
            if (DownloadHelper.isAdDownload(model)) {
                ((AdDownloadModel) model).setExtraValue(3L);
                AdDownloadInfo adModel = DownloadStore.getInstance().getAdModel(modelId);
                if (adModel != null && adModel.getExtraValue() != 3L) {
                    adModel.setExtraValue2(3L);
                    AdModelStorage.getInstance().save(adModel);
                }
            }
        }
        return this;
    }

    /**
     * first=true sends a click event of type 1 before the start logic. Retries pass false so no
     * second click event is sent.
     */
    public void resumeOnRetry(boolean first) {
        if (first) {
            AdEventSender.getInstance().sendClickEvent(modelId, 1);
        }
        handleDownloadStart();
    }

    /**
     * Only removes the store entry for the current model id. The model field and listeners stay as
     * they are.
     */
    @Override
    public void releaseModel() {
        DownloadStore.getInstance().remove(modelId);
    }

    public void processWithNotification(boolean first) {
        processComplianceNotification(first);
    }

    /**
     * A null controller is allowed; getController then creates a default, and the settings below
     * apply to that default. The model must be bound, since its setting and, under the switch, its
     * extra JSON are read. The result is stored under the current modelId.
     */
    public DownloadTaskController setController(DownloadController controller) {
        this.controller = controller;
        if (DownloadSettingHelper.getModelSetting(model).optInt(StringLookup.lookup("",
                "")) == 1) {
            getController().setLinkMode(1);
        }
        if (DownloadSetting.obtainGlobal().optBugFix(StringLookup.lookup("",
                ""))) {
            // When the extra JSON has a positive value for the key, the controller's new-activity
            // option is turned off, so the "!enableNewActivity" test in startDownload then passes.
            JSONObject jsonObject = model.getExtra();
            if (jsonObject != null &&
                    jsonObject.optInt(StringLookup.lookup("",
                            "")) > 0) {
                getController().setEnableNewActivity(false);
            }
        }
        DownloadStore.getInstance().putController(modelId, getController());
        return this;
    }

    /**
     * Passing null stores a fresh default config and sets directScene from that default's scene.
     */
    public DownloadTaskController setEventConfig(DownloadEventConfig eventConfig) {
        this.eventConfig = eventConfig;
        directScene = getEventConfig().getDownloadScene() == 0;
        DownloadStore.getInstance().putEventConfig(modelId, getEventConfig());
        return this;
    }

    @Override
    public DownloadHandler setItemClickListener(OnItemClickListener itemClickListener) {
        if (itemClickListener == null) {
            this.itemClickRef = null;
        } else {
            this.itemClickRef = new SoftReference<>(itemClickListener);
        }
        return this;
    }

    /**
     * Marks the controller running and stores the config and controller under the model id so
     * later bundles can find them. The state manager is told the id before the lookup starts,
     * because the lookup's result is dispatched through it.
     */
    @Override
    public void onBind() {
        running = true;
        DownloadStore.getInstance().putEventConfig(modelId, getEventConfig());
        DownloadStore.getInstance().putController(modelId, getController());
        stateManager.setModelId(modelId);
        loadDownloadInfo();
        // a default listener is kept under the reserved Integer.MIN_VALUE key
        if (DownloadComponents.getSettingsJson().optInt(StringLookup.lookup("",
                ""), 1) == 1 &&
                statusListeners.get(Integer.MIN_VALUE) == null) {
            addListener(Integer.MIN_VALUE, new DefaultStatusChangeListener());
        }
    }

    @Override
    public boolean removeListener(int immortal) {
        boolean canStop = false;
        // Id 0 means "remove all", the default listener included. So a listener stored under key 0
        // cannot be removed on its own.
        if (immortal == 0) {
            statusListeners.clear();
        } else {
            statusListeners.remove(immortal);
        }
        // Teardown happens only when no listeners remain. It unregisters the main listener and
        // cancels a pending lookup. It also drops queued handler messages, so no stale message 3
        // reaches a later bind, and it resets the cached record. Only this path returns true.
        if (statusListeners.isEmpty()) {
            canStop = true;
            running = false;
            stopTime = System.currentTimeMillis();
            if (downloadInfo != null) {
                Downloader.getInstance(DownloadComponents.getContext()).removeTaskMainListener(
                        downloadInfo.getId());
            }
            if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);
            }
            stateManager.clearState(downloadInfo);
            AdLogger.log(TAG, StringLookup.lookup("",
                    "") +
                    (downloadInfo == null ? "" : downloadInfo.getUrl()), null);
            mainHandler.removeCallbacksAndMessages(null);
            shortInfo = null;
            downloadInfo = null;
        } else if (statusListeners.size() == 1 &&
                statusListeners.containsKey(Integer.MIN_VALUE)) {
            stateManager.keepAlive(downloadInfo);
        }
        return canStop;
    }

    @Override
    public void cancelDownload(boolean manual) {
        // Without a cached record nothing happens.
        if (downloadInfo != null) {
            // A manual cancel notifies the runtime's action handler, if present, then cancels
            // directly through the downloader with the second argument true. Otherwise the cancel
            // is delegated to DownloadHandlerService through an intent that carries the action and
            // the download id.
            if (manual) {
                DownloadActionHandler actionHandler =
                        DownloadRuntime.getInstance().getActionHandler();
                if (actionHandler != null) {
                    actionHandler.onCancel(downloadInfo);
                }
                Downloader.getInstance(DownloadComponentManager.getAppContext()).cancel(
                        downloadInfo.getId(), true);
            } else {
                Intent intent = new Intent(DownloadComponents.getContext(),
                        DownloadHandlerService.class);
                intent.setAction(StringLookup.lookup("",
                        ""));
                intent.putExtra(StringLookup.lookup("",
                        ""), downloadInfo.getId());
                DownloadComponents.getContext().startService(intent);
            }
        }
    }

    @Override
    public DownloadHandler selectModel(long id) {
        // An id of 0 is only logged. A non-zero id that is not in the store leaves the current
        // model and id unchanged without any error.
        if (id != 0) {
            DownloadModel existModel = DownloadStore.getInstance().getDownloadModel(id);
            if (existModel != null) {
                this.model = existModel;
                this.modelId = id;
                stateManager.setModelId(id);
            }
        } else {
            ErrorLogger.getInstance().logErrorMessage(false,
                    StringLookup.lookup("",
                            ""));
        }
        return this;
    }

    @Override
    public void handleMessage(Message message) {
        // Only message 3 is handled, and only while running. Its obj must be a DownloadInfo. The
        // cached record is replaced before dispatch, so a click right after a progress update sees
        // the newest status.
        if (message != null && running) {
            switch (message.what) {
                case 3:
                    downloadInfo = (DownloadInfo) message.obj;
                    stateManager.dispatchMessage(message, getShortInfo(), statusListeners);
                    break;
            }
        }
    }

    public void startDownload(boolean needEvent, final boolean needPause) {
        // needEvent sends a click event of type 2. Callers on the retry path pass false so the
        // event is not sent twice.
        if (needEvent) {
            AdEventSender.getInstance().sendClickEvent(modelId, 2);
        }
        // The save path is copied into the model unless a logger flag is enabled or the controller
        // uses a new activity. Android 13 targets check three flags instead of one.
        if (!AppUtils.isAndroid13Target()) {
            if (!EventLogger.isEnabled(StringLookup.lookup("",
                    ""))
                    && !getController().enableNewActivity()) {
                model.setFilePath(stateManager.getSavePath());
            }
        } else {
            if (!EventLogger.isEnabled(StringLookup.lookup("",
                    ""))
                    && !EventLogger.isEnabled(StringLookup.lookup("",
                    ""))
                    && !EventLogger.isEnabled(StringLookup.lookup("",
                    ""))
                    && !getController().enableNewActivity()) {
                model.setFilePath(stateManager.getSavePath());
            }
        }
        // A model int setting of 0 makes the start wait for a permission result. A denial is only
        // logged and the download never starts.
        if (DownloadSettingHelper.getModelIntSetting(model) == 0) {
            AdLogger.log(TAG, StringLookup.lookup("",
                    ""), null);
            stateManager.requestPermission(new PermissionCallback() {
                @Override
                public void onGranted() {
                    AdLogger.log(TAG, StringLookup.lookup("",
                            ""), null);
                    prepareDownload(needPause);
                }

                @Override
                public void onDenied(String permission) {
                    AdLogger.log(TAG, StringLookup.lookup("",
                            ""), null);
                }
            });
        } else {
            prepareDownload(needPause);
        }
    }

    /**
     * With the switch on, status -3 or a resumable id dispatches the stored action. Any other case
     * starts a fresh download, with no click event and needPause false. With the switch off, the
     * action is always dispatched.
     */
    private void startDownloadService(int id, int status, @NonNull DownloadInfo info) {
        if (DownloadSetting.obtainGlobal().optBugFix(StringLookup.lookup("",
                ""))) {
            if (status == -3 || DownloadProcessDispatcher.getInstance().canResume(id)) {
                DownloadRuntime.getInstance().dispatchAction(DownloadComponents.getContext(), id, status);
            } else {
                startDownload(false, false);
            }
        } else {
            DownloadRuntime.getInstance().dispatchAction(DownloadComponents.getContext(), id, status);
        }
    }

    /**
     * Feeds a record through the same handler path as downloader updates, so listeners are
     * notified on the main thread. It is ignored if the controller is not running.
     */
    private void sendInfoMessage(DownloadInfo info) {
        Message message = Message.obtain();
        message.what = 3;
        message.obj = info;
        mainHandler.sendMessage(message);
    }

    @Override
    public DownloadHandler setExtraUrl(String url) {
        // Null or empty input is ignored, so an extra URL cannot be cleared once it is set.
        if (!TextUtils.isEmpty(url)) {
            this.extraUrl = url;
        }
        return this;
    }

    @Override
    public DownloadHandler setButtonClickListener(IDownloadButtonClickListener clickListener) {
        if (clickListener == null) {
            this.buttonClickRef = null;
        } else {
            buttonClickRef = new SoftReference<>(clickListener);
        }
        return this;
    }

    private void startOrResume(final boolean first) {
        AdLogger.log(TAG, StringLookup.lookup("", ""), null);
        // When a new download is needed: in a direct scene with a compliance button, the dialog
        // must be handled and the controller must auto-download on card show before the download
        // starts. Without a button, it starts at once.
        if (isDownloadNeeded()) {
            DownloadBundle bundle = DownloadStore.getInstance().buildModelBundle(modelId);
            if (directScene) {
                if (handleComplianceButton()) {
                    if (handleComplianceDialog(false)) {
                        if (bundle.controller != null && bundle.controller.isAutoDownloadOnCardShow()) {
                            startDownload(first, true);
                        }
                    }
                } else {
                    startDownload(first, true);
                }
            } else {
                // In other scenes, ad models stop here when all of these hold: the controller
                // enables the compliance dialog, the bundle's model URL is not allowed, and the
                // compliance manager takes over the request. Otherwise the download starts.
                if (model.isAd() && bundle.controller != null && bundle.controller.enableShowComplianceDialog() &&
                        bundle.model != null && ComplianceManager.getInstance().isWebUrlNotAllowed(bundle.model) &&
                        ComplianceManager.getInstance().handleDownloadRequest(bundle)) {
                    return;
                }
                startDownload(first, true);
            }
        } else {
            AdLogger.log(TAG, StringLookup.lookup("",
                    "") +
                    downloadInfo.getStatus(), null);
            // The Wi-Fi-only flag is copied from the model before status, id and ad record are
            // captured for the branches below.
            if (downloadInfo != null && model != null) {
                downloadInfo.setOnlyWifi(model.isNeedWifi());
            }
            final int status = downloadInfo.getStatus();
            final int downloadId = downloadInfo.getId();
            final AdDownloadInfo adInfo = DownloadStore.getInstance().findByDownloadInfo(downloadInfo);
            // Status -2 or -1 resumes after a delayed check with the real id and byte counts.
            // Before that, the ad record gets the current time as its resume time and the current
            // bytes through setLastPauseTime, and the reserve-Wi-Fi flag is cleared.
            if (status == -2 || status == -1) {
                stateManager.updateInfo(downloadInfo, first);
                if (adInfo != null) {
                    adInfo.setLastResumeTime(System.currentTimeMillis());
                    adInfo.setLastPauseTime(downloadInfo.getCurBytes());
                }
                downloadInfo.setDownloadFromReserveWifi(false);
                eventSender.setListener(new DownloadBundle(modelId, model, getEventConfig(), getController()));
                eventSender.startDelayedCheck(downloadId, downloadInfo.getCurBytes(),
                        downloadInfo.getTotalBytes(), new CompleteCallback() {
                            @Override
                            public void onComplete() {
                                if (eventSender.isRunning()) {
                                    return;
                                }
                                startDownloadService(downloadId, status, downloadInfo);
                            }
                        });
                // For status -2 with the ad setting at 1, an extra action 13 is dispatched 500 ms
                // later on the recorder's handler. This runs alongside the delayed check.
                if (status == -2 &&
                        DownloadSettingHelper.getAdDownloadSetting(adInfo).optInt(StringLookup.lookup("",
                                ""), 0) == 1) {
                    DownloadEventRecorder.getInstance()
                            .getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DownloadComponents.getActionHandler().dispatch(
                                    13, DownloadComponents.getContext(),
                                    model, StringLookup.lookup("",
                                            ""), null, 0);
                        }
                    }, 500L);
                }
            } else if (WifiReserveHelper.isReservableStatus(status)) {
                // Reservable statuses need a model that allows pausing. Without it, the click does
                // nothing.
                if (!model.enablePause()) {
                    return;
                }
                // Setting the sender running makes any pending delayed-check callback return
                // without starting, so only the chain below can dispatch.
                eventSender.setRunning(true);
                DownloadEventScheduler.getInstance().scheduleWifiReserve(
                        DownloadStore.getInstance().getAdModel(modelId));
                // The ad setting chooses PromptChain, whose delete callback cancels the download
                // manually, or ShowChain, which has no delete callback.
                boolean needWait = DownloadSettingHelper.getAdDownloadSetting(adInfo)
                        .optInt(StringLookup.lookup("",
                                ""),
                                0) == 1;
                if (needWait) {
                    ReserveWifiCallback callback = new ReserveWifiCallback() {
                        @Override
                        public void onDelete() {
                            cancelDownload(true);
                        }
                    };
                    PromptChain.getInstance().dispatch(adInfo, status, new DeepLinkListener() {
                        @Override
                        public void onFallback(AdDownloadInfo updatedInfo) {
                            // Under the switch, the record is fetched again by id if teardown
                            // cleared it meanwhile. Then, if the device is on Wi-Fi and the record
                            // is paused waiting for Wi-Fi, that pause is stopped and an event is
                            // sent. Otherwise the stored action is dispatched.
                            if (downloadInfo == null && DownloadSetting.obtainGlobal().optBugFix(StringLookup.lookup("",
                                    ""))) {
                                downloadInfo = Downloader.getInstance(DownloadComponents.getContext()).getDownloadInfo(downloadId);
                            }
                            stateManager.updateInfo(downloadInfo, first);
                            if (downloadInfo != null &&
                                    DownloadUtils.isWifi(DownloadComponents.getContext())
                                    && downloadInfo.isPauseReserveOnWifi()) {
                                downloadInfo.stopPauseReserveOnWifi();
                                AdEventSender.getInstance().sendSimpleEvent(StringLookup.lookup("",
                                        ""), adInfo);
                            } else {
                                startDownloadService(downloadId, status, downloadInfo);
                            }
                        }
                    }, callback);
                } else {
                    ShowChain.getInstance().dispatch(adInfo, status, new DeepLinkListener() {
                        @Override
                        public void onFallback(AdDownloadInfo updatedInfo) {
                            // Same fallback as the PromptChain branch: it reloads a cleared record
                            // under the switch, then either stops the Wi-Fi pause or dispatches.
                            if (downloadInfo == null && DownloadSetting.obtainGlobal().optBugFix(StringLookup.lookup("",
                                    ""))) {
                                downloadInfo = Downloader.getInstance(DownloadComponents.getContext()).getDownloadInfo(downloadId);
                            }
                            stateManager.updateInfo(downloadInfo, first);
                            if (downloadInfo != null &&
                                    DownloadUtils.isWifi(DownloadComponents.getContext())
                                    && downloadInfo.isPauseReserveOnWifi()) {
                                downloadInfo.stopPauseReserveOnWifi();
                                AdEventSender.getInstance().sendSimpleEvent(
                                        StringLookup.lookup("",
                                                ""), adInfo);
                            } else {
                                startDownloadService(downloadId, status, downloadInfo);
                            }
                        }
                    });
                }
            } else {
                // Any other status re-applies the record to the state manager and dispatches the
                // stored action directly, with no delay or chain.
                stateManager.updateInfo(downloadInfo, first);
                startDownloadService(downloadId, status, downloadInfo);
            }
        }
    }

    /**
     * Run by eventSender once its delayed check completes. Each implementation here first returns
     * if the sender is still marked running.
     */
    interface CompleteCallback {
        void onComplete();
    }

    interface IdCallback {
        void onIdResult(long result);
    }

    /**
     * Null listeners are ignored. Two settings choose how the listener is held: strongly if the
     * first is 1, otherwise weakly if the second is 1, otherwise softly. Reusing a key replaces
     * the earlier entry.
     */
    public DownloadTaskController addListener(int immortal, DownloadStatusChangeListener listener) {
        if (listener != null) {
            if (DownloadComponents.getSettingsJson().optInt(StringLookup.lookup("",
                    "")) == 1) {
                statusListeners.put(immortal, listener);
            } else if (DownloadComponents.getSettingsJson().optInt(StringLookup.lookup("",
                    "")) == 1) {
                statusListeners.put(immortal, new WeakReference<>(listener));
            } else {
                statusListeners.put(immortal, new SoftReference<>(listener));
            }
        }
        return this;
    }

    /**
     * Finds the existing record for the bound model off the main thread. AsyncTask then delivers
     * the result to onPostExecute, which changes controller state on the main thread.
     */
    private class InfoLoadTask extends AsyncTask<String, Void, DownloadInfo> {

        @Override
        protected DownloadInfo doInBackground(String... params) {
            DownloadInfo downloadInfo = null;
            // The lookup runs only when the first parameter, the download URL, is non-empty.
            // Otherwise null is returned and onPostExecute treats it as "no record".
            if (params != null && (params.length < 1 || !TextUtils.isEmpty(params[0]))) {
                String extraUrl = "";
                if (params.length >= 3 &&
                        !TextUtils.isEmpty(params[2])) {
                    extraUrl = params[2];
                }
                String downloadUrl = params[0];
                // A record is looked up by file path only when the model has one. The extra URL
                // takes precedence: its id is resolved with the path first, then the record is
                // fetched by id.
                if (model != null && !TextUtils.isEmpty(model.getFilePath())) {
                    if (!TextUtils.isEmpty(extraUrl)) {
                        int id = Downloader.getInstance(DownloadComponents.getContext()).getDownloadId(extraUrl, model.getFilePath());
                        downloadInfo = Downloader.getInstance(DownloadComponents.getContext()).getDownloadInfo(id);
                    } else {
                        downloadInfo = Downloader.getInstance(DownloadComponents.getContext()).getDownloadInfo(downloadUrl,
                                model.getFilePath());
                    }
                }
                // If the path lookup finds nothing, the runtime is searched by URL, again
                // preferring the extra URL.
                if (downloadInfo == null) {
                    if (!TextUtils.isEmpty(extraUrl)) {
                        downloadInfo = DownloadRuntime.getInstance().findDownloadInfo(DownloadComponents.getContext(), extraUrl);
                    } else {
                        downloadInfo = DownloadRuntime.getInstance().findDownloadInfo(DownloadComponents.getContext(), downloadUrl);
                    }
                }
            }
            return downloadInfo;
        }

        @Override
        protected void onPostExecute(DownloadInfo downloadInfo) {
            super.onPostExecute(downloadInfo);
            // A cancelled task or an unbound model leaves all state untouched. This is how
            // loadDownloadInfo and teardown keep stale results out.
            if (isCancelled() || model == null) {
                return;
            }
            try {
                // Package install status is checked against the model's package, version code and
                // name. A timing report is sent even when no record was found.
                PackageCheckResult checkResult = AppUtils.checkPackageStatus(model.getPackageName(), model.getVersionCode(), model.getVersionName());
                DownloadTimingReporter.getInstance().reportTimeDifference(
                        model.getVersionCode(), checkResult.getStatus(), DownloadStore.getInstance().findByDownloadInfo(downloadInfo)
                );
                boolean checkResult2 = checkResult.isInstalled();
                // A record with a non-zero id is adopted when the app is installed, or when it is
                // not a success whose file is missing. If the cached record was marked -4 by
                // notifyIdle, the cache is cleared instead. In every case the found id's main
                // listener is removed first.
                if (downloadInfo != null && downloadInfo.getId() != 0 &&
                        (checkResult2 || !Downloader.getInstance(DownloadComponents.getContext()).isDownloadSuccessAndFileNotExist(downloadInfo))) {
                    Downloader.getInstance(DownloadComponents.getContext()).removeTaskMainListener(downloadInfo.getId());
                    if (DownloadTaskController.this.downloadInfo != null && DownloadTaskController.this.downloadInfo.getStatus() == -4) {
                        DownloadTaskController.this.downloadInfo = null;
                    } else {
                        DownloadTaskController.this.downloadInfo = downloadInfo;
                        if (bugFixEnabled) {
                            // Re-registers the shared listener for the adopted id. The two
                            // overloads are chosen by the switch cached at construction.
                            Downloader.getInstance(DownloadComponents.getContext()).setMainThreadListener(DownloadTaskController.this.downloadInfo.getId(), downloadListener, false);
                        } else {
                            Downloader.getInstance(DownloadComponents.getContext()).setMainThreadListener(DownloadTaskController.this.downloadInfo.getId(), downloadListener);
                        }
                    }
                    stateManager.dispatchInfo(DownloadTaskController.this.downloadInfo, getShortInfo(), DownloadStateManager.copyListeners(statusListeners), checkResult2);
                } else {
                    // In the other branch, a record that finished but lost its file has its
                    // notification cancelled and is dropped from the cache.
                    if (downloadInfo != null && Downloader.getInstance(DownloadComponents.getContext()).isDownloadSuccessAndFileNotExist(downloadInfo)) {
                        DownloadNotificationManager.getInstance().cancelNotification(downloadInfo.getId());
                        DownloadTaskController.this.downloadInfo = null;
                    }
                    // Whatever record is still cached, possibly from an earlier lookup or message
                    // 3, has its main listener re-registered.
                    if (DownloadTaskController.this.downloadInfo != null) {
                        Downloader.getInstance(DownloadComponents.getContext()).removeTaskMainListener(DownloadTaskController.this.downloadInfo.getId());
                        if (bugFixEnabled) {
                            Downloader.getInstance(getContext()).setMainThreadListener(DownloadTaskController.this.downloadInfo.getId(), downloadListener, false);
                        } else {
                            Downloader.getInstance(getContext()).setMainThreadListener(DownloadTaskController.this.downloadInfo.getId(), downloadListener);
                        }
                    }
                    // If the app is installed, listeners get a synthetic record for the model URL
                    // with status -3. If not, they get onIdle and the cache is cleared.
                    if (checkResult2) {
                        DownloadTaskController.this.downloadInfo = new DownloadInfo.Builder(model.getDownloadUrl()).build();
                        DownloadTaskController.this.downloadInfo.setStatus(-3);
                        stateManager.dispatchInfo(DownloadTaskController.this.downloadInfo, getShortInfo(), DownloadStateManager.copyListeners(statusListeners), checkResult2);
                    } else {
                        for (DownloadStatusChangeListener listener : DownloadStateManager.copyListeners(statusListeners)) {
                            listener.onIdle();
                        }
                        DownloadTaskController.this.downloadInfo = null;
                    }
                }
                // The state manager is synced with whatever record remains. Any exception above is
                // only printed, so listeners may not be updated for this lookup.
                stateManager.syncState(DownloadTaskController.this.downloadInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
