/*
 * Entry point that picks a loader by the slot's ad type and starts the request.
 */
package com.norvabex.sspsdk.nativead;

import app.strings.StringLookup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.cache3.AdRequest;
import com.norvabex.sspsdk.constant.AdConstants;

public final class NativeAdLoaderEntry {
    /**
     * 加载原生广告
     *
     * @param context  应用的context
     * @param adSlot   广告拉取参数
     * @param callback 广告拉取结果回调
     */
    public static void loadNativeAd(@NonNull Context context, @NonNull QyAdSlot adSlot,
                                    @NonNull IQYNative.QYNativeAdListener callback) {

        // Types 1 and 2 send an AdRequest with a limit of 100, using a batch or a list loader that
        // also acts as the request listener, and type 3 starts a NativeAdPreloader. Any other type
        // fails at once through callback.onError with code 10 and a looked-up message, before any
        // request is made.
        switch (adSlot.getAdType()) {
            case 1:
                NativeAdLoader2 imageLoader = new NativeAdBatchLoader(context, adSlot, callback);
                AdRequest.builder().setAdSlot(imageLoader.adSlot).setLimit(100).setRequestType(AdConstants.NATIVE_BATCH)
                        .setListener(imageLoader).build().request();
                break;
            case 2:
                NativeAdLoader2 loader = new NativeAdListLoader(context, adSlot, callback);
                AdRequest.builder().setAdSlot(loader.adSlot).setLimit(100).setRequestType(AdConstants.NATIVE_LIST)
                        .setListener(loader).build().request();
                break;
            case 3:
                new NativeAdPreloader(context, adSlot, callback).startLoading();
                break;
            default:
                callback.onError(10, StringLookup.lookup("",
                        ""));
                break;

        }
    }




}
