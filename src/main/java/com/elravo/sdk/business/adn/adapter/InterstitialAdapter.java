/*
 * Wraps an InterstitialAdn so the engine can handle it as a BaseAdAdapter. The base class keeps
 * the ad data and task, and destroy and show pass straight through to the network object.
 */
package com.elravo.sdk.business.adn.adapter;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.InterstitialAdn;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.constant.AdConstants;

public class InterstitialAdapter extends BaseAdAdapter {

    @NonNull
    protected InterstitialAdn adnAd;

    public InterstitialAdapter(@NonNull AdData2 adData, @NonNull InterstitialAdn adnAd, @NonNull AdTask task) {
        super(adData, task);
        this.adnAd = adnAd;
    }

    /**
     * Final, so every subclass reports the same fixed type constant 3.
     */
    @AdConstants.NetworkState
    @Override
    public final int getAdType() {
        return 3;
    }

    @Override
    public void destroy() {
        adnAd.destroy();
    }

    @MainThread
    public void show() {
        adnAd.show();
    }
}
