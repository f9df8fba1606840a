/*
 * Shared base for native ad network adapters: it keeps per-BaseAdAdapter maps of raw ads, image
 * layouts, video views and video controls, and turns network responses into AdData2 products whose
 * style, template, mute and auto-play choices come from server config. A subclass loads ads itself
 * (fetchAd is empty here), passes them to onAdResponse, records each adapter with updateAdapterAd,
 * and may return a NativeProductInfo so buildProduct fills in title, images and similar fields.
 * Player events arrive through VideoEventListener, which forwards them to the onVideo* hooks;
 * those post lifecycle callbacks and send ad events. A lifecycle listener registered in the
 * constructor drives onResume and onActivityDestroyed until destroy unregisters it.
 */
package com.elravo.sdk.business.adn;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.AdError;
import com.elravo.api.IDynamicRenderService;
import com.elravo.api.INativeAdImageLayout;
import com.elravo.api.SdkDebugEnvoy;
import com.elravo.api.SdkRenderRequestInfo;
import com.elravo.api.delegate.IVideoLifeCallback;
import com.elravo.api.delegate.SimpleImageDecodeListener;
import com.elravo.common.Image;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.ad.AdLoadListener;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.adn.adapter.NativeAdapter;
import com.elravo.sdk.business.cache.CacheEntryPool;
import com.elravo.sdk.business.cache.CacheLoader;
import com.elravo.sdk.business.cache.CachedAd;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.downgrade.DowngradeManager;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.fetchad.DemandAdListener;
import com.elravo.sdk.business.render.view.NativeImageLayout;
import com.elravo.sdk.common.glide.SdkImgLoader;
import com.elravo.sdk.player.CustomVideoView;
import com.elravo.sdk.player.VideoPlayer;
import com.elravo.sdk.player.control.VideoControl;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.service.FrequencyCapper;
import com.elravo.sdk.service.PluginServiceLoader;
import com.elravo.sdk.ui.SDKShakeView;
import com.elravo.sdk.util.FileDownloader;
import com.elravo.sdk.util.NetworkUtil;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseNativeAdapter<T> extends AdnAdBase<T> implements NativeAdnAd {

    private static final String TAG = StringLookup.lookup("", "");

    /**
     * Set by setVideoLifeCallback and cleared in destroy; the onVideo* hooks read the callback
     * from the NativeAdapter instead of this field.
     */
    @Nullable
    protected IVideoLifeCallback mVideoLifeCallback;

    /**
     * One raw ad for the whole instance, not per adapter; recycleRerankAd falls back to it when an
     * adapter has no entry in mNativeAdMap, and destroy clears it for every adapter.
     */
    @Nullable
    protected T mNativeAd;
    /**
     * Holds only layouts made by the plugin render service in createImageLayout; destroyMediaView
     * removes and destroys the entry for its adapter.
     */
    protected Map<BaseAdAdapter, INativeAdImageLayout> mImageLayouts;
    /**
     * Raw ad behind each display adapter, filled by updateAdapterAd and read by getAdapterByAd,
     * recycleRerankAd and tryRerankRecyleService.
     */
    protected final Map<BaseAdAdapter, T> mNativeAdMap;
    protected final Map<BaseAdAdapter, CustomVideoView> mCustomVideoViewMap;
    protected final Map<BaseAdAdapter, VideoControl> mVideoControlMap;
    /**
     * One mute state shared by all adapters of this instance; setMute overwrites it, and
     * isForceMute wins over any value passed in.
     */
    protected boolean mVideoMute;

    /**
     * Non-null from construction until destroy unregisters it and sets it to null, so the
     * unregister happens at most once.
     */
    @Nullable
    private ActivityLifecycleListener mActivityLifeCycle;

    /**
     * 记录当前回执的 response 从哪里拿到。
     * 1，从已缓存的广告中拿到。
     */
    protected int mResponseFrom;

    /**
     * The mute setting defaults to 1, so video starts muted unless the slot's config returns
     * another value; force mute then overrides that. The lifecycle listener is registered last and
     * stays registered until destroy.
     */
    protected BaseNativeAdapter(AdnConfig adnConfig, AdTask adTask) {
        super(adnConfig, adTask);
        mImageLayouts = new HashMap<>();
        mNativeAdMap = new HashMap<>();
        mCustomVideoViewMap = new HashMap<>();
        mVideoControlMap = new HashMap<>();
        mVideoMute = mAdTask.getAdContext().getServerConfig().getInt(mAdTask.getSlotKey(), StringLookup.lookup("", ""), 1) == 1;
        if (isForceMute()) {
            mVideoMute = true;
        }
        mActivityLifeCycle = new ActivityLifecycleListener(this, getActivity());
        AdLoadListener.getInstance().register(mActivityLifeCycle);
    }

    /**
     * Uses weak references so the global AdLoadListener registry does not keep the adapter or its
     * activity reachable after they are gone.
     */
    private static class ActivityLifecycleListener extends AdLoadListener.ActivityCallbacks {

        private WeakReference<BaseNativeAdapter> adRef;
        private WeakReference<Activity> activityRef;

        /**
         * If getActivity() returned null, activityRef holds null and neither callback ever reaches
         * the adapter.
         */
        private ActivityLifecycleListener(BaseNativeAdapter ad, @Nullable Activity activity) {
            adRef = new WeakReference(ad);
            activityRef = new WeakReference(activity);
        }

        /**
         * Forwards only when the resumed activity is the exact instance captured at construction;
         * resumes of other activities are ignored.
         */
        @Override
        public void onActivityResumed(Activity activity) {
            if (activityRef != null) {
                Activity activityRefNew = activityRef.get();
                if (activityRefNew != null && activityRefNew == activity && adRef != null) {
                    BaseNativeAdapter adapter = adRef.get();
                    if (adapter != null) {
                        adapter.onResume();
                    }
                }
            }
        }

        /**
         * Same identity check as onActivityResumed, so destroying some other activity does not
         * notify this adapter.
         */
        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activityRef != null) {
                Activity activityRefNew = activityRef.get();
                if (activityRefNew != null && activityRefNew == activity && adRef != null) {
                    BaseNativeAdapter adapter = adRef.get();
                    if (adapter != null) {
                        adapter.onActivityDestroyed();
                    }
                }
            }
        }
    }

    /**
     * Empty here; each subclass sends its own network request and then calls onAdResponse with the
     * results.
     */
    @Override
    protected void fetchAd(final AdnFetchHelper.FetchListener<T> fetchListener) {
        // No-op. 子类中需自行处理广告请求
    }

    @Override
    public boolean calculateFriendlyObstructions(BaseAdAdapter adapter, View nativeAdInteractionView) {
        return true;
    }

    @Override
    public void customImpression(BaseAdAdapter adapter) {

    }

    @Override
    public void showFromSdk(BaseAdAdapter adapter) {
        // no-op
    }

    @Override
    public void onShowFromSdk(BaseAdAdapter adapter) {
    }

    /**
     * Whether to play depends on isAutoPlay, which maps getAutoPlayType and the current network
     * type to a yes or no.
     */
    @Override
    public void autoPlay(BaseAdAdapter adapter, View view) {
        if (isAutoPlay()) {
            play(adapter, view);
        }
    }

    /**
     * Does nothing for an adapter with no CustomVideoView in mCustomVideoViewMap; replay and pause
     * follow the same rule.
     */
    @Override
    public void play(BaseAdAdapter adapter, View view) {
        CustomVideoView customVideoView = mCustomVideoViewMap.get(adapter);
        if (customVideoView != null) {
            customVideoView.playVideo();
        }
    }

    @Override
    public void replay(BaseAdAdapter adapter, View view) {
        CustomVideoView customVideoView = mCustomVideoViewMap.get(adapter);
        if (customVideoView != null) {
            customVideoView.replayVideo();
        }
    }

    @Override
    public void pause(BaseAdAdapter adapter, View view) {
        CustomVideoView customVideoView = mCustomVideoViewMap.get(adapter);
        if (customVideoView != null) {
            customVideoView.pauseVideo();
        }
    }

    /**
     * The clicked flag is ignored; every call pauses.
     */
    @Override
    public void pauseIfNeed(BaseAdAdapter adapter, View view, boolean clicked) {
        pause(adapter, view);
    }

    /**
     * Applies the shared mute state to this adapter's view only; other adapters' views keep their
     * current mute until they are set again.
     */
    @Override
    public void setMute(BaseAdAdapter adapter, View view, boolean mute) {
        mVideoMute = mute;
        if (isForceMute()) {
            mVideoMute = true;
        }
        CustomVideoView customVideoView = mCustomVideoViewMap.get(adapter);
        if (customVideoView != null) {
            customVideoView.setMute(mVideoMute);
        }
    }

    @Override
    public View getWinNoticeWarningView(NativeAdapter adapter) {
        return null;
    }

    @Override
    public void registerViewForInteraction(BaseAdAdapter adapter, ViewGroup container, @NonNull List<View
            > clickViews, @Nullable List<View> creativeViews, @Nullable List<View
            > privacy) {
    }

    /**
     * Frees the media resources for one adapter but leaves its raw ad and video control in the
     * maps; destroy removes those.
     */
    @Override
    public void destroyMediaView(BaseAdAdapter adapter, View mediaView) {
        if (mImageLayouts != null) {
            INativeAdImageLayout inativeAdImageLayout = mImageLayouts.remove(adapter);
            if (inativeAdImageLayout != null) {
                inativeAdImageLayout.destroy();
            }
        }

        CustomVideoView customVideoView = mCustomVideoViewMap.get(adapter);
        if (customVideoView != null) {
            customVideoView.release();
            mCustomVideoViewMap.remove(adapter);
        }
    }

    @Override
    public void destroyAdIconView(BaseAdAdapter adapter, View view) {

    }

    @Override
    public void unregister(BaseAdAdapter adapter) {

    }

    /**
     * 广告销毁, 清空记录值
     *
     * @param adapter
     */
    @Override
    public void destroy(BaseAdAdapter adapter) {
        mAdTask.trackEvent(71, new String[]{mAdnInfo.getAdnName(), mAdnInfo.getPlacementId()});
        if (mActivityLifeCycle != null) {
            AdLoadListener.getInstance().unregister(mActivityLifeCycle);
            mActivityLifeCycle = null;
        }
        mNativeAdMap.remove(adapter);
        mNativeAd = null;
        mVideoLifeCallback = null;
        CustomVideoView customVideoView = mCustomVideoViewMap.get(adapter);
        if (customVideoView != null) {
            customVideoView.release();
            mCustomVideoViewMap.remove(adapter);
        }
        mVideoControlMap.remove(adapter);
        super.destroy(adapter);
    }

    @Override
    public void deleteLocal(BaseAdAdapter adapter) {

    }

    /**
     * Ready means at least mAdAdapter has been set; an adapter held only in mAdAdapterList does
     * not count.
     */
    @Override
    public boolean isReadyForShowImpl() {
        return mAdAdapter != null;
    }

    @Override
    public void loadDemandAd(DemandAdListener sessionDispatcher, Map<String, String> trackInfo) {
        super.loadDemandAd(sessionDispatcher, trackInfo);
    }

    /**
     * Subclasses overriding this must call it, because it runs the base handling in super and then
     * the empty-response check.
     */
    @Override
    @CallSuper
    protected void onAdResponse(List<T> nativeAds) {
        super.onAdResponse(nativeAds);
        // With no adapter built and nothing in the response, the load fails: tracks event 100,
        // reports an AdError and logs. With no adapter but a non-empty response, nothing is
        // tracked here. With any adapter present, event 99 is tracked.
        if (mAdAdapter == null && mAdAdapterList.isEmpty()) {
            if (nativeAds == null || nativeAds.isEmpty()) {
                mAdTask.trackEvent(100, new String[]{mAdnInfo.getAdnName(), mAdnInfo.getPlacementId()});
                onAdError(new AdError(StringLookup.lookup("", "")));
                RunLog.i(StringLookup.lookup("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG, StringLookup.lookup("", ""));
            }
        } else {
            mAdTask.trackEvent(99, new String[]{mAdnInfo.getAdnName(), mAdnInfo.getPlacementId()});
        }
    }

    /**
     * A downgraded task always answers true. Otherwise the config key depends on the network id
     * (1, 2 and 7 each have their own key, others use the default key); the config value, default
     * 1, must equal 1 and the request's useVideoAdAsImageAd flag must also be set.
     */
    protected boolean configUseVideoAdAsImageAd() {
        if (DowngradeManager.getInstance().isDowngraded(mAdTask)) {
            return true;
        }
        String configKey = StringLookup.lookup("", "");
        int adnId = getAdnInfo().getAdnId();
        if (adnId == 1) {
            configKey = StringLookup.lookup("", "");
        } else if (adnId == 2) {
            configKey = StringLookup.lookup("", "");
        } else if (adnId == 7) {
            configKey = StringLookup.lookup("", "");
        }
        return mAdTask.getAdContext().getServerConfig().getInt(mAdTask.getSlotKey(), configKey, 1) == 1
                && mAdTask.getRequestInfo().useVideoAdAsImageAd;
    }

    /**
     * Destroys any earlier plugin-made layout for this adapter before building a new one. With a
     * plugin render service, the layout is built from slot, create type, template id and request
     * info and stored for later destroy; without it, a NativeImageLayout is built with -1, -1 as
     * its last two arguments.
     */
    protected ViewGroup createImageLayout(Context ctx, @NonNull List<Image> images, @NonNull BaseAdAdapter adapter) {
        if (mImageLayouts.get(adapter) != null) {
            // 销毁已有的图片布局
            INativeAdImageLayout inativeAdImageLayout = mImageLayouts.get(adapter);
            if (inativeAdImageLayout != null) {
                inativeAdImageLayout.destroy();
            }
        }
        INativeAdImageLayout imageLayout;
        IDynamicRenderService imageRender = PluginServiceLoader.getRenderService();
        if (imageRender != null) {
            SdkRenderRequestInfo sdkRenderRequestInfo = new SdkRenderRequestInfo();
            sdkRenderRequestInfo.images = images;
            sdkRenderRequestInfo.slotKey = mAdTask.getSlotKey();
            sdkRenderRequestInfo.createType = adapter.getAdData().getCreateType();
            sdkRenderRequestInfo.templateId = adapter.getAdData().getTemplateId();
            sdkRenderRequestInfo.adRequestInfo = mAdTask.getRequestInfo();

            imageLayout = imageRender.createAdImageLayout(sdkRenderRequestInfo);
            mImageLayouts.put(adapter, imageLayout);
        } else {
            imageLayout = new NativeImageLayout(ctx, images, -1, -1);
        }
        return (ViewGroup) imageLayout;
    }

    @Nullable
    @Override
    public ViewGroup getAdContainer(BaseAdAdapter adapter, boolean createIfNeed) {
        return null;
    }

    /**
     * Returns a fresh empty ImageView each call; setNativeAdToAdIconView fills it later.
     */
    @Override
    public View getAdIconView(BaseAdAdapter adapter) {
        return new ImageView(mContext);
    }

    /**
     * 通过图标的 URL 加载图片并设置到 ImageView
     *
     * @param adapter
     * @param view
     */
    @Override
    public void setNativeAdToAdIconView(BaseAdAdapter adapter, View view) {
        Image icon;
        if (adapter != null && view instanceof ImageView && (icon = adapter.getAdData().getIcon()) != null && StringUtil.isNotEmpty(icon.getUrl())) {
            SdkImgLoader.getInstance().decodeNetImage(icon.getUrl(), new SimpleImageDecodeListener() {
                @Override
                public void onImageDecoded(String imgUrl, boolean isBigImage, Bitmap bitmap) {
                    if (isBigImage && bitmap != null && !bitmap.isRecycled()) {
                        ((ImageView) view).setImageBitmap(bitmap);
                    }
                }
            });
        }
    }

    /**
     * 原生广告组件通过该方法获取AdChoices的View
     *
     * @param adapter
     * @return
     */
    @Nullable
    @Override
    public View getAdChoicesView(BaseAdAdapter adapter) {
        ImageView adChoicesView = new ImageView(mContext);
        Bitmap bm = null;
        if (adapter != null && (bm = adapter.getAdData().getAdLogo()) != null) {
            adChoicesView.setScaleType(ImageView.ScaleType.FIT_XY);
            adChoicesView.setImageBitmap(bm);
            return adChoicesView;
        }
        return null;
    }

    @Override
    public void setNativeAdToChoiceView(BaseAdAdapter adapter, View view) {

    }

    /**
     * The switch key is the config key with the network id appended, so each network has its own
     * switch; its default of -1 keeps the view off. The delay is in seconds, default 3, and only
     * values 1 to 9 are accepted: 3 becomes 3000 ms, while 0 or 10 return null.
     */
    @Nullable
    @Override
    public View getShakeView(BaseAdAdapter adapter) {
        //默认开关关闭
        boolean shakeSwitch = mAdTask.getAdContext().getServerConfig().getInt(getSlotKey(), StringLookup.lookup("", "") + mAdnInfo.getAdnId(), -1) == 1;
        if (shakeSwitch) {
            long delay = mAdTask.getAdContext().getServerConfig().getInt(getSlotKey(), StringLookup.lookup("", "") + mAdnInfo.getAdnId(), 3);
            if (delay > 0 && delay < 10) {
                return new SDKShakeView(mContext, delay * 1000L);
            }
        }
        return null;
    }

    @Override
    public void setNativeAdToMediaView(BaseAdAdapter adapter, View mediaView) {

    }

    /**
     * True only when the per-network switch (default 1) is on and the tag is non-empty with at
     * most 6 characters: a 6-character tag passes, a 7-character tag does not.
     */
    protected boolean useAndCtaText(String tag) {
        boolean fixSwitch = false;
        fixSwitch = mAdTask.getAdContext().getServerConfig().getAdnInt(mAdnInfo.getSlotKey(), mAdnInfo.getAdnId(), StringLookup.lookup("", ""), 1) == 1;
        return fixSwitch && StringUtil.isNotEmpty(tag) && tag.length() <= 6;
    }

    /**
     * Retries from the local cache, not the network, using the placement id and cache key.
     * mResponseFrom is set to 1 before onAdResponse, and buildProduct copies it into each product.
     * The log shows the count found, 0 when the lookup returned null.
     */
    @Override
    public void retryLoadAd() {
        onAdRetrySend();
        List response = CacheLoader.get(mAdTask).getAds(mAdnInfo.getPlacementId(), mAdnInfo.getCacheKey());
        if (response != null && !response.isEmpty()) {
            mResponseFrom = 1;
            onAdResponse(response);
            onAdRetryReceive();
        }
        RunLog.i(StringLookup.lookup("", ""), mAdTask.getSlotKey() + " " + mAdnInfo.getPlacementId() +
                StringLookup.lookup("", "") + (response != null ? response.size() : 0));
    }

    @Override
    protected void onAdLoaded(@NonNull List<T> nativeAds) {
        super.onAdLoaded(nativeAds);
    }

    /**
     * Adds native fields to the base product: a matched template only when the render type is
     * template (else null), the open style for the page type, the response source and the cache
     * entry for the raw ad. Product fields are added only when the subclass returns a
     * NativeProductInfo; the default hook returns null.
     */
    @Override
    @NonNull
    protected AdData2 buildProduct(T rawAd, int cacheIndex) {
        AdData2 ret = super.buildProduct(rawAd, cacheIndex);
        int pageType = getCreateTypeFromAdn(rawAd);
        ret.put(1042, isTemplateRenderType() ? findMatchTemplate(pageType) : null);
        ret.put(106, getAdStyle(pageType, false));
        ret.put(1076, mResponseFrom);

        ret.put(1053, CacheEntryPool.getEntry(rawAd));
        NativeProductInfo productInfo = getNativeProductInfo(rawAd);
        if (productInfo != null) {
            ret.put(401, productInfo.getMaterialType());
            ret.put(1012, productInfo.getAdLogo2());
            ret.put(100, productInfo.getTitle());
            ret.put(101, productInfo.getDescription());
            ret.put(201, productInfo.getIcon2());
            ret.put(526, productInfo.isVideo());
            ret.put(301, productInfo.getImages());
        }
        return ret;
    }

    /**
     * 是否外接播放器
     *
     * @return
     */
    protected boolean openExternalVideoPlayerConfig() {
        return mAdTask.getAdContext().getServerConfig().getInt(mAdTask.getSlotKey(), StringLookup.lookup("", ""), 0) == 1;
    }

    /**
     * 设置视频回调监听者
     *
     * @param videoLifeCallback
     */
    @CallSuper
    @Override
    public void setVideoLifeCallback(BaseAdAdapter adapter, @Nullable IVideoLifeCallback videoLifeCallback) {
        this.mVideoLifeCallback = videoLifeCallback;
    }

    /**
     * Uses the adapter's own raw ad, or the instance-wide mNativeAd when the adapter has none;
     * with neither, nothing is tracked or cached. The ad is rebuilt into cache shells using the
     * given son-ad map and added back to the cache.
     */
    @Override
    public void recycleRerankAd(BaseAdAdapter adapter, Map<String, String> sonAdListString) {
        super.recycleRerankAd(adapter, sonAdListString);
        T targetAd = mNativeAdMap.get(adapter);
        if (targetAd == null) {
            targetAd = mNativeAd;
        }
        if (targetAd != null) {
            mAdTask.trackEvent(93, new String[]{mAdnInfo.getAdnName(), mAdnInfo.getPlacementId()});
            RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + mAdnInfo.getAdnId()
                    + " " + mAdnInfo.getPlacementId());
            List<CachedAd<T>> cachedAds = (List) buildCacheShells(targetAd, sonAdListString);
            CacheLoader.get(mAdTask).addAll((List) cachedAds);
        }
    }

    /**
     * For each adapter that has a raw ad, builds shells from that adapter's son-ad map and keeps
     * only the first one. The map goes to the recycle service even when no adapter contributed an
     * entry.
     */
    protected void tryRerankRecyleService(List<T> nativeAds) {
        if (mRecyleService != null && nativeAds != null) {
            Map<BaseAdAdapter, CachedAd<T>> adRecycleMap = new HashMap<>();
            for (BaseAdAdapter adapter : mAdAdapterList) {
                T ad = mNativeAdMap.get(adapter);
                if (ad != null) {
                    Map<String, String> sonAdListString = mRecyleService.getSonAdMap(adapter);
                    List<CachedAd<T>> cachedAds = (List) buildCacheShells(ad, sonAdListString);
                    if (cachedAds != null && !cachedAds.isEmpty()) {
                        adRecycleMap.put(adapter, cachedAds.get(0));
                    }
                }
            }
            mRecyleService.recycle(mAdTask, mAdnInfo, adRecycleMap);
        }
    }

    /**
     * Maps the type from getAutoPlayType: 1 plays only on Wi-Fi, 2 only off Wi-Fi, 3 always, and
     * any other value, including the 4 that getAutoPlayType can return, never plays.
     */
    protected boolean isAutoPlay() {
        boolean autoPlay = false;

        int autoPlayType = getAutoPlayType();
        switch (autoPlayType) {
            case 1:
                autoPlay = NetworkUtil.isWifi();
                break;
            case 2:
                autoPlay = !NetworkUtil.isWifi();
                break;
            case 3:
                autoPlay = true;
                break;
            default:
                break;
        }
        return autoPlay;
    }

    /**
     * Rules in order: a non-zero request type is used if the slot's network list has this network
     * id, or, when no list is set, if the force switch is on; then 3 if the frequency capper has
     * this network enabled and under its cap; then 3 if a slot switch is on and the network id is
     * not 1. Last, the slot value (default 2) maps 0 to 4, 1 to 3 and anything else to 1, so the
     * default gives Wi-Fi-only play.
     */
    protected int getAutoPlayType() {
        if (mAdTask.getRequestInfo().autoPlayType != 0) {
            String defValue = StringLookup.lookup("", "");
            String adns = AdEngine.getAdContext().getServerConfig().getString(mAdnInfo.getSlotKey(), StringLookup.lookup("", ""), defValue);
            // A value equal to the default means no network list is set for the slot, so the else
            // branch checks the force switch instead.
            if (!defValue.equals(adns)) {
                try {
                    String[] split = adns.split(StringLookup.lookup("", ""));
                    for (String s : split) {
                        if (s.equals(String.valueOf(getAdnInfo().getAdnId()))) {
                            return mAdTask.getRequestInfo().autoPlayType;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //如果没有对adn进行设置的情况下，规则判断是否有配置
                boolean forceVideoAutoPlayConfig = AdEngine.getAdContext().getServerConfig().getInt(mAdnInfo.getSlotKey(), StringLookup.lookup("", ""), 0) == 1;
                if (forceVideoAutoPlayConfig) {
                    return mAdTask.getRequestInfo().autoPlayType;
                }
            }
        }

        if (FrequencyCapper.isAdnEnabled(mAdnInfo) && !FrequencyCapper.isCapReached(mAdnInfo)) {
            return 3;
        }

        if (1 == mAdTask.getAdContext().getServerConfig().getInt(mAdTask.getSlotKey(), StringLookup.lookup("", ""), 0)) {
            if (mAdnInfo.getAdnId() != 1) {
                return 3;
            }
        }
        int autoPlayType = mAdTask.getAdContext().getServerConfig().getInt(mAdTask.getSlotKey(), StringLookup.lookup("", ""), 2);
        switch (autoPlayType) {
            case 0:
                return 4;
            case 1:
                return 3;
            default:
                return 1;
        }

    }

    protected boolean isForceMute() {
        return mAdTask.getAdContext().getServerConfig().getInt(mAdTask.getSlotKey(), StringLookup.lookup("", ""), 0) == 1;
    }

    /**
     * Page type 2 maps to 4 and every other page type to 2; getOpenAdStyle maps 2 to 3 and others
     * to 1.
     */
    protected static int getDownLoadAdStyle(int pageType) {
        return pageType == 2 ? 4 : 2;
    }

    protected static int getOpenAdStyle(int pageType) {
        return pageType == 2 ? 3 : 1;
    }

    /**
     * buildProduct always passes false, so products get the open style: page type 2 gives 3,
     * others give 1.
     */
    protected static int getAdStyle(int pageType, boolean isDownload) {
        return isDownload ? getDownLoadAdStyle(pageType) : getOpenAdStyle(pageType);
    }

    /**
     * Asks the plugin render service to match the slot's templates against the page type. When the
     * slot has no templates, there is no service, or nothing matches, it returns the debug hook
     * template instead.
     */
    protected JSONObject findMatchTemplate(int pageType) {
        ServerConfig adContextConfig = getAdContext().getServerConfig();
        if (adContextConfig.hasTemplates(mAdTask.getSlotKey())) {
            IDynamicRenderService imageRender = PluginServiceLoader.getRenderService();
            if (imageRender != null) {
                JSONObject jsonObject = imageRender.findMatchTemplate(adContextConfig.getTemplates(mAdTask.getSlotKey()), pageType);
                if (jsonObject != null) {
                    logCoreI(StringLookup.lookup("", "") + pageType);
                    return jsonObject;
                }
            }
        }
        return SdkDebugEnvoy.getInstance().getHookTemplate();
    }

    /**
     * Wraps the single cached ad in a list so it goes through the same onAdResponse path as a
     * fresh response.
     */
    @Override
    public void generateAdAdapterByCacheShell(CachedAd<T> cachedAd) {
        if (cachedAd != null) {
            List<T> cacheList = new ArrayList<>();
            cacheList.add(cachedAd.getAd());
            onAdResponse(cacheList);
        }
    }

    /**
     * Matches by identity in the loop, so if containsValue finds an equal but not identical ad, or
     * no ad at all, the result is mAdAdapter.
     */
    protected BaseAdAdapter getAdapterByAd(T nativeAd) {
        if (mNativeAdMap != null && mNativeAdMap.containsValue(nativeAd)) {
            for (Map.Entry<BaseAdAdapter, T> entry : mNativeAdMap.entrySet()) {
                if (entry.getValue() == nativeAd) {
                    return entry.getKey();
                }
            }
        }
        return mAdAdapter;
    }

    protected List<CachedAd> tryGetAdnCaches() {
        return CacheLoader.get(mAdTask).getCaches(mAdnInfo.getPlacementId());
    }

    protected CachedAd tryGetAdnCache() {
        return CacheLoader.get(mAdTask).getCache(mAdnInfo.getPlacementId());
    }

    /**
     * Must be called for each adapter a subclass builds, because the readiness check, the recycle
     * paths and getAdapterByAd all rely on the list and the map.
     */
    protected void updateAdapterAd(BaseAdAdapter adapter, T nativeAd) {
        mAdAdapterList.add(adapter);
        mNativeAdMap.put(adapter, nativeAd);
    }

    /**
     * The global switch defaults to 1, so images are downloaded ahead unless config turns it off;
     * success and failure are both ignored.
     */
    protected void preDownloadImagesIfEnable(List<Image> images) {
        if (AdEngine.getAdContext().getServerConfig().getGlobalInt(StringLookup.lookup("", ""), 1) == 1) {
            FileDownloader.downloadImages(images, new FileDownloader.DownloadListener() {
                @Override
                public void onLoadSuccess() {
                }

                @Override
                public void onLoadError() {
                }
            });
        }
    }

    /**
     * Refreshes the control, posts onVideoStart to the thread selected by 2, sends event 1 and
     * records an exposure for the slot. The callback comes from the NativeAdapter, so adapters of
     * other types get no callback but still send the event.
     */
    protected void onVideoPlay(final BaseAdAdapter adapter) {
        VideoControl control = mVideoControlMap.get(adapter);
        if (control != null) {
            control.refresh();
        }
        ThreadUtils.post(2, new Runnable() {
            @Override
            public void run() {
                if (adapter instanceof NativeAdapter) {
                    if (((NativeAdapter) adapter).getVideoLifeCallback() != null) {
                        ((NativeAdapter) adapter).getVideoLifeCallback().onVideoStart();
                    }
                }
            }
        });
        //视频回调叫onStart，但是代表是播放了
        sendAdEventCallBack(adapter, 1, null);
        FrequencyCapper.recordExposure(adapter.getAdnInfo().getSlotKey());
    }

    protected void onVideoPause(final BaseAdAdapter adapter) {
        ThreadUtils.post(2, new Runnable() {
            @Override
            public void run() {
                if (adapter instanceof NativeAdapter) {
                    if (((NativeAdapter) adapter).getVideoLifeCallback() != null) {
                        ((NativeAdapter) adapter).getVideoLifeCallback().onVideoPause();
                    }
                }
            }
        });
        sendAdEventCallBack(adapter, 8, null);
    }

    protected void onVideoResume(final BaseAdAdapter adapter) {
        ThreadUtils.post(2, new Runnable() {
            @Override
            public void run() {
                if (adapter instanceof NativeAdapter) {
                    if (((NativeAdapter) adapter).getVideoLifeCallback() != null) {
                        ((NativeAdapter) adapter).getVideoLifeCallback().onVideoResume();
                    }
                }
            }
        });
        sendAdEventCallBack(adapter, 9, null);
    }

    /**
     * The progress ratio is position divided by duration as a float, for example 1500 of 6000
     * gives 0.25; a duration of 0 or less sends 0.0 so the ratio is never NaN or infinite.
     */
    protected void onVideoProgressChange(final BaseAdAdapter adapter, final long currentPosition, final long duration) {
        ThreadUtils.post(2, new Runnable() {
            @Override
            public void run() {
                if (adapter instanceof NativeAdapter) {
                    if (((NativeAdapter) adapter).getVideoLifeCallback() != null) {
                        ((NativeAdapter) adapter).getVideoLifeCallback().onProgress(currentPosition, duration);
                    }
                }
            }
        });
        sendAdEventCallBack(adapter, 2, duration > 0 ? ((currentPosition * 1.0f) / duration) : 0.0f);
    }

    /**
     * Both error codes are ignored, and returning false tells the caller the error was not handled
     * here.
     */
    protected boolean onVideoError(final BaseAdAdapter adapter, int i, int i1) {
        ThreadUtils.post(2, new Runnable() {
            @Override
            public void run() {
                if (adapter instanceof NativeAdapter) {
                    if (((NativeAdapter) adapter).getVideoLifeCallback() != null) {
                        ((NativeAdapter) adapter).getVideoLifeCallback().onVideoError();
                    }
                }
            }
        });
        sendAdEventCallBack(adapter, 4, null);
        return false;
    }

    /**
     * Sends the same event code, 4, as onVideoError, after refreshing the control and posting
     * onVideoEnd.
     */
    protected void onVideoCompletion(final BaseAdAdapter adapter) {
        VideoControl control = mVideoControlMap.get(adapter);
        if (control != null) {
            control.refresh();
        }
        ThreadUtils.post(2, new Runnable() {
            @Override
            public void run() {
                if (adapter instanceof NativeAdapter) {
                    if (((NativeAdapter) adapter).getVideoLifeCallback() != null) {
                        ((NativeAdapter) adapter).getVideoLifeCallback().onVideoEnd();
                    }
                }
            }
        });
        sendAdEventCallBack(adapter, 4, null);
    }

    /**
     * Subclasses return a NativeProductInfo for the raw ad to fill product fields in buildProduct;
     * null skips them.
     */
    protected NativeProductInfo getNativeProductInfo(T rawAd) {
        return null;
    }

    /**
     * Called through the lifecycle listener when the captured activity is destroyed; empty by
     * default.
     */
    protected void onActivityDestroyed() {

    }

    protected void onResume() {

    }

    /**
     * A subclass-supplied view of one raw ad, read field by field in buildProduct; getAdLogo2 is
     * the only member with a default, null.
     */
    protected abstract class NativeProductInfo {

        public abstract int getMaterialType();

        public Bitmap getAdLogo2() {
            return null;
        }

        public abstract String getTitle();

        public abstract String getDescription();

        public abstract Image getIcon2();

        public abstract boolean isVideo();

        public abstract List<Image> getImages();
    }

    /**
     * Binds one adapter to one player and forwards player events to the outer class's onVideo*
     * hooks.
     */
    public class VideoEventListener implements VideoPlayer.Listener {
        private NativeAdapter adapter;
        private CustomVideoView player;

        public VideoEventListener(NativeAdapter adapter, CustomVideoView player) {
            this.adapter = adapter;
            this.player = player;
        }

        @Override
        public void onVideoPrepared() {

        }

        /**
         * Refreshes the adapter's control here as well before handing the event to onVideoPlay.
         */
        @Override
        public void onPlay() {
            VideoControl control = BaseNativeAdapter.this.mVideoControlMap.get(adapter);
            if (control != null) {
                control.refresh();
            }
            BaseNativeAdapter.this.onVideoPlay(adapter);
        }

        @Override
        public void onPause() {
            BaseNativeAdapter.this.onVideoPause(adapter);
        }

        /**
         * Reads the position and duration from the bound player at the moment of each progress
         * event.
         */
        @Override
        public void onProgressChange() {
            BaseNativeAdapter.this.onVideoProgressChange(adapter, player.getCurrentPosition(), player.getDuration());
        }

        /**
         * The return value of onVideoError is dropped; this listener always returns false.
         */
        @Override
        public boolean onError(int i, int i1) {

            BaseNativeAdapter.this.onVideoError(adapter, i, i1);
            return false;
        }

        @Override
        public boolean onInfo(int i, int i1) {
            return false;
        }

        @Override
        public void onCompletion() {
            VideoControl control = BaseNativeAdapter.this.mVideoControlMap.get(adapter);
            if (control != null) {
                control.refresh();
            }
            BaseNativeAdapter.this.onVideoCompletion(adapter);
        }

        @Override
        public void onSurfaceTextureDestroyed() {

        }

        @Override
        public void onBufferingUpdate(int percent) {

        }

        @Override
        public void onSurfaceTextureUpdated() {

        }
    }


}
