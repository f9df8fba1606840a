/*
 * Tracks one ad's interaction lifecycle and turns user actions into reports and listener
 * callbacks. setAdData loads the ad and material data and resets the per-ad click state.
 * handleClick accepts only the first click, reportClickPosition hands that click to the event
 * handler, and the touch, download and install reports send click URLs and then tell the listener
 * that click handling is done. After release, most methods return early, while handleClick posts
 * error 10214 instead. Listener callbacks are posted through AdTaskExecutor rather than called
 * inline, so they run after the calling method returns.
 */
package com.ixtavio.mobad.action;

import ZN6hfv.UxhSlYxRhr_2;

import android.os.SystemClock;
import android.view.View;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.AdPlacement;
import com.ixtavio.mobad.cmn.func.adhandler.AdEventHandler;
import com.ixtavio.mobad.cmn.func.interact.listener.AdInteractionListener;
import com.ixtavio.mobad.cmn.func.util.AdReporter;
import com.ixtavio.mobad.cmn.func.util.ClickType;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.service.AdTaskExecutor;
import com.ixtavio.mobad.service.monitor.MonitorReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告事件处理类，用于处理广告的各种事件
 */
public class AdActionHandler {
    /**
     * Set only by release; posted callbacks in notifyClickFinished check it again because release
     * can run before they execute.
     */
    private boolean isDestroyed;
    /**
     * Reset by setAdData, so each ad accepts exactly one click in handleClick; later clicks on the
     * same ad get error 10215.
     */
    private boolean isClicked;
    /**
     * Passed to handler.handleClick so the handler can tell a first click report from a repeat; it
     * becomes true after the first call and is cleared by setAdData.
     */
    private boolean isReported;
    /**
     * Elapsed-realtime timestamp of the accepted click, compared by isClickedWithin against later
     * click-position reports.
     */
    private long clickTime;
    /**
     * Forwarded to the view-click report; setAdData resets it to 0 and setClickIndex overrides it.
     */
    private int clickIndex = 0;
    private int adType;
    private int displayType;
    private AdSession adContext;
    private String posId;
    private AdEventHandler handler;
    private AdItemData adItemData;
    private MaterialData materialData;
    private PackageInstallMonitor.InstallInfo installCallback;
    /**
     * View of the accepted click, handed to the handler in reportClickPosition; cleared once a
     * touch, download or install report ends the click, and by setAdData and release.
     */
    private View clickView;
    private AdActionListener listener;

    public AdActionHandler(AdSession adContext, String posId, AdEventHandler handler, PackageInstallMonitor.InstallInfo installCallback, AdActionListener listener) {
        this.adContext = adContext;
        this.posId = posId;
        this.handler = handler;
        this.installCallback = installCallback;
        this.listener = listener;
    }

    /**
     * 判断当前广告是否在规定点击间隔内点击过
     */
    private boolean isClickedWithin(int durationMinute, long currentTime) {
        // True only when the stored click is strictly earlier than currentTime and the gap is at
        // most durationMinute minutes; e.g. durationMinute 3 gives 180000 ms, so a click at 10000
        // checked at 150000 has a gap of 140000 and counts as within.
        boolean within = false;
        try {
            within = (clickTime < currentTime && (currentTime - clickTime) <= (durationMinute * 60 * 1000)) ? true : false;
        } catch (Exception e) {
            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
        }
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + within);
        return within;
    }

    /**
     * 上报素材链接，并通知上层
     */
    private void notifyClickFinished() {
        // Without material data only a log line is written, but the listener is still notified
        // below.
        if (materialData != null) {
            MonitorReporter.reportUrls(adContext.getContext(), materialData.getClickUrls());
        } else {
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }

        AdTaskExecutor.dispatch(new Runnable() {
            @Override
            public void run() {
                // Re-checks isDestroyed at run time because the task may execute after release.
                if (!isDestroyed && listener != null) {
                    listener.onClickHandled();
                }
            }
        });
    }

    public void reportExposure() {
        if (isDestroyed) {
            return;
        }

        // Reports the exposure with adType as its code, then signals onReady through dispatchNow
        // rather than dispatch.
        AdActionReporter.reportEventWithCode(adContext, adItemData, adType);

        AdTaskExecutor.dispatchNow(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReady();
                }
            }
        });
    }

    public void reportFailure(int errorCode) {
        if (isDestroyed) {
            return;
        }

        // The report carries errorCode as its status, while the listener receives the fixed code
        // -1 with errorCode appended to the message.
        AdActionReporter.reportAction(adContext, posId, adItemData, adType, UxhSlYxRhr_2.UxhSlYxRhr("", ""),  errorCode);

        AdTaskExecutor.dispatch(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
					listener.onError(-1, UxhSlYxRhr_2.UxhSlYxRhr("", "") + errorCode);
                }
            }
        });
    }

    /**
     * 记录点击并通知上层
     */
    public void handleClick(final View view) {
        // Exactly one of three tasks is chosen (destroyed, already clicked, first click) and the
        // chosen one is posted at the end.
        Runnable task = null;
        if (isDestroyed) {
            task = new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(10214, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    }
                }
            };
        } else if (isClicked) {
            task = new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(10215, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    }
                }
            };
        } else {
            // Click state is recorded before reporting so the report uses this click's time and
            // view, and any re-entrant click is already rejected.
            clickView = view;
            isClicked = true;
            clickTime = SystemClock.elapsedRealtime();
            AdActionReporter.reportViewClick(adContext, posId, clickIndex, adItemData, materialData, adType, clickTime, view);
            task = new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // Reads adItemData when the task runs, so it relies on setAdData having
                        // supplied non-null data.
                        listener.onClick(adItemData.getClickExtra());
                    }
                }
            };
        }
        AdTaskExecutor.dispatch(task);
    }

    public void reportTouch(View dialog, int action, boolean custom) {
        if (isDestroyed || adContext == null) {
            return;
        }

        // This default label is kept when no dialog view is given.
        String viewClassName = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        if (dialog != null) {
            viewClassName = dialog.getClass().getName();
        }
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + viewClassName + UxhSlYxRhr_2.UxhSlYxRhr("", "") + action + UxhSlYxRhr_2.UxhSlYxRhr("", "") + custom);

        clickView = null;

        // adType is passed as a string; the report goes through the cache-backed path, and then
        // the click URLs are sent and the listener is told.
        AdActionReporter.reportDialogEvent(adContext.getContext(), posId, String.valueOf(adType), action, custom);
        notifyClickFinished();
    }

    public void reportClickPosition(final View action, final int[] clickType, ClickType event, final long loadId) {
        if (isDestroyed) {
            return;
        }

        // The local clickTime shadows the field, so isClickedWithin compares this moment with the
        // time recorded by handleClick, blocking when it falls inside the ad's valid minutes.
        long clickTime = SystemClock.elapsedRealtime();
        boolean isBlock = isClickedWithin(adItemData.getValidMinutes(), clickTime);

        if (handler != null) {
            handler.handleClick(adItemData, isBlock, clickType, clickView, event, action, installCallback, displayType, adType, isReported, loadId);

            // isReported is false in the handler call only for the first click-position report
            // after setAdData.
            if (!isReported) {
                isReported = true;
            }
        }
        // The listener is notified with the load id even when the handler is null.
        AdTaskExecutor.dispatch(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClick(loadId);
                }
            }
        });
    }

    public void setAdData(AdItemData adData, MaterialData matData, int code, int action) {
        // Resets all per-ad click state so a reused handler treats the new ad as unclicked and
        // unreported.
        clickView = null;
        clickIndex = 0;
        this.adItemData = adData;
        this.materialData = matData;
        this.isClicked = false;

        this.adType = code;
        this.displayType = action;

        if (handler != null) {
            // The handler is prepared with the new ad before it is given the data.
            handler.prepare(this.adItemData);
            handler.setAdData(this.adItemData);
        }

        isReported = false;
    }

    public void reportDownload(boolean direct, int[] clickType, long loadId) {
        if (isDestroyed) {
            return;
        }

        clickView = null;

        // The load id travels as a string under a single key in the extra parameters.
        Map<String, String> reportMap = new HashMap<>();
        reportMap.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(loadId));
        AdActionReporter.reportInstallEvent(adContext, posId, adItemData, materialData, direct, clickType, reportMap);
        notifyClickFinished();
    }

    public void release() {
        clickView = null;
        // Unregisters the install callback from the shared monitor, which needs a non-null
        // adContext; nulling the handler afterwards makes later handler calls skip it.
        PackageInstallMonitor.getInstance(adContext.getContext()).removeCallback(installCallback);

        isDestroyed = true;
        if (handler != null) {
            handler.destroy();
        }
        handler = null;
    }

    public void setClickIndex(int index) {
        clickIndex = index;
    }

    /**
     * Combines the placement and interaction callbacks with onReady, which only reportExposure
     * fires.
     */
    public interface AdActionListener extends AdPlacement.AdPlacementListener, AdInteractionListener {
        void onReady();
    }

    public void reportInstall(boolean directly, int[] clickType, long loadId) {
        if (isDestroyed) {
            return;
        }

        clickView = null;

        Map<String, String> reportMap = new HashMap<>();
        reportMap.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(loadId));
        // Install completion is reported through reportFinish, while reportDownload uses
        // reportInstallEvent; both then send the material click URLs.
        AdActionReporter.reportFinish(adContext, posId, adItemData, materialData, directly, clickType, reportMap);
        notifyClickFinished();
    }

    public void reportNativeEvent(int type) {
        if (isDestroyed) {
            return;
        }

        // Passes the type straight to AdReporter without any listener callback.
        AdReporter.reportAdCode(adContext, posId, adItemData, materialData, type);
    }

    public void reportCustomEvent(int status) {
        if (isDestroyed) {
            return;
        }

        // Builds the same kind of report as reportFailure, with status in place of an error code,
        // but notifies no listener.
        AdActionReporter.reportAction(adContext, posId, adItemData, adType, UxhSlYxRhr_2.UxhSlYxRhr("", ""), status);
    }
}
