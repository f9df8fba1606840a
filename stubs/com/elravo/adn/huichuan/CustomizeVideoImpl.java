// Stand-in for the huichuan ADN's host-played video (vendor SDK not served): the ad and its video url, for the host's
// player.
package com.elravo.adn.huichuan;

import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.api.CustomizeVideo;

public class CustomizeVideoImpl implements CustomizeVideo {
    final AdInfo2 ad;
    final String videoUrl;

    public CustomizeVideoImpl(AdInfo2 ad, String videoUrl) {
        this.ad = ad;
        this.videoUrl = videoUrl;
    }
}
