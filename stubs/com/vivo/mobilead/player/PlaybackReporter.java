// Stand-in for the vivo ad SDK's playback report: the ad and place a play report names, and how the play ended.
package com.vivo.mobilead.player;

import com.vivo.ad.model.AdModel;

class PlaybackReporter {
    AdModel adItem;
    String scene = "";
    String mediaId = "";
    String positionId = "";
    int adStyle;
    int renderType;
    String requestId = "";
    String extraParams = "";
    int playStatus;
}
