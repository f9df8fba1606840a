// Stand-in for the Qy ad SDK's splash loader: a load hands the listener the SDK's splash view with a plain
// placeholder ad. No network.
package com.norvabex.sspsdk.splash;

import android.content.Context;
import android.graphics.Color;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.threadpool.ThreadManager;

public class SplashAdLoader {
    private final Context context;

    public SplashAdLoader(Context context) {
        this.context = context;
    }

    public void load(QyAdSlot adSlot, IQYNative.SplashAdListener listener) {
        ThreadManager.getInstance().executeOnMainThread(() -> {
            SplashView view = new SplashView(context);
            view.setBackgroundColor(Color.DKGRAY);
            listener.onSplashAdLoad(view);
        });
    }
}
