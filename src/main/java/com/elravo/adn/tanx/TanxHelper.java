/*
 * Initializes the Tanx ad SDK once per process and offers helpers for reading its ad data. initSdk
 * builds the SDK configuration from slot config values, device identifiers and an image loader.
 * That loader routes still images through SdkImgLoader and gifs through the host's Glide loader;
 * initSdk then starts SDK init. A static state field guarded by initLock tracks progress: 0
 * initially, 1 while running, 2 after success and 3 after failure. checkInit either answers at
 * once or queues callbacks in pendingInitCallbacks until the SDK init listener drains them. The
 * remaining static methods read the bid JSON, SDK version and material type of loaded ads.
 */
package com.elravo.adn.tanx;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alimm.tanx.core.TanxInitListener;
import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.config.SettingConfig;
import com.alimm.tanx.core.config.TanxConfig;
import com.alimm.tanx.core.image.ILoader;
import com.alimm.tanx.core.image.util.GifConfig;
import com.alimm.tanx.core.image.util.ImageConfig;
import com.alimm.tanx.ui.TanxSdk;
import com.elravo.api.IGlideLoader;
import com.elravo.api.delegate.IGlidLoaderListener;
import com.elravo.api.delegate.ImageDecodeListener;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.common.glide.SdkImgLoader;
import com.elravo.sdk.util.AdnInitCallback;
import com.elravo.sdk.util.ConfigKeys;
import com.elravo.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class TanxHelper {
    /**
     * Only changed while initLock is held; checkInit reads it under the same lock.
     */
    private static int initState = 0;
    /**
     * Callbacks waiting for init to finish; checkInit caps the list at 100, and it is emptied in
     * one batch when init succeeds or fails.
     */
    private static final List<AdnInitCallback> pendingInitCallbacks = new ArrayList<>();
    private static final ReentrantLock initLock = new ReentrantLock();
    private static final String TAG = StringLookup.lookup("", "");

    public static void initSdk(final AdContext context, final AdnConfig adnConfig) {
        initLock.lock();
        try {
            // A running or finished init is not repeated, but state 3 falls through, so a failed
            // init can be retried by calling again.
            if (initState == 1 || initState == 2) {
                RunLog.w(TAG, StringLookup.lookup("", ""), initState);
                return;
            }

            initState = 1;// Start initialization


            Map<String, List<String>> userTag = new HashMap<>();
            // The per-slot flag defaults to -1 when absent. Only a value of exactly 1 adds the SAS
            // pid as a one-element list under a user tag key, and an empty pid adds nothing.
            int needsOcpc = context.getConfigProvider().getIntValue(adnConfig.getSlotKey(), StringLookup.lookup("", ""), -1);
            if (needsOcpc == 1) {
                String sasPid = context.getConfigProvider().getSasPid();
                if (StringUtil.isNotEmpty(sasPid)) {
                    List<String> pidList = new ArrayList<>();
                    pidList.add(sasPid);
                    userTag.put(StringLookup.lookup("", ""), pidList);
                    RunLog.i(TAG, StringLookup.lookup("", "") + sasPid);
                }
            }

            TanxConfig config = new TanxConfig.Builder()
                    .setUserTag(userTag)
                    .appName(adnConfig.getAdUnitId())
                    .appId(context.getConfigProvider().getStringValue(adnConfig.getSlotKey(), StringLookup.lookup("", ""), StringLookup.lookup("", "")))
                    .appKey(adnConfig.getAdnAppKey())
                    .appSecret(context.getConfigProvider().getStringValue(adnConfig.getSlotKey(), StringLookup.lookup("", ""), StringLookup.lookup("", "")))
                    .oaid(context.getSdkConfig().getOaid())
                    .oaidSwitch(false)
                    .imei(ConfigKeys.getImei(context.getAppContext()))
                    .debug(false)
                    .dark(new SettingConfig()
                            .setNightConfig())
                    .imageLoader(new ILoader() {
                        /**
                         * Not for gif
                         */
                        @Override
                        public void load(ImageConfig config, final ImageConfig.ImageBitmapCallback imageBitmapCallback) {
                            // Still images are fetched and decoded by SdkImgLoader. A failed
                            // decode, a null bitmap or an already recycled bitmap is reported as a
                            // failure, with the image URL in the message.
                            SdkImgLoader.getInstance().decodeNetImage(config.getUrl(), new ImageDecodeListener() {
                                @Override
                                public void onImageDecoded(String imageUrl, boolean isSuccess, Bitmap bitmap) {
                                    if (isSuccess && bitmap != null && !bitmap.isRecycled()) {
                                        if (imageBitmapCallback != null) {
                                            imageBitmapCallback.onSuccess(bitmap);
                                        }
                                    } else {
                                        if (imageBitmapCallback != null) {
                                            imageBitmapCallback.onFailure(imageUrl + StringLookup.lookup("", ""));
                                        }
                                    }
                                }

                                @Override
                                public BitmapFactory.Options onImageDownloaded(String imageUrl, boolean isSuccess, String filePath) {
                                    return null;
                                }
                            });
                        }

                        @Override
                        public void loadGif(GifConfig config, final ImageConfig.GifCallback callback) {
                            try {
                                String reason = "";
                                // A URL takes priority over a resource id, and -1 means no
                                // resource. With neither, failure is reported with an empty
                                // reason, while a missing config or view gets a looked-up reason.
                                if (config != null && config.getGifView() != null) {
                                    if (!StringUtil.isEmpty(config.getGifUrl())) {
                                        com.elravo.api.bean.GifConfig gifConfig = new com.elravo.api.bean.GifConfig(config.getGifView(), config.getGifUrl());
                                        loadGifWithGlide(config.getGifView().getContext(), context, gifConfig, callback);
                                    } else if (config.getGifRes() != -1) {
                                        com.elravo.api.bean.GifConfig gifConfig = new com.elravo.api.bean.GifConfig(config.getGifView(), config.getGifRes());
                                        loadGifWithGlide(config.getGifView().getContext(), context, gifConfig, callback);
                                    } else {
                                        if (callback != null) {
                                            callback.onFailure(reason);
                                        }
                                    }
                                } else {
                                    reason = StringLookup.lookup("", "");
                                    if (callback != null) {
                                        callback.onFailure(reason);
                                    }
                                }
                            } catch (Throwable e) {
                                // Any exception here is only logged, so the callback gets no
                                // result in that case.
                                NHLogger.sendException(e);
                            }
                        }
                    })
                    .build();

            initState = 1;// 初始化中
            RunLog.i(TAG, StringLookup.lookup("", "") + initState + StringLookup.lookup("", "") + AdContext.getApplicationContext() + StringLookup.lookup("", "") + config);
            // TanxSdk.init is called while initLock is still held, and the listener methods take
            // the lock again to publish the result. Because the lock is reentrant, this also works
            // if the listener runs on the calling thread.
            TanxSdk.init(AdContext.getApplication(), config, new TanxInitListener() {
                @Override
                public void succ() {
                    RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", ""));

                    List<AdnInitCallback> callbackList;
                    // The pending list is copied and cleared under the lock, and the callbacks run
                    // after unlocking. No callback runs while holding initLock, and any callback
                    // queued later sees state 2 and is answered directly.
                    initLock.lock();
                    try {
                        initState = 2;
                        callbackList = new ArrayList<>(pendingInitCallbacks);
                        pendingInitCallbacks.clear();
                    } finally {
                        initLock.unlock();
                    }

                    for (AdnInitCallback adnInitCallback : callbackList) {
                        adnInitCallback.success();
                    }
                }

                @Override
                public void error(int code, String message) {
                    RunLog.e(StringLookup.lookup("", ""), StringLookup.lookup("", "") + message);

                    List<AdnInitCallback> callbackList;
                    initLock.lock();
                    try {
                        // Every queued callback gets error code -1 with the SDK's message; the
                        // SDK's own error code is not passed on.
                        initState = 3;
                        callbackList = new ArrayList<>(pendingInitCallbacks);
                        pendingInitCallbacks.clear();
                    } finally {
                        initLock.unlock();
                    }

                    for (AdnInitCallback adnInitCallback : callbackList) {
                        adnInitCallback.error(-1, message);
                    }
                }
            });
        } catch (Throwable e) {
            // A throw while building the config or starting init marks the state as failed.
            // Callbacks already queued stay in the list until a later init finishes.
            initState = 3;
            RunLog.e(TAG, StringLookup.lookup("", ""), e);
        } finally {
            initLock.unlock();
        }
    }

    @Keep
    public static void checkInit(AdnInitCallback callback) {
        initLock.lock();
        // Callbacks are queued while init has not finished (state 0 or 1) and the queue holds
        // fewer than 100 entries. Otherwise the lock is released before the callback runs: state 2
        // gives success, while state 3, or a full queue in state 0 or 1, gives error -1. For
        // example, the 101st caller during init is refused at once.
        if (initState <= 1 && pendingInitCallbacks.size() < 100) {
            pendingInitCallbacks.add(callback);
        } else {
            if (initState == 2) {
                initLock.unlock();
                callback.success();
            } else {
                initLock.unlock();
                callback.error(-1, StringLookup.lookup("", ""));
            }
            return;
        }
        initLock.unlock();
    }

    @Keep
    public static String getSdkVer() {
        String sdkVer = null;
        try {
            // The running SDK is asked first. Any throw is swallowed and, like an empty result,
            // falls back to a value from AdnConfig.
            sdkVer = TanxSdk.getSDKManager().getSDKVersion();
        } catch (Throwable ignored) {

        }
        if (StringUtil.isEmpty(sdkVer)) {
            sdkVer = AdnConfig.findConfigValue(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
        return sdkVer;
    }

    @Nullable
    public static JSONObject getBidJsonObject(ITanxAd tanxAd) {
        // Returns null when the raw bid string is not valid JSON.
        String rawJsonStr = tanxAd.getBidInfo().getRawJsonStr();
        try {
            return new JSONObject(rawJsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get the raw bidding string
     */
    @Nullable
    public static String getRawBidJson(ITanxAd tanxAd) {
        final String rawJsonStr = tanxAd.getBidInfo().getRawJsonStr();
        return rawJsonStr;
    }

    /**
     * Maps the feed ad to a material type code:
     * -1 when the creative is missing, 4 for ad type 4, 5 for ad type 6,
     * otherwise 1 or 9 depending on the image orientation.
     *
     * @param feedAd the feed ad
     * @return the material type code
     */
    public static int getMaterialType(@NonNull ITanxFeedAd feedAd) {
        if (feedAd.getBidInfo() == null || feedAd.getBidInfo().getCreativeItem() == null) {
            return -1;
        }
        if (feedAd.getAdType() == 4) {
            return 4;
        }
        if (feedAd.getAdType() == 6) {
            return 5;
        }
        // Creatives at least as wide as tall map to 1, taller ones to 9
        if (Integer.parseInt(feedAd.getBidInfo().getCreativeItem().getImageWidth()) >=
                Integer.parseInt(feedAd.getBidInfo().getCreativeItem().getImageHeight())) {
            // Width and height come as strings and are parsed as integers; for example, 1280 wide
            // by 720 high gives 1, and 720 by 1280 gives 9.
            return 1;
        } else {
            return 9;
        }
    }

    private static void loadGifWithGlide(@NonNull Context context, @NonNull AdContext adContext, @NonNull com.elravo.api.bean.GifConfig config, @Nullable final ImageConfig.GifCallback callback) {
        // Gifs depend on a Glide loader supplied by the host config; without one, the callback
        // fails at once with an empty reason.
        IGlideLoader loader = adContext.getShellGlobalConfig().getGlideLoader();
        if (loader != null) {
            // Both outcomes are forwarded to the Tanx callback, with an empty reason on failure.
            loader.loadGif(context, config, new IGlidLoaderListener() {
                @Override
                public boolean onLoadFailed() {
                    if (callback != null) {
                        callback.onFailure("");
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    return false;
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure("");
            }
        }
    }
}
