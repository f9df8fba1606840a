/*
 * Turns an AdContext into tracking URLs chosen by its event type and fires each through its own
 * TrackingSender. reportEvent first asks shouldReport (a per-slot SDK config switch, then the adn
 * feedback-disabled flag), and then buildUrls dispatches on the event: 1 slot view URLs, 2 click
 * URLs, 3 the event URL plus an error code, 4 to 8 the event URL with player progress, 9 the
 * scheme feedback URL, 10 the win-notice URL, and 11 to 13 single app callback URLs. The builders
 * share helpers that fill timestamp, slot key, session and type macros. Several helpers reject
 * URLs longer than 10240 characters or not starting with one of two looked-up prefixes. All fields
 * are static constants, so no mutable state is shared between calls.
 */
package com.elravo.adn.huichuan.feedback;

import strings.EventNames;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.huichuan.api.SdkConfig2;
import com.elravo.adn.huichuan.constant.AdTypeCodes;
import com.elravo.adn.huichuan.constant.HCAdError;
import com.elravo.adn.huichuan.data.AdDataHolder;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.utils.UrlParamReplacer;
import com.elravo.adn.huichuan.utils.log.AdLogger;
import com.elravo.adn.huichuan.view.AdClickHelper.AdTargetView;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.player.PlayerInfo;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.CollectionUtil;
import com.elravo.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedbackReporter {
    public static final int MODE_LIST = 2;

    /**
     * Codes appended by buildErrorUrls: toErrorCode maps three HCAdError values to 100, 102 and
     * 104, and every other value, including null, to 105.
     */
    private static final int ERROR_CODE_DATA_INCOMPLETE = 100;
    private static final int ERROR_CODE_UNUSED = 101;
    private static final int ERROR_CODE_URL_EMPTY = 102;
    private static final int ERROR_CODE_UNUSED_2 = 103;
    private static final int ERROR_CODE_STYLE_NOT_SUPPORT = 104;
    private static final int ERROR_CODE_DEFAULT = 105;

    /**
     * Tag, parameter names, placeholders and format strings are all resolved once at class load
     * through EventNames.lookup.
     */
    private static final String TAG = EventNames.lookup("", "");
    private static final String TYPE_4_VALUE = EventNames.lookup("", "");
    private static final String TYPE_5_VALUE = EventNames.lookup("", "");
    private static final String TYPE_6_VALUE = EventNames.lookup("", "");
    private static final String TYPE_7_VALUE = EventNames.lookup("", "");
    private static final String TYPE_DEFAULT_VALUE = EventNames.lookup("", "");
    private static final String PLACEHOLDER_TYPE = EventNames.lookup("", "");
    private static final String PLACEHOLDER_TIMESTAMPS = EventNames.lookup("", "");
    private static final String PLACEHOLDER_INDEX = EventNames.lookup("", "");
    public static final String SUFFIX = EventNames.lookup("", "");
    public static final String PLACEHOLDER_SLOT_KEY = EventNames.lookup("", "");
    private static final String SLOT_KEY_FORMAT = EventNames.lookup("", "");
    public static final String SLOT_KEY_NAME = EventNames.lookup("", "");

    /**
     * Gates the logging in reportEvent; the other methods read SdkConfig2.DEBUG directly.
     */
    private static final boolean DEBUG = SdkConfig2.DEBUG;

    /**
     * Types 4 to 7 each map to their own value, and type 8 or any other type falls through to
     * TYPE_DEFAULT_VALUE.
     */
    private static String getReplaceValue(int type) {
        switch (type) {
            case 4:
                return TYPE_4_VALUE;
            case 5:
                return TYPE_5_VALUE;
            case 6:
                return TYPE_6_VALUE;
            case 7:
                return TYPE_7_VALUE;
            default:
                return TYPE_DEFAULT_VALUE;
        }
    }

    /**
     * Yields an empty list when there is no win-notice URL, else a single element. That element is
     * null when replaceMacrosWithIndex rejects the URL, and reportEvent then skips it.
     */
    private static List<String> buildTrackingUrls(AdInfo2 adInfo, String sessionId, int type) {
        List<String> urls = new ArrayList<>();
        String winUrl = adInfo.winNoticeUrl;
        if (!TextUtils.isEmpty(winUrl)) {
            String url = replaceMacrosWithIndex(winUrl, sessionId, type);
            if (SdkConfig2.DEBUG) {
                AdLogger.debug(TAG, EventNames.lookup("", "") + url);
            }
            urls.add(url);
        }
        return urls;
    }

    /**
     * Types 4 and 5 get only the current time, while 6 to 8 also get six player values. Any other
     * type, an empty url or a null player returns null, which drops the URL at send time.
     */
    private static String replaceMacros(String url, int type, PlayerInfo playerInfo) {
        if (TextUtils.isEmpty(url) || playerInfo == null) {
            return null;
        } else {
            switch (type) {
                case 5:
                case 4:
                    url = appendTimestamp(url);
                    break;
                case 6:
                case 7:
                case 8:
                    // appendTimestamp joins these after the timestamp in argument order: position,
                    // duration, played, completion, total, status.
                    url = appendTimestamp(url, getCurrentPositionSeconds(playerInfo), getDurationSeconds(playerInfo), getPlayedSeconds(playerInfo),
                            getCompleteStatus(playerInfo), getTotalSeconds(playerInfo), getPlayerStatus(playerInfo));
                    break;
                default:
                    url = null;
            }
            return url;
        }
    }

    private static String getPlayerStatus(PlayerInfo playerInfo) {
        return playerInfo != null ? playerInfo.getStatus() : "";
    }

    /**
     * Truncating division by 1000, e.g. 2500 becomes "2". A null player gives "".
     */
    private static String getCurrentPositionSeconds(PlayerInfo playerInfo) {
        return playerInfo != null ? String.valueOf(playerInfo.getCurrentPosition() / 1000) : "";
    }

    private static String getDurationSeconds(PlayerInfo playerInfo) {
        return playerInfo != null ? String.valueOf(playerInfo.getDuration() / 1000) : "";
    }

    /**
     * A null context passes shouldReport, but buildUrls then returns null, so nothing is sent. One
     * event can fire several requests, one per non-empty URL.
     */
    public static void reportEvent(AdContext adContext) {
        if (!shouldReport(adContext)) {
            return;
        }
        List<String> urls = buildUrls(adContext);
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            if (DEBUG) {
                AdLogger.info(TAG, EventNames.lookup("", "") + url);
                AdLogger.info(TAG, EventNames.lookup("", "") + AdTypeCodes.getTypeName(adContext.getEventType()));
            }
            // A fresh sender is created per URL and receives the whole context on send.
            TrackingSender sender = new TrackingSender(adContext.getContext(), url);
            sender.send(adContext);
        }
    }

    private static List<String> buildUrls(AdContext adContext) {
        if (adContext == null) {
            return null;
        }
        AdInfo2 adInfo = adContext.getAdInfo();
        if (adInfo == null) {
            return null;
        }
        int event = adContext.getEventType();
        switch (event) {
            case 1:
                return buildUrlsFromSlot(adContext);
            case 2:
                // The copy keeps the appended uc-link URL out of adInfo.curls itself.
                List<String> urlList = new ArrayList<>(adInfo.curls);
                // Only the first ucLinkUrls entry is used, with SUFFIX appended as plain text.
                if (AdInfo2.isEffectiveUcLinkAd(adContext.getAdInfo()) && adInfo.ucLinkUrls.size() > 0) {
                    String urlItem = adInfo.ucLinkUrls.get(0);
                    String paramUcSuffix = SUFFIX;
                    urlList.add(urlItem + paramUcSuffix);
                }
                return applyViewReplacements(adContext, urlList);
            case 3:
                return buildErrorUrls(adInfo.eventUrl, adContext.getAdError());
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // Events 4 to 8 share eventUrl; the event number alone decides the type parameter
                // and which player values are added.
                return buildUrlsWithPlayer(adInfo.eventUrl, event, adContext.getPlayer());
            case 9:
                return buildTimestampUrls(adInfo, adContext.getFeedbackSource());
            case 10:
                // When there is no request info, an empty session id is substituted.
                return buildTrackingUrls(adInfo, adContext.getRequestInfo() != null ? adContext.getRequestInfo().getSessionId() : "", adContext.getWinNoticeType());
            case 11:
                String appSuccessUrl = adInfo.getAppCallSuccessUrl();
                // Events 11 to 13 each return a single URL, or null when the ad has none, which
                // makes reportEvent send nothing.
                if (StringUtil.isNotEmpty(appSuccessUrl)) {
                    RunLog.d(TAG, EventNames.lookup("", "") + appSuccessUrl);
                    return Collections.singletonList(appSuccessUrl);
                }
                RunLog.d(TAG, EventNames.lookup("", ""));
                return null;
            case 12:
                String appErrorUrl = adInfo.getAppErrorUrl();
                if (StringUtil.isNotEmpty(appErrorUrl)) {
                    RunLog.d(TAG, EventNames.lookup("", "") + appErrorUrl);
                    return Collections.singletonList(appErrorUrl);
                }
                RunLog.d(TAG, EventNames.lookup("", ""));
                return null;
            case 13:
                String appUseTimeUrl = adInfo.getAppUseTimeUrl();
                if (StringUtil.isNotEmpty(appUseTimeUrl)) {
                    RunLog.d(TAG, EventNames.lookup("", "") + appUseTimeUrl);
                    return Collections.singletonList(appUseTimeUrl);
                }
                RunLog.d(TAG, EventNames.lookup("", ""));
                return null;
        }
        // Unknown event types produce null and therefore no requests.
        return null;
    }

    private static List<String> buildUrlsFromSlot(@NonNull AdContext adContext) {
        List<String> resultList;
        AdInfo2 adInfo = adContext.getAdInfo();
        List<String> originList;
        // A top-view ad with both video URL lists non-empty reports hcVideoUrls followed by
        // tVideoUrls. Otherwise viewUrls is used, and a null list yields an empty result.
        if (adInfo.isTopView() && adInfo.hcVideoUrls != null && adInfo.hcVideoUrls.size() > 0
                && adInfo.tVideoUrls != null && adInfo.tVideoUrls.size() > 0) {
            originList = new ArrayList<>();
            originList.addAll(adInfo.hcVideoUrls);
            originList.addAll(adInfo.tVideoUrls);
            resultList = replaceTimestamps(adContext, originList);
        } else {
            resultList = replaceTimestamps(adContext, adInfo.viewUrls);
        }
        if (!CollectionUtil.isEmpty(resultList)) {
            FeedbackTarget adDataHolder = adContext.getTarget();
            // Data parameters are filled only when the target is an AdDataHolder. Any other target
            // gets the timestamp- and slot-replaced list as is.
            if (adDataHolder instanceof AdDataHolder) {
                String viewListUrlItem;
                List<String> listUrls = new ArrayList<>();
                for (String item : resultList) {
                    if (StringUtil.isEmpty(item)) {
                        continue;
                    }
                    viewListUrlItem = UrlParamReplacer.replaceDataParams(item, (AdDataHolder) adDataHolder);
                    listUrls.add(viewListUrlItem);
                }
                return listUrls;
            }
        }
        return resultList;
    }

    private static boolean shouldReport(@Nullable AdContext adContext) {
        if (adContext != null) {
            // A value of 1 for this key under the ad's slot key turns reporting off. A missing key
            // reads as 0 and leaves reporting on.
            if (adContext.getAdInfo() != null && adContext.getAdInfo().slotRequest != null && AdEngine.getAdContext().getSdkConfig().getInt(adContext.getAdInfo().slotRequest.getSlotKey(), EventNames.lookup("", ""), 0) == 1) {
                return false;
            }
            // With no adn info, or a null context, reporting defaults to allowed.
            if (adContext.getAdnInfo() != null) {
                return !adContext.getAdnInfo().isFeedbackDisabled();
            }
        }
        return true;
    }

    /**
     * Returns null for a null URL, a URL over 10240 characters, or a URL not starting
     * (case-insensitively) with either prefix. Otherwise the placeholder becomes whole seconds,
     * e.g. 12345678 ms gives "12345".
     */
    private static String replaceTimestamp(String url, long timestampMillis) {
        if (url == null) {
            return null;
        }
        if (url.length() > 10240) {
            return null;
        }
        if (!url.toLowerCase().startsWith(EventNames.lookup("", "")) && !url.toLowerCase().startsWith(EventNames.lookup("", ""))) {
            return null;
        }
        return url.replace(EventNames.lookup("", ""), Long.toString(timestampMillis / 1000));
    }

    private static int toErrorCode(HCAdError error) {
        int errorCode = ERROR_CODE_DEFAULT;
        if (error != null) {
            switch (error) {
                case AD_DATA_INCOMPLETE:
                    errorCode = ERROR_CODE_DATA_INCOMPLETE;
                    break;
                case AD_URL_EMPTY:
                    errorCode = ERROR_CODE_URL_EMPTY;
                    break;
                case AD_STYLE_NOT_SUPPORT:
                    errorCode = ERROR_CODE_STYLE_NOT_SUPPORT;
                    break;
                default:
                    break;
            }
        }
        return errorCode;
    }

    private static String getTotalSeconds(PlayerInfo playerInfo) {
        return playerInfo != null ? String.valueOf(playerInfo.getTotalTime() / 1000) : "";
    }

    /**
     * The clock is read per URL, so entries in one list can straddle a second boundary. URLs
     * rejected by replaceTimestamp come back null, pass unchanged through replaceSlotKey, and are
     * dropped by the isEmpty check.
     */
    private static List<String> replaceTimestamps(AdContext adContext, List<String> urls) {
        String list;
        List<String> resultList = new ArrayList<>();
        int urlSize = urls == null ? 0 : urls.size();
        for (int i = 0; i < urlSize; i++) {
            String url = urls.get(i);
            if (!TextUtils.isEmpty(url)) {
                list = replaceTimestamp(url, System.currentTimeMillis());
                list = replaceSlotKey(adContext, list);
                if (SdkConfig2.DEBUG) {
                    AdLogger.debug(TAG, EventNames.lookup("", "") + list);
                }
                if (!TextUtils.isEmpty(list)) {
                    resultList.add(list);
                }
            }
        }
        return resultList;
    }

    /**
     * Only AdTargetView targets get timestamp, slot key, view parameter and index replacement.
     * Other targets, and empty lists, get the raw list back untouched.
     */
    private static List<String> applyViewReplacements(@NonNull AdContext adContext, List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return urls;
        }
        FeedbackTarget target = adContext.getTarget();
        if (!(target instanceof AdTargetView)) {
            return urls;
        }
        AdTargetView adTargetView = (AdTargetView) target;
        urls = replaceTimestamps(adContext, urls);
        int index = adContext.getIndex();
        List<String> resultUrlList = new ArrayList<>();
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // 1、替换响应参数
            url = UrlParamReplacer.replaceViewParams(url, adTargetView);
            // 2、添加 index 上报参数
            if (index > 0) {
                // Index is added only when positive, so 0 or a negative index leaves any existing
                // parameter as it was.
                url = CommonUtil.addOrReplaceParam(url, PLACEHOLDER_INDEX, String.valueOf(index));
            }
            resultUrlList.add(url);
        }
        return resultUrlList;
    }

    private static String getPlayedSeconds(PlayerInfo playerInfo) {
        return playerInfo != null ? String.valueOf(playerInfo.getPlayedTime() / 1000) : "";
    }

    /**
     * Applies the same length and prefix guards as replaceTimestamp, but returns the URL unchanged
     * instead of null when a check fails.
     */
    private static String replaceIfAllowed(String url, String old, String target) {
        if (StringUtil.isEmpty(url) || !url.contains(old)) {
            return url;
        }
        if (url.length() > 10240) {
            return url;
        }
        if (!url.toLowerCase().startsWith(EventNames.lookup("", "")) && !url.toLowerCase().startsWith(EventNames.lookup("", ""))) {
            return url;
        }
        url = url.replace(old, target);
        return url;
    }

    /**
     * Uses the same guards as replaceTimestamp, returning null, then substitutes the session id
     * and the decimal type, e.g. type 3 becomes "3".
     */
    private static String replaceMacrosWithIndex(String url, String sessionId, int type) {
        if (url == null) {
            return null;
        }
        if (url.length() > 10240) {
            return null;
        }
        if (!url.toLowerCase().startsWith(EventNames.lookup("", "")) && !url.toLowerCase().startsWith(EventNames.lookup("", ""))) {
            return null;
        }
        url = url.replace(EventNames.lookup("", ""), sessionId);
        url = url.replace(EventNames.lookup("", ""), Integer.toString(type));
        return url;
    }

    /**
     * 构建timestamp上报的url,仅支持一个
     */
    private static List<String> buildTimestampUrls(AdInfo2 adInfo, FeedbackSource source) {
        List<String> resultList = new ArrayList<>();
        String originUrl = adInfo.schemeFeedbackUrl;
        String url;
        if (!TextUtils.isEmpty(originUrl)) {
            // One reading of the clock feeds both the timestamp macro and the seconds parameter
            // below, so the two always agree.
            long currentTime = System.currentTimeMillis();
            url = replaceTimestamp(originUrl, currentTime);
            if (source != null) {
                // Four source parameters are added only when a source is given; the second and
                // third carry its type and id as decimal text.
                url = CommonUtil.addOrReplaceParam(url, EventNames.lookup("", ""), EventNames.lookup("", ""));
                url = CommonUtil.addOrReplaceParam(url, EventNames.lookup("", ""), String.valueOf(source.getSourceType()));
                url = CommonUtil.addOrReplaceParam(url, EventNames.lookup("", ""), String.valueOf(source.getSourceId()));
                url = CommonUtil.addOrReplaceParam(url, EventNames.lookup("", ""), String.valueOf(currentTime / 1000));
            }
            if (adInfo.adContent != null) {
                // The scheme parameter is added only when getScheme2 yields a non-empty value for
                // the ad content's scheme.
                String scheme = CommonUtil.getScheme2(adInfo.adContent.scheme);
                if (StringUtil.isNotEmpty(scheme)) {
                    url = CommonUtil.addOrReplaceParam(url, EventNames.lookup("", ""), scheme);
                }
            }

            if (SdkConfig2.DEBUG) {
                AdLogger.debug(TAG, EventNames.lookup("", "") + url);
            }
            resultList.add(url);
        }
        return resultList;
    }

    /**
     * An empty url is returned untouched. Otherwise the type parameter is added or overwritten
     * with the value for this type.
     */
    private static String applyTypeMacro(String url, int type) {
        String replaceValue = getReplaceValue(type);
        if (!TextUtils.isEmpty(url)) {
            url = CommonUtil.addOrReplaceParam(url, PLACEHOLDER_TYPE, replaceValue);
        }
        return url;
    }

    /**
     * Returns the second looked-up text only for a finished player, so a null player reports the
     * first text.
     */
    private static String getCompleteStatus(PlayerInfo playerInfo) {
        String statusText = EventNames.lookup("", "");
        if (playerInfo != null && playerInfo.isComplete()) {
            statusText = EventNames.lookup("", "");
        }
        return statusText;
    }

    /**
     * The timestamp is filled first, then a looked-up separator and the numeric code are appended,
     * e.g. AD_URL_EMPTY appends 102.
     */
    private static List<String> buildErrorUrls(String url, HCAdError error) {
        List<String> list = new ArrayList<>();
        if (url != null && !TextUtils.isEmpty(url)) {
            url = replaceTimestamp(url, System.currentTimeMillis());
            url = url + EventNames.lookup("", "") + toErrorCode(error);
            if (SdkConfig2.DEBUG) {
                AdLogger.debug(TAG, EventNames.lookup("", "") + url);
            }
            list.add(url);
        }
        return list;
    }

    /**
     * After the type parameter and the player macros, the list always holds one element, which may
     * be null if replaceMacros rejected the type or player.
     */
    private static List<String> buildUrlsWithPlayer(String url, int type, PlayerInfo playerInfo) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        url = applyTypeMacro(url, type);
        url = replaceMacros(url, type, playerInfo);
        List<String> resultList = new ArrayList<>();
        resultList.add(url);
        return resultList;
    }

    /**
     * 将incomingUrl上添加动态的时间戳及参数
     */
    public static String appendTimestamp(String incomingUrl, String... args) {
        String resultUrl = incomingUrl;
        if (!TextUtils.isEmpty(incomingUrl)) {
            StringBuilder sb = new StringBuilder();
            sb.append(System.currentTimeMillis());
            if (args != null && args.length > 0) {
                for (String arg : args) {
                    // The timestamp is already in the builder, so this check always passes and
                    // every arg gets a separator.
                    if (sb.length() > 0) {
                        sb.append(EventNames.lookup("", ""));
                    }
                    sb.append(arg);
                }
            }
            resultUrl = CommonUtil.addOrReplaceParam(resultUrl, PLACEHOLDER_TIMESTAMPS, sb.toString());
        }
        return resultUrl;
    }

    /**
     * Replacement happens only when the URL holds the placeholder and the ad's extras have a
     * non-empty slot key. The key is wrapped by SLOT_KEY_FORMAT, and replaceIfAllowed still
     * applies its length and prefix guards.
     */
    public static String replaceSlotKey(@Nullable AdContext adContext, @Nullable String originUrl) {
        if (StringUtil.isEmpty(originUrl) || adContext == null || adContext.getAdInfo() == null || !originUrl.contains(PLACEHOLDER_SLOT_KEY)) {
            return originUrl;
        }
        String slotKey = adContext.getAdInfo().extras.get(SLOT_KEY_NAME);
        if (!StringUtil.isNotEmpty(slotKey)) {
            return originUrl;
        }
        Log.i(EventNames.lookup("", ""), EventNames.lookup("", "") + String.format(SLOT_KEY_FORMAT, slotKey));
        return replaceIfAllowed(originUrl, PLACEHOLDER_SLOT_KEY, String.format(SLOT_KEY_FORMAT, slotKey));
    }
}
