/*
 * Loads a template banner ad for one placement and shows it through a TemplateInteractor.
 * requestAdWithTimeout and doRequest send a request of kind 6 to AdRequestManager. A response that
 * passes the checks is turned into an AdBundle inside a task given to submitTask. The bundle is
 * then passed to the main thread, where showTemplate builds the countdown, template and media
 * views and hands them to the interactor. The interactor reports events back through an anonymous
 * listener that calls the base class notify methods. adStatus and adData are written by the
 * request callbacks, and adData is read by the price getters.
 */
package com.ixtavio.mobad.banner;

import app.strings.StringLookup;

import android.app.Activity;
import android.view.View;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.AdExtraListener;
import com.ixtavio.mobad.action.AdViewHandler;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.ad.config.AdCallback;
import com.ixtavio.mobad.ad.config.AdConfig2;
import com.ixtavio.mobad.ad.config.AdDisplayConfig;
import com.ixtavio.mobad.base.AdBase;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.cmn.func.adhandler.AdEventHandler;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.cmn.func.util.AdUtils;
import com.ixtavio.mobad.model.AdRequestManager;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.CountdownView2;
import com.ixtavio.mobad.template.MediaView;
import com.ixtavio.mobad.ui.factory.TemplateFactory;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 模板广告
 */
public class TemplateAd extends AdBase {

    /**
     * Holds the session returned by session.getSession(), not the session passed in.
     */
    private final AdSession adSession;
    private final String placementId;
    /**
     * Status from the latest request. doRequest resets it to 0, and it is then overwritten with
     * the response status, the error data status, or the request type.
     */
    private int adStatus;
    private final TemplateInteractor interactor;
    /**
     * Given to AdViewUtils.createAdBundle with every response. It is a different AdConfig2 type
     * from the privacy config that the constructor passes to the interactor.
     */
    private final AdConfig2 listener;
    /**
     * Last non-rejected response sent down the display path. getEcpm and getBidFloor read it only
     * once the ad is loaded.
     */
    private AdHelper.AdHelperData adData;

    public TemplateAd(AdSession session, String posId, AdActionManager actionManager, com.ixtavio.mobad.ad.config.AdCallback adCallback, AdConfig2 listener,
                      com.ixtavio.mobad.cmn.privacy.AdConfig2 config, AdHandler adHandler) {
        super(adCallback);
        this.adSession = session.getSession();
        this.placementId = posId;
        this.listener = listener;
        // The callback is attached as an extra listener only when it also implements
        // AdExtraListener.
        AdEventHandler eventHandler = new AdEventHandler(adSession, posId, actionManager, adHandler);
        if (adCallback instanceof AdExtraListener) {
            eventHandler.setExtraListener((AdExtraListener) adCallback);
        }
        // Interactor events are turned into base notifications. A view becoming ready counts as
        // the show, so notifyShow comes from rendering, not from the request response.
        interactor = new TemplateInteractor(adSession, posId, eventHandler, new AdViewHandler.AdViewListener() {
            @Override
            public void onError(int event, String msg) {
                notifyError(event, msg);
            }

            @Override
            public void onReady() {
                notifyShow();
            }

            @Override
            public void onClick(String adMd5) {
                notifyClick(adMd5);
            }

            @Override
            public void onClose() {
                notifyClose();
            }
        }, config);
    }

    /**
     * Reached only through runOnMainThread from doRequest, because it creates views. The template
     * is created from the ad data with a null third argument, and bindAd ignores a null template.
     */
    private void showTemplate(AdViewUtils.AdBundle adInfo) {
        if (interactor != null) {
            CountdownView2 countDownView = CountdownViewFactory.createCountdownView(adInfo, adSession.getContext(), adInfo.adResource);
            final AdTemplate2 view = TemplateFactory.getInstance().createTemplate(adSession.getContext(), adInfo.adData, null);
            interactor.bindAd(adInfo, view, countDownView, createTemplateView(adInfo));
        }
    }

    /**
     * Returns null when the bundle has no display config. Otherwise it returns a MediaView that
     * asks the config for its view on every getView call.
     */
    private static MediaView createTemplateView(AdViewUtils.AdBundle bundle) {
        AdDisplayConfig config = bundle.getAdView();
        MediaView mediaView = null;
        if (config != null) {
            mediaView = new MediaView() {
                @Override
                public View getView() {
                    return config.getView();
                }
            };
        }
        return mediaView;
    }

    @Override
    public void setActivity(Activity activity) {
        interactor.setActivity(activity);
    }

    @Override
    public void release() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // The base release runs before the interactor destroys its template and dialogs.
        super.release();
        if (interactor != null) {
            interactor.release();
        }
    }

    @Override
    public void loadAd(String adMd5) {
        super.checkAndRequest(adMd5, 3000);
    }

    @Override
    protected boolean requestAdWithTimeout(String placementId, final int type) {
        // The timeout path sends the same request with no reserved ad md5 list.
        return doRequest(placementId, type, null);
    }

    @Override
    protected boolean doRequest(String placementId, final int type, List<String> reservedAdMd5List) {
        adStatus = 0;
        // The parameter placementId shadows the field. this.placementId is passed as the position,
        // and the parameter is passed as a separate argument.
        AdRequestManager.getInstance(adSession.getContext().getApplicationContext()).issueRequestList(adSession, this.placementId, 6,
                placementId, type, new AdRequestManager.AdResultCallback() {
                    @Override
                    public void onSuccess(final int type, AdHelper.AdHelperData data) {
                        // A non-null response with code 0 is reported with reportResponse and then
                        // ends in notifyError(-1). Any other response, including a null one, goes
                        // to the task branch.
                        if (data != null && data.adData.getCode() == 0) {
                            adSession.getReportManager().reportResponse(TemplateAd.this.placementId, 6, data.adItemData.getAdId(),
                                    data.adItemData.getRequestId(), data.materialData.getMaterialId(), data.adItemData.getTraceData(),
                                    data.adItemData.getExtraInfo());
                            adStatus = data.adData.getStatus();
                            notifyError(-1, ErrorMessages.getErrorMessage(-1));
                        } else {
                            submitTask(new Callable<Boolean>() {
                                @Override
                                public Boolean call() throws Exception {
                                    // adStatus takes the type given to onSuccess, even when data
                                    // is null.
                                    adStatus = type;
                                    if (data != null) {
                                        adData = data;
                                        Logger2.debug(StringLookup.lookup("", ""),
                                                StringLookup.lookup("", ""));
                                        final AdViewUtils.AdBundle bundle = AdViewUtils.createAdBundle(listener, data);
                                        // A null bundle stops here with only a log line. No
                                        // failure or error is notified.
                                        if (bundle != null) {
                                            runOnMainThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showTemplate(bundle);
                                                }
                                            });
                                        } else {
                                            Logger2.info(StringLookup.lookup("", ""),
                                                    StringLookup.lookup("", ""));
                                        }
                                    }
                                    return Boolean.TRUE;
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg, AdData adData) {
                        Logger2.debug(StringLookup.lookup("", ""),
                                StringLookup.lookup("", "") + errorCode +
                                        StringLookup.lookup("", "") + msg);
                        // The status changes only when error data comes with the failure.
                        // notifyFailure is called in every case.
                        if (adData != null) {
                            adStatus = adData.getStatus();
                        }
                        notifyFailure(errorCode, msg);
                    }
                }, reservedAdMd5List);
        // Always returns true, because the outcome arrives later through the callbacks.
        return true;
    }

    @Override
    public void onStateChanged(int event) {
        if (interactor != null) {
            interactor.setState(event);
        }
    }

    @Override
    protected boolean canRequest(String posId) {
        return false;
    }

    @Override
    public int getEcpm() {
        // Uses the base value until the ad is loaded and a response is stored. The same rule
        // applies to getBidFloor.
        if (!isLoaded() || adData == null) {
            return super.getEcpm();
        }
        return adData.adItemData.getPrice();
    }

    @Override
    public int getBidFloor() {
        if (!isLoaded() || adData == null) {
            return super.getBidFloor();
        }
        return adData.adItemData.getBidFloor();
    }

    @Override
    public View getAdView() {
        // Returns no view when checkSdkReady fails or the base state equals 5.
        if (!AdUtils.checkSdkReady() || 5 == getState()) {
            return null;
        }
        if (interactor != null) {
            return interactor.getView();
        }
        return null;
    }
}
