package com.ixtavio.mobad.ui.nativevideo;

import android.view.View;

/** The overlay's click sink: a tap on an overlay view with its touch area. The views call it by two names. */
public interface AdInfo2 {
    void onAreaClicked(View view, int[] area);

    default void onAdTouch(View view, int[] area) {
        onAreaClicked(view, area);
    }
}
