/*
 * Adapts Tanx feed ads to the native ad pipeline: fetchAd requests ads through a lazily created
 * Tanx request loader, the parent class hands the results to onAdResponse, and each non-null ad is
 * wrapped in a NativeAdapter built by buildProduct and stored in mNativeAdMap. Rendering then goes
 * through getAdContainer, which binds the ad to a TanxAdView for show and click tracking, and
 * getMediaView, which returns either a video layout or a cover image layout. Video ads register
 * their player and view in two maps keyed by adapter, and play, pause, replay and the touch
 * handling of VideoLayout look them up there. destroy removes an adapter from both maps.
 */
package com.elravo.adn.tanx;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ITanxAdBidding;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedInteractionListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoAdListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxVideoView;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;
import com.elravo.api.AdError;
import com.elravo.common.Image;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.ad.AdConfigManager;
import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.AdnFetchHelper;
import com.elravo.sdk.business.adn.BaseNativeAdapter;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.adn.adapter.NativeAdapter;
import com.elravo.sdk.business.cache.CacheEntryPool;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.fetchad.DemandAdListener;
import com.elravo.sdk.business.render.view.NativeImageLayout;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.ResourceUtil;
import com.elravo.adn.base.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Keep
public class TanxNativeAdn extends BaseNativeAdapter<ITanxFeedAd> {

    private static final String TAG = StringLookup.decrypt("", "");

    /**
     * Set by the video listener callbacks and read by VideoLayout to decide whether a tap pauses
     * or plays. It is one flag for this whole instance, not one per adapter.
     */
    private boolean mIsVideoPlaying;

    /**
     * Filled only in getMediaView for video ads whose SDK view was created; pause, play and replay
     * do nothing for adapters that are absent here.
     */
    private Map<BaseAdAdapter, ITanxVideoView> mTanxVideoViewMap = new HashMap<>();
    /**
     * Holds each adapter's video view until onVideoComplete removes it. VideoLayout checks whether
     * this map is empty to choose between normal touch dispatch and tap-to-toggle.
     */
    private Map<BaseAdAdapter, View> mVideoViewMap = new HashMap<>();

    /**
     * Created on the first fetchAd and reused by later fetches.
     */
    private ITanxRequestLoader mRequestLoader;

    // WebView that never consumes touch events itself
    private static class NativeRenderWebView extends WebView {

        public NativeRenderWebView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false means the overlay never handles a touch, so it reaches the views
            // beneath it.
            return false;
        }
    }

    /**
     * The SDK is initialised before any cache lookup, so that tryGetAdnCaches runs against an
     * initialised SDK.
     */
    public TanxNativeAdn(AdnConfig adnConfig, AdTask adTask) {
        super(adnConfig, adTask);
        TanxHelper.initSdk(adTask.getAdContext(), adnConfig);
        mAdnWatcher.recordResults(tryGetAdnCaches());
        mAdTask.recordEvent(70, new String[]{mAdnInfo.getAdnIdString(), mAdnInfo.getPlacementId()});
    }

    /**
     * Builds the cover image layout and may overlay it with a WebView that renders the ad's
     * template page. The overlay is added only when the SDK config value for this slot key equals
     * 1. It defaults to 0, so a slot with no such entry gets the plain image layout.
     */
    private View createImgMediaView(BaseAdAdapter baseAdnAdapter, ITanxFeedAd tanxAd) {
        ViewGroup imgLayout = createImageLayout(getContext(), baseAdnAdapter.getAdData().getCovers(), baseAdnAdapter);
        if (baseAdnAdapter.getAdTask().getAdContext().getSdkConfig().getIntValue(baseAdnAdapter.getAdTask().getSlotKey(), StringLookup.decrypt("", ""), 0) == 1) {
            WebView webView = new NativeRenderWebView(getContext());
            WebSettings settings = webView.getSettings();
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            //支持js
            settings.setJavaScriptEnabled(true);
            // A transparent background lets the cover image show through wherever the page draws
            // nothing.
            webView.setBackgroundColor(0);
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            webView.loadUrl(tanxAd.getBidInfo().getTemplateConf().getRenderUrl());
            // Both -1 values are MATCH_PARENT, so the web page covers the whole image layout.
            imgLayout.addView(webView, -1, -1);
        }
        return imgLayout;
    }

    /**
     * Entries are removed before the parent's destroy runs, so pause, play and replay stop finding
     * a player for this adapter afterwards.
     */
    @Override
    public void destroy(BaseAdAdapter baseAdnAdapter) {
        mTanxVideoViewMap.remove(baseAdnAdapter);
        mVideoViewMap.remove(baseAdnAdapter);
        super.destroy(baseAdnAdapter);
    }

    @Override
    protected void fetchAd(AdnFetchHelper.FetchListener<ITanxFeedAd> fetchListener) {

        // A failed creation leaves the field null, so the next fetch tries to create the loader
        // again.
        if (mRequestLoader == null) {
            mRequestLoader = TanxCoreSdk.getSDKManager().createRequestLoader(fetchListener.context);
        }

        if (mRequestLoader == null) {
            fetchListener.callback.onAdError(new AdError(-1,
                    StringLookup.decrypt("", "")));
            return;
        }

        // Type 1 enables both caching and playback under Wi-Fi, and type 4 disables autoplay. Any
        // other value leaves all three slot flags false.
        int autoPlayType = getAutoPlayType();
        boolean isAutoPlayOrCacheUnderWifi = autoPlayType == 1;
        boolean isStopAutoPlay = autoPlayType == 4;


        TanxAdSlot tanxAdSlot = new TanxAdSlot.Builder()
                .adCount(fetchListener.adCount)//一次请求广告条数
                .pid(mAdnInfo.getPlacementId())
                .adType(2)
                .setCacheUnderWifi(isAutoPlayOrCacheUnderWifi)
                .setPlayUnderWifi(isAutoPlayOrCacheUnderWifi)
                .setNotAutoPlay(isStopAutoPlay)
                .setVideoParam(new VideoParam(mVideoMute,false)
                )
                .build();

        // Each callback catches its own throwable and reports it, so an exception in the fetch
        // listener never propagates back into the Tanx loader.
        mRequestLoader.request(tanxAdSlot, new ITanxRequestLoader.ITanxRequestListener<ITanxFeedAd>() {
            @Override
            public void onError(TanxError error) {
                try {
                    fetchListener.callback.onAdError(new AdError(error.getCode(), error.getMessage()));
                } catch (Throwable throwable) {
                    NHLogger.sendException(throwable);
                }
            }

            @Override
            public void onSuccess(List<ITanxFeedAd> list) {
                try {
                    fetchListener.callback.onAdLoaded(list);
                } catch (Throwable throwable) {
                    NHLogger.sendException(throwable);
                }
            }

            // A timeout is reported through the same path as an error, with code -1.
            @Override
            public void onTimeOut() {
                try {
                    onError(new TanxError("", -1,
                            StringLookup.decrypt("", "")));
                } catch (Throwable throwable) {
                    NHLogger.sendException(throwable);
                }
            }
        });
    }

    @Override
    public View getAdChoicesView(BaseAdAdapter baseAdnAdapter) {
        return super.getAdChoicesView(baseAdnAdapter);
    }

    /**
     * A new TanxAdView is always returned. It is bound to the ad only when an activity, the stored
     * ad and the adapter are all present, and otherwise it is returned unbound with no show or
     * click tracking.
     */
    @Nullable
    @Override
    public ViewGroup getAdContainer(BaseAdAdapter baseAdapter, boolean isNeedVideo) {
        TanxAdView tanxAdView = new TanxAdView(getContext());
        Activity activity = getActivity();
        ITanxFeedAd tanxAd = mNativeAdMap.get(baseAdapter);
        if (activity == null || tanxAd == null || baseAdapter == null) {
            return tanxAdView;
        }


        // The clickable view list is empty, so clicks are whatever the Tanx SDK detects on the
        // container. Show and click both record an event with the adn id and placement id before
        // forwarding to the parent's callbacks.
        tanxAd.bindFeedAdView(tanxAdView, new ArrayList<View>(), null, new ITanxFeedInteractionListener() {


            @Override
            public void onAdClose() {
                RunLog.i(StringLookup.decrypt("", ""), StringLookup.decrypt("", ""));
            }

            @Override
            public void onAdDislike() {
                RunLog.i(StringLookup.decrypt("", ""), StringLookup.decrypt("", ""));
            }

            @Override
            public void onAdClicked(TanxAdView tanxAdView, ITanxFeedAd tanxAd) {
                mAdTask.recordEvent(98, new String[]{mAdnInfo.getAdnIdString(), mAdnInfo.getPlacementId()});
                sendClickCallBack(baseAdapter);
            }

            @Override
            public void onAdShow(ITanxFeedAd tanxAd) {
                mAdTask.recordEvent(97, new String[]{mAdnInfo.getAdnIdString(), mAdnInfo.getPlacementId()});
                sendShowCallBack(baseAdapter);
            }
        });
        return tanxAdView;
    }

    @Override
    protected int getCreateTypeFromAdn(@Nullable Object object) {
        if (object instanceof ITanxFeedAd) {
            return TanxHelper.getMaterialType((ITanxFeedAd) object);
        }
        return -1;
    }

    /**
     * Returns the ad's media view. Image ads, and video ads whose SDK returns no player view, get
     * the cover image layout from createImgMediaView. Any throwable is reported and the method
     * returns null.
     */
    @Nullable
    @Override
    public View getMediaView(final BaseAdAdapter adapter) {
        try {
            RunLog.d(TAG, StringLookup.decrypt("", ""));
            final ITanxFeedAd tanxAd = mNativeAdMap.get(adapter);
            if (adapter == null || tanxAd == null) {
                return null;
            }
            if (adapter.getAdData().isVideo()) {
                ITanxVideoView tanxVideoView = tanxAd.getITanxVideoView(getContext());
                View view = tanxVideoView.getVideoAdView(new ITanxFeedVideoAdListener() {
                    @Override
                    public void onVideoAdStartPlay(ITanxFeedAd tanxAd) {
                        // The flag is updated after the parent callback runs, so VideoLayout's
                        // next tap sees the new state.
                        onVideoPlay(adapter);
                        mIsVideoPlaying = true;
                    }

                    @Override
                    public void onVideoAdPaused(ITanxFeedAd tanxAd) {
                        onVideoPause(adapter);
                        mIsVideoPlaying = false;
                    }

                    @Override
                    public void onVideoLoad(ITanxFeedAd tanxFeedAd) {

                    }

                    // Removing the finished video view uncovers the cover image that VideoLayout
                    // added first. Dropping the map entry also changes how VideoLayout handles
                    // later touches.
                    @Override
                    public void onVideoComplete() {
                        View videoView = mVideoViewMap.get(adapter);
                        if (videoView != null && videoView.getParent() instanceof ViewGroup) {
                            ViewGroup parent = (ViewGroup) videoView.getParent();
                            parent.removeView(videoView);
                        }
                        mVideoViewMap.remove(adapter);
                        onVideoCompletion(adapter);
                        mIsVideoPlaying = false;
                    }

                    // Elapsed time is the duration minus the remaining time, and both values are
                    // scaled by 1000. For example, duration 15 with 5 remaining reports 10000 of
                    // 15000.
                    @Override
                    public void onProgressUpdate(long surplusTime, long duration) {
                        onVideoProgressChange(adapter, (duration - surplusTime) * 1000L
                                , duration * 1000L);
                    }

                    @Override
                    public void onError(TanxError error) {
                        TanxNativeAdn.this.onVideoError(adapter, error.getCode(), error.getCode());
                    }

                    @Override
                    public View onCustomLoadingIcon() {
                        FrameLayout container = new FrameLayout(TanxNativeAdn.this.getContext());
                        LayoutInflater.from(TanxNativeAdn.this.getContext())
                                .inflate(ResourceUtil.getLayoutId(StringLookup.decrypt("", "")), container);
                        return container;
                    }

                    // The play icon is centred and is 60 dp on each side, converted to pixels for
                    // the current display.
                    @Override
                    public View onCustomPlayIcon() {
                        FrameLayout container = new FrameLayout(TanxNativeAdn.this.getContext());
                        ImageView imageView = new ImageView(TanxNativeAdn.this.getContext());
                        imageView.setImageDrawable(ResourceUtil.getDrawable(StringLookup.decrypt("", "")));
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewUtil.dip2px(TanxNativeAdn.this.getContext(), 60f)
                                , ViewUtil.dip2px(TanxNativeAdn.this.getContext(), 60f));
                        layoutParams.gravity = Gravity.CENTER;
                        container.addView(imageView, layoutParams);
                        return container;
                    }

                    @Override
                    public void onVideoError(TanxPlayerError error) {
                        TanxNativeAdn.this.onVideoError(adapter, error.getCode(), error.getCode());
                    }
                });
                if (view == null) {
                    return createImgMediaView(adapter, tanxAd);
                }
                mTanxVideoViewMap.put(adapter, tanxVideoView);
                mVideoViewMap.put(adapter, view);
                // A view can have only one parent, so the SDK view is first detached from any
                // earlier container; otherwise adding it to the new layout would throw.
                if (view.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    parent.removeView(view);
                }
                // VideoLayout adds the cover image in its constructor, so the video view added
                // next sits on top of it.
                FrameLayout mVideoLayout = new VideoLayout(getContext(), adapter);
                mVideoLayout.addView(view);
                return mVideoLayout;
            } else {
                return createImgMediaView(adapter, tanxAd);
            }
        } catch (Throwable throwable) {
            NHLogger.sendException(throwable);
        }
        return null;
    }

    @Override
    protected double getRealTimePriceFromSDK(@Nullable Object object) {
        double realTimePriceFromSDK = -1;
        if (object instanceof ITanxFeedAd) {
            RunLog.d(TAG, StringLookup.decrypt("", ""));
            realTimePriceFromSDK = ((ITanxFeedAd) object).getBiddingInfo().getAdPrice();
        }
        return realTimePriceFromSDK;
    }


    @Override
    public void loadDemandAd(DemandAdListener deepLinkListener, Map<String, String> map) {
        super.loadDemandAd(deepLinkListener, map);
    }

    @Override
    protected void onAdLoaded(@NonNull List<ITanxFeedAd> list) {
        super.onAdLoaded(list);
        tryRerankRecyleService(list);
    }

    /**
     * Turns each ad in the response into an adapter. Null ads are reported and skipped. In
     * template render mode, ads for which buildProduct found no matching template are recorded and
     * skipped. Each skip adds to a message that becomes the error if the adapter list ends up
     * empty.
     */
    @Override
    protected void onAdResponse(List<ITanxFeedAd> ads) {
        super.onAdResponse(ads);
        StringBuilder errorMsg = new StringBuilder();
        for (ITanxFeedAd ad : ads) {
            if (ad == null) {
                errorMsg.append(StringLookup.decrypt("", ""));
                LogUtil.report(StringLookup.decrypt("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG,
                        StringLookup.decrypt("", ""));
                continue;
            }

            AdData2 adData2 = buildProduct(ad, ads.size());
            if (isTemplateRenderType() && adData2.getContainerTemplate() == null) {
                mAdTask.recordEvent(102, new String[]{mAdnInfo.getAdnIdString(), mAdnInfo.getPlacementId()});
                errorMsg.append(StringLookup.decrypt("", ""));
                continue;
            }

            BaseAdAdapter tanxAdapter = new NativeAdapter(adData2, TanxNativeAdn.this, mAdTask);
            mNativeAdMap.put(tanxAdapter, ad);
            mAdAdapterList.add(tanxAdapter);

            // Covers are downloaded ahead of time only for non-video ads, and only when the
            // request enables image pre-download.
            if (!adData2.isVideo() && mAdTask.getRequestInfo().enableImagePreDownload) {
                preDownloadImagesIfEnable(adData2.getCovers());
            }
        }
        if (mAdAdapterList.isEmpty()) {
            onAdError(new AdError(errorMsg.toString()));
        }
    }

    /**
     * Does nothing unless getMediaView registered a Tanx player for this adapter. The view
     * argument is not used.
     */
    @Override
    public void pause(BaseAdAdapter adapterBase, View view) {
        ITanxVideoView tanxVideoView = mTanxVideoViewMap.get(adapterBase);
        if (tanxVideoView != null) {
            Log.d(TAG, StringLookup.decrypt("", ""));
            tanxVideoView.pause();
        }
    }

    @Override
    public void pauseIfNeed(BaseAdAdapter adapterBase, View view, boolean b) {
        pause(adapterBase, view);
    }

    @Override
    public void play(BaseAdAdapter adapterBase, View view) {
        ITanxVideoView tanxVideoView = mTanxVideoViewMap.get(adapterBase);
        if (tanxVideoView != null) {
            Log.d(TAG, StringLookup.decrypt("", ""));
            tanxVideoView.play();
        }
    }

    /**
     * Every view in the first two lists forwards its clicks to the container's own click handler,
     * so a click on any of them acts as a click on the container. Null lists are skipped.
     */
    @Override
    public void registerViewForInteraction(BaseAdAdapter adapterBase, final ViewGroup viewGroup, @NonNull List<View> list, List<View> list1, @Nullable List<View> list2) {
        List<View> view = new ArrayList<>();
        if (list != null) {
            view.addAll(list);
        }
        if (list1 != null) {
            view.addAll(list1);
        }
        for (View view1 : view) {
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewGroup.callOnClick();
                }
            });
        }
    }

    @Override
    public void replay(BaseAdAdapter adapterBase, View view) {
        ITanxVideoView tanxVideoView = mTanxVideoViewMap.get(adapterBase);
        if (tanxVideoView != null) {
            Log.d(TAG, StringLookup.decrypt("", ""));
            tanxVideoView.replay();
        }
    }


    /**
     * A new request loader reports to the SDK that this ad lost the bid. Nothing is sent when the
     * adapter has no stored ad or the loader cannot be created, and the result callback ignores
     * its results.
     */
    @Override
    public void sendLossNotification(BaseAdAdapter adapterBase, int winEcpm, int expensiveEcpm) {
        ITanxFeedAd tanxFeedAd = mNativeAdMap.get(adapterBase);
        if (tanxFeedAd != null) {
            ITanxRequestLoader requestLoader = TanxCoreSdk.getSDKManager().createRequestLoader(getContext());
            if (requestLoader != null) {
                List<ITanxAdBidding> tanxAdBiddingList = new ArrayList<>();
                tanxFeedAd.getBiddingInfo().setBidResult(false);
                tanxAdBiddingList.add(tanxFeedAd);
                requestLoader.biddingResult(tanxAdBiddingList, results -> {
                });
            }
        }
    }

    @NonNull
    @Override
    protected AdData2 buildProduct(@NonNull ITanxFeedAd ad, int size) {
        int materialType = getCreateTypeFromAdn(ad);
        JSONObject template = null;

        if (isTemplateRenderType()) {
            template = findMatchTemplate(materialType);
        }

        AdData2 adData2 = createBaseAdnProduct();
        adData2.put(1042, template);
        adData2.put(101, ad.getBidInfo().getCreativeItem().getTitle());
        adData2.put(100, ad.getBidInfo().getCreativeItem().getAdvName());
        adData2.put(1053, CacheEntryPool.getEntry(ad));
        adData2.put(401, 2);
        adData2.put(1012, null);
        adData2.put(1021, TanxHelper.getRawBidJson((ITanxAd) ad));
        adData2.put(1049, ad.getBidInfo().getCreativeId());

        adData2.put(1010, materialType);
        adData2.put(105, getFinalPrice(ad));
        adData2.put(1060, getRealTimePriceFromSDK(ad));
        adData2.put(1085, createSdkViewTouchService(ad));
        adData2.put(1102, createSdkExTouchAreaService(ad));
        adData2.put(1068, createSdkSuggestShowService(ad));
        adData2.put(106, BaseNativeAdapter.getAdStyle(materialType, false));
        adData2.put(102, AdConfigManager.getConfigByFlag(getSlotKey(), false));
        adData2.put(1023, size);
        // The ad's hash code is stored along with the rest of the product data.
        adData2.put(1090, ad.hashCode());
        adData2.put(1076, mResponseFrom);

        List<Image> imageList = new ArrayList<>();
        String imgUrl = ad.getBidInfo().getCreativeItem().getImageUrl();
        int width = 0, height = 0;
        // Both sizes start at 0, and parsing stops at the first failure. For example, width "720"
        // with height "abc" leaves width 720 and height 0.
        try {
            width = Integer.parseInt(ad.getBidInfo().getCreativeItem().getImageWidth());
            height = Integer.parseInt(ad.getBidInfo().getCreativeItem().getImageHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean isSdkImgRender = false;

        // The last argument is the display ratio: 0.5625 is 9/16 and 1.7777… is 16/9. Types 9 and
        // 1 take their size from the ad slot. Types 4 and 5 use the creative's parsed size and set
        // the SDK image render flag. Any other type gets an empty image list.
        if (materialType == 9) {
            imageList.add(new Image(imgUrl, ad.getAdSlot().getWidth(), ad.getAdSlot().getHeight(), 0.5625));
        } else if (materialType == 1) {
            imageList.add(new Image(imgUrl, ad.getAdSlot().getWidth(), ad.getAdSlot().getHeight(), 1.7777777777777777));
        } else if (materialType == 4) {
            imageList.add(new Image(imgUrl, width, height, 1.7777777777777777));
            isSdkImgRender = true;
        } else if (materialType == 5) {
            imageList.add(new Image(imgUrl, width, height, 0.5625));
            isSdkImgRender = true;
        }
        adData2.put(301, imageList);
        adData2.put(526, isSdkImgRender);
        return adData2;
    }

    /**
     * Wraps a video view above the first cover image and, when the request allows it, turns taps
     * into play and pause toggles.
     */
    private class VideoLayout extends FrameLayout {
        private BaseAdAdapter adapter;
        public VideoLayout(@NonNull Context context, BaseAdAdapter adapter) {
            super(context);
            this.adapter = adapter;
            List<Image> coverList = adapter.getAdData().getCovers();
            // With no covers, the layout holds only the video view added by getMediaView.
            if (coverList != null && coverList.size() > 0) {
                NativeImageLayout layout = new NativeImageLayout(context, coverList,
                        coverList.get(0).getWidth(), coverList.get(0).getHeight());

                layout.render(coverList.get(0).getVerticalTypeDisplayRate(), adapter.getAdData().getCreateType(), 0);
                addView(layout);
            }
        }

        /**
         * When tap-to-toggle is disabled, returning false leaves every touch unhandled, including
         * touches meant for the video inside. The check for an empty video map covers all adapters
         * of this adn, not just this one. Otherwise each ACTION_UP pauses or plays depending on
         * the shared playing flag, and all events are consumed.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (!adapter.getAdTask().getRequestInfo().enableVideoClickPlayPause) {
                return false;
            }
            if (mVideoViewMap.size() == 0) {
                return super.dispatchTouchEvent(ev);
            }
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (mIsVideoPlaying) {
                    pause(adapter, null);
                } else {
                    play(adapter, null);
                }
            }
            return true;
        }
    }
}
