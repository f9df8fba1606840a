/*
 * Coordinates ad-driven app downloads through one process-wide instance. Entry points look up what
 * DownloadStore already holds for a download id, fill any gaps with default event configs and
 * controllers built here, and pass the result to the shared DownloadEventRecorder's
 * bindAdDownload. A new download first registers its status listener with the recorder, then
 * either binds at once or returns a confirmation Dialog whose buttons bind and report events.
 * Market URIs go through handleUriDownload, which stores a DownloadBundle, sends events and tries
 * to open the market, choosing its result by the JumpResult type; the dialog and URI entry points
 * wrap their work in SafeExecutor.
 */
package com.ss.android.downloadlib;

import app.strings.StringLookup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.util.UriHelper;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DialogInfo;
import com.ss.android.downloadad.api.DownloadManagerApi;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.cache.DownloadBundle;
import com.ss.android.downloadlib.addownload.cache.JumpResult;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.addownload.compliance.ComplianceManager;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.appstatus.AdDownloadHandler;
import com.ss.android.downloadlib.safe.SafeExecutor;
import com.ss.android.downloadlib.util.AdLogger;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.downloadlib.util.JumpHelper;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

public class AdDownloadManager implements DownloadManagerApi {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a partly built instance.
     */
    private static volatile AdDownloadManager INSTANCE = null;

    /**
     * Fetched once in the constructor; every path here that registers a listener or binds a
     * download goes through this recorder.
     */
    private DownloadEventRecorder downloader;
    private static String logTag ="";


    /**
     * Private, so the only instance is the one created by getInstance.
     */
    private AdDownloadManager() {
        downloader = DownloadEventRecorder.getInstance();
    }

    /**
     * Builds a new config on every call, so callers that later call setDownloadScene on it change
     * only their own copy; all labels come from StringLookup, the scene is 1, click events and V3
     * events are off, and no-charge click events are on.
     */
    public static DownloadEventConfig createEventConfig(){
        return new AdDownloadEventConfig.Builder()

                .setClickButtonTag(StringLookup
                                .lookup("","")).setClickItemTag(StringLookup
                        .lookup("",""))
                .setClickStartLabel(StringLookup
                        .lookup("",""))
                .setClickPauseLabel(StringLookup
                        .lookup("",""))
                .setClickContinueLabel(StringLookup
                        .lookup("",""))
                .setClickInstallLabel(StringLookup
                        .lookup("",""))
                .setClickOpenLabel(StringLookup
                        .lookup("",""))
                .setStorageDenyLabel(StringLookup
                        .lookup("",""))
                .setDownloadScene(1)
                .setIsEnableClickEvent(false)
                .setIsEnableNoChargeClickEvent(true)
                . setIsEnableV3Event(false)
                .build();
    }


    /**
     * Returns a Dialog only for a download id that is not yet stored, has a context and a
     * non-empty URL, and is not sent to direct binding; every other path returns null.
     */
    public Dialog startDownloadOrShowDialog(final Context context, final String from, boolean isInfoFlow, final DownloadModel model,
                                   DownloadEventConfig eventConfig, DownloadController downloadController, DownloadStatusChangeListener listener, int autoOpen,
                                            boolean continueIfExisted, IDownloadButtonClickListener iDownloadButtonClickListener) {
        // A known id never shows a dialog: continueIfExisted resumes with the caller's config and
        // controller (resumeDownload itself falls back to startDownload when they are null or
        // defaults), otherwise the stored configuration is used.
        if (isDownloadExists(model.getId())) {
            if (continueIfExisted) {
                resumeDownload(model.getId(), eventConfig, downloadController);
            } else {
                startDownload(model.getId());
            }
            return null;
        }

        // Checked before the listener is registered, so a null context or empty URL leaves the
        // recorder untouched.
        if (context == null || TextUtils.isEmpty(model.getDownloadUrl())) {
            return null;
        }

        // Registered before any bind or dialog, so the listener is in place on every remaining
        // path, including when the user later declines the dialog.
        downloader.startDownload(context, autoOpen, listener, model);

        // The caller's value wins when non-null; createEventConfig and createDefaultController are
        // still evaluated each time because they are call arguments.
        final DownloadEventConfig finalEventConfig =
                AppUtils.firstNonNull(eventConfig, createEventConfig());
        final DownloadController finalDownloadController =
                AppUtils.firstNonNull(downloadController, createDefaultController());

        // Scene 1 is forced even on a caller-supplied config, which mutates the object the caller
        // passed in.
        finalEventConfig.setDownloadScene(1);

        // A setting under a looked-up key equal to 1 forces the info-flow path whatever the
        // argument says; for example setting 0 and isInfoFlow false leaves finalIsInfoFlow false
        // and the dialog path open.
        boolean newIsInfoFlow = 1 == DownloadComponents.getSettings().
                optInt(StringLookup.lookup("",""),0);
        boolean finalIsInfoFlow = newIsInfoFlow | isInfoFlow;

        // Binds at once with no dialog when the controller allows the compliance dialog and
        // ComplianceManager rejects the model's web URL, or on the info-flow path; this is the
        // only bind here that passes the button click listener.
        if ((finalDownloadController.enableShowComplianceDialog()
                && ComplianceManager.getInstance().isWebUrlNotAllowed(model)) || finalIsInfoFlow) {
            downloader.bindAdDownload(model.getDownloadUrl(), model.getId(), 2,
                    finalEventConfig, finalDownloadController, iDownloadButtonClickListener);
            return null;
        }

        AdLogger.log(logTag, StringLookup
                .lookup("","")+model.getDownloadUrl(),null);
        // The title is the model name; the message and both button texts are looked-up strings.
        DialogInfo.DialogBuilder dialogBuilder = new DialogInfo.DialogBuilder(context).
                setTitle(model.getName()).setMessage(StringLookup
                .lookup("",""))
                .setPositiveButton(StringLookup
                        .lookup("","")).
                        setNegativeButton(StringLookup.lookup("",""))
                .setListener(new DialogInfo.DialogListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        // The positive button uses the five-argument bind, so the button click
                        // listener is not passed along from the dialog path.
                        downloader.bindAdDownload
                                (model.getDownloadUrl(), model.getId(), 2,
                                        finalEventConfig, finalDownloadController);
                        AdEventSender.getInstance().
                                sendModelEvent(StringLookup.lookup("",""),
                                        model, finalEventConfig, finalDownloadController);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        // Declining only reports an event; nothing is bound, though the listener
                        // registered above stays with the recorder.
                        AdEventSender.getInstance().
                                sendModelEvent(StringLookup.lookup("",""),
                                        model, finalEventConfig, finalDownloadController);
                        dialog.dismiss();
                    }

                    // Cancel reports its own event and does not call dismiss, unlike the two
                    // buttons.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        AdEventSender.getInstance().
                                sendModelEvent(StringLookup.lookup("",""),
                                        model, finalEventConfig, finalDownloadController);
                    }
                });
        // The event below is sent once the dialog object exists; showing it is left to the caller.
        Dialog dialog = DownloadComponents.getDialogFactory()
                .createDialog(dialogBuilder.setTheme(0).build());

        AdEventSender.getInstance().sendModelEvent(StringLookup.lookup("",""),
                model, finalEventConfig, finalDownloadController);
        return dialog;

    }


    /**
     * Double-checked locking: the unsynchronized read keeps later calls cheap, and the second
     * check inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static AdDownloadManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AdDownloadManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdDownloadManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Goes through the nine-argument overload with continueIfExisted false, so an existing id
     * restarts from the stored configuration.
     */
    @Override
    public Dialog showDownloadDialog(final Context context, final String from, boolean isInfoFlow, @NonNull final DownloadModel model,
                                     DownloadEventConfig eventConfig, DownloadController downloadController, DownloadStatusChangeListener listener, int autoOpen) {
        return showDownloadDialog(context, from, isInfoFlow, model, eventConfig, downloadController, listener, autoOpen, false);
    }

    @Override
    public Dialog showDownloadDialog(final Context context, final String from, boolean isInfoFlow, @NonNull final DownloadModel model,
                                     DownloadEventConfig eventConfig, DownloadController downloadController, DownloadStatusChangeListener listener, int autoOpen,
                                     IDownloadButtonClickListener iDownloadButtonClickListener){
        return showDownloadDialogSafely(context, from, isInfoFlow, model, eventConfig, downloadController, listener, autoOpen, false, iDownloadButtonClickListener);
    }

    public Dialog showDownloadDialog(final Context context, final String from, boolean isInfoFlow, @NonNull final DownloadModel model,
                                     DownloadEventConfig eventConfig, DownloadController downloadController, DownloadStatusChangeListener listener, int autoOpen,
                                     boolean continueIfExisted) {
        return showDownloadDialogSafely(context, from, isInfoFlow, model, eventConfig, downloadController, listener, autoOpen, continueIfExisted, null);
    }

    /**
     * Every showDownloadDialog overload ends here; the work runs as a SafeExecutor task, and the
     * anonymous class reads the parameters, which must therefore stay effectively final.
     */
    public Dialog showDownloadDialogSafely(final Context context, final String from, boolean isInfoFlow, @NonNull final DownloadModel model,
                                           DownloadEventConfig eventConfig, DownloadController downloadController, DownloadStatusChangeListener listener, int autoOpen,
                                           boolean continueIfExisted, IDownloadButtonClickListener iDownloadButtonClickListener) {
        return SafeExecutor.execute(new SafeExecutor.Task<Dialog>() {
            @Override
            public Dialog run() {
                return startDownloadOrShowDialog(context, from, isInfoFlow, model, eventConfig,
                        downloadController, listener, autoOpen, continueIfExisted, iDownloadButtonClickListener);
            }
        });
    }


    /**
     * Prefers the stored ad info, rebuilt into a model, over a plain stored model; either way it
     * only registers the listener with the recorder and binds nothing, and it returns false when
     * neither is stored.
     */
    @Override
    public boolean openDownload(Context context, long downloadId, String openUrl,
                                DownloadStatusChangeListener listener, int autoOpen) {
        AdDownloadInfo adDownloadModel = DownloadStore.getInstance().getAdModel(downloadId);

        if (adDownloadModel != null) {
            downloader.startDownload(context, autoOpen, listener, adDownloadModel.buildDownloadModel());
            return true;
        }

        DownloadModel downloadModel = DownloadStore.getInstance().getDownloadModel(downloadId);

        if (downloadModel != null) {
            downloader.startDownload(context, autoOpen, listener, downloadModel);
            return true;
        }

        return false;
    }

    /**
     * Only a plain stored model is checked, so an id known only through ad info returns false; the
     * action is routed by the model's URL, not by the id.
     */
    @Override
    public boolean performAction(long downloadId, int action) {
        DownloadModel downloadModel = DownloadStore.getInstance().getDownloadModel(
                downloadId
        );
        if (downloadModel != null) {
            downloader.performAction(downloadModel.getDownloadUrl(), action);
            return true;
        }
        return false;
    }

    /**
     * The caller's config and controller are used only when both are non-null and neither is a
     * default instance; in any other case startDownload rebuilds from what is stored.
     */
    public void resumeDownload(long downloadId, DownloadEventConfig eventConfig, DownloadController downloadController) {
        DownloadModel downloadModel = DownloadStore.getInstance().getDownloadModel(downloadId);
        AdDownloadInfo adDownloadModel = DownloadStore.getInstance().getAdModel(downloadId);
        if (downloadModel == null && adDownloadModel != null) {
            downloadModel = adDownloadModel.buildDownloadModel();
        }
        if (downloadModel == null) {
            return;
        }
        if (eventConfig != null && downloadController != null && !(eventConfig instanceof DefaultDownloadEventConfig) && !(downloadController instanceof DefaultDownloadController)) {
            eventConfig.setDownloadScene(1);
            downloader.bindAdDownload(downloadModel.getDownloadUrl(), downloadId, 2, eventConfig, downloadController);
        } else {
            startDownload(downloadId);
        }
    }

    /**
     * Silently does nothing when the id has neither a plain model nor ad info.
     */
    public void startDownload(long downloadId) {
        DownloadModel downloadModel = DownloadStore.getInstance().getDownloadModel(downloadId);
        AdDownloadInfo adDownloadModel = DownloadStore.getInstance().getAdModel(downloadId);
        if (downloadModel == null && adDownloadModel != null) {
            downloadModel = adDownloadModel.buildDownloadModel();
        }
        if (downloadModel == null) {
            return;
        }
        DownloadEventConfig eventConfig = DownloadStore.getInstance().getEventConfig(downloadId);
        DownloadController downloadController = DownloadStore.getInstance().getController(downloadId);
        // Stored default instances count as missing, so they are replaced below by configs built
        // for this download.
        if (eventConfig instanceof DefaultDownloadEventConfig) {
            eventConfig = null;
        }
        if (downloadController instanceof DefaultDownloadController) {
            downloadController = null;
        }

        // Without ad info, the same defaults as for a new download are used; with ad info, the
        // event config copies its tag, refer and V3 flag and the controller is built from it.
        if (adDownloadModel == null) {
            if (eventConfig == null) {
                eventConfig = createEventConfig();
            }
            if (downloadController == null) {
                downloadController = createDefaultController();
            }
        } else {
            if (eventConfig == null) {
                eventConfig = new AdDownloadEventConfig.Builder().
                        setClickButtonTag(adDownloadModel.getClickButtonTag()).
                        setRefer(adDownloadModel.getRefer()).
                        setIsEnableV3Event(adDownloadModel.isEnableV3Event()).
                        setIsEnableClickEvent(false).
                        setClickStartLabel(StringLookup
                                .lookup("","")).
                        setClickPauseLabel(StringLookup
                                .lookup("","")).
                        setClickContinueLabel(StringLookup
                                .lookup("","")).
                        setClickInstallLabel(StringLookup
                                .lookup("","")).
                        setStorageDenyLabel(StringLookup
                                .lookup("","")).build();
            }
            if (downloadController == null) {
                downloadController = adDownloadModel.buildDownloadController();
            }
        }
        // Scene 1 is forced here as on every bind path in this class, including on a config
        // fetched from the store.
        eventConfig.setDownloadScene(1);
        downloader.bindAdDownload(downloadModel.getDownloadUrl(), downloadId, 2, eventConfig, downloadController);
    }

    /**
     * True when either store map knows the id; startDownloadOrShowDialog relies on this to skip
     * the dialog.
     */
    @Override
    public boolean isDownloadExists(long downloadId) {
        return DownloadStore.getInstance().getDownloadModel(downloadId) != null ||
                DownloadStore.getInstance().getAdModel(downloadId) != null;
    }

    @Override
    public boolean handleUri(Context context, Uri uri, DownloadModel model,
                             DownloadEventConfig eventConfig,
                             DownloadController downloadController) {
        // Same as the six-argument form with no button click listener, so the compliance dialog on
        // market failure is never shown from this path.
        return handleUri(context, uri, model, eventConfig, downloadController, null);
    }

    @Override
    public boolean handleUri(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig, DownloadController downloadController, IDownloadButtonClickListener iDownloadButtonClickListener) {
        return SafeExecutor.execute(new SafeExecutor.Task<Boolean>() {
            @Override
            public Boolean run() {
                return handleUriDownload(context, uri, model, eventConfig, downloadController, iDownloadButtonClickListener);
            }
        });
    }

    /**
     * Default controller: download mode 0, link mode 0, back dialog on, multiple downloads off,
     * old web view.
     */
    public static DownloadController createDefaultController() {
        return  createDownloadController(false);
    }

    public static DownloadController createDownloadController(boolean isInterceptContinue) {
        AdDownloadController.Builder builder = new AdDownloadController.Builder().setLinkMode(0).
                setIsEnableBackDialog(true).
                setIsEnableMultipleDownload(false)
                .setShouldUseNewWebView(false);
        // Only the download mode differs between the two forms: 2 when isInterceptContinue is
        // true, 0 otherwise.
        if (isInterceptContinue) {
            builder.setDownloadMode(2);
        } else {
            builder.setDownloadMode(0);
        }
        return builder.build();
    }


    /**
     * Returns false for a non-market URI, when a looked-up setting equals 1, when there is no
     * model and the app link jump is not type 5, or on a type 6 market result; other results
     * return true.
     */
    private boolean handleUriDownload(Context context, Uri uri,
                                      DownloadModel model,
                                      DownloadEventConfig eventConfig,
                                      DownloadController downloadController,
                                      IDownloadButtonClickListener iDownloadButtonClickListener) {
        JumpResult downloadStatusResult;
        if (!UriHelper.isMarketUri(uri)) {
            return false;
        }
        if (DownloadComponents.getSettings().optInt(StringLookup
                .lookup("","")) == 1) {
            return false;
        }
        // A null context is replaced with the global one from DownloadComponents, so the jumps
        // below always get a context.
        if (context == null) {
            context = DownloadComponents.getContext();
        }
        String packageName = UriHelper.getPackageName(uri);
        // Without a model nothing is stored or reported; only an app link jump by the URI's
        // package name is tried.
        if (model == null) {
            downloadStatusResult = JumpHelper.openAppLink(context, packageName);
            return downloadStatusResult.getType() == 5;
        }

        // The package from the URI overrides the ad model's own only when it is non-empty.
        if (!TextUtils.isEmpty(packageName) && model instanceof AdDownloadModel) {
            ((AdDownloadModel) model).setPackageName(packageName);
        }

        // A caller's controller is mutated to mode 2; otherwise an ad model with no URL takes the
        // URI as its URL and gets a mode 2 controller, and any other model gets mode 2 only when
        // its URL starts with a looked-up prefix.
        if (downloadController != null) {
            downloadController.setDownloadMode(2);
        } else {
            if (model instanceof AdDownloadModel && TextUtils.isEmpty(model.getDownloadUrl())) {
                ((AdDownloadModel) model).setDownloadUrl(uri.toString());
                downloadController = createDownloadController(true);
            } else {
                if (model.getDownloadUrl().startsWith(StringLookup.lookup("",""))) {
                    downloadController = createDownloadController(true);
                } else {
                    downloadController = createDefaultController();
                }
            }
        }

        // The bundle's config falls back to createEventConfig, and its parts are stored so later
        // calls such as startDownload can look them up under this download id.
        DownloadBundle downloadBundle = new DownloadBundle(
                model.getId(), model,
                AppUtils.firstNonNull(eventConfig, createEventConfig()),
                downloadController);

        DownloadStore.getInstance().addDownloadModel(downloadBundle.model);
        DownloadStore.getInstance().putEventConfig(downloadBundle.downloadId, downloadBundle.eventConfig);
        DownloadStore.getInstance().putController(downloadBundle.downloadId, downloadBundle.controller);

        // For an installed app, a global setting equal to 1 lets AdDownloadHandler.startAdClick
        // end the flow with true; if it returns false the market jump below still runs.
        if (AppUtils.isDownloadModelInstalled(model)) {
            if (DownloadSetting.obtainGlobal().optInt(StringLookup
                    .lookup("","")) == 1) {
                if (AdDownloadHandler.startAdClick(downloadBundle)) {
                    return true;
                }
            }
        }

        // The extra JSON carries the URI string and the number 1 under looked-up keys, and is sent
        // before the jump and reused in the result reports.
        JSONObject extra = new JSONObject();
        AppUtils.putJsonOpt(extra, StringLookup
                .lookup("",""), uri.toString())
        ;
        AppUtils.putJsonOpt(extra, StringLookup
                .lookup("",""), 1);

        AdEventSender.getInstance().sendEventWithExtras(StringLookup
                .lookup("",""), extra, downloadBundle);

        downloadStatusResult = JumpHelper
                .openMarketForModel(context, downloadBundle, packageName);


        // Despite its name this holds the jump's event tag followed by a looked-up suffix, and it
        // is passed only on success.
        String finalPackageName = AppUtils.concatStrings
                (downloadStatusResult.getEventTag(), StringLookup.lookup("",""));
        // Type 5 reports success; type 6 adds the error code, sends a failure event, may show the
        // compliance dialog and returns false; any other type returns true without a report.
        if (downloadStatusResult.getType() == 5) {
            AdDownloadHandler.reportOpenResult(finalPackageName, extra, downloadBundle, true);
            return true;
        } else if (downloadStatusResult.getType() == 6) {
            AppUtils.putJsonOpt(extra, StringLookup
                    .lookup("",""), downloadStatusResult.getErrorCode());

            AdEventSender.getInstance().sendEventWithExtras(StringLookup
                    .lookup("",""), extra, downloadBundle);
            // The dialog is asked for only when DownloadHelper.isAdDownload accepts this model and
            // listener.
            if (DownloadHelper.isAdDownload(model, iDownloadButtonClickListener)) {
                iDownloadButtonClickListener.handleMarketFailedComplianceDialog();
            }
            return false;
        }
        return true;
    }
}
