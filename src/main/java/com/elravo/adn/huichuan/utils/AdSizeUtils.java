/*
 * Static helpers for an ad network adapter. They pick tracking URL lists out of ad content,
 * rewrite image URLs with width and height query parameters sized to the slot, read per-slot
 * switches and parameter maps from server config, open deep links through the SDK link helper or
 * WeChat mini programs, measure a view's geometry, and decide whether a click is tracked.
 * Landing-page checks run as a chain: trackLandingPage schedules a LandingPageTrackTask, whose
 * callback passes the response to parseLandingPageResponse, which writes canShow on the shared
 * AdInfo2. markAndCheckPending reads that canShow later, during handleAdClick. The delay range
 * used by getViewInfo lives in mutable static fields that are refreshed from config.
 */
package com.elravo.adn.huichuan.utils;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.AppPackageUtils;
import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.data.AdContent;
import com.elravo.adn.huichuan.data.AdDataHolder;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.data.AdSlot2;
import com.elravo.adn.huichuan.uclink.UcLinkChecker;
import com.elravo.adn.huichuan.view.AdClickHelper;
import com.elravo.adn.huichuan.view.feed.FeedVideoView;
import com.elravo.api.IUcLinkHelper;
import com.elravo.api.huichuan.webview.biz.IVideoProxy;
import com.elravo.external.fastjson.JSON;
import com.elravo.external.fastjson.TypeReference;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.advertiser.NoahAdvertiserManager;
import com.elravo.sdk.business.bidding.FeedbackBidInfoManager;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;
import com.elravo.sdk.util.UrlChecker;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdSizeUtils {


    private static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    /**
     * Prefix a landing URL must start with before trackLandingPage schedules a check; read by
     * hasUrlPrefix.
     */
    private static final String uriPrefix = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    /**
     * Image URLs whose host differs from this are returned unchanged by resizeUrlParams while the
     * host check switch is on.
     */
    private static final String expectedHost = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    /**
     * Query parameter names that resizeUrlParams reads for the image's own size and then
     * overwrites with the target size.
     */
    private static final String widthParamKey = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    private static final String heightParamKey = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    private static final String reservedKey = UxhSlYxRhr_2.UxhSlYxRhr("", "");


    /**
     * Public and mutable template used by replaceUrlPlaceholders; its two placeholders are filled
     * from path segments of the landing URL.
     */
    public static String replaceTemplate = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    /**
     * Default bounds for getRandomDelay, used until updateDelayRange parses a valid pair from
     * server config.
     */
    private static int randomDelayMin = 500;
    private static int randomDelayMax = 5000;

    /**
     * Last config string that was parsed, so updateDelayRange parses again only when the string
     * changes. A string that failed to parse is also kept here, so it is not retried.
     */
    private static String lastConfigValue;

    /**
     * Types 0, 1 and 2 select curl1, curl2 or curl3, each holding a JSON array as a string. Any
     * other type returns adInfo.targetUrls as it is, without parsing.
     */
    @Nullable
    public static List<String> getTrackUrls(@NonNull AdInfo2 adInfo, int type) {
        List<String> urlList = new ArrayList<>();
        String url;
        switch (type) {
            case 0:
                url = adInfo.adContent.curl1;
                break;
            case 1:
                url = adInfo.adContent.curl2;
                break;
            case 2:
                url = adInfo.adContent.curl3;
                break;
            default:
                return adInfo.targetUrls;
        }
        if (android.text.TextUtils.isEmpty(url)) {
            return null;
        }
        url.replaceAll(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "");
        // An empty field has already returned null. A field that is not a valid JSON array fails
        // in the constructor, so an empty list comes back instead.
        try {
            JSONArray jsonArray = new JSONArray(url);
            for (int i = 0; i < jsonArray.length(); i++) {
                urlList.add(jsonArray.optString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return urlList;
    }

    /**
     * Package-level entry point that lets LandingPageTrackCallback reach the private parser.
     */
    static void parseLandingPageResponse(byte[] data, AdInfo2 adInfo) {
        parseLandingPageResponseImpl(data, adInfo);
    }

    /**
     * Equals is called on the constants, so a null title gives false rather than throwing.
     */
    public static boolean isPresetValue(@Nullable String title) {
        return UxhSlYxRhr_2.UxhSlYxRhr("", "")
                .equals(title) || UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(title);
    }

    /**
     * All four conditions must hold. They match the checks openUcLink makes before it starts a
     * link, so handleAdClick can tell in advance that the click will be handled as a link.
     */
    public static boolean canOpenUcLink(String url) {
        return !StringUtil.isEmpty(url)
               && UcLinkChecker.isUcLink(url)
               && AdContext.getInstance().getSdkConfig().getUcLinkHelper() != null
               && url.startsWith(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    /**
     * Case-insensitive match against one fixed value; null never matches.
     */
    public static boolean matchesFlagValue(@Nullable String value) {
        return UxhSlYxRhr_2.UxhSlYxRhr("", "").equalsIgnoreCase(value);
    }

    public static boolean hasUrlPrefix(@Nullable String url) {
        RunLog.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + url);
        return url != null && url.startsWith(uriPrefix);
    }

    @NonNull
    public static String replaceUrlPlaceholders(@Nullable String landingUrl) {
        try {
            String[] segments = landingUrl.split(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            RunLog.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + segments);
            if (segments.length >= 5) {
                String segment3 = segments[3];
                String segment4 = segments[4];
                landingUrl = replaceTemplate.replace(UxhSlYxRhr_2.UxhSlYxRhr("", "")
                        , segment4)
                            .replace(UxhSlYxRhr_2.UxhSlYxRhr("", "")
                        , segment3);
            }
        } catch (Exception e) {
            NHLogger.sendException(e);
        }
        return landingUrl;
    }


    @Nullable
    public static String appendUrlMarker(@Nullable String originalUrl) {
        if (originalUrl != null) {
            Uri.Builder builder = Uri.parse(originalUrl).buildUpon();
            builder.appendQueryParameter(UxhSlYxRhr_2.UxhSlYxRhr("", "")
                    , UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            originalUrl = builder.build().toString();
        }
        return originalUrl;
    }

    /**
     * Toast.makeText needs a thread with a Looper, so callers must be on the main thread or
     * another looper thread.
     */
    public static void showToast(String tips) {
        Toast.makeText(AdContext.getApplicationContext(), tips, Toast.LENGTH_LONG).show();
    }

    @Nullable
    public static List<String> splitToList(String card) {
        try {
            return Arrays.asList(card.split(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        } catch (Exception e) {
            NHLogger.sendException(e);
        }
        return null;
    }

    /**
     * Reads a slot-level int that defaults to 1. Values 1 and 2 both enable the slot; a missing
     * slot config disables it. Compare isSlotReady, which accepts only 1.
     */
    public static boolean isSlotEnabled(@NonNull AdSlotConfig slotConfig) {
        ServerConfig serverConfig = slotConfig.getSlotConfig();
        boolean enabled = false;
        if (serverConfig != null) {
            int value = slotConfig.getSlotConfig().getSlotInt(slotConfig.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", "")
                    , 1);
            if (value == 1 || value == 2) {
                enabled = true;
            }
        }
        return enabled;
    }


    @Nullable
    public static Map<String, String> getSlotExtras(@Nullable AdSlotConfig slotConfig) {
        if (slotConfig == null || StringUtil.isEmpty(slotConfig.getExtraData())) {
            return null;
        }
        Map<String, String> extrasInfo = new HashMap<String, String>(4);
        extrasInfo.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), slotConfig.getExtraData());
        return extrasInfo;
    }

    /**
     * Returns 0 when the switch is off. Otherwise it gives a uniform integer in [min, max]
     * inclusive. With 500 and 5000, Math.random() * 4501 truncates to 0..4500, and adding 500
     * gives 500..5000. When min equals max, the result is always min.
     */
    private static int getRandomDelay() {
        if (!isDelayEnabled()) {
            return 0;
        }
        updateDelayRange();
        return randomDelayMin + (int) (Math.random() * (randomDelayMax - randomDelayMin + 1));
    }

    /**
     * Global switch that defaults to 0, so the delay stays off unless config sets exactly 1.
     */
    private static boolean isDelayEnabled() {
        return AdEngine.getAdContext().getServerConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0) == 1;
    }

    private static String getDelayConfig() {
        return AdEngine.getAdContext().getServerConfig().getString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    /**
     * Expects exactly two numbers around a fixed separator. Negatives are raised to 0 and max is
     * raised to min, so "-10" and "300" give 0..300, while "800" and "200" give 800..800. The
     * fields are assigned only after both numbers parse, so a NumberFormatException leaves the
     * previous range in place.
     */
    private static void updateDelayRange() {
        String value = getDelayConfig();
        if (StringUtil.isNotEmpty(value)
            && !TextUtils.equals(lastConfigValue, value)) {
            lastConfigValue = value;
            try {
                String[] parts = value.split(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                if (parts.length == 2) {
                    int min = Integer.parseInt(parts[0].trim());
                    int max = Integer.parseInt(parts[1].trim());

                    if (min < 0) {
                        min = 0;
                    }
                    if (max < 0) {
                        max = 0;
                    }
                    if (max < min) {
                        max = min;
                    }
                    randomDelayMin = min;
                    randomDelayMax = max;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Nullable
    public static Map<String, String> parseSlotParams(@NonNull AdTask adTask) {
        String params = adTask.getAdContext().getServerConfig().getSlotString(adTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", "")
                , "");
        if (StringUtil.isNotEmpty(params)) {
            try {
                Map<String, String> slotParams = JSON.parseObject(params, new TypeReference<Map<String, String>>() {
                });
                RunLog.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""), adTask.getSlotKey(), slotParams);
                return slotParams;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return null;
    }

    /**
     * False when the URL is empty or no link helper is configured; otherwise the helper's own
     * answer.
     */
    public static boolean externalOpenUrl(@Nullable String url) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }
        IUcLinkHelper helper = AdContext.getInstance().getSdkConfig().getUcLinkHelper();
        return helper != null
                && helper.externalOpenUrl(url);
    }


    /**
     * Gives 16/9 for four fixed styles and 0 otherwise. A 0 ratio makes resizeUrlParams derive a
     * ratio from the image URL's own size parameters.
     */
    private static float getAspectRatio(AdInfo2 adInfo) {
        if (adInfo == null) {
            return 0;
        }
        String style = adInfo.style;
        if (style.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                || style.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                || style.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                || style.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            return 16.0f / 9.0f;
        }
        return 0;
    }

    /**
     * When true, rewriteAdUrls passes useOriginal and every image URL is left as it is.
     */
    public static boolean isFlagSet(@Nullable AdInfo2 adInfo) {
        if (adInfo == null) {
            return false;
        }
        AdContent adContent = adInfo.adContent;
        if (adContent == null) {
            return false;
        }
        String value = adContent.img1T;
        return matchesFlagValue(value);
    }


    @NonNull
    public static String toJsonString(@NonNull AdInfo2 adInfo) {
        return JSON.toJSONString(adInfo);
    }

    @Nullable
    public static Integer getOptionalInteger(@NonNull AdInfo2 adInfo) {
        AdContent adContent = adInfo.adContent;
        Integer type = null;
        if (adContent != null) {
            type = adContent.hcRaiseUpType;
        }

        return type;
    }

    /**
     * Defaults to 1, so this is on unless config sets another value.
     */
    public static boolean isHCApiMockEnable() {
        return AdEngine.getAdContext().getServerConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1) == 1;
    }

    @NonNull
    public static Map<String, String> buildStatsParams(@NonNull AdInfo2 adInfo) {
        Map<String, String> statsInfo = new HashMap(4);
        statsInfo.put(UxhSlYxRhr_2.UxhSlYxRhr("", "")
                , adInfo.style);
        statsInfo.put(UxhSlYxRhr_2.UxhSlYxRhr("", "")
                , adInfo.adAction == null ? "" : adInfo.adAction.actionType);
        statsInfo.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        return statsInfo;
    }

    /**
     * Every call marks the ad as cached, even when it returns false. The result is canShow as last
     * written by parseLandingPageResponseImpl.
     */
    public static boolean markAndCheckPending(AdInfo2 adInfo) {
        RunLog.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + adInfo.canShow);
        adInfo.isCached = true;
        return adInfo.canShow;
    }

    public static boolean hasLandingUrlPrefix(AdInfo2 adInfo) {
        return hasUrlPrefix(adInfo.getLandingPageUrl());
    }

    @Nullable
    public static String getQueryParam(@Nullable String url, @NonNull String paramName) {
        if (TextUtils.isEmpty(url)) return null;
        return Uri.parse(url).getQueryParameter(paramName);
    }

    public static boolean isUcLinkMatch(String ucLink1, String ucLink2) {
        // 检查输入参数是否为空
        if (TextUtils.isEmpty(ucLink1) || TextUtils.isEmpty(ucLink2)) {
            return false;
        }

        // 检查第一个 ucLink 是否是有效的 uc link
        if (!UcLinkChecker.isUcLink(ucLink1)) {
            return false;
        }

        // Only ucLink1 is inspected past this point: it matches when a fixed query parameter
        // equals a fixed value. ucLink2 only has to be non-empty.
        String paramValue = getQueryParam(ucLink1, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (!UxhSlYxRhr_2.UxhSlYxRhr("", "")
                .equals(paramValue)) {
            return false;
        }

        return true;
    }

    @Nullable
    public static String takeCachedAdvertisers(@Nullable String hcAdId, @Nullable String slotId) {
        if (!UrlChecker.isEnabled()) {
            RunLog.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return null;
        }
        return NoahAdvertiserManager.getInstance().takeCacheAdvertisersByHcSlotId(hcAdId, slotId);
    }

    /**
     * True means the link was handed to the helper, not that it opened. The context is only
     * checked for null.
     */
    public static boolean openUcLink(@Nullable Context context, @Nullable String ucLink) {
        if (context == null || StringUtil.isEmpty(ucLink) || !UcLinkChecker.isUcLink(ucLink)) {
            return false;
        }
        IUcLinkHelper ucLinkHelper = AdContext.getInstance().getSdkConfig().getUcLinkHelper();
        if (ucLinkHelper != null && ucLink.startsWith(UxhSlYxRhr_2.UxhSlYxRhr("", "")))
        {
            ucLinkHelper.startUCLink("", ucLink);
            return true;
        }
        return false;
    }

    /**
     * The URL must be a uc link whose marker parameter equals a fixed value. Two more query
     * parameters then supply the mini program id and the path. Any exception while reading them or
     * launching gives false.
     */
    public static boolean launchMiniProgramFromUrl(@Nullable Context context, @Nullable String miniprogramUrl, @Nullable String appId) {
        if (context == null
            || TextUtils.isEmpty(miniprogramUrl)
            || TextUtils.isEmpty(appId)
            || !UcLinkChecker.isUcLink(miniprogramUrl)) {
            return false;
        }
        String paramValue = getQueryParam(miniprogramUrl, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (!UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(paramValue)) {
            return false;
        }
        try {
            String miniProgramId = getQueryParam(miniprogramUrl, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            String path = getQueryParam(miniprogramUrl, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            RunLog.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "")
                                                                           + appId + UxhSlYxRhr_2.UxhSlYxRhr("", "") + miniProgramId
                                                                           + UxhSlYxRhr_2.UxhSlYxRhr("", "") + path);
            return launchWeChatMiniProgram(context, appId, miniProgramId, path);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Nullable
    public static String getBidInfo(@NonNull AdTask origin) {
        return FeedbackBidInfoManager.getInstance().takeBidInfos(origin);
    }

    /**
     * getLocalVisibleRect overwrites the hit rect with the visible part in the view's own
     * coordinates. Only height counts, truncated: a 300 px tall view with 150 px visible gives 50.
     * A view that is off screen or has zero height gives 0.
     */
    public static int getVisiblePercent(@Nullable View view) {
        if (view == null) {
            return 0;
        }
        Rect rect = new Rect();
        view.getHitRect(rect);
        if (view.getLocalVisibleRect(rect)) {
            float visibleHeight = rect.height();
            float totalHeight = view.getHeight();
            if (totalHeight > 0) {
                return (int) ((visibleHeight / totalHeight) * 100);
            }
        }
        return 0;
    }


    @Nullable
    public static AdDataHolder getViewInfo(@Nullable View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new AdDataHolder.Builder().setWidth(view.getWidth()).setHeight(view.getHeight()).setVisiblePercent(getVisiblePercent(view)).setScreenX(location[0]).setScreenY(location[1]).setTimestamp(System.currentTimeMillis()).setDelay(getRandomDelay()).build();
    }

    /**
     * Slot switch that defaults to 1 and accepts only 1.
     */
    public static boolean isSlotReady(@NonNull AdSlotConfig adSlotConfig) {
        return adSlotConfig.getSlotConfig() != null && adSlotConfig.getSlotConfig().getSlotInt(adSlotConfig.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1) == 1;
    }

    @NonNull
    public static Map<String, String> buildPlacementParams(@NonNull AdnConfig adnConfig) {
        Map<String, String> placementInfo = new HashMap(4);
        placementInfo.put(UxhSlYxRhr_2.UxhSlYxRhr("", "")
                , adnConfig.getSlotKey());
        placementInfo.put(UxhSlYxRhr_2.UxhSlYxRhr("", "")
                , adnConfig.getAdnName());
        placementInfo.put(UxhSlYxRhr_2.UxhSlYxRhr("", "")
                , adnConfig.getPlacementId());
        placementInfo.put(UxhSlYxRhr_2.UxhSlYxRhr("", "")
                , String.valueOf(adnConfig.getAdType()));
        return placementInfo;
    }

    /**
     * Needs a WeChat app id. The direct launch runs only when the slot switch is 1 (default 1), a
     * fixed package is installed, and the content has a mini app id.
     */
    public static boolean tryOpenMiniProgram(@NonNull AdClickHelper.AdTargetView adTargetView, String url) {
        if (adTargetView.slotConfig == null || StringUtil.isEmpty(adTargetView.slotConfig.getWxAppId())) {
            return false;
        }
        boolean configEnabled = StringUtil.isNotEmpty(adTargetView.slotConfig.getSlotKey())
                    && AdEngine.getAdContext().getServerConfig().getSlotInt(adTargetView.slotConfig.getSlotKey()
                , UxhSlYxRhr_2.UxhSlYxRhr("", "")
                , 1) == 1;
        boolean appInstalled = AppPackageUtils.isPackageInstalled(UxhSlYxRhr_2.UxhSlYxRhr("", "")
                        , AdContext.getApplicationContext());
        // If the direct launch returns false, that false is returned without trying the URL. Only
        // a thrown exception or an unmet condition falls through to parsing the URL.
        if (configEnabled && adTargetView.adInfo != null && adTargetView.adInfo.adContent != null && appInstalled) {
            String userName = adTargetView.adInfo.adContent.miniAppId;
            if (StringUtil.isNotEmpty(userName)) {
                String path = adTargetView.adInfo.adContent.miniAppPath;
                if (adTargetView.context != null) {
                    try {
                        return launchWeChatMiniProgram(adTargetView.context, adTargetView.slotConfig.getWxAppId(), userName, path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return launchMiniProgramFromUrl(adTargetView.context, url, adTargetView.slotConfig.getWxAppId());
    }

    /**
     * Creates a new IWXAPI for the app id on each call and always asks for the release build. The
     * result is whether sendReq accepted the request.
     */
    public static boolean launchWeChatMiniProgram(@NonNull Context context, @Nullable String appId, @Nullable String userName, @Nullable String path) {
        if (StringUtil.isEmpty(userName)) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;
        return api.sendReq(req);
    }


    /**
     * adContent must be non-null. The ratio and the useOriginal flag are computed once and applied
     * to all five image fields, which are rewritten in place. Empty fields are skipped.
     */
    public static void rewriteAdUrls(@NonNull AdInfo2 adInfo, int slotWidth, int slotHeight) {
        String adUrl;
        String url = adInfo.adContent.bimg1;
        float aspectRatio = getAspectRatio(adInfo);
        boolean useOriginal = isFlagSet(adInfo);
        if (StringUtil.isNotEmpty(url)) {
            adInfo.adContent.bimg1 = resizeUrlParams(url, slotWidth, slotHeight, aspectRatio, useOriginal);
        }

        adUrl = adInfo.adContent.img1;
        if (StringUtil.isNotEmpty(adUrl)) {
            adInfo.adContent.img1 = resizeUrlParams(adUrl, slotWidth, slotHeight, aspectRatio, useOriginal);
        }

        adUrl = adInfo.adContent.img2;
        if (StringUtil.isNotEmpty(adUrl)) {
            adInfo.adContent.img2 = resizeUrlParams(adUrl, slotWidth, slotHeight, aspectRatio, useOriginal);
        }

        adUrl = adInfo.adContent.img3;
        if (StringUtil.isNotEmpty(adUrl)) {
            adInfo.adContent.img3 = resizeUrlParams(adUrl, slotWidth, slotHeight, aspectRatio, useOriginal);
        }

        adUrl = adInfo.adContent.livePosterImg;
        if (StringUtil.isNotEmpty(adUrl)) {
            adInfo.adContent.livePosterImg = resizeUrlParams(adUrl, slotWidth, slotHeight, aspectRatio, useOriginal);
        }
    }


    public static String resizeUrlParams(@NonNull String imgUrl, int slotWidth, int slotHeight, float aspectRatio, boolean useOriginal) {
        if (useOriginal) {
            return imgUrl;
        }
        // Host check switch, on by default.
        int hostCheckFlag = AdEngine.getAdContext().getServerConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", "")
                , 1);
        boolean hostCheckEnabled = hostCheckFlag == 1;

        if (hostCheckEnabled && !expectedHost.equals(CommonUtil.getHost3(imgUrl))) {
            return imgUrl;
        }

        int targetDim1 = 0;
        int targetDim2 = 0;

        String width = CommonUtil.getQueryParameter2(imgUrl, widthParamKey);
        String height = CommonUtil.getQueryParameter2(imgUrl, heightParamKey);
        // When the style gave no ratio, it is taken from the URL as height divided by width. For
        // width 600 and height 400 it is 0.667, so a slot width of 300 gives a height of 200. A
        // parse failure is only logged.
        if (aspectRatio <= 0 && StringUtil.isNotEmpty(width) && StringUtil.isNotEmpty(height)) {
            try {
                int actualWidth = Integer.parseInt(width);
                int actualHeight = Integer.parseInt(height);
                aspectRatio = (float) actualHeight / (float) actualWidth;
            } catch (Throwable t) {
                RunLog.e(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""), t);
            }
        }

        // Missing dimension is derived from the other one through the height/width ratio
        if (slotWidth > 0 && slotHeight > 0) {
            targetDim1 = slotWidth;
            targetDim2 = slotHeight;
        } else if (slotWidth > 0) {
            targetDim1 = slotWidth;
            if (aspectRatio > 0) {
                targetDim2 = (int) (slotWidth * aspectRatio);
            }
        } else if (slotHeight > 0) {
            targetDim2 = slotHeight;
            if (aspectRatio > 0) {
                targetDim1 = (int) (slotHeight / aspectRatio);
            }
        }

        // Parameters are written only when positive, so a dimension that could not be resolved
        // keeps the URL's existing value.
        String result = imgUrl;
        if (targetDim1 > 0) {
            result = CommonUtil.addOrReplaceParam(result, widthParamKey, String.valueOf(targetDim1));
        }
        if (targetDim2 > 0) {
            result = CommonUtil.addOrReplaceParam(result, heightParamKey, String.valueOf(targetDim2));
        }
        RunLog.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""), imgUrl, result, slotWidth, slotHeight);
        return result;
    }

    /**
     * Adapts a FeedVideoView to IVideoProxy, returning the same view as both view and player.
     * getVideoHeight reports the measured height, which is 0 before the first measure.
     */
    @Nullable
    public static IVideoProxy createVideoProxy(@Nullable final FeedVideoView feedVideoView) {
        if (feedVideoView == null) {
            return null;
        }
        return new IVideoProxy() {
            @Override
            public View getView() {
                return feedVideoView;
            }

            @Override
            public View getVideoPlayer() {
                return feedVideoView;
            }

            @Override
            public void playVideo() {
                feedVideoView.playVideo();
            }

            @Override
            public void pauseVideo(boolean b) {
                feedVideoView.pauseVideo();
            }

            @Override
            public int getVideoHeight() {
                return feedVideoView.getMeasuredHeight();
            }

            @Override
            public boolean isPause() {
                return feedVideoView.isPause();
            }

            @Override
            public void onDestroy() {
                feedVideoView.onDestroy();
            }

        };
    }

    /**
     * True when any one of the six app-info fields is null or empty.
     */
    public static boolean hasMissingFields(@NonNull AdContent adContent) {
        return TextUtils.isEmpty(adContent.appName)
               || TextUtils.isEmpty(adContent.versionName)
               || TextUtils.isEmpty(adContent.developer)
               || TextUtils.isEmpty(adContent.privacy)
               || TextUtils.isEmpty(adContent.permission)
               || TextUtils.isEmpty(adContent.functionDesc);
    }

    /**
     * Decides whether a click URL gets tracked. Each check that stops it records its own stats
     * event and returns false; only when every check passes is the first click URL recorded and
     * true returned. Any exception is reported and gives false.
     */
    public static boolean handleAdClick(AdInfo2 adInfo, String cl) {
        try {
            // Without this download action, the click is not tracked.
            boolean hasPendingDownload = adInfo.hasDownloadActionAlt();

            if (!hasPendingDownload) {
                WaStatsHelper.statEvent(AdEngine.getAdContext()
                        , UxhSlYxRhr_2.UxhSlYxRhr("", "")
                        , "", adInfo.adId);
                return false;
            }

            if (adInfo.hasScheme()) {
                WaStatsHelper.statEvent(AdEngine.getAdContext()
                        , UxhSlYxRhr_2.UxhSlYxRhr("", "")
                        , adInfo.adContent.scheme, adInfo.adId);
                RunLog.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + adInfo.adAction.actionType + UxhSlYxRhr_2.UxhSlYxRhr("", "") + adInfo.adContent.scheme);
                return false;
            }

            if (AdInfo2.hasUcLinkTarget(adInfo)) {
                WaStatsHelper.statEvent(AdEngine.getAdContext()
                        , UxhSlYxRhr_2.UxhSlYxRhr("", ""), adInfo.adContent.newOriginTargetUrl, adInfo.adId);
                return false;
            }

            if (adInfo.adContent != null && UcLinkChecker.isUcLink(adInfo.adContent.extraTag1)) {
                WaStatsHelper.statEvent(AdEngine.getAdContext()
                        , UxhSlYxRhr_2.UxhSlYxRhr("", ""), adInfo.adContent.extraTag1, adInfo.adId);
                return false;
            }

            if (adInfo.isLiveSupported()) {

                WaStatsHelper.statEvent(AdEngine.getAdContext()
                        , UxhSlYxRhr_2.UxhSlYxRhr("", "")
                        , adInfo.adContent != null ? adInfo.adContent.supportLive : "", adInfo.adId);
                return false;
            }

            // Only the first URL in curls is considered from here on.
            List<String> urlList = adInfo.curls;
            if (urlList == null || urlList.isEmpty()) {
                return false;
            }
            String clickUrl = urlList.get(0);


            if (AdSizeUtils.isUcLinkMatch(clickUrl, cl)) {
                RunLog.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + cl);
                WaStatsHelper.statEvent(AdEngine.getAdContext()
                        , UxhSlYxRhr_2.UxhSlYxRhr("", ""), cl, adInfo.adId);
                return false;
            }


            boolean needOpenUcLink = canOpenUcLink(clickUrl);
            if (needOpenUcLink) {
                WaStatsHelper.statEvent(AdEngine.getAdContext()
                        , UxhSlYxRhr_2.UxhSlYxRhr("", ""), clickUrl, adInfo.adId);
                return false;
            }

            // Runs only after every earlier check passed, so isCached is set only on this path. A
            // true canShow blocks tracking.
            boolean markAndCheckPending = markAndCheckPending(adInfo);
            if (markAndCheckPending) {
                WaStatsHelper.statEvent(AdEngine.getAdContext()
                        , UxhSlYxRhr_2.UxhSlYxRhr("", ""), clickUrl, adInfo.adId);
                return false;
            }

            WaStatsHelper.statClickUrl(AdEngine.getAdContext(), clickUrl, adInfo.adId);
            return true;
        } catch (Exception e) {
            NHLogger.sendException(e);
            return false;
        }
    }


    /**
     * Only APP slots with a prefixed landing URL are checked. The task carries both the rewritten
     * link to request and the original URL used in stats.
     */
    public static void trackLandingPage(AdSlotConfig adSlotConfig, AdInfo2 adInfo) {
        if (adSlotConfig.getSlotType() != ServerConfig.SlotType.APP) {
            return;
        }
        String landingUrl = adInfo.getLandingPageUrl();
        if (AdSizeUtils.hasUrlPrefix(landingUrl)) {
            String link = replaceUrlPlaceholders(landingUrl);
            RunLog.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + link);
            ThreadUtils.execute(0, new LandingPageTrackTask(link, landingUrl, adInfo));
        }
    }

    /**
     * Walks nested JSON: a content object, whose string field holds a second JSON document, then
     * outer, middle and inner arrays, down to a state object with a boolean. Each false state sets
     * canShow to false, and the first true sets it to true and stops. A missing middle or inner
     * array ends the whole scan at once, leaving canShow as last set. Bad JSON or a null array
     * item is reported, and canShow keeps its value.
     */
    private static void parseLandingPageResponseImpl(byte[] responseData, AdInfo2 adInfo) {
        try {
            JSONObject fullResponse = new JSONObject(new String(responseData, UxhSlYxRhr_2.UxhSlYxRhr("", "")));
            JSONObject contentObj = fullResponse.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (contentObj == null) {
                return;
            }
            String payload = contentObj.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            RunLog.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + fullResponse);
            JSONObject payloadObj = new JSONObject(payload);
            JSONArray outerArray = payloadObj.optJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (outerArray != null && outerArray.length() > 0) {
                for (int i = 0; i < outerArray.length(); i++) {
                    JSONObject outerItem = outerArray.optJSONObject(i);
                    JSONArray middleArray = outerItem.optJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    if (middleArray == null || middleArray.length() <= 0) {
                        return;
                    }
                    for (int j = 0; j < middleArray.length(); j++) {
                        JSONObject middleItem = middleArray.optJSONObject(j);
                        JSONArray innerArray = middleItem.optJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        if (innerArray != null && innerArray.length() > 0) {
                            for (int k = 0; k < innerArray.length(); k++) {
                                JSONObject innerItem = innerArray.optJSONObject(k);
                                JSONObject stateObj = innerItem.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                                if (stateObj != null) {
                                    boolean showable = stateObj.optBoolean(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                                    RunLog.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + showable);
                                    if (!showable) {
                                        adInfo.canShow = false;
                                    } else {
                                        adInfo.canShow = true;
                                        return;
                                    }
                                }
                            }
                        } else {
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            NHLogger.sendException(e);
        }
    }

    /**
     * Never returns null: a missing slot, ad list, first ad, content or title each give "".
     */
    public static String getFirstAdTitle(AdSlot2 adSlot) {
        if (adSlot == null) {
            return "";
        }
        List<AdInfo2> adInfos = adSlot.ads;
        if (adInfos == null || adInfos.isEmpty()) {
            return "";
        }
        AdInfo2 info = adSlot.ads.get(0);
        if (info == null) {
            return "";
        }
        AdContent content = info.adContent;
        if (content == null) {
            return "";
        }
        String title = content.title;
        if (title == null) {
            return "";
        }
        return title;
    }


}
