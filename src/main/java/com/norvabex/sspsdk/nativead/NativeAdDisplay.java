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
        if (mAdContainer == null) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), null);
            return;
        }
        // Both flag bits must be set, and masked ads are not reported.
        if ((mFlags & 2) == 0 || (mFlags & 1) == 0
                || mData.hasMaskFlag()) {
            return;
        }

        HashMap<ParamKey, Object> params = new HashMap<>(4);
        params.put(ParamKey.EXPOSURE_TYPE, mExposureTracker.getExposureType());
        params.put(ParamKey.VIEW_BOUNDS, CommonUtils.getViewBounds(mAdContainer));
        params.put(ParamKey.EXPOSURE_AREA, mExposureTracker.getExposureArea());
        params.put(ParamKey.EXPOSURE_DURATION, System.currentTimeMillis() - mExposureTracker.getStartTime());
        AdEventReporter.getInstance().report(mData, EventType.IMPRESSION, params);
        if (mInteractionListener != null) {
            mInteractionListener.onAdShow(this);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mData.hasResolvedContent() && mAdView != null) {
            ((VideoView) mAdView).release();
        }
    }

    @Override
    public void render() {
        if (mData.hasResolvedContent()) {
            mAdView = VideoView.create(mContext, mData, mAdSlot, true, true, getVideoEventListener());
        }
    }
}
