// Stand-in for the Qy ad SDK's base of its native-ad loaders: the context, slot and listener of one load (the
// loaders read them under two sets of names) and the main-thread handler the results are posted on.
package com.norvabex.sspsdk.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.cache3.AdLoadCallback;

abstract class NativeAdLoader2 implements AdLoadCallback {
    final Context mContext;
    final Context context;
    final QyAdSlot mAdSlot;
    final QyAdSlot adSlot;
    final IQYNative.QYNativeAdListener mListener;
    final IQYNative.QYNativeAdListener callback;
    final Handler mMainHandler = new Handler(Looper.getMainLooper());
    final Handler handler = mMainHandler;

    NativeAdLoader2(Context context, QyAdSlot adSlot, IQYNative.QYNativeAdListener listener) {
        this.mContext = this.context = context;
        this.mAdSlot = this.adSlot = adSlot;
        this.mListener = this.callback = listener;
    }

    @Override
    public void onFailure(int errorCode, String reason) {
        if (mListener != null) {
            mMainHandler.post(new FailureNotifier(this, errorCode, reason));
        }
    }
}
