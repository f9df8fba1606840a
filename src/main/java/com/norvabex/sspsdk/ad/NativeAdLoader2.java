/*
 * Loads each ad format for the host app. Each load method first checks the slot's code id through
 * failIfInvalid, except that native, full-screen and splash loads skip this check when
 * SdkSettings.hasPrefixedAppId() is true. Banner, native and splash loads go straight to their own
 * loader classes. Roll, full-screen and reward-video loads build an AdRequest whose AdLoadCallback
 * turns the returned AdSlot3 into a controller or ad object, and most listener calls from those
 * callbacks are posted to the main thread through ThreadManager. The single Context held here is
 * passed to every loader and ad object created.
 */
package com.norvabex.sspsdk.ad;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.banner.BannerAdLoader;
import com.norvabex.sspsdk.cache3.AdLoadCallback;
import com.norvabex.sspsdk.cache3.AdRequest;
import com.norvabex.sspsdk.ad.fullscreen.AdViewHelper;
import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.ad.info.AdSlot3;
import com.norvabex.sspsdk.nativead.NativeAdLoaderEntry;
import com.norvabex.sspsdk.reward.RewardVideoAd2;
import com.norvabex.sspsdk.reward.TrueViewRewardAd;
import com.norvabex.sspsdk.roll.RollAdController;
import com.norvabex.sspsdk.splash.SplashAdLoader;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdConstants;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.ssp.callback.AdErrorCallback;
import com.norvabex.sspsdk.threadpool.ThreadManager;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NativeAdLoader2 implements IQYNative {


    /**
     * Stored as given, with no conversion to the application context, and handed to every loader
     * and ad object this class creates.
     */
    private final Context context;

    public NativeAdLoader2(Context context) {
        this.context = context;

    }

    /**
     * Returns true only when the code id is empty and a callback exists, after reporting error
     * code 6 to it. With a null callback an empty id returns false, so the caller goes on loading.
     */
    private boolean failIfInvalid(String codeId, AdErrorCallback callback) {
        if (WebViewUtils.isEmpty(codeId) && callback != null) {
            callback.onError(6,
                        UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return true;
        }
        return false;
    }


    @Override
    public void loadBannerAd(@NonNull QyAdSlot adSlot, @NonNull BannerAdListener adListener) {
        if (failIfInvalid(adSlot.getCodeId(), adListener)) {
            return;
        }
        adSlot.getCodeId();
        BannerAdLoader.load(context, adSlot, new BannerListenerWrapper(this, adListener));
    }


    @Override
    public void loadNativeAd(@NonNull QyAdSlot adSlot, @NonNull QYNativeAdListener adListener) {
        // The && short-circuits: when the app id has the prefix, the code id is never checked, so
        // an empty code id still reaches NativeAdLoaderEntry.
        if (!SdkSettings.hasPrefixedAppId() && failIfInvalid(adSlot.getCodeId(), adListener)) {
            return;
        }
        NativeAdLoaderEntry.loadNativeAd(context, adSlot, adListener);
    }

    @Override
    public void loadRollAd(@NonNull QyAdSlot adSlot, @NonNull RollAdListener adListener) {
        if (failIfInvalid(adSlot.getCodeId(), adListener)) {
            return;
        }

        adSlot.getCodeId();


        // The success and error results of this request both reach the listener on the main
        // thread.
        AdRequest.builder()
                .adSlot(adSlot)
                .adType(AdConstants.ROLL)
                .callback(new AdLoadCallback() { // chain call. don't change format.
                    @Override
                    public void onSuccess(@NonNull AdSlot3 data) {
                        final RollAdController controller = new RollAdController(context, data, adSlot);

                        // A controller whose roll view is null is reported as error 4 instead of
                        // being handed to the listener.
                        if (controller.getRollView() != null) {
                            ThreadManager.getInstance().executeOnMainThread(() -> adListener.onRollAdLoad(controller));
                        } else {
                            // rollAd view create fail;
                            ThreadManager.getInstance().executeOnMainThread(() -> adListener.onError(4, UxhSlYxRhr_2.UxhSlYxRhr("", "")));
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, @NonNull String cause) {
                        // The request's error code and cause are forwarded unchanged.
                        ThreadManager.getInstance().executeOnMainThread(() -> adListener.onError(errorCode, cause));
                    }
                })
                .build()
                .load();
    }



    @Override
    public void loadFullScreenAd(@NonNull QyAdSlot adSlot, @NonNull FullScreenAdListener adListener) {
        // Same prefixed-app-id bypass of the code id check as in loadNativeAd.
        if (!SdkSettings.hasPrefixedAppId() && failIfInvalid(adSlot.getCodeId(), adListener)) {
            return;
        }
        adSlot.getCodeId();
        // Full-screen requests always set forceRequest(true), unlike reward video, where the flag
        // follows the app id prefix.
        AdRequest.builder()
                .adType(AdConstants.FULL_SCREEN)
                .forceRequest(true)
                .adSlot(adSlot)
                .callback(new AdLoadCallback() { // chain call. don't change format.
                    @Override
                    public void onSuccess(@NonNull AdSlot3 data) {
                        // AdViewHelper receives the listener and is called on the request
                        // callback's thread, with no main-thread hop here.
                        AdViewHelper.onAdLoaded(adSlot, data, context, adListener);
                    }

                    @Override
                    public void onFailure(int errorCode, @NonNull String cause) {
                        // Only the posting call is guarded; an exception thrown later by onError
                        // inside the posted lambda is not caught by this block.
                        try {
                            ThreadManager.getInstance().executeOnMainThread(() -> adListener.onError(errorCode, cause));
                        } catch (Throwable throwable) {
                            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), throwable);
                        }
                    }
                })
                .build()
                .load();
    }


    @Override
    public void loadRewardVideoAd(@NonNull QyAdSlot adSlot, @NonNull RewardVideoAdListener adListener) {
        if(failIfInvalid(adSlot.getCodeId(), adListener)) {
            return;
        }

        adSlot.getCodeId();

        // Runs before the request is built, so the feedback manager is prepared before any reward
        // ad object is created from the response.
        FeedbackManager.getInstance().prepare();
        AdRequest.builder()
                .adSlot(adSlot)
                .adType(AdConstants.REWARD_VIDEO)
                .forceRequest(SdkSettings.hasPrefixedAppId())
                .callback(new AdLoadCallback() { // chain call. don't change format.
                    @Override
                    public void onSuccess(@NonNull AdSlot3 data) {
                        AdInfo2 ad = null;
                        // Only the first fallback item is used. A null or empty list leaves ad
                        // null, and RewardVideoErrorTask then reports error 5.
                        final List<AdInfo2> items = data.getFallbackItems();
                        if (items != null && items.size() > 0) {
                            ad = items.get(0);
                        }
                        if (ad == null) {
                            ThreadManager.getInstance().executeOnMainThread(new RewardVideoErrorTask(adListener));
                        } else if (ad.isDownloadable()) {
                            // The new object is not kept here; the listener is passed to its
                            // constructor instead of being called from this method.
                            new RewardVideoAd2(context, adSlot, ad, adListener);
                        } else {
                            TrueViewRewardAd ad2 = new TrueViewRewardAd(adSlot, adSlot.getVideoAdOrientation(), ad);
                            // Non-downloadable ads are wrapped as a TrueViewRewardAd using the
                            // slot's video orientation and delivered through RewardVideoTask on
                            // the main thread.
                            ThreadManager.getInstance().executeOnMainThread(new RewardVideoTask(adListener, ad2));
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, @NonNull String cause) {
                        ThreadManager.getInstance().executeOnMainThread(() -> adListener.onError(errorCode, cause));
                    }
                })
                .build()
                .load();
    }



    @Override
    public void loadSplashAd(@NonNull QyAdSlot adSlot, @NonNull SplashAdListener adListener) {
        if(!SdkSettings.hasPrefixedAppId() && failIfInvalid(adSlot.getCodeId(), adListener)) {
            return;
        }

        adSlot.getCodeId();
        // A new SplashAdLoader is created for every call, so no splash state carries over between
        // loads.
        new SplashAdLoader(context).load(adSlot, adListener);
    }

}
