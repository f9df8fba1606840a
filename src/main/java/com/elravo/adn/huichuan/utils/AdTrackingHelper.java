/*
 * Stamps an ad's ranking position into tracking data and builds two boolean flags saying whether
 * the ad's view or click URLs contain given markers. Both paths are gated by config read through
 * the ad task. Recording a position needs the network id in a slot whitelist and an enable check
 * to pass. Building flags needs a slot switch equal to 1.
 */
package com.elravo.adn.huichuan.utils;

import ZN6hfv.UxhSlYxRhr_2;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.huichuan.data.AdContent;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.util.CollectionUtil;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.UrlChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdTrackingHelper {

    /**
     * 记录获取广告的位次信息
     *
     * @param baseAdAdapter 广告适配器
     * @param ad            广告内容
     * @param idx           该次广告顺位
     */
    public static void recordAdPosition(@NonNull BaseAdAdapter baseAdAdapter, AdInfo2 ad, int idx) {
        AdTask mAdTask = baseAdAdapter.getAdTask();
        AdData2 adData = baseAdAdapter.getAdData();
        AdnConfig adnConfig = baseAdAdapter.getAdnInfo();
        // Positions below 1 are dropped, and the whitelist and enable checks both use the
        // adapter's network id.
        if (ad == null || idx <= 0 || !isAdnIdWhitelisted(mAdTask, adnConfig.getAdnId()) || !UrlChecker.isAdnEnabled(mAdTask, adnConfig.getAdnId())) {
            return;
        }
        // The same formatted string goes into the adapter's ad data under key 1097 and into the
        // ad's extras.
        String indexStr = UrlChecker.formatIndex(idx);
        adData.put(1097, indexStr);
        ad.extras.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), indexStr);
        AdContent adContent = ad.adContent;
        // The title falls back to empty text when the ad has no content.
        Log.i(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + idx
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + indexStr
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + (adContent != null ? adContent.title : ""));
    }

    /**
     * Collects the curls list, the first target URL only when isEffectiveUcLinkAd accepts the ad,
     * and any non-empty content click URLs. It returns true on the first one containing the marker
     * and false for an empty collection.
     */
    private static boolean hasDeepLinkUrl(@NonNull AdInfo2 ad){
        List<String> allClickUrl = new ArrayList<>();
        if (!CollectionUtil.isEmpty(ad.curls)){
            allClickUrl.addAll(ad.curls);
        }
        if (AdInfo2.isEffectiveUcLinkAd(ad) && ad.targetUrls != null && ad.targetUrls.size() > 0){
            allClickUrl.add(ad.targetUrls.get(0));
        }
        if (ad.adContent != null){
            if (StringUtil.isNotEmpty(ad.adContent.curl1)) {
                allClickUrl.add(ad.adContent.curl1);
            }
            if (StringUtil.isNotEmpty(ad.adContent.curl2)) {
                allClickUrl.add(ad.adContent.curl2);
            }
            if (StringUtil.isNotEmpty(ad.adContent.curl3)) {
                allClickUrl.add(ad.adContent.curl3);
            }
        }

        for (String url : allClickUrl) {
            if (StringUtil.isNotEmpty(url) && url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                return true;
            }
        }

        return false;
    }

    /**
     * The two video lists replace viewUrls only when the ad is top-view and both lists are
     * non-empty. For example, a top-view ad with hcVideoUrls [a] and an empty tVideoUrls scans
     * only viewUrls.
     */
    private static boolean hasSchemeUrl(@NonNull AdInfo2 ad){
        List<String> allViewUrl = new ArrayList<>();
        if (ad.isTopView() && ad.hcVideoUrls != null && ad.hcVideoUrls.size() > 0
                && ad.tVideoUrls != null && ad.tVideoUrls.size() > 0){
            allViewUrl.addAll(ad.hcVideoUrls);
            allViewUrl.addAll(ad.tVideoUrls);
        } else {
            if (ad.viewUrls != null){
                allViewUrl.addAll(ad.viewUrls);
            }
        }

        for (String url : allViewUrl) {
            if (StringUtil.isNotEmpty(url) && url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                return true;
            }
        }

        return false;
    }

    /**
     * A match needs one split piece to equal the decimal id exactly, so id 12 does not match a
     * piece "123". An empty split result gives false.
     */
    public static boolean isAdnIdWhitelisted(@NonNull AdTask mAdTask, int adnId) {
        String adnIdWhitelist = mAdTask.getAdContext().getConfig().getAdnConfig(
                mAdTask.getSlotKey(),
                adnId,
                UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        List<String> adnIdList = Arrays.asList(StringUtil.split(adnIdWhitelist, UxhSlYxRhr_2.UxhSlYxRhr("", "")));

        if (!CollectionUtil.isEmpty(adnIdList)) {
            return adnIdList.contains(String.valueOf(adnId));
        }
        return false;
    }

    /**
     * Returns null, not an empty map, when the ad is null or the slot switch is set to anything
     * but 1. The switch defaults to 1. Otherwise the map always holds exactly two entries.
     */
    public static Map<String, Boolean> buildClickFlags(@NonNull AdTask adTask, @Nullable AdInfo2 ad) {
        if (ad == null) {
            return null;
        }

        int switchOn = adTask.getAdContext().getConfig().getSlotInt(adTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1);
        if (switchOn != 1) {
            return null;
        }

        Map<String, Boolean> clickFlags = new HashMap<>();

        boolean hasSchemeUrl = hasSchemeUrl(ad);
        clickFlags.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), hasSchemeUrl);

        boolean hasDeepLinkUrl = hasDeepLinkUrl(ad);
        clickFlags.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), hasDeepLinkUrl);

        return clickFlags;
    }
}
