/*
 * Requests splash ads for one slot, checks the server response and hands ready SplashAd objects or
 * an HCAdError to the listener stored by requestAd. requestAd builds the request parameters and
 * calls HcAdRequester. On success, handleResponse picks the matching slot and wraps each ad. It
 * then either preloads only the first ad's image for display, or, when loadOnly is set, filters
 * the ads and preloads every one. Errors are reported through notifyError on the UI thread, and
 * every callback reads the shared listener field at delivery time, so a later requestAd call
 * redirects results still pending from an earlier one.
 */
package com.elravo.adn.huichuan.api;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.elravo.adn.base.net.AdCallback;
import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.base.utils.NetworkUtil;
import com.elravo.adn.extend.utils.ImageUtils;
import com.elravo.adn.huichuan.constant.HCAdError;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.data.AdResponse;
import com.elravo.adn.huichuan.data.AdSlot2;
import com.elravo.adn.huichuan.net.HcAdRequester;
import com.elravo.adn.huichuan.utils.AdSizeUtils;
import com.elravo.adn.huichuan.utils.ImagePreloader;
import com.elravo.adn.huichuan.utils.PreloadCallback;
import com.elravo.adn.huichuan.utils.log.AdLogger;
import com.elravo.adn.huichuan.view.splash.SplashAd;
import com.elravo.adn.huichuan.view.splash.SplashAdListener;
import com.elravo.api.RequestInfo;
import com.elravo.sdk.common.glide.SdkImgLoader;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SplashAdLoader {

    /**
     * Log tag used only by the AdLogger calls, which all sit behind DEBUG.
     */
    private static final String TAG = StringLookup.lookup("", "");

    /**
     * Copied from SdkConfig2 when the class loads; it gates the slot-id debug and error logs.
     */
    private static final boolean DEBUG = SdkConfig2.DEBUG;

    @NonNull
    private final Context mContext;
    /**
     * Set by each requestAd call with a non-null listener and stays null before that, which is why
     * every delivery path null-checks it.
     */
    private SplashAdListener splashListener;

    public SplashAdLoader(@NonNull Context context) {
        this.mContext = context;
    }

    /**
     * A null listener makes the call return silently, since there is nowhere to report. An empty
     * slot id is reported without any network request. loadOnly is passed both to the requester
     * and to handleResponse, where it chooses between full preloading and display preloading.
     */
    public void requestAd(final @NonNull AdSlotConfig adSlotConfig, final boolean loadOnly,
                          @Nullable RequestInfo requestInfo, final SplashAdListener splashAdListener) {
        if (splashAdListener == null) {
            return;
        }
        splashListener = splashAdListener;
        String adSlotId = adSlotConfig.getSlotId();
        if (TextUtils.isEmpty(adSlotId)) {
            if (DEBUG) {
                AdLogger.error(TAG, StringLookup.lookup("", ""));
            }
            notifyError(HCAdError.AD_SLOTID_IS_EMPTY);
            return;
        }

        if (DEBUG) {
            AdLogger.debug(TAG, StringLookup.lookup("", "") + adSlotId);
        }

        // Filled by putRequestParams with a single entry that carries the ad title.
        HashMap<String, String> hcRequestParams = new HashMap<>();
        putRequestParams(adSlotConfig, hcRequestParams);
        HcAdRequester.requestAdWithOptions(adSlotConfig, requestInfo, loadOnly, adSlotConfig.getAppName(), hcRequestParams, new AdCallback<AdResponse>() {
            @Override
            public void onSuccess(AdResponse adResponse, String postData) {
                handleResponse(loadOnly, adResponse, adSlotConfig, postData);
            }

            @Override
            public void onFailure(Throwable throwable, String postData) {
                // A SocketTimeoutException maps to the timeout error and any other failure to the
                // protocol error; non-empty postData replaces the error's message.
                HCAdError hcAdError;
                if (throwable instanceof SocketTimeoutException) {
                    hcAdError = HCAdError.AD_HTTP_PROTOCOL_TIMEOUT;
                } else {
                    hcAdError = HCAdError.AD_HTTP_PROTOCOL_ERROR;
                }
                if (StringUtil.isNotEmpty(postData)) {
                    hcAdError.setMessage(postData);
                }
                notifyError(hcAdError);
            }
        });
    }

    /**
     * Each rejection appends postData to the error. The checks run in order: the response, then
     * the slot list, the chosen slot, its ad list, and finally the wrapped ads.
     */
    private void handleResponse(boolean loadOnly, AdResponse adResponse, @NonNull AdSlotConfig adSlotConfig, @Nullable String postData) {

        if (adResponse == null) {
            notifyError(HCAdError.AD_RESPONSE_DATA_NULL.appendErrorMessage(postData));
            return;
        }
        List<AdSlot2> adSlotList = adResponse.adSlots;
        if (adSlotList == null || adSlotList.isEmpty()) {
            notifyError(HCAdError.AD_RESPONSE_DATA_SLOTADLIST_NULL.appendErrorMessage(postData));
            return;
        }

        AdSlot2 adSlot = null;
        for (AdSlot2 item : adSlotList) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.slotId, adSlotConfig.getSlotId())) {
                adSlot = item;
                break;
            }
        }

        // When no slot id matches, the first entry is used even if its id differs. For example,
        // slots [null, "b"] with configured id "a" give no match, get(0) returns null, and the
        // slot-null error fires.
        if (adSlot == null) {
            adSlot = adResponse.adSlots.get(0);
        }
        if (adSlot == null) {
            notifyError(HCAdError.AD_RESPONSE_DATA_SLOTAD_NULL.appendErrorMessage(postData));
            return;
        }

        List<AdInfo2> adList = adSlot.ads;
        if (adList == null || adList.isEmpty()) {
            notifyError(HCAdError.AD_RESPONSE_DATA_ADLIST_NULL.appendErrorMessage(postData));
            return;
        }

        List<SplashAd> splashAdList = new ArrayList<>();
        for (AdInfo2 adInfo : adList) {
            if (adInfo == null) {
                continue;
            }
            // A positive requestImageWidth from the RequestInfo is used as-is, and zero, a
            // negative value or a missing RequestInfo falls back to the screen width. The height
            // argument is always 0.
            int requestWidth = adSlotConfig.getRequestInfo() != null ? adSlotConfig.getRequestInfo().requestImageWidth : 0;
            if (requestWidth <= 0) {
                requestWidth = CommonUtil.getScreenWidth(mContext);
            }
            AdSizeUtils.rewriteAdUrls(adInfo, requestWidth, 0);
            SplashAd ad = new SplashAd(adSlotConfig, adInfo);
            splashAdList.add(ad);
        }

        // Empty only when every entry in adList was null.
        if (splashAdList.isEmpty()) {
            notifyError(HCAdError.AD_MEMORY_DATA_SLOTAD_NULL.appendErrorMessage(postData));
            return;
        }

        // The load-only path receives the raw AdInfo2 list and builds its own SplashAd objects, so
        // splashAdList is used only on the display path.
        if (loadOnly) {
            handleAdList(adList, adSlotConfig);
        } else {
            loadImages(splashAdList);
        }
    }

    /**
     * Only the first ad is preloaded and timed, yet the whole list is reported. On success the
     * video cover or the image is decoded from its local path on a background thread, then
     * onAdLoaded is posted through ThreadUtils.postDelayed with a delay argument of 2. On failure
     * the preload result is attached to the download error.
     */
    private void loadImages(List<SplashAd> biddingResult) {
        final SplashAd tempSlot = biddingResult.get(0);
        tempSlot.setRequestTime(System.currentTimeMillis());
        tempSlot.setLoadStartTime(System.currentTimeMillis());
        ImagePreloader.preload(tempSlot, mContext, new PreloadCallback<List<Pair<String, String>>>() {
            @Override
            public void onResult(boolean success, @Nullable List<Pair<String, String>> result) {
                tempSlot.setLoadEndTime(System.currentTimeMillis());
                if (success) {
                    final String path = tempSlot.isVideo() ? SdkImgLoader.getLocalPathFromUri(tempSlot.getVideoCoverUrl()) : SdkImgLoader.getLocalPathFromUri(tempSlot.getImageUrl());
                    ThreadUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            tempSlot.setImage(SdkImgLoader.getInstance().decodeLocalImage(path, null));
                            ThreadUtils.postDelayed(2, new Runnable() {
                                @Override
                                public void run() {
                                    if (splashListener != null) {
                                        splashListener.onAdLoaded(biddingResult);
                                    }
                                }
                            });

                        }
                    });
                } else {
                    LogUtil.logError(StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    HCAdError error = HCAdError.AD_IMAGE_DOWNLOAD_ERROR;
                    error.setErrorExtInfo(result);
                    notifyError(error);
                }
            }
        });


    }

    /**
     * Removes entries in place from adList: nulls, ads without adContent, and ads whose
     * preloadType equals neither of the two accepted values. If nothing is left, the invalid-data
     * error is reported.
     */
    private void handleAdList(List<AdInfo2> adList, @NonNull AdSlotConfig adSlotConfig) {
        // drop empty ads and ads whose preload type is not one of the two accepted values
        Iterator<AdInfo2> iterator = adList.iterator();
        while (iterator.hasNext()) {
            AdInfo2 adInfo = iterator.next();
            if (adInfo == null || adInfo.adContent == null) {
                iterator.remove();
                continue;
            }
            if (StringLookup.lookup("", "").equals(adInfo.preloadType) || StringLookup.lookup("", "").equals(adInfo.preloadType)) {
                continue;
            }
            iterator.remove();
        }
        if (adList.isEmpty()) {
            notifyError(HCAdError.AD_DATA_IS_INVALIDATE);
            return;
        }

        // Completion is detected when the callback count reaches adList.size(). For example, with
        // 3 ads and 1 failure, the third callback sees count 3 and delivers the 2 ready ads. If
        // all fail, the download error is reported with the collected error pairs. Here onAdLoaded
        // is called directly from the preload callback thread, not posted to the UI thread.
        final AtomicInteger loadCount = new AtomicInteger(0);
        final List<SplashAd> readyAdList = new ArrayList<>();
        final HCAdError adError = HCAdError.AD_IMAGE_DOWNLOAD_ERROR;
        final List<Pair<String, String>> errorInfos = new ArrayList<>();
        adError.setErrorExtInfo(errorInfos);
        for (AdInfo2 item : adList) {
            final SplashAd splashAd00 = new SplashAd(adSlotConfig, item);

            // load image or video
            ImagePreloader.preload(splashAd00, mContext, new PreloadCallback<List<Pair<String, String>>>() {
                @Override
                public void onResult(boolean success, @Nullable List<Pair<String, String>> result) {
                    if (success) {
                        readyAdList.add(splashAd00);
                    } else if (result != null) {
                        errorInfos.addAll(result);
                    }
                    int count = loadCount.incrementAndGet();
                    if (count >= adList.size()) {
                        if (readyAdList.size() > 0) {
                            if (splashListener != null) {
                                splashListener.onAdLoaded(readyAdList);
                            }
                        } else {
                            notifyError(adError);
                        }
                    }
                }
            });

            // On Wi-Fi, video ads also fetch their video, and top-view ads their top-view URL,
            // through ImageUtils with no callback. These fetches do not affect the completion
            // count.
            if (splashAd00.isVideo() && NetworkUtil.isWifi(mContext)) {
                // pre load video
                ImageUtils.loadImage(splashAd00.getVideoUrl(), null);
                if (splashAd00.isTopViewAd() && !TextUtils.isEmpty(splashAd00.getTopViewUrl())) {
                    ImageUtils.loadImage(splashAd00.getTopViewUrl(), null);
                }
            }
        }
    }

    /**
     * Posts to the UI thread and reads splashListener when the task runs, not when the error is
     * raised.
     */
    private void notifyError(@NonNull final HCAdError adError) {
        CommonUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (splashListener != null) {
                    splashListener.onAdError(adError);
                }
            }
        });
    }

    /**
     * A null config puts "" as the value instead of the ad title.
     */
    private static void putRequestParams(AdSlotConfig adSlotConfig, @NonNull HashMap<String, String> map) {
        map.put(StringLookup.lookup("", ""), adSlotConfig == null ? "" : adSlotConfig.getAdTitle());
    }


}
