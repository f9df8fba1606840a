/*
 * Loader for the list ad type: it turns the fallback items of a loaded slot into NativeVideoAd
 * instances and posts them to the caller through AdsLoadedTask on the loader's handler.
 */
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

final class NativeAdListLoader extends NativeAdLoader2 {
    NativeAdListLoader(Context context, QyAdSlot slot, IQYNative.QYNativeAdListener callback) {
        super(context, slot, callback);
    }

    @Override
    public void onNativeAdsLoaded(@NonNull AdSlot3 adSlot) {
        // A null list ends loading with no callback at all, while an empty list still posts an
        // empty result.
        List<AdInfo2> adList = adSlot.getFallbackItems();
        if (null == adList) {
            return;
        }

        ArrayList<IQyNativeAd> adDataList = new ArrayList<>();
        for (AdInfo2 ad : adList) {
            adDataList.add(new NativeVideoAd(context, this.adSlot, ad));
        }

        // The ads are built, including any download status registration in their constructors,
        // even when there is no callback.
        if (null == callback) {
            return;
        }

        handler.post(new AdsLoadedTask(this, adDataList));
    }
}
