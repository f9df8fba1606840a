/*
 * Loads one native express ad through the NativeExpressAD SDK, renders it, wraps the rendered view
 * in a NativeExpressContainer and passes load, render, exposure, click and close events to the
 * caller's listener, reporting each step. Both loadAd and loadFromAdModel lead to loadAdWithToken;
 * the second first marks the ad as bid and passes the model's express position id as the token.
 * The SDK listener and createAdView share expressView: onADLoaded stores and renders the first
 * returned view, and the container can only be built after that. Each load outcome reaches the
 * caller through notifyResult, as success or as a failure with a code.
 */
package com.vivo.mobilead.unified.nativeexpress;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.report.ClickConfig;
import com.vivo.mobilead.parser.ParserBase;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.unified.base.view.ad.NativeExpressContainer;
import com.vivo.mobilead.unified.nativead.AbstractNativeAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdResultBuilder;

import java.util.List;

public class UnifiedNativeExpressAd extends AbstractNativeAd {
    /**
     * Set in onADLoaded from the first loaded view and null until then, so createAdView builds
     * nothing before a load succeeds.
     */
    private NativeExpressADView expressView;

    public UnifiedNativeExpressAd(Context context, AdParams params) {
        super(context, params);
    }

    @Override
    public int getPrice() {
        // hasBidding is set to true here only in loadFromAdModel; without it a fixed -3002 is
        // returned instead of the base class price.
        if (!hasBidding) {
            return -3002;
        }
        return super.getPrice();
    }

    @Override
    protected void createAdView() {
        // When no view has loaded yet, adView is left as it was; the listener callbacks check
        // adView before notifying, so no show, click or close event reaches the listener without a
        // container.
        if (expressView != null) {
            adView = new NativeExpressContainer(context, expressView, reportParams.uuid,
                    reportParams.sourceAppend, reportParams.requestId, this);
        }
    }

    @Override
    public void loadAd() {
        // A null token makes loadAdWithToken pick the SDK constructor that takes no token.
        loadAdWithToken(null);
    }

    /**
     * The SDK answers a load with onNoAD or onADLoaded; a loaded view then reports back through
     * onRenderSuccess or onRenderFail, and exposure, click and close follow once it is shown.
     */
    private NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // Only the first view is used, matching the count of 1 passed to loadAD; a null list,
            // an empty list or a null first element ends as failure code 402116.
            if (list != null && list.size() > 0 && list.get(0) != null) {
                expressView = list.get(0);
                // The render result arrives later through onRenderSuccess or onRenderFail, so no
                // success is notified here.
                expressView.render();
            } else {
                notifyResult(new AdResultBuilder().setMessage(StringLookup.decode("", ""))
                        .setCode(402116)
                        .setSuccess(false)
                        .setAdType(ParserBase.AdSource.GDT));
                AdReporter.report(reportParams.requestId, reportParams.sourceAppend,
                        StringLookup.decode("", ""),
                        reportParams.uuid, 0, 1, 2, 402116,
                        StringLookup.decode("", ""),
                        ParserBase.AdSource.GDT, hasBidding);
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            notifyResult(new AdResultBuilder().setMessage(StringLookup.decode("", ""))
                    .setCode(402116)
                    .setSuccess(false)
                    .setAdType(ParserBase.AdSource.GDT));

            // The failed view is released only after the failure has been notified; expressView is
            // not cleared here.
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
            AdReporter.report(reportParams.requestId, reportParams.sourceAppend,
                    StringLookup.decode("", ""),
                    reportParams.uuid, 0, 1, 2, 402116,
                    StringLookup.decode("", ""),
                    ParserBase.AdSource.GDT, hasBidding);
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            // Success is notified only once rendering completes; its report uses status 1 with
            // code -10000 and an empty message, while failures use status 2 and an error code.
            notifyResult(new AdResultBuilder().setAdType(ParserBase.AdSource.GDT).setSuccess(true));
            AdReporter.report(reportParams.requestId, reportParams.sourceAppend,
                    StringLookup.decode("", ""),
                    reportParams.uuid, 0, 1, 1, -10000, "",
                    ParserBase.AdSource.GDT, hasBidding);
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            // The listener is cast to UnifiedVivoNativeExpressAdListener, so any other listener
            // type makes this throw; a null listener or adView skips the callback.
            if (listener != null && adView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(adView);
            }
            // Milliseconds from the base class startTime to exposure; for example, a startTime
            // 1500 ms earlier gives 1500.
            long duration = System.currentTimeMillis() - startTime;
            AdReporter.report(StringLookup.decode("", ""), String.valueOf(ParserBase.AdSource.GDT),
                    reportParams.uuid, reportParams.sourceAppend, reportParams.requestId, duration, 0,
                    hasBidding);
            AdReporter.report(adModel, ((ClickConfig) null).exposureClick, null);
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            if (listener != null && adView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(adView);
            }
            AdReporter.report(StringLookup.decode("", ""), String.valueOf(ParserBase.AdSource.GDT),
                    reportParams.uuid, reportParams.sourceAppend, reportParams.requestId, 0, false,
                    hasBidding);
            AdReporter.report(adModel, ((ClickConfig) null).click, null);
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            if (listener != null && adView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(adView);
            }
        }

        // Leaving the application triggers neither a callback nor a report.
        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onNoAD(AdError adError) {
            // Defaults for a null error: the result then carries normalizeCode(-1) and an empty
            // message, while the report gets the raw -1.
            String message = "";
            int code = -1;
            if (adError != null) {
                code = adError.getErrorCode();
                message = adError.getErrorMsg();
            }
            notifyResult(new AdResultBuilder().setMessage(message).setCode(
                                ErrorMessages.normalizeCode(code)).setSuccess(false)
                                .setAdType(ParserBase.AdSource.GDT));
            AdReporter.report(reportParams.requestId, reportParams.sourceAppend,
                    StringLookup.decode("", ""),
                    reportParams.uuid, 0, 1, 2, code, message, ParserBase.AdSource.GDT,
                    hasBidding);
        }
    };

    public void loadAdWithToken(String token) {
        // Without a context, params or a non-empty position id, the load ends at once with 402116
        // and no SDK object is created.
        if (context == null || params == null ||
                TextUtils.isEmpty(params.getPositionId())) {
            notifyResult(new AdResultBuilder()
                    .setAdType(ParserBase.AdSource.GDT)
                    .setCode(402116)
                    .setMessage(StringLookup.decode("", ""))
                    .setSuccess(false));
            return;
        }
        // A width of 0 or less keeps MATCH_PARENT; a width of 320 gives ADSize(320, WRAP_CONTENT).
        // The height is WRAP_CONTENT in both cases.
        int width = calculateWidth(context, params.getNativeExpressWidth());
        ADSize adSizeBig = new ADSize(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (width > 0) {
            adSizeBig = new ADSize(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A non-empty token requests the ad that won the bidding
        NativeExpressAD expressAD;
        if (!TextUtils.isEmpty(token)) {
            expressAD = new NativeExpressAD(context, adSizeBig, params.getPositionId(),
                    adListener, token);
        } else {
            expressAD = new NativeExpressAD(context, adSizeBig, params.getPositionId(),
                    adListener);
        }

        VideoOption.Builder builder = new VideoOption.Builder();
        // Videos start muted, follow the autoplay policy from params and let the user control
        // playback.
        builder.setEnableUserControl(true)
                .setAutoPlayPolicy(params.getVideoPolicy())
                .setAutoPlayMuted(true);
        VideoOption videoOption = builder.build();
        expressAD.setVideoOption(videoOption);
        expressAD.loadAD(1);
        // The request is reported right after loadAD is called, before any listener callback runs.
        AdReporter.report(reportParams.requestId, reportParams.sourceAppend,
                StringLookup.decode("", ""),
                1, 0, 1, ParserBase.AdSource.GDT, 1, hasBidding);
    }

    @Override
    public void loadFromAdModel(AdModel adModel, long timeout) {
        if (adModel != null && adModel.getExpressInfo() != null) {
            try {

                // Set before loading so that getPrice and every report made for this ad mark it as
                // bid; adModel is also used by the exposure and click reports.
                this.hasBidding = true;
                this.adModel = adModel;
                // The express info's position id serves as the token, while the slot itself still
                // comes from params.getPositionId.
                String token = adModel.getExpressInfo().getPositionId();
                loadAdWithToken(token);
            } catch (Exception e) {
                notifyResult(new AdResultBuilder()
                        .setMessage(StringLookup.decode("", ""))
                        .setCode(402116)
                        .setSuccess(false)
                        .setAdType(ParserBase.AdSource.GDT));
            }
            return;
        }
        // A null model or missing express info ends with the same 402116 failure and never starts
        // a load.
        notifyResult(new AdResultBuilder()
                .setMessage(StringLookup.decode("", ""))
                .setCode(402116)
                .setSuccess(false)
                .setAdType(ParserBase.AdSource.GDT));
    }
}
