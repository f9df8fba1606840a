/*
 * Opens app-market pages, deep links and installed apps for download ads, and reports each attempt
 * as an event. It chooses among market-uri intents, explicit components, ROM-specific delegate
 * activities and background tasks. Most entry points build a uri or intent from settings values
 * decoded with StringUtils2 and try to start it. On failure they fall back to openUri, the shared
 * market opener, and pass its JumpResult to AdDownloadHandler.reportAction. Callers branch on each
 * JumpResult's type and error code, and reportJumpEvent fills a shared JSONObject with jump state,
 * type, url and market version before AdEventSender sends it. Global settings gate most branches,
 * and several starts are deferred through TaskExecutor or the main handler, so a returned result
 * can come before the actual launch.
 */
package com.ss.android.downloadlib.util;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.util.UriHelper;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.DownloadEvent;
import com.ss.android.downloadlib.DownloadEventRecorder;
import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.activity.JumpKllkActivity;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.cache.DownloadBundle;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.addownload.cache.JumpResult;
import com.ss.android.downloadlib.appstatus.AdDownloadHandler;
import com.ss.android.downloadlib.appstatus.InstallGuideDelayer;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.ipc.service.RemoteServiceClient;
import com.ss.android.downloadlib.ipc.service.RemoteServiceRequest;
import com.ss.android.downloadlib.log.ErrorLogger;
import com.ss.android.socialbase.appdownloader.rom.DownloadRuleChecker;
import com.ss.android.socialbase.appdownloader.rom.RomUtils;
import com.ss.android.socialbase.appdownloader.rom.StringUtils2;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JumpHelper {
    /**
     * Tag passed as the first argument of every AppLogger call in this class.
     */
    private static final String logTag = "";

    /**
     * Market opener for a url with no ad model; it applies the same guard and internal-handler
     * check as the start of openMarketForModel.
     */
    public static JumpResult openAppLink(Context context, String openUrl) {
        // A null context or empty url returns type 6 with code 11 before anything is started.
        if (context == null || TextUtils.isEmpty(openUrl)) {
            return new JumpResult(6, 11);
        }
        // When the ROM has an internal jump handler and the looked-up package is installed, the
        // explicit component in openUrlIntent is used instead of a market uri.
        if (RomUtils.hasInternalJumpHandler() && AppUtils.isPackageInstalled(context, StringLookup.lookup("", ""))) {
            return openUrlIntent(context, openUrl);
        } else {
            // UriHelper builds the market uri from the url, and openUri then resolves, flags and
            // starts it.
            return openUri(context, UriHelper.buildMarketUri(openUrl));
        }
    }

    // Picks the ROM-specific way of opening the market for an ad model, falling back to a plain market uri.
    public static JumpResult openMarketForModel(Context context, DownloadBundle model, String openUrl) {
        // Checked before model is read, so an empty url returns (6, 11) even for a null model.
        if (context == null || TextUtils.isEmpty(openUrl)) {
            return new JumpResult(6, 11);
        }
        if (RomUtils.hasInternalJumpHandler() && AppUtils.isPackageInstalled(context, StringLookup.lookup("", ""))) {
            return openUrlIntent(context, openUrl);
        }
        // Non-ad models, and controllers whose enableAM is false, skip every ROM rule below and
        // open the prefixed url through openUri.
        if (!model.model.isAd() || !model.controller.enableAM()) {
            return openUri(context, Uri.parse(StringLookup.lookup("", "") + openUrl));
        }
        // Each branch below needs both a RomUtils capability and its own value in this settings
        // array. The first branch that matches wins, so reordering the branches changes which jump
        // a device gets.
        JSONArray ruleArray = DownloadComponents.getDownloadSettings().optJSONArray(StringLookup.lookup("", ""));
        // Starts JumpKllkActivity directly, and its result is returned as is, including the
        // openUri fallback used when the start throws.
        if (RomUtils.supportsKllkJump() && DownloadRuleChecker.containsValue(ruleArray, StringLookup.lookup("", ""))) {
            return launchJumpActivity(context, model, openUrl);
        }
        // scheduleDelayedOpen runs on TaskExecutor, so type 7 is returned before the remote
        // request is sent; its outcome reaches only the event log.
        if (RomUtils.supportsServiceJump() && DownloadRuleChecker.containsValue(ruleArray, StringLookup.lookup("", ""))) {
            scheduleDelayedOpen(context, model, openUrl);
            return new JumpResult(7, StringLookup.lookup("", ""));
        }
        // The EncryptedReportTask path. Like the other delegated branches, it returns type 7 with
        // a looked-up tag at once.
        if (RomUtils.supportsDelegateJump() && DownloadRuleChecker.containsValue(ruleArray, StringLookup.lookup("", ""))) {
            postDelegateTaskAlt(context, model, openUrl);
            return new JumpResult(7, StringLookup.lookup("", ""));
        }
        // Uses the same kllk capability as the first branch but a different rule value, and also
        // requires an AdDownloadController with enableOppoAutoDownload. If the controller check
        // fails, evaluation moves on to the next branch instead of returning.
        if (RomUtils.supportsKllkJump() && DownloadRuleChecker.containsValue(ruleArray, StringLookup.lookup("", ""))) {
            DownloadController controller = model.controller;
            if (controller instanceof AdDownloadController && ((AdDownloadController) controller).enableOppoAutoDownload()) {
                return launchJumpActivityWithTarget(context, model, openUrl);
            }
        }
        // Needs the installed version of the looked-up package to be equal to or newer than the
        // looked-up version, which is what a compareVersions result of 0 or more means.
        if (RomUtils.supportsDelegateJump() && DownloadRuleChecker.containsValue(ruleArray, StringLookup.lookup("", ""))
                && AppUtils.compareVersions(AppUtils.getVersionName(context, StringLookup.lookup("", "")), StringLookup.lookup("", "")) >= 0) {
            openDelegateWithTarget(context, model, openUrl);
            return new JumpResult(7, StringLookup.lookup("", ""));
        }
        // Either task capability qualifies. This branch and the next differ only in the rule value
        // they look for, so when both values are configured the UrlResolveTask path is taken.
        if ((RomUtils.supportsTaskJump() || RomUtils.supportsLegacyTaskJump())
                && DownloadRuleChecker.containsValue(ruleArray, StringLookup.lookup("", ""))) {
            postDelegateTask(context, model, openUrl);
            return new JumpResult(7, StringLookup.lookup("", ""));
        }
        if ((RomUtils.supportsTaskJump() || RomUtils.supportsLegacyTaskJump())
                && DownloadRuleChecker.containsValue(ruleArray, StringLookup.lookup("", ""))) {
            openDelegateOrFallback(context, model, openUrl);
            return new JumpResult(7, StringLookup.lookup("", ""));
        }
        // The last targeted path needs an auto-download AdDownloadController, a non-null market
        // interceptor and the per-model setting equal to 1; all three must hold.
        DownloadController marketController = model.controller;
        if (marketController instanceof AdDownloadController && ((AdDownloadController) marketController).enableOppoAutoDownload()
                && ((AdDownloadController) model.controller).getDownloadMarketInterceptor() != null
                && model.model.getDownloadSettings().optInt(StringLookup.lookup("", ""), 0) == 1) {
            openDelegateWithFallback(context, model, openUrl);
            return new JumpResult(7, StringLookup.lookup("", ""));
        }
        // Default when no rule matched: the looked-up prefix plus the url goes through openUri.
        return openUri(context, Uri.parse(StringLookup.lookup("", "") + openUrl));
    }

    /**
     * Builds a uri from a looked-up scheme and authority plus query parameters whose names are
     * decoded from settings, then tries to open it in the market package. The caller's params
     * string is attached under the first decoded name.
     */
    public static void openAppLinkWithParam(@NonNull Activity context, final String openUrl, long extra, final String params) {
        final DownloadBundle model = DownloadStore.getInstance().buildModelBundle(extra);
        final JSONObject jsonObject = new JSONObject();
        JSONObject obtainGlobal = DownloadComponents.getDownloadSettings();
        // This value is the key passed to every StringUtils2.decode call below.
        String value = obtainGlobal.optString(StringLookup.lookup("", ""));
        final String param1 = StringUtils2.decode(obtainGlobal.optString(StringLookup.lookup("", "")), value);
        String param2 = StringUtils2.decode(obtainGlobal.optString(StringLookup.lookup("", "")), value);
        String param3 = StringUtils2.decode(obtainGlobal.optString(StringLookup.lookup("", "")), value);
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(StringLookup.lookup("", "")).authority(StringLookup.lookup("", ""));
        // An empty decoded name drops the params query parameter entirely.
        if (!TextUtils.isEmpty(param1)) {
            uriBuilder.appendQueryParameter(param1, params);
        }
        // The fixed param2=param3 pair is appended only when both decode to non-empty strings; if
        // either is empty, the pair is dropped.
        if (!TextUtils.isEmpty(param2) && !TextUtils.isEmpty(param3)) {
            uriBuilder.appendQueryParameter(param2, param3);
        }
        Uri targetUri = uriBuilder.build();
        // On success the jump event (state -1, type 9) is sent first, so the same jsonObject, now
        // filled by reportJumpEvent, also goes out with reportOpenResult.
        if (startPackageActivityAlt(context, targetUri)) {
            reportJumpEvent(model, jsonObject, -1, 9, StringLookup.lookup("", "") + openUrl);
            AdDownloadHandler.reportOpenResult(StringLookup.lookup("", ""), jsonObject, model, true);
        } else {
            // State 2 marks the failed direct start. The market is then opened through openUri and
            // its JumpResult reported.
            reportJumpEvent(model, jsonObject, 2, 9, StringLookup.lookup("", "") + openUrl);
            AdDownloadHandler.reportAction(openUri(context, Uri.parse(StringLookup.lookup("", "") + openUrl)), model, true);
        }
    }

    /**
     * Starts an intent carrying targetUri, pinned to the ROM market package only when that package
     * is installed. It returns true only when an activity resolves and startActivity does not
     * throw; exceptions are logged, not rethrown.
     */
    public static boolean startPackageActivityAlt(@NonNull Activity activity, Uri targetUri) {
        Intent intent = new Intent(StringLookup.lookup("", ""));
        intent.setData(targetUri);
        intent.putExtra(StringLookup.lookup("", ""), true);
        String downloadPackageName = RomUtils.getMarketPackageName();
        if (AppUtils.isPackageInstalled(DownloadComponents.getContext(), downloadPackageName)) {
            intent.setPackage(downloadPackageName);
        }
        if (AppUtils.hasResolveActivity(DownloadComponents.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ErrorLogger.getInstance().logException(e, StringLookup.lookup("", ""));
            }
        }
        return false;
    }

    /**
     * Opens a uri built from a looked-up prefix, the deep link and two decoded settings values,
     * and reports the outcome with type 10.
     */
    public static void openDeepLinkWithoutParams(@NonNull Activity activity, final String deepLink, long id) {
        DownloadBundle model = DownloadStore.getInstance().buildModelBundle(id);
        JSONObject jsonObject = new JSONObject();
        JSONObject obtainGlobal = DownloadComponents.getDownloadSettings();
        String value = obtainGlobal.optString(StringLookup.lookup("", ""));
        final String param1 = StringUtils2.decode(obtainGlobal.optString(StringLookup.lookup("", "")), value);
        final String param2 = StringUtils2.decode(obtainGlobal.optString(StringLookup.lookup("", "")), value);
        // The builder starts with the prefix alone, and nothing is appended unless both params are
        // non-empty. If either is empty, the uri is the bare prefix and deepLink appears only in
        // the reported url.
        StringBuilder uriBuilder = new StringBuilder(StringLookup.lookup("", ""));
        if (!TextUtils.isEmpty(param1) && !TextUtils.isEmpty(param2)) {
            uriBuilder.append(deepLink);
            uriBuilder.append(StringLookup.lookup("", ""));
            uriBuilder.append(param1);
            uriBuilder.append(StringLookup.lookup("", ""));
            uriBuilder.append(param2);
        }
        // Success and failure are reported with states -1 and 2, following the same order as
        // openAppLinkWithParam.
        if (startPackageActivity(activity, Uri.parse(uriBuilder.toString()))) {
            reportJumpEvent(model, jsonObject, -1, 10, StringLookup.lookup("", "") + deepLink);
            AdDownloadHandler.reportOpenResult(StringLookup.lookup("", ""), jsonObject, model, true);
        } else {
            reportJumpEvent(model, jsonObject, 2, 10, StringLookup.lookup("", "") + deepLink);
            AdDownloadHandler.reportAction(openUri(activity, Uri.parse(StringLookup.lookup("", "") + deepLink)), model, true);
        }
    }

    /**
     * Opens url through openUri and turns the result into handled or not handled. A start event
     * carrying the model scene is sent before the attempt. Other result types return false without
     * a further event.
     */
    public static boolean handleJumpResult(Context context, DownloadBundle model, String url, JSONObject jsonObject, boolean fromClick, int clickType) {
        AppUtils.putJsonOpt(jsonObject, StringLookup.lookup("", ""), model.getScene());
        AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("", ""), jsonObject, model);
        JumpResult jumpResult = openUri(context, Uri.parse(url));
        // Uses the result's event tag, or a looked-up default when the result carries none.
        String finalUrl = AppUtils.firstNonNull(new String[]{jumpResult.getEventTag(), StringLookup.lookup("", "")});
        switch (jumpResult.getType()) {
            case 5:
                AdDownloadHandler.reportOpenResult(finalUrl, jsonObject, model, true);
                // fall through: a started jump and a delegated jump both count as handled
            case 7:
                // The click event is sent only when the jump came from a click.
                if (fromClick) {
                    AdEventSender.getInstance().sendClickEvent(model.downloadId, clickType);
                }
                return true;
            case 6:
                // Example: an unresolvable intent gives (6, 13), so 13 is written into jsonObject
                // before the failure event is sent.
                AppUtils.putJsonOpt(jsonObject, StringLookup.lookup("", ""), jumpResult.getErrorCode());
                AppUtils.putJsonOpt(jsonObject, StringLookup.lookup("", ""), model.getScene());
                AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("", ""), jsonObject, model);
        }
        return false;
    }

    /**
     * Builds a uri from a formatted prefix plus six decoded settings values, targets packageName
     * explicitly, and starts it after a settings-driven delay that defaults to 1000 ms.
     */
    public static void openAppWithParams(Context context, final String deepLink, long id, final String packageName, boolean link) {
        JSONObject jsonObject = new JSONObject();
        final DownloadBundle model = DownloadStore.getInstance().buildModelBundle(id);
        try {
            JSONObject obtainGlobal = DownloadComponents.getDownloadSettings();
            String value = obtainGlobal.optString(StringLookup.lookup("", ""));
            final String param1 = StringUtils2.decode(obtainGlobal.optString(StringLookup.lookup("", "")), value);
            final String param2 = StringUtils2.decode(obtainGlobal.optString(StringLookup.lookup("", "")), value);
            final String param3 = StringUtils2.decode(obtainGlobal.optString(StringLookup.lookup("", "")), value);
            final String param4 = StringUtils2.decode(obtainGlobal.optString(StringLookup.lookup("", "")), value);
            String param5 = StringUtils2.decode(obtainGlobal.optString(StringLookup.lookup("", "")), value);
            String param6 = StringUtils2.decode(obtainGlobal.optString(StringLookup.lookup("", "")), value);
            String downloadProcess = String.format(StringLookup.lookup("", ""));
            StringBuilder uriBuilder = new StringBuilder(downloadProcess);
            uriBuilder.append(param1);
            uriBuilder.append(param2);
            uriBuilder.append(param3);
            uriBuilder.append(param4);
            uriBuilder.append(param5);
            uriBuilder.append(param6);
            Intent intent = new Intent(StringLookup.lookup("", ""));
            intent.setPackage(packageName);
            // With link set, the deep link and a looked-up suffix are appended to the uri. Without
            // it, the intent instead gets FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP
            // (0x14000000).
            if (link) {
                uriBuilder.append(StringLookup.lookup("", "") + deepLink);
                uriBuilder.append(StringLookup.lookup("", ""));
            } else {
                intent.addFlags(335544320);
            }
            AppUtils.putJsonOpt(jsonObject, StringLookup.lookup("", ""), link);
            intent.setData(Uri.parse(uriBuilder.toString()));
            intent.putExtra(StringLookup.lookup("", ""), true);
            // The same settings key and default are read by openAdUri, so both paths wait equally
            // long.
            long startDelay = DownloadComponents.getDownloadSettings().optLong(StringLookup.lookup("", ""), 1000);
            // The toast is posted to the main handler because it is UI work, and only when there
            // is a delay to cover; a delay of 0 or less skips it.
            if (startDelay > 0) {
                DownloadEventRecorder.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        DownloadComponents.getDownloadUiFactory().showToast(
                                12,
                                DownloadComponents.getContext(),
                                null,
                                StringLookup.lookup("", ""),
                                null,
                                0
                        );
                    }
                });
            }
            // startActivity runs later on the executor thread, so an exception from it does not
            // reach the catch below. Success is reported as soon as the start is scheduled.
            TaskExecutor.getInstance().executeDelayed(new Runnable() {
                public void run() {
                    context.startActivity(intent);
                }
            }, startDelay);

            // Setting the patch flag makes a later openAdUri for this model skip its own toast.
            AdDownloadInfo adInfo = model.adInfo;
            if (adInfo != null) {
                adInfo.setPatchApplied(true);
            }
            AdDownloadHandler.reportOpenResult(StringLookup.lookup("", ""), jsonObject, model, true);
            reportJumpEvent(model, jsonObject, -1, 7, uriBuilder.toString());
        } catch (Exception e) {
            // The failure path clears the flag, so openAdUri below shows its own toast when its
            // delay is positive.
            AdDownloadInfo adInfo = model.adInfo;
            if (adInfo != null) {
                adInfo.setPatchApplied(false);
            }
            // Unlike most fallbacks in this class, this one uses openAdUri, which also defers its
            // start by the settings delay.
            JumpResult result = openAdUri(DownloadComponents.getContext(), Uri.parse(StringLookup.lookup("", "") + deepLink), model);
            AdDownloadHandler.reportAction(result, model, true);
            reportJumpEvent(model, jsonObject, 2, 7, StringLookup.lookup("", "") + deepLink);
        }
    }

    /**
     * Formats the decoded template with deepLink, param3 and param2 in that order, pins the intent
     * to the market package when it is installed, and starts it immediately.
     */
    public static void openIntentWithExtras(Context context, final String deepLink, long id, boolean link) {
        JSONObject jsonObject = new JSONObject();
        final DownloadBundle model = DownloadStore.getInstance().buildModelBundle(id);
        try {
            JSONObject obtainGlobal = DownloadComponents.getDownloadSettings();
            String value = obtainGlobal.optString(StringLookup.lookup("", ""));
            String param1 = StringUtils2.decode(obtainGlobal.optString(StringLookup.lookup("", "")), value);
            String param2 = StringUtils2.decode(obtainGlobal.optString(StringLookup.lookup("", "")), value);
            final String param3 = StringUtils2.decode(obtainGlobal.optString(StringLookup.lookup("", "")), value);
            // canOpen does not stop the start. It only changes the reported jump state from -1 to
            // 3 and is recorded in jsonObject.
            boolean canOpen = DownloadRuleChecker.checkOpenRule(obtainGlobal, context, param2);
            StringBuilder uriBuilder = new StringBuilder(String.format(param1, deepLink, param3, param2));
            Intent intent = new Intent(StringLookup.lookup("", ""));
            String pkgName = RomUtils.getMarketPackageName();
            if (AppUtils.isPackageInstalled(context, pkgName)) {
                intent.setPackage(pkgName);
            }
            if (link) {
                // When link is set, one more decoded settings value is appended to the uri;
                // otherwise the new-task and clear-top flags are set instead.
                uriBuilder.append(StringUtils2.decode(obtainGlobal.optString(StringLookup.lookup("", "")), value));
            } else {
                intent.addFlags(335544320);
            }
            AppUtils.putJsonOpt(jsonObject, StringLookup.lookup("", ""), canOpen);
            AppUtils.putJsonOpt(jsonObject, StringLookup.lookup("", ""), link);
            intent.setData(Uri.parse(uriBuilder.toString()));
            intent.putExtra(StringLookup.lookup("", ""), true);
            context.startActivity(intent);

            // Called before reportJumpEvent writes state, type and url into jsonObject, which is
            // the reverse of the order in openAppLinkWithParam.
            AdDownloadHandler.reportOpenResult(StringLookup.lookup("", ""), jsonObject, model, true);
            if (canOpen) {
                reportJumpEvent(model, jsonObject, -1, 3, uriBuilder.toString());
            } else {
                reportJumpEvent(model, jsonObject, 3, 3, uriBuilder.toString());
            }
        } catch (Exception e) {
            // Any failure while building or starting falls back to the market uri through openUri,
            // reported with state 2.
            JumpResult result = openUri(DownloadComponents.getContext(), Uri.parse(StringLookup.lookup("", "") + deepLink));
            AdDownloadHandler.reportAction(result, model, true);
            reportJumpEvent(model, jsonObject, 2, 3, StringLookup.lookup("", "") + deepLink);
        }
    }

    /**
     * Used by openDeepLinkWithoutParams. When the market package is not installed, the intent is
     * left unpinned, so any activity that resolves it may handle it. It returns false when nothing
     * resolves or the start throws.
     */
    public static boolean startPackageActivity(@NonNull Activity activity, Uri targetUri) {
        Intent intent = new Intent(StringLookup.lookup("", ""));
        intent.setData(targetUri);
        intent.putExtra(StringLookup.lookup("", ""), true);
        String downloadPackageName = RomUtils.getMarketPackageName();
        if (AppUtils.isPackageInstalled(DownloadComponents.getContext(), downloadPackageName)) {
            intent.setPackage(downloadPackageName);
        }
        if (AppUtils.hasResolveActivity(DownloadComponents.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ErrorLogger.getInstance().logException(e, StringLookup.lookup("", ""));
            }
        }
        return false;
    }

    /**
     * Opens the market uri for deepLink with a map of extras parsed from jsonStr, but only if the
     * open rule passes and the map is non-empty.
     */
    public static void openWithJsonConfig(@NonNull Activity activity, final String deepLink, long id, final String jsonStr, String eventJson) {
        JSONObject jsonObject;
        // eventJson seeds the event object, so its fields travel with the jump event. Input that
        // cannot be parsed starts from an empty object.
        try {
            jsonObject = new JSONObject(eventJson);
        } catch (JSONException e) {
            jsonObject = new JSONObject();
        }
        DownloadBundle model = DownloadStore.getInstance().buildModelBundle(id);
        try {
            JSONObject obtainGlobal = DownloadComponents.getDownloadSettings();
            String value = obtainGlobal.optString(StringLookup.lookup("", ""));
            String param1 = StringUtils2.decode(obtainGlobal.optString(StringLookup.lookup("", "")), value);
            boolean canOpen = DownloadRuleChecker.checkOpenRule(obtainGlobal, activity, param1);
            // An invalid jsonStr throws JSONException here, which lands in the catch below with
            // state 4.
            HashMap<String, String> offerMap = AppUtils.jsonToMap(new JSONObject(jsonStr));
            // Short-circuit order matters: startActivityWithMap runs only when canOpen is true and
            // the map is non-empty. Example states: canOpen false gives 3, an empty map gives 1,
            // and a failed start gives 2.
            if (!canOpen || offerMap.isEmpty() || !startActivityWithMap(activity, deepLink, offerMap)) {
                reportJumpEvent(model, jsonObject, !canOpen ? 3 : offerMap.isEmpty() ? 1 : 2, 5, StringLookup.lookup("", "") + deepLink);
                AdDownloadHandler.reportAction(openUri(activity, Uri.parse(StringLookup.lookup("", "") + deepLink)), model, true);
            } else {
                reportJumpEvent(model, jsonObject, -1, 5, StringLookup.lookup("", "") + deepLink);
                AdDownloadHandler.reportOpenResult(StringLookup.lookup("", ""), jsonObject, model, true);
            }
        } catch (Exception e) {
            // This catch opens the market before reporting the jump event, the reverse of the
            // branch above.
            AdDownloadHandler.reportAction(openUri(DownloadComponents.getContext(), Uri.parse(StringLookup.lookup("", "") + deepLink)), model, true);
            reportJumpEvent(model, jsonObject, 4, 5, StringLookup.lookup("", "") + deepLink);
        }
    }

    /**
     * Builds a market uri for deepLink and attaches offerMap as a single extra; HashMap is
     * Serializable, so putExtra stores the whole map. It returns true only when the intent
     * resolves and starts.
     */
    private static boolean startActivityWithMap(@NonNull Activity activity, @NonNull String deepLink, @NonNull HashMap<String, String> offerMap) {
        Intent intent = new Intent(StringLookup.lookup("", ""));
        Uri targetUri = Uri.parse(StringLookup.lookup("", "") + deepLink);
        intent.setData(targetUri);
        intent.putExtra(StringLookup.lookup("", ""), true);
        intent.putExtra(StringLookup.lookup("", ""), offerMap);
        // Same pinning rule as the other start helpers: the package is set only when installed.
        String downloadPackageName = RomUtils.getMarketPackageName();
        if (AppUtils.isPackageInstalled(DownloadComponents.getContext(), downloadPackageName)) {
            intent.setPackage(downloadPackageName);
        }
        if (AppUtils.hasResolveActivity(DownloadComponents.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ErrorLogger.getInstance().logException(e, StringLookup.lookup("", ""));
            }
        }
        return false;
    }

    /**
     * Tries the package intent first. Only when the install guide is enabled for this ad and that
     * attempt returned type 2 does it retry through openUrlForAd with downloadUrl. Type 2 comes
     * from an empty deep link (code 21), an unresolvable intent (code 24) or a failed start
     * without local source.
     */
    static JumpResult openFallbackIntent(@NonNull AdDownloadInfo info, String deepLink, String downloadUrl) {
        JumpResult result = openAppByPackage(deepLink, info);
        if (!InstallGuideDelayer.isGuideEnabled(info)) {
            return result;
        }
        if (result.getType() == 2) {
            result = openUrlForAd(downloadUrl, info);
        }
        return result;
    }

    /**
     * First tries a targeted intent from buildTargetIntent (type 1, no deep link), started with
     * local source. Only a type 3 result from that attempt is final, so a failure such as (8, 23)
     * falls through to AppUtils.getLaunchIntent.
     */
    static JumpResult openUrlWithFallback(Context context, String deepLink, DownloadEvent event) {
        Intent intent = buildTargetIntent(context, event, deepLink, 1, null);
        if (intent != null) {
            AppLogger.getInstance().logDebug(logTag, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            JumpResult result = startIntentWithFlags(intent, true, context, deepLink, event);
            if (result.getType() == 3) {
                return result;
            }
        }
        // A null launch intent gives (4, 22); otherwise the launch intent is started without local
        // source, which allows the background hand-off.
        intent = AppUtils.getLaunchIntent(context, deepLink);
        if (intent == null) {
            return new JumpResult(4, 22);
        }
        return startIntentWithFlags(intent, false, context, deepLink, event);
    }

    /**
     * Uses the application context from DownloadComponents, so no Activity is needed.
     */
    static JumpResult openUrlForAd(String deepLink, DownloadEvent event) {
        return openUrlWithFallback(DownloadComponents.getContext(), deepLink, event);
    }

    /**
     * Starts JumpKllkActivity with FLAG_ACTIVITY_NEW_TASK since context need not be an Activity.
     * If the start throws, state 1 with type 3 is reported and the plain market uri is tried.
     */
    private static JumpResult launchJumpActivity(Context context, DownloadBundle model, String openUrl) {
        Intent intent = new Intent(context, JumpKllkActivity.class);
        intent.addFlags(268435456);
        intent.putExtra(StringLookup.lookup("", ""), openUrl);
        intent.putExtra(StringLookup.lookup("", ""), model.downloadId);
        intent.putExtra(StringLookup.lookup("", ""), true);
        JSONObject jsonObject = new JSONObject();
        try {
            context.startActivity(intent);
            return new JumpResult(7, StringLookup.lookup("", ""));
        } catch (Throwable t) {
            reportJumpEvent(model, jsonObject, 1, 3, StringLookup.lookup("", "") + openUrl);
            return openUri(context, Uri.parse(StringLookup.lookup("", "") + openUrl));
        }
    }

    /**
     * Same launch as launchJumpActivity with one more extra whose value depends on the platform.
     */
    private static JumpResult launchJumpActivityWithTarget(Context context, DownloadBundle model, String openUrl) {
        Intent intent = new Intent(context, JumpKllkActivity.class);
        intent.addFlags(268435456);
        intent.putExtra(StringLookup.lookup("", ""), true);
        intent.putExtra(StringLookup.lookup("", ""), openUrl);
        intent.putExtra(StringLookup.lookup("", ""), model.downloadId);
        // API 29 and newer always get the first value. Below that, the value depends on which of
        // two looked-up packages is installed. When neither is installed, nothing is launched and
        // the plain market uri is opened without a jump event.
        if (Build.VERSION.SDK_INT >= 29) {
            intent.putExtra(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } else if (AppUtils.isPackageInstalled(context, StringLookup.lookup("", ""))) {
            intent.putExtra(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } else {
            if (!AppUtils.isPackageInstalled(context, StringLookup.lookup("", ""))) {
                return openUri(context, Uri.parse(StringLookup.lookup("", "") + openUrl));
            }
            intent.putExtra(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
        intent.putExtra(StringLookup.lookup("", ""), true);
        JSONObject jsonObject = new JSONObject();
        try {
            context.startActivity(intent);
            return new JumpResult(7, StringLookup.lookup("", ""));
        } catch (Throwable t) {
            reportJumpEvent(model, jsonObject, 1, 3, StringLookup.lookup("", "") + openUrl);
            return openUri(context, Uri.parse(StringLookup.lookup("", "") + openUrl));
        }
    }

    /**
     * Opens the url through an explicit component named by looked-up strings. Any exception,
     * including a missing component, gives (6, 14); a successful start gives (5).
     */
    private static JumpResult openUrlIntent(@NonNull Context context, @NonNull String openUrl) {
        try {
            Uri uri = Uri.parse(StringLookup.lookup("", "") + openUrl);
            Intent intent = new Intent();
            intent.setClassName(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            intent.setData(uri);
            // The new-task flag is added only for non-Activity contexts; an Activity launches into
            // its own task.
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            intent.putExtra(StringLookup.lookup("", ""), true);
            context.startActivity(intent);
            return new JumpResult(5);
        } catch (Exception e) {
            return new JumpResult(6, 14);
        }
    }

    /**
     * The central market opener used as the fallback across this class. Its results are: (6, 12)
     * for a null context, null uri or wrong scheme unless the ROM exempts the check; (6, 13) when
     * nothing resolves; (6, 25) when the settings block jumps; (6, 14) on exception; and (5) after
     * startActivity.
     */
    public static JumpResult openUri(Context context, Uri uri) {
        if (!RomUtils.isSchemeCheckExempt() && (context == null || uri == null || !StringLookup.lookup("", "").equals(uri.getScheme()))) {
            return new JumpResult(6, 12);
        } else {
            try {
                String downLoadPkg = RomUtils.getMarketPackageName();
                Intent intent;
                // On ROMs that need a rewrite, a missing or uninstalled market package is replaced
                // by a looked-up one and the uri scheme is swapped, keeping the rest of the uri.
                if (RomUtils.needsMarketSchemeRewrite() && (TextUtils.isEmpty(downLoadPkg) || !AppUtils.isPackageInstalled(context, downLoadPkg))) {
                    downLoadPkg = StringLookup.lookup("", "");
                    Uri.Builder builder = uri.buildUpon();
                    builder.scheme(StringLookup.lookup("", ""));
                    intent = new Intent(StringLookup.lookup("", ""), builder.build());
                } else {
                    intent = new Intent(StringLookup.lookup("", ""), uri);
                }
                if (!AppUtils.hasResolveActivity(context, intent)) {
                    return new JumpResult(6, 13);
                } else {
                    // The package is pinned only when installed and the ROM has no internal jump
                    // handler; otherwise the system chooses among resolving activities.
                    if (AppUtils.isPackageInstalled(context, downLoadPkg) && !RomUtils.hasInternalJumpHandler()) {
                        intent.setPackage(downLoadPkg);
                    }
                    // The optBugFix switch forces new-task plus clear-top for every context.
                    // Otherwise only non-Activity contexts get the new-task flag.
                    if (DownloadSetting.obtainGlobal().optBugFix(StringLookup.lookup("", ""))) {
                        intent.addFlags(335544320);
                    } else if (!(context instanceof Activity)) {
                        intent.addFlags(268435456);
                    }

                    // When this setting is 1, the start is skipped and logged, so callers see (6,
                    // 25) and usually report it as a failure.
                    if (DownloadSetting.obtainGlobal().optInt(StringLookup.lookup("", "")) == 1) {
                        ErrorLogger.getInstance().logErrorMessage(false, StringLookup.lookup("", ""));
                        return new JumpResult(6, 25);
                    } else {
                        intent.putExtra(StringLookup.lookup("", ""), true);
                        context.startActivity(intent);
                        return new JumpResult(5);
                    }
                }
            } catch (Exception e) {
                return new JumpResult(6, 14);
            }
        }
    }

    /**
     * Market opener for ad models whose start is delayed. The uri must pass UriHelper.isMarketUri.
     * The intent always gets new-task plus clear-top, and type 5 is returned once the start is
     * scheduled, not when it happens.
     */
    public static JumpResult openAdUri(final Context context, Uri uri, DownloadBundle model) {
        if (context == null || !UriHelper.isMarketUri(uri)) {
            return new JumpResult(6, 12);
        } else {
            try {
                final Intent intent = new Intent(StringLookup.lookup("", ""), uri);
                if (!AppUtils.hasResolveActivity(context, intent)) {
                    return new JumpResult(6, 13);
                } else {
                    // Pinning happens after resolution is checked, and only when the market
                    // package is installed.
                    String downLoadPkg = RomUtils.getMarketPackageName();
                    if (AppUtils.isPackageInstalled(context, downLoadPkg)) {
                        intent.setPackage(downLoadPkg);
                    }
                    intent.addFlags(335544320);
                    // Blocked only when the setting is 1 and the host app name equals the
                    // looked-up name; either condition alone lets the jump go ahead.
                    if (DownloadSetting.obtainGlobal().optInt(StringLookup.lookup("", "")) == 1 && StringLookup.lookup("", "").equals(DownloadComponents.getAppInfo().appName)) {
                        ErrorLogger.getInstance().logErrorMessage(false, StringLookup.lookup("", ""));
                        return new JumpResult(6, 25);
                    } else {
                        intent.putExtra(StringLookup.lookup("", ""), true);
                        long startDelay = DownloadComponents.getDownloadSettings().optLong(StringLookup.lookup("", ""), 1000);
                        // The toast is skipped when there is no delay, no model or ad info, or
                        // when openAppWithParams already set the patch flag and showed its own
                        // toast.
                        if (startDelay > 0 && model != null && model.adInfo != null && !model.adInfo.hasPatchApplied()) {
                            DownloadEventRecorder.getInstance().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    DownloadComponents.getDownloadUiFactory().showToast(
                                            8,
                                            DownloadComponents.getContext(),
                                            null,
                                            StringLookup.lookup("", ""),
                                            null,
                                            0
                                    );
                                }
                            });
                        }
                        // An exception from this delayed start happens on the executor thread,
                        // after (5) has been returned, so the catch below does not see it.
                        TaskExecutor.getInstance().executeDelayed(new Runnable() {
                            public void run() {
                                context.startActivity(intent);
                            }
                        }, startDelay);
                        return new JumpResult(5);
                    }
                }
            } catch (Exception e) {
                return new JumpResult(6, 14);
            }
        }
    }

    /**
     * Writes jump state, jump type and url into the caller's jsonObject, then sends it. The object
     * is changed in place, so a caller that passes it on afterwards sends these fields too.
     * Callers use state -1 for success and positive values for particular failures, for example 2
     * for a failed direct start.
     */
    static void reportJumpEvent(DownloadBundle model, JSONObject jsonObject, int jumpState, int type, String openUrl) {
        StringLookup.lookup("", "");
        AppUtils.putJsonOpt(jsonObject, StringLookup.lookup("", ""), jumpState);
        AppUtils.putJsonOpt(jsonObject, StringLookup.lookup("", ""), type);
        AppUtils.putJsonOpt(jsonObject, StringLookup.lookup("", ""), openUrl);
        // the market package name is used as key for its installed version
        AppUtils.putJsonOpt(jsonObject, RomUtils.getMarketPackageName(),
                AppUtils.getVersionCode(DownloadComponents.getContext(), RomUtils.getMarketPackageName()));
        AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("", ""), jsonObject, model);
    }

    /**
     * Starts the launch intent for downloadUrl. Results: an empty value gives (4, 11), a missing
     * launch intent (4, 22), a start that throws (4, 23), and success (3). A null context is
     * replaced by the application context.
     */
    static JumpResult openMarketUri(Context context, String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return new JumpResult(4, 11);
        }
        if (context == null) {
            context = DownloadComponents.getContext();
        }
        Intent intent = AppUtils.getLaunchIntent(context, downloadUrl);
        if (intent == null) {
            return new JumpResult(4, 22);
        } else {
            intent.putExtra(StringLookup.lookup("", ""), true);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                return new JumpResult(4, 23);
            }
            return new JumpResult(3);
        }
    }

    /**
     * Opens an installed app for the event's package with the deep link attached. An empty deep
     * link returns (2, 21) before anything else.
     */
    static JumpResult openAppByPackage(String deepLink, @NonNull DownloadEvent event) {
        if (TextUtils.isEmpty(deepLink)) {
            return new JumpResult(2, 21);
        } else {
            Context context = DownloadComponents.getContext();
            Intent intent = null;
            String pkgName = event.getModel().getPackageName();
            // When the model has a package name, a targeted intent with the deep link as an extra
            // is started with local source, and a type 1 result returns at once.
            if (!TextUtils.isEmpty(pkgName)) {
                AppLogger.getInstance().logDebug(logTag, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                intent = buildTargetIntent(context, event, pkgName, 2, deepLink);
                if (intent != null) {
                    JumpResult result = startIntentAndReport(context, intent, event, true, deepLink);
                    if (result.getType() == 1) {
                        return result;
                    }
                }
            }
            // Reuses the intent from buildTargetIntent, so this second start still targets its
            // explicit component, now with the deep link as data and the new-task flag.
            intent.setData(Uri.parse(deepLink));
            intent.addFlags(268435456);
            intent.putExtra(StringLookup.lookup("", ""), deepLink);
            intent.putExtra(StringLookup.lookup("", ""), true);
            // FLAG_ACTIVITY_CLEAR_TOP (0x04000000) is added only when the optBugFix switch is on.
            if (DownloadSetting.obtainGlobal().optBugFix(StringLookup.lookup("", ""))) {
                intent.addFlags(67108864);
            }
            return startIntentAndReport(context, intent, event, false, deepLink);
        }
    }

    /**
     * Results are 3 for a successful start or a hand-off to TTDelegateActivity, (8, 23) when a
     * local-source start throws, and (4, 23) otherwise. openUrlWithFallback treats type 3 as done.
     */
    private static JumpResult startIntentWithFlags(Intent intent, boolean useLocalSource, Context context, String deepLink, @NonNull DownloadEvent event) {
        // The hand-off needs all of these: API 26 or newer, the setting equal to 1, an app status
        // checker that reports the app in the background, the open guide enabled, and no local
        // source.
        if (Build.VERSION.SDK_INT >= 26 && DownloadComponents.getDownloadSettings().optInt(StringLookup.lookup("", "")) == 1 && DownloadComponents.getAppStatusChecker() != null && DownloadComponents.getAppStatusChecker().isAppInBackground() && event.isOpenGuideEnabled() && !useLocalSource) {
            TTDelegateActivity.startDeepLink(deepLink, event);
            return new JumpResult(3);
        } else {
            intent.putExtra(StringLookup.lookup("", ""), true);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                if (useLocalSource) {
                    AppLogger.getInstance().logError(logTag, StringLookup.lookup("", ""), StringLookup.lookup("", "") + e.getMessage());
                    return new JumpResult(8, 23);
                }
                AppLogger.getInstance().logError(logTag, StringLookup.lookup("", ""), StringLookup.lookup("", "") + e.getMessage());
                return new JumpResult(4, 23);
            }
            return new JumpResult(3);
        }
    }

    /**
     * Counterpart for opening apps. An unresolvable intent gives (2, 24). Start failures give (9)
     * with local source and (2) without, and openFallbackIntent treats (2) as a retry trigger.
     */
    private static JumpResult startIntentAndReport(Context context, Intent intent, @NonNull DownloadEvent event, boolean useLocalSource, String deepLink) {
        if (context == null) {
            context = DownloadComponents.getContext();
        }
        if (AppUtils.canResolveIntent(context, intent)) {
            // The background hand-off to TTDelegateActivity.startOpenApp requires this setting to
            // be 0, plus the same background, API 26, guide and non-local conditions; it returns
            // (1) like a direct start.
            if (DownloadComponents.getDownloadSettings().optInt(StringLookup.lookup("", "")) == 0 && DownloadComponents.getAppStatusChecker() != null && DownloadComponents.getAppStatusChecker().isAppInBackground() && Build.VERSION.SDK_INT >= 26 && event.isOpenGuideEnabled() && !useLocalSource) {
                TTDelegateActivity.startOpenApp(deepLink, event);
                return new JumpResult(1);
            } else {
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    if (useLocalSource) {
                        AppLogger.getInstance().logError(logTag, StringLookup.lookup("", ""), StringLookup.lookup("", "") + e.getMessage());
                        return new JumpResult(9);
                    }
                    AppLogger.getInstance().logError(logTag, StringLookup.lookup("", ""), StringLookup.lookup("", "") + e.getMessage());
                    return new JumpResult(2);
                }
                return new JumpResult(1);
            }
        } else {
            return new JumpResult(2, 24);
        }
    }

    /**
     * Runs UrlResolveTask on the executor; openMarketForModel returns type 7 without waiting for
     * it.
     */
    private static void postDelegateTask(Context context, DownloadBundle model, String m2) {
        TaskExecutor.getInstance().execute(new UrlResolveTask(m2, context, model));
    }

    /**
     * Hands the url and download id to TTDelegateActivity. If that throws, the plain market uri is
     * opened and state 14 with type 11 is reported.
     */
    private static void openDelegateWithFallback(Context context, DownloadBundle model, String m2) {
        JSONObject jsonObject = new JSONObject();
        try {
            TTDelegateActivity.startOpenAppWithContext(context, m2, model.downloadId);
        } catch (Exception e) {
            AdDownloadHandler.reportAction(openUri(context, Uri.parse(StringLookup.lookup("", "") + m2)), model, true);
            reportJumpEvent(model, jsonObject, 14, 11, StringLookup.lookup("", "") + m2);
        }
    }

    /**
     * Asks the controller's market interceptor whether it took over the market jump. The
     * controller must be an AdDownloadController with a non-null interceptor.
     */
    public static void openOppoMarket(@NonNull Activity context, final String openUrl, long extra) {
        DownloadBundle model = DownloadStore.getInstance().buildModelBundle(extra);
        JSONObject jsonObject = new JSONObject();
        boolean enableOppoAutoDownload = ((AdDownloadController) model.controller).enableOppoAutoDownload();
        Map<String, Object> extraInfoMap = new HashMap<>();
        extraInfoMap.put(StringLookup.lookup("", ""), enableOppoAutoDownload);
        String enableOppoAutoDownloadKey = StringLookup.lookup("", "");
        AppUtils.putJsonOpt(jsonObject, enableOppoAutoDownloadKey, enableOppoAutoDownload);
        Map extra2 = ((AdDownloadController) model.controller).getDownloadMarketInterceptor().interceptObmMarket(extraInfoMap);
        // Success requires the returned map to hold the looked-up key with a value whose text
        // Boolean.parseBoolean reads as true, ignoring case. A null map, a missing key or any
        // other value reports state 15 and opens the market uri.
        if (extra2 == null || extra2.get(StringLookup.lookup("", "")) == null || !Boolean.parseBoolean(extra2.get(StringLookup.lookup("", "")).toString())) {
            reportJumpEvent(model, jsonObject, 15, 11, StringLookup.lookup("", "") + openUrl);
            AdDownloadHandler.reportAction(openUri(context, Uri.parse(StringLookup.lookup("", "") + openUrl)), model, true);
        } else {
            reportJumpEvent(model, jsonObject, -1, 11, StringLookup.lookup("", "") + openUrl);
            AdDownloadHandler.reportOpenResult(StringLookup.lookup("", ""), jsonObject, model, true);
        }
    }

    /**
     * Returns an explicit intent into pkgName, or null. It is built only for ad events in download
     * mode 2 that have a model and the ad setting equal to 1. It is returned only when the class
     * resolves and the log-extra value is non-empty.
     */
    private static Intent buildTargetIntent(Context context, @NonNull DownloadEvent md, String pkgName, int openOrDelegateType, String deeplinkUrl) {
        if (md.isAd() && md.getController() != null && md.getController().getDownloadMode() == 2 && md.getModel() != null
                && DownloadSettingHelper.getAdDownloadSetting(md).optInt(StringLookup.lookup("", ""), 0) == 1) {
            String logExtra = DownloadHelper.getLogExtraValue(md.getModel());
            final String expPkgName = DownloadHelper.getLogExtraField(md.getModel());
            Intent intent = new Intent();
            intent.setClassName(pkgName, StringLookup.lookup("", ""));
            ResolveInfo ri = context.getPackageManager().resolveActivity(intent, 0);
            if (!TextUtils.isEmpty(logExtra) && ri != null) {
                intent.putExtra(StringLookup.lookup("", ""), logExtra);
                if (!(context instanceof Activity)) {
                    // setFlags replaces the flags rather than adding to them; on this fresh intent
                    // only the new-task flag ends up set.
                    intent.setFlags(268435456);
                }
                if (!TextUtils.isEmpty(expPkgName)) {
                    intent.putExtra(StringLookup.lookup("", ""), expPkgName);
                }
                // Only type 2, used by openAppByPackage, attaches the deep link; type 1 from
                // openUrlWithFallback never does.
                if (openOrDelegateType == 2 && !TextUtils.isEmpty(deeplinkUrl)) {
                    intent.putExtra(StringLookup.lookup("", ""), deeplinkUrl);
                }
                return intent;
            }
        }
        return null;
    }

    /**
     * Delegates with a fixed looked-up target. On failure it opens the market uri and reports
     * state 9 with type 8.
     */
    private static void openDelegateWithTarget(Context context, DownloadBundle model, String m2) {
        JSONObject jsonObject = new JSONObject();
        String target = StringLookup.lookup("", "");
        try {
            TTDelegateActivity.startMonitor(m2, model.downloadId, target);
        } catch (Exception e) {
            AdDownloadHandler.reportAction(openUri(context, Uri.parse(StringLookup.lookup("", "") + m2)), model, true);
            reportJumpEvent(model, jsonObject, 9, 8, StringLookup.lookup("", "") + m2);
        }
    }

    /**
     * Delegates with the secondary url. On failure it opens the market uri and reports state 12
     * with type 9.
     */
    static void openDelegateWithSecondary(Context context, @NonNull DownloadBundle model, @NonNull String openUrl, @NonNull String secondaryUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            TTDelegateActivity.startAdEvent(openUrl, model.downloadId, secondaryUrl);
        } catch (Exception e) {
            AdDownloadHandler.reportAction(openUri(context, Uri.parse(StringLookup.lookup("", "") + openUrl)), model, true);
            reportJumpEvent(model, jsonObject, 12, 9, StringLookup.lookup("", "") + openUrl);
        }
    }

    /**
     * Delegates by url and download id. On failure it opens the market uri and reports state 13
     * with type 10.
     */
    private static void openDelegateOrFallback(Context context, DownloadBundle model, String m2) {
        JSONObject jsonObject = new JSONObject();
        try {
            TTDelegateActivity.startPackageResult(m2, model.downloadId);
        } catch (Exception e) {
            AdDownloadHandler.reportAction(openUri(context, Uri.parse(StringLookup.lookup("", "") + m2)), model, true);
            reportJumpEvent(model, jsonObject, 13, 10, StringLookup.lookup("", "") + m2);
        }
    }

    /**
     * Runs EncryptedReportTask on the executor; the caller returns type 7 without waiting.
     */
    private static void postDelegateTaskAlt(Context context, DownloadBundle model, String m2) {
        TaskExecutor.getInstance().execute(new EncryptedReportTask(m2, context, model));
    }

    /**
     * Runs on the executor thread. It opens the market through openUri first, then sleeps for a
     * settings-driven time (default 1000 ms), binds the remote service, sends a request, and
     * unbinds. Any throwable reports state 1 with type 2. Success reports state -1 with the
     * formatted data as the url.
     */
    private static void scheduleDelayedOpen(final Context context, final DownloadBundle model, final String m2) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdDownloadHandler.reportAction(openUri(context, Uri.parse(StringLookup.lookup("", "") + m2)), model, true);
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONObject obtainGlobal = DownloadComponents.getDownloadSettings();

                    // The sleep blocks this executor worker for its whole length.
                    Thread.sleep(obtainGlobal.optInt(StringLookup.lookup("", ""), 1000));
                    RemoteServiceClient.getInstance().bindService(context, true);
                    RemoteServiceRequest request = new RemoteServiceRequest();
                    request.type = 1;
                    request.flag = 0;
                    // Despite its name, this value is the key passed to StringUtils2.decode.
                    String startDelay = obtainGlobal.optString(StringLookup.lookup("", ""));
                    String format = StringUtils2.decode(obtainGlobal.optString(StringLookup.lookup("", "")), startDelay);
                    // The decoded template receives the url as its only argument, and the same
                    // string is reported below.
                    request.data = String.format(format, m2);
                    RemoteServiceClient.getInstance().sendRequest(request, null);
                    RemoteServiceClient.getInstance().unbindService();
                    reportJumpEvent(model, jsonObject, -1, 2, String.format(format, m2));
                } catch (Throwable t) {
                    t.printStackTrace();
                    reportJumpEvent(model, jsonObject, 1, 2, StringLookup.lookup("", "") + m2);
                }
            }
        });
    }

    /**
     * Writes 5 under a looked-up key in the caller's jsonObject, then reads a field from src and
     * decodes it with a null key. It delegates when the decoded value is non-empty. An empty value
     * reports state 5 and unparsable src reports state 6, each after opening the market uri; both
     * use type 5.
     */
    static void openDelegateWithJsonPayload(Context context, String m2, String src, @NonNull DownloadBundle model, @NonNull JSONObject jsonObject) {
        AppUtils.putJsonOpt(jsonObject, StringLookup.lookup("", ""), 5);
        try {
            JSONObject srcJson = new JSONObject(src);
            String deepLink2 = srcJson.optString(StringLookup.lookup("", ""));
            deepLink2 = StringUtils2.decode(deepLink2, null);
            if (!TextUtils.isEmpty(deepLink2)) {
                TTDelegateActivity.startEventWithJson(m2, model.downloadId, deepLink2, jsonObject);
            } else {
                AdDownloadHandler.reportAction(openUri(context, Uri.parse(StringLookup.lookup("", "") + m2)), model, true);
                reportJumpEvent(model, jsonObject, 5, 5, StringLookup.lookup("", "") + m2);
            }
        } catch (Exception e) {
            AdDownloadHandler.reportAction(openUri(context, Uri.parse(StringLookup.lookup("", "") + m2)), model, true);
            reportJumpEvent(model, jsonObject, 6, 5, StringLookup.lookup("", "") + m2);
        }
    }

    /**
     * Builds a uri with a fixed scheme and authority that carries openUrl as a query parameter.
     * params is added under a decoded name only when that name is non-empty. Results are reported
     * with type 8 in the same order as openAppLinkWithParam.
     */
    public static void openSchemeWithQuery(@NonNull Activity activity, final String openUrl, long extra, String params) {
        DownloadBundle model = DownloadStore.getInstance().buildModelBundle(extra);
        JSONObject jsonObject = new JSONObject();
        JSONObject obtainGlobal = DownloadComponents.getDownloadSettings();
        String value = obtainGlobal.optString(StringLookup.lookup("", ""));
        String param1 = StringUtils2.decode(obtainGlobal.optString(StringLookup.lookup("", "")), value);
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(StringLookup.lookup("", "")).authority(StringLookup.lookup("", "")).appendQueryParameter(StringLookup.lookup("", ""), openUrl);
        if (!TextUtils.isEmpty(param1)) {
            uriBuilder.appendQueryParameter(param1, params);
        }
        Uri targetUri = uriBuilder.build();
        if (startActivityForUriLegacy(activity, targetUri)) {
            reportJumpEvent(model, jsonObject, -1, 8, StringLookup.lookup("", "") + openUrl);
            AdDownloadHandler.reportOpenResult(StringLookup.lookup("", ""), jsonObject, model, true);
        } else {
            reportJumpEvent(model, jsonObject, 2, 8, StringLookup.lookup("", "") + openUrl);
            AdDownloadHandler.reportAction(openUri(activity, Uri.parse(StringLookup.lookup("", "") + openUrl)), model, true);
        }
    }

    /**
     * Used by openSchemeWithQuery. It pins the market package only when installed and returns true
     * only when the intent resolves and starts without throwing.
     */
    public static boolean startActivityForUriLegacy(@NonNull Activity activity, Uri targetUri) {
        Intent intent = new Intent(StringLookup.lookup("", ""));
        intent.setData(targetUri);
        intent.putExtra(StringLookup.lookup("", ""), true);
        String downloadPackageName = RomUtils.getMarketPackageName();
        if (AppUtils.isPackageInstalled(DownloadComponents.getContext(), downloadPackageName)) {
            intent.setPackage(downloadPackageName);
        }
        if (AppUtils.hasResolveActivity(DownloadComponents.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ErrorLogger.getInstance().logException(e, StringLookup.lookup("", ""));
            }
        }
        return false;
    }

    /**
     * Takes the first regex match in input, splits it, and picks the first piece starting with one
     * prefix. It splits that piece, and from the first sub-piece starting with a second prefix it
     * returns the text after its 7th character, minus the last character. Example: a sub-piece of
     * length 12 gives its characters at positions 7 to 10. It returns null when nothing matches.
     */
    static String extractParamValue(String input) {
        // The pattern is compiled again on every call.
        final Pattern sQueryPattern = Pattern.compile(StringLookup.lookup("", ""));
        String queryStr = null;
        String result = null;
        Matcher matcher = sQueryPattern.matcher(input);
        if (matcher.find()) {
            queryStr = matcher.group();
        } else {
            queryStr = "";
        }
        if (!queryStr.equals(null) && queryStr.length() > 0) {
            String[] params = queryStr.split(StringLookup.lookup("", ""));
            for (int i = 0; i < params.length; i++) {
                if (params[i].startsWith(StringLookup.lookup("", ""))) {
                    String[] sub = params[i].split(StringLookup.lookup("", ""));
                    for (int m = 0; m < sub.length; m++) {
                        if (sub[m].startsWith(StringLookup.lookup("", ""))) {
                            // Assumes the sub-piece has at least 8 characters; a shorter one makes
                            // substring throw.
                            result = sub[m].substring(7, sub[m].length() - 1);
                            return result;
                        }
                    }
                }
            }
        }
        return result;
    }

    static String lastPathSegment(String input) {
        Uri uri = Uri.parse(input);
        List<String> segmentList = uri.getPathSegments();
        if (segmentList.size() > 0) {
            return segmentList.get(segmentList.size() - 1);
        }
        return null;
    }

    /**
     * Returns false for a null context or when parsing or starting throws. The url is sent both as
     * intent data and as an extra. The new-task flag is always set, since context need not be an
     * Activity.
     */
    static boolean startViewActivity(Context context, String url) {
        if (context == null) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(StringLookup.lookup("", ""));
            intent.setData(uri);
            intent.addFlags(268435456);
            intent.putExtra(StringLookup.lookup("", ""), url);
            intent.putExtra(StringLookup.lookup("", ""), true);
            context.startActivity(intent);
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }
}
