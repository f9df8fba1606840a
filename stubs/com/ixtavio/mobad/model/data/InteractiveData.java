// Stand-in for the MobAd SDK's interactive part of a material: the addresses of its interactive pages to preload.
package com.ixtavio.mobad.model.data;

import java.util.List;

public class InteractiveData {
    public final List<String> preloadUrls;

    public InteractiveData(List<String> preloadUrls) {
        this.preloadUrls = preloadUrls;
    }

    // the play time (ms) at which the interactive layer shows and how long (ms) it stays; the message carries neither
    public long startTime;
    public long duration;
}
