/*
 * Renders one ad into a FrameTemplateContainer and turns user and visibility events into calls on
 * the AdVisibilityListener supplied by the loader. showAd must run before the feedback, privacy,
 * permission and app-info handlers, which read the item it stores. Every template refresh rebuilds
 * its data from the stored item plus the manualClick and feedbackTriggered flags, so each flag
 * change is followed by setData. Exposure is tracked at most once until release; release sets
 * destroyed, after which the click handlers return early.
 */
package com.ixtavio.mobad.adcontrol;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.action.AdViewHandler;
import com.ixtavio.mobad.ad.privacy.ComplianceDispatcher;
import com.ixtavio.mobad.template.view.FrameTemplateContainer;
import com.ixtavio.mobad.cmn.func.AdClickBinder;
import com.ixtavio.mobad.cmn.func.adhandler.AdEventHandler;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor;
import com.ixtavio.mobad.model.AdTemplateBuilder;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.ui.feedback.FeedbackController;
import com.ixtavio.mobad.ui.feedback.FeedbackListener;
import com.ixtavio.mobad.ui.feedback.model.FeedbackType;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;

public class AdViewController extends AdViewHandler implements AdViewListener {
    private Activity activity;
    private Context appContext;
    private AdSession adContext;
    private FeedbackController feedbackController;
    private ComplianceDispatcher privacyHandler;
    private AdVisibilityListener visibilityListener;
    private FrameTemplateContainer adViewHolder;
    private AdHelper.AdHelperItem adHelperData;
    /**
     * True after a complain or report feedback, or when the material arrives already marked as
     * disliked.
     */
    private boolean feedbackTriggered = false;
    /**
     * Set by markManualClick and cleared by each new showAd.
     */
    private boolean manualClick = false;
    /**
     * Set by release; after it, clicks and touches are ignored and a visible exposure becomes
     * error 10214.
     */
    private boolean destroyed = false;
    /**
     * Set on the first tracked exposure; while true, visibility callbacks are ignored, and release
     * clears it.
     */
    private boolean shown = false;
    /**
     * Before the first exposure, a visible event tracks the view once, or reports 10214 if
     * destroyed; each hidden event reports 10213 until then.
     */
    private VisibilityMonitor.VisibilityListener exposureListener = new VisibilityMonitor.VisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean visible) {
            if (AdViewController.this.shown) {
                return;
            }
            if (visible) {
                if (AdViewController.this.destroyed) {
                    if (AdViewController.this.visibilityListener == null) {
                        return;
                    }
                    Logger2.debug(
                            StringLookup.lookup("", ""),
                            StringLookup.lookup("", "")
                    );
                    AdViewController.this.visibilityListener.onError(10214, StringLookup.lookup("", ""));
                } else {
                    Logger2.debug(
                            StringLookup.lookup("", ""),
                            StringLookup.lookup("", "")
                    );
                    AdViewController.this.trackView(AdViewController.this.adViewHolder.getView());
                    AdViewController.this.shown = true;
                }
            } else {
                if (AdViewController.this.visibilityListener == null) {
                    return;
                }
                Logger2.debug(
                        StringLookup.lookup("", ""),
                        StringLookup.lookup("", "")
                );
                AdViewController.this.visibilityListener.onError(
                        10213,
                        StringLookup.lookup("", "")
                );
            }
        }
    };

    public AdViewController(Activity activity, AdSession adSession, String str, AdEventHandler adEventHandler,
                            FeedbackController feedbackController, ComplianceDispatcher complianceDispatcher, PackageInstallMonitor.InstallInfo installInfo, AdVisibilityListener adVisibilityListener, FrameTemplateContainer adViewContainer) {
        super(adSession.getAppSession(), str, adEventHandler, installInfo, adVisibilityListener);
        this.adContext = adSession;
        this.activity = activity;
        // The application context builds template data, so refreshes do not depend on the activity
        // that release clears.
        this.appContext = activity.getApplicationContext();
        this.privacyHandler = complianceDispatcher;
        this.feedbackController = feedbackController;
        this.feedbackController.setListener(new FeedbackListener() {
            @Override
            public void onFeedback(int state) {
                // Records the feedback state as the click index before the template is rebuilt.
                AdViewController.this.adViewManager.setClickIndex(state);
                // Only COMPLAIN or REPORT count as triggered; any other state rebuilds the
                // template and is then forwarded as a finished touch.
                boolean isError = state == FeedbackType.COMPLAIN.getCode() || state == FeedbackType.REPORT.getCode();
                AdViewController.this.feedbackTriggered = isError;
                AdViewController.this.adViewHolder.setData(
                        AdTemplateBuilder.createTemplateFromAd(
                                AdViewController.this.appContext,
                                AdViewController.this.adContext,
                                AdViewController.this.adHelperData,
                                AdViewController.this.manualClick,
                                AdViewController.this.feedbackTriggered
                        )
                );
                if (!AdViewController.this.feedbackTriggered) {
                    AdViewController.this.onFinishTouch(AdViewController.this.getAdView(), null);
                }
            }

            @Override
            public void onFeedbackReset(boolean reset) {
                // A false reset leaves the flag and template unchanged.
                if (reset) {
                    AdViewController.this.feedbackTriggered = false;
                    AdViewController.this.adViewHolder.setData(
                            AdTemplateBuilder.createTemplateFromAd(
                                    AdViewController.this.appContext,
                                    AdViewController.this.adContext,
                                    AdViewController.this.adHelperData,
                                    AdViewController.this.manualClick,
                                    AdViewController.this.feedbackTriggered
                            )
                    );
                }
            }
        });
        this.visibilityListener = adVisibilityListener;
        this.adViewHolder = adViewContainer;
    }

    public View getAdView() {
        if (this.adViewHolder == null) {
            return null;
        }
        return this.adViewHolder.getView();
    }

    @Override
    public void onAdClick(View view, int[] iArr) {
        if (this.destroyed) {
            return;
        }
        this.feedbackController.attachView(view);
    }

    public void showAd(AdHelper.AdHelperItem adHelperItem, AdTemplate2 adTemplate2) {
        // A null template or item reports error 1 and keeps the previous item and template.
        if (adTemplate2 == null || adHelperItem == null) {
            Logger2.debug(
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", "") + adTemplate2
            );
            reportError(1);
            return;
        }
        this.adHelperData = adHelperItem;
        bindAd(this.adHelperData.adItemData, this.adHelperData.materialData, adTemplate2.getTemplateType());
        // Initial feedback state comes from the material's dislike flag, and manual-click state
        // restarts for each ad.
        this.feedbackTriggered = this.adHelperData.materialData.isDislikeSelected();
        this.manualClick = false;
        // Template and listener are set before setData so the data binds to the new template.
        this.adViewHolder.setTemplate(adTemplate2);
        this.adViewHolder.setListener(this);
        Logger2.debug(
                StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + adHelperItem
        );
        this.adViewHolder.setData(AdTemplateBuilder.createTemplateFromAd(
                this.appContext,
                this.adContext,
                this.adHelperData,
                this.manualClick,
                this.feedbackTriggered
        ));
        // Exposure is tracked only when the rendered view can report its visibility.
        if (this.adViewHolder.getView() instanceof VisibilityMonitor) {
            ((VisibilityMonitor) this.adViewHolder.getView()).setVisibilityListener(this.exposureListener);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (this.visibilityListener != null) {
            this.visibilityListener.onVisibilityChanged(visible);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPrivacyClick(View view, int[] iArr) {
        if (this.destroyed) {
            return;
        }
        // The privacy, permission and app-info handlers differ only in the mode argument 0, 1 or 2
        // and all read the item stored by showAd.
        this.privacyHandler.show(this.activity, 0, AdClickBinder.getComplianceInfo(this.adHelperData.adItemData), null);
    }

    @Override
    public void release() {
        // destroyed is set before teardown so callbacks arriving during release are ignored.
        this.destroyed = true;
        this.activity = null;
        this.shown = false;
        if (this.adViewHolder != null) {
            this.adViewHolder.release();
        }
        if (this.privacyHandler != null) {
            this.privacyHandler.release();
        }
        super.release();
    }

    @Override
    public void onPermissionClick(View view, int[] iArr) {
        if (this.destroyed) {
            return;
        }
        this.privacyHandler.show(this.activity, 1, AdClickBinder.getComplianceInfo(this.adHelperData.adItemData), null);
    }

    public void markManualClick() {
        // Ignored after release or without a container; otherwise sets the flag and rebuilds the
        // template with it.
        if (this.destroyed || this.adViewHolder == null) {
            return;
        }
        this.manualClick = true;
        this.adViewHolder.setData(
                AdTemplateBuilder.createTemplateFromAd(
                        this.appContext,
                        this.adContext,
                        this.adHelperData,
                        this.manualClick,
                        this.feedbackTriggered
                )
        );
    }

    @Override
    public void onAppInfoClick(View view, int[] iArr) {
        if (this.destroyed) {
            return;
        }
        this.privacyHandler.show(this.activity, 2, AdClickBinder.getComplianceInfo(this.adHelperData.adItemData), null);
    }

    @Override
    public void onFinishTouch(View view, int[] iArr) {
        // Touches after release do not reach the base handler.
        if (this.destroyed) {
            return;
        }
        super.onFinishTouch(view, iArr);
    }
}
