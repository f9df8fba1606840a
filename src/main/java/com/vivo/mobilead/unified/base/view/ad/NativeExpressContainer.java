/*
 * Wraps a NativeExpressADView inside a VivoNativeExpressView. The constructor adds the wrapped
 * view on a white background, attaches a media listener, and preloads video only when the network
 * type equals 100. The listener forwards start, pause, completion and error events to the
 * inherited mediaListener and also reports each video start. destroy releases only the wrapped
 * view.
 */
package com.vivo.mobilead.unified.base.view.ad;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.config.constant.AdSourceType;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.AdReporter;

public class NativeExpressContainer extends VivoNativeExpressView {
    private NativeExpressADView adView;
    private String positionId;
    private String requestId;
    private String extraInfo;
    private boolean hasBidding;
    public NativeExpressContainer(Context context, NativeExpressADView adView, String positionId, String requestId, String extraInfo,IBidding bidding) {
        super(context, null, bidding);
        this.adView = adView;
        this.positionId = positionId;
        this.requestId = requestId;
        this.extraInfo = extraInfo;
        // Records whether a bidding object was given; the flag is sent with the video start
        // report.
        this.hasBidding = bidding != null ? true : false;
        // With a null adView, nothing is added, no listener is attached and destroy does nothing.
        if (adView != null) {
            setBackgroundColor(Color.WHITE);
            addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            adView.setMediaListener(videoListener);
            // Video is preloaded only when getNetworkType returns exactly 100.
            if (NetworkUtils.getNetworkType(context) == 100) {
                adView.preloadVideo();
            }
        }
    }
    /**
     * Field initializers run after the super constructor but before the rest of the constructor
     * body, so this listener already exists when the constructor attaches it.
     */
    private NativeExpressMediaListener videoListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            // Each start is reported with the position, request and extra info given to the
            // constructor, tagged with the AdSourceType.GDT code.
            AdReporter.reportEvent(StringLookup.lookup("", ""), String.valueOf(AdSourceType.GDT), positionId, requestId, extraInfo, 1,hasBidding);
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            if (mediaListener != null) {
                // Default error code -1, replaced by the given error's code and message when one
                // is passed. No error is built when mediaListener is null.
                VivoAdError error = new VivoAdError(-1, "");
                if (adError != null) {
                    error = new VivoAdError(adError.getErrorCode(), adError.getErrorMsg());
                }
                mediaListener.onVideoError(error);
            }
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }
    };

    @Override
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
