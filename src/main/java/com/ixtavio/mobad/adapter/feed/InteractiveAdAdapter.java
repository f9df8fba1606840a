/*
 * Drives the interaction logic of one feed template ad on top of AdViewHandler. It binds the ad
 * item and material to the template, receives the template's touch, click and privacy callbacks,
 * and re-renders the template whenever the show, install or dislike state changes. Each re-render
 * rebuilds the template from the current installed and dislikeSelected flags, so every handler
 * updates those fields before calling render. The feedback controller's listener and the template
 * callbacks both write to these shared flags. release marks the adapter destroyed, and any later
 * show attempt then reports error 1000 instead of rendering.
 */
package com.ixtavio.mobad.adapter.feed;

import app.strings.StringLookup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.action.AdViewHandler;
import com.ixtavio.mobad.ad.event.PageInfo2;
import com.ixtavio.mobad.ad.privacy.ComplianceDispatcher;
import com.ixtavio.mobad.ad.privacy.ComplianceInfo;
import com.ixtavio.mobad.cmn.func.AdClickBinder;
import com.ixtavio.mobad.cmn.func.adhandler.AdEventHandler;
import com.ixtavio.mobad.cmn.func.util.ClickType;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor;
import com.ixtavio.mobad.model.AdTemplateBuilder;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.ui.feedback.FeedbackController;
import com.ixtavio.mobad.ui.feedback.FeedbackListener;
import com.ixtavio.mobad.ui.feedback.model.FeedbackType;

/**
 * 广告事件处理器
 */
public class InteractiveAdAdapter extends AdViewHandler implements AdTemplate2.TemplateListener {
    /**
     * 模板视图
     */
    private final AdTemplate2 templateView;
    private AdEventHandler adHandler;
    /**
     * ad bean
     */
    private AdItemData adItem;
    /**
     * ad material
     */
    private MaterialData material;
    /**
     * 视图是否被销毁
     */
    private boolean destroyed = false;

    /**
     * 是否安装应用
     */
    private boolean installed = false;

    /**
     * dislike 是否被选中
     */
    private boolean dislikeSelected = false;

    /**
     * sdk上下文
     */
    private AdSession sdkContext;

    /**
     * 广告点击标识
     */
    private boolean pressed = false;

    /**
     * feedBack管理类
     */
    private FeedbackController feedbackView;

    /**
     * 是否已经上报展现
     */
    private boolean requested = false;

    /**
     * 广告隐私权限
     */
    private ComplianceDispatcher privacyManager;

    /**
     * 构造函数
     *
     * @param sdkContext  sdkContext
     * @param adItem      ad bean
     * @param material    ad material
     * @param logicTag    logicTag
     * @param adHandler   广告事件处理器
     * @param ctrl        负反馈
     * @param view        视图
     * @param packageInstallListener 应用安装
     * @param installListener 视图事件
     * @param privacyInfo 广告隐私权限
     */
    public InteractiveAdAdapter(AdSession sdkContext, AdItemData adItem, MaterialData material, String logicTag, AdEventHandler adHandler, FeedbackController ctrl, AdTemplate2 view, PackageInstallMonitor.InstallInfo packageInstallListener, AdViewListener installListener, ComplianceDispatcher privacyInfo) {
        super(sdkContext, logicTag, adHandler, packageInstallListener, installListener);
        this.sdkContext = sdkContext;
        this.adItem = adItem;
        this.material = material;
        this.adHandler = adHandler;
        this.templateView = view;
        // Registers this adapter as the template's listener, so the template's touches, clicks and
        // privacy taps arrive at the TemplateListener methods below.
        view.setListener(this);
        // 默认是否选中负反馈
        this.dislikeSelected = material.isDislikeSelected();

        //绑定广告数据
        this.bindAd(adItem, material, view.getTemplateConfig());

        //负反馈管理
        this.feedbackView = ctrl;
        //设置feedback监听
        this.feedbackView.setListener(new FeedbackListener() {
            @Override
            public void onSelected(int state) {
                // The raw option value goes to the inherited setState first. Only DISLIKE or
                // NOT_INTERESTED count as a dislike, so any other option clears the flag before
                // the template is rebuilt.
                setState(state);
                dislikeSelected = (state == FeedbackType.DISLIKE.getValue() || state == FeedbackType.NOT_INTERESTED.getValue());

                //更新布局
                templateView.render(AdTemplateBuilder.createTemplateWithFlag(sdkContext.getContext(), sdkContext, adItem, material, installed, dislikeSelected));

                // Only a non-dislike choice finishes the touch on the template's view, passing a
                // null point. After a dislike the touch is left unfinished.
                if (!dislikeSelected && null != templateView) {
                    onFinishTouch(templateView.getView(), null);
                }
            }

            @Override
            public void onDismiss(boolean state) {
                // Only a dismissal with state true resets the dislike flag and re-renders. A false
                // dismissal leaves the current layout unchanged.
                if (state) {
                    dislikeSelected = false;
                    templateView.render(AdTemplateBuilder.createTemplateWithFlag(sdkContext.getContext(), sdkContext, adItem, material, installed, dislikeSelected));
                }
            }
        });

        this.privacyManager = privacyInfo;
    }

    public void sendShowReport() {
        // Renders the post-exposure layout at most once per adapter, because requested guards
        // against repeat calls: a second onAttached does nothing. After release nothing is
        // rendered, and 1000 is passed to reportError; buildErrorCode maps that code to 10300.
        if (!destroyed) {
            if (!requested) {
                requested = true;
                //曝光后，变更布局
                templateView.render(AdTemplateBuilder.createTemplateWithFlag(sdkContext.getContext(), sdkContext, adItem, material, installed, dislikeSelected));
            }
        } else {
            //视图已销毁不再上报
            reportError(1000);
        }
    }

    @Override
    public void onPriceReady(long callBackPos, long priceCheckPos) {
        super.onPriceReady(callBackPos, priceCheckPos);
        // Resets pressed to false, so the next plain touch in onTouchStart pauses the template.
        pressed = false;
    }

    @Override
    public void onFeedbackClick(View feedbackPos, int[] currPoint) {
        // The feedback popup is anchored at the tapped view, and its result comes back through the
        // listener set in the constructor.
        feedbackView.show(feedbackPos);
    }


    public void onInstallFinished(String packageName) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + packageName);
        // Re-renders with installed set only when the name is non-empty and equals the material's
        // package name. An empty name, an ad without a package, or another app's install is
        // ignored, and installed is never set back to false.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(material.getPackageName())
            && material.getPackageName().equals(packageName)) {
            installed = true;
            //更新布局
            templateView.render(AdTemplateBuilder.createTemplateWithFlag(sdkContext.getContext(), sdkContext, adItem, material, installed, dislikeSelected));
        }
    }

    /**
     * 广告监测
     */
    @Override
    public void track() {
        super.trackView(templateView.getView());
    }

    @Override
    public void reportErrorMessage(int localCode, String msg) {
        super.reportErrorMessage(localCode, msg);
        // Besides the inherited handling, the local code is also passed to reportError.
        reportError(localCode);
    }

    @Override
    public void onPlayStart(long beginPos, long playPos) {
        super.onPlayStart(beginPos, playPos);
        // Clears pressed when playback starts, so the next plain touch pauses.
        pressed = false;
    }


    @Override
    public void onPrivacyClick(View view, int[] currPoint) {
        // Uses the view's Activity as the dialog context and falls back to the session context
        // when the view is null or not hosted in an Activity. The second showDialog argument
        // selects the dialog: 0 here, 1 for permissions, 2 for the app description.
        Activity activity = null;
        if (null != view && view.getContext() instanceof Activity) {
            activity = (Activity) view.getContext();
        }
        privacyManager.showDialog(null == activity ? this.sdkContext.getContext() : activity, 0, this.getComplianceInfo(this.adItem), null);
    }

    @Override
    public void release() {
        // After the inherited release and the privacy dispatcher's release, the event handler
        // reference is dropped and destroyed stays true for the rest of the adapter's life.
        super.release();
        if (null != privacyManager) {
            privacyManager.release();
        }
        //释放事件处理器引用
        adHandler = null;
        destroyed = true;
    }

    @Override
    public void onPlayEnd(long beginPos, long playPos) {
        super.onPlayEnd(beginPos, playPos);
        // Sets pressed to true after playback ends, so the next plain touch resumes instead of
        // pausing.
        pressed = true;
    }

    private ComplianceInfo getComplianceInfo(AdItemData adItem) {
        // Returns null when the item or its privacy data is missing; otherwise AdClickBinder
        // builds the info.
        return adItem != null && adItem.getAppPrivacyData() != null ? AdClickBinder.getComplianceInfo(adItem) : null;
    }

    @Override
    public void onPermissionClick(View view, int[] currPoint) {
        Activity activity = null;
        if (null != view && view.getContext() instanceof Activity) {
            activity = (Activity) view.getContext();
        }

        privacyManager.showDialog(null == activity ? this.sdkContext.getContext() : activity, 1, this.getComplianceInfo(this.adItem), null);
    }

    @Override
    public void onAppDescClick(View view, int[] currPoint) {
        Activity activity = null;
        if (null != view && view.getContext() instanceof Activity) {
            activity = (Activity) view.getContext();
        }

        privacyManager.showDialog(null == activity ? this.sdkContext.getContext() : activity,2, this.getComplianceInfo(this.adItem),null);
    }


    /**
     * Wraps a local error code and message. Codes 1000 and 1001 are replaced by 10300 and 10301
     * with a looked-up message, and any other code keeps the given code and message. Example:
     * buildErrorCode(1001, msg) yields code 10301.
     */
    public static PageInfo2 buildErrorCode(int localCode, String msg) {
        PageInfo2 errInfo;
        errInfo = new PageInfo2(localCode, msg);
        switch (localCode) {
            case 1000:
                errInfo.setCode(10300);
                errInfo.setMessage(StringLookup.lookup("", ""));
                break;
            case 1001:
                errInfo.setCode(10301);
                errInfo.setMessage(StringLookup.lookup("", ""));
                break;
            default:
                break;
        }
        return errInfo;
    }

    @Override
    public void onFinishTouch(View view, int[] point) {
        super.onFinishTouch(view, point);
    }

    @Override
    public void onTouchStart(View view, int[] currPoint) {
        // A click that performClick handles in the video area ends here without touching playback.
        if (performClick(view, currPoint, ClickType.VIDEO_AREA)) {
            return;
        }

        // Otherwise each touch toggles playback. With pressed false the template pauses and
        // pressed becomes true; the next touch resumes it and sets pressed back to false.
        if (!pressed) {
            templateView.pause();
        } else {
            templateView.resume();
        }

        pressed = !pressed;
    }
}
