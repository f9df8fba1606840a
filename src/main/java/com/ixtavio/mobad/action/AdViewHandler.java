/*
 * Adapts the view, touch and playback callbacks of one ad view into reports through three
 * collaborators built in the constructor. AdActionHandler takes touch, exposure, failure and
 * download reports. ProgressTracker takes progress, errors and the finishing click, and
 * RewardTipsController takes time, end-card and completion signals. A bindAd variant should run
 * before events arrive, since it hands the same ad and material data to all three and resets the
 * shared price field to -1. Most gesture callbacks go through performClick, which reports only
 * when the ad's material flags allow that click type, and release stops all three.
 */
package com.ixtavio.mobad.action;

import static app.strings.StringLookup.lookup;

import android.view.View;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.AdReporter;
import com.ixtavio.mobad.cmn.func.adhandler.AdEventHandler;
import com.ixtavio.mobad.cmn.func.util.ClickType;
import com.ixtavio.mobad.cmn.func.util.ViewUtils;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor.InstallInfo;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;

public abstract class AdViewHandler implements AdViewCallback {

    private AdItemData adItemData;
    protected final AdActionHandler adViewManager;
    private MaterialData materialData;
    /**
     * Receives playback time, end-card and completion signals; its reports go back out to the
     * listener through dispatchCallback.
     */
    protected RewardTipsController exposureHelper;
    /**
     * Receives progress, coded error messages and the finishing click, always with the current
     * price.
     */
    protected ProgressTracker clickHandler;
    /**
     * 当前播放进度
     */
    protected long price = -1;

    public AdViewHandler(AdSession adContext, String adStyle, AdEventHandler adActionHandler,
                         InstallInfo installInfo, AdViewListener adViewListener) {
        adViewManager = new AdActionHandler(adContext,adStyle,adActionHandler,installInfo,adViewListener);
        clickHandler = new ProgressTracker(adContext,adStyle,adViewListener);
        // The anonymous reporter sends each report from the tips controller to adViewListener
        // through dispatchCallback, so a null listener silently drops them.
        exposureHelper = new RewardTipsController(adContext, new AdReporter() {
            @Override
            public void report(Object... params) {
                dispatchCallback(adViewListener, params);
            }
        });
    }

    // 将回调中的事件码映射为上报码，未知的原样返回
    public static int mapEventType(int eventCode) {
        // Codes 1 to 4 become 10601 to 10604 and 6 to 9 become 10410 to 10413; 5 falls through to
        // the default, so 3 gives 10603 while 5 and 12 come back as 5 and 12.
        switch (eventCode) {
            case 1:
                return 10601;
            case 2:
                return 10602;
            case 3:
                return 10603;
            case 4:
                return 10604;
            case 5:
            default:
                return eventCode;
            case 6:
                return 10410;
            case 7:
                return 10411;
            case 8:
                return 10412;
            case 9:
                return 10413;
        }
    }

    @Override
    public void onClick(int clickKind, int[] coord) {
        // A clickKind of 0 maps to CLICK_DEFAULT and any other value to CLICK_ALTERNATE; no view
        // is passed, only the coordinates.
        this.performClick(null, coord, clickKind == 0 ? ClickType.CLICK_DEFAULT : ClickType.CLICK_ALTERNATE);
    }

    @Override
    public void onPriceReady(long duration, long price) {
        Logger2.debug(lookup("", ""), lookup("", "") + duration);
        // Storing the value before the tracker reports it means later click and download reports
        // carry it until the next progress update overwrites the field.
        this.price = price;
        clickHandler.reportEnd(price);
        exposureHelper.onTimeUpdate(duration);
    }

    public void onViewClick(View view) {
        performClick(view, null, ClickType.VIEW_CLICK);
    }

    @Override
    public void onExposure(View view, int percent, boolean finished) {
        Logger2.debug(lookup("", ""), lookup("", ""));
        adViewManager.reportTouch(view, percent, finished);
    }

    @Override
    public void onTouchDone(View view, int[] coord, boolean finished) {
    }

    /**
     * A null listener makes this a no-op rather than an error.
     */
    public void dispatchCallback(AdReporter listener, Object... params) {
        if (listener == null) {
            return;
        }
        listener.report(params);
    }

    public void bindAd(AdItemData adData, MaterialData materialData, int actionType) {
        // Passes -1 as appGuide for the no-delay case; materialData must be non-null because its
        // ad type is read here.
        bindAdFull(adData, materialData, -1, actionType, materialData.getAdType());
    }

    public void bindAdWithDelay(AdItemData adData, MaterialData materialData, long delay, int actionType) {
        bindAdFull(adData, materialData, delay, actionType, materialData.getAdType());
    }

    public void bindAdFull(AdItemData adData, MaterialData materialData, long appGuide, int actionType, int adType) {
        this.adItemData = adData;
        this.materialData = materialData;
        // Resetting price keeps a value from the previously bound ad out of the new ad's reports.
        this.price = -1;
        // All three collaborators get the same ad and material here, so rebinding switches them
        // together.
        adViewManager.setAdData(adData,materialData, actionType,adType);
        clickHandler.bind(adData, materialData, appGuide,actionType);
        exposureHelper.bindData(adData,materialData);
    }

    @Override
    public void onLongPress(int[] coord) {
        performClick(null, coord, ClickType.LONG_PRESS);
    }

    protected boolean performClick(View view, int[] coord, ClickType clickType) {
        Logger2.debug(lookup("", ""), lookup("", "") + clickType);
        // Only click types allowed by the bound ad's material flags are reported; rejected types
        // have no side effect, and the result tells callers whether the click was taken.
        if (ViewUtils.hasMaterialFlag(adItemData, clickType)) {
            adViewManager.reportClickPosition(view, coord, clickType, price);
            if (exposureHelper != null) {
                exposureHelper.onEndCardShown();
            }
            return true;
        }
        return false;
    }

    @Override
    public void reportError(int errorCode) {
        // Coded errors go to the action handler, while errors with a message go to the progress
        // tracker below; both map the code through mapEventType first.
        adViewManager.reportFailure(mapEventType(errorCode));
    }

    @Override
    public void reportErrorMessage(int errorCode, String errorMsg) {
        Logger2.debug(lookup("", ""), lookup("", "") + errorCode);
        clickHandler.reportError(mapEventType(errorCode), errorMsg);
    }

    @Override
    public void onSwipe(int[] coord) {
        performClick(null, coord, ClickType.SWIPE);
    }

    @Override
    public void onPlayStart(long position, long duration) {
    }

    public void trackView(View view) {
        Logger2.debug(lookup("", ""), lookup("", ""));
        adViewManager.handleClick(view);
    }

    @Override
    public void onPlayEnd(long position, long duration) {

    }

    public void release() {
        if (adViewManager != null) {
            adViewManager.release();
        }
        if (clickHandler != null) {
            clickHandler.stop();
        }
        if (exposureHelper != null) {
            exposureHelper.release();
        }
    }

    @Override
    public void onVisibilityChange(int state) {
        adViewManager.reportCustomEvent(state);
    }

    public void setState(final int state) {
        // The state value is passed on as the action handler's click index.
        adViewManager.setClickIndex(state);
    }

    @Override
    public void onProgressUpdate(long position, long duration) {
        Logger2.debug(lookup("", ""), lookup("", "") + position + lookup("", "") + duration);
        // Progress overwrites price, so the field holds whichever of the latest position or the
        // onPriceReady value arrived last.
        price = position;
        clickHandler.onProgress(position, duration);
        exposureHelper.onProgressUpdate(position, duration);
    }

    public void finishAd() {
        Logger2.debug(lookup("", ""), lookup("", ""));
        // Reports a download with the finished flag true and no coordinates, then a tracker click
        // with no view or coordinates; onFinishTouch does the same with the touch's view and
        // coordinates and the flag false.
        adViewManager.reportDownload(true, null, price);
        clickHandler.onClick(null, null, price);
    }

    @Override
    public void onFinishTouch(View view, int[] coord) {
        Logger2.debug(lookup("", ""), lookup("", ""));
        adViewManager.reportDownload(false, coord, price);
        clickHandler.onClick(view, coord, price);
    }

    @Override
    public void pause() {
        // Pausing only triggers an exposure report from the action handler.
        adViewManager.reportExposure();
    }


    @Override
    public void onTouchStart(View view, int[] clickCoordinate) {
        performClick(view, clickCoordinate, ClickType.TOUCH_START);
    }

    @Override
    public void onTouchMove(View view, int[] clickCoordinate) {
        performClick(view, clickCoordinate, ClickType.TOUCH_MOVE);
    }

    @Override
    public void onTouchCancel(View view, int[] clickCoordinate) {

    }

    @Override
    public void onTouchEnd(View view, int[] clickCoordinate) {
        performClick(view, clickCoordinate, ClickType.TOUCH_END);
    }

    @Override
    public void onLongClick(View view, int[] clickCoordinate) {
        performClick(view, clickCoordinate, ClickType.LONG_CLICK);
    }

    @Override
    public void onDoubleClick(View view, int[] clickCoordinate) {
        performClick(view, clickCoordinate, ClickType.DOUBLE_CLICK);
    }

    @Override
    public void onCloseClick(View view, int[] coord) {
        if (exposureHelper != null) {
            // Closing reports no click; it only tells the tips controller that playback is
            // complete.
            exposureHelper.onPlayComplete();
        }
    }

    /**
     * Joins the three reporting interfaces so one object can receive everything this handler and
     * its collaborators emit; the default methods make each callback optional to implement.
     */
    public interface AdViewListener extends AdReporter, AdActionHandler.AdActionListener, ProgressTracker.Listener {
        // the callbacks its implementers write under their own names: the first progress is the video's start, a
        // play error is an error without code, the reports join AdReporter's ring through onEvent
        default void onFirstProgress() {
            onVideoStart();
        }

        default void onError(String errMsg) {
            // Forwards with code -1.
            onError(-1, errMsg);
        }

        default void onClick(long progress) {
        }

        default void onEnd() {
        }

        default void report(Object... params) {
            // report goes to onEvent, which by default only hands the parameters to logParams, so
            // implementers override onEvent to act on them.
            onEvent(params);
        }

        default void onEvent(Object... params) {
            logParams(params);
        }

        default void onVideoStart() {
        }

        default void onVideoProgress(long playTime) {
        }

        default void onVideoPause() {
        }

        default void onShow(long playTime) {
        }

        default void onClose() {
        }

        default void onDownloaded(String pkg) {
        }
    }
}
