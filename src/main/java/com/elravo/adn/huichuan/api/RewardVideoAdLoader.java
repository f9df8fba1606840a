/*
 * Requests reward video ads for a slot and hands back a list of RewardVideoAd objects, posting
 * every result and error to the UI thread. loadAd checks the slot and its id, then sends the
 * request. handleResponse picks the matching slot from the response, resizes each ad's image URLs,
 * wraps each entry with the response's common data and passes it to AdSizeUtils.trackLandingPage.
 * The listener and slot live in instance fields that handleResponse and notifyError read later, so
 * a new loadAd replaces the listener that pending callbacks report to.
 */
package com.elravo.adn.huichuan.api;

import ZN6hfv.UxhSlYxRhr_2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.elravo.adn.base.net.AdCallback;
import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.huichuan.constant.HCAdError;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.data.AdResponse;
import com.elravo.adn.huichuan.data.AdSlot2;
import com.elravo.adn.huichuan.net.HcAdRequester;
import com.elravo.adn.huichuan.utils.AdSizeUtils;
import com.elravo.adn.huichuan.utils.log.AdLogger;
import com.elravo.adn.huichuan.view.rewardvideo.RewardVideoAd;
import com.elravo.adn.huichuan.view.rewardvideo.RewardVideoAdListener;
import com.elravo.api.RequestInfo;
import com.elravo.sdk.business.engine.AdContext;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class RewardVideoAdLoader {
    private static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    /**
     * Read from SdkConfig2.DEBUG once at class load; when false, every AdLogger call below is
     * skipped.
     */
    private static final boolean DEBUG = SdkConfig2.DEBUG;

    private RewardVideoAdListener listener;
    private AdSlotConfig slot;

    /**
     * A null listener returns without any callback. The listener is stored before the slot check
     * so that notifyError can report a null slot, while slot is stored only after it passes.
     */
    public void loadAd(AdSlotConfig slot, @Nullable final RequestInfo requestInfo, RewardVideoAdListener listener) {
        if (listener == null) {
            return;
        }

        this.listener = listener;
        if (slot == null) {
            if (DEBUG) {
                AdLogger.error(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            }
            notifyError(HCAdError.AD_HCADSLOT_IS_NULL.getCode(), HCAdError.AD_HCADSLOT_IS_NULL.getMessage());
            return;
        }
        this.slot = slot;

        final String slotId = slot.getSlotId();
        if (TextUtils.isEmpty(slotId)) {
            if (DEBUG) {
                AdLogger.error(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            }
            notifyError(HCAdError.AD_SLOTID_IS_EMPTY.getCode(), HCAdError.AD_SLOTID_IS_EMPTY.getMessage());
            return;
        }

        if (DEBUG) {
            AdLogger.info(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + slotId);
        }

        HcAdRequester.requestAd(slot, requestInfo, new AdCallback<AdResponse>() {
            @Override
            public void onSuccess(AdResponse response, String msg) {
                // The local slotId captured here is used for matching and logging, while each ad
                // is built from the slot field.
                handleResponse(slotId, response, requestInfo, msg);
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                if (throwable instanceof SocketTimeoutException) {
                    notifyError(HCAdError.AD_HTTP_PROTOCOL_TIMEOUT.getCode(), HCAdError.AD_HTTP_PROTOCOL_TIMEOUT.getMessage());
                } else {
                    // Non-timeout failures pass the server msg as the error text rather than the
                    // enum message.
                    notifyError(HCAdError.AD_HTTP_PROTOCOL_ERROR.getCode(), msg);
                }
            }
        });
    }

    /**
     * Runs the same validation chain as the native path: null response, empty slot list, no usable
     * slot and empty ad list, each with its own code and the msg appended.
     */
    private void handleResponse(String slotId, AdResponse response, RequestInfo requestInfo, @Nullable String msg) {
        if (response == null) {
            if (DEBUG) {
                AdLogger.error(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + slotId);
            }
            notifyError(HCAdError.AD_RESPONSE_DATA_NULL.getCode(), HCAdError.AD_RESPONSE_DATA_NULL.getMessage() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + msg);
            return;
        }

        List<AdSlot2> slotAdList = response.adSlots;
        if (slotAdList == null || slotAdList.isEmpty()) {
            if (DEBUG) {
                AdLogger.error(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + slotId);
            }
            notifyError(HCAdError.AD_RESPONSE_DATA_SLOTADLIST_NULL.getCode(), HCAdError.AD_RESPONSE_DATA_SLOTADLIST_NULL.getMessage() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + msg);
            return;
        }

        // Uses the matching slot if there is one, else the first slot, which may be null and is
        // checked next.
        AdSlot2 adSlot2 = null;
        for (AdSlot2 adSlot : slotAdList) {
            if (adSlot != null && TextUtils.equals(adSlot.slotId, slotId)) {
                adSlot2 = adSlot;
                break;
            }
        }
        if (adSlot2 == null) {
            adSlot2 = response.adSlots.get(0);
        }
        if (adSlot2 == null) {
            if (DEBUG) {
                AdLogger.error(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + slotId);
            }
            notifyError(HCAdError.AD_RESPONSE_DATA_SLOTAD_NULL.getCode(), HCAdError.AD_RESPONSE_DATA_SLOTAD_NULL.getMessage() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + msg);
            return;
        }

        List<AdInfo2> adInfoList = adSlot2.ads;
        if (adInfoList == null || adInfoList.isEmpty()) {
            if (DEBUG) {
                AdLogger.error(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + slotId);
            }
            notifyError(HCAdError.AD_RESPONSE_DATA_ADLIST_NULL.getCode(), HCAdError.AD_RESPONSE_DATA_ADLIST_NULL.getMessage() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + msg);
            return;
        }

        final List<RewardVideoAd> rewardAds = new ArrayList<>();
        for (final AdInfo2 adInfo : adInfoList) {
            if (adInfo == null) {
                continue;
            }

            // Width comes from the requestInfo argument, not the slot; a value of 0 or less falls
            // back to the screen width read from the application context.
            int requestWidth = requestInfo == null ? 0 : requestInfo.requestImageWidth;
            if (requestWidth <= 0) {
                requestWidth = CommonUtil.getScreenWidth(AdContext.getApplicationContext());
            }

            AdSizeUtils.rewriteAdUrls(adInfo, requestWidth, 0);
            // Each ad keeps the current slot field and the response's shared commonData.
            final RewardVideoAd rewardAd = new RewardVideoAd(slot, adInfo);
            rewardAd.setCommonData(response.commonData);
            rewardAds.add(rewardAd);
            AdSizeUtils.trackLandingPage(slot, adInfo);
        }

        // This list is empty only when every entry was null.
        if (rewardAds.isEmpty()) {
            if (DEBUG) {
                AdLogger.error(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + slotId);
            }
            notifyError(HCAdError.AD_RESPONSE_DATA_ADLIST_NULL.getCode(), HCAdError.AD_RESPONSE_DATA_ADLIST_NULL.getMessage() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + msg);
            return;
        }

        if (DEBUG) {
            AdLogger.info(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + slotId);
        }
        // Delivery is posted to the UI thread, and the listener field is read only when the
        // runnable runs, so a later loadAd redirects this result.
        CommonUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdsLoaded(rewardAds);
                }
            }
        });
    }

    /**
     * All errors, including those raised before any request, are posted to the UI thread instead
     * of being delivered synchronously, and are dropped if the listener is null at that time.
     */
    private void notifyError(final int code, final String msg) {
        CommonUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        });
    }
}
