/*
 * Drives one ad position: it requests ads through AdRequestManager, hands each response to an
 * AdViewController for rendering, and keeps re-requesting on a timer. Every delayed re-request is
 * one Handler message (what == 0), and both schedulers post it only when none is pending, so at
 * most one is queued. When it fires, the loader re-checks the activity, environment and view, then
 * either loads again or blocks the position. Blocked posIds live in a static map shared by every
 * instance in the process. Visibility, error and release events come back from the view controller
 * through adListener.
 */
package com.ixtavio.mobad.adcontrol;

import app.strings.StringLookup;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.ixtavio.cmn.an.env.check.EnvChecker;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.device.DeviceIdProvider;
import com.ixtavio.cmn.device.ViewChecker;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.ad.listener.AdEventListener;
import com.ixtavio.mobad.ad.base.AdBaseInfo;
import com.ixtavio.mobad.template.view.FrameTemplateContainer;
import com.ixtavio.mobad.adcontrol.view.WrappedTemplate;
import com.ixtavio.mobad.base.AdBase;
import com.ixtavio.mobad.cmn.privacy.AdConfig2;
import com.ixtavio.mobad.cmn.privacy.PrivacyDialogController;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.cmn.func.adhandler.AdEventHandler;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.cmn.func.util.AdUtils;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor;
import com.ixtavio.mobad.model.AdRequestManager;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.service.AdServiceLocator2;
import com.ixtavio.mobad.service.AdTaskExecutor;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.ui.factory.TemplateFactory;
import com.ixtavio.mobad.ui.feedback.FeedbackController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdLoader extends AdBase {
    /**
     * Set to null by release; isActivityInvalid treats null as invalid, which stops the timer
     * cycle.
     */
    private Activity activity;
    /**
     * Holds the app session of the session passed to the constructor, not that session itself.
     */
    private AdSession adContext;
    private String posId;
    /**
     * Latest response, written under runInLock in onSuccess and read by getEcpm, getBidFloor,
     * showLoadedAd and installListener.
     */
    private AdHelper.AdHelperData adHelperData;
    private AdViewController displayController;
    private FeedbackController feedbackHandler;
    private FrameTemplateContainer adViewHolder;
    private AdEventHandler.AdHandlerCallback adHandlerCallback;
    /**
     * When false, scheduleRequest never posts, so the visibility and request-error paths stop
     * re-requesting; scheduleRetry does not check it.
     */
    private boolean enabled;
    // Positions that stay blocked from further requests for the lifetime of the process.
    private static Map<String, Boolean> sBlockedKeys = new ConcurrentHashMap<>();
    // Message 0 triggers the delayed re-request.
    private final Handler timeoutHandler = new Handler() {
        // Runs on the thread whose looper this Handler was bound to at construction; only what ==
        // 0 is acted on.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Logger2.debug(
                        StringLookup.lookup("", ""),
                        StringLookup.lookup("", "")
                );
                // Reloads only while the activity is alive, the environment and AdUtils report
                // active, and the state is not 2 or the view is on screen; state 2 with a hidden
                // view falls to the retry branch.
                if (!AdLoader.this.isActivityInvalid(AdLoader.this.activity) &&
                        EnvChecker.isAvailable(AdLoader.this.activity) &&
                        AdUtils.isActive(AdLoader.this.activity) &&
                        (2 != AdLoader.this.getState() || AdLoader.this.isViewShown())) {
                    if (AdLoader.this.isBlocked() || ViewChecker.isRestricted(AdLoader.this.activity, AdLoader.this.getAdView())) {
                        Logger2.debug(
                                StringLookup.lookup("", ""),
                                StringLookup.lookup("", "")
                        );
                        AdLoader.this.blockAndRelease();
                        AdLoader.this.notifyFailure(11004, StringLookup.lookup("", ""));
                    } else {
                        // Each timed reload passes a fresh UUID as the version.
                        AdLoader.this.loadAd(DeviceIdProvider.generateUuid());
                    }
                } else if (!AdLoader.this.isActivityInvalid(AdLoader.this.activity)) {
                    AdLoader.this.scheduleRetry(-1, (AdData) null);
                }
            }
        }
    };
    /**
     * Reset to 0 at the start of each doRequest and overwritten by response values.
     */
    private int retryCount = 0;
    /**
     * Last visibility reported by the view controller; showLoadedAd schedules only while it is
     * true.
     */
    private boolean visible = false;
    private PackageInstallMonitor.InstallInfo installListener = new PackageInstallMonitor.InstallInfo() {
        @Override
        public void onPackageInstalled(AdItemData adItem, String packageName) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + packageName);
            // Empty package names on either side, or a mismatch with the current material's
            // package, leave the view unchanged.
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(AdLoader.this.adHelperData.materialData.getPackageName()) || !AdLoader.this.adHelperData.materialData.getPackageName().equals(packageName)) {
                return;
            }
            AdLoader.this.displayController.markManualClick();
        }

        @Override
        public void onPackageRemoved(AdItemData adItem, String packageName) {
        }

        @Override
        public void onPackageUpdated(AdItemData adItem, String packageName) {
        }
    };
    /**
     * Bridges view-controller events back into this loader's timer and notification methods.
     */
    private AdVisibilityListener adListener = new AdVisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean visible) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + visible);
            AdLoader.this.visible = visible;
            // Each visibility change re-runs showLoadedAd, which schedules the next request only
            // when the new value is true.
            AdLoader.this.showLoadedAd();
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            AdLoader.this.notifyFailure(errorCode, errorMessage);
        }

        @Override
        public void onTimeout(long timeout) {
            AdLoader.this.refreshState();
        }

        @Override
        public void onReady(String msg) {
            AdLoader.this.onLoaded();
        }

        // cancelPendingTimeout keeps the pending message when the state is 5.
        @Override
        public void onRelease() {
            AdLoader.this.adViewHolder.release();
            AdLoader.this.clearSession();
            AdLoader.this.cancelPendingTimeout();
        }
    };


    /**
     * The constructor wires the shared container, feedback controller and install and visibility
     * listeners into a single AdViewController.
     */
    public AdLoader(Activity activity, AdSession adContext, String posId, boolean enabled,
                    AdActionManager actionManager,
                    AdBaseInfo info, AdConfig2 adConfig2, AdHandler listener) {
        super(info);
        this.posId = posId;
        this.activity = activity;
        this.adContext = adContext.getAppSession();
        this.enabled = enabled;
        this.feedbackHandler = new FeedbackController(this.adContext.getContext(), null);
        // The event handler gets the session as passed in, while the other collaborators use its
        // app session.
        AdEventHandler adEventHandler = new AdEventHandler(adContext, this.posId, actionManager, listener);
        // info also serves as the event listener when it implements AdEventListener.
        if (info instanceof AdEventListener) {
            adEventHandler.setAdListener((AdEventListener) info);
        }
        this.adViewHolder = new FrameTemplateContainer(this.adContext.getContext());
        this.displayController = new AdViewController(this.activity, this.adContext, this.posId, adEventHandler,
                this.feedbackHandler, new PrivacyDialogController(adConfig2), this.installListener, this.adListener, this.adViewHolder);
        // The same callback goes to the event handler and is released and cleared in release().
        this.adHandlerCallback = AdUtils.createCallback(this.activity);
        adEventHandler.setCallback(this.adHandlerCallback);
    }

    /**
     * Delay is 30 s unless errorCode is 10000 and data is present; then the first item's refresh
     * interval is used, e.g. 45 gives 45000 ms. The handler's only call passes -1 and null, so it
     * always waits 30 s.
     */
    private synchronized void scheduleRetry(int errorCode, AdData adData) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""),
                Integer.valueOf(errorCode), StringLookup.lookup("", ""), adData);
        int retryDelay = 30;
        if (10000 == errorCode && adData != null) {
            retryDelay = getRetryDelay(adData);
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + retryDelay);
        // If a message is already queued, this call is dropped and the earlier delay stands.
        if (!this.timeoutHandler.hasMessages(0)) {
            this.timeoutHandler.sendEmptyMessageDelayed(0, retryDelay * 1000);
        }
    }

    /**
     * Unlike scheduleRetry, any non-null data supplies its interval whatever the error, and
     * nothing is scheduled when the loader is disabled.
     */
    private void scheduleRequest(AdData adData) {
        if (!this.enabled) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        int retryDelay = 30;
        if (adData != null) {
            retryDelay = getRetryDelay(adData);
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + retryDelay);
        if (!this.timeoutHandler.hasMessages(0)) {
            this.timeoutHandler.sendEmptyMessageDelayed(0, retryDelay * 1000);
        }
    }

    /**
     * Showing is posted through AdTaskExecutor. A null item skips showAd, a null template reaches
     * showAd and is reported there, and showLoadedAd runs either way so a visible loader keeps
     * refreshing.
     */
    private void scheduleShow(AdHelper.AdHelperData adHelperItem, AdTemplate2 adTemplate2) {
        AdTaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), AdLoader.this.adHelperData);
                if (adHelperItem != null) {
                    AdLoader.this.displayController.showAd(adHelperItem, adTemplate2);
                }

                AdLoader.this.showLoadedAd();
            }
        });
    }

    /**
     * Returns the first item's refresh interval in seconds, or 30 when data, the item list or its
     * first entry is missing or the list is empty; items [null, x] give 30.
     */
    private int getRetryDelay(AdData adData) {
        return adData != null && adData.getItems() != null && adData.getItems().size() > 0 && adData.getItems().get(0) != null ?
                adData.getItems().get(0).getRefreshInterval() : 30;
    }

    private void showLoadedAd() {
        if (!this.visible) {
            return;
        }
        // Read once so the null check and the field access see the same value.
        AdHelper.AdHelperData data = this.adHelperData;
        this.scheduleRequest(data != null ? data.adData : null);
    }

    /**
     * View.isShown is true only when this view and all its ancestors are VISIBLE.
     */
    private boolean isViewShown() {
        View adView = this.getAdView();
        return adView != null && adView.isShown();
    }

    /**
     * Leaves the message queued in state 5, the same state in which getAdView returns null.
     */
    private void cancelPendingTimeout() {
        if (5 != this.getState() && this.timeoutHandler.hasMessages(0)) {
            this.timeoutHandler.removeMessages(0);
        }
    }

    @Override
    public void onRetry(int errorCode, int retryCount) {
    }

    /**
     * The block is recorded before anything else, so isBlocked for this posId stays true for the
     * rest of the process; exceptions are logged and swallowed, so callers still send their
     * failure notice.
     */
    private void blockAndRelease() {
        try {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + this.posId);
            sBlockedKeys.put(this.posId, true);
            if (this.timeoutHandler.hasMessages(0)) {
                this.timeoutHandler.removeMessages(0);
            }

            if (this.displayController != null) {
                this.displayController.reportErrorMessage(10213, StringLookup.lookup("", ""));
                this.displayController.release();
            }

            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * Reads the process-wide map; only true is ever stored, so a present key means blocked.
     */
    private boolean isBlocked() {
        boolean result = false;
        try {
            if (sBlockedKeys.containsKey(this.posId)) {
                result = sBlockedKeys.get(this.posId);
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + result);
        return result;
    }

    /**
     * Checks in order: SDK not ready gives 11005, then a blocked or restricted position is
     * released and gives 11004, otherwise the base class proceeds. Failures carry the
     * ErrorMessages text for the code.
     */
    @Override
    public void checkAndRequest(String adVersion, int requestTimeout) {
        int code;
        if (!AdUtils.checkSdkReady()) {
            code = 11005;
        } else if (this.isBlocked() || ViewChecker.isRestricted(this.adContext.getContext(), this.getAdView())) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            this.blockAndRelease();
            code = 11004;
        } else {
            super.checkAndRequest(adVersion, requestTimeout);
            return;
        }

        this.notifyFailure(code, ErrorMessages.getErrorMessage(code));
    }

    @Override
    protected boolean canRequest(String force) {
        return false;
    }

    protected boolean isActivityInvalid(Activity activity) {
        boolean result = activity == null || activity.isFinishing();
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + result);
        return result;
    }

    /**
     * The pending message is removed first; a message still delivered afterwards sees a null
     * activity and takes no branch.
     */
    @Override
    public synchronized void release() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        if (this.timeoutHandler.hasMessages(0)) {
            this.timeoutHandler.removeMessages(0);
        }
        this.displayController.release();
        this.activity = null;
        if (this.adHandlerCallback != null) {
            this.adHandlerCallback.release();
            this.adHandlerCallback = null;
        }
        super.release();
    }

    @Override
    public void loadAd(String adVersion) {
        // Every direct load uses a fixed timeout of 30000.
        this.checkAndRequest(adVersion, 30000);
    }

    @Override
    protected boolean requestAdWithTimeout(String adVersion, int requestTimeout) {
        return this.doRequest(adVersion, requestTimeout, null);
    }


    /**
     * Always returns true; the outcome arrives later through the callback.
     */
    @Override
    protected boolean doRequest(String version, int timeout, List<String> versionList) {
        this.retryCount = 0;
        AdRequestManager.getInstance(this.adContext.getAppSession().getContext()).issueRequestList(
                this.adContext,
                this.posId,
                1,
                version,
                timeout,
                new AdRequestManager.AdResultCallback() {
                    @Override
                    public void onSuccess(int code, AdHelper.AdHelperData adHelperData) {
                        if (adHelperData != null && adHelperData.adData.getCode() == 0) {
                            AdLoader.this.adContext.getReportManager().reportResponse(AdLoader.this.posId, 1, adHelperData.adItemData.getRequestId(), adHelperData.adItemData.getAdId(),
                                    adHelperData.materialData.getMaterialId(), adHelperData.adItemData.getTraceData(), adHelperData.adItemData.getExtData());
                            AdLoader.this.retryCount = adHelperData.adData.getRetryCount();
                            AdLoader.this.notifyFailure(-1, ErrorMessages.getErrorMessage(-1));
                        } else {
                            // Stores the response and caches this posId's retry delay under the
                            // base-class lock.
                            AdLoader.this.runInLock(() -> {
                                AdLoader.this.retryCount = code;
                                AdLoader.this.adHelperData = adHelperData;
                                AdServiceLocator2.getTimeoutCache().setTimeout(AdLoader.this.posId, AdLoader.this.getRetryDelay(AdLoader.this.adHelperData.adData));
                                return true;
                            });
                            // Template and feedback are prepared only for a live activity and
                            // non-null data; a created template is wrapped before showing.
                            if (!AdLoader.this.isActivityInvalid(AdLoader.this.activity) && adHelperData != null) {
                                AdLoader.this.feedbackHandler.setFeedbackItems(adHelperData.adItemData.getFeedbackInfo());
                                AdTemplate2 adjustedTemplate = TemplateFactory.getInstance().createTemplate(
                                        AdLoader.this.adContext.getContext(),
                                        adHelperData.materialData.getTemplateId(),
                                        adHelperData.materialData.getCreativeType(),
                                        adHelperData.adItemData.getTemplateMode(), null
                                );
                                AdLoader.this.scheduleShow(AdLoader.this.adHelperData,
                                        adjustedTemplate != null ? new WrappedTemplate(AdLoader.this.adContext.getContext(), adjustedTemplate) : null);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message, AdData adData) {
                        // Reports the error, keeps the server's retry count, then schedules the
                        // next request from the data's interval, or 30 s when data is null.
                        AdLoader.this.notifyError(code, message);
                        if (adData != null) {
                            AdLoader.this.retryCount = adData.getRetryCount();
                        }
                        AdLoader.this.scheduleRequest(adData);
                    }
                },
                versionList
        );
        return true;
    }

    @Override
    public void setVisibility(int visibility) {
        this.displayController.onVisibilityChange(visibility);
    }

    @Override
    public int getEcpm() {
        // Uses the loaded item's price only when loaded and a response is stored; otherwise the
        // base value.
        if (this.isLoaded() && this.adHelperData != null) {
            return this.adHelperData.adItemData.getPrice();
        }
        return super.getEcpm();
    }

    @Override
    public int getBidFloor() {
        if (this.isLoaded() && this.adHelperData != null) {
            return this.adHelperData.adItemData.getBidFloor();
        }
        return super.getBidFloor();
    }

    @Override
    public View getAdView() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // Null when the SDK is not ready or the state is 5, which also makes isViewShown false.
        return !AdUtils.checkSdkReady() || 5 == this.getState() ? null : this.displayController.getAdView();
    }
}
