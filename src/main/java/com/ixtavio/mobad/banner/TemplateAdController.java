/*
 * Loads one template-rendered ad for a placement and turns its lifecycle into callbacks on the
 * NativeAdBase listener. loadAd passes the token to the base checkAndRequest with a 3000 timeout,
 * and doLoad requests the ad from AdRequestManager. A failure or a status-0 response is reported
 * as an error. A usable response is stored on a background task, wrapped by
 * AdViewUtils.createAdBundle and rendered on the main thread. The TemplateInteractor built in the
 * constructor owns the rendered view and relays error, ready, click and close through the base
 * notifiers.
 */
package com.ixtavio.mobad.banner;

import app.strings.StringLookup;

import android.app.Activity;
import android.view.View;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.action.AdViewHandler;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.ad.config.AdCallback;
import com.ixtavio.mobad.ad.config.AdConfig2;
import com.ixtavio.mobad.ad.config.AdDisplayConfig;
import com.ixtavio.mobad.base.NativeAdBase;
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

import java.util.concurrent.Callable;

public class TemplateAdController extends NativeAdBase {
    private final String posId;
    private final AdSession adContext;
    private final TemplateInteractor adHandler;
    /**
     * Reset to 0 at the start of each doLoad. It is then overwritten by whichever callback
     * arrives: the failed data's code, the status-0 data's code, or the success code.
     */
    private int adErrorCode;
    /**
     * Set only on the background task after a successful response. getEcpm and getBidFloor read
     * it.
     */
    private AdHelper.AdHelperData adData;
    /**
     * Cleared by release. After that, createAdBundle returns null, so a late response is logged
     * and not rendered.
     */
    private AdConfig2 adSpec;

    public TemplateAdController(Activity activity, AdSession ctx, String posid, AdActionManager manager, com.ixtavio.mobad.ad.config.AdCallback callback, AdConfig2 adSpec, AdHandler actionHandler) {
        super(callback);
        // The controller keeps the session returned by getSession, not the one passed in, and uses
        // it for every later request, report and render.
        adContext = ctx.getSession();
        posId = posid;
        this.adSpec = adSpec;
        AdEventHandler handler = new AdEventHandler(adContext, posId, manager, actionHandler);
        // Each callback only forwards to a base-class notifier, so show, click, close and error
        // events all originate in the interactor.
        adHandler = new TemplateInteractor(adContext, posId, handler, new AdViewHandler.AdViewListener() {
            @Override
            public void onError(final int code, final String message) {
                notifyError(code, message);
            }

            @Override
            public void onReady() {
                notifyShow();
            }

            @Override
            public void onClick(String action) {
                notifyClick(action);
            }

            @Override
            public void onClose() {
                notifyClose();
            }
        });
        adHandler.setActivity(activity);
    }

    private void renderAd(final AdViewUtils.AdBundle adBundle) {
        if (adHandler != null) {
            // The countdown, template and media view are built fresh for each bundle and handed
            // together to bindAd. mediaView is null when the bundle is disabled or restricted.
            CountdownView2 countdown = CountdownViewFactory.createCountdownView(adBundle, adContext.getContext(), adBundle.adResource);
            AdTemplate2 viewW = TemplateFactory.getInstance().createTemplate(adContext.getContext(), adBundle.adData, null);
            MediaView mediaView = createTemplateView(adBundle);
            adHandler.bindAd(adBundle, viewW, countdown, mediaView);
        }
    }

    /**
     * The wrapper calls displayConfig.getView() again on every request, so the template always
     * sees the config's current view.
     */
    private static MediaView createTemplateView(final AdViewUtils.AdBundle bundle) {
        final AdDisplayConfig displayConfig = bundle.getAdView();
        if (displayConfig != null) {
            return new MediaView() {
                @Override
                public View getView() {
                    return displayConfig.getView();
                }
            };
        }
        return null;
    }

    @Override
    public void release() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        super.release();
        // The interactor is released only while AdUtils reports the SDK ready; adSpec is cleared
        // either way.
        if (AdUtils.checkSdkReady()) {
            adHandler.release();
        }
        adSpec = null;
    }

    @Override
    public void loadAd(String token) {
        super.checkAndRequest(token, 3000);
    }

    @Override
    protected boolean doLoad(String token, int timeout) {
        // Cleared first so that a code from an earlier load never carries over into this one.
        adErrorCode = 0;
        // The same value 3 goes both to requestAd and to reportResponse below.
        AdRequestManager.getInstance(adContext.getContext().getApplicationContext()).requestAd(adContext, posId, 3, token, timeout, new AdRequestManager.AdResultCallback() {
            @Override
            public void onError(final int code, final String msg, final AdData data) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + code + StringLookup.lookup("", "") + msg);
                // The failure's own AdData, when present, supplies adErrorCode. The callback's
                // code and message go to notifyFailure.
                if (data != null) {
                    adErrorCode = data.getCode();
                }
                notifyFailure(code, msg);
            }

            @Override
            public void onSuccess(final int code, final AdHelper.AdHelperData data) {
                // A response whose inner status is 0 is still reported as received, then turned
                // into error -1 without rendering. This branch dereferences data.adData, so
                // non-null data must carry it.
                if (data != null && data.adData.getStatus() == 0) {
                    adContext.getReportManager().reportResponse(posId, 3, data.adItemData.getAdId(), data.adItemData.getRequestId(), data.materialData.getMaterialId(), data.adItemData.getTraceData(), data.adItemData.getExtraInfo());
                    adErrorCode = data.adData.getCode();
                    notifyError(-1, ErrorMessages.getErrorMessage(-1));
                    return;
                }
                // Every other response, including null data, continues on a background task. Null
                // data only updates adErrorCode and skips rendering.
                submitTask(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        adErrorCode = code;
                        if (data != null) {
                            adData = data;
                            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("",
                                    ""));
                            final AdViewUtils.AdBundle bundle = AdViewUtils.createAdBundle(adSpec, data);
                            if (bundle != null) {
                                // renderAd builds views, so it is posted to the main thread
                                // instead of running inside the task.
                                runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        renderAd(bundle);
                                    }
                                });
                            } else {
                                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("",
                                        ""));
                            }
                        }
                        return true;
                    }
                });
            }
        });
        return true;
    }

    @Override
    protected boolean validate(String token) {
        return false;
    }

    @Override
    public int getEcpm() {
        // Until the base reports the ad loaded and a response is stored, the base-class value is
        // returned.
        if (isLoaded() && adData != null) {
            return adData.adItemData.getPrice();
        }
        return super.getEcpm();
    }

    @Override
    public int getBidFloor() {
        if (isLoaded() && adData != null) {
            return adData.adItemData.getBidFloor();
        }
        return super.getBidFloor();
    }

    @Override
    public View getView() {
        // The interactor holds the rendered view, so the controller has no view of its own to fall
        // back on.
        if (!AdUtils.checkSdkReady() || 5 == getState()) {
            return null;
        } else if (adHandler != null) {
            return adHandler.getView();
        } else {
            return null;
        }
    }

}
