// Stand-in for the MobAd SDK's maker of an express ad's display config (called members only): the host's own config
// when it gave one, else the SDK's bottom bar with the app's name and the source name (base.BannerAdView).
package com.ixtavio.mobad.loader2;

import android.content.Context;

import com.ixtavio.mobad.ad.config.AdDisplayConfig;
import com.ixtavio.mobad.base.BannerAdView;

public final class DisplayConfigFactory {
    private DisplayConfigFactory() {
    }

    public static AdDisplayConfig create(AdDisplayConfig config, Context context, String sourceId, String sourceName) {
        if (config != null) {
            return config;
        }
        return new BannerAdView(context, sourceId, sourceName);
    }
}
