/*
 * Requests feed ads for one slot and hands them to a FeedAdCallback. loadFeedAds checks the
 * callback, slot config and slot id, then calls HcAdRequester; on success, handleResponse picks
 * the response slot whose id matches, wraps each ad in a FeedAdImpl and posts the list to the UI
 * thread. Every outcome, success or error, reaches the callback through the feedListener field,
 * which each call replaces. If a second load starts on the same instance before the first one
 * answers, the first load's results go to the newer callback.
 */
package com.elravo.adn.huichuan.api;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.net.AdCallback;
import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.huichuan.constant.HCAdError;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.data.AdResponse;
import com.elravo.adn.huichuan.data.AdSlot2;
import com.elravo.adn.huichuan.net.HcAdRequester;
import com.elravo.adn.huichuan.utils.AdSizeUtils;
import com.elravo.adn.huichuan.view.feed.FeedAdCallback;
import com.elravo.adn.huichuan.view.feed.FeedAdImpl;
import com.elravo.api.RequestInfo;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedAdLoader {

    /**
     * Read on the UI thread when results or errors are delivered, so it always points at the
     * callback from the most recent loadFeedAds call.
     */
    private FeedAdCallback feedListener;

    public void loadFeedAds(final Context context, final boolean isMultiList, @Nullable String sessionId, @Nullable final AdSlotConfig slotConfig, @Nullable RequestInfo requestInfo, @Nullable Map<String, String> templateConfigs, FeedAdCallback feedAdCallback) {

        // A null callback ends the call without any notification and leaves the previous
        // feedListener in place.
        if (feedAdCallback == null) {
            return;
        } else {
            feedListener = feedAdCallback;
        }

        if (slotConfig == null) {
            HCAdError hcAdError = HCAdError.AD_HCADSLOT_IS_NULL;
            notifyError(hcAdError.getCode(), hcAdError.getMessage());
            return;
        }

        if (TextUtils.isEmpty(slotConfig.getSlotId())) {
            HCAdError hcAdError = HCAdError.AD_SLOTID_IS_EMPTY;
            notifyError(hcAdError.getCode(), hcAdError.getMessage());
            return;
        }

        // The requestInfo argument goes into the request, while handleResponse takes the image
        // width from slotConfig's own RequestInfo.
        HcAdRequester.requestAdWithOptions(slotConfig, requestInfo, isMultiList, sessionId, templateConfigs, new AdCallback<AdResponse>() {
            @Override
            public void onSuccess(AdResponse response, String url) {
                handleResponse(context, response, slotConfig, url);
            }

            @Override
            public void onFailure(Throwable throwable, String url) {
                Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + url);
                // A socket timeout is reported as a protocol timeout; every other failure is
                // reported as a general protocol error.
                if (throwable instanceof SocketTimeoutException) {
                    HCAdError hcAdError = HCAdError.AD_HTTP_PROTOCOL_TIMEOUT;
                    notifyError(hcAdError.getCode(), hcAdError.getMessage());
                } else {
                    HCAdError hcAdError = HCAdError.AD_HTTP_PROTOCOL_ERROR;
                    notifyError(hcAdError.getCode(), hcAdError.getMessage());
                }
            }
        });
    }

    /**
     * Each failed check reports an error that names the request url and then stops, so onAdLoaded
     * is reached only when a slot with a non-empty ad list exists.
     */
    private void handleResponse(final Context context, AdResponse response, @NonNull final AdSlotConfig slotConfig, @Nullable String url) {
        if (response == null) {
            HCAdError hcAdError = HCAdError.AD_RESPONSE_DATA_NULL;
            notifyError(hcAdError.getCode(), hcAdError.getMessage() + StringLookup.lookup("", "") + url);
            return;
        }
        List<AdSlot2> adSlots = response.adSlots;
        if (adSlots == null || adSlots.isEmpty()) {
            HCAdError hcAdError = HCAdError.AD_RESPONSE_DATA_SLOTADLIST_NULL;
            notifyError(hcAdError.getCode(), hcAdError.getMessage() + StringLookup.lookup("", "") + url);
            return;
        }

        AdSlot2 adSlot = null;
        // Null entries are skipped, and the first entry whose slotId equals the configured id
        // wins.
        for (AdSlot2 slot : adSlots) {
            if (slot != null && TextUtils.equals(slot.slotId, slotConfig.getSlotId())) {
                adSlot = slot;
                break;
            }
        }

        // no slot matches the requested id: fall back to the first one
        if (adSlot == null) {
            adSlot = response.adSlots.get(0);
        }
        // The fallback entry can itself be null, because the loop above skipped null entries.
        if (adSlot == null) {
            HCAdError hcAdError = HCAdError.AD_RESPONSE_DATA_SLOTAD_NULL;
            notifyError(hcAdError.getCode(), hcAdError.getMessage() + StringLookup.lookup("", "") + url);
            return;
        }

        if (adSlot.styleInfo != null) {
            String templateId = adSlot.styleInfo.templateId;
            // The callback is told only about a match and only with true; a non-matching template
            // produces no call.
            if (templateId != null && feedListener != null
                    && templateId.equals(StringLookup.lookup("", ""))) {
                feedListener.onTemplateMatched(true);
            }
        }

        List<AdInfo2> adInfoList = adSlot.ads;

        if (adInfoList == null || adInfoList.isEmpty()) {
            HCAdError hcAdError = HCAdError.AD_RESPONSE_DATA_ADLIST_NULL;
            notifyError(hcAdError.getCode(), hcAdError.getMessage() + StringLookup.lookup("", "") + url);
            return;
        }

        final List feedAdDataList = new ArrayList<>();
        for (AdInfo2 adInfo : adInfoList) {
            // When there is no RequestInfo or its requestImageWidth is 0 or negative, the device
            // screen width is used instead.
            int reqWidth = slotConfig.getRequestInfo() == null ? 0 : slotConfig.getRequestInfo().requestImageWidth;
            if (reqWidth <= 0) {
                reqWidth = CommonUtil.getScreenWidth(context);
            }
            AdSizeUtils.rewriteAdUrls(adInfo, reqWidth, 0);
            if (adInfo != null) {
                // Each ad is given the full list size, null entries included, and null entries are
                // left out of the delivered list.
                FeedAdImpl feedAd = new FeedAdImpl(slotConfig, adInfo,adInfoList.size());
                feedAd.setSid(response.sid);
                feedAdDataList.add(feedAd);
            }
        }

        // Delivered on the UI thread; if every ad entry was null, the callback receives an empty
        // list.
        CommonUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (feedListener != null) {
                    feedListener.onAdLoaded(feedAdDataList);
                }
            }
        });
    }

    /**
     * Reads feedListener only when the UI-thread task runs, so a callback set by a newer load in
     * the meantime receives this error.
     */
    private void notifyError(final int code, final String msg) {
        CommonUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (feedListener != null) {
                    feedListener.onError(code, msg);
                }
            }
        });

    }
}
