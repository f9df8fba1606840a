// Stand-in for the MobAd SDK's model of the interactive page over a video (called members only): the key of the page
// to load and the play time, in ms, after which it shows.
package com.ixtavio.mobad.video.player.interact.page;

public class AdModel {
    public final String pageKey;
    public final long delay;

    public AdModel(String pageKey, long delay) {
        this.pageKey = pageKey;
        this.delay = delay;
    }
}
