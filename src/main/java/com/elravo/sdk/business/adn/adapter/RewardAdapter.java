/*
 * Wraps a RewardAdnAd for the engine. Destroy and show pass through to it, and isVideoAd always
 * returns true, so callers treat every ad here as video.
 */
package com.elravo.sdk.business.adn.adapter;

import androidx.annotation.NonNull;

import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.RewardAdnAd;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.constant.AdConstants;

public class RewardAdapter extends BaseAdAdapter {

    @NonNull
    protected RewardAdnAd rewardAdnAd;

    public RewardAdapter(@NonNull AdData2 adData, @NonNull RewardAdnAd rewardAdnAd, @NonNull AdTask task) {
        super(adData, task);
        this.rewardAdnAd = rewardAdnAd;
    }

    /**
     * Final, so subclasses cannot report a type other than 4.
     */
    @AdConstants.NetworkState
    @Override
    public final int getAdType() {
        return 4;
    }

    @Override
    public void destroy() {
        rewardAdnAd.destroy();
    }

    public void show() {
        rewardAdnAd.show();
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }
}
