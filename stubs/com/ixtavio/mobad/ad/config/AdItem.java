// Stand-in for the MobAd SDK's template ad handle that the popup factory hands out: a loadable ad with its view
// (called members only). An ad shown in the host's layout needs no page to show in and has nothing to hide or
// dismiss; its rendered view is its ad view.
package com.ixtavio.mobad.ad.config;

import android.app.Activity;
import android.view.View;

import com.ixtavio.mobad.ad.AdInstance;

public interface AdItem extends AdInstance {
    View getAdView();

    default void show(Activity activity) {
    }

    default void hide() {
    }

    default void dismiss() {
    }

    default View getRenderView() {
        return getAdView();
    }

    default boolean isRendered() {
        return getAdView() != null;
    }
}
