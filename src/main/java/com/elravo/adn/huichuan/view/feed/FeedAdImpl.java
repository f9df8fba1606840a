/*
 * Wraps one ad record and its slot config, and exposes the record's text, images, video view,
 * prices and download info to the feed that shows it. The video listener, mute flag and autoplay
 * value are kept in fields. getVideoView applies them when it builds a container, and each setter
 * also pushes its value to a container that already exists, so they may be set before or after the
 * view is created. registerView hands clicks to AdEventHandler through a wrapper listener that
 * also starts the video on show and rebinds the shake view. createShakeView must run before
 * registerView for shaking to count as a click.
 */
package com.elravo.adn.huichuan.view.feed;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.ViewUtil;
import com.elravo.adn.extend.ShakeParams;
import com.elravo.adn.extend.constant.SplashAdConstant;
import com.elravo.adn.huichuan.CustomizeVideoImpl;
import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.api.SdkConfig2;
import com.elravo.adn.huichuan.constant.AdTypeConstants;
import com.elravo.adn.huichuan.constant.HCAdError;
import com.elravo.adn.huichuan.data.AdContent;
import com.elravo.adn.huichuan.data.AdEmbedInfo;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.feedback.AdContext;
import com.elravo.adn.huichuan.feedback.FeedbackReporter;
import com.elravo.adn.huichuan.feedback.builder.FeedbackBuilder;
import com.elravo.adn.huichuan.utils.log.AdLogger;
import com.elravo.adn.huichuan.view.HcNativeShakeView;
import com.elravo.adn.huichuan.view.feed.event.AdEventHandler;
import com.elravo.adn.huichuan.view.ui.widget.TitleWidget;
import com.elravo.api.CustomizeVideo;
import com.elravo.api.DownloadApkInfo;
import com.elravo.api.IDownloadConfirmListener;
import com.elravo.api.IFetchDownloadApkInfoCallback;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.download.ISdkTaService;
import com.elravo.sdk.constant.AdClickInfo;
import com.elravo.sdk.download.HCDownloadAdListener;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedAdImpl implements FeedAdApi {

    public static final String TAG = StringLookup.lookup("", "");

    @NonNull
    private AdInfo2 mHCAd;
    @NonNull
    private AdSlotConfig mHCAdSlot;

    /**
     * Starts muted. getVideoView applies it to each new player, and setVideoMute also updates the
     * live container.
     */
    private boolean mVideoMute = true;
    /**
     * Passed unchanged to the player. It is kept here so a value set before getVideoView still
     * reaches the player that method builds.
     */
    private int autoPlayConfig = 2;

    private FeedVideoListener videoAdListener;

    /**
     * Null until getVideoView succeeds. Every video setter checks it, so calls made earlier only
     * update the stored fields.
     */
    FeedVideoContainer videoView;
    private TitleWidget titleView;
    private HcNativeShakeView shakeView;
    /**
     * Set by setHidden. updateTitleVisibility reads it, and so does the delayed task posted after
     * a click.
     */
    private boolean hidden;

    private AdEventHandler eventHandler;
    private AdSlotConfig slot;
    @Nullable
    private String sid;
    private ISdkTaService mDownloadApkInfoFetcher;
    /**
     * Upper bound for getPlayDuration, taken from the slot's cache duration at construction.
     */
    private long maxPlayTime;
    private int position;

    public FeedAdImpl(@NonNull AdSlotConfig slot, @NonNull AdInfo2 infoFlow, int position) {
        this.mHCAd = infoFlow;
        this.mHCAdSlot = slot;
        this.slot = slot;
        this.position = position;
        // The handler receives this instance, so click and impression callbacks can pass the ad
        // back to listeners.
        this.eventHandler = new AdEventHandler(this, slot, mHCAd);
        maxPlayTime = slot.getCacheDuration();
    }

    private void reportError(HCAdError hcAdError) {
        // Every error from this class goes out as feedback type 3, tagged with the ad record.
        FeedbackReporter.reportEvent(new FeedbackBuilder().setAd(mHCAd).setError(hcAdError).setFeedbackType(3).build());
    }

    @Override
    public int getMaterialType() {
        return AdTypeConstants.getTypeCode(mHCAd.style);
    }


    @Override
    public String getStyle() {
        if (SdkConfig2.DEBUG) {
            AdLogger.debug(TAG, StringLookup.lookup("", "") + mHCAd.style + StringLookup.lookup("", "") + AdTypeConstants.getTypeName(mHCAd.style));
        }
        return mHCAd.style;
    }

    @Override
    @Nullable
    public View getVideoView() {
        // Missing content returns null without a report. Missing embed info or an empty URL
        // further down is reported.
        AdContent adContent = this.mHCAd.adContent;
        if (adContent == null) {
            if (SdkConfig2.DEBUG) {
                AdLogger.error(TAG, StringLookup.lookup("", ""));
            }
            return null;
        }

        AdEmbedInfo adEmbedInfo = adContent.getAliyunVideoInfo();
        if (adEmbedInfo == null) {
            if (SdkConfig2.DEBUG) {
                AdLogger.error(TAG, StringLookup.lookup("", ""));
            }
            reportError(HCAdError.AD_DATA_INCOMPLETE);
            return null;
        }

        String videoUrl;
        // The backup URL is used only when location is enabled and the backup is non-empty;
        // otherwise the primary URL is used, even if empty. getCustomizeVideo makes the same
        // choice.
        if (SdkConfig2.isEnableLocation() && !TextUtils.isEmpty(adEmbedInfo.videoUrlBackup)) {
            videoUrl = adEmbedInfo.videoUrlBackup;
        } else {
            videoUrl = adEmbedInfo.videoUrl;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            if (SdkConfig2.DEBUG) {
                AdLogger.error(TAG, StringLookup.lookup("", ""));
            }
            reportError(HCAdError.AD_URL_EMPTY);
            return null;
        }

        //视频播放start--------------------------------------

        videoView = new FeedVideoContainer(SdkConfig2.getAppContext());
        FeedVideoView videoPlayer = new FeedVideoView(SdkConfig2.getAppContext());

        // The progress bar follows the device-info flag, and touch follows the slot's forceRefresh
        // value.
        videoPlayer.setShowProgress(SdkConfig2.isEnableDeviceInfo());
        videoPlayer.bind(mHCAd, videoUrl, adContent.img1);
        videoPlayer.setTouchEnabled(slot.forceRefresh);
        videoPlayer.setVideoAdListener(videoAdListener);
        // 16 and 9 are the fallbacks passed to parseInt for width and height. The slot's vertical
        // display rate is passed as the third argument.
        videoPlayer.setVideoSize(
                StringUtil.parseInt(mHCAd.adContent.img1W, 16),
                StringUtil.parseInt(mHCAd.adContent.img1H, 9),
                mHCAdSlot.getVerticalTypeDisplayRate()
        );
        videoPlayer.setMute(mVideoMute);
        videoPlayer.setAutoPlayConfig(autoPlayConfig);
        //视频播放end--------------------------------------

        videoView.setVideoView(videoPlayer);
        return videoView;
    }

    @Override
    @Nullable
    public String getTitle() {
        // Returns adContent.source, the same field getSource returns. The description comes from
        // adContent.title instead.
        AdContent adContent = mHCAd.adContent;
        if (adContent == null) return null;
        return adContent.source;
    }

    @Override
    @Nullable
    public String getDescription() {
        AdContent adContent = mHCAd.adContent;
        if (adContent == null) return null;
        return adContent.title;
    }

    @Override
    @Nullable
    public String getSource() {
        AdContent adContent = mHCAd.adContent;
        if (adContent == null) return null;
        return adContent.source;
    }

    @Override
    @Nullable
    public String getExtraInfo() {
        AdContent adContent = mHCAd.adContent;
        if (adContent == null) return null;
        return adContent.buttonWords;
    }

    @Override
    @Nullable
    public String getLinkUrl() {
        AdContent adContent = mHCAd.adContent;
        if (adContent == null) return null;
        return adContent.subTitleText;
    }

    @Override
    public String getLandingUrl() {
        AdContent adContent = mHCAd.adContent;
        if (adContent == null) return null;
        return adContent.logoUrl;
    }

    @Override
    public long getPlayDuration() {
        // expiredTime is scaled by 1000 and capped at maxPlayTime. For example, 30 with a
        // maxPlayTime of 20000 gives min(30000, 20000) = 20000. Zero or a negative value returns
        // maxPlayTime unchanged.
        long expiredTime = mHCAd.expiredTime;
        if (expiredTime > 0) {
            return Math.min(expiredTime * 1000L, maxPlayTime);
        }
        return maxPlayTime;
    }

    @Override
    @Nullable
    public FeedImage getFirstImage() {
        AdContent adContent = mHCAd.adContent;
        if (adContent == null) return null;

        // With no primary image this returns null and reports nothing, unlike getFeedImages.
        if (TextUtils.isEmpty(adContent.img1)) return null;

        FeedImage feedImage = new FeedImage();
        feedImage.setImageUrl(adContent.img1);
        feedImage.setGifUrl(adContent.img1T);

        feedImage.setHeight(StringUtil.parseInt(adContent.img1H, 16));
        feedImage.setWidth(StringUtil.parseInt(adContent.img1W, 9));
        return feedImage;
    }

    @Override
    @Nullable
    public List<FeedImage> getFeedImages(boolean avoidCheck) {
        String style = mHCAd.style;
        // Passing avoidCheck=true skips the style check, so unknown styles still return whatever
        // images exist.
        if (!avoidCheck && !AdTypeConstants.isKnownType(style)) {
            reportError(HCAdError.AD_STYLE_NOT_SUPPORT);
            return null;
        }
        AdContent adContent = mHCAd.adContent;
        if (adContent == null) {
            if (SdkConfig2.DEBUG) {
                AdLogger.error(TAG, StringLookup.lookup("", ""));
            }
            reportError(HCAdError.AD_DATA_INCOMPLETE);
            return null;
        }

        // Collects images in the order img1, img2, img3, skipping empty URLs, so the list holds
        // between zero and three entries.
        List<FeedImage> imageInfos = new ArrayList<>();
        //detect first
        if (!TextUtils.isEmpty(adContent.img1)) {
            FeedImage feedImage = new FeedImage();
            feedImage.setImageUrl(adContent.img1);
            feedImage.setGifUrl(adContent.img1T);
            feedImage.setHeight(StringUtil.parseInt(adContent.img1H, 16));
            feedImage.setWidth(StringUtil.parseInt(adContent.img1W, 9));
            imageInfos.add(feedImage);
        }

        //detect second
        if (!TextUtils.isEmpty(adContent.img2)) {
            FeedImage feedImage = new FeedImage();
            feedImage.setImageUrl(adContent.img2);
            feedImage.setGifUrl(adContent.img1T);
            feedImage.setHeight(StringUtil.parseInt(adContent.img1H, 16));
            feedImage.setWidth(StringUtil.parseInt(adContent.img1W, 9));
            imageInfos.add(feedImage);
        }

        //detect third
        if (!TextUtils.isEmpty(adContent.img3)) {
            FeedImage feedImage = new FeedImage();
            feedImage.setImageUrl(adContent.img3);
            feedImage.setGifUrl(adContent.img1T);
            feedImage.setHeight(StringUtil.parseInt(adContent.img1H, 16));
            feedImage.setWidth(StringUtil.parseInt(adContent.img1W, 9));
            imageInfos.add(feedImage);
        }

        // Missing images are reported but the list is still returned. For example, a draw-style ad
        // with only img1 and img2 reports AD_DATA_INCOMPLETE and returns two items. A feed-style
        // ad with no images returns an empty list.
        if (AdTypeConstants.isFeedType(style) && imageInfos.isEmpty()) {
            if (SdkConfig2.DEBUG) {
                AdLogger.error(TAG, StringLookup.lookup("", ""));
            }
            reportError(HCAdError.AD_DATA_INCOMPLETE);
        } else if (AdTypeConstants.isDrawType(style) && imageInfos.size() < 3) {
            if (SdkConfig2.DEBUG) {
                AdLogger.error(TAG, StringLookup.lookup("", "") + imageInfos.size());
            }
            reportError(HCAdError.AD_DATA_INCOMPLETE);
        }

        return imageInfos;
    }

    @Override
    public void setVideoAdListener(FeedVideoListener videoAdListener) {
        // Stored so that containers built later by getVideoView get the listener too.
        this.videoAdListener = videoAdListener;
        if (videoView != null) {
            videoView.setVideoAdListener(videoAdListener);
        }
    }

    public void setVideoMute(boolean mute) {
        mVideoMute = mute;
        if (videoView != null) {
            videoView.setMute(mute);
        }
    }

    public void setAutoDestroyVideo(boolean destroy) {
        if (videoView != null) {
            videoView.setAutoDestroyVideo(destroy);
        }
    }

    public void destroyVideo() {
        if (videoView != null) {
            videoView.destroyVideo();
        }
    }

    public void setDownloadApkInfoFetcher(@NonNull ISdkTaService downloadCache) {
        this.mDownloadApkInfoFetcher = downloadCache;
    }

    /**
     * Unlike fetchDownloadApkInfo, this does not check for a fetcher, so setDownloadApkInfoFetcher
     * must be called first.
     */
    public void refreshDownloadState() {
        mDownloadApkInfoFetcher.refresh();
    }

    @Override
    public void setDownloadAdListener(HCDownloadAdListener downloadAdListener) {
        eventHandler.setDownloadAdListener(downloadAdListener);
    }

    public void setAutoPlayConfig(int autoPlayConfig) {
        this.autoPlayConfig = autoPlayConfig;
        if (videoView != null) {
            videoView.setAutoPlayConfig(autoPlayConfig);
        }
    }

    @Override
    public void registerView(final Context context, final ViewGroup container, List<View> clickViews,
                             List<View> creativeView, List<View> closeViews, @NonNull AdInteractionListener listener,
                             boolean enableEventJump, boolean enableEncryption, int jumpTime) {
        // In debug builds a missing container or empty clickViews throws. Otherwise the method
        // returns and nothing is registered, including the shake callback.
        if (container == null) {
            if (SdkConfig2.DEBUG) {
                throw new IllegalStateException(StringLookup.lookup("", ""));
            }
            return;
        }
        if (clickViews == null || clickViews.isEmpty()) {
            if (SdkConfig2.DEBUG) {
                throw new IllegalStateException(StringLookup.lookup("", ""));
            }
            return;
        }

        // Forwards clicks, creative clicks and shows to the caller, then adds this ad's own
        // behaviour.
        final AdInteractionListener listenerWrapper = new AdInteractionListener() {
            @Override
            public void onAdClicked(View view, String reason, FeedAdApi api, AdClickInfo adClickInfo) {
                listener.onAdClicked(view, reason, api, adClickInfo);

                // 1500 ms after a click, if the ad is marked hidden at that moment, the shake view
                // is rebound to the container.
                ThreadUtils.postDelayed(2, new Runnable() {
                    @Override
                    public void run() {
                        if (hidden) {
                            bindShakeView(container);
                        }
                    }
                }, 1500L);
            }

            @Override
            public void onAdCreativeClick(View view, String reason, FeedAdApi api, AdClickInfo adClickInfo) {
                listener.onAdCreativeClick(view, reason, api, adClickInfo);
            }

            @Override
            public void onAdShow(FeedAdApi api) {
                listener.onAdShow(api);
                // The video starts its show handling only once the ad is reported shown, and only
                // if getVideoView has already built a container.
                if (videoView != null) {
                    videoView.show();
                }
            }

            @Override
            public void onAdViewVisibleChange(FeedAdApi api, View visibleView) {
                // Only rebinds the shake view; the caller's listener is not told about the change.
                bindShakeView(container);
            }
        };

        eventHandler.registerClickViews(context, container, clickViews, creativeView, closeViews, StringLookup.lookup("", ""),
                listenerWrapper, enableEventJump, enableEncryption, jumpTime);

        // A shake is handled like a click: it builds click info with click type 1 and goes through
        // the wrapper, so it also triggers the delayed rebind.
        if (shakeView != null) {
            shakeView.setShakeCallBack(new HcNativeShakeView.ShakeListener() {
                @Override
                public void onShake(ShakeParams shakeParams) {
                    RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    AdClickInfo adClickInfo = eventHandler.buildClickInfo(context, null,
                            false, StringLookup.lookup("", ""), null);
                    adClickInfo.setClickType(1);
                    listenerWrapper.onAdClicked(container, adClickInfo.getUrl(), FeedAdImpl.this, adClickInfo);
                }
            });
        }
    }

    /**
     * Does nothing when no shake view has been created.
     */
    final void bindShakeView(View container) {
        if (shakeView != null) {
            shakeView.bindView(container);
        }
    }

    public void setCustomDownLoadListener(@Nullable IDownloadConfirmListener downloadConfirmListener) {
        if (eventHandler != null) {
            eventHandler.setCustomDownLoadListener(downloadConfirmListener);
        }
    }

    public boolean isOpportunityAd() {
        AdContent adContent = mHCAd.adContent;
        // False when the ad has no content.
        return adContent != null && adContent.isOpportunityAd();
    }

    @Override
    public void customImpression() {
        eventHandler.customImpression();
    }

    public double getOpportunitySecondPrice() {
        final AdContent adContent = mHCAd.adContent;
        // Returns -1.0 when content is missing.
        return adContent != null
                ? adContent.getOpportunitySecondPrice() : -1.0;
    }

    @Override
    public int getVideoExtraA() {
        // Always returns 0, as do the other two getVideoExtra methods. getExtraParams always
        // returns null.
        return 0;
    }

    @Override
    public int getVideoExtraB() {
        return 0;
    }

    @Override
    public int getVideoExtraC() {
        return 0;
    }

    @Override
    @Nullable
    public Map<String, Object> getExtraParams() {
        return null;
    }

    public int getAdSourceType() {
        return mHCAd.adSourceType;
    }

    public int getIndustry1() {
        return mHCAd.indicator1;
    }

    public int getIndustry2() {
        return mHCAd.indicator2;
    }

    public int getIndustry3() {
        return mHCAd.indicator3;
    }

    @Override
    public String getAction() {
        // Returns an empty string, not null, when the ad has no action.
        return mHCAd.adAction != null ? mHCAd.adAction.actionUrl : "";
    }

    @Override
    public String getAdId() {
        return mHCAd.adId;
    }

    @Override
    public int getPosition() {
        return position;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public TitleWidget createTitleView(Context context) {
        // The previous title view is detached from its parent before a new one replaces it, so
        // only the newest title view is tracked.
        if (titleView != null) {
            ViewUtil.removeFromParent(titleView);
        }
        return titleView = TitleWidget.create(context, mHCAdSlot);
    }

    public void updateTitleVisibility() {
        if (titleView != null) {
            // Hidden ads get GONE, so setHidden must be called before this for the change to show.
            titleView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    public void setSid(@Nullable String sid) {
        this.sid = sid;
    }

    @Nullable
    public String getSid() {
        return sid;
    }

    @Override
    @NonNull
    public AdInfo2 getHCAd() {
        return mHCAd;
    }

    public void fetchDownloadApkInfo(@NonNull final IFetchDownloadApkInfoCallback adFetchCallback) {
        // With no fetcher the callback finishes at once with null instead of never being called.
        if (mDownloadApkInfoFetcher != null) {
            mDownloadApkInfoFetcher.fetchDownloadApkInfo(adFetchCallback);
        } else {
            adFetchCallback.onFinish(null);
        }
    }

    @Nullable
    public DownloadApkInfo getDownloadApkInfo() {
        return mDownloadApkInfoFetcher != null ? mDownloadApkInfoFetcher.getDownloadApkInfo() : null;
    }

    @Nullable
    public String getAccountId() {
        AdContent adContent = mHCAd.adContent;
        return adContent != null ? adContent.accountId : null;
    }

    @Nullable
    public CustomizeVideo getCustomizeVideo() {
        // Uses the same URL rules as getVideoView but logs and reports nothing, returning null on
        // any missing piece.
        AdContent adContent = this.mHCAd.adContent;
        if (adContent == null) {
            return null;
        }

        AdEmbedInfo adEmbedInfo = adContent.getAliyunVideoInfo();
        if (adEmbedInfo == null) {
            return null;
        }

        String videoUrl;
        if (SdkConfig2.isEnableLocation() && !TextUtils.isEmpty(adEmbedInfo.videoUrlBackup)) {
            videoUrl = adEmbedInfo.videoUrlBackup;
        } else {
            videoUrl = adEmbedInfo.videoUrl;
        }
        return TextUtils.isEmpty(videoUrl) ? null : new CustomizeVideoImpl(mHCAd, videoUrl);
    }

    @Override
    public double getBidPrice() {
        final AdContent adContent = mHCAd.adContent;
        // Parses dspPriority with -1.0 as the fallback, and also returns -1.0 when content is
        // missing.
        return adContent != null
                ? StringUtil.parseDouble(adContent.dspPriority, -1.0)
                : -1.0;
    }

    public HcNativeShakeView createShakeView(Context context, int style, long delay, int threshold, float sensitivity) {
        // Any existing shake view is recycled first, so at most one is held.
        if (shakeView != null) {
            shakeView.recycle();
            shakeView = null;
        }

        // Style 0 returns null and leaves no shake view. Styles 1 to 4 map to interaction styles
        // (for example, 2 maps to SHAKE_ROTATION_TURN). Other non-zero values still build a view,
        // with config.style left at its default.
        if (style != 0) {
            HcNativeShakeView.Config config = new HcNativeShakeView.Config();
            switch (style) {
                case 3:
                    config.style = SplashAdConstant.InteractionStyle.SHAKE_ROTATION_TWIST;
                    break;
                case 2:
                    config.style = SplashAdConstant.InteractionStyle.SHAKE_ROTATION_TURN;
                    break;
                case 1:
                    config.style = SplashAdConstant.InteractionStyle.SHAKE;
                    break;
                case 4:
                    config.style = SplashAdConstant.InteractionStyle.SHAKE_ROTATION_FALL;
                    break;
            }
            config.sensitivity = sensitivity;
            config.threshold = threshold;
            config.interval = delay;

            shakeView = new HcNativeShakeView(context);
            shakeView.apply(config);
        }
        return shakeView;
    }

    public void updateShake(boolean visibility, long interactionDelay, long interactionViewDisplayDuration) {
        if (shakeView != null) {
            // Does nothing unless createShakeView has built a view.
            shakeView.update(visibility, interactionDelay, interactionViewDisplayDuration);
        }
    }

}
