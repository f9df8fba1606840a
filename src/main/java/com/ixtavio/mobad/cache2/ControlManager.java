/*
 * Keeps a cached set of server-issued switches and answers yes/no queries from it. init stores the
 * app identity and starts a refresher whose task, when nothing is cached yet, loads a previously
 * saved entity from the record store, and on a separate pool task posts device, ROM and identifier
 * data to the control endpoint. A successful response becomes a ControlEntity that is cached and
 * saved. The public getters read the shared AtomicReference; while it is empty each one restarts
 * the refresher and returns the matching FeatureFlags default, so early callers get defaults
 * instead of waiting.
 */
package com.ixtavio.mobad.cache2;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.device.ChannelId;
import com.ixtavio.cmn.an.device.DeviceInfo;
import com.ixtavio.cmn.an.device.RomInfo;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.biz.region.DeviceIdGenerator;
import com.ixtavio.cmn.func.http.NetworkFacade;
import com.ixtavio.cmn.func.http.Request2;
import com.ixtavio.cmn.func.http.Response2;
import com.ixtavio.cmn.task.TaskRunner;
import com.ixtavio.mobad.b.message.AdConfig2;
import com.ixtavio.mobad.b.message.AdvertInfo;
import com.ixtavio.mobad.b.message.ExtraInfo2;
import com.ixtavio.mobad.b.message.FeatureFlags;
import com.ixtavio.mobad.b.message.MaterialInfo;
import com.ixtavio.mobad.provider.record.CacheRecordStore;
import com.ixtavio.mobad.provider.record.ControlEntity;
import com.ixtavio.mobad.service.info.LocationProvider;
import com.ixtavio.mobad.service.openid.OpenIdManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class ControlManager {

    private Context context;
    private String appId;
    private CacheRecordStore recordStore;
    /**
     * Written by both the disk load and the network response on pool threads, so it is atomic;
     * null means neither has produced an entity yet.
     */
    private AtomicReference<ControlEntity> cachedEntity = new AtomicReference<>(null);
    private int configType;
    private int configVersion;

    private TaskRunner refresher = new TaskRunner(new TaskRunner.Task() {
        @Override
        public void execute(final TaskRunner.Callback callback) {
            // recordStore is set only by a successful init, so a refresh started by a getter
            // before a valid init reports failure instead of touching unset fields.
            if (recordStore == null) {
                callback.onFailure();
            } else {
                fetchControl(callback);
            }
        }
    }, 10000, 0);

    /**
     * Schedules the disk read and the network request as two independent pool tasks; which one
     * finishes first is not fixed.
     */
    private void fetchControl(final TaskRunner.Callback callback) {
        // The outer check avoids queuing a disk read when an entity is already cached; the inner
        // check repeats it on the worker thread because the network task may have filled the slot
        // meanwhile.
        if (null == cachedEntity.get()) {
            ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (cachedEntity.get() == null) {
                            ControlEntity Controlentity = recordStore.readControlEntity();
                            // compareAndSet installs the saved entity only if the slot is still
                            // null, so a network result that arrived first is not replaced by
                            // older stored data.
                            cachedEntity.compareAndSet(null, Controlentity);
                            Logger2.debug("", StringLookup.lookup("","") + Controlentity);
                        }
                    } catch (Exception e) {
                        Logger2.debug("", StringLookup.lookup("",""), e);
                    }
                }
            });
        }

        // The network request is scheduled even when an entity is cached, so every refresh asks
        // the server again.
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                requestControl(callback);
            }
        });
    }

    private void requestControl(final TaskRunner.Callback callback) {
        try {
            // Gathers identifiers into MaterialInfo: the location provider's device id, the OAID
            // read synchronously, the VAID and the AAID.
            MaterialInfo.Builder materialBuilder = new MaterialInfo.Builder()
                    .setDescription(LocationProvider.getInstance().getDeviceId())
                    .setIconUrl("")
                    .setMd5(OpenIdManager.getInstance().getOaidSync())
                    .setSource(OpenIdManager.getInstance().getVaid())
                    .setCategory(OpenIdManager.getInstance().getAaid());
            OpenIdManager.DeviceIdHolder deviceIdHolder = OpenIdManager.getInstance().getConfig();
            // With a holder its value becomes the name and level is set to 1; without one the name
            // is an empty string and level keeps the builder's default.
            if(deviceIdHolder != null){
                materialBuilder.setName(deviceIdHolder.value).setLevel(1);
            } else {
                materialBuilder.setName("");
            }
            MaterialInfo materialInfo = materialBuilder.build();

            ExtraInfo2 imageInfo = new ExtraInfo2.ExtraInfoBuilder()
                    .setUrl(DeviceInfo.getOsVersion())
                    .setTitle(RomInfo.getRomOsVersion())
                    .setSubtitle(RomInfo.getRomVersion())
                    .build();

            AdvertInfo advertInfo = new AdvertInfo.Builder()
                    .setInfo(materialInfo)
                    .setImageInfo(imageInfo)
                    .setUrl(ChannelId.getChannelId(context))
                    .setName(DeviceInfo.getModel())
                    .build();

            // Two headers are sent; the second carries the id generated for this context.
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put(StringLookup.lookup("",""), StringLookup.lookup("",""));
            headerMap.put(StringLookup.lookup("",""), DeviceIdGenerator.generateId(context));

            // The request body is this AdConfig2 encoded by its adapter: appId, package name,
            // configType and configVersion from init, plus the two reporting switches from
            // OpenIdManager.
            AdConfig2 header = new AdConfig2.AdConfigBuilder()
                    .setTitle(appId)
                    .setExtra(advertInfo)
                    .setSubtitle(context.getPackageName())
                    .setEndIndex(configType)
                    .setStartIndex(configVersion)
                    .setEnabledFlag(OpenIdManager.getInstance().isAllowReport())
                    .setVisibleFlag(OpenIdManager.getInstance().isEnabled())
                    .build();
            Request2.Builder builder = new Request2.Builder()
                    .setBody(AdConfig2.ADAPTER.b(header))
                    .setHeaders(headerMap)
                    .setValue(getRequestUrl());

            builder.setKey(StringLookup.lookup("",""));

            Response2 response = NetworkFacade.getInstance().request(context, builder.build());
            // Only a non-null response with status 200 is parsed; any other status or a null
            // response reports failure and leaves the cache as it was.
            if (response != null && 200 == response.code) {
                FeatureFlags featureFlags = FeatureFlags.ADAPTER.a(response.stream);
                Logger2.debug("", StringLookup.lookup("",""), featureFlags);
                // 服务端未下发的开关使用默认值
                ControlEntity Controlentity = new ControlEntity(
                        featureFlags.flag3 == null ? FeatureFlags.DEFAULT_FLAG3 : featureFlags.flag3,
                        featureFlags.flag4 == null ? FeatureFlags.DEFAULT_FLAG4 : featureFlags.flag4,
                        featureFlags.flag5 == null ? FeatureFlags.DEFAULT_FLAG5 : featureFlags.flag5,
                        featureFlags.flag6 == null ? FeatureFlags.DEFAULT_FLAG6 : featureFlags.flag6,
                        featureFlags.flag7 == null ? FeatureFlags.DEFAULT_FLAG7 : featureFlags.flag7,
                        featureFlags.flag8 == null ? FeatureFlags.DEFAULT_FLAG8 : featureFlags.flag8,
                        featureFlags.flag10 == null ? FeatureFlags.DEFAULT_FLAG10 : featureFlags.flag10,
                        System.currentTimeMillis(),
                        featureFlags.flag9 == null ? FeatureFlags.DEFAULT_FLAG9 : featureFlags.flag9,
                        featureFlags.flag12 == null ? FeatureFlags.DEFAULT_FLAG12 : featureFlags.flag12,
                        featureFlags.flag11 == null ? FeatureFlags.DEFAULT_FLAG11 : featureFlags.flag11,
                        featureFlags.flag13 == null ? FeatureFlags.DEFAULT_FLAG13 : featureFlags.flag13,
                        featureFlags.flag14 == null ? FeatureFlags.DEFAULT_FLAG14 : featureFlags.flag14
                );

                // The constructor above receives flags in its own argument order, not numeric
                // order: flag10 precedes the receive timestamp and flag9 follows it. The cache is
                // updated before saving so readers see the new switches even if the save fails.
                cachedEntity.set(Controlentity);

                // A failed save is only logged; the refresh still counts as a success because the
                // in-memory copy is current.
                try {
                    recordStore.saveControlEntity(Controlentity);
                } catch (Exception e) {
                    Logger2.debug("", StringLookup.lookup("",""), e);
                }
                callback.onSuccess();
            } else {
                callback.onFailure();
            }

        } catch (Throwable e) {
            // Any throwable while building, sending or parsing is logged and turned into
            // onFailure, so errors reach the callback instead of escaping the pool thread.
            Logger2.debug("", StringLookup.lookup("",""), e);
            callback.onFailure();
        }
    }

    private String getRequestUrl() {
        return StringLookup.lookup("","");
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public void init(Context context, String appId, int configType, int configVersion) {
        // A null context or empty appId leaves every field unset and starts nothing; later getter
        // calls do start the refresher, and its task then fails at the recordStore check.
        if (context != null && !TextUtils.isEmpty(appId)) {
            this.context = context;
            this.appId = appId;
            this.recordStore = new CacheRecordStore(context);
            this.configType = configType;
            this.configVersion = configVersion;
            refresher.start();
        }
    }

    /**
     * Returns the cached enabled switch, or DEFAULT_FLAG3, the same default the parser uses for a
     * missing flag3.
     */
    public boolean isEnabled() {
        ControlEntity entity = cachedEntity.get();
        if (null != entity) {
            return entity.enabled;
        } else {
            // 尚无缓存时触发刷新，并返回默认值
            refresher.start();
            return FeatureFlags.DEFAULT_FLAG3;
        }
    }

    /**
     * Follows the isEnabled pattern, as do the getters below; each default matches the flag the
     * parser used for that field.
     */
    public boolean isDownloadAllowed() {
        ControlEntity entity = cachedEntity.get();
        if (null != entity) {
            return entity.downloadAllowed;
        } else {
            refresher.start();
            return FeatureFlags.DEFAULT_FLAG4;
        }
    }

    public boolean isInstallAllowed() {
        ControlEntity entity = cachedEntity.get();
        if (null != entity) {
            return entity.installAllowed;
        } else {
            refresher.start();
            return FeatureFlags.DEFAULT_FLAG5;
        }
    }

    public boolean isLandingAllowed() {
        ControlEntity entity = cachedEntity.get();
        if (null != entity) {
            return entity.landingAllowed;
        } else {
            refresher.start();
            return FeatureFlags.DEFAULT_FLAG6;
        }
    }

    public boolean isNotifyAllowed() {
        ControlEntity entity = cachedEntity.get();
        if (null != entity) {
            return entity.notifyAllowed;
        } else {
            refresher.start();
            return FeatureFlags.DEFAULT_FLAG7;
        }
    }

    /**
     * wifiOnly is filled from flag10, so its default is DEFAULT_FLAG10 rather than the next number
     * in sequence.
     */
    public boolean isWifiOnly() {
        ControlEntity entity = cachedEntity.get();
        if (null != entity) {
            return entity.wifiOnly;
        } else {
            refresher.start();
            return FeatureFlags.DEFAULT_FLAG10;
        }
    }

    /**
     * clickEnabled is filled from flag9, hence DEFAULT_FLAG9.
     */
    public boolean isClickEnabled() {
        ControlEntity entity = cachedEntity.get();
        if (null != entity) {
            return entity.clickEnabled;
        } else {
            refresher.start();
            return FeatureFlags.DEFAULT_FLAG9;
        }
    }

    /**
     * locationAllowed comes from flag12 and shakeEnabled below from flag11; the numbers are
     * swapped relative to getter order.
     */
    public boolean isLocationAllowed() {
        ControlEntity entity = cachedEntity.get();
        if (null != entity) {
            return entity.locationAllowed;
        } else {
            refresher.start();
            return FeatureFlags.DEFAULT_FLAG12;
        }
    }

    public boolean isShakeEnabled() {
        ControlEntity entity = cachedEntity.get();
        if (null != entity) {
            return entity.shakeEnabled;
        } else {
            refresher.start();
            return FeatureFlags.DEFAULT_FLAG11;
        }
    }

    /**
     * trackingAllowed and exposureAllowed map to flag13 and flag14.
     */
    public boolean isTrackingAllowed() {
        ControlEntity entity = cachedEntity.get();
        if (null != entity) {
            return entity.trackingAllowed;
        } else {
            refresher.start();
            return FeatureFlags.DEFAULT_FLAG13;
        }
    }

    public boolean isExposureAllowed() {
        ControlEntity entity = cachedEntity.get();
        if (null != entity) {
            return entity.exposureAllowed;
        } else {
            refresher.start();
            return FeatureFlags.DEFAULT_FLAG14;
        }
    }

}
