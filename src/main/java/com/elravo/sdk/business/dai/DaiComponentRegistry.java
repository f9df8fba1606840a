/*
 * Holds one process-wide set of five nullable references used by the DAI flow, so separate parts
 * can register and look up the same listener, loader, tracker, advertiser handler and manager.
 * Each setter overwrites the previous reference, passing null clears it, and each getter returns
 * whatever was last set, or null if nothing was.
 */
package com.elravo.sdk.business.dai;

import androidx.annotation.Nullable;

import com.elravo.api.INoahDAIManager;
import com.elravo.sdk.business.dai.advertiser.DaiAdvertiserHandler;

/**
 * 维护 DAI 过程中依赖的关键对象引用，提供统一的获取入口。
 */
public class DaiComponentRegistry {

    /**
     * Every field starts null and stays so until its setter is called, so callers must null-check
     * each getter result.
     */
    @Nullable
    private DaiDelegate eventListener;
    @Nullable
    private DaiAdResult loader;
    @Nullable
    private DaiTracker tracker;
    @Nullable
    private DaiAdvertiserHandler advertiserHandler;
    @Nullable
    private INoahDAIManager noahDaiManager;

    /**
     * 单例入口。
     *
     * @return DaiComponentRegistry 单例
     */
    public static DaiComponentRegistry getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 注册事件监听器。
     *
     * @param eventListener 事件回调
     */
    public void setEventListener(@Nullable DaiDelegate eventListener) {
        this.eventListener = eventListener;
    }

    @Nullable
    public DaiDelegate getEventListener() {
        return eventListener;
    }

    @Nullable
    public DaiAdResult getLoader() {
        return loader;
    }

    @Nullable
    public DaiTracker getTracker() {
        return tracker;
    }

    @Nullable
    public DaiAdvertiserHandler getAdvertiserHandler() {
        return advertiserHandler;
    }

    @Nullable
    public INoahDAIManager getNoahDaiManager() {
        return noahDaiManager;
    }

    /**
     * 注册 loader 实例。
     *
     * @param loader {@link DaiAdResult} 实例
     */
    public void setLoader(@Nullable DaiAdResult loader) {
        this.loader = loader;
    }

    /**
     * 注册 tracker。
     *
     * @param tracker DAI tracker 实例
     */
    public void setTracker(@Nullable DaiTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * 注册 advertiser handler。
     *
     * @param advertiserHandler advertiser 处理器
     */
    public void setAdvertiserHandler(@Nullable DaiAdvertiserHandler advertiserHandler) {
        this.advertiserHandler = advertiserHandler;
    }

    /**
     * 注册 DAI 管理器。
     *
     * @param noahDaiManager DAI 管理器
     */
    public void setNoahDaiManager(@Nullable INoahDAIManager noahDaiManager) {
        this.noahDaiManager = noahDaiManager;
    }

    /**
     * The JVM initialises this holder class on the first getInstance call, which creates the
     * instance lazily and exactly once without explicit locking.
     */
    private static class InstanceHolder {
        private static final DaiComponentRegistry instance = new DaiComponentRegistry();
    }
}
