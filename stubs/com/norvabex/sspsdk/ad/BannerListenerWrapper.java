// Stand-in for the Qy ad SDK's banner listener wrapper: hands the banner load's results to the app's listener
// on the main thread.
package com.norvabex.sspsdk.ad;

import android.view.View;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.threadpool.ThreadManager;

final class BannerListenerWrapper implements IQYNative.BannerAdListener {
    private final IQYNative.BannerAdListener listener;

    BannerListenerWrapper(NativeAdLoader2 loader, IQYNative.BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBannerAdLoad(View bannerView) {
        ThreadManager.getInstance().executeOnMainThread(() -> listener.onBannerAdLoad(bannerView));
    }

    @Override
    public void onError(int code, String message) {
        ThreadManager.getInstance().executeOnMainThread(() -> listener.onError(code, message));
    }
}
