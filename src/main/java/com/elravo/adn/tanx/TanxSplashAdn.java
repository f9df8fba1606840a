/*
 * Connects Tanx splash express ads to the SDK's SplashAdnAd flow. The constructor initializes
 * Tanx, fetchAd requests one ad through a loader kept for reuse, and onAdResponse stores the first
 * ad and builds the adapter. show then attaches that ad's view with this object as its listener.
 * The listener callbacks record events and forward show, click and close callbacks through
 * mAdAdapter. Win and loss notices go back through the same loader, so they do nothing until a
 * fetch has created it and an ad has arrived.
 */
package com.elravo.adn.tanx;

import strings.EventNames;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.elravo.api.AdError;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.AdnFetchHelper.FetchListener;
import com.elravo.sdk.business.adn.SplashAdnAd;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.ui.AdFrameLayout;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class TanxSplashAdn extends SplashAdnAd<ITanxSplashExpressAd> implements ITanxSplashExpressAd.OnSplashAdListener {
    private static final String TAG = EventNames.lookup("", "");
    /**
     * Created on the first fetch and reused for later fetches and for bidding results.
     */
    private ITanxAdLoader adLoader;
    /**
     * Set by onAdResponse and cleared by destroy; both isReadyForShowImpl and show need it
     * non-null.
     */
    private ITanxSplashExpressAd splashAd;
    private volatile boolean splashShown;
    private volatile boolean sdkReady;

    public TanxSplashAdn(AdnConfig adnConfig, AdTask adTask) {
        super(adnConfig, adTask);

        // Runs before any fetch, because fetchAd reaches Tanx through TanxSdk.getSDKManager().
        TanxHelper.initSdk(adTask.getAdContext(), adnConfig);
        mAdTask.recordEvent(70, new String[]{mAdnInfo.getAdnIdString(), mAdnInfo.getPlacementId()});
    }

    @Override
    public void destroy() {
        // Only the ad reference is dropped and the loader is kept; afterwards isReadyForShowImpl
        // is false and show adds no view.
        if (splashAd != null) {
            splashAd = null;
        }
    }

    @Override
    protected void fetchAd(final FetchListener<ITanxSplashExpressAd> listener) {
        // Asks for a single ad by placement id with the feedback dialog off, because onAdResponse
        // reads only element 0.
        TanxAdSlot tanxAdSlot = new TanxAdSlot.Builder()
                .adCount(1)
                .pid(mAdnInfo.getPlacementId())
                .setFeedBackDialog(false)
                .build();

        if (adLoader == null) {
            // Built with the first listener's context; later fetches reuse it even if their
            // context differs.
            adLoader = TanxSdk.getSDKManager().createAdLoader(listener.context);
        }
        adLoader.loadSplashAd(tanxAdSlot, new ITanxAdLoader.OnAdLoadListener<ITanxSplashExpressAd>() {
            @Override
            public void onLoaded(List<ITanxSplashExpressAd> ads) {
                listener.callback.onAdLoaded(ads);
            }

            @Override
            public void onError(TanxError tanxError) {
                listener.callback.onAdError(new AdError(tanxError.getCode(), tanxError.getMessage()));
            }

            @Override
            public void onTimeOut() {
                // A timeout is passed through onError, so the fetch callback receives it as an
                // AdError like any other failure.
                onError(new TanxError(EventNames.lookup("", "")));
            }
        }, mAdnInfo.getTimeoutMillis());
    }

    @Override
    protected double getRealTimePriceFromSDK(@Nullable Object o) {
        // instanceof is false for null, so null and non-Tanx objects both give -1 instead of a bid
        // price.
        return o instanceof ITanxSplashExpressAd ? ((ITanxSplashExpressAd) o).getBidInfo().getBidPrice() : -1;
    }

    @Override
    public boolean isReadyForShowImpl() {
        return mAdAdapter != null && splashAd != null;
    }

    @Override
    public void onAdClicked() {
        RunLog.i(EventNames.lookup("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG, EventNames.lookup("", ""));
        // A click records event 98 and forwards the click callback; onAdShake takes the same path.
        mAdTask.recordEvent(98, new String[]{mAdnInfo.getAdnIdString(), mAdnInfo.getPlacementId()});
        sendClickCallBack(mAdAdapter);
    }

    @Override
    public void onAdClosed() {
        RunLog.i(EventNames.lookup("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG, EventNames.lookup("", ""));
        // Closing sends event 11 and then event 10, while onAdFinish sends only 11.
        sendAdEventCallBack(mAdAdapter, 11, null);
        sendAdEventCallBack(mAdAdapter, 10, null);
    }

    @Override
    public void onAdFinish() {
        mAdTask.recordEvent(111, new String[]{mAdnInfo.getAdnIdString(), mAdnInfo.getPlacementId()});
        sendAdEventCallBack(mAdAdapter, 11, null);
    }

    @Override
    public void onSolneNia(ITanxSplashExpressAd iTanxSplashExpressAd) {
        // Records event 106 with an empty argument array, unlike show, which records 106 with the
        // adn id and placement id.
        mAdTask.recordEvent(106, new String[0]);
    }

    @Override
    protected void onAdResponse(List<ITanxSplashExpressAd> list) {
        // A later response replaces the stored ad.
        splashAd = list.get(0);
        // If an adapter already exists, only event 99 is recorded. Otherwise a new adapter is
        // built from the ad's creative id, the configured price, the live bid price and the bid
        // JSON.
        if (mAdAdapter != null) {
            mAdTask.recordEvent(99, new String[]{mAdnInfo.getAdnIdString(), mAdnInfo.getPlacementId()});
        } else {
            LogUtil.logInfo(EventNames.lookup("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG, EventNames.lookup("", ""));
            Bitmap bitmap = ResourceUtil.getBitmap(EventNames.lookup("", ""));
            createAdAdapter(splashAd.getBidInfo().getCreativeId(), getPrice(), getRealTimePriceFromSDK(splashAd), bitmap, TanxHelper.getBidJsonObject(splashAd), null, false, -1L);
        }
    }

    @Override
    public void onAdShake() {
        onAdClicked();
    }

    @Override
    public void onAdShow() {
        mAdTask.recordEvent(97, new String[]{mAdnInfo.getAdnIdString(), mAdnInfo.getPlacementId()});
        RunLog.i(EventNames.lookup("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG, EventNames.lookup("", ""));
        // Records event 97 before the show callback is forwarded through mAdAdapter.
        sendShowCallBack(mAdAdapter);
    }

    @Override
    public void onShowError(TanxError tanxError) {
        // A show error only records event 107; the adapter receives no callback.
        mAdTask.recordEvent(107, new String[]{mAdnInfo.getAdnIdString(), mAdnInfo.getPlacementId()});
    }

    @Override
    public void sendLossNotification(BaseAdAdapter baseAdAdapter, int winPrice, int lossReason) {
        if (adLoader != null && splashAd != null) {
            List adList = new ArrayList<>();
            // Marks the stored ad as lost and sends it in a one-element list; the completion
            // callback does nothing.
            splashAd.getBiddingInfo().setBidResult(false);
            adList.add(splashAd);
            adLoader.biddingResult(adList, splashAd -> reportBiddingLoss(splashAd));
        }
    }

    @Override
    public void sendWinNotification(BaseAdAdapter baseAdAdapter, int secondPrice) {
        if (adLoader != null && splashAd != null) {
            List adList = new ArrayList<>();
            // Same path as the loss notice, but marks the bid as won.
            splashAd.getBiddingInfo().setBidResult(true);
            adList.add(splashAd);
            adLoader.biddingResult(adList, splashAd -> reportBiddingWin(splashAd));
        }
    }

    @Override
    public void show(ViewGroup viewGroup) {
        // Event 106 is recorded before the check, so it is logged even when nothing is shown.
        mAdTask.recordEvent(106, new String[]{mAdnInfo.getAdnIdString(), mAdnInfo.getPlacementId()});
        if (splashAd != null && mAdAdapter != null) {
            // The listener is attached before the view is added, so callbacks fired while the ad
            // displays reach this object.
            splashAd.setOnSplashAdListener(this);
            FrameLayout frameLayout = new AdFrameLayout(mContext, mContainerParam);
            frameLayout.addView(splashAd.getAdView());
            // The wrapper is added so that it fills the parent container in both directions.
            viewGroup.addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    // Bidding result callbacks; nothing to do here.
    private static void reportBiddingLoss(List splashAd) {
    }

    private static void reportBiddingWin(List splashAd) {
    }
}
