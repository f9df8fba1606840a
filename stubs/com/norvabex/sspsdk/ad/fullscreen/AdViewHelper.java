// Stand-in for the Qy ad SDK's full-screen ads: the loaded ad is shown as a solid full-screen placeholder that
// the app's listener receives on the main thread.
package com.norvabex.sspsdk.ad.fullscreen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdSlot3;
import com.norvabex.sspsdk.threadpool.ThreadManager;

public final class AdViewHelper {
    public static void onAdLoaded(QyAdSlot adSlot, AdSlot3 data, Context context,
                                  IQYNative.FullScreenAdListener listener) {
        ThreadManager.getInstance().executeOnMainThread(() -> {
            View adView = new View(context);
            adView.setBackgroundColor(Color.DKGRAY);
            listener.onFullScreenAdLoad(adView);
        });
    }
}
