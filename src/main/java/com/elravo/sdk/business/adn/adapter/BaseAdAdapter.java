/*
 * Wraps one loaded ad's data record and the task that created it, giving each subclass a shared
 * lifecycle and routing exposure, click, close, bidding and custom events to an optional
 * interaction listener and to the session and analytics reporters. Download, readiness and APK
 * queries go to the network node stored in the ad data. When no node is attached, they do nothing
 * or return -1 or false. The click report uses the timestamps from markStartTime, markEndTime and
 * markFinishTime, so these should be recorded before handleClick. A static table maps network ids
 * to the config keys that resolveCacheDuration uses to work out how long a loaded ad stays cached.
 */
package com.elravo.sdk.business.adn.adapter;

import app.strings.StringLookup;

import android.util.SparseArray;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.Md5Util;
import com.elravo.api.IAdInteractionListener;
import com.elravo.api.IDownloadConfirmListener;
import com.elravo.api.IFetchDownloadApkInfoCallback;
import com.elravo.api.ISdkExTouchAreaService;
import com.elravo.api.NegativeFeedBackInfo;
import com.elravo.api.delegate.IVideoLifeCallback;
import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.detective.AdDetectionInfo;
import com.elravo.sdk.business.detective.ClickSensorMonitor;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.constant.AdClickInfo;
import com.elravo.sdk.constant.AdConstants;
import com.elravo.sdk.service.SuggestAdDuration;
import com.elravo.sdk.stats.session.SessionReportJsonHelper;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Subclasses fix the ad type and supply destroy. Everything else reads through to the single
 * AdData2 or AdTask held here, so each adapter instance stands for one ad data record.
 */
public abstract class BaseAdAdapter {

    @Nullable
    protected IAdInteractionListener interactionListener;
    protected NegativeFeedBackInfo negativeFeedBackInfo;
    /**
     * When set, getSessionId reports this task's session in place of mAdTask's.
     */
    @Nullable
    protected AdTask boundTask;
    /**
     * Only markAdShown sets this flag, and nothing here clears it again.
     */
    protected boolean adShown;
    /**
     * -1 means no source has been recorded yet. markAdShown keeps only the first value it is
     * given.
     */
    protected int sourceType = -1;
    @NonNull
    protected String uniqueId;
    /**
     * Epoch millis set by the mark methods. Each stays 0 until marked, and reportClick treats a 0
     * start as no show duration.
     */
    protected long startTime;
    protected long endTime;
    protected long finishTime;
    /**
     * Both codes stay -1 until setErrorCodes is called.
     */
    protected int errorCode = -1;
    protected int errorSubCode = -1;
    @NonNull
    protected AdData2 adData;

    @NonNull
    protected AdTask mAdTask;

    @Nullable
    protected IVideoLifeCallback mVideoLifeCallback;
    protected ServerConfig mConfig;

    /**
     * The server config is read once from the task. Each construction also writes a fallback id
     * into ad data key 110, so creating an adapter changes the shared AdData2.
     */
    protected BaseAdAdapter(@NonNull final AdData2 adData, @NonNull AdTask task) {
        this.adData = adData;
        this.mAdTask = task;
        this.mConfig = task.getAdContext().getServerConfig();
        adData.put(110, buildFallbackId(adData));
        // The random UUID suffix gives each adapter a distinct id, even when two adapters wrap the
        // same ad data.
        uniqueId = StringLookup.lookup("", "") + UUID.randomUUID();
    }

    /**
     * Uses the source union id when it is non-empty. Otherwise it MD5-hashes the title,
     * description and cover URL, with the lookup default in place of any that are null. Ads with
     * the same text and cover therefore get the same id.
     */
    private String buildFallbackId(AdData2 adData) {
        String fallbackId = adData.getSourceUnionId();
        if (StringUtil.isNotEmpty(fallbackId)) {
            return fallbackId;
        }
        return Md5Util.getMD5(StringUtil.transferredWaString(adData.getTitle() == null ? StringLookup.lookup("", "") : adData.getTitle())
                + StringUtil.transferredWaString(adData.getDescription() == null ? StringLookup.lookup("", "") : adData.getDescription())
                + (adData.getCover() == null ? StringLookup.lookup("", "") : adData.getCover().getUrl()));
    }

    /**
     * Every call sets the shown flag, but only the first call's value sticks: markAdShown(3)
     * followed by markAdShown(5) leaves sourceType at 3.
     */
    public void markAdShown(int i) {
        adShown = true;
        if (sourceType == -1) {
            sourceType = i;
        }
    }

    @NonNull
    public AdTask getAdTask() {
        return mAdTask;
    }

    /**
     * With no network node, the callback is never invoked.
     */
    public void fetchDownloadApkInfo(@NonNull IFetchDownloadApkInfoCallback callback) {
        AdNetworkNode adNetworkNode = getAdData().getAdNetworkNode();
        if (adNetworkNode != null) {
            adNetworkNode.fetchDownloadApkInfo(this, callback);
        }
    }

    public void setBoundTask(@NonNull AdTask adTask) {
        boundTask = adTask;
    }

    /**
     * 获取广告类型
     *
     * @return 广告类型
     */
    @AdConstants.NetworkState
    public abstract int getAdType();

    /**
     * 广告来源
     *
     * @return ad source type
     */
    public int getAdSourceType() {
        return adData.getAdSourceType();
    }

    public String getAdSubType() {
        return adData.getAdSubType();
    }

    @NonNull
    public AdnConfig getAdnInfo() {
        return adData.getAdnInfo();
    }

    /**
     * 获取广告 APK 下载状态
     *
     * @return 下载状态，无法获取时返回 -1
     */
    public int getApkDownloadStatus() {
        AdNetworkNode adNetworkNode = getAdData().getAdNetworkNode();
        if (adNetworkNode != null) {
            return adNetworkNode.getApkDownloadStatus(this);
        }
        return -1;
    }

    public NegativeFeedBackInfo getNegativeFeedBackInfo() {
        return negativeFeedBackInfo;
    }

    /**
     * 曝光上报，需要时由 sdk 触发展示回调。
     */
    @CallSuper
    public void onAdExposed() {
        // Exposure stats go out first, then a detection event of kind 6 is posted to the click
        // sensor monitor. The listener's onAdShown and the session report fire only when
        // isReplaceAdShowFromSdk is true.
        reportStats(this);

        AdnConfig adnInfo = getAdnInfo();
        AdDetectionInfo info = new AdDetectionInfo(6, adnInfo);
        ClickSensorMonitor.getInstance().postEvent(info);
        if (adData.isReplaceAdShowFromSdk()) {
            notifyAdShown();
        }
    }

    /**
     * Takes the same path as a real click, but the click report carries no value or channel
     * parameters.
     */
    public void onClickWithoutEvent() {
        handleClick(null);
    }

    public double getPrice() {
        return getAdData().getPrice();
    }

    public String getSessionId() {
        AdTask adTask = boundTask;
        return adTask == null ? mAdTask.getSessionId() : adTask.getSessionId();
    }

    /**
     * 返回该广告是否为视频广告
     *
     * @return true/false
     */
    public boolean isVideoAd() {
        return getAdData().isVideo();
    }

    /**
     * 是否能立即显示
     */
    public boolean isReadyForShow() {
        AdNetworkNode node = getAdData().getAdNetworkNode();
        return node != null && node.isReadyForShow(this);
    }

    /**
     * 设置广告所属错误码
     */
    public final void setErrorCodes(int errorCode, int errorSubCode) {
        this.errorCode = errorCode;
        this.errorSubCode = errorSubCode;
    }

    /**
     * 广告是否可用
     *
     */
    public boolean isAdAvailable() {
        return adData.isAdAvailable();
    }

    /**
     * 广告是否过期
     *
     */
    public boolean isExpired() {
        // The ad expires only once the time since load strictly exceeds the cache duration. For
        // example, loaded at 1,000 with a duration of 3,600,000, it is still valid at 3,601,000
        // and expired at 3,601,001.
        long current = System.currentTimeMillis();
        return current - getAdData().getLoadTime() > getCacheDuration();
    }

    /**
     * 缓存策略
     */
    public int getCachePolicy() {
        return getAdData().getCachePolicy();
    }

    /**
     * 获取缓存时长
     */
    public final long getCacheDuration() {
        return getAdData().getCacheDuration();
    }

    /**
     * 是否被展示过
     *
     */
    public boolean isAdShown() {
        return adShown;
    }

    /**
     * 该物料被使用的方法
     *
     */
    public int getSourceType() {
        return sourceType;
    }

    /**
     * 返回一个唯一标识符。
     *
     */
    @NonNull
    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Refreshes each optional service held by the ad data and skips any that is null.
     */
    public void updateServices() {
        ISdkExTouchAreaService sdkExTouchAreaService = adData.getSdkExTouchAreaService();
        if (sdkExTouchAreaService != null) {
            sdkExTouchAreaService.updateService();
        }
        SuggestAdDuration suggestAdDuration = adData.getSuggestAdDuration();
        if (suggestAdDuration != null) {
            suggestAdDuration.updateService();
        }
    }

    public void setInteractionListener(@Nullable IAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    public void markEndTime() {
        endTime = System.currentTimeMillis();
    }

    /**
     * 触发广告曝光回调
     */
    @CallSuper
    public void notifyAdShown() {
        // The session and analytics reports are sent before the listener call, so they happen even
        // when no listener is set.
        reportSession(this);
        if (interactionListener != null) {
            interactionListener.onAdShown();
        }
    }

    /**
     * 获取广告对应 {@link AdData2} 对象
     *
     * @return adData
     */
    @NonNull
    public final AdData2 getAdData() {
        return adData;
    }

    public boolean isAdTaskSupported() {
        return getAdTask().isSupported();
    }

    public final void markFinishTime() {
        finishTime = System.currentTimeMillis();
    }


    public final int getErrorCode() {
        return errorCode;
    }

    public final int getErrorSubCode() {
        return errorSubCode;
    }

    @Nullable
    public IVideoLifeCallback getVideoLifeCallback() {
        return mVideoLifeCallback;
    }

    /**
     * 上报竞价失败结果
     *
     * @param lossReason 竞败原因
     */
    public void sendLossNotification(int lossReason, int winnerPrice) {
        HashMap<String, String> loseParams = new HashMap<String, String>();
        loseParams.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        loseParams.put(StringLookup.lookup("", ""), String.valueOf(lossReason));
        loseParams.put(StringLookup.lookup("", ""), String.valueOf(winnerPrice));
        WaStatsHelper.statsAdAction(mAdTask, StringLookup.lookup("", ""), this, loseParams);
    }

    /**
     * 上报竞价结果
     *
     * @param isWin     是否胜利
     * @param extraData 额外的上报参数
     */
    public void sendNotification(boolean isWin, int loseReason, int winnerPrice, Map<String, String> extraData) {
        // Win and loss share this method. A win stores the loseReason argument under ad data key
        // 1078, while a loss adds winnerPrice instead. The reason is added in both cases, and
        // extraData is merged last, so its keys overwrite any entries with the same name.
        HashMap<String, String> params = new HashMap<String, String>();
        if (isWin) {
            getAdData().put(1078, loseReason);
            params.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } else {
            params.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            params.put(StringLookup.lookup("", ""), String.valueOf(winnerPrice));
        }
        params.put(StringLookup.lookup("", ""), String.valueOf(loseReason));
        if (extraData != null && !extraData.isEmpty()) {
            params.putAll(extraData);
        }
        WaStatsHelper.statsAdAction(mAdTask, StringLookup.lookup("", ""), this, params);
    }

    public void sendWinNotification(int winningPrice) {
        // Key 1078 holds the winning price; sendNotification writes the same key on a win.
        getAdData().put(1078, winningPrice);
        HashMap<String, String> winParams = new HashMap<String, String>();
        winParams.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        winParams.put(StringLookup.lookup("", ""), String.valueOf(winningPrice));
        WaStatsHelper.statsAdAction(mAdTask, StringLookup.lookup("", ""), this, winParams);
    }

    public void setDownloadConfirmListener(@NonNull IDownloadConfirmListener downloadConfirmListener) {
        AdNetworkNode adNetworkNode = getAdData().getAdNetworkNode();
        if (adNetworkNode != null) {
            adNetworkNode.setDownloadConfirmListener(this, downloadConfirmListener);
        }
    }

    @CallSuper
    public void setVideoLifeCallback(@Nullable IVideoLifeCallback callback) {
        this.mVideoLifeCallback = callback;
    }

    public abstract void destroy();

    public void onDownloadStatusChanged(int downloadStatus) {
        if (interactionListener != null) {
            interactionListener.onDownloadStatusChanged(downloadStatus);
        }
    }

    /**
     * 触发onAdClosed回调和关闭上报
     */
    public void notifyAdClosed() {
        // The listener is told before the close report is sent, which is the reverse of the order
        // in notifyAdShown.
        if (interactionListener != null) {
            interactionListener.onAdClosed();
        }
        reportClosed(this);
    }


    /**
     * When a listener is set, the extras it receives may have been resolved, and those same
     * resolved extras then go to analytics. With no listener, the raw extras are reported. Types
     * 1, 4, 8 and 9 each get their own platform and event code, and any other type except 2
     * reports its number as the event code.
     */
    public void onAdEvent(int type, @Nullable Object extras) {
        IAdInteractionListener listener = interactionListener;
        if (listener != null) {
            Object resolvedExtras = resolveEventData(type, extras);
            listener.onAdEvent(type, resolvedExtras);
            extras = resolvedExtras;
        }

        String platform = "";
        String eventCode;
        if (type == 1) {
            platform = StringLookup.lookup("", "");
            eventCode = StringLookup.lookup("", "");
        } else if (type == 4) {
            platform = StringLookup.lookup("", "");
            eventCode = StringLookup.lookup("", "");
        } else if (type == 8) {
            platform = StringLookup.lookup("", "");
            eventCode = StringLookup.lookup("", "");
        } else if (type == 9) {
            platform = StringLookup.lookup("", "");
            eventCode = StringLookup.lookup("", "");
        } else if (type == 2) {
            // 该类型不做上报
            eventCode = "";
        } else {
            eventCode = String.valueOf(type);
            platform = StringLookup.lookup("", "");
        }

        // Both the session report and the analytics event require platform and event code to be
        // non-empty. A type that leaves either one blank still reaches the listener but is not
        // reported.
        if (StringUtil.isNotEmpty(platform) && StringUtil.isNotEmpty(eventCode)) {
            SessionReportJsonHelper.reportAdapter(mAdTask, this, platform, eventCode);
            WaStatsHelper.statsAdEvent(mAdTask, this, type, extras);
        }
    }

    @Nullable
    private Object resolveEventData(int type, @Nullable Object extras) {
        if (extras != null) {
            return extras;
        }

        if (type == 3 || type == 1 || type == 4) {
            return mAdTask.getAdContext().getServerConfig().getIntConfig(mAdTask.getSlotKey(), StringLookup.lookup("", ""), 0);
        }
        return extras;
    }

    private void reportSession(@NonNull BaseAdAdapter adapter) {
        SessionReportJsonHelper.reportAdapterEvent(mAdTask, StringLookup.lookup("", ""),
                StringLookup.lookup("", ""), adapter);
        WaStatsHelper.statsAdAction(mAdTask, StringLookup.lookup("", ""), adapter, null);
    }

    /**
     * The value and channel are added only when click info is present.
     */
    private void reportClick(AdClickInfo clickInfo) {
        SessionReportJsonHelper.reportAdapterEvent(mAdTask, StringLookup.lookup("", ""),
                StringLookup.lookup("", ""), this);
        HashMap<String, String> params = new HashMap<String, String>();
        if (clickInfo != null) {
            params.put(StringLookup.lookup("", ""), String.valueOf(clickInfo.getValue()));
            params.put(StringLookup.lookup("", ""), String.valueOf(clickInfo.getChannel()));
        }

        // A duration counts only if a start was marked and the end is strictly after it. For
        // example, start 1,000 and end 1,000 gives no duration.
        boolean hasShowDuration = startTime > 0 && endTime - startTime > 0;
        params.put(StringLookup.lookup("", ""),
                hasShowDuration ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
        // Sends the gap from the end mark to the finish mark; for example, end 5,000 and finish
        // 7,500 sends 2500. If finish was never marked, the value is the negative of endTime.
        params.put(StringLookup.lookup("", ""), String.valueOf(finishTime - endTime));
        WaStatsHelper.statsAdAction(mAdTask, StringLookup.lookup("", ""), this, params);
    }

    private void reportStats(@NonNull BaseAdAdapter adapter) {
        WaStatsHelper.statsAdAction(mAdTask, StringLookup.lookup("", ""), adapter, null);
    }

    private void reportClosed(@NonNull BaseAdAdapter adapter) {
        WaStatsHelper.statsAdAction(mAdTask, StringLookup.lookup("", ""), adapter, null);
    }

    // adn id 对应的缓存时长配置项
    @NonNull
    private static final SparseArray<String> errorMessages = new SparseArray<String>() {
        {
            // Keyed by network id, each value is the config key read for that network's cache
            // minutes. An id missing from this table, or mapped to an empty key, falls back to one
            // hour in resolveCacheDuration.
            put(10000, StringLookup.lookup("", ""));
            put(10001, StringLookup.lookup("", ""));
            put(10002, StringLookup.lookup("", ""));
            put(10003, StringLookup.lookup("", ""));
            put(10004, StringLookup.lookup("", ""));
            put(10005, StringLookup.lookup("", ""));
            put(10006, StringLookup.lookup("", ""));
            put(10007, StringLookup.lookup("", ""));
            put(10008, StringLookup.lookup("", ""));
            put(10009, StringLookup.lookup("", ""));
            put(10010, StringLookup.lookup("", ""));
            put(2, StringLookup.lookup("", ""));
            put(3, StringLookup.lookup("", ""));
            put(5, StringLookup.lookup("", ""));
            put(1, StringLookup.lookup("", ""));
            put(6, StringLookup.lookup("", ""));
            put(7, StringLookup.lookup("", ""));
            put(20, StringLookup.lookup("", ""));
            put(8, StringLookup.lookup("", ""));
            put(11, StringLookup.lookup("", ""));
            put(9, StringLookup.lookup("", ""));
            put(21, StringLookup.lookup("", ""));
            put(10, StringLookup.lookup("", ""));
            put(17, StringLookup.lookup("", ""));
            put(12, StringLookup.lookup("", ""));
            put(13, StringLookup.lookup("", ""));
            put(14, StringLookup.lookup("", ""));
            put(15, StringLookup.lookup("", ""));
        }
    };

    /**
     * A positive expiry on the network config wins outright. Otherwise, a network id found in the
     * table reads a minute count from the per-slot network config (default 60) and converts it to
     * millis, so a configured 30 gives 1,800,000. Any other id gets 3,600,000.
     */
    public static long resolveCacheDuration(ServerConfig config, AdnConfig adnConfig) {
        long preInterval = adnConfig.getExpireMillis();
        if (preInterval > 0) {
            return preInterval;
        }

        String key = errorMessages.get(adnConfig.getAdnId(), "");
        long defaultTime = StringUtil.isEmpty(key) ? 3600 * 1000L : config.getAdnLongConfig(adnConfig.getSlotKey(), adnConfig.getAdnId(), key, 60L) * 60L * 1000L;
        return defaultTime;
    }

    /**
     * The listener is called first, then the click report, which uses whatever timing marks are
     * set at that moment.
     */
    public void handleClick(AdClickInfo info) {
        if (interactionListener != null) {
            interactionListener.onAdClicked();
        }
        reportClick(info);
    }

    public void setNegativeFeedBackInfo(@NonNull NegativeFeedBackInfo negativeFeedBackInfo) {
        this.negativeFeedBackInfo = negativeFeedBackInfo;
    }
}
