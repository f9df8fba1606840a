/*
 * Wraps a NativeExpressController that does the loading. It hands the controller an internal
 * listener that keeps the ready view and passes show, click, close and failure events to the
 * caller's listener. Load results from the controller come back through notifyResult. loadAd
 * checks the SDK state and its inputs before starting the controller, and the timeout and extra
 * settings go straight to it.
 */
package com.vivo.mobilead.unified.nativeexpress;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.callback.AdResultCallback;
import com.vivo.mobilead.error.types.ErrorType;
import ads.sdkinit.AdSdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.nativead.AbstractNativeAd;
import com.vivo.mobilead.unified.nativead.NativeExpressController;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdResultBuilder;

public class NativeExpressAd extends AbstractNativeAd {

    /**
     * 代理监听器
     */
    private UnifiedVivoNativeExpressAdListener adListener = new UnifiedVivoNativeExpressAdListener() {
        // Only records the view for later use; unlike the other callbacks, it does not notify the
        // caller's listener.
        @Override
        public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
            expressView = vivoNativeExpressView;
        }

        @Override
        public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
            // The inherited listener is cast to the express listener type; if no listener is set,
            // the event is dropped.
            if (null != listener) {
                ((UnifiedVivoNativeExpressAdListener)listener).onAdShow(vivoNativeExpressView);
            }
        }

        @Override
        public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
            if (null != listener) {
                ((UnifiedVivoNativeExpressAdListener)listener).onAdClick(vivoNativeExpressView);
            }
        }

        @Override
        public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
            if (null != listener) {
                ((UnifiedVivoNativeExpressAdListener)listener).onAdClose(vivoNativeExpressView);
            }
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            if (null != listener) {
                ((UnifiedVivoNativeExpressAdListener)listener).onAdFailed(error);
            }
        }
    };

    /**
     * Created once per ad in the constructor, so every load on this ad reuses the same controller.
     */
    private final NativeExpressController expressController;

    public NativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
        // Field initializers run after super() and before this line, so adListener is already set
        // when passed here.
        this.expressController = new NativeExpressController(this.context, this.params, adListener);
        this.expressController.setResultCallback(new AdResultCallback() {
            @Override
            public void onResult(AdResultBuilder result) {
                // Sends controller results into this ad's own result handling.
                NativeExpressAd.this.notifyResult(result);
            }
        });
    }

    @Override
    public void loadAd() {
        // If the SDK is not initialized, context or params is null, or the position id is empty,
        // an INPUT failure with code 40218 is reported and the controller is never started.
        if (!AdSdkManager.getInstance().isInitialized() || context == null || params == null
                || TextUtils.isEmpty(params.getPositionId())) {
            notifyResult(new AdResultBuilder().setSource(ErrorType.INPUT)
                    .setCode(40218)
                    .setMessage(StringLookup.lookup("", ""))
                    .setSuccess(false));
            return;
        }
        expressController.load();
    }

    @Override
    public void handleAdModel(@NonNull AdModel adModel, long time) {
        // Passes an already obtained model and its time straight to the controller.
        this.expressController.handleAdModel(adModel, time);
    }

    /**
     * 设置超时时间
     */
    @Override
    public void setTimeout(long timeout) {
        expressController.setTimeout(timeout);
    }

    /**
     * 设置透传字段
     */
    @Override
    public void setExtra(String extra) {
        // The extra value is kept by the controller, not by this class.
        expressController.setExtra(extra);
    }
}
