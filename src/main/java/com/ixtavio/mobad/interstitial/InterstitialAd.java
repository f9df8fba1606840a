/*
 * Implements an interstitial ad on top of BaseAd. doLoad requests ad data for the position and
 * keeps it on success. doShow hands the kept data to an AdLoader for playback. The loader's
 * Callback2 and the per-show AdActionListener are turned into BaseAd's notify events. The win
 * price from setWinPrice goes to AdLoader.show as the price type. getEcpm and getEcpmType prefer
 * the values in the loaded data over the base class values.
 */
package com.ixtavio.mobad.interstitial;

import app.strings.StringLookup;

import android.app.Activity;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.ad.interstitial.InterstitialCallback;
import com.ixtavio.mobad.base.BaseAd;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.cmn.func.action.api.AdActionListener;
import com.ixtavio.mobad.cmn.func.util.AdUtils;
import com.ixtavio.mobad.model.AdRequestManager;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.video.player.VideoPlayer;

import java.util.concurrent.Callable;

/**
 * 广告处理类
 */

public class InterstitialAd extends BaseAd {

    /**
     * Reset to 0 on each load. It is then set from the success type, or from the material type of
     * the data returned with an error.
     */
    private int adType = 0;
    private int ecpm = 0;//竞价胜出价格
    private AdLoader handler;
    private String posId;
    private AdSession sdk;


    private AdHelper.AdHelperData adData;



    /**
     * Keeps the AdSession returned by session.getSession(), not the one passed in. It builds one
     * AdLoader whose Callback2 maps finish, resume and pause to the matching notify calls.
     */
    public InterstitialAd(Activity activity, AdSession session, String posID, AdActionManager actionManager, VideoPlayer videoPlayer, InterstitialCallback callback) {
        super(callback);
        sdk = session.getSession();
        this.posId = posID;
        final AdActionManager sActionManager = actionManager;
        final VideoPlayer mVideoPlayer = videoPlayer;
        handler = new AdLoader(sdk, posID, sActionManager, mVideoPlayer, new AdLoader.Callback2() {

            @Override
            public void onFinish() {
                InterstitialAd.this.notifyFinish();
            }

            @Override
            public void onResume() {
                InterstitialAd.this.notifyResume();
            }

            @Override
            public void onPause() {
                InterstitialAd.this.notifyPause();
            }

        });
    }

    //销毁
    @Override
    public void destroyAd() {
        Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", ""));
        // When the SDK is not ready it returns early, so neither the loader nor the base class is
        // destroyed.
        if (!AdUtils.checkSdkReady()) return;
        //销毁广告
        if (handler != null) {
            handler.destroy();
        }

        super.destroyAd();
    }

    //请求广告数据
    @Override
    protected boolean doLoad(String traceId, int timeOut) {
        /* 重置adType和ecpm */
        adType = 0;
        ecpm = 0;

        // The request is asynchronous. Its outcome reaches BaseAd only through the
        // notifyLoadSuccess or notifyLoadFailed calls inside this callback.
        AdRequestManager.getInstance(sdk.getContext().getApplicationContext()).
                requestAd(sdk, posId, 2, traceId, timeOut, new AdRequestManager.AdResultCallback() {

                    @Override
                    public void onSuccess(final int type, final AdHelper.AdHelperData adData) {
                        // Checks the same five creative types that AdLoader.checkAdValid accepts.
                        // A mismatch fails the load with 10009 before anything is stored.
                        if (adData.materialData.getCreativeType() != 60 && adData.materialData.getCreativeType() != 62 && adData.materialData.getCreativeType() != 63 && adData.materialData.getCreativeType() != 80 && adData.materialData.getCreativeType() != 81) {
                            InterstitialAd.this.notifyLoadFailed(10009, StringLookup.lookup("", ""));
                            return;
                        }
                        // adData and adType are assigned inside the Callable handed to
                        // notifyLoadSuccess, so they change only when that Callable runs.
                        notifyLoadSuccess(new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws Exception {
                                Logger2.debug(StringLookup.lookup("", ""),
                                        StringLookup.lookup("", ""));
                                //把广告数据保存
                                InterstitialAd.this.adData = adData;
                                InterstitialAd.this.adType = type;
                                return true;
                            }
                        });
                    }

                    @Override
                    public void onError(final int index, String errorMsg, AdData adData) {
                        if (adData != null) {
                            InterstitialAd.this.adType = adData.getMaterialType();
                        }
                        InterstitialAd.this.notifyLoadFailed(index, errorMsg);
                    }
                });
        // Returns true whatever the outcome, since the result arrives later through the callbacks.
        return true;
    }


    /**
     * 向SDK设置竞价胜出价格,没有调用则默认为0
     *
     * @param price 竞价胜出价格
     */
    @Override
    public void setWinPrice(int price) {
        // Every doLoad resets ecpm to 0, so a price set before loading is lost and must be set
        // again after it.
        ecpm = price;
    }

    @Override
    protected boolean doLoadWithData(String traceId) {
        // Loading from supplied data always fails.
        return false;
    }

    @Override
    public int getEcpm() {
        // 广告加载后优先返回下发的数据
        if (isLoaded() && adData != null) {
            // Once the ad is loaded, the price from the loaded data replaces the base class value.
            return adData.adItemData.getPrice();
        }
        return super.getEcpm();
    }

    @Override
    public int getEcpmType() {
        // 广告加载后优先返回下发的数据
        if (isLoaded() && adData != null) {
            return adData.adItemData.getEcpmType();
        }
        return super.getEcpmType();
    }

    /**
     * 展示广告视频页
     */
    @Override
    protected boolean doShow(Activity activity) {
        // Three branches: with no data it logs and falls through to failure -1. With a nonzero
        // code it delegates to the loader and returns its result. With code 0 it sends a report
        // and then also falls through to failure -1.
        if (adData == null) {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
        } else if (adData != null && adData.adData.getCode() != 0) {
            // The win price stored in ecpm is passed as priceType. Failures and clicks from the
            // loader are turned into notifyShowFailed and notifyClick.
            return handler.show(adData, ecpm, new AdActionListener() {
                @Override
                public void onFail(int code, String msg) {
                    InterstitialAd.this.notifyShowFailed(code, msg);
                }

                @Override
                public void onClick() {
                    InterstitialAd.this.notifyClick();
                }
            });
        } else {
            sdk.getReportManager().report(posId, 2, adData.adItemData.getChannel(),
                    adData.adItemData.getTraceData(), adData.materialData.getTemplateId(), adData.adItemData.getAdId(), adData.adItemData.getExtData());
        }

        // Reached only for missing ad data and for the code-0 branch.
        notifyShowFailed(-1, ErrorMessages.getErrorMessage(-1));
        return false;
    }
}
