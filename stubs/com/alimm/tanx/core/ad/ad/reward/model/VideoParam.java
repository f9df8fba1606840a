// Stand-in for the Tanx ad SDK's video settings of a request (vendor SDK not served).
package com.alimm.tanx.core.ad.ad.reward.model;

public class VideoParam {
    public final boolean mute;
    public final boolean loop;

    public VideoParam(boolean mute, boolean loop) {
        this.mute = mute;
        this.loop = loop;
    }
}
