/*
 * Central entry point that wires up several ad-network SDKs and routes ad load requests to the
 * matching loader class. The host first calls init6 (or initWithDefaults) once through the
 * singleton, which stores the context and app details, prepares Preferences and creates a
 * notification channel. It then calls the per-network init methods; each one reads the debug flag,
 * the optional privacy controller and the user property at the moment it runs. The load methods
 * report a hit, reduce the request's ad type to a four-digit code, then pick a loader class for
 * that code. Codes with no loader are reported back through the listener's onAdFail.
 */
package ads.sdkinit;

import ad.listener.AdLoadListener;
import ad.listener.ResultListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.HitProperty;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.hit.UserProperty;
import com.meltezo.adsdkgroup.model.AdAuthCustomerController;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataGdtTemplate;
import com.meltezo.adsdkgroup.model.CAdDataKSTemplate;
import com.meltezo.adsdkgroup.model.CAdDataKsDraw;
import com.meltezo.adsdkgroup.model.CAdDataTTInteraction;
import com.meltezo.adsdkgroup.model.Insert.CAdDataBDInsert;
import com.meltezo.adsdkgroup.model.Insert.CAdDataGDTInsert;
import com.meltezo.adsdkgroup.model.Insert.CAdDataKSInterstitical;
import com.meltezo.adsdkgroup.model.Insert.CAdDataTTInsert;
import com.meltezo.adsdkgroup.model.banner.CAdDataGdtBanner;
import com.meltezo.adsdkgroup.model.banner.CAdDataTTBanner;
import com.meltezo.adsdkgroup.model.cache.AdCacheManager;
import com.meltezo.adsdkgroup.model.cache.CacheEventType;
import com.meltezo.adsdkgroup.model.splash.CAdDataGdtSplash;
import com.meltezo.adsdkgroup.model.splash.CAdDataKsSplash;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.video.CAdDataGDTFullScreenVideoInteraction;
import com.meltezo.adsdkgroup.model.video.CAdDataTTFullScreenVideoInteraction;
import com.meltezo.adsdkgroup.model.video.CAdFullBaiduReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoAliReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoAqiyiReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoBaiduReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.meltezo.adsdkgroup.model.video.CAdVideoGdtReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoHuaweiReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoKsDraw;
import com.meltezo.adsdkgroup.model.video.CAdVideoKsFull;
import com.meltezo.adsdkgroup.model.video.CAdVideoKsReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoOppoReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoSigmobReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoTTReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoVivoReward;
import com.meltezo.adsdkgroup.utils.AppUtils;
import com.meltezo.adsdkgroup.utils.PermissionUtil;
import com.meltezo.adsdkgroup.utils.StringUtils;
import com.meltezo.adsdkgroup.utils.Ui;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.huawei.hms.ads.HwAds;
import com.huawei.openalliance.ad.inter.HiAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.HashMap;
import java.util.Map;

import app.Logger2;
import app.Preferences;
import app.SessionCache;

import ads.AdLoader2;
import cytevia.NativeAdManager;
import app.strings.StringLookup;

/**
 * 广告平台的sdk初始化 + 调配广告基类接口
 */
public class AdSdkManager {

    public static boolean adCacheEnabled = true;
    /**
     * Set only through setDebugMode; each SDK init method reads it when called, so it must be set
     * before those calls to take effect.
     */
    private boolean debugMode;
    private boolean productFlag;
    /**
     * Assigned in init6 and used by createNotificationChannel, the TT and GDT initializers and the
     * launch-hit permission checks, so init6 has to run before any of them.
     */
    private Context context;
    private Application application;
    private String appName;
    private String deviceInfo;
    private boolean directDownload;
    private int appCode;
    /**
     * Stays null until setUserProperty is called; the fallback TT and vivo controllers check for
     * null and return an empty string instead.
     */
    private UserProperty userProperty;
    private boolean initialized = false;
    /**
     * Optional privacy controller from init6; when it is null, the TT and vivo initializers build
     * their own fallback controllers and the GDT and Kuaishou initializers skip their privacy
     * setup.
     */
    private AdAuthCustomerController authController;

    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public void setPrivacyAgreed(boolean b) {
        this.privacyAgreed = b;
    }

    /**
     * Defaults to true and changes only through setPrivacyAgreed.
     */
    private boolean privacyAgreed = true;

    private String channel;
    /**
     * Process-wide flags that applyColdBootFlags sets to true together; no shown code sets them
     * back to false, so they stay true for the rest of the process.
     */
    public static boolean coldBootDone;
    public static boolean baiduColdBoot;
    public static boolean huaweiColdBoot;
    public static boolean channelColdBoot;
    public static boolean ttColdBoot;
    public static boolean gdtColdBoot;
    public static boolean adCoreColdBoot;
    public static boolean vivoColdBoot;
    public static boolean kuaishouColdBoot;
    public static boolean mobColdBoot;
    public static boolean oppoColdBoot;
    public static boolean commonColdBoot;

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance touches this class,
     * and class initialization makes that creation thread-safe without locking.
     */
    private static final class SingletonHolder {
        private static final AdSdkManager instance = new AdSdkManager();
    }

    public static AdSdkManager getInstance() {
        return SingletonHolder.instance;
    }

    private AdSdkManager() {
    }

    /**
     * Must run before the network initializers and the notification channel, because those read
     * the fields stored here; calling it again overwrites every field, including the controller.
     */
    public void init6(Context context, Application application, String channel, int appCode, String appName,
                      boolean directDownload, boolean productFlag, AdAuthCustomerController authController) {
        this.context = context;
        this.channel = channel;
        this.appCode = appCode;
        this.appName = appName;
        this.deviceInfo = AppUtils.getVersionName(context);
        this.directDownload = directDownload;
        this.productFlag = productFlag;
        this.application = application;
        this.authController = authController;
        // Preferences must be ready before the TT, GDT and Kuaishou initializers read their enable
        // flags and stored app-id overrides.
        Preferences.init(context);
        // Runs last so the context field it depends on is already assigned.
        createNotificationChannel();
    }

    public void initWithDefaults(Context context, Application application,
                                 String channel, int appCode, String appName, boolean directDownload, boolean productFlag) {
        // Passing a null controller makes the TT and vivo initializers use their fallback
        // controllers and skips GDT's privacy map and Kuaishou's custom controller.
        init6(context, application, channel, appCode, appName, directDownload, productFlag, null);
    }

    public UserProperty getUserProperty() {
        return this.userProperty;
    }

    public void preloadAdCache() {
        // Called only for its side effect of obtaining the cache manager before the static load
        // request below; the returned instance is not kept.
        AdCacheManager.getInstance();
        AdCacheManager.startExpToLoad(CacheEventType.resume);
    }

    public void setUserProperty(UserProperty prop) {
        this.userProperty = prop;
        // Replaces the stored property first so that the launch hit sent from applyColdBootFlags
        // reads the new product value.
        applyColdBootFlags(prop);
    }

    /**
     * Raises every cold-boot flag together only when the property is non-null and reports a cold
     * boot; a null or warm property leaves the flags as they were, and the launch hit is sent in
     * every case.
     */
    private void applyColdBootFlags(UserProperty prop) {
        if (prop != null && prop.isColdBoot()) {
            coldBootDone = true;
            channelColdBoot = true;
            huaweiColdBoot = true;
            baiduColdBoot = true;
            mobColdBoot = true;
            vivoColdBoot = true;
            ttColdBoot = true;
            gdtColdBoot = true;
            adCoreColdBoot = true;
            commonColdBoot = true;
            kuaishouColdBoot = true;
            oppoColdBoot = true;
        }
        sendLaunchHit();
    }

    /**
     * Sends the report on a new thread so the permission checks and network send do not block the
     * caller; each call starts a separate thread.
     */
    private void sendLaunchHit() {
        new Thread(){
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                HitProperty.hit(StringLookup.lookup("", ""))
                        .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                        .put(StringLookup.lookup("", ""), AdSdkManager.getInstance().getUserProperty().getProduct())
                        .put(StringLookup.lookup("", ""), PermissionUtil.isAccessibilitySettingEnabled(context))
                        .put(StringLookup.lookup("", ""), PermissionUtil.isAccessibilityManagerEnabled(context))
                        .put(StringLookup.lookup("", ""), PermissionUtil.hasOverlayPermission(context))
                        .put(StringLookup.lookup("", ""), PermissionUtil.isAppOpAllowed(context)).send();

            }
        }.start();

    }

    /**
     * Any exception thrown while building or sending the hit is caught and only logged, including
     * the one thrown when no user property has been set yet, so callers never see a failure.
     */
    public static void sendEventHit(final String event, final String source) {
        try {
            //上报信息相关
            HitProperty.hit(StringLookup.lookup("", ""))
                    .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                    .put(StringLookup.lookup("", ""), AdSdkManager.getInstance().getUserProperty().getProduct())
                    .put(StringLookup.lookup("", ""), event)
                    .put(StringLookup.lookup("", ""), source)
                    .send();
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", "") + e.getMessage());
        }
    }

    public String getSdkName() {
        return StringLookup.lookup("", "");
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isProduct() {
        return this.productFlag;
    }

    public boolean isDirectDownload() {
        return this.directDownload;
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * Overwrites the channel given to init6; later readers of getChannel see the new value.
     */
    public void setChannel(String newChannel) {
        this.channel = newChannel;
    }

    public String getDeviceInfo() {
        return this.deviceInfo;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAdCacheSize(int cacheSize) {
    }

    public Context getContext() {
        return this.context;
    }

    public Application getApplication() {
        return this.application;
    }

    public int getAppCode() {
        return this.appCode;
    }

    public AdAuthCustomerController getAuthController() {
        return this.authController;
    }

    /**
     * Null until initGdtSdk runs; after that it holds either the passed id or the stored override
     * that replaced it.
     */
    public String getGdtAppId() {
        return this.gdtAppId;
    }

    //huawei
    public void initHuaweiAd(Application context, String appId) {
        try {
            // A null or empty appId skips initialization; the id is only checked here and is not
            // passed to HwAds.
            if (appId != null && appId.length() > 0) {
                HwAds.init(context);
                HiAd.getInstance(context).enableUserInfo(true);
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so the caller cannot tell whether the Huawei SDK
            // started.
            Logger2.debug("" + e.getMessage());
        }
    }

    public void initAdSdk(Application application, String appId) {
    }

    //tt
    private String ttAppId;

    public void initTtSdk(String appId, ResultListener resultListener) {
        // A stored enable flag that defaults to true can turn this network off; when it is false
        // the method logs and returns before anything is initialized.
        if (!Preferences.getBoolean(StringLookup.lookup("", ""), true)) {
            Logger2.debug(StringLookup.lookup("", ""));
            return;
        }
        this.ttAppId = appId;
        // A non-empty app id saved in preferences takes priority over the argument; for example, a
        // stored id replaces the passed one, while an empty stored value leaves the argument in
        // place.
        if (StringUtils.isNotEmpty(Preferences.getString(StringLookup.lookup("", "")))) {
            this.ttAppId = Preferences.getString(StringLookup.lookup("", ""));
        }
        Logger2.debug(StringLookup.lookup("", "") + this.ttAppId + StringLookup.lookup("", "") + TTAdSdk.getAdManager().getSDKVersion());

        TTAdSdk.Callback callback = new TTAdSdk.Callback() {
            @Override
            public void success() {
                Logger2.debug(StringLookup.lookup("", ""));
            }

            @Override
            public void fail(int code, String msg) {
                Logger2.debug(StringLookup.lookup("", ""));
            }
        };

        // With a listener, the logging-only callback is replaced by one that also forwards the
        // outcome; a failure passes the error code and message joined to a looked-up prefix.
        if (resultListener != null) {
            callback = new TTAdSdk.Callback() {
                @Override
                public void success() {
                    resultListener.onResult(true);
                    Logger2.debug(StringLookup.lookup("", ""));
                }

                @Override
                public void fail(int code, String msg) {
                    resultListener.onFailed(StringLookup.lookup("", "") + code + msg);
                    Logger2.debug(StringLookup.lookup("", ""));
                }
            };
        }

        TTCustomController authController1 = authController;

        // Without a host controller, a fallback supplies only the OAID, taken from the user
        // property when one exists or an empty string otherwise.
        if (authController1 == null) {
            authController1 = new TTCustomController() {
                @Override
                public String getDevOaid() {
                    return AdSdkManager.this.userProperty == null ? "" : AdSdkManager.this.userProperty.getOaid();
                }
            };
        }
        // Both branches build the same config apart from the network-type setting for downloads:
        // directDownload uses the no-argument form, otherwise the fixed pair 4 and 3 is passed.
        // Both then start with the chosen callback.
        if (directDownload) {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(this.ttAppId).appName(this.appName).titleBarTheme(1).allowShowNotify(true).debug(this.debugMode).directDownloadNetworkType().supportMultiProcess(false).debug(true).customController(authController1).build());
            TTAdSdk.start(callback);
        } else {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(this.ttAppId).appName(this.appName).titleBarTheme(1).allowShowNotify(true).debug(this.debugMode).directDownloadNetworkType(4, 3).supportMultiProcess(false).debug(true).customController(authController1).build());
            TTAdSdk.start(callback);
        }
    }

    //gdt
    private String gdtAppId;
    private String mobAppId;

    /**
     * The id is stored before init so the version log after the call can print it; the init
     * outcome only reaches the listener's log lines, and any thrown exception is logged and
     * swallowed.
     */
    public void initMobAd(String mobAppId) {
        try {
            this.mobAppId = mobAppId;
            InitParams initParams = new InitParams.Builder().setDebug(this.debugMode).build();
            MobAdManager.getInstance().init(AdSdkManager.getInstance().getContext(), mobAppId, initParams, new IInitListener() {
                @Override
                public void onSuccess() {
                    Logger2.debug(StringLookup.lookup("", ""));
                }

                @Override
                public void onFailed(String err) {
                    Logger2.debug(StringLookup.lookup("", "") + err);
                }
            });
            Logger2.debug(StringLookup.lookup("", "") + this.mobAppId + " " + MobAdManager.getInstance().getSdkVerName());
        } catch (Exception e) {
            Logger2.debug("" + e.getMessage());
        }
    }

    /**
     * Also switches Logger2 output on or off, so the debug lines written by every initializer
     * depend on this call.
     */
    public void setDebugMode(boolean isFlag) {
        debugMode = isFlag;
        Logger2.enabled = isFlag;
    }

    public void initGdtSdk(String appId) {
        // Uses the same pattern as the TT path: a preference flag that defaults to true can
        // disable the network, and a non-empty stored id overrides the argument.
        if (!Preferences.getBoolean(StringLookup.lookup("", ""), true)) {
            Logger2.debug(StringLookup.lookup("", ""));
            return;
        }
        this.gdtAppId = appId;
        if (StringUtils.isNotEmpty(Preferences.getString(StringLookup.lookup("", "")))) {
            this.gdtAppId = Preferences.getString(StringLookup.lookup("", ""));
        }
        // Privacy consent is passed to GDT only when a host controller exists; without one,
        // GlobalSetting is left untouched.
        if (authController != null) {
            // 使用GlobalSetting来配置用户是否同意《隐私保护指引》
            Map<String, Boolean> map = new HashMap<>();
            map.put(StringLookup.lookup("", ""), authController.isCanUsePhoneState());
            map.put(StringLookup.lookup("", ""), authController.isCanUseAndroidId());
            map.put(StringLookup.lookup("", ""), authController.isCanUsePhoneState());
            GlobalSetting.setAgreeReadPrivacyInfo(map);
        }
        Logger2.debug(StringLookup.lookup("", "") + this.gdtAppId);
        // initWithoutStart only initializes; nothing in this method starts the GDT SDK.
        GDTAdSdk.initWithoutStart(this.context, this.gdtAppId);
    }

    //ks
    private String kuaishouAppId;

    /**
     * 初始化快手SDK
     *
     * @param appId 应用ID
     */
    public void initKsAd(final String appId) {
        // Uses the same pattern as the TT and GDT paths: a preference flag that defaults to true
        // can disable the network, and a non-empty stored id overrides the argument.
        if (!Preferences.getBoolean(StringLookup.lookup("", ""), true)) {
            Logger2.debug(StringLookup.lookup("", ""));
            return;
        }

        this.kuaishouAppId = appId;
        if (StringUtils.isNotEmpty(Preferences.getString(StringLookup.lookup("", "")))) {
            this.kuaishouAppId = Preferences.getString(StringLookup.lookup("", ""));
        }
        // 确认SDK版本号：
        Logger2.debug(StringLookup.lookup("", "") + this.kuaishouAppId + StringLookup.lookup("", "") + KsAdSDK.getSDKVersion());

        SdkConfig.Builder sdkConfigBuilder = new SdkConfig.Builder();

        // Each override asks the host controller on every call instead of copying its values, so
        // answers follow whatever the controller returns later; without a controller the SDK uses
        // its own defaults.
        if (authController != null) {
            sdkConfigBuilder.customController(new KsCustomController() {

                @Override
                public String getImei() {
                    return AdSdkManager.this.authController.getImei();
                }

                @Override
                public String getMacAddress() {
                    return AdSdkManager.this.authController.getMacAddress();
                }

                @Override
                public boolean canUseNetworkState() {
                    return AdSdkManager.this.authController.isCanUseWifiState();
                }

                @Override
                public boolean canReadLocation() {
                    return AdSdkManager.this.authController.isCanUseLocation();
                }

                @Override
                public String getAndroidId() {
                    return AdSdkManager.this.authController.getAndroidId();
                }

                @Override
                public String getOaid() {
                    return AdSdkManager.this.authController.getDevOaid();
                }
            });
        }

        KsAdSDK.init(AdSdkManager.getInstance().getContext(), sdkConfigBuilder.appId(this.kuaishouAppId)
                .appName(this.appName)
                .showNotification(true) // 是否通知栏展示下载进度
                .debug(this.debugMode) // 是否开启debug模式
                .setInitCallback(new KsInitCallback() {

                    @Override
                    public void onSuccess() {
                        Logger2.debug(StringLookup.lookup("", ""));
                        // The SDK is started only after init reports success; on failure it is
                        // never started and only the code and message are logged.
                        KsAdSDK.start();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Logger2.debug(StringLookup.lookup("", "") + code + StringLookup.lookup("", "") + msg);
                    }
                }).build());
    }

    //vivo

    public void initVivoAd(final Application application, final String appId) {
        try {
            VCustomController vController;
            // With no host controller, the fallback allows phone state, location and external
            // writes and gives no location. The IMEI comes from the user property, or an empty
            // string when none is set.
            if (authController == null) {
                vController = new VCustomController() {
                    @Override
                    public String getImei() {
                        return AdSdkManager.this.userProperty == null ? "" : AdSdkManager.this.userProperty.getImei();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }

                    @Override
                    public VLocation getLocation() {
                        return null;
                    }
                };
            } else {
                // Each method delegates to the host controller on every call, so permission
                // answers and location follow the controller's current state.
                vController = new VCustomController() {
                    @Override
                    public String getImei() {
                        return AdSdkManager.this.authController.getImei();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return AdSdkManager.this.authController.isCanUsePhoneState();
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return AdSdkManager.this.authController.isCanUseLocation();
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return AdSdkManager.this.authController.isCanUseWriteExternal();
                    }

                    @Override
                    public VLocation getLocation() {
                        return AdSdkManager.this.authController.getLocation();
                    }
                };

            }

            // 初始化配置类
            VAdConfig vAdConfig = new VAdConfig.Builder().setMediaId(appId)
                    .setDebug(this.debugMode) // 测试模式
                    .setCustomController(vController)
                    .build();
            // 设置配置类
            VivoAdManager vivoAdManager = VivoAdManager.getInstance();
            vivoAdManager.init(application, vAdConfig, new VInitCallback() {

                @Override
                public void suceess() {
                    Logger2.debug(StringLookup.lookup("", ""));
                }

                @Override
                public void failed(@NonNull VivoAdError vivoAdError) {
                    Logger2.debug(StringLookup.lookup("", "") + vivoAdError.toString());
                }
            });
        } catch (Exception e) {
            // Logs the cause's message when there is one, otherwise the exception's own message;
            // the exception does not reach the caller.
            Logger2.debug(StringLookup.lookup("", "")
                    + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
        }
    }

    /**
     * Reports a request hit, then maps the ad type to a loader; an unknown type goes to the
     * callback's onAdFail. Several codes share a handler (1007 and 1057, 1062 and 1073, 1087 and
     * 1187).
     */
    public void loadNativeAd(final Activity context, final BaseAdRequestConfig config, final AdLoadListener<CAdData> callback) {
        // A missing config is treated as a programming error and thrown, while a missing activity
        // is reported through the callback.
        if (config == null) {    // You must to set a param for unified Ads .
            throw new NullPointerException(StringLookup.lookup("", ""));
        }
        if (context == null) {
            if (callback != null) {
                // The message always ends in "null" here, because the context was just checked to
                // be null.
                callback.onAdFail(StringLookup.lookup("", "") + context);
            }
            return;
        }
        // The hit is sent before the switch, so requests for unsupported types are still counted.
        SdkHit.hit(StringLookup.lookup("", ""), config.getPosId(),
                config.getAdid(), config.getAdPage(), config.getHitAdPostion(), false,config.isDefaultAd(),
                config.isGoldPosition(), config.getAdType());
        // Types above 100000 lose two digits and types above 10000 lose one; for example 1002015
        // becomes 10020 and then 1002. 10021 becomes 1002. Values of 10000 or less pass through
        // unchanged. Each step runs once, so 12345678 ends at 12345 and falls to the default
        // branch.
        int runAdType = config.getAdType();
        if (runAdType > 100000) {
            runAdType = runAdType / 100;
        }
        if (runAdType > 10000) {
            runAdType = runAdType / 10;
        }
        switch (runAdType) {
            case 1002:
                AdLoader2.getInstance().loadFeed(config, callback);
                break;
            case 1005:
                AdLoader2.getInstance().loadDrawFeed(config, callback);
                break;
            case 1007:
                // The new object is not stored here, so whatever it does with the request starts
                // in its constructor and reports through the callback passed in; the same holds
                // for every other constructor case.
                new CAdDataGdtTemplate(context, config, callback);
                break;
            case 1011:
                // Codes 1011 and 1021 use two different NativeAdManager classes from different
                // packages.
                NativeAdManager.getInstance().loadNativeAd(config, callback);
                break;
            case 1014:
                AdLoader2.getInstance().loadExpressFeed(context, config, callback);
                break;
            case 1017:
                AdLoader2.getInstance().loadDrawExpress(context, config, callback);
                break;
            case 1020:
                new CAdDataKsDraw(config, callback);
                break;
            case 1021:
                app.ads.NativeAdManager.getInstance().loadNativeAd(config, callback);
                break;
            case 1057:
                new CAdDataGdtTemplate(context, config, callback);
                break;
            case 1061:
                new CAdDataTTInsert(context, config, callback);
                break;
            case 1062:
                new CAdDataGDTInsert(context, config, callback);
                break;
            case 1067:
                new CAdDataTTBanner(context, config, callback);
                break;
            case 1068:
                new CAdDataGdtBanner(context, config, callback);
                break;
            case 1073:
                new CAdDataGDTInsert(context, config, callback);
                break;
            case 1081:
                new CAdDataTTInteraction(context, config, callback);
                break;
            case 1087:
                new CAdDataKSInterstitical(context, config, callback);
                break;
            case 1090:
                new CAdDataKSTemplate(context, config, callback);
                break;
            case 1101:
                new CAdDataBDInsert(context, config, callback);
                break;
            case 1187:
                new CAdDataKSInterstitical(context, config, callback);
                break;
            default:
                if (callback != null) {
                    callback.onAdFail(StringLookup.lookup("", "") + config.getAdType() + StringLookup.lookup("", ""));
                }
                break;
        }
    }

    /**
     * Unlike the other load methods, this one checks neither config nor activity for null before
     * using config, and it reports through hitReq rather than hit.
     */
    public void loadSplashAd(final Activity context, final BaseAdRequestConfig config, final AdLoadListener<CAdSplashData> callback) {
        SdkHit.hitReq(StringLookup.lookup("", ""), config.getPosId(),
                config.getAdid(), config.getAdPage(), config.getAdType());
        // Uses the same two-step reduction as loadNativeAd, so 100105 becomes 1001 and is served
        // by the first case.
        int runAdType = config.getAdType();
        if (runAdType > 100000) {
            runAdType = runAdType / 100;
        }
        if (runAdType > 10000) {
            runAdType = runAdType / 10;
        }
        switch (runAdType) {
            case 1001:
                AdLoader2.getInstance().loadSplash(config, callback);
                break;
            case 1006:
                new CAdDataGdtSplash(context, config, callback);
                break;
            case 1071:
                new CAdDataKsSplash(config, callback);
                break;
            default:
                if (callback != null) {
                    callback.onAdFail(StringLookup.lookup("", "") + config.getAdType() + StringLookup.lookup("", ""));
                }
                break;
        }
    }

    //激励视频
    public void loadRewardVideo(final Activity context, final BaseAdRequestConfig config, final AdLoadListener<CAdVideoData> callback) {
        if (context == null) {
            if (callback != null) {
                callback.onAdFail(StringLookup.lookup("", "") + context);
            }
            return;
        }
        // The first call that finds the session flag unset sets it to true, so the block runs once
        // until the session cache loses that entry.
        if (!SessionCache.getInstance().getBoolean(StringLookup.lookup("", ""))) {
            StringLookup.lookup("", "");
            SessionCache.getInstance().set(StringLookup.lookup("", ""), true);
        }
        SdkHit.hitReq(StringLookup.lookup("", ""), config.getPosId(),
                config.getAdid(), config.getAdPage(), config.getAdType());
        int runAdType = config.getAdType();
        if (runAdType > 100000) {
            runAdType = runAdType / 100;
        }
        if (runAdType > 10000) {
            runAdType = runAdType / 10;
        }
        // Several codes in this switch share a loader with the interstitial method. Here the
        // Kuaishou full-screen and the TT and GDT full-screen interaction classes receive true,
        // while loadInterstitialAd passes false to the same constructors.
        switch (runAdType) {
            case 1018:
                new CAdVideoKsReward(config, callback); //激励视频
                break;
            case 1019:
                new CAdVideoKsFull(config, true, callback); //全屏视频
                break;
            case 1020:
                new CAdVideoKsDraw(config, callback);
                break;
            case 1005:
            case 1029:
                // The request is changed in place to the default screen width and height before
                // loading, so the caller's config keeps these sizes afterwards.
                config.setAdWidth(Ui.getDefaultScreenWidth());
                config.setAdHight(Ui.getDefaultScreenHeight());
                AdLoader2.getInstance().loadVideoDraw(config, callback);
                break;
            case 1017:
                config.setAdWidth(Ui.getDefaultScreenWidth());
                config.setAdHight(Ui.getDefaultScreenHeight());
                AdLoader2.getInstance().loadVideoDrawExpress(context, config, callback);
                break;
            case 1004:
            case 1016:
                AdLoader2.getInstance().loadFullScreenVideo(config, callback);
                break;
            case 1003:
            case 1015:
                new CAdVideoTTReward(context, config, callback);
                break;
            case 1083:
                new CAdDataTTFullScreenVideoInteraction(context, config, true, callback);
                break;
            case 1084:
                new CAdDataGDTFullScreenVideoInteraction(context, config, true, callback);
                break;
            case 1289:
                new CAdFullBaiduReward(context, config, callback);
                break;
            case 1099:
                new CAdVideoBaiduReward(context, config, callback);
                break;
            case 1008:
            case 1072:
                new CAdVideoGdtReward(context, config, callback);
                break;
            case 1104:
                new CAdVideoAliReward(context, config, callback);
                break;
            case 1098:
                new CAdVideoHuaweiReward(context, config, callback);
                break;
            case 1093:
                new CAdVideoOppoReward(context, config, callback);
                break;
            case 1200:
                new CAdVideoAqiyiReward(config, callback);
                break;
            case 1094:
                new CAdVideoSigmobReward(context, config, callback);
                break;
            case 1095:
                new CAdVideoVivoReward(context, config, callback);
                break;
            default:
                if (callback != null) {
                    callback.onAdFail(StringLookup.lookup("", "") + config.getAdType() + StringLookup.lookup("", ""));
                }
                break;
        }
    }

    //插屏全屏
    public void loadInterstitialAd(final Activity context, final BaseAdRequestConfig config, final AdLoadListener<CAdVideoData> callback) {
        if (context == null) {
            if (callback != null) {
                callback.onAdFail(StringLookup.lookup("", "") + context);
            }
            return;
        }
        if (!SessionCache.getInstance().getBoolean(StringLookup.lookup("", ""))) {
            StringLookup.lookup("", "");
            SessionCache.getInstance().set(StringLookup.lookup("", ""), true);
        }
        SdkHit.hitReq(StringLookup.lookup("", ""), config.getPosId(), config.getAdid(),
                config.getAdPage(), config.getAdType());
        // Uses the same reduction as the other loaders; 101605 becomes 1016 and is routed to the
        // full-screen video loader.
        int runAdType = config.getAdType();
        if (runAdType > 100000) {
            runAdType = runAdType / 100;
        }
        if (runAdType > 10000) {
            runAdType = runAdType / 10;
        }
        switch (runAdType) {
            case 1004:
            case 1016:
                AdLoader2.getInstance().loadFullScreenVideo(config, callback);
                break;
            case 1019:
                new CAdVideoKsFull(config, false, callback);
                break;
            case 1083:
                new CAdDataTTFullScreenVideoInteraction(context, config, false, callback);
                break;
            case 1084:
                new CAdDataGDTFullScreenVideoInteraction(context, config, false, callback);
                break;
            default:
                if (callback != null) {
                    // The failure text includes both the reduced code and the original type, so a
                    // mismatch caused by the reduction can be seen in the message.
                    callback.onAdFail(StringLookup.lookup("", "") + runAdType + StringLookup.lookup("", "") + config.getAdType() + StringLookup.lookup("", ""));
                }
                break;
        }
    }

    /**
     * 8.0以上的才有渠道
     */
    public void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringLookup.lookup("", ""));
            String id = StringLookup.lookup("", "");
            // The user-visible name of the channel.
            CharSequence notifyName = StringLookup.lookup("", "");
            // An existing channel with this id is left as it is, so repeated calls create nothing
            // new and do not change its importance.
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(id);
            if (notificationChannel == null) {
                int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level
                notificationChannel = new NotificationChannel(id, notifyName, importance);
                notificationManager.createNotificationChannel(notificationChannel); //Create the notification channel.

            }
        }
    }
}
