// Stand-in for the MobAd SDK's overlay (activity) template ad handle that the factory hands out: a loadable ad whose
// view the banner places in the page (called members only).
package com.ixtavio.mobad.ad.config;

import android.view.View;

import com.ixtavio.mobad.ad.AdInstance;

public interface AdView extends AdInstance {
    View getView();

    /** The view floating over the page; an ad that has none answers null. */
    default View getFloatView() {
        return null;
    }

    /** The page started or stopped; an ad that does not follow the page ignores it. */
    default void onStart() {
    }

    default void onStop() {
    }
}
