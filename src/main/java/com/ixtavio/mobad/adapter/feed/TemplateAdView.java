/*
 * Builds a template-rendered feed ad and wires its parts together. The constructor creates a
 * privacy dialog controller and a feedback controller, then an InteractiveAdAdapter that receives
 * both plus the two listeners declared here. The adapter reports view events through
 * downloadListener, which relays show, click, close and error events to the ItemLogger. Install
 * events arrive through pkgInstallListener and route back to onPackageInstalled. onAttached
 * triggers the adapter's one-time show rendering, and destroy releases the template, adapter,
 * click callback and privacy controller.
 */
package com.ixtavio.mobad.adapter.feed;

import app.strings.StringLookup;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.AdInteraction;
import com.ixtavio.mobad.ad.event.AdInfo2;
import com.ixtavio.mobad.ad.event.ItemLogger;
import com.ixtavio.mobad.ad.privacy.ComplianceDispatcher;
import com.ixtavio.mobad.cmn.func.adhandler.AdEventHandler;
import com.ixtavio.mobad.cmn.func.util.AdUtils;
import com.ixtavio.mobad.cmn.privacy.AdConfig2;
import com.ixtavio.mobad.cmn.privacy.PrivacyDialogController;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.action.AdViewHandler;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.ui.feedback.FeedbackController;

public class TemplateAdView extends AdInteraction.Base implements AdInfo2 {

    /**
     * 物料
     */
    private MaterialData material;

    /**
     * 原生广告接口
     */
    private ItemLogger adListener;

    /**
     * 原生模板视图
     */
    private AdTemplate2 templateView;

    /**
     * ad bean
     */
    private AdItemData adItem;

    /**
     * sdk上下文
     */
    private AdSession sdkContext;

    /**
     * 点击handler回调
     */
    private AdEventHandler.AdHandlerCallback clickHandlerRef;

    /**
     * 广告互动处理器
     */
    private InteractiveAdAdapter handler;

    /**
     * 广告隐私权限
     */
    private ComplianceDispatcher privacyInfo;

    /**
     * feedBack管理类
     */
    private FeedbackController feedbackView;

    /**
     * 广告事件处理器
     */
    private AdEventHandler adHandler;

    /**
     * 广告位ID
     */
    private String posId;

    /**
     * 扩展数据
     */
    private Object expandInfo;


    /**
     * 应用安装监听
     */
    private PackageInstallMonitor.InstallInfo pkgInstallListener = new PackageInstallMonitor.InstallInfo() {
        // Only installs are acted on; removals and updates are ignored.
        @Override
        public void onPackageInstalled(AdItemData adItemData, String packageName) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + packageName);
            TemplateAdView.this.onPackageInstalled(packageName);
        }

        @Override
        public void onPackageRemoved(AdItemData adItemData, String packageName) {
        }

        @Override
        public void onPackageUpdated(AdItemData adItemData, String packageName) {
        }


    };

    /**
     * 视图事件监听
     */
    private AdViewHandler.AdViewListener downloadListener = new AdViewHandler.AdViewListener() {

        @Override
        public void onVideoProgress(long playTime) {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onEvent(Object... params) {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onClose() {
            // The template is destroyed before the logger is told about the close.
            templateView.destroy();
            if (null != adListener) {
                adListener.onClose(TemplateAdView.this);
            }
        }

        @Override
        public void onVideoStart() {

        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onShow(long playTime) {
            if (null != adListener) {
                adListener.onShow(TemplateAdView.this);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onReady() {
            // Readiness is reported to the logger as a show, the same call onShow makes.
            if (null != adListener) {
                adListener.onShow(TemplateAdView.this);
            }
        }

        @Override
        public void onError(int localCode, String msg) {
            if (null != adListener) {
                // Local codes are converted by buildErrorCode, so 1000 and 1001 reach the logger
                // as 10300 and 10301.
                adListener.logPair(InteractiveAdAdapter.buildErrorCode(localCode, msg), TemplateAdView.this);
            }
        }

        @Override
        public void onDownloaded(String pkg) {
        }

        @Override
        public void onClick(String clickArea) {
            if (null != adListener) {
                adListener.onClick(TemplateAdView.this);
            }
            // After a click, the feedback controller receives the item's feedback info, when the
            // item has any.
            if (adItem != null && adItem.getFeedbackInfo() != null) {
                feedbackView.setAdData(adItem.getFeedbackInfo());
            }
        }
    };

    public TemplateAdView(AdSession sdkContext, AdItemData adItem, MaterialData materialData, String adLogicTag, AdEventHandler adHandler, AdTemplate2 template, ItemLogger adlistener, AdConfig2 configParams, String posId) {
        this.sdkContext = sdkContext;
        this.adHandler = adHandler;
        this.adItem = adItem;
        this.material = materialData;
        this.templateView = template;
        this.adListener = adlistener;
        // The privacy and feedback controllers must exist before the adapter is created, because
        // the adapter takes both and sets the feedback listener in its own constructor.
        this.privacyInfo = new PrivacyDialogController(configParams);
        //create feedbackController
        this.feedbackView = new FeedbackController(sdkContext.getContext(), null);
        //创建广告操作处理类
        handler = new InteractiveAdAdapter(sdkContext, adItem, materialData, adLogicTag, adHandler, feedbackView, template, pkgInstallListener, downloadListener, privacyInfo);
        // 点击handler回调
        clickHandlerRef = AdUtils.newViewHandler(sdkContext.getContext(), template.getView());

        //将视图处理器放入
        adHandler.setCallback(clickHandlerRef);

        // 广告位ID
        this.posId = posId;
    }

    @Override
    public android.view.View getView() {
        View v = templateView.getView();
        if (v != null) {
            // setForceDarkAllowed exists only from API 29. On older versions the view is returned
            // unchanged; on newer ones the system's forced dark mode is turned off for the ad
            // view.
            if (Build.VERSION.SDK_INT >= 29) {
                v.setForceDarkAllowed(false);
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
        }
        return v;
    }

    @Override
    public void setTag(Object o) {
        expandInfo = o;
    }

    /**
     * 收到应用安装成功的回执
     *
     * @param packageName pkg 安装包名
     */
    public void onPackageInstalled(String packageName) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + packageName);

        // Forwards only a non-empty name that matches the material's package; the adapter checks
        // the same condition again.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(material.getPackageName())
            && material.getPackageName().equals(packageName)) {
            handler.onInstallFinished(packageName);
        }
    }


    @Override
    public void onAttached() {
        // Each attach asks the adapter to report the show. The adapter renders only on the first
        // call and reports error 1000 once it has been released.
        handler.sendShowReport();
    }

    @Override
    public void destroy() {
        //本地资源释放
        templateView.destroy();
        //互动广告处理器
        handler.release();
        //点击handler回调
        if (null != clickHandlerRef) {
            // Release order is the template, then the adapter, then the click callback if present,
            // then the privacy controller.
            clickHandlerRef.release();
        }
        privacyInfo.release();
    }


    /**
     * 处理负反馈事件
     *
     * @param state --- 负反馈选项值
     */
    @Override
    public void notifyFeedback(int state) {
        // Only forwards the state to the adapter's setState. Unlike the feedback controller's
        // selection path, this neither re-renders nor changes the dislike flag.
        handler.setState(state);
    }

    @Override
    public Object getTag() {
        return expandInfo;
    }

    @Override
    public int getWidth() {
        return adItem.getWidth();
    }

    @Override
    public int getHeight() {
        return adItem.getHeight();
    }

    @Override
    public String getPosId() {
        return posId;
    }
}
