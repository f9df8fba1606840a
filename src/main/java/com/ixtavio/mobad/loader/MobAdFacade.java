/*
 * Public entry point for the ad SDK. initSdk checks its inputs and the device, registers the
 * contexts with AdServiceLocator and starts MobAdManager2 with lazily cached app, channel, account
 * and service handlers. It then has AdSingleton load, checks the init result and readiness,
 * uploads cached events and reports visibility through the tracker field. The create and load
 * methods only forward to AdSingleton.canLoadAds(), and destroy tears the shared singleton, the
 * manager and the locator down again.
 */
package com.ixtavio.mobad.loader;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.heytap.nearx.tapplugin.pluginapi.PluginApi;
import com.ixtavio.cmn.config.Settings2;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.an.device.DeviceInfo;
import com.ixtavio.cmn.an.e.asset.AssetUtils;
import com.ixtavio.cmn.an.packages.PackageUtils;
import com.ixtavio.cmn.device.ContentProviderChecker;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdLogger;
import com.ixtavio.mobad.ad.AdProvider2;
import com.ixtavio.mobad.ad.AdConfigProvider;
import com.ixtavio.mobad.ad.IdSource;
import com.ixtavio.mobad.ad.reward.AdBaseInfo;
import com.ixtavio.mobad.ad.reward.RewardAd;
import com.ixtavio.mobad.ad.interstitial.ExpressAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialCallback;
import com.ixtavio.mobad.ad.config.AdCallback;
import com.ixtavio.mobad.ad.config.AdConfig2;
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
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cmn.func.util.AdReporter;
import com.ixtavio.mobad.cmn.func.util.InstantHelper;
import com.ixtavio.mobad.model.track.VisibilityTimer;
import com.ixtavio.mobad.provider.MobAdGlobalProvider;
import com.ixtavio.mobad.service.AdServiceLocator;
import com.ixtavio.mobad.service.info.DeviceInfoManager;

public class MobAdFacade {

    /**
     * Replaced on every initSdk call and read by reportState; it stays null until initSdk has run
     * once.
     */
    private VisibilityTimer tracker;

    private void prepare() {

    }

    /**
     * Sends the tracker's visibility flag, visible duration and report to the MobAdManager2
     * reporter, and does nothing before initSdk has created a tracker.
     */
    private void reportState() {
        if (tracker == null) {
            return;
        }
        MobAdManager2.getReporter().report(tracker.isVisible(), tracker.getVisibleDuration(), tracker.getReport());
    }

    /**
     * This and each factory method below only forward to the shared AdSingleton, creating it if
     * absent; none of them checks whether initSdk has completed.
     */
    public RewardAd createBannerAd(Activity activity, String posId, AdBaseInfo baseInfo) {
        return AdSingleton.canLoadAds().loadRewardAd(activity, posId, baseInfo);
    }

    public InterstitialAd createSplashAd(Activity activity, String posId, InterstitialAdListener listener) {
        return AdSingleton.canLoadAds().loadNativeAd(activity, posId, listener);
    }

    public ExpressAd createInterstitialAd(Activity activity, String posId, InterstitialCallback callback) {
        return AdSingleton.canLoadAds().loadSplashAd(activity, posId, callback);
    }

    public BaseAd createRewardAd(Context context, String posId, int level, ExtendedLogger logger) {
        return AdSingleton.canLoadAds().createTypedFullScreenAd(context, posId, level, logger);
    }

    public BaseAd createNativeAd(Context context, String posId, EventLogger logger) {
        return AdSingleton.canLoadAds().createFullScreenAd(context, posId, logger);
    }

    public VideoAd createFeedAd(Context context, String posId, VideoAdParams params) {
        return AdSingleton.canLoadAds().loadVideoAd(context, posId, params);
    }

    public DrawAd createDrawAd(Context context, String posId, SizeConfig config, ItemLogger logger) {
        return AdSingleton.canLoadAds().loadDrawAd(context, posId, config, logger);
    }

    public EmbeddedAd createBoxAd(Context context, String posId, AdEventListener listener) {
        return AdSingleton.canLoadAds().loadEmbeddedAd(context, posId, listener);
    }

    public AdItem createDialogAd(Context context, String posId, AdCallback callback, AdConfig2 config) {
        return AdSingleton.canLoadAds().loadExpressAd(context, posId, callback, config);
    }

    public AdView createActivityDialogAd(Activity activity, String posId, AdCallback callback, AdConfig2 config) {
        return AdSingleton.canLoadAds().loadExpressAdWithActivity(activity, posId, callback, config);
    }

    public String getCacheValue(String key, int type) {
        return AdSingleton.canLoadAds().getPlatformConfig(key, type);
    }

    /**
     * The app context is obtained from AdServiceLocator before reset is called, so the singleton
     * is released while the locator still holds its registration; a null context is only logged
     * and nothing is torn down.
     */
    public void destroy(Context context) {
        if (context == null) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }

        AdSingleton.release(AdServiceLocator.getAppContext(context));
        MobAdManager2.destroy();
        AdServiceLocator.reset();
    }

    /**
     * The shorter overloads fill in test=false, online=true, intlChannel=false, activateDelay=0,
     * no IdSource and no init listener.
     */
    public void load(Context context, String appId, int source) {
        load(context, appId, source, (AdLogger) null);
    }

    public void load(Context context, String appId, int source, AdLogger logger) {
        load(context, appId, false, true, source, logger, false, 0, null);
    }

    public void load(Context context, String appId, boolean test, boolean online, int source, AdLogger logger,
                     boolean intlChannel, int activateDelay, IdSource idp) {
        initSdk(context, appId, test, online, source, logger, intlChannel, activateDelay, idp, null);
    }

    public void initSdk(final Context context, final String appId, boolean test, final boolean online, final int source, final AdLogger logger,
                        boolean intlChannel, int activateDelay, final IdSource tag, final AdConfigProvider initListener) {
        // SDK services use the plugin context when present; app info still comes from the caller's context
        Context targetContext = context;
        // The tracker is recreated before any validation, so even a call that returns early
        // discards the previous visibility state.
        tracker = new VisibilityTimer();

        // Every precondition failure below reports only through the optional logger and returns
        // without throwing, so a caller passing a null logger gets no sign of failure.
        if (context == null || StringUtils2.isEmpty(appId)) {
            if (logger != null) {
                logger.logMessage(StringLookup.lookup("", ""));
            }
            return;
        }

        // In plugin mode this branch returns in every case; the message is logged only when the
        // SDK level is below 21.
        if (PluginApi.sPluginMode) {

            if (DeviceInfo.getSdkInt() < 21 && logger != null) {
                logger.logMessage(StringLookup.lookup("", ""));
            }
            return;
        }

        if (DeviceInfo.getSdkInt() < 19) {
            if (logger != null) {
                logger.logMessage(StringLookup.lookup("", ""));
            }
            return;
        }

        // Two content providers must resolve: one under the authority from
        // MobAdGlobalProvider.getAuthority, and one whose URI is built around this app's package
        // name; if either is missing, initialization stops.
        String uri = StringLookup.lookup("", "") + MobAdGlobalProvider.getAuthority(context);
        if (!ContentProviderChecker.hasContentProvider(context, Uri.parse(uri))) {
            if (logger != null) {
                logger.logMessage(StringLookup.lookup("", ""));
            }
            return;
        }
        uri = StringLookup.lookup("", "") + context.getPackageName() + StringLookup.lookup("", "");
        if (!ContentProviderChecker.hasContentProvider(context, Uri.parse(uri))) {
            if (logger != null) {
                logger.logMessage(StringLookup.lookup("", ""));
            }
            return;
        }

        Context pluginContext = PluginApi.sPluginContext;
        if (PluginApi.sPluginMode && pluginContext == null) {
            if (logger != null) {
                logger.logMessage(StringLookup.lookup("", ""));
            }
            return;
        }

        if (pluginContext != null) {
            targetContext = pluginContext;
        }
        // onShown before MobAdManager2.init and onHidden after it mark the span of the manager's
        // initialization on the tracker.
        if (tracker != null) {
            tracker.onShown(true);
        }

        AssetUtils.getAssetManager(targetContext);
        AdServiceLocator.register(targetContext, context);
        MobAdManager2.init(targetContext, test,
                new DeviceInfoManager.DeviceInfo() {

                    // Each handler caches values it reads on first use; an empty or null field
                    // counts as not fetched, so an empty result is read again on the next call.
                    private String pkgName;
                    private String version;
                    private int versionCode = -1;

                    @Override
                    public String getId() {
                        return appId;
                    }

                    @Override
                    public String getKey() {
                        if (TextUtils.isEmpty(pkgName)) {
                            pkgName = context.getPackageName();
                        }
                        return pkgName;
                    }

                    @Override
                    public String getSecret() {
                        if (TextUtils.isEmpty(version)) {
                            version = PackageUtils.getVersionName(context, context.getPackageName());
                        }
                        return version;
                    }

                    @Override
                    public int getVersion() {
                        // -1 marks the version code as not yet read; the first call replaces it
                        // with the package's version code and later calls return the cached value.
                        if (versionCode < 0) {
                            versionCode = PackageUtils.getVersionCode(context, context.getPackageName());
                        }
                        return versionCode;
                    }
                },
                new DeviceInfoManager.ChannelInfo() {

                    @Override
                    public int getCode() {
                        // Returns the same fixed code for every caller, independent of appId or
                        // source.
                        return 691004;
                    }

                    @Override
                    public String getChannelName() {
                        return StringLookup.lookup("", "");
                    }

                    @Override
                    public int getLevel() {
                        // Exposes the source argument passed to initSdk as the channel level.
                        return source;
                    }
                },
                online,
                intlChannel,
                activateDelay,
                new DeviceInfoManager.AccountHandle() {

                    // auth is a Boolean so that null can mean not yet checked, separately from a
                    // real false.
                    private String userId;
                    private String token;
                    private Boolean auth;

                    @Override
                    public String getAppId() {
                        if (TextUtils.isEmpty(userId)) {
                            userId = InstantHelper.getVersion(context);
                        }
                        return userId;
                    }

                    @Override
                    public String getAccountId() {
                        if (TextUtils.isEmpty(token)) {
                            token = InstantHelper.getSdkVersion();
                        }
                        return token;
                    }

                    @Override
                    public boolean isLoggedIn() {
                        if (auth == null) {
                            auth = InstantHelper.isInstalled(context);
                        }
                        return auth;
                    }

                    @Override
                    public void refreshAccount() {
                        // Unlike the getters, refreshAccount reloads all three values
                        // unconditionally, even ones already cached.
                        userId = InstantHelper.getVersion(context);
                        token = InstantHelper.getSdkVersion();
                        auth = InstantHelper.isInstalled(context);
                    }
                },
                new DeviceInfoManager.ServiceHandle() {

                    // Reads the same three InstantHelper values as the account handle but caches
                    // them in separate fields, so refreshing one handle leaves the other's cache
                    // untouched.
                    private String appToken;
                    private String uid;
                    private Boolean status;

                    @Override
                    public String getToken() {
                        if (TextUtils.isEmpty(appToken)) {
                            appToken = InstantHelper.getVersion(context);
                        }
                        return appToken;
                    }

                    @Override
                    public String getSecretKey() {
                        if (TextUtils.isEmpty(uid)) {
                            uid = InstantHelper.getSdkVersion();
                        }
                        return uid;
                    }

                    @Override
                    public boolean isEnabled() {
                        if (status == null) {
                            status = InstantHelper.isInstalled(context);
                        }
                        return status;
                    }

                    @Override
                    public void refresh() {
                        appToken = InstantHelper.getVersion(context);
                        uid = InstantHelper.getSdkVersion();
                        status = InstantHelper.isInstalled(context);
                    }
                },
                tag == null ? null : new DeviceInfoManager.IdProvider() {

                    @Override
                    public String getTagValue() {
                        return tag.getId();
                    }
                },
                initListener
        );

        if (tracker != null) {
            tracker.onHidden(true);
        }
        // Provider loading runs only after MobAdManager2.init has been given its handlers above.
        AdSingleton.canLoadAds().loadAd(context, appId, source, test, intlChannel);
        // The init result is checked only when Settings2.isEnabled() is true; a failure stops
        // here, logging result.message to Logger2 and to the caller's logger.
        if (Settings2.isEnabled()) {
            AdProvider2.InitResult result = AdSingleton.canLoadAds().getInitResult();
            if (!result.success) {
                Logger2.error(StringLookup.lookup("", ""), result.message);
                if (logger != null) {
                    logger.logMessage(result.message);
                }
                return;
            }
        }

        // Even after a successful init, a loader that reports not ready ends initialization before
        // cached events are uploaded.
        if (!AdSingleton.canLoadAds().isReady()) {
            if (logger != null) {
                logger.logMessage(StringLookup.lookup("", ""));
            }
            return;
        }
        prepare();
        // Reached only on the full success path, where cached events are uploaded, visibility is
        // reported and logDefault tells the caller initialization succeeded.
        AdReporter.uploadCachedEvents(context);
        if (tracker != null) {
            tracker.onVisibilityChanged(true);
            reportState();
        }
        if (logger != null) {
            logger.logDefault();
        }
    }

    /**
     * Reads the isAllowed flag from the SDK config held by MobAdManager2.
     */
    public boolean isAdReady() {
        return MobAdManager2.getSdkConfig().isAllowed();
    }

    /**
     * Returns the config's isCloseable answer for the given key.
     */
    public boolean isEnabled(String key) {
        return MobAdManager2.getSdkConfig().isCloseable(key);
    }

    public AdView loadInteraction(Activity activity, String posId, AdCallback callback, AdConfig2 config) {
        return AdSingleton.canLoadAds().loadInteractionAd(activity, posId, callback, config);
    }
}
