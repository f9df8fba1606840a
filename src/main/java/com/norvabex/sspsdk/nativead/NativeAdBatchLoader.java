package com.norvabex.sspsdk.nativead;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.ad.info.AdSlot3;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader that wraps every ad of a response into a {@link NativeAdDisplay} and hands
 * them to the listener on the main handler.
 */
final class NativeAdBatchLoader extends NativeAdLoader2 {
    NativeAdBatchLoader(Context context, QyAdSlot adSlot, IQYNative.QYNativeAdListener listener2) {
        super(context, adSlot, listener2);
    }

    @Override
    public void onResponse(@NonNull AdSlot3 data) {
        List<AdInfo2> items = data.getFallbackItems();
        if (items == null) {
            return;
        }

        List<IQyNativeAd> nativeAds = new ArrayList<>();
        for (AdInfo2 info : items) {
            nativeAds.add(new NativeAdDisplay(mContext, mAdSlot, info));
        }
        if (mListener != null) {
            mMainHandler.post(new ResultNotifier(this, nativeAds));
        }
    }
}
