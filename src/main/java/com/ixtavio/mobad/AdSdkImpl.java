/*
 * Implements the AdProvider2 entry point that builds each kind of ad object the SDK offers.
 * initSdk checks its arguments and runs checkAvailability, then sets the shared initialized flag
 * once and sets up MobAdManager2 and a MobAdInitCleaner; release clears the flag and tears down
 * the handler and AdServiceManager. Every create method, and getMaterial, first requires
 * isInitialized and then asks MobAdManager2 for an AdSession; if either step fails it returns
 * null. Otherwise the session is handed to a type-specific ad class together with the shared
 * serviceRegistry and, depending on the type, adHandler, videoPlayer or adReporter.
 */
package com.ixtavio.mobad;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.device.ContentProviderChecker;
import com.ixtavio.cmn.device.PermissionChecker;
import com.ixtavio.mobad.activity.webview.WebViewListener;
import com.ixtavio.mobad.adapter.AdListLoader;
import com.ixtavio.mobad.adapter.NativeAdImpl;
import com.ixtavio.mobad.adapter.VideoAdImpl;
import com.ixtavio.mobad.adcontrol.AdLoader;
import com.ixtavio.mobad.ad.AdLogger;
import com.ixtavio.mobad.ad.AdProvider2;
import com.ixtavio.mobad.ad.banner.BannerAdSize;
import com.ixtavio.mobad.ad.reward.AdBaseInfo;
import com.ixtavio.mobad.ad.reward.RewardAd;
import com.ixtavio.mobad.ad.interstitial.ExpressAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdParams;
import com.ixtavio.mobad.ad.interstitial.InterstitialCallback;
import com.ixtavio.mobad.ad.config.AdCallback;
import com.ixtavio.mobad.ad.config.AdItem;
import com.ixtavio.mobad.ad.config.AdView;
import com.ixtavio.mobad.ad.event.BaseAd;
import com.ixtavio.mobad.ad.event.DrawAd;
import com.ixtavio.mobad.ad.event.EventLogger;
import com.ixtavio.mobad.ad.event.ExtendedLogger;
import com.ixtavio.mobad.ad.event.ItemLogger;
import com.ixtavio.mobad.ad.event.SizeConfig;
import com.ixtavio.mobad.ad.event.VideoAd;
import com.ixtavio.mobad.ad.event.VideoAdParams;
import com.ixtavio.mobad.ad.listener.AdEventListener;
import com.ixtavio.mobad.ad.listener.EmbeddedAd;
import com.ixtavio.mobad.ad.privacy.PrivacyConfig;
import com.ixtavio.mobad.banner.TemplateAd;
import com.ixtavio.mobad.banner.TemplateAdController;
import com.ixtavio.mobad.cmn.AdTokenBuilder;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.cmn.func.util.AdUtils;
import com.ixtavio.mobad.cmn.privacy.AdConfig2;
import com.ixtavio.mobad.cmn.service.AdServiceManager;
import com.ixtavio.mobad.interstitialad.InterstitialAdController;
import com.ixtavio.mobad.service.AdServiceLocator;
import com.ixtavio.mobad.video.player.VideoPlayer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 实现广告包规范的接口
 */
public class AdSdkImpl implements AdProvider2 {
    /**
     * Application context stored by the first successful initSdk. isInitialized also requires it
     * to be non-null, and getMaterial takes its session from it because that method has no context
     * parameter.
     */
    private Context appContext;
    private String appKey;
    private String appSecret;
    private boolean debugMode;

    protected final AdActionManager serviceRegistry;
    protected AdConfig2 adReporter;
    protected VideoPlayer videoPlayer;
    private MobAdInitCleaner initializer;
    /**
     * Guards initialization. compareAndSet in initSdk lets only the first of several concurrent or
     * repeated calls do the setup, and release resets it so a later initSdk runs the setup again.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    protected final AdHandler adHandler;

    /**
     * Strings passed to PermissionChecker.allPermissionsGranted in checkAvailability, chosen once
     * per process in the static block.
     */
    private static String[] expectedSignatures;

    static {
        // The set depends on the platform level: three entries on Android Q or below, four above
        // it.
        if (AdUtils.isAndroidQOrBelow()) {
            expectedSignatures = new String[]{
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", "")};
        } else {
            expectedSignatures = new String[]{StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", "")};
        }
    }

    /**
     * Registers the service registry and web view listener with the AdServiceManager singleton at
     * construction time, so this happens before any initSdk call. release later destroys that
     * manager.
     */
    protected AdSdkImpl(VideoPlayer videoPlayer, AdActionManager serviceRegistry, WebViewListener webViewListener, AdConfig2 adReporter, AdHandler adHandler) {
        this.videoPlayer = videoPlayer;
        this.adReporter = adReporter;
        this.serviceRegistry = serviceRegistry;
        this.adHandler = adHandler;
        AdServiceManager.getInstance().register(serviceRegistry, webViewListener);
    }

    @Override
    public RewardAd createRewardAd(Activity activity, String tag, String adSpaceId, boolean isVideoMute, BannerAdSize rewardListener, AdBaseInfo baseInfo) {
        // Returns null when initSdk has not completed, or after release.
        if (!isInitialized()) {
            return null;
        }

        // A null session from MobAdManager2 also yields null, so no ad is ever built without a
        // session.
        AdSession service = getAdService(activity);
        if (service == null) {
            return null;
        }

        return new AdLoader(activity, service, adSpaceId, isVideoMute, serviceRegistry, baseInfo, adReporter, adHandler);
    }

    @Override
    public InterstitialAd createInterstitialAd(Activity activity, String tag, String adSpaceId,
                                               InterstitialAdParams interstitialAdParams, InterstitialAdListener interstitialAdListener) {
        if (!isInitialized()) {
            return null;
        }

        AdSession service = getAdService(activity);
        if (service == null) {
            return null;
        }

        return new InterstitialAdController(activity, service, adSpaceId,
                serviceRegistry, interstitialAdListener, videoPlayer, adHandler);
    }

    @Override
    public ExpressAd createInterstitialVideoAd(Activity activity, String tag, String adSpaceId, boolean isVideoMute, InterstitialCallback iInterstitialVideoAdListener) {
        if (!isInitialized()) {
            return null;
        }

        AdSession service = getAdService(activity);
        if (service == null) {
            return null;
        }

        return new com.ixtavio.mobad.interstitial.InterstitialAd(activity, service, adSpaceId, serviceRegistry, videoPlayer, iInterstitialVideoAdListener);
    }

    public BaseAd createNativeAd(Context context, String tag, String adSpaceId, int preLoadCount, ExtendedLogger listener) {
        if (!isInitialized()) {
            return null;
        }

        // The context is passed through AdServiceLocator.resolveContext before a session is
        // requested. The Activity-based creators and createPopupAd pass their argument straight to
        // getAdService.
        AdSession service = getAdService(AdServiceLocator.resolveContext(context));
        if (service == null) {
            return null;
        }

        // This constructor takes preLoadCount; createBannerAd uses the NativeAdImpl constructor
        // without it.
        return new NativeAdImpl(service, adSpaceId, preLoadCount, serviceRegistry, listener, adHandler);
    }

    @Override
    public BaseAd createBannerAd(Context context, String tag, String adSpaceId, EventLogger listener) {
        if (!isInitialized()) {
            return null;
        }

        AdSession service = getAdService(AdServiceLocator.resolveContext(context));
        if (service == null) {
            return null;
        }

        return new NativeAdImpl(service, adSpaceId, serviceRegistry, listener, adHandler);
    }

    @Override
    public VideoAd createVideoAd(Context context, String tag, String adSpaceId, int adCount, int requestTimeout,
                                 VideoAdParams videoAdParams, PrivacyConfig privacyConfig) {
        if (!isInitialized()) {
            return null;
        }

        AdSession service = getAdService(AdServiceLocator.resolveContext(context));
        if (service == null) {
            return null;
        }
        return new VideoAdImpl(service, adSpaceId, serviceRegistry, videoAdParams, privacyConfig, adHandler);
    }

    @Override
    public DrawAd createSplashAd(Context context, SizeConfig sizeConfig, String tag, String adSpaceId, ItemLogger logger) {
        if (!isInitialized()) {
            return null;
        }

        AdSession service = getAdService(AdServiceLocator.resolveContext(context));
        if (service == null) {
            return null;
        }

        // Splash ads are loaded through AdListLoader, which receives the size configuration and
        // adReporter.
        return new AdListLoader(service, adSpaceId, sizeConfig, serviceRegistry, logger, adReporter, adHandler);
    }

    @Override
    public EmbeddedAd createEmbeddedAd(Context context, String tag, String adSpaceId, boolean isVideoMute, AdEventListener listener) {
        if (!isInitialized()) {
            return null;
        }

        AdSession service = getAdService(AdServiceLocator.resolveContext(context));
        if (service == null) {
            return null;
        }

        // Embedded ads use the AdLoader from the adcontrol2 package, not the one used for reward
        // ads. It receives videoPlayer but not adHandler.
        return new com.ixtavio.mobad.adcontrol2.AdLoader(service, adSpaceId, serviceRegistry, videoPlayer, listener);
    }

    @Override
    public AdItem createPopupAd(Context context, String tag, String adSpaceId, com.ixtavio.mobad.ad.config.AdConfig2 adConfig,
                                AdCallback iTemplateAdListener) {
        if (!isInitialized()) {
            return null;
        }

        AdSession service = getAdService(context);
        if (service == null) {
            return null;
        }

        // Popup ads are TemplateAd instances built from the given template config and listener.
        return new TemplateAd(service, adSpaceId, serviceRegistry, iTemplateAdListener, adConfig, adReporter, adHandler);
    }

    @Override
    public AdView createOverlayAd(Activity activity, String tag, String adSpaceId, com.ixtavio.mobad.ad.config.AdConfig2 adConfig,
                                  AdCallback listener) {
        if (!isInitialized()) {
            return null;
        }

        AdSession service = getAdService(activity);
        if (service == null) {
            return null;
        }

        // Overlay ads use TemplateAdController, which is bound to the Activity rather than to a
        // plain Context.
        return new TemplateAdController(activity, service, adSpaceId, serviceRegistry, listener, adConfig, adHandler);
    }

    @Override
    public String getMaterial(String iUserInfoTags, int sourceId) {
        if (!isInitialized()) {
            Logger2.error("",
                    StringLookup.lookup("", ""));
            return null;
        }

        // No context is passed in here, so the session is created from the application context
        // that initSdk stored.
        AdSession service = getAdService(appContext);
        if (service == null) {
            return null;
        }

        // sourceId is mapped to an internal ad type, and an unmapped value gives 0 and a null
        // result. For example, sourceId 2 becomes type 1 and sourceId 9 returns null.
        int adType = convertAdType(sourceId);
        if (adType == 0) {
            Logger2.error("", "");
            return null;
        }

        // Sources 4 and 5 both map to type 4, but only source 4 builds its token with createToken;
        // source 5 goes to createTokenDefault with the same type.
        if (sourceId == 4) {
            return AdTokenBuilder.createToken(service, iUserInfoTags, adType);
        }
        return AdTokenBuilder.createTokenDefault(service, iUserInfoTags, adType);
    }

    @Override
    public void initSdk(Context context, String appKey, String appSecret, String appVersion, boolean debugMode,
                        final AdLogger adLogger) {
        // A null context or an empty key ends initialization early, and the failure is reported
        // through adLogger.logMessage. On this path adLogger must therefore be non-null.
        if (context == null || TextUtils.isEmpty(appKey)) {
            Logger2.debug("",
                    StringLookup.lookup("", ""));
            adLogger.logMessage(StringLookup.lookup("", ""));
            return;
        }

        // The environment checks run on every call, before the flag is tested. A failing check
        // therefore stops even a repeat call from reaching logDefault.
        InitResult role = checkAvailability(context);
        if (!role.success) {
            Logger2.debug("",
                    StringLookup.lookup("", ""));
            adLogger.logMessage(StringLookup.lookup("", ""));
            return;
        }

        // Only the call that moves the flag from false to true does the setup; later calls skip it
        // but still reach logDefault.
        if (initialized.compareAndSet(false, true)) {
            // Stores the application context rather than the context passed in, so a caller's
            // Activity is not held by this object.
            this.appContext = context.getApplicationContext();

            this.appKey = appKey;
            this.appSecret = appSecret;
            this.debugMode = debugMode;
            MobAdManager2.getInstance().init(context);

            initializer = new MobAdInitCleaner();
            initializer.initialize(context, appKey);
        }

        adLogger.logDefault();
    }

    @Override
    public InitResult checkAvailability(Context context) {
        // The checks run in order and the first failure returns a negative InitResult with its own
        // message: minimum platform level, then the permission set, then a content provider.
        if (!AdUtils.isKitKatOrAbove()) {
            return new InitResult(false, StringLookup.lookup("", ""));
        }

        if (!PermissionChecker.allPermissionsGranted(context, expectedSignatures)) {
            return new InitResult(false,
                    StringLookup.lookup("", ""));
        }

        // The provider URI is built from a fixed prefix, this app's package name and a fixed
        // suffix, so the provider looked up is specific to the host app.
        if (!ContentProviderChecker.hasContentProvider(context,
                Uri.parse(StringLookup.lookup("", "") + context.getPackageName() + StringLookup.lookup("", "")))) {
            return new InitResult(false, StringLookup.lookup("", ""));
        }

        return new InitResult(true, "");
    }

    // 未知类型返回0
    private int convertAdType(int useType) {
        // Source ids map as follows: 1 gives 6, 2 gives 1, 3 gives 2, 4 and 5 both give 4, and 6
        // gives 5.
        switch (useType) {
            case 1:
                return 6;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
            case 5:
                return 4;
            case 6:
                return 5;
            default:
                return 0;
        }
    }

    @Override
    public void release() {
        // Clears the flag before cleanup, so create calls made afterwards return null. If the SDK
        // was never initialized, compareAndSet leaves the flag false.
        initialized.compareAndSet(true, false);

        if (initializer != null) {
            initializer.cleanupOnIdle();
        }
        if (adHandler != null) {
            adHandler.release();
        }
        // Tears down the AdServiceManager singleton that the constructor registered with.
        AdServiceManager.getInstance().destroy();
    }

    /**
     * 判断是否已初始化
     */
    protected boolean isInitialized() {
        // Requires both the flag and the stored context. In initSdk the flag becomes true just
        // before appContext is assigned, so the flag alone could be true while the context is
        // still null.
        return initialized.get() && appContext != null;
    }

    protected AdSession getAdService(Context context) {
        // Asks MobAdManager2 for a new session on each call. A null result is treated as failure
        // by every caller.
        return MobAdManager2.getInstance().create(context);
    }
}
