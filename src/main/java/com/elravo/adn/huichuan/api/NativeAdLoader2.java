/*
 * Requests native ads for one placement and turns the returned ad entries into NativeSimpleAd
 * objects. They are handed to the caller's listener only after the first ad's main image has been
 * fetched. loadNativeAd checks the slot and sends the request. On success, parseResponse picks the
 * matching slot, resizes image URLs, wraps each entry in an HcNativeAd and copies its fields into
 * a numerically keyed AdData2, and preloadImage then downloads one image. Each failure along the
 * way ends the chain with an onAdError call carrying an HCAdError code.
 */
package com.elravo.adn.huichuan.api;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.net.AdCallback;
import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.extend.utils.ImageUtils;
import com.elravo.adn.huichuan.constant.AdTypeConstants;
import com.elravo.adn.huichuan.constant.HCAdError;
import com.elravo.adn.huichuan.data.AdContent;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.data.AdResponse;
import com.elravo.adn.huichuan.data.AdSlot2;
import com.elravo.adn.huichuan.net.HcAdRequester;
import com.elravo.adn.huichuan.utils.AdSizeUtils;
import com.elravo.adn.huichuan.view.natives.HcNativeAd;
import com.elravo.adn.huichuan.view.natives.HcNativeAdAssets;
import com.elravo.api.IGlideLoader;
import com.elravo.api.RequestInfo;
import com.elravo.api.bean.GifConfig;
import com.elravo.api.delegate.IGlidLoaderListener;
import com.elravo.common.INativeSimpleAdAssets;
import com.elravo.common.Image;
import com.elravo.common.NativeSimpleAd;
import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.common.net.request.NetRequestHelper;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.UrlChecker;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * All methods are static and share data only through their arguments and the callbacks they
 * create, so the class holds no state between loads.
 */
public class NativeAdLoader2 {

    /**
     * Builds the slot config from the placement id, the optional RequestInfo, extra data from the
     * engine context and the encryption flag, then sends the request; encryptEnable and
     * encryptInfo are passed straight to the requester. A null listener makes the call return
     * silently after the config is built, so no request is sent and no callback fires.
     */
    public static void loadNativeAd(final Context context, boolean encryptEnable, String encryptInfo, final String placementId, @Nullable RequestInfo requestInfo,
                                    @NonNull final NativeSimpleAd.AdListener listener, @Nullable final IGlideLoader iGlideLoader) {
        final AdSlotConfig.AdSlotConfigBuilder builder = new AdSlotConfig.AdSlotConfigBuilder()
                .setSlotId(placementId)
                .setRequestInfo(requestInfo)
                .setExtraData(UrlChecker.getExtraData(AdEngine.getAdContext()))
                .setInterceptEnabled(NetRequestHelper.isEncryptEnabled(AdContext.getInstance()));

        // verticalTypeDisplayRate is only set when a RequestInfo is given; otherwise it is left
        // unset on the builder.
        if (requestInfo != null) {
            builder.setVerticalTypeDisplayRate(requestInfo.verticalTypeDisplayRate);
        }
        final AdSlotConfig config = builder.build();

        if (listener == null) {
            return;
        }

        // Guards against build() yielding null; the listener then gets the slot-is-null code and
        // no request is made.
        if (config == null) {
            listener.onAdError(HCAdError.AD_HCADSLOT_IS_NULL.getCode(), HCAdError.AD_HCADSLOT_IS_NULL.getMessage());
            return;
        }

        // A null or empty placement id is rejected before any network traffic.
        if (TextUtils.isEmpty(config.getSlotId())) {
            listener.onAdError(HCAdError.AD_SLOTID_IS_EMPTY.getCode(), HCAdError.AD_SLOTID_IS_EMPTY.getMessage());
            return;
        }

        HcAdRequester.requestAdWithOptions(config, requestInfo, encryptEnable, encryptInfo, null, new AdCallback<AdResponse>() {
            @Override
            public void onSuccess(AdResponse response, String msg) {
                // The raw placementId, not config.getSlotId(), is passed on, together with the
                // server message that later error texts append.
                parseResponse(context, placementId, response, config, listener, iGlideLoader, msg);
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                Log.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + msg);
                throwable.printStackTrace();
                // Timeouts map to the timeout code and every other throwable to the generic
                // protocol error, after the message is logged and the stack trace printed.
                if (throwable instanceof SocketTimeoutException) {
                    listener.onAdError(HCAdError.AD_HTTP_PROTOCOL_TIMEOUT.getCode(), HCAdError.AD_HTTP_PROTOCOL_TIMEOUT.getMessage());
                } else {
                    listener.onAdError(HCAdError.AD_HTTP_PROTOCOL_ERROR.getCode(), HCAdError.AD_HTTP_PROTOCOL_ERROR.getMessage());
                }
            }
        });
    }

    /**
     * Walks response, then slot list, then slot, then ad list, failing with a distinct HCAdError
     * code at each empty level; every such message has the server msg appended.
     */
    private static void parseResponse(Context context, String placementId, AdResponse response, @NonNull AdSlotConfig config, @NonNull NativeSimpleAd.AdListener listener, @Nullable final IGlideLoader iGlideLoader,
                                      @Nullable String msg) {
        if (response == null) {
            listener.onAdError(HCAdError.AD_RESPONSE_DATA_NULL.getCode(), HCAdError.AD_RESPONSE_DATA_NULL.getMessage() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + msg);
            return;
        }

        List<AdSlot2> slotAdList = response.adSlots;
        if (slotAdList == null || slotAdList.isEmpty()) {
            listener.onAdError(HCAdError.AD_RESPONSE_DATA_SLOTADLIST_NULL.getCode(), HCAdError.AD_RESPONSE_DATA_SLOTADLIST_NULL.getMessage() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + msg);
            return;
        }

        AdSlot2 adSlot2 = null;
        // Prefers the slot whose slotId equals the requested one; if none matches, the first slot
        // is used instead, and that entry may itself be null, hence the second null check.
        for (AdSlot2 adSlot : slotAdList) {
            if (adSlot != null && TextUtils.equals(adSlot.slotId, config.getSlotId())) {
                adSlot2 = adSlot;
                break;
            }
        }
        if (adSlot2 == null) {
            adSlot2 = response.adSlots.get(0);
        }
        if (adSlot2 == null) {
            listener.onAdError(HCAdError.AD_RESPONSE_DATA_SLOTAD_NULL.getCode(), HCAdError.AD_RESPONSE_DATA_SLOTAD_NULL.getMessage() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + msg);
            return;
        }

        List<AdInfo2> adInfoList = adSlot2.ads;
        if (adInfoList == null || adInfoList.isEmpty()) {
            listener.onAdError(HCAdError.AD_RESPONSE_DATA_ADLIST_NULL.getCode(), HCAdError.AD_RESPONSE_DATA_ADLIST_NULL.getMessage() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + msg);
            return;
        }

        final List<NativeSimpleAd> nativeSimpleAdList = new ArrayList<>();
        List<HcNativeAd> adViewList = new ArrayList<>();
        for (AdInfo2 adInfo : adInfoList) {
            if (adInfo == null) {
                continue;
            }

            // Width for URL rewriting is RequestInfo.requestImageWidth when positive, else the
            // screen width; e.g. a width of 0 on a 1080-pixel-wide screen gives 1080. Height is
            // passed as 0.
            int requestWidth = config.getRequestInfo() == null ? 0 : config.getRequestInfo().requestImageWidth;
            if (requestWidth <= 0) {
                requestWidth = CommonUtil.getScreenWidth(context);
            }

            AdSizeUtils.rewriteAdUrls(adInfo, requestWidth, 0);
            // Null entries are skipped, so adViewList can be shorter than adInfoList.
            adViewList.add(new HcNativeAd(adInfo, context));
        }

        List nativeAdDataList = new ArrayList<>();
        // A small config holding a fixed value of 1 and the placement id; the single AdnConfig
        // built from it is shared by every AdData2 below. A failure in put is only printed, so the
        // config may be built from a partly filled object.
        JSONObject json = new JSONObject();
        try {
            json.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1);
            json.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), placementId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdnConfig adn = new AdnConfig(json);
        for (HcNativeAd view : adViewList) {
            AdData2 ad = new AdData2(adn);
            // Numeric keys are filled from the shared config and from the HcNativeAd's title,
            // description, button text and id.
            ad.put(111, adn.getAdnName());
            ad.put(115, adn.getPlacementId());
            ad.put(117, adn.getAdnId());
            ad.put(118, 1);
            ad.put(528, adn.getSlotKey());
            ad.put(101, view.getDescription());
            ad.put(100, view.getTitle());
            ad.put(107, view.getButtonText());
            ad.put(1049, view.getAdId());
            // Set to 1 when the view's action equals a fixed string, otherwise 2.
            ad.put(401,
                    UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(view.getAction()) ? 1 : 2);

            String logoImageUrl = view.getLogoUrl();
            // The logo is added only when its URL is non-empty, with -1 for width and height.
            if (StringUtil.isNotEmpty(logoImageUrl)) {
                ad.put(201, new Image(logoImageUrl, -1, -1));
            }

            AdContent content = view.getAdInfo().adContent;
            // The main image needs img1. img1W and img1H are parsed as integers, so a null or
            // non-numeric size throws; the exception is caught and printed, leaving the ad without
            // key 301 while it still goes into the list. The aspect ratio is taken from the
            // category of the content style.
            if (content != null && content.img1 != null) {
                List<Image> images = new ArrayList<>();
                try {
                    images.add(new Image(content.img1,
                            Integer.parseInt(content.img1W),
                            Integer.parseInt(content.img1H),
                            AdTypeConstants.getAspectRatio(AdTypeConstants.getTypeCategory(content.style))));
                    ad.put(301, images);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            nativeAdDataList.add(new HcNativeAdAssets(ad, view));
        }

        // This list is empty only when every AdInfo2 was null.
        if (nativeAdDataList.size() == 0) {
            listener.onAdError(HCAdError.AD_RESPONSE_DATA_ADLIST_NULL.getCode(), HCAdError.AD_RESPONSE_DATA_ADLIST_NULL.getMessage() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + msg);
            return;
        }

        for (int i = 0; i < nativeAdDataList.size(); i++) {
            // The raw list holds HcNativeAdAssets, cast here to INativeSimpleAdAssets; every
            // NativeSimpleAd gets the same optional image loader.
            NativeSimpleAd nativeSimpleAd = new NativeSimpleAd((INativeSimpleAdAssets) nativeAdDataList.get(i), iGlideLoader);
            nativeSimpleAdList.add(nativeSimpleAd);
        }

        preloadImage(context, nativeSimpleAdList, listener, iGlideLoader);
    }

    /**
     * Success depends only on the first ad: its image URL must be non-empty and must download
     * before onAdLoaded receives the whole list. Images of later ads are not fetched here.
     */
    private static void preloadImage(Context context, final List<NativeSimpleAd> nativeSimpleAdList, @NonNull final NativeSimpleAd.AdListener listener, @Nullable final IGlideLoader iGlideLoader) {
        if (nativeSimpleAdList.size() == 0 || nativeSimpleAdList.get(0).getAdAssets() == null || StringUtil.isEmpty(nativeSimpleAdList.get(0).getAdAssets().getImageUrl())) {
            listener.onAdError(HCAdError.AD_RESPONSE_DATA_ADLIST_NULL.getCode(), HCAdError.AD_RESPONSE_DATA_ADLIST_NULL.getMessage());
            return;
        }

        // GIF ads need the Glide loader; without one the call fails at once with the
        // download-error code and a fixed message instead of the enum's text.
        if (nativeSimpleAdList.get(0).getAdAssets().isGifAd()) {
            if (iGlideLoader != null) {
                GifConfig gifConfig = new GifConfig(context, nativeSimpleAdList.get(0).getAdAssets().getImageUrl());
                iGlideLoader.preloadGif(context, gifConfig, new IGlidLoaderListener() {
                    @Override
                    public boolean onResourceReady() {
                        listener.onAdLoaded(nativeSimpleAdList);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed() {
                        listener.onAdError(HCAdError.AD_IMAGE_DOWNLOAD_ERROR.getCode(), HCAdError.AD_IMAGE_DOWNLOAD_ERROR.getMessage());
                        return false;
                    }
                });
            } else {
                listener.onAdError(HCAdError.AD_IMAGE_DOWNLOAD_ERROR.getCode(), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            }
        } else {
            // Other images go through ImageUtils, and its success flag alone decides between
            // onAdLoaded and the download-error code.
            ImageUtils.loadImage(nativeSimpleAdList.get(0).getAdAssets().getImageUrl(), new ImageUtils.ImageCallback() {
                @Override
                public void onImageResult(boolean isSuccess, String imageUrl, String errorMsg) {
                    if (isSuccess) {
                        listener.onAdLoaded(nativeSimpleAdList);
                    } else {
                        listener.onAdError(HCAdError.AD_IMAGE_DOWNLOAD_ERROR.getCode(), HCAdError.AD_IMAGE_DOWNLOAD_ERROR.getMessage());
                    }
                }
            });
        }
    }
}
