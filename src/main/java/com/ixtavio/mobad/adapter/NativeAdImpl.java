/*
 * Loads a native ad for one slot, turns each returned item into a feed ad for the caller, and
 * reacts to install, removal and update events for the ad's package. load checks SDK readiness,
 * the destroyed flag, the request limiter and checkErrorCode in that order before requestAd sends
 * a request with a fresh UUID. Result callbacks go through ThreadUtil and are dropped once
 * destroyed is set, and handleAdData chooses between failure, expiry and success. Install and show
 * reports run on the main looper and keep a per-package timestamp through AdUtils.
 * isWithinInterval uses that timestamp to decide whether enough minutes have passed to report
 * again.
 */
package com.ixtavio.mobad.adapter;

import strings.EventNames;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.text.StringTool;
import com.ixtavio.cmn.b.date.DateUtils;
import com.ixtavio.cmn.device.DeviceIdProvider;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.ad.event.PageInfo2;
import com.ixtavio.mobad.ad.event.BaseAd;
import com.ixtavio.mobad.ad.event.EventLogger;
import com.ixtavio.mobad.ad.event.AdData2;
import com.ixtavio.mobad.ad.event.TimeoutConfig;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.cmn.func.util.AdReporter;
import com.ixtavio.mobad.cmn.func.util.AdUtils;
import com.ixtavio.mobad.cmn.func.util.ClickType;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.model.AdRequestManager;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.utils.AdHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告，请求素材并监听应用安装回调
 */
public class NativeAdImpl extends CallbackAdPresenter implements BaseAd,
        PackageInstallMonitor.InstallInfo {
    /**
     * Bound to the main looper, so report runnables posted here run on the UI thread whichever
     * thread calls onPackageInstalled or reportShow.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    
    public NativeAdImpl(AdSession adSession, String posId,
            int adStyle, AdActionManager adManager, EventLogger cb, AdHandler adHandler) {
        super(adSession, posId, adStyle, adManager, cb, adHandler);
    }
    
    public NativeAdImpl(AdSession adSession, String posId,
            AdActionManager adManager, EventLogger cb, AdHandler adHandler) {
        super(adSession, posId, adManager, cb, adHandler);
    }
    
    /**
     * 构建广告列表
     */
    private List<AdData2> buildAdItemList(AdData adData) {
        // Null data or an empty item list yields null rather than an empty list; null items are
        // skipped, and each feed ad gets this presenter as its parent.
        List<AdItemData> items = adData != null ? adData.getItems() : null;
        List<AdData2> feedAdList = null;
        if (items != null && items.size() > 0) {
            feedAdList = new ArrayList<>();
            for (AdItemData adItemData : items) {
                if (adItemData != null) {
                    com.ixtavio.mobad.adapter.feed.NativeAdImpl feedAd =
                            new com.ixtavio.mobad.adapter.feed.NativeAdImpl(
                                    adSession.getContext(), this, adItemData);
                    feedAdList.add(feedAd);
                }
            }
        }
        LogTool.debug(EventNames.lookup("", ""), EventNames.lookup("", ""), feedAdList);
        return feedAdList;
    }
    
    private void handleAdData(AdHelper.AdHelperData data) {
        // A response code of 0 is sent to the report manager as a type 4 failure with the item's
        // ids and reaches the caller as error -1. Any other non-null data goes on to the expiry
        // check.
        if (data != null && data.adData.getCode() == 0) {
            adSession.getReportManager().reportFailure(posId, 4,
                    data.adItemData.getAdId(), data.adItemData.getRequestId(),
                    data.materialData.getMaterialId(),
                    data.adItemData.getTemplateId(), data.adItemData.getSlotId());
            notifyError(new PageInfo2(-1, ErrorMessages.getErrorMessage(-1)));
        } else if (data != null) {
            // Expiry is compared against wall-clock milliseconds, and equality still counts as
            // valid. For example, expireTime 5000 at now 5000 succeeds, while at now 5001 the
            // caller gets error 10003.
            if (System.currentTimeMillis() <= data.adData.getExpireTime()) {
                notifySuccess(data.adData, buildAdItemList(data.adData));
            } else {
                LogTool.error(EventNames.lookup("", ""), EventNames.lookup("", ""));
                notifyError(new PageInfo2(10003,
                        EventNames.lookup("", "")));
            }
        } else {
            // notify error, data is null
            getAdCallback().logEvent(
                    new PageInfo2(-1, EventNames.lookup("", "")));
        }
    }
    
    private void requestAd(TimeoutConfig timeoutConfig) {
        LogTool.debug(EventNames.lookup("", ""), EventNames.lookup("", ""));
        
        // Each request gets a new UUID, which replaces the id of any earlier request.
        requestId = DeviceIdProvider.generateUuid();
        // With no TimeoutConfig the timeout is 30000 ms; either value is narrowed to int for the
        // request call.
        AdRequestManager.getInstance(adSession.getContext()).requestAdWithType(adSession, posId, 4,
                requestId,
                (int) (timeoutConfig != null ? timeoutConfig.timeout
                        : 30000L),
                new AdRequestManager.AdResultCallback() {
                    @Override
                    public void onSuccess(final int srcId, final AdHelper.AdHelperData data) {
                        // destroyed is checked inside the posted runnable, so a destroy that lands
                        // between the response and its delivery still suppresses the callback.
                        ThreadUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                if (destroyed) {
                                    return;
                                }
            
                                handleAdData(data);
                            }
                        });
                    }
            
                    @Override
                    public void onError(final int code, final String msg, final AdData adData) {
                        ThreadUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                if (destroyed) {
                                    return;
                                }
            
                                notifyError(new PageInfo2(code, msg));
                            }
                        });
                    }
                }, AdRequestManager.TYPE_DEFAULT);
    }
    
    private boolean isRequestAllowed() {
        // The limiter's answer is returned unchanged; recordRequest is called only on the path
        // where the request is refused.
        boolean allow = adSession.getRequestLimiter().canRequest(posId);
        if (!allow) {
            adSession.getRequestLimiter().recordRequest(posId);
        }
        
        return allow;
    }
        
    @Override
    public void destroy() {
        LogTool.debug(EventNames.lookup("", ""), EventNames.lookup("", ""));
        
        // A second destroy returns here, and if the SDK is not ready destroyed stays false.
        if (!AdUtils.checkSdkReady() || destroyed) {
            return;
        }

        // With the callback cleared, later notifications from this presenter go to
        // EventLogger.DEFAULT.
        adCallback = null;
        PackageInstallMonitor.getInstance(adSession.getContext()).register(this);
        if (adHandlerDelegate != null) {
            adHandlerDelegate.release();
        }
        // Set last, after the delegate is released, so the early-return check above sees it only
        // on later calls.
        destroyed = true;
    }
    
    @Override
    public void onResult(int type, String msg, AdData adData, Object... params) {
    }
    
    /**
     * 获取素材API
     */
    @Override
    public void load(final TimeoutConfig timeoutConfig) {
        LogTool.debug(EventNames.lookup("", ""), EventNames.lookup("", ""), timeoutConfig);
        // When the SDK is not ready, error 11005 goes straight to the logger, skipping the debug
        // logging in notifyError.
        if (!AdUtils.checkSdkReady()) {
            getAdCallback().logEvent(
                    new PageInfo2(11005, getErrorMessage(11005)));
            return;
        }

        if (destroyed) {
            // 已销毁，不做回调
            return;
        }
        
        // The limiter is consulted first, then checkErrorCode with style 4; only when both pass
        // does a network request start.
        if (isRequestAllowed()) {
            final int code = checkErrorCode(4);
            if (code == 0) {
                requestAd(timeoutConfig);
            } else {
                notifyError(new PageInfo2(code, getErrorMessage(code)));
            }
        } else {
            // A refused request is reported as -1 directly to the logger.
            getAdCallback().logEvent(
                    new PageInfo2(-1, EventNames.lookup("", "")));
        }
    }

    /**
     * 监听app安装回调
     */
    @Override
    public void onPackageInstalled(final AdItemData item, final String pkgName) {
        try {
            // A null item or an empty package name is ignored without any report.
            if (item == null || StringTool.isEmpty(pkgName)) {
                return;
            }

            LogTool.debug(EventNames.lookup("", ""), EventNames.lookup("", "")
                    + pkgName);

            // destroyed is checked only before posting, not again inside the runnable.
            if (!destroyed) {
                Runnable reportRun = new Runnable() {
                    @Override
                    public void run() {
                        LogTool.debug(EventNames.lookup("", ""),
                                EventNames.lookup("", "") + pkgName);
                        try {
                            // logMessage goes out for every style; only style 1 continues to the
                            // interval logic below.
                            getTypedCallback().logMessage(pkgName);

                            if (1 == adStyle) {
                                // Uses the item's first material; a failure here is caught and
                                // logged by the surrounding try.
                                MaterialData materialData = item.getMaterials().get(0);
                                boolean isCriticalTime =
                                        isWithinInterval(pkgName, materialData.getIntervalMinutes());
                                // When the interval has passed, a report of kind 2 is sent, the
                                // typed callback is told, and now becomes the new baseline for
                                // this package. Otherwise only logDebug with 1 is sent.
                                if (isCriticalTime) {
                                    AdReporter.reportAdTime(adSession, posId,
                                            item, materialData, 0L, 0L, 2);
                                    getTypedCallback().logParams(new Object[]{pkgName});
                                    AdUtils.saveLongValue(adSession.getContext(), pkgName,
                                            DateUtils.currentMillis());
                                } else {
                                    getTypedCallback().logDebug(pkgName, 1);
                                }
                            }
                        } catch (Exception e) {
                            LogTool.verbose(EventNames.lookup("", ""), "", e);
                        }
                    }
                };
                mainHandler.post(reportRun);
            }
        } catch (Exception e) {
            LogTool.verbose(EventNames.lookup("", ""), "", e);
        }
    }
    
    /**
     * 带AdView的广告展现
     */
    public void showAdView(AdItemData adItemData, boolean isOpShow, int[] px,
            ClickType viewType, View adContainerView, boolean cancelEvent) {
        // Presenter style 1 sets item style 2 and presenter style 2 sets item style 4; any other
        // style leaves the item's style as it was.
        if (1 == adStyle) {
            adItemData.setStyle(2);
        } else if (2 == adStyle) {
            adItemData.setStyle(4);
        }
        
        adHandler.show(adItemData, isOpShow, px, null, viewType,
                adContainerView, cancelEvent, this);
    }
    
    public boolean tryShowMaterial(AdItemData item, final MaterialData constData) {
        boolean result = false;
        try {
            // A launch is tried only with a non-null item and material and a non-empty package
            // name; an exception from the launch leaves the result false.
            if (item != null && constData != null
                    && !StringTool.isEmpty(constData.getPackageName())) {
                result = AdUtils.tryLaunch(adSession, item, constData, null);
                // reportShow is scheduled only after a successful launch.
                if (result) {
                    reportShow(item, constData);
                }
            }
        } catch (Exception e) {
            LogTool.verbose(EventNames.lookup("", ""), "", e);
        }

        final boolean rt = result;
        LogTool.debug(
                EventNames.lookup("", ""),
                EventNames.lookup("", "")
                        + ((constData != null) ? constData.getPackageName()
                                : EventNames.lookup("", ""))
                        + EventNames.lookup("", "") + rt);
        return result;
    }
    
    public boolean isWithinInterval(String pkgName, int intervalMin) {
        boolean endInterval = false;

        try {
            // The result is true when no timestamp is saved (0) or when now is at least saved +
            // intervalMin minutes in milliseconds. For example, saved 1,000,000 and interval 5
            // give a threshold of 1,300,000, so true at 1,300,000 and false at 1,299,999. Any
            // exception leaves it false.
            if (0 == AdUtils.getSavedLong(adSession.getContext(), pkgName)
                    || DateUtils.currentMillis() >= (AdUtils
                        .getSavedLong(adSession.getContext(), pkgName) + intervalMin * 60
                        * 1000)) {
                endInterval = true;
            }
        } catch (Exception e) {
            LogTool.verbose(EventNames.lookup("", ""), "", e);
        }

        LogTool.debug(EventNames.lookup("", ""), EventNames.lookup("", "") + pkgName
                + EventNames.lookup("", "") + endInterval);
        return endInterval;
    }
    
    public void reportClick(AdItemData adItemData) {
        adHandler.handleClick(adItemData);
    }
    
    private void reportShow(final AdItemData item, final MaterialData materialData) {
        // Nothing is posted once destroyed. The runnable acts only for style 2 with a non-null
        // material and uses its package name as the timestamp key, the same key space as
        // onPackageInstalled.
        if (!destroyed) {
            Runnable reportRun = new Runnable() {
                @Override
                public void run() {
                    if (materialData != null && 2 == adStyle) {
                        LogTool.debug(EventNames.lookup("", ""), EventNames.lookup("", "")
                                + materialData.getIntervalMinutes());
                        boolean isCriticalTime =
                                isWithinInterval(materialData.getPackageName(), materialData.getIntervalMinutes());
                        if (isCriticalTime) {
                            // Report kind 4 here versus kind 2 on install distinguishes the two
                            // paths; the saved time then starts a new interval for the package.
                            AdReporter.reportAdTime(adSession, posId, item,
                                    materialData, 0L, 0L, 4);
                            getTypedCallback().logParams(new Object[]{materialData.getPackageName()});
                            AdUtils.saveLongValue(adSession.getContext(),
                                    materialData.getPackageName(), DateUtils.currentMillis());
                        } else {
                            getTypedCallback().logDebug(materialData.getPackageName(), 1);
                        }
                    }
                }
            };
            mainHandler.post(reportRun);
        }
    }
    
    @Override
    public void onPackageRemoved(AdItemData item, String pkgName) {
        MaterialData materialData;
        // Removal reuses reportShow with the first material, so it reports only for style 2 and
        // only when that package's interval has passed.
        if (item != null && item.getMaterials() != null) {
            materialData = item.getMaterials().get(0);
            reportShow(item, materialData);
        }
        
        LogTool.debug(EventNames.lookup("", ""), EventNames.lookup("", "") + pkgName);
    }
    
    @Override
    public void onPackageUpdated(AdItemData item, String pkgName) {
        MaterialData materialData;
        // Updates follow the same path as removal, through reportShow with the first material.
        if (item != null && item.getMaterials() != null) {
            materialData = item.getMaterials().get(0);
            reportShow(item, materialData);
        }
        
        LogTool.debug(EventNames.lookup("", ""), EventNames.lookup("", "") + pkgName);
    }
    
    public boolean isDestroyed() {
        return destroyed;
    }    
}
