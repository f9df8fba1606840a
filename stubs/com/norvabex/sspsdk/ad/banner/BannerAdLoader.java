// Stand-in for the Qy ad SDK's banner ads: a load hands the listener a solid placeholder banner. No network.
package com.norvabex.sspsdk.ad.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;

public final class BannerAdLoader {
    public static void load(Context context, QyAdSlot adSlot, IQYNative.BannerAdListener listener) {
        View banner = new View(context);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setMinimumHeight(150);
        listener.onBannerAdLoad(banner);
    }
}
