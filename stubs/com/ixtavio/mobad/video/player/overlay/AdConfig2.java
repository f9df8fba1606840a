// Stand-in for the MobAd SDK's settings of the page over a video, read from its model (called members only).
package com.ixtavio.mobad.video.player.overlay;

import com.ixtavio.mobad.video.player.interact.page.AdModel;

public class AdConfig2 {
    private final String pageKey;
    private final long delay;

    public AdConfig2(AdModel model) {
        this.pageKey = model != null ? model.pageKey : null;
        this.delay = model != null ? model.delay : 0L;
    }

    public String getPageKey() {
        return pageKey;
    }

    public long getDelay() {
        return delay;
    }
}
