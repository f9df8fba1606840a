/*
 * Video-backed native ad: render creates a VideoView only when the ad data has resolved content,
 * destroy releases that view, and notifyAdShown reports an impression with exposure details before
 * telling the interaction listener.
 */
package com.norvabex.sspsdk.nativead;

import android.content.Context;

import androidx.annotation.NonNull;

import app.strings.StringLookup;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.report.AdEventReporter;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ParamKey;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.player.VideoView;

import java.util.HashMap;

/**
 * Native ad whose view is a {@link VideoView}, created on render when the ad data allows it.
 */
final class NativeAdDisplay extends BaseNativeAd {
    NativeAdDisplay(@NonNull Context context, @NonNull QyAdSlot adSlot, @NonNull AdInfo2 data) {
        super(context, adSlot, data);
    }

    @Override
    protected void notifyAdShown() {
        // Without a container there are no view bounds to measure, so an error is logged and the
        // impression is skipped.
        if (adContainer == null) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), null);
            return;
        }
        // Both flag bits must be set, and masked ads are not reported.
        if ((flags & 2) == 0 || (flags & 1) == 0
                || adData.hasMaskFlag()) {
            return;
        }

        HashMap<ParamKey, Object> params = new HashMap<>(4);
        params.put(ParamKey.EXPOSURE_TYPE, interactionArea.getExposureType());
        params.put(ParamKey.VIEW_BOUNDS, CommonUtils.getViewBounds(adContainer));
        params.put(ParamKey.EXPOSURE_AREA, interactionArea.getExposureArea());
        // Duration is the milliseconds since the interaction area's start time; for example, start
        // 1000 and now 4500 give 3500.
        params.put(ParamKey.EXPOSURE_DURATION, System.currentTimeMillis() - interactionArea.getStartTime());
        AdEventReporter.getInstance().report(adData, EventType.IMPRESSION, params);
        if (interactionListener != null) {
            interactionListener.onAdShow(this);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The cast holds because render is the only method here that assigns adView, and it does
        // so under the same hasResolvedContent check.
        if (adData.hasResolvedContent() && adView != null) {
            ((VideoView) adView).release();
        }
    }

    @Override
    public void render() {
        if (adData.hasResolvedContent()) {
            adView = VideoView.create(context, adData, adSlot, true, true, getVideoEventListener());
        }
    }
}
