// Stand-in for the MobAd SDK's listener of an ad flow's steps.
package com.ixtavio.mobad.model.track;

import com.ixtavio.mobad.model.data.AdData;

public interface AdCallback {
    void onReady(AdData adData);

    void onLoaded(AdData adData);

    void onRendered(AdData adData);

    void onExposed(AdData adData);
}
