// Stand-in for the MobAd SDK's request of a banner ad (the channel's createRewardAd): its page, whether it preloads,
// and its listener.
package com.ixtavio.mobad.loader.request;

import android.app.Activity;

import com.ixtavio.mobad.ad.reward.AdBaseInfo;

public class FeedRequest extends AdRequest {
    public final Activity activity;
    public final boolean preload;
    public final AdBaseInfo listener;

    public FeedRequest(Activity activity, String positionId, int timeout, boolean preload, AdBaseInfo listener) {
        super(positionId, timeout);
        this.activity = activity;
        this.preload = preload;
        this.listener = listener;
    }
}
