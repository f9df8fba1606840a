/*
 * Reports ad-driven attempts to open or launch a downloaded app and routes each outcome to a
 * matching reporting path. Each entry point builds a JSON payload from the ad data and sends an
 * opening event. It then asks DownloadResultResolver how an open URL or package name resolves and
 * switches on the result code to call one of the shared helpers. sendEventAndNotify and
 * trackDownloadEvent tag the payload and send it; for four fixed tags they then either start an
 * asynchronous request or pass the event to the action dispatcher, chosen by a settings bit.
 * reportOpenResult and reportAction can reach each other through a delayed request callback, and
 * reportOpenResult finishes by storing an AdDownloadInfo in DownloadStore. All shared state lives
 * in singletons reached through getInstance or DownloadComponents.
 */
package com.ss.android.downloadlib.appstatus;

import app.strings.StringLookup;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.download.api.config.DownloadActionDispatcher;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.DownloadEvent;
import com.ss.android.downloadlib.DownloadActionHandler;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.cache.DownloadBundle;
import com.ss.android.downloadlib.addownload.cache.DownloadResult;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.cache.RecordCache;
import com.ss.android.downloadlib.log.ErrorLogger;
import com.ss.android.downloadlib.util.AppLogger;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.downloadlib.util.DownloadReportJson;
import com.ss.android.downloadlib.util.DownloadResultResolver;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

/**
 * Static-only helper; it holds no per-instance state, and every method takes the download data it
 * works on as an argument.
 */
public class AdDownloadHandler {

    /**
     * Tag passed to every AppLogger debug call in reportOpenResult.
     */
    private static final String logTag = "";

    /**
     * Returns true only when the final result code is 1 or 3; code 4 and any other code return
     * false after being reported or logged.
     */
    public static boolean startAdClick(@NonNull DownloadBundle bundle){
        DeepLink deepLink = bundle.model.getDeepLink();
        // A missing deep link leaves openUrl null, and that null is still passed to the first
        // resolve call below.
        String openUrl = deepLink == null ? null : deepLink.getOpenUrl();
        JSONObject json = new JSONObject();
        // appendAdParams returns the payload, so the result is reassigned and later keys are added
        // to that object.
        json = DownloadReportJson.appendAdParams(json, bundle);
        AppUtils.putJsonOpt(json, StringLookup.lookup("",""), StringLookup.lookup("",""));
        AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("",""), json, bundle);
        DownloadResult result = DownloadResultResolver.resolve(openUrl, bundle);
        boolean success = false;
        // Code 2 from the URL attempt starts a second resolution by package name, and the switch
        // below acts on that second result. The failed URL attempt is logged only when a URL was
        // actually present.
        if (result.getResultCode() == 2) {
            if (!TextUtils.isEmpty(openUrl)) {
                logDownloadEvent(StringLookup.lookup("",""), result, json, bundle);
            }
            result = DownloadResultResolver.resolve(DownloadComponents.getContext(), bundle.model.getPackageName(), bundle);
        }
        boolean appLinkEventSent = false;
        // When DownloadStore has no model for this id and the setting reads exactly 1, a click
        // event with argument 0 is sent here. appLinkEventSent then stops the second click event
        // further down.
        if (AdDownloadHandler.isDownloadMissing(bundle.downloadId)) {
            if (DownloadComponents.getSettings().optInt(StringLookup.lookup("","")) == 1) {
                if (bundle.model instanceof AdDownloadModel) {
                    ((AdDownloadModel) bundle.model).setFunnelType(4);
                }
                AdEventSender.getInstance().sendClickEvent(bundle.downloadId, 0);
                appLinkEventSent = true;
            }
        }
        switch (result.getResultCode()) {
            case 1:
                sendEventAndNotify(StringLookup.lookup("",""), json, bundle);
                success = true;
                break;
            case 4:
                logEvent(StringLookup.lookup("",""), result, json, bundle);
                break;
            case 3:
                trackDownloadEvent(StringLookup.lookup("",""), json, bundle);
                success = true;
                break;
            default:
                ErrorLogger.getInstance().logMessage(StringLookup.lookup("",""));
                break;
        }

        // The follow-up click event with argument 2 needs success and no earlier click event. It
        // is then sent if the record cache is enabled and has no entry for this id and log extra,
        // or if strict mode is on. Example: enabled, entry present, strict off sends nothing;
        // strict on sends it whatever the cache holds.
        if(success && !appLinkEventSent){
            if ((RecordCache.getInstance().isEnabled() && !RecordCache.getInstance().hasEntry(bundle.downloadId, bundle.model.getLogExtra())) || RecordCache.getInstance().isStrictMode()) {
                AdEventSender.getInstance().sendClickEvent(bundle.downloadId, 2);
            }
        }
        return success;
    }

    /**
     * Runs the same resolve-and-report flow as startAdClick for an AdDownloadInfo, without a
     * return value and without the missing-download click event. A null info does nothing.
     */
    public static void handleModelClick(AdDownloadInfo info){
        if (info == null) {
            return;
        }
        String openUrl = null;
        // Unless the global setting reads exactly 1, openUrl stays null and the URL attempt gets
        // no URL.
        if (DownloadSetting.obtainGlobal().optInt(StringLookup.lookup("","")) == 1) {
            openUrl = info.getOpenUrl2();
        }
        JSONObject json = new JSONObject();
        json = DownloadReportJson.appendAdParams(json, info);
        AppUtils.putJsonOpt(json, StringLookup.lookup("",""), StringLookup.lookup("",""));
        AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("",""), json, info);
        DownloadResult result = DownloadResultResolver.resolve(openUrl, info);
        // Same retry rule as startAdClick: code 2 resolves again by package name.
        if (result.getResultCode() == 2) {
            if (!TextUtils.isEmpty(openUrl)) {
                logDownloadEvent(StringLookup.lookup("",""), result, json, info);
            }
            result = DownloadResultResolver.resolve(DownloadComponents.getContext(), info.getPackageName(), info);
        }
        switch (result.getResultCode()) {
            case 1:
                sendEventAndNotify(StringLookup.lookup("",""), json, info);
                break;
            case 4:
                logEvent(StringLookup.lookup("",""), result, json, info);
                break;
            case 3:
                trackDownloadEvent(StringLookup.lookup("",""), json, info);
                break;
            default:
                ErrorLogger.getInstance().logMessage(StringLookup.lookup("",""));
                break;
        }
    }

    /**
     * Adds the tag and event type to the caller's payload object and sends it. For the four
     * recognized tags it then forwards the event further. The payload is changed in place, so the
     * caller's json also carries these keys afterwards.
     */
    public static void trackDownloadEvent(String eventTag, @NonNull JSONObject json, @NonNull
            final DownloadEvent event) {
        AppUtils.putJsonOpt(json, StringLookup.lookup("",""), eventTag);
        AppUtils.putJsonOpt(json, StringLookup.lookup("",""), event.getEventType());
        AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("",""), json, event);
        // Only these four tags are forwarded; the hash is checked before the string itself
        boolean isReportedTag;
        // A tag whose hash matches a case but whose text differs still yields false, so it is not
        // forwarded.
        switch (eventTag.hashCode()) {
            case -1282070764:
                isReportedTag = eventTag.equals(StringLookup.lookup("",""));
                break;
            case -441514770:
                isReportedTag = eventTag.equals(StringLookup.lookup("",""));
                break;
            case -185950114:
                isReportedTag = eventTag.equals(StringLookup.lookup("",""));
                break;
            case 368401333:
                isReportedTag = eventTag.equals(StringLookup.lookup("",""));
                break;
            default:
                isReportedTag = false;
                break;
        }
        if (isReportedTag) {
            // The setting is read as a bit set. Example: a value of 5 (binary 101) has bit 0x1 set
            // and takes the asynchronous request. A value of 4 does not, so the event goes to the
            // dispatcher.
            int eventDestination = DownloadComponents.getSettings().optInt(StringLookup.lookup("",""));
            if ((eventDestination & 0x1) != 0) {
                // The flag key is added before the request starts, so the callback sends the
                // payload with this flag included.
                AppUtils.putJsonOpt(json, StringLookup.lookup("",""), 1);
                HttpResponse.getInstance().requestAsync(new NetRequest() {
                    @Override
                    public void onResult(boolean success) {
                        // The callback reports success or failure under one of two event names.
                        // Only on success does it also pass the event to the event handler, with 0
                        // as the final argument.
                        AdEventSender.getInstance().sendEventWithExtras
                                (success ? StringLookup.lookup("","") : StringLookup.lookup("",""), json, event);
                        if (success) {
                            DownloadComponents.getEventHandler().sendEvent(DownloadComponents.getContext(), event
                                    .getDownloadModel(), event.getDownloadController(), event
                                    .getDownloadEventConfig(), event.getPackageName(), 0);
                        }
                    }
                });
            } else {
                // Without bit 0x1 the dispatcher receives the event's model, controller, config
                // and package name with the original tag, and no request is made.
                DownloadActionDispatcher dispatcher = DownloadComponents.getActionDispatcher();
                dispatcher.dispatch(DownloadComponents.getContext(), event.getDownloadModel(), event
                                .getDownloadController(), event.getDownloadEventConfig(), event.getPackageName(),
                        eventTag);
            }
        }
    }

    /**
     * Same flow as handleModelClick, except it always takes getOpenUrl2 without checking the
     * global setting.
     */
    public static void startDownload(@NonNull AdDownloadInfo info) {
        String openUrl = info.getOpenUrl2();
        JSONObject json = new JSONObject();
        json = DownloadReportJson.appendAdParams(json, info);
        AppUtils.putJsonOpt(json, StringLookup.lookup("",""), StringLookup.lookup("",""));
        AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("",""), json, info);
        DownloadResult result = DownloadResultResolver.resolve(openUrl, info);
        if (result.getResultCode() == 2) {
            if (!TextUtils.isEmpty(openUrl)) {
                logDownloadEvent(StringLookup.lookup("",""), result, json, info);
            }
            result = DownloadResultResolver.resolve(DownloadComponents.getContext(), info.getPackageName(), info);
        }
        switch (result.getResultCode()) {
            case 1:
                sendEventAndNotify(StringLookup.lookup("",""), json, info);
                break;
            case 4:
                logEvent(StringLookup.lookup("",""), result, json, info);
                break;
            case 3:
                trackDownloadEvent(StringLookup.lookup("",""), json, info);
                break;
            default:
                ErrorLogger.getInstance().logMessage(StringLookup.lookup("",""));
                break;
        }
    }

    /**
     * Records the tag, the result's sub code and the event type on the payload and sends it. The
     * entry points use it for a code-2 URL resolution that had a non-empty URL.
     */
    public static void logDownloadEvent(String eventTag, @NonNull DownloadResult result, @NonNull JSONObject json,
                                        @NonNull DownloadEvent event) {
        AppUtils.putJsonOpt(json, StringLookup.lookup("",""), eventTag);
        AppUtils.putJsonOpt(json, StringLookup.lookup("",""), result.getSubCode());
        AppUtils.putJsonOpt(json, StringLookup.lookup("",""), event.getEventType());
        AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("",""), json, event);
    }

    /**
     * Returns true only for result codes 1 and 3. Unlike the other entry points, it makes no
     * second resolution by package name when the code is 2.
     */
    public static boolean handleCompletedDownload(String openUrl, @NonNull AdDownloadInfo info) {
        // Stops early when DownloadHelper says the link mode is not resumable. In that case no
        // notification is cancelled and no event is sent.
        if (!DownloadHelper.isResumable(info.getLinkMode())) {
            return false;
        }
        // Both URLs must be empty to stop here. Example: getOpenUrl2 empty and openUrl non-empty
        // passes this check, yet the resolve call below still receives the empty getOpenUrl2,
        // since openUrl is used only in this test.
        if (TextUtils.isEmpty(info.getOpenUrl2()) && TextUtils.isEmpty(openUrl)) {
            return false;
        }
        DownloadNotificationManager.getInstance().cancelNotification(info.getPosition());
        JSONObject json = new JSONObject();
        DownloadReportJson.appendAdParams(json, info);
        AppUtils.putJsonOpt(json, StringLookup.lookup("",""), StringLookup.lookup("",""));
        // The opening event here is sent with sendSimpleEvent and does not carry the json built
        // just above.
        AdEventSender.getInstance().sendSimpleEvent(StringLookup.lookup("",""), info);
        DownloadResult result = DownloadResultResolver.resolve(info, info.getOpenUrl2(), info.getPackageName());
        switch (result.getResultCode()) {
            case 1:
                sendEventAndNotify(StringLookup.lookup("",""), json, info);
                return true;
            case 2:
                logDownloadEvent(StringLookup.lookup("",""), result, json, info);
                return false;
            case 3:
                trackDownloadEvent(StringLookup.lookup("",""), json, info);
                return true;
            case 4:
                logEvent(StringLookup.lookup("",""), result, json, info);
                return false;
            default:
                return false;
        }
    }

    /**
     * Follows the same send-then-forward pattern as trackDownloadEvent but recognizes a different
     * set of four tags. The entry points call it for result code 1.
     */
    public static void sendEventAndNotify(String tag, @NonNull JSONObject json, @NonNull DownloadEvent model) {
        AppUtils.putJsonOpt(json, StringLookup.lookup("",""), tag);
        AppUtils.putJsonOpt(json, StringLookup.lookup("",""), model.getEventType());
        AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("",""), json, model);
        // Only these four tags are forwarded; the hash is checked before the string itself
        boolean isReportedTag;
        switch (tag.hashCode()) {
            case -1721882089:
                isReportedTag = tag.equals(StringLookup.lookup("",""));
                break;
            case -1374618233:
                isReportedTag = tag.equals(StringLookup.lookup("",""));
                break;
            case -129544387:
                isReportedTag = tag.equals(StringLookup.lookup("",""));
                break;
            case 829750366:
                isReportedTag = tag.equals(StringLookup.lookup("",""));
                break;
            default:
                isReportedTag = false;
                break;
        }
        if (isReportedTag) {
            int eventDestination = DownloadComponents.getSettings().optInt(StringLookup.lookup("",""));
            // Same bit test as in trackDownloadEvent: bit 0x1 selects the asynchronous request,
            // otherwise the dispatcher receives the tag.
            if ((eventDestination & 0x1) != 0) {
                AppUtils.putJsonOpt(json, StringLookup.lookup("",""), 1);
                HttpResponse.getInstance().requestAsync(new NetRequest() {
                    @Override
                    public void onResult(boolean success) {
                        AdEventSender.getInstance().sendEventWithExtras(
                                success ? StringLookup.lookup("","") : StringLookup.lookup("", ""), json, model);
                        if (success) {
                            DownloadComponents.getEventHandler().sendEvent(DownloadComponents.getContext(), model
                                    .getDownloadModel(), model.getDownloadController(), model
                                    .getDownloadEventConfig(), model.getPackageName(), 0);
                        }
                    }
                });
            } else {
                DownloadActionDispatcher dispatcher = DownloadComponents.getActionDispatcher();
                dispatcher.dispatch(DownloadComponents.getContext(), model.getDownloadModel(), model
                                .getDownloadController(), model.getDownloadEventConfig(), model.getPackageName(),
                        tag);
            }
        }
    }

    /**
     * Same payload steps as logDownloadEvent. The entry points use it when the final result code
     * is 4.
     */
    public static void logEvent(String eventTag, @NonNull DownloadResult result, @NonNull JSONObject json, @NonNull DownloadEvent event) {
        AppUtils.putJsonOpt(json, StringLookup.lookup("",""), eventTag);
        AppUtils.putJsonOpt(json, StringLookup.lookup("",""), result.getSubCode());
        AppUtils.putJsonOpt(json, StringLookup.lookup("",""), event.getEventType());
        AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("",""), json, event);
    }

    /**
     * Resolves by package name only and returns true for codes 5 and 7. Code 6 records the sub
     * code and returns false, and any other code returns false with only the opening event sent.
     */
    public static boolean tryOpenApp(@NonNull DownloadBundle downloadBundle, int downloadDest){
        JSONObject json = new JSONObject();
        AppUtils.putJsonOpt(json, StringLookup.lookup("",""), downloadBundle.getEventType());
        AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("",""), json, downloadBundle);
        DownloadResult result = DownloadResultResolver.resolve(DownloadComponents.getContext(), downloadBundle,
                downloadBundle.model.getPackageName());
        // msg joins the result message with a fixed suffix and is used only as the tag for code 5.
        String msg = AppUtils.concatStrings(new String[]{result.getMessage(), StringLookup.lookup("","")});
        switch (result.getResultCode()) {
            case 5:
                // Code 5 reports the open result and then falls through, so it also sends the
                // click event with downloadDest and returns true.
                reportOpenResult(msg, json, downloadBundle, true);
                // falls through
            case 7:
                AdEventSender.getInstance().sendClickEvent(downloadBundle.downloadId, downloadDest);
                return true;
            case 6:
                AppUtils.putJsonOpt(json, StringLookup.lookup("",""), result.getSubCode());
                AppUtils.putJsonOpt(json, StringLookup.lookup("",""), downloadBundle.getEventType());
                AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("",""), json, downloadBundle);
                return false;
            default:
        }
        return false;
    }

    /**
     * Tags and optionally sends the payload, then forwards it through a delayed request or the
     * dispatcher. Finally it stores an AdDownloadInfo for the package and hands it to
     * DownloadActionHandler. The whole body runs inside a try block, so any exception is logged
     * and the method returns normally.
     */
    public static void reportOpenResult(final String eventTag, @Nullable JSONObject json, final DownloadBundle
            downloadBundle,
                                  boolean needReport) {
        try {
            // A null payload is replaced with a new object so that callers such as reportAction
            // may pass none.
            if (json == null) {
                json = new JSONObject();
            }
            AppUtils.putJsonOpt(json, StringLookup.lookup("",""), eventTag);
            AppUtils.putJsonOpt(json, StringLookup.lookup("",""), downloadBundle.getEventType());
            if (needReport) {
                AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("",""), json, downloadBundle);
            }
            int eventDestination = DownloadComponents.getSettings().optInt(StringLookup.lookup("",""));
            // Bit 0x4 of the setting selects the delayed request; this differs from the 0x1 bit
            // that the other two forwarding helpers test.
            if ((eventDestination & 0x4) != 0) {
                // json may be reassigned above, so it is not effectively final; the callback
                // captures this final copy instead.
                final JSONObject json1 = json;
                HttpResponse.getInstance().requestDelayed(new NetRequest() {
                    @Override
                    public void onResult(boolean success) {
                        // On failure, unless the tag equals one fixed string, the callback
                        // resolves a URI made from a fixed prefix plus the package name. It passes
                        // that result to reportAction with needReport false. That call re-enters
                        // this method when the code is 5.
                        if (!success && !StringLookup.lookup("",
                                "").equals(eventTag)) {
                            reportAction(DownloadResultResolver
                                    .resolve(DownloadComponents.getContext(), Uri.parse(StringLookup
                                            .lookup("","") + downloadBundle
                                            .getPackageName())), downloadBundle, false);
                        }
                        AdEventSender.getInstance().sendLabeledEvent((success ? StringLookup.lookup("","") :
                                        StringLookup.lookup("","")),
                                json1, downloadBundle);
                        // Only a successful request notifies the event handler, here with 2 as the
                        // final argument.
                        if (success) {
                            DownloadComponents.getEventHandler().sendEvent
                                    (DownloadComponents.getContext(), downloadBundle.model, downloadBundle
                                            .controller, downloadBundle.eventConfig, downloadBundle.model
                                            .getPackageName(), 2);
                        }
                    }
                });
            } else {
                DownloadActionDispatcher dispatcher = DownloadComponents.getActionDispatcher();
                dispatcher.dispatch(DownloadComponents.getContext(), downloadBundle.model, downloadBundle
                        .controller, downloadBundle.eventConfig, downloadBundle.model.getPackageName(), eventTag);
            }
            // An info already stored for the package is reused; otherwise a new one is built from
            // the bundle's model, config and controller. Either way the four fields below are
            // overwritten before it is stored.
            AdDownloadInfo info = DownloadStore.getInstance().findByPackageName(downloadBundle.model.getPackageName());
            if (info != null) {
                AppLogger.getInstance().logDebug(logTag, StringLookup.lookup("",""), StringLookup.lookup
                        ("",""));
            } else {
                AppLogger.getInstance().logDebug(logTag, StringLookup.lookup("",""), StringLookup.lookup
                        ("",""));
                info = new AdDownloadInfo(downloadBundle.model, downloadBundle.eventConfig, downloadBundle.controller);
            }
            info.setDownloadStyle(2);
            info.setCreateTime(System.currentTimeMillis());
            info.setInstallInterceptType(4);
            info.setFunnelType(2);
            // The info is stored before the handoff to DownloadActionHandler, so the store already
            // holds these values when handleAdDownload runs.
            DownloadStore.getInstance().addAdModel(info);
            AppLogger.getInstance().logDebug(logTag, StringLookup.lookup("",""), StringLookup.lookup("",""));

            DownloadActionHandler.getInstance().handleAdDownload(downloadBundle, info);

        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable(e, StringLookup.lookup("","")
            );
        }
    }

    /**
     * Code 5 forwards to reportOpenResult with the message plus suffix as tag. Code 6 records the
     * sub code and event type and sends them. Any other code does nothing.
     */
    public static void reportAction(@NonNull DownloadResult result, @NonNull DownloadBundle downloadBundle, boolean needReport) {
        String msg = AppUtils.concatStrings(new String[]{result.getMessage(), StringLookup.lookup("","")});
        JSONObject json = new JSONObject();
        AppUtils.putJsonOpt(json, StringLookup.lookup("",""), StringLookup.lookup("",""));
        switch (result.getResultCode()) {
            case 5:
                reportOpenResult(msg, json, downloadBundle, needReport);
                break;
            case 6:
                AppUtils.putJsonOpt(json, StringLookup.lookup("",""), result.getSubCode());
                AppUtils.putJsonOpt(json, StringLookup.lookup("",""), downloadBundle.getEventType());
                AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("",""), json, downloadBundle);
                break;
            default:
        }
    }

    /**
     * True when DownloadStore holds no ad model under this id; startAdClick uses it to decide
     * whether to send the early click event.
     */
    public static boolean isDownloadMissing(long id) {
        return DownloadStore.getInstance().getAdModel(id) == null;
    }
}
