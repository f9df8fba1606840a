/*
 * Drives one rendered template ad. bindAd stores the bundle and template, registers this object as
 * the template's listener, starts the base delayed bind and renders a TemplateBuilder. The
 * template then calls back for render success, clicks, progress and the privacy, permission and
 * app description links. Those three links show a text dialog when a non-finishing Activity is
 * set, and otherwise use the privacy controller. In both cases the template is paused until the
 * dialog closes. release tears everything down once and sets a flag that the dialog callbacks
 * check before resuming. The methods that read adInfo need bindAd to have succeeded first, because
 * adInfo starts out null.
 */
package com.ixtavio.mobad.banner;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.heytap.msp.mobad.api.R;
import app.strings.StringLookup;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.action.AdViewHandler;
import com.ixtavio.mobad.ad.privacy.ComplianceDispatcher;
import com.ixtavio.mobad.ad.privacy.ComplianceInfo;
import com.ixtavio.mobad.cmn.func.AdClickBinder;
import com.ixtavio.mobad.cmn.func.adhandler.AdEventHandler;
import com.ixtavio.mobad.cmn.func.util.ClickType;
import com.ixtavio.mobad.cmn.privacy.AdConfig2;
import com.ixtavio.mobad.cmn.privacy.PrivacyDialogController;
import com.ixtavio.mobad.service.AdTaskExecutor;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.CountdownView2;
import com.ixtavio.mobad.template.MediaView;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.ui.panel.Dialogs;

/**
 * 模板广告交互
 */
class TemplateInteractor extends AdViewHandler implements AdTemplate2.TemplateListener {

    /**
     * Holds the session returned by session.getSession(), like TemplateAd does.
     */
    private final AdSession sessionContext;
    /**
     * Margin in milliseconds added to the bundle duration before playback counts as over-played in
     * onProgressUpdate.
     */
    private final long reportThresholdMillis = 500;
    /**
     * Set through setActivity and cleared in release. When it is null or finishing, info clicks
     * fall back to privacyHelper.
     */
    private Activity activity;
    private String placementId;
    /**
     * Only the latest info dialog is kept. showInfoDialog dismisses the old one before replacing
     * it, but dismissDialog never clears this field.
     */
    private Dialog dialog;
    private AdTemplate2 templateView;
    private AdViewUtils.AdBundle adInfo = null;
    /**
     * Set at the end of release. Dialog callbacks check it so that they do not resume a destroyed
     * template.
     */
    private boolean released = false;

    /**
     * Exists only when a privacy config is given to the constructor, and is nulled by release2.
     */
    private PrivacyDialogController privacyHelper;

    public TemplateInteractor(AdSession session, String posId, AdEventHandler clickHandler, AdViewListener reportHandler) {
        // Without a privacy config, info clicks made while no usable Activity is set only log.
        this(session, posId, clickHandler, reportHandler, null);
    }

    public TemplateInteractor(AdSession session, String posId, AdEventHandler clickHandler, AdViewListener reportHandler, AdConfig2 listener) {
        super(session, posId, clickHandler, null, reportHandler);
        this.sessionContext = session.getSession();
        this.placementId = posId;
        if (listener != null) {
            this.privacyHelper = new PrivacyDialogController(listener);
        }
    }

    /**
     * 展示信息对话框
     *
     * @param activity       上下文
     * @param dialogContent  对话框内容文字
     * @param title_res_name title资源id
     */
    private void showInfoDialog(Activity activity, String dialogContent, int title_res_name) {
        // Empty text returns before pausing, so playback is not interrupted.
        if (TextUtils.isEmpty(dialogContent)) {
            Logger2.verbose(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        templateView.pause();
        dismissDialog();
        // The title comes from a string resource id. Confirming resumes the template unless
        // release has already run.
        dialog = Dialogs.showDialog(activity, activity.getString(title_res_name), dialogContent, new Dialogs.DismissListener() {
            @Override
            public void onConfirm() {
                if (released) {
                    return;
                }
                templateView.resume();
            }
        });
    }

    /**
     * 展示隐私对话框
     */
    private void showPrivacyDialog(PrivacyDialogController controller, int type) {
        // type is 0 for privacy, 1 for permission and 2 for app description, matching the three
        // click handlers below.
        ComplianceInfo complianceInfo = AdClickBinder.getComplianceInfo(adInfo.adData.adItemData);
        templateView.pause();
        controller.show(sessionContext.getContext(), type, complianceInfo, new ComplianceDispatcher.DispatchCallback() {
            @Override
            public void onDismiss() {
                if (released) {
                    return;
                }
                templateView.resume();
            }
        });
    }

    private void dismissDialog() {
        // Dismisses only while the dialog is showing and the Activity is neither finishing nor
        // destroyed. In every other case it only logs.
        if (dialog != null && dialog.isShowing() && null != activity
                && !activity.isFinishing() && !activity.isDestroyed()) {
            dialog.dismiss();
            return;
        }
        Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", ""));
    }

    /**
     * 释放隐私对话框
     */
    private void release2() {
        dismissDialog();
        //释放隐私对话框
        if (null != privacyHelper) {
            privacyHelper.destroy();
            privacyHelper = null;
        }
    }

    public View getView() {
        Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + templateView);
        // The template is null until bindAd succeeds.
        if (templateView == null) {
            return null;
        }
        return templateView.getView();
    }

    @Override
    public void onPriceReady(long price, long endPrice) {
        // Reports endPrice through the click handler, then sends a non-finish download report with
        // the inherited price field and no click position.
        this.clickHandler.reportEnd(endPrice);
        adViewManager.reportDownload(false, null, this.price);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view, int[] clickPos) {
    }

    public void bindAd(AdViewUtils.AdBundle adInfo, AdTemplate2 templateView, CountdownView2 countDownView, MediaView mediaView) {
        Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", ""));
        // A null bundle or template leaves the previous binding untouched.
        if (adInfo == null) {
            Logger2.info(StringLookup.lookup("", ""),
                    StringLookup.lookup("",
                            ""));
            return;
        }
        if (templateView == null) {
            Logger2.info(StringLookup.lookup("", ""),
                    StringLookup.lookup("",
                            ""));
            return;
        }
        this.templateView = templateView;
        // The listener and adInfo are set before render, because render callbacks such as
        // onRenderSuccess and onProgressUpdate read them.
        this.templateView.setListener(this);
        this.adInfo = adInfo;
        this.bindAdWithDelay(adInfo.adData.adItemData, adInfo.adData.materialData, adInfo.getDuration(), this.templateView.getTemplateType());
        TemplateBuilder adBuilder = AdViewUtils.buildAdView(this.sessionContext, adInfo, countDownView, mediaView);
        this.templateView.render(adBuilder);
    }

    @Override
    protected boolean performClick(final View view, final int[] lastPos, ClickType clickType) {
        // After a successful open the template is paused. A non-finish download report with the
        // last click position is posted 100 ms later.
        boolean openSuccess = super.performClick(view, lastPos, clickType);
        if (openSuccess) {
            if (templateView != null) {
                templateView.pause();
            }
            AdTaskExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adViewManager.reportDownload(false, lastPos, price);
                }
            }, 100);
        }
        return openSuccess;
    }

    @Override
    public void onRenderSuccess() {
        // Tracking starts only after render, when the template's view exists.
        super.trackView(templateView.getView());
    }

    @Override
    public void reportErrorMessage(int errType, String msg) {
        super.reportErrorMessage(errType, msg);
        // Errors go both to the base reporting path and to reportError.
        this.reportError(errType);
    }

    @Override
    public void onPrivacyClick(View view, int[] clickPos) {
        ComplianceInfo complianceInfo = AdClickBinder.getComplianceInfo(adInfo.adData.adItemData);
        if (complianceInfo == null) {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        // A usable Activity takes priority, so the privacy controller is used only when no
        // non-finishing Activity is set.
        if (activity != null && !activity.isFinishing()) {
            showInfoDialog(activity, complianceInfo.getPrivacyText(), R.string.opos_mob_privacy_title);
        } else if (null != privacyHelper) {
            showPrivacyDialog(privacyHelper, 0);
        } else {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
        }
    }

    @Override
    public void release() {
        // The released flag makes repeated calls do nothing. The lock is on the class object, so
        // releases of all instances are serialized.
        if (!released) {
            synchronized (TemplateInteractor.class) {
                super.release();
                Logger2.debug(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                if (templateView != null) {
                    templateView.destroy();
                }
                // release2 runs before the Activity is cleared, because dismissDialog dismisses
                // only while an Activity is set.
                release2();
                activity = null;
                released = true;
            }
        }
    }

    @Override
    public void onPermissionClick(View view, int[] clickPos) {
        ComplianceInfo complianceInfo = AdClickBinder.getComplianceInfo(adInfo.adData.adItemData);
        if (complianceInfo == null) {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            showInfoDialog(activity, complianceInfo.getPermissionText(), R.string.opos_mob_permission_title);
        } else if (null != privacyHelper) {
            showPrivacyDialog(privacyHelper, 1);
        } else {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
        }
    }

    @Override
    public void onProgressUpdate(long currentTime, long maxTime) {
        long endPosition = adInfo.getDuration();
        // The reported maximum is capped at the bundle duration. With a duration of 15000: maxTime
        // 20000 passes 15000, maxTime 10000 passes 10000, and maxTime 0 passes 15000.
        super.onProgressUpdate(currentTime, maxTime > 0 ? Math.min(maxTime, adInfo.getDuration()) : endPosition);
        // Over-play is marked once per bundle. With a duration of 15000 the limit is 15500, so
        // maxTime 16000 marks the material and sets shown, which blocks any later marks.
        if (maxTime > adInfo.getDuration() + reportThresholdMillis && !adInfo.shown) {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", "") + (adInfo.getDuration() + reportThresholdMillis));
            adInfo.shown = true;
            sessionContext.getPlayTracker().markOverPlayed(adInfo.adData.materialData.getMaterialId());
        }
    }

    @Override
    public void onAppDescClick(View view, int[] clickPos) {
        ComplianceInfo complianceInfo = AdClickBinder.getComplianceInfo(adInfo.adData.adItemData);
        if (complianceInfo == null) {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            showInfoDialog(activity, complianceInfo.getAppDescText(), R.string.opos_mob_app_desc_title);
        } else if (null != privacyHelper) {
            showPrivacyDialog(privacyHelper, 2);
        } else {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
        }
    }

    @Override
    public void onFinishTouch(View view, int[] clickPos) {
        // A finished touch sends a download report with the finish flag set, the touch position
        // and the inherited price.
        adViewManager.reportDownload(true, clickPos, price);
    }
}
