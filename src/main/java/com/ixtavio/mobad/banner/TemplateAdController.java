package com.ixtavio.mobad.banner;

import app.strings.StringLookup;

import android.app.Activity;
import android.view.View;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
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
import com.ixtavio.mobad.template.CountdownView2;
import com.ixtavio.mobad.template.MediaView;
import com.ixtavio.mobad.ui.template.TemplateFactory;

import java.util.concurrent.Callable;

public class TemplateAdController extends NativeAdBase {
    private final String posId;
    private final AdSession adContext;
    private final TemplateInteractor adHandler;
    private int adErrorCode;
    private AdHelper.AdHelperData adData;
    private AdConfig2 adSpec;

    public TemplateAdController(Activity activity, AdSession ctx, String posid, AdActionManager manager, AdCallback callback, AdConfig2 adSpec, AdHandler actionHandler) {
        super(callback);
        adContext = ctx.getSession();
        posId = posid;
        this.adSpec = adSpec;
        AdEventHandler handler = new AdEventHandler(adContext, posId, manager, actionHandler);
        adHandler = new TemplateInteractor(adContext, posId, handler, new NetRequest() {
            @Override
            public void onError(final int code, final String message) {
                notifyError(code, message);
            }

            @Override
            public void onProgress(long progress) {
                notifyProgress();
            }

            @Override
            public void onAction(String action) {
                notifyAction(action);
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
            CountdownView2 countdown = CountdownViewFactory.createCountdownView(adBundle, adContext.getContext(), adBundle.adResource);
            View viewW = TemplateFactory.getInstance().createView(adContext.getContext(), adBundle.adData, null);
            MediaView mediaView = createTemplateView(adBundle);
            adHandler.bindAd(adBundle, viewW, countdown, mediaView);
        }
    }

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
        if (AdUtils.checkSdkReady()) {
            adHandler.release();
        }
        adSpec = null;
    }

    @Override
    public void load(String token) {
        super.startLoad(token, 3000);
    }

    @Override
    protected boolean doLoad(String token, int timeout) {
        adErrorCode = 0;
        AdRequestManager.getInstance(adContext.getContext().getApplicationContext()).requestAd(adContext, posId, 3, token, timeout, new AdRequestManager.AdResultCallback() {
            @Override
            public void onError(final int code, final String msg, final AdData data) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + code + StringLookup.lookup("", "") + msg);
                if (data != null) {
                    adErrorCode = data.getErrorCode();
                }
                failLoad(code, msg);
            }

            @Override
            public void onSuccess(final int code, final AdHelper.AdHelperData data) {
                if (data != null && data.adData.getStatus() == 0) {
                    adContext.getReporter().report(posId, 3, data.itemData.getAdId(), data.itemData.getToken(), data.materialData.getMaterialId(), data.itemData.getAdType(), data.itemData.getAdExt());
                    adErrorCode = data.adData.getErrorCode();
                    notifyError(-1, ErrorMessages.getErrorMessage(-1));
                    return;
                }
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
                                postToMain(new Runnable() {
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
        if (isReady() && adData != null) {
            return adData.itemData.getEcpm();
        }
        return super.getEcpm();
    }

    @Override
    public int getBidPrice() {
        if (isReady() && adData != null) {
            return adData.itemData.getBidPrice();
        }
        return super.getBidPrice();
    }

    @Override
    public View getView() {
        if (!AdUtils.checkSdkReady() || 5 == getState()) {
            return null;
        } else if (adHandler != null) {
            return adHandler.getView();
        } else {
            return null;
        }
    }

}
