// Stand-in for the Qy ad SDK's host of a reward ad page: the page's activity, and the click of its ad.
package com.norvabex.sspsdk.reward;

import android.app.Activity;

import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.click.ClickRouter;
import com.norvabex.sspsdk.roll.ClickInfo;

class RewardHost {
    final Activity activity;
    private final AdInfo2 ad;

    RewardHost(Activity activity, AdInfo2 ad) {
        this.activity = activity;
        this.ad = ad;
    }

    void handleClick(ClickInfo clickInfo) {
        if (clickInfo != null) {
            ClickRouter.resolveClick(activity, ad, clickInfo);
        }
    }
}
