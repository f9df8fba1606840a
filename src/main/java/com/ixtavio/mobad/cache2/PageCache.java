/*
 * Holds an app's ad strategy and answers lookups from it: a volatile snapshot of global settings
 * and per-type materials, plus a map from position id to decoded position config. init creates the
 * loader and a retry scheduler and fires it. The first trigger reads the locally stored config and
 * the stored position bundle; that trigger, when the stored config has expired, and every later
 * trigger send a request describing the device to the server on a pool thread. An accepted reply
 * replaces the snapshot and the position map together. Until a map is installed, position lookups
 * decode single entries from the bundle still being loaded.
 */
package com.ixtavio.mobad.cache2;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtavio.cmn.an.device.ChannelId;
import com.ixtavio.cmn.an.device.DeviceUtils;
import com.ixtavio.cmn.an.device.ExtraDeviceInfo;
import com.ixtavio.cmn.an.device.RomInfo;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.biz.region.DeviceIdGenerator;
import com.ixtavio.cmn.device.RetryScheduler;
import com.ixtavio.cmn.device.WeChatInfo;
import com.ixtavio.cmn.func.http.NetworkFacade;
import com.ixtavio.cmn.func.http.Request2;
import com.ixtavio.cmn.func.http.Response2;
import com.ixtavio.cmn.sdk.SdkInfo;
import com.ixtavio.cmn.stat.StatUtils;
import com.ixtavio.mobad.protocol.AdConfig2;
import com.ixtavio.mobad.protocol.AdPolicyEnum;
import com.ixtavio.mobad.protocol.AdRequest;
import com.ixtavio.mobad.protocol.AdRequest2;
import com.ixtavio.mobad.protocol.AdSettings;
import com.ixtavio.mobad.protocol.AppInfo2;
import com.ixtavio.mobad.protocol.ClickConfig;
import com.ixtavio.mobad.protocol.ClientExtra;
import com.ixtavio.mobad.protocol.ClientInfo;
import com.ixtavio.mobad.protocol.ConfigDetail;
import com.ixtavio.mobad.protocol.ConfigInfo;
import com.ixtavio.mobad.protocol.ContentType;
import com.ixtavio.mobad.protocol.FeatureFlags;
import com.ixtavio.mobad.protocol.DeviceInfo;
import com.ixtavio.mobad.protocol.ExtraInfo;
import com.ixtavio.mobad.protocol.IntTuple;
import com.ixtavio.mobad.protocol.LabeledValue;
import com.ixtavio.mobad.protocol.MaterialInfo;
import com.ixtavio.mobad.protocol.MediaConfig;
import com.ixtavio.mobad.protocol.Quota;
import com.ixtavio.mobad.protocol.Result2;
import com.ixtavio.mobad.provider.strategy.PosInfo;
import com.ixtavio.mobad.service.StrategySwitch;
import com.ixtavio.mobad.service.cache.ConfigManager;
import com.ixtavio.mobad.service.info.DeviceInfoManager;
import com.ixtavio.mobad.service.info.LocationProvider;
import com.ixtavio.mobad.service.openid.OpenIdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

/**
 * 广告策略包装类
 */
public class PageCache {

    public static final int DEFAULT_TYPE = AdPolicyEnum.DEFAULT.getValue();
    public static final int FALLBACK_TYPE = AdPolicyEnum.FALLBACK.getValue();
    private String appId;
    private String appKey;
    private long startTime;
    private int platform;
    private int appVersion;
    /**
     * Set to the request's mode value after each accepted server reply, or to -1 when no session
     * id was sent; nothing in this class reads it.
     */
    private Integer lastType = null;
    /**
     * Replaced whole and never changed in place, so a reader that takes it once sees one
     * consistent load. The default snapshot has both expiry times at Long.MIN_VALUE, so it counts
     * as expired at once, and its version is 0.
     */
    private volatile ConfigSnapshot config = new ConfigSnapshot();
    private Context appContext;
    private com.ixtavio.mobad.cache.AdConfig2 sdkEnv;
    /**
     * Null until the first install. loadPositions fills it only while it is still null, and
     * updatePositions always overwrites it.
     */
    private AtomicReference<Map<String, PageInfo2>> pageMap = new AtomicReference<>(null);
    /**
     * Chooses between the local-first path and the direct server path in the scheduler callback.
     * Nothing in this class clears it, so only the first trigger goes through requestConfig.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    private StrategyLoader loader;
    /**
     * Bundle that loadPositions is decoding. findPosition reads it as a fallback while pageMap is
     * null, and it is cleared when decoding ends.
     */
    private Bundle pendingBundle;
    private RetryScheduler scheduler;
    private ReadyListener readyListener;
    /**
     * Sets of position ids per ad type, with key equal to value, filled by getPosition. Entries
     * are added here and never removed.
     */
    private Map<String, String> splashPositions = new ConcurrentHashMap<>();
    private Map<String, String> feedPositions = new ConcurrentHashMap<>();
    private Map<String, String> bannerPositions = new ConcurrentHashMap<>();
    private Map<String, String> videoPositions = new ConcurrentHashMap<>();

    /**
     * sdkConfig supplies the switches, app info and error reporter that isEnabled and
     * requestRemote read.
     */
    public PageCache(com.ixtavio.mobad.cache.AdConfig2 sdkConfig) {
        sdkEnv = sdkConfig;
    }

    /**
     * Fires the scheduler at once, but only after init has set both fields; before init it does
     * nothing. requestConfig calls it after a failed local read.
     */
    public void stopTimer() {
        if (appContext != null && scheduler != null) {
            scheduler.trigger();
        }
    }

    /**
     * Must run before any load, since the stored values form the header of every server request.
     * The scheduler has to exist before it is triggered, so the last two calls must stay in this
     * order.
     */
    public void init(Context context, String appId, String appKey, int platform, int appVersion, long startTime) {
        this.appContext = context;
        this.appId = appId;
        this.appKey = appKey;
        this.platform = platform;
        this.appVersion = appVersion;
        this.startTime = startTime;
        loader = new StrategyLoader(context, appId, appKey);
        startRetryTimer();
        scheduler.trigger();
    }

    public void setReadyListener(ReadyListener listener) {
        readyListener = listener;
    }

    /**
     * 广告类型的开关状态
     *
     * @param type 广告类型
     * @return type广告开关状态
     */
    public boolean isEnabled(int type) {
        // Types not listed below, including unknown values, report enabled.
        boolean status = true;
        if (type == AdItem.TYPE_SPLASH) {
            status = sdkEnv.getSwitches().isSplashEnabled();
        } else if (type == AdItem.TYPE_FEED) {
            status = sdkEnv.getSwitches().isFeedEnabled();
        } else if (type == AdItem.TYPE_NATIVE_BANNER) {
            status = sdkEnv.getSwitches().isNativeBannerEnabled();
        } else if (type == AdItem.TYPE_NATIVE_FEED) {
            status = sdkEnv.getSwitches().isNativeFeedEnabled();
        } else if (type == AdItem.TYPE_DRAW) {
            status = sdkEnv.getSwitches().isDrawEnabled();
        } else if (type == AdItem.TYPE_BANNER) {
            status = sdkEnv.getSwitches().isBannerEnabled();
        } else if (type == AdItem.TYPE_VIDEO) {
            status = sdkEnv.getSwitches().isVideoEnabled();
        } else if (type == 1001) {
            status = sdkEnv.getSwitches().isCustomEnabled();
        } else if (type == AdItem.TYPE_NATIVE_VIDEO) {
            status = sdkEnv.getSwitches().isNativeVideoEnabled();
        } else if (type == AdItem.TYPE_TEMPLATE) {
            status = sdkEnv.getSwitches().isTemplateEnabled();
        }
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", "") + type
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + status);
        return status;
    }

    /**
     * Asks the loader for the stored position bundle. On success each entry is decoded by
     * loadPositions; on failure the map is left as it is.
     */
    private void registerLoader() {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        loader.loadBundle(new StrategyLoader.BundleCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                loadPositions(bundle);
            }

            @Override
            public void onFailure() {
                Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                        UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            }
        });
    }

    /**
     * True once the current time reaches the snapshot's expireTime field, which holds the start
     * time passed in. The default snapshot makes this true before any load.
     */
    public boolean isConfigReady() {
        return config.isCacheExpired();
    }

    private void startRetryTimer() {
        scheduler = new RetryScheduler(new RetryScheduler.Callback() {
            @Override
            public void onTrigger(RetryScheduler.Attempt event) {
                // The plain get is a cheap pre-check. compareAndSet lets only one trigger take the
                // local-first path, even when two fire at the same moment.
                if (!loading.get() && loading.compareAndSet(false, true)) {
                    requestConfig(event);
                } else {
                    requestRemote(event);
                }
            }
        }, 30000, 300000);
    }

    private String buildRequestUrl() {
        return UxhSlYxRhr_2.UxhSlYxRhr("",
                "");
    }

    /**
     * Called at the start of getPosition. When the snapshot's cacheExpireTime has passed, it fires
     * the scheduler to refresh; the lookup is not blocked and still uses the current data.
     */
    private void cancelTimer() {
        if (appContext != null && config.isAdExpired() && scheduler != null) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            scheduler.trigger();
        }
    }

    /**
     * Decodes each parcelable entry into a PageInfo2, keyed by the bundle key and carrying the
     * stored version. An entry that fails to decode is logged and skipped, so one bad entry does
     * not drop the rest.
     */
    private void loadPositions(Bundle bundle) {
        Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", "") + bundle.size());
        // Published before the loop so that lookups made during decoding can decode single entries
        // from it.
        pendingBundle = bundle;
        Map<String, PageInfo2> resultMap = new HashMap<String, PageInfo2>();
        for (String key : bundle.keySet()) {
            PosInfo info = bundle.getParcelable(key);
            try {
                AdConfig2 config = AdConfig2.ADAPTER.decode(info.data);
                PageInfo2 page = new PageInfo2(info.version, config);
                resultMap.put(key, page);
            } catch (Exception e) {
                Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                        UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
            }
        }
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", "") + resultMap.size());
        // Installs only when no map exists yet, so a server reply that arrived first is not
        // overwritten by older stored data. In that case the listener is not notified from here.
        if (pageMap.compareAndSet(null, resultMap)) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", "") + resultMap.size());
            if (readyListener != null) {
                readyListener.onReady();
            }
        }
        // Cleared whether or not the map was installed. After this, any lookup made while the map
        // is still null finds nothing.
        pendingBundle = null;
    }

    /**
     * Local-first path, run by the first trigger. The stored config replaces the snapshot. If its
     * cacheExpireTime is still in the future, the attempt is marked failed and no network request
     * is made; otherwise the server is asked. The bundle load starts right after the app info load
     * is requested, without waiting for its callback.
     */
    private void requestConfig(final RetryScheduler.Attempt event) {
        // 首先查询本地, 命中后直接回调
        Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        loader.loadAppInfo(new StrategyLoader.AppInfoCallback() {
            @Override
            public void onSuccess(ConfigDetail detail, long timestamp) {
                Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                        UxhSlYxRhr_2.UxhSlYxRhr("", ""), detail);
                // detail.endTime, or 0 when absent, becomes the snapshot version. By position, the
                // callback's timestamp lands in cacheExpireTime, detail.startTime lands in
                // expireTime, and start lands in timestamp, which is what getExpireTime returns.
                long start = detail.endTime == null ? 0 : detail.endTime;
                updateConfig(detail.items, detail.resource, timestamp, detail.startTime, start, detail.title, detail.buttons, detail.subtitle, detail.description);
                // Keeps ConfigManager's descriptions and the strategy switch in step with the new
                // snapshot. The same two calls follow an accepted server reply.
                ConfigManager.getInstance().updateConfig(getDescriptions());
                StrategySwitch.apply(hasFlag40());
                if (config == null || !config.isAdExpired()) {
                    Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                            UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    event.fail();
                } else {
                    requestRemote(event);
                }
            }

            @Override
            public void onFailure() {
                Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                        UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                event.fail();
                // Fires the scheduler again after the local read fails.
                stopTimer();
            }
        });
        registerLoader();
    }

    /**
     * Accepts a reply only when its type is 0 and it carries a detail. Otherwise it returns
     * without changing any state, and the caller still reports the attempt as succeeded.
     */
    private void applyResponse(ExtraInfo response) throws JSONException {
        if (response.type.intValue() != 0) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", "") + response.type
                    + UxhSlYxRhr_2.UxhSlYxRhr("", "") + response.name);
            return;
        }
        ConfigDetail detail = response.detail;
        if (detail == null) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return;
        }
        // 解析data
        long start = detail.endTime == null ? 0 : detail.endTime;
        // Every position gets start as its version, the same value placed in the snapshot's
        // timestamp below, so getPosition's version check passes for these entries. When two
        // positions share a name, the last one is kept.
        Map<String, PageInfo2> positionMap = new HashMap<String, PageInfo2>();
        for (AdConfig2 pos : detail.links) {
            PageInfo2 info = new PageInfo2(start, pos);
            positionMap.put(pos.name, info);
        }
        // Stored before memory is updated, so the next local read sees this detail.
        loader.persistDetail(detail, response.timestamp);
        // The snapshot is replaced before the map, so a lookup that sees the new map also sees the
        // matching version.
        config = new ConfigSnapshot(detail.items, detail.resource, response.timestamp, detail.startTime, start, detail.title, detail.buttons, detail.subtitle, detail.description);
        updatePositions(positionMap);
    }

    /**
     * Replaces the snapshot from locally stored values and notifies the listener. Parameters go to
     * ConfigSnapshot in the same order.
     */
    private void updateConfig(List<MaterialInfo> items, AdSettings resource, long cacheExpire, long timestamp, long endTime, String token, List<Result2> descriptions, String traceId, String sessionId) {
        config = new ConfigSnapshot(items, resource, cacheExpire, timestamp, endTime, token, descriptions, traceId, sessionId);
        if (readyListener != null) {
            readyListener.onReady();
        }
    }

    private void updatePositions(Map<String, PageInfo2> positionMap) {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", "") + positionMap.size());
        // Unconditional set: server data replaces whatever the bundle installed.
        pageMap.set(positionMap);
        if (readyListener != null) {
            readyListener.onReady();
        }
    }

    /**
     * Builds and sends the request on a cached pool thread, so applying the reply and notifying
     * the listener happen off the caller's thread. Each path inside the try ends by calling
     * event.succeed or event.fail.
     */
    private void requestRemote(final RetryScheduler.Attempt event) {
        ThreadPoolManager.executeCachedSafely(new Runnable() {
            @Override
            public void run() {
                // Uses the values stored by init, so appContext must already be set. A failure on
                // this line falls outside the try below and does not fail the attempt.
                AdRequest2.Builder builder = new AdRequest2.Builder().setRequestId(appId).setSessionId(appKey).setType(platform).setVersion(appVersion).setTimestamp(startTime).setTraceId(appContext.getPackageName());
                try {
                    DeviceInfo.DeviceInfoBuilder deviceInfoBuilder = new DeviceInfo.DeviceInfoBuilder().setModel(LocationProvider.getInstance().getDeviceId()).setOsVersion(StatUtils.getStatId()).setAppVersion(OpenIdManager.getInstance().getOaid()).setPackageName(OpenIdManager.getInstance().getVaid()).setChannel(OpenIdManager.getInstance().getAaid()).setAllowTracking(OpenIdManager.getInstance().isAllowReport()).setDebugMode(OpenIdManager.getInstance().isEnabled()).setRegion(OpenIdManager.getInstance().getExtraId());
                    OpenIdManager.DeviceIdHolder idHolder = OpenIdManager.getInstance().getConfig();
                    if (idHolder != null) {
                        // Version code 1 is set only when the id holder exists. Otherwise the
                        // brand is sent empty and no version code is set.
                        deviceInfoBuilder.setBrand(idHolder.value).setVersionCode(1);
                    } else {
                        deviceInfoBuilder.setBrand("");
                    }
                    DeviceInfo deviceInfo = deviceInfoBuilder.build();
                    ClientExtra clientExtra = new ClientExtra.ClientExtraBuilder().setSource(DeviceUtils.getOsVersion()).setName(RomInfo.getRomOsVersion()).setValue(RomInfo.getRomVersion()).build();
                    AdRequest adRequest = new AdRequest.AdRequestBuilder().setDeviceInfo(deviceInfo).setClientExtra(clientExtra).setPlacement(ChannelId.getChannelId(appContext)).setToken(DeviceUtils.getModel()).build();
                    ConfigInfo configInfo = new ConfigInfo.ConfigInfoBuilder().setEnabled(DeviceInfoManager.getInstance().isAccountReady()).setLabel(DeviceInfoManager.getInstance().getAccountName()).setReason(DeviceInfoManager.getInstance().getAccountToken()).build();
                    ClickConfig clickConfig = new ClickConfig.ClickConfigBuilder().setEnabled(DeviceInfoManager.getInstance().isDeviceReady()).setUrl(DeviceInfoManager.getInstance().getDeviceTag()).setLabel(DeviceInfoManager.getInstance().getDeviceInfo()).build();
                    Quota quota = new Quota.Builder().setLimit(WeChatInfo.getVersionCode(appContext)).setName(WeChatInfo.getVersionName(appContext)).build();
                    // App info is attached only when a session id exists. In that case type takes
                    // the mode; otherwise it stays -1, and that value later becomes lastType.
                    String name = sdkEnv.getAppInfo().getSessionId();
                    int type = -1;
                    AppInfo2 appInfo = null;
                    if (!TextUtils.isEmpty(name)) {
                        AppInfo2.AppInfoBuilder appInfoBuilder = new AppInfo2.AppInfoBuilder().setName(name);
                        type = sdkEnv.getAppInfo().getMode();
                        // Mode 0 picks INACTIVE and mode 1 picks ACTIVE; -1 and any other value
                        // send DEFAULT.
                        switch (type) {
                            case 0:
                                appInfoBuilder.setDetail(FeatureFlags.INACTIVE);
                                break;
                            case 1:
                                appInfoBuilder.setDetail(FeatureFlags.ACTIVE);
                                break;
                            case -1:
                                appInfoBuilder.setDetail(FeatureFlags.DEFAULT);
                                break;
                            default:
                                appInfoBuilder.setDetail(FeatureFlags.DEFAULT);
                                break;
                        }
                        appInfo = appInfoBuilder.build();
                    }
                    ClientInfo.Builder clientInfoBuilder = new ClientInfo.Builder().setPackageName(SdkInfo.getVersion());
                    DeviceInfoManager.NetInfo info = DeviceInfoManager.getInstance().getSecondaryConfig();
                    // The slot is optional and goes on the header builder only when secondary info
                    // exists.
                    if (info != null) {
                        builder.setSlot(new LabeledValue.Builder().setLabel(info.value).setCount(info.code).build());
                    }
                    // A failure here only leaves these two client fields unset; the request is
                    // still sent.
                    try {
                        clientInfoBuilder.setVersionName(ExtraDeviceInfo.getPrimary());
                        clientInfoBuilder.setAppName(ExtraDeviceInfo.getSecondary());
                    } catch (Exception ex) {
                        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                                UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    }
                    // The sequence is the current snapshot version, which is 0 before any config,
                    // and tells the server which data the client holds.
                    AdRequest2 request = builder.setDevice(adRequest).setNetwork(configInfo).setLocation(clickConfig).setQuota(quota).setClient(clientInfoBuilder.build()).setSequence(getExpireTime()).setExtra(appInfo).build();
                    Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                            UxhSlYxRhr_2.UxhSlYxRhr("", ""), request);
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                            UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    headers.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), DeviceIdGenerator.generateId(appContext));
                    Request2.Builder fetchBuilder = new Request2.Builder().body(AdRequest2.ADAPTER.encode(request)).headers(headers).url(buildRequestUrl());
                    fetchBuilder.method(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    Response2 response = NetworkFacade.getInstance().request(appContext, fetchBuilder.build());
                    try {
                        // Only HTTP 200 is decoded. Any other code, or a null response, is logged
                        // and reaches event.fail after the finally block.
                        if (response != null && 200 == response.code) {
                            ExtraInfo extraInfo = null;
                            try {
                                extraInfo = ExtraInfo.ADAPTER.decode(response.stream);
                            } catch (Throwable t) {
                                Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("",
                                        ""),
                                        UxhSlYxRhr_2.UxhSlYxRhr("", ""), t);
                                // The decode error is handed to the error reporter, and the reply
                                // is then treated as empty.
                                sdkEnv.getErrorReporter().setPendingError(t);
                            }
                            if (extraInfo == null) {
                                Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("",
                                        ""),
                                        UxhSlYxRhr_2.UxhSlYxRhr("",
                                        ""));
                                event.fail();
                                return;
                            } else {
                                Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                                        UxhSlYxRhr_2.UxhSlYxRhr("",
                                        ""), extraInfo);
                                // applyResponse may ignore the reply and the attempt still counts
                                // as succeeded. A JSONException from it reaches the outer catch
                                // and fails the attempt instead.
                                applyResponse(extraInfo);
                                lastType = type;
                                ConfigManager.getInstance().updateConfig(getDescriptions());
                                StrategySwitch.apply(hasFlag40());
                                event.succeed();
                                return;
                            }
                        } else {
                            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                                    UxhSlYxRhr_2.UxhSlYxRhr("",
                                    ""), response);
                        }
                    } finally {
                        // Runs on every exit from the try, including the returns above.
                        if (response != null) {
                            response.close();
                        }
                    }
                    event.fail();
                } catch (Throwable e) {
                    // Any error while building, sending or applying marks the attempt failed.
                    Logger2.verbose("", "", e);
                    event.fail();
                }
            }
        });
    }

    /**
     * INTERSTITIAL is not in this list, so such entries are dropped by getPosition and left out of
     * the snapshot's posMap. A null type is also unsupported.
     */
    private static boolean isSupportedType(ContentType type) {
        return type == ContentType.SPLASH || type == ContentType.FEED || type == ContentType.UNKNOWN || type == ContentType.REWARD || type == ContentType.NATIVE_FEED || type == ContentType.NATIVE_BANNER || type == ContentType.BANNER || type == ContentType.DRAW || type == ContentType.VIDEO || type == ContentType.NATIVE_VIDEO || type == ContentType.TEMPLATE;
    }

    /**
     * Decodes one entry from the bundle that loadPositions is still working on. Returns null when
     * no bundle is pending, the id is empty, the entry is missing or decoding fails. The field is
     * read once into a local, so a concurrent clear cannot change it midway.
     */
    private PageInfo2 findPosition(String id) {
        Bundle bundle = pendingBundle;
        if (bundle != null) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            PosInfo pos = bundle.getParcelable(id);
            if (TextUtils.isEmpty(id) || pos == null) {
                return null;
            }
            try {
                AdConfig2 config = AdConfig2.ADAPTER.decode(pos.data);
                PageInfo2 page = new PageInfo2(pos.version, config);
                return page;
            } catch (Exception e) {
                Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                        UxhSlYxRhr_2.UxhSlYxRhr("", "") + id, e);
            }
        }
        return null;
    }

    /**
     * Bit tests on getFlags. For example, flags 193 (128 + 64 + 1) make hasFlag80, hasFlag40 and
     * hasFlag1 true and hasFlag2 false.
     */
    public boolean hasFlag80() {
        int flags = getFlags();
        return (flags & 128) == 128;
    }

    /**
     * getFlags defaults to 1, so with no settings this check is true and the other three are
     * false.
     */
    public boolean hasFlag1() {
        int flags = getFlags();
        return (flags & 1) == 1;
    }

    public boolean hasFlag2() {
        int flags = getFlags();
        return (flags & 2) == 2;
    }

    public boolean hasFlag40() {
        int flags = getFlags();
        return (flags & 64) == 64;
    }

    /**
     * Returns the snapshot's configTag, which comes from detail.description; it is empty for the
     * default snapshot.
     */
    public String getSessionId() {
        if (config == null) {
            return "";
        }
        return config.configTag;
    }

    /**
     * Looks in the installed map or, before any map exists, in the pending bundle. An unknown id,
     * or a position without a policy, gives the DEFAULT value.
     */
    public int getType(String posId) {
        Map<String, PageInfo2> map = pageMap.get();
        if (map == null) {
            PageInfo2 info = findPosition(posId);
            if (info != null) {
                AdPolicyEnum position = info.config.position;
                if (position != null) {
                    return position.getValue();
                }
            }
        } else {
            PageInfo2 info = map.get(posId);
            if (info != null) {
                AdPolicyEnum position = info.config.position;
                if (position != null) {
                    return position.getValue();
                }
            }
        }
        return AdPolicyEnum.DEFAULT.getValue();
    }

    /**
     * Returns null when the id is unknown or when its version differs from the snapshot's, so
     * stored positions older than the current config are rejected. With isLocal false and no map
     * yet, the bundle is not consulted.
     */
    public AdResult getPosition(String posId, boolean isLocal) {
        cancelTimer();
        List<AdItem> list = new ArrayList<AdItem>();
        Map<String, PageInfo2> pageInfoMap = pageMap.get();
        PageInfo2 info = null;
        if (pageInfoMap == null) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (isLocal) {
                info = findPosition(posId);
            }
        } else {
            info = pageInfoMap.get(posId);
        }
        if (info == null) {
            return null;
        }
        // Example: after a reply with endTime 500, every position has version 500 and
        // getExpireTime returns 500, so a stored position with version 400 gives null here.
        if (info.version != getExpireTime()) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return null;
        }
        AdConfig2 config = info.config;
        List<MediaConfig> items = null;
        if (config != null) {
            items = config.items;
        }
        Long timeoutValue = config.timeout;
        // A missing timeout falls back to AdConfig2.DEFAULT_TIMEOUT.
        long timeout = timeoutValue == null ? AdConfig2.DEFAULT_TIMEOUT : timeoutValue;
        if (items != null && items.size() > 0) {
            AdItem primary = null;
            for (MediaConfig media : items) {
                if (isSupportedType(media.contentType)) {
                    // Missing height, start and end values become 0, and a missing ratio becomes
                    // 0.8.
                    int height = 0;
                    int startTime = 0;
                    int endTime = 0;
                    float ratio = 0.8f;
                    if (media.height != null) {
                        height = media.height;
                    }
                    if (media.startTime != null) {
                        startTime = media.startTime;
                    }
                    if (media.endTime != null) {
                        endTime = media.endTime;
                    }
                    if(media.ratio != null){
                        ratio = media.ratio;
                    }
                    // Arguments go to the constructor by position: media.width becomes count,
                    // media.duration becomes interval, media.height becomes width, media.startTime
                    // becomes height and media.endTime becomes flags.
                    AdItem item = new AdItem(media.contentType.getValue(), media.name, media.width, media.duration, height, startTime, endTime, ratio);
                    // Records the id in the set for its type; types other than these four are not
                    // recorded.
                    if (item.type == AdItem.TYPE_FEED) {
                        feedPositions.put(item.posId, item.posId);
                    }
                    if (item.type == AdItem.TYPE_SPLASH) {
                        splashPositions.put(item.posId, item.posId);
                    }
                    if (item.type == AdItem.TYPE_BANNER) {
                        bannerPositions.put(item.posId, item.posId);
                    }
                    if (item.type == AdItem.TYPE_NATIVE_VIDEO) {
                        videoPositions.put(item.posId, item.posId);
                    }
                    list.add(item);
                    // The primary item is the last supported item whose type equals the position's
                    // own type, or null when none matches.
                    if (config.type != null && config.type == media.contentType) {
                        primary = item;
                    }
                }
            }
            // PRIORITY gives 3, FIRST_ONLY gives 1 and any other value gives 2. With no strategy,
            // a disabled position gives 1 and an enabled one gives 2.
            int strategy;
            if (config.strategy != null) {
                switch (config.strategy) {
                    case PRIORITY:
                        strategy = 3;
                        break;
                    case FIRST_ONLY:
                        strategy = 1;
                        break;
                    default:
                        strategy = 2;
                        break;
                }
            } else if (!config.enabled) {
                strategy = 1;
            } else {
                strategy = 2;
            }
            // serverTime is the position version, which equals getExpireTime after the check
            // above.
            return new AdResult(list, strategy, primary, timeout, info.version);
        }
        // With no items there is no list and no primary, and the short constructor sets mode 2;
        // the timeout is still resolved.
        return new AdResult(null, null, timeout, getExpireTime());
    }


    /**
     * Reads hideFlag and falls back to AdConfig2.DEFAULT_SKIP_FLAG when the position or the flag
     * is absent.
     */
    public boolean isMuted(String posId) {
        Map<String, PageInfo2> map = pageMap.get();
        PageInfo2 info = null;
        if (map == null) {
            info = findPosition(posId);
        } else {
            info = map.get(posId);
        }
        if (info != null && info.config.hideFlag != null) {
            return info.config.hideFlag;
        }
        return AdConfig2.DEFAULT_SKIP_FLAG;
    }

    /**
     * Reads allowFlag, with the same map-then-bundle lookup, and falls back to
     * AdConfig2.DEFAULT_ALLOW_FLAG.
     */
    public boolean isAdsPosEnabled(String posId) {
        Map<String, PageInfo2> map = pageMap.get();
        PageInfo2 info = map == null ? findPosition(posId) : map.get(posId);
        if (info != null && info.config != null && info.config.allowFlag != null) {
            return info.config.allowFlag;
        }
        return AdConfig2.DEFAULT_ALLOW_FLAG;
    }

    public int getFrequency() {
        // Reads countOne from the global settings, or AdSettings.DEFAULT_COUNT_ONE when the
        // settings or the value are missing.
        return config.settings != null && config.settings.countOne != null ? config.settings.countOne : AdSettings.DEFAULT_COUNT_ONE;
    }

    /**
     * Builds a point from limit and count only when both are present; otherwise returns null.
     */
    public Point getSize(String posId) {
        Map<String, PageInfo2> map = pageMap.get();
        PageInfo2 info = null;
        if (map == null) {
            info = findPosition(posId);
        } else {
            info = map.get(posId);
        }
        if (info != null && info.config != null && info.config.limit != null && info.config.count != null) {
            return new Point(info.config.limit, info.config.count);
        }
        return null;
    }

    public boolean isSupportTrack() {
        // Reads flagTwo and defaults to true when the settings or the flag are missing.
        return config.settings != null && config.settings.flagTwo != null ? config.settings.flagTwo : true;
    }

    /**
     * Reads showFlag and defaults to false when the position or the flag is absent.
     */
    public boolean isDeepLink(String posId) {
        Map<String, PageInfo2> map = pageMap.get();
        PageInfo2 info = null;
        if (map == null) {
            info = findPosition(posId);
        } else {
            info = map.get(posId);
        }
        if (info != null && info.config != null && info.config.showFlag != null) {
            return info.config.showFlag;
        }
        return false;
    }

    public String getToken() {
        // Returns the snapshot's traceId field, which is filled from detail.title.
        return config != null ? config.traceId : "";
    }

    /**
     * Reads skipFlag and falls back to AdConfig2.DEFAULT_ALLOW_FLAG.
     */
    public boolean isAutoPlay(String posId) {
        Map<String, PageInfo2> map = pageMap.get();
        PageInfo2 info = null;
        if (map == null) {
            info = findPosition(posId);
        } else {
            info = map.get(posId);
        }
        if (info != null && info.config.skipFlag != null) {
            return info.config.skipFlag;
        }
        return AdConfig2.DEFAULT_ALLOW_FLAG;
    }

    /**
     * Looks up the material stored for the content type and gives null when that type has none.
     */
    public String getExt(int type) {
        MaterialInfo info = config.posMap.get(type);
        return info == null ? null : info.description;
    }

    /**
     * Each timeout getter reads .first of one settings tuple and falls back to 30000 when the
     * tuple is missing; the matching retry getter also needs .second and falls back to
     * IntTuple.DEFAULT_SECOND. Tuples used: connect sixth, read seventh, write first, poll second,
     * send third, receive fourth, close fifth.
     */
    public int getConnectTimeout() {
        return config.settings != null && config.settings.sixth != null ? config.settings.sixth.first : 30000;
    }

    public int getConnectRetry() {
        return config.settings != null && config.settings.sixth != null && config.settings.sixth.second != null ? config.settings.sixth.second : IntTuple.DEFAULT_SECOND;
    }

    public int getReadTimeout() {
        return config.settings != null && config.settings.seventh != null ? config.settings.seventh.first : 30000;
    }

    public int getReadRetry() {
        return config.settings != null && config.settings.seventh != null && config.settings.seventh.second != null ? config.settings.seventh.second : IntTuple.DEFAULT_SECOND;
    }

    public int getWriteTimeout() {
        return config.settings != null && config.settings.first != null ? config.settings.first.first : 30000;
    }

    public int getWriteRetry() {
        return config.settings != null && config.settings.first != null && config.settings.first.second != null ? config.settings.first.second : IntTuple.DEFAULT_SECOND;
    }

    public int getPollTimeout() {
        return config.settings != null && config.settings.second != null ? config.settings.second.first : 30000;
    }

    public int getSendTimeout() {
        return config.settings != null && config.settings.third != null ? config.settings.third.first : 30000;
    }

    public int getSendRetry() {
        return config.settings != null && config.settings.third != null && config.settings.third.second != null ? config.settings.third.second : IntTuple.DEFAULT_SECOND;
    }

    public int getRecvTimeout() {
        return config.settings != null && config.settings.fourth != null ? config.settings.fourth.first : 30000;
    }

    public int getRecvRetry() {
        return config.settings != null && config.settings.fourth != null && config.settings.fourth.second != null ? config.settings.fourth.second : IntTuple.DEFAULT_SECOND;
    }

    public boolean isAutoDownload() {
        // Reads flagThree and defaults to true when it is missing.
        return config.settings != null && config.settings.flagThree != null ? config.settings.flagThree : true;
    }

    public boolean isAllowed() {
        // Reads flagOne and defaults to false when it is missing.
        return config.settings != null && config.settings.flagOne != null ? config.settings.flagOne : false;
    }

    /**
     * Reads extraFlag and falls back to AdConfig2.DEFAULT_SHOW_FLAG.
     */
    public boolean isCloseable(String posId) {
        Map<String, PageInfo2> map = pageMap.get();
        PageInfo2 info = null;
        if (map == null) {
            info = findPosition(posId);
        } else {
            info = map.get(posId);
        }
        boolean allow = AdConfig2.DEFAULT_SHOW_FLAG;
        if (info != null && info.config != null && info.config.extraFlag != null) {
            allow = info.config.extraFlag;
        }
        return allow;
    }

    public int getCloseTimeout() {
        return config.settings != null && config.settings.fifth != null ? config.settings.fifth.first : 30000;
    }

    /**
     * TYPE_UNKNOWN returns the app id given to init. Other types return their material's name, or
     * null when there is none.
     */
    public String getPlacementId(int type) {
        if (AdItem.TYPE_UNKNOWN == type) {
            return appId;
        }
        MaterialInfo info = config.posMap.get(type);
        if (info != null) {
            return info.name;
        }
        return null;
    }

    public int getFlags() {
        // Reads countTwo from the settings, or 1 when the settings or the value are missing.
        return config != null && config.settings != null && config.settings.countTwo != null ? config.settings.countTwo : 1;
    }

    /**
     * Returns the code-to-message map built by the snapshot; the default snapshot gives an empty
     * map.
     */
    public Map<Integer, String> getDescriptions() {
        if (config == null) {
            return null;
        }
        return config.descriptions;
    }

    /**
     * Returns the snapshot's timestamp field, which is detail.endTime or 0, and is 0 for the
     * default snapshot. A position is valid only when its version equals this value.
     */
    public long getExpireTime() {
        if (config != null) {
            return config.timestamp;
        } else {
            return 0;
        }
    }

    /**
     * Only DRAW and TEMPLATE have a landing URL; they give null when no material exists, and every
     * other type gives an empty string.
     */
    public String getExtraUrl(int type) {
        if (AdItem.TYPE_DRAW == type || AdItem.TYPE_TEMPLATE == type) {
            MaterialInfo info = config.posMap.get(type);
            return info == null ? null : info.landingUrl;
        }
        return "";
    }

    /**
     * Returns requestId, which is filled from detail.subtitle.
     */
    public String getTraceId() {
        if (config == null) {
            return "";
        }
        return config.requestId;
    }

    /** Whether the position takes part in bidding (its config's switch; off when the position is unknown). */
    public boolean isBidEnabled(String posId) {
        Map<String, PageInfo2> map = pageMap.get();
        // Same lookup order as the other position getters: the installed map, or else the pending
        // bundle.
        PageInfo2 info = map == null ? findPosition(posId) : map.get(posId);
        if (info != null && info.config != null && info.config.enabled != null) {
            return info.config.enabled;
        }
        return AdConfig2.DEFAULT_BOOL_FALSE;
    }

    /**
     * One ad slot candidate built by getPosition. getRatio keeps the exposed ratio within 0 to 1.
     */
    public static class AdItem {

        public static final int TYPE_UNKNOWN = ContentType.UNKNOWN.getValue();
        public static final int TYPE_SPLASH = ContentType.SPLASH.getValue();
        public static final int TYPE_INTERSTITIAL = ContentType.INTERSTITIAL.getValue();
        public static final int TYPE_FEED = ContentType.FEED.getValue();
        public static final int TYPE_REWARD = ContentType.REWARD.getValue();
        public static final int TYPE_NATIVE_BANNER = ContentType.NATIVE_BANNER.getValue();
        public static final int TYPE_NATIVE_FEED = ContentType.NATIVE_FEED.getValue();
        public static final int TYPE_BANNER = ContentType.BANNER.getValue();
        public static final int TYPE_DRAW = ContentType.DRAW.getValue();
        public static final int TYPE_VIDEO = ContentType.VIDEO.getValue();
        public static final int TYPE_NATIVE_VIDEO = ContentType.NATIVE_VIDEO.getValue();
        public static final int TYPE_TEMPLATE = ContentType.TEMPLATE.getValue();
        public final int type;
        public final String posId;
        public final int width;
        public final int height;
        public final int count;
        public final long interval;
        public final int flags;
        private final float ratio;

        public float getRatio() {
            // Values outside 0 to 1 read as 0.8, the same default getPosition uses. For example,
            // 1.5 gives 0.8 and 0.5 stays 0.5.
            if(ratio < 0f || ratio > 1.0f){
                return 0.8f;
            }
            return ratio;
        }

        /**
         * Short form that sets flags to 0 and ratio to 1.0.
         */
        public AdItem(int type, String posId, int count, long interval, int width, int height) {
            this(type, posId, count, interval, width, height, 0, 1.0f);
        }

        public AdItem(int type, String posId, int count, long interval, int width, int height, int flags, float ratio) {
            this.type = type;
            this.posId = posId;
            this.interval = interval;
            this.width = width;
            this.height = height;
            this.count = count;
            this.flags = flags;
            this.ratio = ratio;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", "")).append(type)
                    .append(UxhSlYxRhr_2.UxhSlYxRhr("", "")).append(posId)
                    .append(UxhSlYxRhr_2.UxhSlYxRhr("", "")).append(count)
                    .append(UxhSlYxRhr_2.UxhSlYxRhr("", "")).append(interval)
                    .append(UxhSlYxRhr_2.UxhSlYxRhr("", "")).append(ratio);
            return builder.toString();
        }
    }

    /**
     * Result of getPosition: mode carries the strategy number (1, 2 or 3), expireTime the resolved
     * timeout, and serverTime the position version.
     */
    public static class AdResult {

        public final List<AdItem> items;
        public final AdItem primary;
        public final int mode;
        public final long expireTime;
        public final long serverTime;

        public AdResult(List<AdItem> list, AdItem primary, long expireTime, long serverTime) {
            // Sets mode to 2.
            this(list, 2, primary, expireTime, serverTime);
        }

        public AdResult(List<AdItem> list, int mode, AdItem primary, long expireTime, long serverTime) {
            this.items = list;
            this.primary = primary;
            this.expireTime = expireTime;
            this.serverTime = serverTime;
            this.mode = mode;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", "")).append(items)
                    .append(UxhSlYxRhr_2.UxhSlYxRhr("", "")).append(primary)
                    .append(UxhSlYxRhr_2.UxhSlYxRhr("", "")).append(expireTime)
                    .append(UxhSlYxRhr_2.UxhSlYxRhr("", "")).append(serverTime)
                    .append(UxhSlYxRhr_2.UxhSlYxRhr("", "")).append(mode).append("");
            return builder.toString();
        }
    }

    /**
     * Immutable view of one config load. isAdExpired compares the current time with
     * cacheExpireTime, isCacheExpired compares it with expireTime, and timestamp serves as the
     * version.
     */
    private static class ConfigSnapshot {

        private final Map<Integer, MaterialInfo> posMap;
        private final long timestamp;
        private final long expireTime;
        private final long cacheExpireTime;
        private final AdSettings settings;
        private final String traceId;
        private final Map<Integer, String> descriptions;
        private final String requestId;
        private final String configTag;

        public ConfigSnapshot() {
            // Long.MIN_VALUE makes both expiry checks true, so before any load getPosition's
            // cancelTimer fires the scheduler and isConfigReady returns true. The version starts
            // at 0.
            this(null, null, Long.MIN_VALUE, Long.MIN_VALUE, 0, "", null, "", "");
        }

        public ConfigSnapshot(List<MaterialInfo> items, AdSettings resource, long cacheExpiredTime, long startTime, long endTime, String token, List<Result2> descriptions, String traceId, String sessionId) {
            this.posMap = new HashMap<Integer, MaterialInfo>();
            // Keeps only supported types, keyed by content type value; a later material of the
            // same type replaces an earlier one.
            if (items != null && items.size() > 0) {
                for (MaterialInfo info : items) {
                    if (isSupportedType(info.contentType)) {
                        posMap.put(info.contentType.getValue(), info);
                    }
                }
            }
            this.settings = resource;
            this.cacheExpireTime = cacheExpiredTime;
            this.expireTime = startTime;
            this.timestamp = endTime;
            this.traceId = token;
            this.descriptions = buildDescriptions(descriptions);
            this.requestId = traceId;
            this.configTag = sessionId;
        }

        /**
         * Skips null entries, entries without a code and entries with an empty message. A repeated
         * code keeps the last message.
         */
        private Map<Integer, String> buildDescriptions(List<Result2> descriptions) {
            Map<Integer, String> map = new HashMap<Integer, String>();
            if (descriptions != null && descriptions.size() > 0) {
                for (Result2 des : descriptions) {
                    if (des != null && !TextUtils.isEmpty(des.message) && des.code != null) {
                        map.put(des.code, des.message);
                    }
                }
            }
            return map;
        }

        public boolean isAdExpired() {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", "") + System.currentTimeMillis()
                    + UxhSlYxRhr_2.UxhSlYxRhr("", "") + cacheExpireTime);
            // Because the check uses >=, the exact expiry millisecond already counts as expired;
            // isCacheExpired below works the same way.
            return System.currentTimeMillis() >= cacheExpireTime;
        }

        public boolean isCacheExpired() {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", "") + System.currentTimeMillis()
                    + UxhSlYxRhr_2.UxhSlYxRhr("", "") + expireTime);
            return System.currentTimeMillis() >= expireTime;
        }
    }

    /**
     * Called after each snapshot or map install, so it may run several times per load, including
     * on the pool thread that requestRemote uses.
     */
    public static interface ReadyListener {

        void onReady();
    }

}
